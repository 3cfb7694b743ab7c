// A working replacement of xUtils 2.x for this project (xUtils is not served): only what the app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    /** code: the HTTP status of an unsuccessful answer, or 0 when no answer came (an I/O error). */
    public HttpException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
