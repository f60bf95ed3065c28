/*
 * Shows the user's name from the shared preferences and lists the current month's moods through
 * DashboardAdapter, grouped by day, once a background fetch returns. onCreate opens the
 * preferences before it starts FetchMonthMoods, because doInBackground reads the user id from that
 * same field. onPreExecute fixes the month's first and last day on the main thread. doInBackground
 * posts those days with the user id, turns each returned item into a Mood and collects the
 * distinct days. onPostExecute then either sets the adapter or shows a server error toast. The
 * menu opens the other screens.
 */
package com.mibero.moodapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.mibero.moodapp.adapter.DashboardAdapter;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launcher screen. It greets the user, lists the user's moods of the current month, one section
 * per day with the latest day first, and opens the other screens from its menu.
 */
public class DashBoardActivity extends AppCompatActivity {
    /**
     * Name of the private preferences file that holds the keys "name" and "user_id" read below; it
     * is public, so the same file can be opened by name elsewhere.
     */
    public static String filename = "MoodAppKey";
    private static String TAG = DashBoardActivity.class.getSimpleName();
    private SharedPreferences someData;
    private RecyclerView moodList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // This must be set before FetchMonthMoods runs, since doInBackground reads user_id from
        // it; missing keys give an empty name and the user id "0".
        someData = getSharedPreferences(filename, MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        TextView nameText = (TextView) findViewById(R.id.name);
        nameText.setText("Hi " + someData.getString("name", "") + "!!");

        moodList = (RecyclerView) findViewById(R.id.moodList);
        moodList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set only when the fetch finishes, so the list stays empty until then.
        new FetchMonthMoods().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mood:
                // The mood screens come back by starting the dashboard anew, so this one closes.
                startActivity(new Intent(this, MoodActivity.class));
                finish();
                return true;
            case R.id.graph:
                startActivity(new Intent(this, GraphActivity.class));
                return true;
            case R.id.stats:
                startActivity(new Intent(this, StatsActivity.class));
                return true;
            case R.id.calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                return true;
            case R.id.big_talk:
                startActivity(new Intent(this, BigTalkActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Results are built in fields during doInBackground and read only in onPostExecute, which
     * AsyncTask runs after it, so the two threads never touch the lists at the same time.
     */
    private class FetchMonthMoods extends AsyncTask<String, String, String> {
        private String startDate, endDate;
        private ArrayList<Mood> myMoodList = new ArrayList<>();
        private ArrayList<String> allDates = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Index 0 is the first day of the current month and index 1 its last, both as
            // yyyy-MM-dd.
            ArrayList<String> dates = AppUtils.prepareStartAndEndOnlyDates();
            startDate = dates.get(0);
            endDate = dates.get(1);
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> para = new ArrayList<>();
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id", "0")));
            para.add(new BasicNameValuePair("startDate", startDate));
            para.add(new BasicNameValuePair("endDate", endDate));
            try {
                // makeHttpRequest returns an empty object on failure, so getJSONArray then throws,
                // the catch logs it and null is returned, which onPostExecute shows as a server
                // error; a missing field in any item also lands in the catch.
                JSONObject jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_MOOD, "POST", para);
                JSONArray jsonarray = jsonobject.getJSONArray("mood");
                for (int i = 0; i < jsonarray.length(); i++) {
                    Mood mood = new Mood();
                    jsonobject = jsonarray.getJSONObject(i);
                    mood.setEmotion_Id(jsonobject.getString("emotion_id"));
                    mood.setL_Id(jsonobject.getString("user_id"));
                    mood.setMainEmotion(jsonobject.getString("emotion"));
                    mood.setIncident(jsonobject.getString("comment"));
                    mood.setEvent(jsonobject.getString("event"));
                    mood.setCurrentTime(jsonobject.getString("currentTime"));
                    myMoodList.add(mood);
                    // The server sends moods oldest first; each new day goes to the top.
                    String day = mood.getCurrentTime().substring(0, 10);
                    if (!allDates.contains(day)) {
                        allDates.add(0, day);
                    }
                }
                return "Success";
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: ", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(DashBoardActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The adapter receives every mood together with the distinct days, newest first.
            moodList.setAdapter(new DashboardAdapter(DashBoardActivity.this, myMoodList, allDates));
        }
    }
}
