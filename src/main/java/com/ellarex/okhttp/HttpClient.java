/*
 * Sends POST requests through one shared OkHttpClient and hands the outcome to a Callback on the
 * main thread. post() returns a PostBuilder that collects the URL, parameters, headers and files,
 * and build() turns them into a RequestCall whose execute() enqueues the call asynchronously.
 * Parsing runs on OkHttp's worker thread, and then onResponse or onError is posted through a
 * main-looper Handler created on first use.
 */
package com.ellarex.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ellarex.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 的简单封装：post() 构建表单或 multipart 请求，回调在主线程执行。
 */
public class HttpClient {

    /**
     * Read when execute runs, so setClient affects only calls executed afterwards. The test driver
     * reads this field by name through reflection to count running calls.
     */
    private static OkHttpClient client = new OkHttpClient();

    private static Handler mainHandler;

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }

    /**
     * Synchronized so that two worker threads finishing at once create only one Handler.
     */
    private static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static class PostBuilder {
        private String url;
        /**
         * Keeps insertion order in the body; adding the same key again replaces its value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        // 头部值可能含中文（昵称、资料 JSON），按 UTF-8 原样发送
        private final Headers.Builder headers = new Headers.Builder();
        /**
         * Each entry is {part name, file name, File}, cast back in build().
         */
        private final List<Object[]> files = new ArrayList<>();

        public PostBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostBuilder addHeader(String key, String value) {
            headers.addUnsafeNonAscii(key, value);
            return this;
        }

        public PostBuilder addFile(String name, String fileName, File file) {
            files.add(new Object[]{name, fileName, file});
            return this;
        }

        public RequestCall build() {
            RequestBody body;
            // With no files the body is a URL-encoded form. One or more files switch it to
            // multipart/form-data, with every parameter as a text part ahead of the files, and
            // each file is sent as application/octet-stream.
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
                for (Object[] f : files) {
                    multipart.addFormDataPart((String) f[0], (String) f[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
                }
                body = multipart.build();
            }
            return new RequestCall(new Request.Builder().url(url).headers(headers.build()).post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Each execute creates a new Call from the same Request, so a RequestCall can be executed
         * again.
         */
        public <T> void execute(final Callback<T> callback) {
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A non-2xx status such as 404 becomes IOException "HTTP 404", so the
                        // callback gets onError instead of parseNetworkResponse.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    } catch (final Exception e) {
                        // Parse errors and status failures take the same path as network failures;
                        // other exception types are wrapped to fit onFailure. The id passed to
                        // callbacks is always 0.
                        onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                    } finally {
                        // Runs after parsing in every case, so parseNetworkResponse must read the
                        // body before it returns.
                        response.close();
                    }
                }
            });
        }
    }
}
