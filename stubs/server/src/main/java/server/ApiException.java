// Part of the stand-in for the app's backend (see Server.java).
package server;

public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
