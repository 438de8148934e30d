package com.talleno.common.exception;

/**
 * The server answered 403: the login token is no longer valid.
 */
public class TokenInvalidException extends RuntimeException {
    public int code;

    public TokenInvalidException(int code, String message) {
        super(message);
        this.code = code;
    }
}
