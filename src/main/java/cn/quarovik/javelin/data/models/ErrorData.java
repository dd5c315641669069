/*
 * Describes a failed call with a code and message fixed at construction, plus an optional tag and
 * an extra payload that can be set later.
 */
package cn.quarovik.javelin.data.models;

public class ErrorData {
    private String code;
    private String message;
    private String detail;
    private Object tag;
    private Object extra;

    public ErrorData(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // The text includes code, message, detail and tag but leaves out extra.
        return "ErrorData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", detail='" + detail + '\'' +
                "， tag='" + tag + '\'' + '}';
    }
}
