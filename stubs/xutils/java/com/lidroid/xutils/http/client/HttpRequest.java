// A working replacement of xUtils 2.x for this project (xUtils is not served): only what the app calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /** The request method; the app only sends POST. */
    public enum HttpMethod {
        /**
         * Only POST here; xUtils also lists GET and other methods.
         */
        POST
    }
}
