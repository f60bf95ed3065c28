/*
 * On each registration-token refresh, reads the new token and saves it under "token" in the
 * private "MoodAppKey" preferences. It then posts the token with the stored login id to the update
 * URL and logs the reply. onTokenRefresh must open the preferences before calling storeToken.
 */
package com.mibero.moodapp.services;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    public static String filename = "MoodAppKey";

    SharedPreferences someData;
    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // someData must be assigned before storeToken, which reads and writes through it.
        someData = getSharedPreferences(filename, MODE_PRIVATE);
        storeToken(refreshedToken);
    }

    private void storeToken(String token) {
        // apply writes to disk in the background but updates the in-memory values at once.
        someData.edit().putString("token",token).apply();
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // Sends "0" as the login id when no "login_id" has been stored yet.
        para.add(new BasicNameValuePair("l_Id",someData.getString("login_id","0")));
        para.add(new BasicNameValuePair("token",token));
        // The request runs in this call, so the service waits for the reply before logging it.
        String s = JSONfunctions.makeHttpRequest(QueryMapper.URL_UPDATE_GCM,"POST",para).toString();
        Log.d("Login attempt",s);
    }
}
