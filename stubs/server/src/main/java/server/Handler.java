package server;

public interface Handler {
    Object handle(Req req) throws ApiException;
}
