/*
 * Mutable error record with a required code and message plus an optional tag, detail and
 * customData; toString quotes every field except customData, so nulls print as 'null'.
 */
package com.ixderix.passport.models

class ErrorData(var code: String, var message: String, var tag: Any? = null) {
    var customData: ApiError? = null
    var detail: String? = null

    override fun toString(): String {
        return "ErrorData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", detail='" + detail + '\'' +
                ", tag='" + tag + '\'' +
                '}'
    }
}
