package com.ellarex.jimoyue.data.api;

/**
 * Delivers either a typed value or the raw JSON string, each with an isOk flag.
 */
public interface ResultCallback<T> {
    void onResult(T datas, boolean isOk);
    void onResult(String json, boolean isOk);
}
