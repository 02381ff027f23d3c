/*
 * Checks the active network before every open and builds the URL by appending the path to the
 * host's URI string, so paths must start with a slash.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpHost;

/**
 * Opens connections to one host, refusing when no network is connected.
 */
final class HttpHostConnector {

    private final HttpHost httpHost;
    private final Context context;

    HttpHostConnector(HttpHost httpHost, Context context) {
        this.httpHost = httpHost;
        this.context = context;
    }

    HttpURLConnection openConnection(String path) throws IOException {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network, or one that is not yet connected, fails with an IOException
        // before any URL is built; HttpEventTransport reports this as a send error.
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new IOException("No network connection");
        }
        return (HttpURLConnection) new URL(httpHost.toURI() + path).openConnection();
    }
}
