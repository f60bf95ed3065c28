/*
 * Makes one blocking HTTP call and parses the reply as a JSON object, so it must run off the main
 * thread, as DashBoardActivity does from doInBackground. Every failure is folded into an empty
 * object, so callers find out about an error only when a key they expect is missing.
 */
package com.mibero.moodapp.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONfunctions {
    private static String TAG = "JSONfunctions";

    /**
     * Sends the parameters form-encoded, in the body for POST and as the query string otherwise,
     * and parses the reply. Never returns null: on any failure it logs and returns an empty object.
     */
    public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            // Pairs are joined as name=value with '&' and each part is URL-encoded: user_id 2 and
            // endDate give "user_id=2&endDate=…", a space becomes '+', and a null value is sent as
            // empty.
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            boolean isPost = "POST".equalsIgnoreCase(method);
            // Only GET carries the query in the URL; POST sends it as the body below.
            connection = (HttpURLConnection) new URL(isPost ? url : url + "?" + query).openConnection();
            connection.setRequestMethod(isPost ? "POST" : "GET");
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // An HTTP error status makes getInputStream throw, which ends in the empty-object
            // return like any other failure.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // A reply that is not a JSON object, such as a top-level array, fails to parse and
            // also gives the empty object.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "makeHttpRequest: " + url, e);
            return new JSONObject();
        } finally {
            // Runs on success and on failure alike, after the return value has been computed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
