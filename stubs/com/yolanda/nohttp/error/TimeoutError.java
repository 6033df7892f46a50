// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.error), written for this project from its callers:
// the connect or read timeout ran out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
