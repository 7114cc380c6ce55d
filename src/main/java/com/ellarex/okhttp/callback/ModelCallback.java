/*
 * Parses the response body as JSON with Gson into the type argument that the subclass declares.
 */
package com.ellarex.okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 用 Gson 把响应解析成子类声明的泛型类型。
 */
public abstract class ModelCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // Requires a direct subclass with a concrete type argument, for example new
        // ModelCallback<User>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T model = new Gson().fromJson(response.body().string(), type);
        // An empty body gives null, and throwing routes it to onError.
        if (model == null) {
            throw new IllegalStateException("empty response");
        }
        return model;
    }
}
