// Stand-in for the in-house sign-in SDK's authentication error (outside code; sign-in stand-in).
package jp.co.valvilio.sdtd.user;

public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
