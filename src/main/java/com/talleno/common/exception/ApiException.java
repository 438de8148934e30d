package com.talleno.common.exception;

/**
 * A request failure as subscribers see it: a code (the server's, 403 for an expired token) and a
 * message fit to show.
 */
public class ApiException extends Exception {
    public int code;

    /**
     * Keeps the cause's message.
     */
    public ApiException(Throwable throwable, int code) {
        // throwable must not be null. A null message gives an exception that ToastUtils.showShort
        // shows no toast for.
        this(throwable, code, throwable.getMessage());
    }

    public ApiException(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
    }
}
