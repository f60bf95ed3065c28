/*
 * Shows a grid of fixed emotions. Tapping one opens EventActivity with that emotion's text as
 * "mainEmotion" and finishes this screen. prepareListOfEmotions builds 24 maps, each with a "text"
 * and an "image" key, and binds them to the grid; the click handler indexes that same list by
 * position. onShowPopupToKnowIncident builds the same reason picker as EventActivity inside a
 * PopupWindow and submits through its own SubmitMoodTask. That task dismisses the popup on
 * success. Up and Back lead to DashBoardActivity.
 */
package com.mibero.moodapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mibero.moodapp.adapter.MainEmotionsAdapter;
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

public class MoodActivity extends AppCompatActivity {
    /**
     * Same preferences file name as EventActivity and StatsActivity, so the stored name, user_id
     * and word list are shared.
     */
    public static String filename = "MoodAppKey";
    private static String TAG = "DashBoard";
    /**
     * Assigned only in onShowPopupToKnowIncident. SubmitMoodTask.onPostExecute dismisses it on
     * success, so that task must only run after the popup has been shown.
     */
    private PopupWindow popWindowIncident;
    private ArrayList<HashMap<String, Object>> mainEmotionList;
    private GridView mainEmotions;
    private SharedPreferences someData;
    private int isFromNotification = 0;
    /**
     * These static fields belong to the class rather than an instance, so each popup build
     * replaces them for every MoodActivity, and they keep their values after this instance
     * finishes.
     */
    public static StaggeredTextGridView gridview;
    public static WordsAdapter adapter;
    public static List<String> moodEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_mood);
        someData = getSharedPreferences(filename, MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView nameText = (TextView) findViewById(R.id.name);
        nameText.setText("Hi " + someData.getString("name", "") + "!!");

        // Must run before the listener is set: prepareListOfEmotions is what assigns mainEmotions,
        // which is null until then.
        prepareListOfEmotions();
        mainEmotions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(MoodActivity.this, EventActivity.class);
                // position indexes mainEmotionList directly, so the adapter's positions must
                // follow list order. For example, position 9 sends "Happy" and position 0 sends
                // "Angry".
                i.putExtra("mainEmotion", mainEmotionList.get(position).get("text").toString());
                startActivity(i);
                // Finishing removes this screen. EventActivity's Back and Up start a new
                // MoodActivity instead of returning to this one.
                finish();
            }
        });

    }

    /**
     * The insertion order here fixes both the grid order and the position-to-emotion mapping used
     * by the click handler. Each "image" value is a drawable resource id boxed as an Integer.
     */
    private void prepareListOfEmotions() {
        mainEmotionList = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        map.put("text", "Angry");
        map.put("image", R.drawable.angry);
        mainEmotionList.add(map);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("text", "Creative");
        map1.put("image", R.drawable.creative);
        mainEmotionList.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("text", "Bored");
        map2.put("image", R.drawable.bored);
        mainEmotionList.add(map2);

        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("text", "Curious");
        map3.put("image", R.drawable.curious);
        mainEmotionList.add(map3);

        HashMap<String, Object> map4 = new HashMap<>();
        map4.put("text", "Embarrassed");
        map4.put("image", R.drawable.embarrassed);
        mainEmotionList.add(map4);

        HashMap<String, Object> map5 = new HashMap<>();
        map5.put("text", "Energetic");
        map5.put("image", R.drawable.energetic);
        mainEmotionList.add(map5);

        HashMap<String, Object> map6 = new HashMap<>();
        map6.put("text", "Frustrated");
        map6.put("image", R.drawable.frustrated);
        mainEmotionList.add(map6);

        HashMap<String, Object> map7 = new HashMap<>();
        map7.put("text", "Excited");
        map7.put("image", R.drawable.excited);
        mainEmotionList.add(map7);

        HashMap<String, Object> map8 = new HashMap<>();
        map8.put("text", "Guilt");
        map8.put("image", R.drawable.guilt);
        mainEmotionList.add(map8);

        HashMap<String, Object> map9 = new HashMap<>();
        map9.put("text", "Happy");
        map9.put("image", R.drawable.happy);
        mainEmotionList.add(map9);

        HashMap<String, Object> map10 = new HashMap<>();
        map10.put("text", "Irritated");
        map10.put("image", R.drawable.irritated);
        mainEmotionList.add(map10);

        HashMap<String, Object> map11 = new HashMap<>();
        map11.put("text", "Imaginative");
        map11.put("image", R.drawable.imaginative);
        mainEmotionList.add(map11);

        HashMap<String, Object> map12 = new HashMap<>();
        map12.put("text", "Lazy");
        map12.put("image", R.drawable.lazy);
        mainEmotionList.add(map12);

        HashMap<String, Object> map13 = new HashMap<>();
        map13.put("text", "Love");
        map13.put("image", R.drawable.love);
        mainEmotionList.add(map13);

        HashMap<String, Object> map14 = new HashMap<>();
        map14.put("text", "Restless");
        map14.put("image", R.drawable.restless);
        mainEmotionList.add(map14);

        HashMap<String, Object> map15 = new HashMap<>();
        map15.put("text", "Motivated");
        map15.put("image", R.drawable.motivated);
        mainEmotionList.add(map15);

        HashMap<String, Object> map16 = new HashMap<>();
        map16.put("text", "Shocked");
        map16.put("image", R.drawable.shocked);
        mainEmotionList.add(map16);

        HashMap<String, Object> map17 = new HashMap<>();
        map17.put("text", "Relaxed");
        map17.put("image", R.drawable.relaxed);
        mainEmotionList.add(map17);

        HashMap<String, Object> map18 = new HashMap<>();
        map18.put("text", "Stressed");
        map18.put("image", R.drawable.stressed);
        mainEmotionList.add(map18);

        HashMap<String, Object> map19 = new HashMap<>();
        map19.put("text", "Satisfied");
        map19.put("image", R.drawable.satisfied);
        mainEmotionList.add(map19);

        HashMap<String, Object> map20 = new HashMap<>();
        map20.put("text", "Tension");
        map20.put("image", R.drawable.tension);
        mainEmotionList.add(map20);

        HashMap<String, Object> map21 = new HashMap<>();
        map21.put("text", "Confident");
        map21.put("image", R.drawable.confident);
        mainEmotionList.add(map21);

        HashMap<String, Object> map22 = new HashMap<>();
        map22.put("text", "Worried");
        map22.put("image", R.drawable.worried);
        mainEmotionList.add(map22);

        HashMap<String, Object> map23 = new HashMap<>();
        map23.put("text", "Thoughtful");
        map23.put("image", R.drawable.thoughtful);
        mainEmotionList.add(map23);

        // Looked up here rather than in onCreate, so this method must run before mainEmotions is
        // used.
        mainEmotions = (GridView) findViewById(R.id.main_feelings);
        MainEmotionsAdapter mainEmotionsAdapter = new MainEmotionsAdapter(this, mainEmotionList);
        mainEmotions.setAdapter(mainEmotionsAdapter);
    }

    /**
     * v serves only as the anchor for showAtLocation. mainEmotion is final so the Submit listener
     * can capture it.
     */
    private void onShowPopupToKnowIncident(View v, final String mainEmotion, String detailedEmotion) {
        // Inflate the reason layout for the popup
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.activity_get_mood_reason, null, false);

        Toolbar toolbar1 = (Toolbar) inflatedView.findViewById(R.id.action_bar);
        // setSupportActionBar makes the popup's toolbar the activity's action bar. The title set
        // next therefore lands on that toolbar.
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("Select Reason..");

        TextView nameText = (TextView) inflatedView.findViewById(R.id.name);
        nameText.setText("Hi " + someData.getString("name", "") + "!!");

        TextView moodText = (TextView) inflatedView.findViewById(R.id.moodText);
        moodText.setText("Share your feeling....");

        // Repeats EventActivity's seeding and splitting against the same "wordJsonArray" key. A
        // change to the default list or format has to be made in both places.
        moodEvents = new ArrayList<>();
        if (!someData.contains("wordJsonArray")) {
            String wordJsonArray = "music,Gym,Shopping,Home,Date,Relax,Disease,Animals";
            SharedPreferences.Editor editor = someData.edit();
            editor.putString("wordJsonArray", wordJsonArray);
            editor.apply();
            editor.commit();
        }
        String listEvents = someData.getString("wordJsonArray", "");
        String[] moodArray = listEvents.split(",");
        for (int i = 0; i < moodArray.length; i++) {
            moodEvents.add(moodArray[i]);
        }
        moodEvents.add("Add New");

        Log.d(TAG, "onShowPopupToKnowIncident: wordJsonArray: " + moodEvents.toString());

        gridview = (StaggeredTextGridView) inflatedView.findViewById(R.id.staggeredTextView);
        adapter = new WordsAdapter(this, moodEvents, "Hi");
        gridview.setAdapter(adapter);

        final EditText incidentText = (EditText) inflatedView.findViewById(R.id.incident);
        Button submitButton = (Button) inflatedView.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As in EventActivity, the word comes from adapter.inputString and the comment
                // from the EditText at click time.
                new SubmitMoodTask(mainEmotion,
                        adapter.inputString, incidentText.getText().toString()).execute();
            }
        });

        // Creating the PopupWindow
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Full screen width, and the screen height less 50 px; on a 1920 px tall display that
        // gives 1870. The final true makes the popup focusable.
        popWindowIncident = new PopupWindow(inflatedView, width, height - 50, true);
        popWindowIncident.setBackgroundDrawable(getResources().getDrawable(R.drawable.fb_popup_bg));
        popWindowIncident.setFocusable(true);
        popWindowIncident.setOutsideTouchable(true);
        // Lets the keyboard open for the popup's EditText, although the activity window is set to
        // keep it hidden.
        popWindowIncident.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Replaces the height passed to the constructor, so the popup is sized to match its
        // parent.
        popWindowIncident.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWindowIncident.setAnimationStyle(R.style.PopupAnimation);
        // Shown in the window of v, against its bottom edge and raised 100 px.
        popWindowIncident.showAtLocation(v,
                Gravity.BOTTOM, 0, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leads to the dashboard and finishes this screen, whatever screen opened it.
            Intent i = new Intent(MoodActivity.this, DashBoardActivity.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as Up, without calling super.
        Intent i = new Intent(MoodActivity.this, DashBoardActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Builds the same request as EventActivity's task. On success it also dismisses
     * popWindowIncident before leaving.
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
            // The non-cancelable dialog stays up until onPostExecute dismisses it.
            progress = new ProgressDialog(MoodActivity.this);
            progress.setMessage("Adding Mood...");
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> para = new ArrayList<>();
            // An empty string is sent when no "user_id" is stored.
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id", "")));
            para.add(new BasicNameValuePair("emotion", mainEmotion));
            para.add(new BasicNameValuePair("event", detailedEmotion));
            para.add(new BasicNameValuePair("comment", comment));
            try {
                // Any exception, including the one from json.toString() on a null result, is
                // caught and leads to return null.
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
            // Dismissed in both branches before the result is checked.
            progress.dismiss();
            // On a failure the popup stays, with what was typed, so it can be submitted again.
            if (result == null) {
                Toast.makeText(MoodActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismissed before finishing so the popup is not left attached to a finishing
            // activity. This line throws if the popup was never created.
            popWindowIncident.dismiss();
            Intent i =new Intent(MoodActivity.this, DashBoardActivity.class);
            startActivity(i);
            finish();
        }
    }

}
