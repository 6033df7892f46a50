/*
 * NoHttp request that decodes the response body to a string and parses it from JSON into a
 * ResponseDataBean. NoHttp then passes that bean to the queued listener, or to the synchronous
 * caller through Response.get. The two-argument constructor, the one DataInterface uses, logs the
 * method and URL, and getAccept puts JSON first in the Accept header.
 */
package com.fenmeto.qzynbuyer.net;

import android.text.TextUtils;

import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.utils.JSONImpi;
import com.fenmeto.qzynbuyer.utils.ioUtils.L;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;

public class RestRequestByNoHttp  extends RestRequest<ResponseDataBean>{

    public RestRequestByNoHttp(String url) {
        super(url);
    }

    public RestRequestByNoHttp(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
        L.i("请求方法"+ requestMethod.toString()+"---url---"+url);
    }

    /**
     * 重写父类的parseResponse方法
     *
     * @param url
     * @param responseHeaders
     * @param responseBody
     * @return
     */
    @Override
    public ResponseDataBean parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        // NoHttp's string helper turns the raw bytes into text, and the full reply is then logged.
        String result = StringRequest.parseResponseString(url, responseHeaders, responseBody);
        L.i("请求结果---" + result);
        ResponseDataBean responseDataBean = null;
        // An empty or null body skips JSON parsing and returns a null bean, which callers reading
        // response.get() must expect.
        if (!TextUtils.isEmpty(result)) {
            responseDataBean = JSONImpi.JSONObject(result, ResponseDataBean.class);
        }

        return responseDataBean;
    }
    /**
     * 重写getAccept这个方法，让其返回json样式。
     */
    @Override
    public String getAccept() {
        // This value is sent as the Accept header, listing JSON first so the server replies in the
        // format parseResponse expects.
        return "application/json,application/xml,text/html,application/xhtml+xml";
    }
}
