// Part of the stand-in for the app's backend (see Server.java).
package server;

public interface Handler {
    Object handle(Req req) throws ApiException;
}
