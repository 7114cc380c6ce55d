/*
 * Performs one-time app setup on the IntentService worker thread when the service is started with
 * its private action. start() is the entry point: it sends an explicit intent carrying
 * PAOPAO_CREATE. onHandleIntent drops null intents and intents with an empty or unknown action.
 * For the matching action it sets the context holder, turns on Stetho debugging, and then builds
 * the shared OkHttp client and installs it in HttpClient.
 */
package com.ellarex.jimoyue.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellarex.library.util.ContextHolder;
import com.ellarex.okhttp.HttpClient;
import com.ellarex.okhttp.interceptor.HeaderInterceptor;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InitializeService extends IntentService {

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * Sets the one action that onHandleIntent acts on, so other ways of starting the service do
     * nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(PAOPAO_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (PAOPAO_CREATE.equals(action)) {
            ContextHolder.getInstance().init(InitializeService.this);
            Stetho.initializeWithDefaults(this);
            initHttpClient();

        }

    }

    private static final String PAOPAO_CREATE = "com.ellarex.jimoyue.service.PAOPAO_CREATE";

    /**
     * Application interceptors run in the order they are added: the header interceptor first, then
     * the form logger. Stetho is added as a network interceptor, so it sees each request as it
     * goes to the network.
     */
    private void initHttpClient() {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new HeaderInterceptor("AAAAAAAA"))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Log.e("AAAAAAA", "intercept: --------");
                        if (request.body() instanceof FormBody) {
                            Log.e("AAAAAAA", "intercept: 6666666666666666666666");
                            FormBody headers = (FormBody) request.body();
                            // A FormBody with no fields logs only the two marker lines.
                            if (headers != null && headers.size() > 0) {
                                for (int i = 0; i < headers.size(); i++) {
                                    // Only field names are logged; values may hold credentials
                                    Log.e("AAAAAAA", "intercept: ------name=" + headers.name(i));
                                }
                            }
                        }
                        // The request is passed on unchanged; this interceptor only logs.
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        // Every later caller of HttpClient gets this configured client instead of building its
        // own.
        HttpClient.setClient(client);
    }
}
