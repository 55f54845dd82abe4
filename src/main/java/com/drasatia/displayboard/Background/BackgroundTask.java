/*
 * Performs a blocking GET for the stored URL on a new thread per fetchData call, buffers the whole
 * body and decodes it as UTF-8. Error statuses make HttpURLConnection's getInputStream throw, so
 * they reach onFailure just like network errors.
 */
package com.drasatia.displayboard.Background;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET off the main thread and hands the body, or the failure, to its
 * listener on that background thread.
 */
public class BackgroundTask
{
    /**
     * Receives the result of one fetch.
     */
    public interface BackgroundListener
    {
        void onSuccess(String responseData);

        void onFailure(String errorMessage);
    }

    private final String url;
    private final BackgroundListener listener;

    public BackgroundTask(Context context, String url, BackgroundListener listener)
    {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Starts the fetch on a new thread and returns at once.
     */
    public void fetchData()
    {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // onSuccess runs inside the try, so an exception it throws is caught below and
                    // the same listener then gets onFailure as well.
                    listener.onSuccess(body.toString("UTF-8"));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // An exception without a message reaches onFailure as the text "null", never as a
                // null reference.
                listener.onFailure(String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
