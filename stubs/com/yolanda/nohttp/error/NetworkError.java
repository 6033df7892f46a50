// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.error), written for this project from its callers:
// the server could not be reached (connect or transfer failure).
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
