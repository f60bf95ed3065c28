/*
 * Lets the user pick a reason for the mood chosen on the previous screen and post it with an
 * optional comment. onCreate reads the "mainEmotion" extra and seeds the shared preferences with a
 * default comma-separated word list when that key is absent. It splits the list into moodEvents,
 * adds a final "Add New" entry and binds it through WordsAdapter to the staggered grid. Submit
 * starts SubmitMoodTask, which posts user_id, emotion, event and comment on a background thread
 * and opens DashBoardActivity on success. Up and Back both go back to a fresh MoodActivity and
 * finish this screen.
 */
package com.mibero.moodapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibero.moodapp.adapter.WordsAdapter;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;
import com.riontech.staggeredtextgridview.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {
    /**
     * Name of the SharedPreferences file. MoodActivity and StatsActivity open the same name, so
     * all three read one store holding "name", "user_id", "wordJsonArray" and "role".
     */
    public static String filename = "MoodAppKey";
    private static String TAG = "DashBoard";
    private ArrayList<HashMap<String, Object>> mainEmotionList;
    private GridView mainEmotions;
    private SharedPreferences someData;
    /**
     * Set on every onCreate, for this instance only.
     */
    public StaggeredTextGridView gridview;
    public WordsAdapter adapter;
    public List<String> moodEvents;
    /**
     * Emotion text passed in by MoodActivity, such as "Happy". It goes to the adapter and also
     * becomes the "emotion" field of the request.
     */
    String mainEmotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_mood_reason);
        someData = getSharedPreferences(filename, MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Reason..");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The launching intent must carry extras. getExtras() returns null for an intent with
        // none, and the getString call would then throw.
        mainEmotion = getIntent().getExtras().getString("mainEmotion");

        // Keeps the keyboard closed when the screen opens, even though the layout holds an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView nameText = (TextView) findViewById(R.id.name);
        // When no "name" is stored, the default "" gives "Hi !!".
        nameText.setText("Hi " + someData.getString("name", "") + "!!");

        TextView moodText = (TextView) findViewById(R.id.moodText);
        moodText.setText("Share your feeling....");

        moodEvents = new ArrayList<>();
        // Seeds the list only when the key is missing. A stored value is kept as it is, even an
        // empty one; "".split(",") yields one empty item, so the grid shows a blank cell and "Add
        // New".
        if (!someData.contains("wordJsonArray")) {
            String wordJsonArray = "music,Gym,Shopping,Home,Date,Relax,Disease,Animals";
            SharedPreferences.Editor editor = someData.edit();
            editor.putString("wordJsonArray", wordJsonArray);
            editor.apply();
            editor.commit();
        }
        String listEvents = someData.getString("wordJsonArray", "");
        // The default string splits into 8 words, so moodEvents ends with 9 entries once "Add New"
        // is added. Consecutive commas such as "a,,b" give an empty item, while trailing empty
        // items are dropped by split.
        String[] moodArray = listEvents.split(",");
        for (int i = 0; i < moodArray.length; i++) {
            moodEvents.add(moodArray[i]);
        }
        // Added only to the in-memory list, after the stored words, so it is always the last cell
        // and is never written to preferences.
        moodEvents.add("Add New");

        Log.d(TAG, "onShowPopupToKnowIncident: wordJsonArray: " + moodEvents.toString());

        gridview = (StaggeredTextGridView) findViewById(R.id.staggeredTextView);
        // The word that Submit sends is read later from this adapter's inputString field, not from
        // the grid.
        adapter = new WordsAdapter(this, moodEvents, mainEmotion);
        gridview.setAdapter(adapter);

        final EditText incidentText = (EditText) findViewById(R.id.incident);
        Button submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The word and the comment are read at click time. A new task is built on each
                // click because an AsyncTask instance can be executed only once.
                new SubmitMoodTask(mainEmotion,
                        adapter.inputString, incidentText.getText().toString()).execute();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up opens MoodActivity explicitly instead of relying on a declared parent. finish()
            // drops this screen so it is not left under the new one.
            Intent i = new Intent(EventActivity.this, MoodActivity.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back handling without calling super, so Back behaves the same as
        // Up.
        Intent i = new Intent(EventActivity.this, MoodActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Inner class, so it reads someData and shows its dialog and toast through the enclosing
     * activity. The constructor copies the three form values, and execute() takes no params.
     */
    private class SubmitMoodTask extends AsyncTask<String, String, String> {
        private ProgressDialog progress;
        private String mainEmotion, detailedEmotion, comment;
        private JSONArray jsonarray;

        private SubmitMoodTask(String mainEmotion, String detailedEmotion, String comment) {
            this.mainEmotion = mainEmotion;
            this.detailedEmotion = detailedEmotion;
            this.comment = comment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created and shown on the main thread before the request starts. Because it is not
            // cancelable, Back cannot close it; only onPostExecute dismisses it.
            progress = new ProgressDialog(EventActivity.this);
            progress.setMessage("Adding Mood...");
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> para = new ArrayList<>();
            // A missing "user_id" preference sends an empty string rather than omitting the field.
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id", "")));
            para.add(new BasicNameValuePair("emotion", mainEmotion));
            para.add(new BasicNameValuePair("event", detailedEmotion));
            para.add(new BasicNameValuePair("comment", comment));
            try {
                // Runs off the main thread. If the call throws, or returns null so that
                // json.toString() throws, the catch logs the stack trace and control reaches the
                // final return null.
                JSONObject json = JSONfunctions.makeHttpRequest(QueryMapper.URL_SUBMIT_MOOD, "POST",
                        para);

                Log.d("Submitting Mood", json.toString());
                // JSONfunctions answers a failed request with an empty object.
                return json.length() > 0 ? "Success" : null;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before either branch, so the dialog never outlives the request.
            progress.dismiss();
            // On a failure the screen stays, with what was typed, so Submit can be pressed again.
            if (result == null) {
                Toast.makeText(EventActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a non-empty response reaches here; the dashboard is opened and this screen
            // finished, so Back cannot return to the submitted form.
            Intent i = new Intent(EventActivity.this, DashBoardActivity.class);
            startActivity(i);
            finish();
        }
    }

}
