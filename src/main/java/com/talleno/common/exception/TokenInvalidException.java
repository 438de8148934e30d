package com.talleno.common.exception;

/**
 * The server answered 403: the login token is no longer valid.
 */
public class TokenInvalidException extends RuntimeException {
    /**
     * code is not kept; HttpResponseFunc always maps this exception to 403.
     */
    public TokenInvalidException(int code, String message) {
        super(message);
    }
}
