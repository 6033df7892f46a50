// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest), written for this project from its callers
// (net/RestRequestByNoHttp): decodes a response body with the charset of its Content-Type.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest {

    private StringRequest() {
    }

    /** 用 Content-Type 里的 charset 解码响应体，没有或不认识时用 UTF-8。 */
    public static String parseResponseString(String url, Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        return new String(responseBody, charsetOf(responseHeaders == null ? null : responseHeaders.getContentType()));
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    String name = p.substring(8).trim().replace("\"", "");
                    try {
                        return Charset.forName(name);
                    } catch (Exception ignored) {
                        // 不认识的字符集按 UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
