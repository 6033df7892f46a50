// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), written for this project from its callers:
// the response headers, passed through from HttpURLConnection.
package com.yolanda.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Headers {

    private final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields == null ? Collections.<String, List<String>>emptyMap() : fields;
    }

    /** 响应头 Content-Type 的值，没有则为 null（名字不分大小写）。 */
    public String getContentType() {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase("Content-Type")
                    && e.getValue() != null && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
