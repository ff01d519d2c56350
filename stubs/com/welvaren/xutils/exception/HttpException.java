package com.welvaren.xutils.exception;

/** Stand-in for the HTTP library's error: carries the HTTP status, 0 when no answer came. */
public class HttpException extends Exception {
    private final int status;

    public HttpException(int status) {
        this.status = status;
    }

    /** The HTTP status, 0 when no answer came. */
    public int a() {
        return status;
    }
}
