// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), written for this project from its callers:
// the HTTP methods the app sends.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
