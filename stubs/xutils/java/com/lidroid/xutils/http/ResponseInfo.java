// A working replacement of xUtils 2.x for this project (xUtils is not served): only what the app calls.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The answer's body (send) or the written file (download). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
