/*
 * Posts name/value pairs as a URL-encoded form body with HttpURLConnection and parses the whole
 * reply as a JSONObject. Any I/O or parse failure is logged and turned into a null result, so
 * callers must check for null before reading fields.
 */
package com.melvatec.app.activity;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends form parameters to a URL and reads the reply as one JSON object.
 */
public class JSONParser {

    /**
     * Returns null when the server cannot be reached or its reply is not a JSON object.
     */
    public JSONObject makeHttpRequest(String url, String method, ArrayList<NameValuePair> params) {
        try {
            // Builds "name=value" pairs joined by '&', each side encoded as UTF-8; for example,
            // username "a b" with password "x" gives "username=a+b&password=x". A null value gives
            // "name=".
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Needed before getOutputStream so the form body can be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws IOException here for an error status, so error replies end
            // in the catch and return null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
            in.close();
            // Decodes all the bytes at once so a multi-byte UTF-8 character split across two
            // buffer reads stays intact. A reply that is not a JSON object throws JSONException.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "no usable reply from " + url, e);
            return null;
        }
    }
}
