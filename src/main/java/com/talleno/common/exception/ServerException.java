package com.talleno.common.exception;

/**
 * The server answered with an error code; the message is the server's desc.
 */
public class ServerException extends RuntimeException {
    /**
     * The server's error code; HttpResponseFunc copies it into the ApiException.
     */
    public int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
