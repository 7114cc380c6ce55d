package com.ellarex.jimoyue.data.api;

/**
 * Delivers either the server's answer (a model, or its JSON text to a raw callback) or a message.
 * The answer's flag is set when the server answers -8 (an empty page, or too few diamonds); the
 * message's flag when there is no network.
 */
public interface ResultCallback<T> {
    void onResult(T data, boolean isEmptyOrNotEnough);
    void onResult(String message, boolean isNetworkError);
}
