// Stand-in for the in-house API core module's request parameter (outside code): a name and its value.
package jp.co.valvilio.api.coremodule;

public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
