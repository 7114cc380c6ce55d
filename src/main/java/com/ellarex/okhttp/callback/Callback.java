/*
 * Parses a response on a worker thread, then receives the result or error on the main thread;
 * HttpClient always passes id 0.
 */
package com.ellarex.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在后台线程解析响应，onResponse / onError 在主线程调用。
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
