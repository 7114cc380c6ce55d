/*
 * Logs each request's method, URL and header names at debug level under the given tag, then passes
 * the request on unchanged.
 */
package com.ellarex.okhttp.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以给定的 tag 记录每个请求的地址和头部名称（不记录值，值里有账号密码）。
 */
public class HeaderInterceptor implements Interceptor {
    private final String tag;

    public HeaderInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // names() lists each header name once, without its values.
        Log.d(tag, request.method() + " " + request.url() + " headers=" + request.headers().names());
        return chain.proceed(request);
    }
}
