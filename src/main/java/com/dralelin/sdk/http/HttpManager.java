/*
 * Sends url-encoded POST forms for the SDK and hands each answer's body to a callback. Everything
 * runs on a single worker thread, so posts run one at a time in the order they were given. init
 * creates the executor and sets request logging; release shuts it down and clears it, and a later
 * init makes a new one. post must come between init and release, because it submits straight to
 * the worker.
 */
package com.dralelin.sdk.http;

import android.util.Log;

import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.utils.AimiLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's form posts on one worker thread, off the main thread.
 */
public class HttpManager {
    private static HttpManager instance;
    private ExecutorService worker;
    /**
     * When true, each finished request goes to AimiLog.d, which itself prints only while
     * AimiLog.enabled is set.
     */
    private boolean logRequests;

    /**
     * Called on the worker thread with the answer's body, or null after a network error.
     */
    public interface Callback {
        void onResponse(String body);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void init(boolean logRequests) {
        this.logRequests = logRequests;
        // Calling init again only changes the logging flag; the existing worker is kept.
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    public void release() {
        if (worker != null) {
            // shutdown lets already queued posts finish but accepts no new ones.
            worker.shutdown();
            worker = null;
        }
    }

    public void post(final String url, final Map<String, String> params, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder form = new StringBuilder();
                    // Example: {appid=10001, content=on} becomes appid=10001&content=on, in the
                    // map's iteration order. A null value is sent as the text "null" through
                    // String.valueOf.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 10 seconds before failing with an
                    // IOException.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    // getInputStream throws for an HTTP error status. A 4xx or 5xx answer is
                    // therefore handled like a network failure, and body stays null.
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter makes next return the whole stream as one token.
                        body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    }
                    if (logRequests) {
                        AimiLog.d(DralelinSdk.TAG, "POST " + url + " " + form + " -> " + body);
                    }
                } catch (IOException e) {
                    Log.e(DralelinSdk.TAG, "POST " + url + " failed: " + e);
                }
                // Runs after success and failure alike. A null callback, as LogReporter passes,
                // simply drops the answer.
                if (callback != null) {
                    callback.onResponse(body);
                }
            }
        });
    }
}
