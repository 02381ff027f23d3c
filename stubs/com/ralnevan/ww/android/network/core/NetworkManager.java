package com.ralnevan.ww.android.network.core;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for the company's shared network layer: POSTs a body and logs the answer under its tag.
 */
public class NetworkManager {
    private String tag = "NetworkManager";

    public NetworkManager(Context context) {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * POSTs the body on the connection and returns the response code.
     */
    public int execute(HttpURLConnection connection, byte[] body) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        int code = connection.getResponseCode();
        Log.d(tag, "POST " + connection.getURL() + ": HTTP " + code);
        return code;
    }
}
