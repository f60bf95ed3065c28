/*
 * Shows one user's mood entries for a chosen date range as a pie chart with a statistics list
 * below it. The user can drill from a Positive/Negative split into single emotions, and then into
 * a popup of the matching entries. FetchAllMoods posts the user id and both date fields to the
 * server and, on success, passes the parsed list to bifurgateMood. bifurgateMood tallies each
 * emotion into the count fields and calls prepareValuesForGraph. Tapping a split slice swaps in a
 * detail chart built from the same counts, and isInsideMood tells back and home whether to return
 * to the split or close the screen. For admins, GrabAllStudents fills a spinner whose selection
 * sets the user id sent by the next fetch.
 */
package com.mibero.moodapp;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mibero.moodapp.adapter.GraphIncidentsAdapter;
import com.mibero.moodapp.adapter.StatisticsAdapter;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.custom_font.SpinnerWithTag;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.CommonUtils;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Activity state lives in fields and is read and written on the main thread. The exception is
 * studentList, which GrabAllStudents fills in doInBackground before its onPostExecute reads it.
 */
public class GraphActivity extends AppCompatActivity {

    /**
     * One chart serves all three views; each prepare method replaces its data and its slice
     * listener.
     */
    private PieChart pieChart;
    /**
     * Per-emotion tallies, zeroed and refilled by bifurgateMood on each successful fetch and read
     * later by the detail methods, so drilling in or going back never needs a new fetch.
     */
    private int countAngry = 0;
    private int countHappy = 0;
    private int countIrritated = 0;
    private int countExcited = 0;
    private int countEmbarrassed = 0;
    private int countCurious = 0;
    private int countWorried = 0;
    private int countLove = 0;
    private int countFrustrated = 0;
    private int countThoughtful = 0;
    private int countBored = 0;
    private int countSatisfied = 0;
    private int countGuilt = 0;
    private int countImaginative = 0;
    private int countStressed = 0;
    private int countShocked = 0;
    private int countRestless = 0;
    private int countMotivated = 0;
    private int countTension = 0;
    /**
     * Group totals, each assigned after the tally loop as the sum of twelve emotion counts.
     */
    private int countPositiveMood = 0;
    private int countNegativeMood = 0;
    private int countRelaxed = 0;
    private int countCreative = 0;
    private int countEnergetic = 0;
    private int countLazy = 0;
    private int countConfident = 0;
    private ListView graphList;
    /**
     * Last list parsed by a successful fetch; the detail slice listeners filter it to build the
     * popup list. It stays null until the first fetch succeeds.
     */
    private ArrayList<Mood> myMoodList;
    private Spinner spnAllStudents;
    private ImageButton imgBtnStartDate, imgBtnEndDate;
    private EditText edtStartDate, edtEndDate;
    private String startDate, endDate;
    private int year, month, day, hour, minute;
    private Calendar calendar;
    /**
     * Name of the private SharedPreferences file from which onCreate reads user_id and role.
     */
    private static String filename = "MoodAppKey";
    private SharedPreferences someData;
    /**
     * Spinner items: a placeholder tagged "0", then one entry per student whose name passed the
     * null check, tagged with that student's l_Id.
     */
    private ArrayList<SpinnerWithTag> studentList;
    /**
     * Id sent with every mood fetch; starts as the stored user_id and is replaced by the tag of
     * whichever spinner item is selected.
     */
    private String user_id;
    /**
     * Moods whose main emotion matches the tapped detail slice; rebuilt on every tap and handed to
     * the popup adapter.
     */
    private ArrayList<Mood> newList;
    /**
     * Label of the last tapped slice, such as "Positive Mood" on the split chart or "Happy" on the
     * positive detail chart. It also picks the popup heading and icon.
     */
    private String selectedMood;
    /**
     * Rows for the list under the chart, one map per slice with keys name, count and color, in
     * slice order.
     */
    private ArrayList<HashMap<String, String>> statisticsList;
    private Boolean isInsideMood = Boolean.FALSE; // to track the screen we are in.
    private static String TAG = GraphActivity.class.getSimpleName();
    private static final String SHOWCASE_ID_MAIN_MOOD = "MainMood";

    /**
     * Wires the views, reads the stored id and role, and starts the first fetch. The fetch reads
     * the date fields in onPreExecute, so they must already hold text when it runs, as they do by
     * the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graph2);

        // instantiating shared preference class
        someData = getSharedPreferences(filename, MODE_PRIVATE);

        // Casting toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        // activating back button of toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // keep the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Empty when no id has been stored, and that empty value is then sent by the first fetch.
        user_id = someData.getString("user_id", "");
        Log.d(TAG, "onCreate: user_id: "+user_id);

        pieChart = (PieChart) findViewById(R.id.chart);

        imgBtnStartDate = (ImageButton) findViewById(R.id.startDateImg);
        imgBtnEndDate = (ImageButton) findViewById(R.id.endDateImg);
        edtStartDate = (EditText) findViewById(R.id.startDate);
        edtEndDate = (EditText) findViewById(R.id.endDate);
        spnAllStudents = (Spinner)findViewById(R.id.spnAllStudents);

        // The hint targets pieChart, so pieChart must be assigned before this call; the hint
        // appears after a 1000 ms delay.
        presentShowcaseView(1000);

        // Today's date fills both date fields, so the first fetch covers only the current day; it
        // is also where both date pickers open.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR);
        minute = calendar.get(Calendar.MINUTE);
        // Both fields start with the same day; FetchAllMoods reads them back as text and adds the
        // times of day.
        edtStartDate.setText(AppUtils.formatDate(year, month, day));
        edtEndDate.setText(AppUtils.formatDate(year, month, day));


        // start date selection
        imgBtnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the year, month and day captured in onCreate, not on the last picked
                // date, because the listeners write only the text field.
                DatePickerDialog datePickerDialog = new DatePickerDialog(GraphActivity.this, myStartDateListener, year, month, day);
                datePickerDialog.show();
            }
        });

        // end date selection
        imgBtnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(GraphActivity.this, myEndDateListener, year, month, day);
                datePickerDialog.show();
            }
        });

        // making spinner list visible only for admin
        if (CommonUtils.equalIgnoreCase(someData.getString("role", ""), "Admin")) {
            // Started only for admins; for other roles the spinner stays hidden with no items, so
            // the stored user_id is used for every fetch.
            new GrabAllStudents().execute();
            spnAllStudents.setVisibility(View.VISIBLE);
        } else {
            spnAllStudents.setVisibility(View.GONE);
        }

        // spinner item selected listener
        spnAllStudents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter holds SpinnerWithTag items, built in GrabAllStudents, so
                // this cast matches.
                SpinnerWithTag s = (SpinnerWithTag) parent.getItemAtPosition(position);
                // The tag is the student's l_Id, or "0" for the placeholder; it takes effect on
                // the next fetch, not at once.
                user_id = s.getTag();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        // fetch data for first date on entry of page.
        new FetchAllMoods().execute();


    }

    // show showcaseview initially based on shared preferences
    private void presentShowcaseView(int withDelay) {
        // singleUse records the id so the library skips the hint on later visits;
        // setDismissOnTouch lets a tap anywhere close it.
        new MaterialShowcaseView.Builder(this)
                .setTarget(pieChart)
                .setContentText("Click on color for more detail!!")
                .setDismissOnTouch(true) // to dismiss on click anywhere out of showcaseview
                .setContentTextColor(getResources().getColor(R.color.green))
                .setMaskColour(getResources().getColor(R.color.purple))
                .setDelay(withDelay)
                .singleUse(SHOWCASE_ID_MAIN_MOOD) // provide a unique ID used to ensure it is only shown once
                .show();
    }

    // Function to bifurcate set of moods.
    private void bifurgateMood(ArrayList<Mood> myMoodList) {

        // Every counter is zeroed first because the fields outlive each fetch; without this, a
        // second fetch would add onto the first one's totals.
        countAngry = 0;

        countHappy = 0;
        countIrritated = 0;
        countExcited = 0;
        countEmbarrassed = 0;
        countCurious = 0;
        countWorried = 0;
        countLove = 0;
        countFrustrated = 0;
        countThoughtful = 0;
        countBored = 0;
        countSatisfied = 0;
        countGuilt = 0;
        countImaginative = 0;
        countStressed = 0;
        countShocked = 0;
        countRestless = 0;
        countRelaxed = 0;
        countEnergetic = 0;
        countCreative = 0;
        countMotivated = 0;
        countTension = 0;
        countPositiveMood = 0;
        countNegativeMood = 0;
        countLazy = 0;
        countConfident = 0;

        // Each mood adds one to the counter of its main emotion. An emotion outside the 24 cases
        // matches no case and is left out of every count and of both group totals. A null emotion
        // would make the String switch throw NullPointerException.
        for (int i = 0; i < myMoodList.size(); i++) {
            Mood mood = myMoodList.get(i);
            switch (mood.getMainEmotion()) {
                case "Angry":
                    countAngry += 1;
                    countNegativeMood += 1;
                    break;

                case "Happy":
                    countHappy += 1;
                    break;
                case "Irritated":
                    countIrritated += 1;
                    break;
                case "Excited":
                    countExcited += 1;
                    break;
                case "Embarrassed":
                    countEmbarrassed += 1;
                    break;
                case "Curious":
                    countCurious += 1;
                    break;
                case "Worried":
                    countWorried += 1;
                    break;
                case "Love":
                    countLove += 1;
                    break;
                case "Frustrated":
                    countFrustrated += 1;
                    break;
                case "Thoughtful":
                    countThoughtful += 1;
                    break;
                case "Bored":
                    countBored += 1;
                    break;
                case "Satisfied":
                    countSatisfied += 1;
                    break;
                case "Guilt":
                    countGuilt += 1;
                    break;
                case "Imaginative":
                    countImaginative += 1;
                    break;
                case "Stressed":
                    countStressed += 1;
                    break;
                case "Shocked":
                    countShocked += 1;
                    break;
                case "Restless":
                    countRestless += 1;
                    break;
                case "Motivated":
                    countMotivated += 1;
                    break;
                case "Tension":
                    countTension += 1;
                    break;
                case "Relaxed":
                    countRelaxed += 1;
                    break;
                case "Creative":
                    countCreative += 1;
                    break;
                case "Energetic":
                    countEnergetic += 1;
                    break;
                case "Lazy":
                    countLazy += 1;
                    break;
                case "Confident":
                    countConfident += 1;
                    break;
            }

        }

        // Assigned, not added, so this replaces whatever the loop put into countNegativeMood.
        // Example: 2 Angry, 1 Bored and 3 Happy give a negative total of 3 and a positive total of
        // 3.
        countNegativeMood = countAngry + countBored + countIrritated + countEmbarrassed + countWorried + countFrustrated + countGuilt + countStressed + countRestless + countTension + countShocked + countLazy;
        countPositiveMood = countHappy + countExcited + countCurious + countLove + countThoughtful + countSatisfied + countImaginative + countMotivated + countRelaxed + countCreative + countEnergetic + countConfident;
        // Redraws the split chart, so every successful fetch brings the view back to
        // Positive/Negative.
        prepareValuesForGraph();
    }

    /**
     * Builds the top-level chart of at most two slices from the group totals, refreshes the list
     * below it and installs the listener that drills into a detail chart. It reads only the count
     * fields, so back navigation can call it again without fetching.
     */
    private void prepareValuesForGraph() {

        List<PieEntry> entries = new ArrayList<>();
        // Kept in the same order as entries, so a highlight's x value (the index of the tapped
        // slice) maps straight to its label. Example: with no positive moods, Negative Mood is
        // entry 0 and labels.get(0) returns it.
        final List<String> labels = new ArrayList<>();
        // A fresh list on each call; the detail methods later clear and refill this same list.
        statisticsList = new ArrayList<HashMap<String, String>>();

        int count = 0; // no of different categories present for that month in graph
        int total = 0; // total of values of categories = no of moods present
        // Each added slice takes the colour in the slot at its index, so slice i uses color[i].
        // The remaining slots stay 0 and are never reached: at most two slices here and twelve in
        // a detail chart.
        int[] color = new int[25]; // prepare for 25 categories.
        int max = 0; // to calculate the max value in categories. needed for progress bar.

        // creating entries
        if (CommonUtils.isNonZero(countPositiveMood)) {
            entries.add(new PieEntry(countPositiveMood, "Positive Mood"));
            labels.add("Positive Mood");
            // The colour goes into slot count before count is incremented below, so it lines up
            // with the entry just added.
            color[count] = Color.parseColor("#FF661D");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            // The list row uses the shorter name "Positive", while the slice keeps "Positive
            // Mood".
            hashMap.put("name", "Positive");
            hashMap.put("count", Integer.toString(countPositiveMood));
            // Stored as the decimal string of the ARGB int, which is negative for opaque colours:
            // #FF661D becomes 0xFFFF661D, printed as "-39395". Integer.parseInt on that string
            // gives the colour back.
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countPositiveMood;
            count++;
            if (countPositiveMood > max) {
                max = countPositiveMood;
            }
        }
        // A zero total adds nothing, so a range with no counted moods yields an empty chart and an
        // empty list.
        if (CommonUtils.isNonZero(countNegativeMood)) {
            entries.add(new PieEntry(countNegativeMood, "Negative Mood"));
            labels.add("Negative Mood");
            color[count] = Color.parseColor("#9CD85C");

            HashMap hashMap = new HashMap();
            hashMap.put("name", "Negative");
            hashMap.put("count", Integer.toString(countNegativeMood));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countNegativeMood;
            count++;
            if (countNegativeMood > max) {
                max = countNegativeMood;
            }
        }

        // The set label is empty because each slice carries its own label.
        PieDataSet dataset = new PieDataSet(entries, "");
        dataset.setColors(color);

        dataset.setValueTextSize(12f);
        // No numbers are drawn on the slices; only the entry labels show.
        dataset.setDrawValues(false);



        // instantiate pie data object now
        PieData data = new PieData(dataset);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setCenterText("");
        // Setting the data replaces whatever detail chart was shown before.
        pieChart.setData(data);

        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setWordWrapEnabled(true);
        pieChart.animateY(3000);
        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(true);

        // undo all highlights
        pieChart.setHighlightPerTapEnabled(true);
        // Clears the highlight left from the previous tap, so the new data starts with no slice
        // selected.
        pieChart.highlightValues(null);

        // Setting label
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setEntryLabelTextSize(12f);

        // The default Handler binds to the calling thread's looper. This method runs on the main
        // thread (from onPostExecute or UI callbacks), so the runnable clears the centre text
        // there 4000 ms later, after the 3000 ms animation ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pieChart.setCenterText("");
            }
        }, 4000);


        // The list under the chart is rebuilt from the same rows, with max as the largest slice
        // value.
        updateStatistics(statisticsList, max);

        // flip between detail graph and main graph
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {



            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d(TAG, "onValueSelected: e:" + e);
                Log.d(TAG, "onValueSelected: h:" + h);
                // The label is looked up by slice index in the labels list captured by this call,
                // which matches the data this call set.
                selectedMood = labels.get((int) h.getX());
                newList = new ArrayList<>();

                // The label picks the detail method. Each one replaces the chart data, the list
                // and this listener, so later taps open the popup instead of drilling further.
                if (CommonUtils.equalIgnoreCase(selectedMood, "Positive Mood")) {
                    prepareValuesForGraphDetailForPositive();
                } else if(CommonUtils.equalIgnoreCase(selectedMood, "Negative Mood")){
                    prepareValuesForGraphDetailForNegative();
                }


                // Set after the detail chart is built, so back and home return to the split view
                // instead of closing the screen.
                isInsideMood = Boolean.TRUE;

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    // prepare statistics below main graph
    private void updateStatistics(ArrayList<HashMap<String, String>> statisticsList, int max) {
        // A new adapter is set on every call rather than the old one being updated, so the list
        // always shows the rows just built.
        graphList = (ListView) findViewById(R.id.graphNumbers);

        StatisticsAdapter statisticsAdapter = new StatisticsAdapter(this, statisticsList, max);
        graphList.setAdapter(statisticsAdapter);
        AppUtils.setListViewHeightBasedOnChildren(graphList);
    }

    // inner graph for positive mood.
    private void prepareValuesForGraphDetailForPositive() {

        List<PieEntry> entries = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        // Empties the shared rows list and refills it with the positive emotions only.
        statisticsList.clear(); // clearing statistics list for next fetch.
        int count = 0; // no of different categories present for that month in graph
        int total = 0; // total of values of categories = no of moods present
        int max = 0; // to calculate the max value in categories. needed for progress bar.
        int[] color = new int[25]; // prepare for 25 categories.

        // creating entries
        if (CommonUtils.isNonZero(countHappy)) {
            // Emotions are added in a fixed order and only when non-zero. Example: Happy 0,
            // Excited 2, Curious 1 makes Excited slice 0 and Curious slice 1, coloured from slots
            // 0 and 1.
            entries.add(new PieEntry(countHappy, "Happy"));
            labels.add("Happy");
            color[count] = Color.parseColor("#E57374");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Happy");
            hashMap.put("count", Integer.toString(countHappy));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countHappy;
            count++;
            if (countHappy > max) {
                max = countHappy;
            }
        }


        if (CommonUtils.isNonZero(countExcited)) {
            entries.add(new PieEntry(countExcited, "Excited"));
            labels.add("Excited");
            color[count] = Color.parseColor("#DAA4F8");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Excited");
            hashMap.put("count", Integer.toString(countExcited));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countExcited;
            count++;
            if (countExcited > max) {
                max = countExcited;
            }
        }

        if (CommonUtils.isNonZero(countCurious)) {
            entries.add(new PieEntry(countCurious, "Curious"));
            labels.add("Curious");
            color[count] = Color.parseColor("#F6E159");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Curious");
            hashMap.put("count", Integer.toString(countCurious));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countCurious;
            count++;
            if (countCurious > max) {
                max = countCurious;
            }
        }

        if (CommonUtils.isNonZero(countLove)) {
            entries.add(new PieEntry(countLove, "Love"));
            labels.add("Love");
            color[count] = Color.parseColor("#FFA6BB");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Love");
            hashMap.put("count", Integer.toString(countLove));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countLove;
            count++;
            if (countLove > max) {
                max = countLove;
            }
        }

        if (CommonUtils.isNonZero(countThoughtful)) {
            entries.add(new PieEntry(countThoughtful, "Thoughtful"));
            labels.add("Thoughtful");
            color[count] = Color.parseColor("#39581F");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Thoughtful");
            hashMap.put("count", Integer.toString(countThoughtful));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countThoughtful;
            count++;
            if (countThoughtful > max) {
                max = countThoughtful;
            }
        }

        if (CommonUtils.isNonZero(countSatisfied)) {
            entries.add(new PieEntry(countSatisfied, "Satisfied"));
            labels.add("Satisfied");
            color[count] = Color.parseColor("#9CD85C");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Satisfied");
            hashMap.put("count", Integer.toString(countSatisfied));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countSatisfied;
            count++;
            if (countSatisfied > max) {
                max = countSatisfied;
            }
        }

        if (CommonUtils.isNonZero(countImaginative)) {
            entries.add(new PieEntry(countImaginative, "Imaginative"));
            labels.add("Imaginative");
            color[count] = Color.parseColor("#FF8081");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Imaginative");
            hashMap.put("count", Integer.toString(countImaginative));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countImaginative;
            count++;
            if (countImaginative > max) {
                max = countImaginative;
            }
        }
        if (CommonUtils.isNonZero(countMotivated)) {
            entries.add(new PieEntry(countMotivated, "Motivated"));
            labels.add("Motivated");
            color[count] = Color.parseColor("#3AF81B");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Motivated");
            hashMap.put("count", Integer.toString(countMotivated));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countMotivated;
            count++;
            if (countMotivated > max) {
                max = countMotivated;
            }
        }

        if (CommonUtils.isNonZero(countRelaxed)) {
            entries.add(new PieEntry(countRelaxed, "Relaxed"));
            labels.add("Relaxed");
            color[count] = Color.parseColor("#D9F793");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Relaxed");
            hashMap.put("count", Integer.toString(countRelaxed));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countRelaxed;
            count++;
            if (countRelaxed > max) {
                max = countRelaxed;
            }
        }

        if (CommonUtils.isNonZero(countEnergetic)) {
            entries.add(new PieEntry(countEnergetic, "Energetic"));
            labels.add("Energetic");
            color[count] = Color.parseColor("#ED45EC");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Energetic");
            hashMap.put("count", Integer.toString(countEnergetic));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countEnergetic;
            count++;
            if (countEnergetic > max) {
                max = countEnergetic;
            }
        }

        if (CommonUtils.isNonZero(countCreative)) {
            entries.add(new PieEntry(countCreative, "Creative"));
            labels.add("Creative");
            color[count] = Color.parseColor("#ffc700");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Creative");
            hashMap.put("count", Integer.toString(countCreative));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countCreative;
            count++;
            if (countCreative > max) {
                max = countCreative;
            }
        }

        if (CommonUtils.isNonZero(countConfident)) {
            entries.add(new PieEntry(countConfident, "Confident"));
            labels.add("Confident");
            color[count] = Color.parseColor("#4C8C2E");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Confident");
            hashMap.put("count", Integer.toString(countConfident));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countConfident;
            count++;
            if (countConfident > max) {
                max = countConfident;
            }
        }

        // PieData keeps this same data set object, so colours set on it just below still apply
        // when the chart draws.
        PieDataSet dataset = new PieDataSet(entries, "");
        // instantiate pie data object now
        PieData data = new PieData(dataset);
        dataset.setColors(color);

        dataset.setValueTextSize(12f);
        dataset.setDrawValues(false);

        pieChart.setCenterText("");
        // Replaces the split chart's data; settings made in prepareValuesForGraph, such as percent
        // values and rotation, stay on the chart.
        pieChart.setData(data);
        pieChart.getLegend().setWordWrapEnabled(true);
        pieChart.animateY(3000);


        // undo all highlights
        pieChart.highlightValues(null);

        // Setting label
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setEntryLabelTextSize(12f);


        // Same delayed clearing of the centre text as on the split chart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pieChart.setCenterText("");
            }
        }, 4000);

        updateStatistics(statisticsList, max);

        // show the incidents of the selected mood in a popup
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d(TAG, "onValueSelected: " + e);
                // labels here is this method's own list of non-zero positive emotions, in slice
                // order.
                selectedMood = labels.get((int) h.getX());

                // Filtered from the full fetched list by comparing each main emotion to the label
                // with CommonUtils.equalIgnoreCase. Example: tapping Happy collects every Happy
                // mood, in fetch order.
                newList = new ArrayList<Mood>();
                for (int i = 0; i < myMoodList.size(); i++) {
                    Mood mood = myMoodList.get(i);
                    if (CommonUtils.equalIgnoreCase(mood.getMainEmotion(), selectedMood)) {
                        newList.add(mood);
                    }
                }

                // The root view only supplies the window the popup is attached to.
                onShowPopup(pieChart.getRootView());

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    // inner grpah for negative PIE graph.

    private void prepareValuesForGraphDetailForNegative() {

        // Mirrors the positive method over the twelve negative emotions, with its own colours; the
        // list and chart are replaced the same way.
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();

        statisticsList.clear(); // clearing listview before new statistics input.

        int count = 0;
        int total = 0;
        int[] color = new int[25];
        int max = 0;

        // creating entries
        if (CommonUtils.isNonZero(countAngry)) {
            entries.add(new PieEntry(countAngry, "Angry"));
            labels.add("Angry");
            color[count] = Color.parseColor("#F63728");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Angry");
            hashMap.put("count", Integer.toString(countAngry));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countAngry;
            count++;
            if (countAngry > max) {
                max = countAngry;
            }
        }

        if (CommonUtils.isNonZero(countIrritated)) {
            entries.add(new PieEntry(countIrritated, "Irritated"));
            labels.add("Irritated");
            color[count] = Color.parseColor("#D900D7");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Irritated");
            hashMap.put("count", Integer.toString(countIrritated));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countIrritated;
            count++;
            if (countIrritated > max) {
                max = countIrritated;
            }
        }

        if (CommonUtils.isNonZero(countEmbarrassed)) {
            entries.add(new PieEntry(countEmbarrassed, "Embarrassed"));
            labels.add("Embarrassed");
            color[count] = Color.parseColor("#F08E00");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Embarrassed");
            hashMap.put("count", Integer.toString(countEmbarrassed));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countEmbarrassed;
            count++;
            if (countEmbarrassed > max) {
                max = countEmbarrassed;
            }
        }

        if (CommonUtils.isNonZero(countWorried)) {
            entries.add(new PieEntry(countWorried, "Worried"));
            labels.add("Worried");
            color[count] = Color.parseColor("#9C88FF");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Worried");
            hashMap.put("count", Integer.toString(countWorried));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countWorried;
            count++;
            if (countWorried > max) {
                max = countWorried;
            }
        }

        if (CommonUtils.isNonZero(countFrustrated)) {
            entries.add(new PieEntry(countFrustrated, "Frustrated"));
            labels.add("Frustrated");
            color[count] = Color.parseColor("#8C0020");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Frustrated");
            hashMap.put("count", Integer.toString(countFrustrated));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countFrustrated;
            count++;
            if (countFrustrated > max) {
                max = countFrustrated;
            }
        }

        if (CommonUtils.isNonZero(countBored)) {
            entries.add(new PieEntry(countBored, "Bored"));
            labels.add("Bored");
            color[count] = Color.parseColor("#FF661D");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Bored");
            hashMap.put("count", Integer.toString(countBored));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countBored;
            count++;
            if (countBored > max) {
                max = countBored;
            }
        }

        if (CommonUtils.isNonZero(countGuilt)) {
            entries.add(new PieEntry(countGuilt, "Guilt"));
            labels.add("Guilt");
            color[count] = Color.parseColor("#CC002F");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Guilt");
            hashMap.put("count", Integer.toString(countGuilt));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countGuilt;
            count++;
            if (countGuilt > max) {
                max = countGuilt;
            }
        }

        if (CommonUtils.isNonZero(countStressed)) {
            entries.add(new PieEntry(countStressed, "Stressed"));
            labels.add("Stressed");
            color[count] = Color.parseColor("#0A5DCC");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Stressed");
            hashMap.put("count", Integer.toString(countStressed));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countStressed;
            count++;
            if (countStressed > max) {
                max = countStressed;
            }
        }
        if (CommonUtils.isNonZero(countShocked)) {
            entries.add(new PieEntry(countShocked, "Shocked"));
            labels.add("Shocked");
            color[count] = Color.parseColor("#0B97D6");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Shocked");
            hashMap.put("count", Integer.toString(countShocked));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countShocked;
            count++;
            if (countShocked > max) {
                max = countShocked;
            }
        }

        if (CommonUtils.isNonZero(countRestless)) {
            entries.add(new PieEntry(countRestless, "Restless"));
            labels.add("Restless");
            color[count] = Color.parseColor("#5E259C");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Restless");
            hashMap.put("count", Integer.toString(countRestless));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countRestless;
            count++;
            if (countRestless > max) {
                max = countRestless;
            }
        }

        if (CommonUtils.isNonZero(countTension)) {
            entries.add(new PieEntry(countTension, "Tension"));
            labels.add("Tension");
            color[count] = Color.parseColor("#4E447F");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Tension");
            hashMap.put("count", Integer.toString(countTension));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countTension;
            count++;
            if (countTension > max) {
                max = countTension;
            }
        }

        if (CommonUtils.isNonZero(countLazy)) {
            entries.add(new PieEntry(countLazy, "Lazy"));
            labels.add("Lazy");
            color[count] = Color.parseColor("#AD62AD");

            // prepare Hashmap of each entries of categories. Its easy to display on a listview created for custom view.
            HashMap hashMap = new HashMap();
            hashMap.put("name", "Lazy");
            hashMap.put("count", Integer.toString(countLazy));
            hashMap.put("color", Integer.toString(color[count]));
            statisticsList.add(hashMap);

            total += countLazy;
            count++;
            if (countLazy > max) {
                max = countLazy;
            }
        }

        // The data set is wrapped first and configured afterwards; the changes apply because
        // PieData holds this object itself.
        PieDataSet dataset = new PieDataSet(entries, "");
        // instantiate pie data object now
        PieData data = new PieData(dataset);
        dataset.setValueTextSize(12f);
        dataset.setColors(color);
        dataset.setDrawValues(false);

        pieChart.setCenterText("");
        pieChart.setData(data);
        pieChart.getLegend().setWordWrapEnabled(true);
        pieChart.animateY(3000);


        // undo all highlights
        pieChart.highlightValues(null);

        // Setting label
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setEntryLabelTextSize(12f);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pieChart.setCenterText("");
            }
        }, 4000);

        updateStatistics(statisticsList, max);


        // show the incidents of the selected mood in a popup
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d(TAG, "onValueSelected: " + e);
                // labels is never reassigned, so the anonymous listener can capture it; it lists
                // the non-zero negative emotions in slice order.
                selectedMood = labels.get((int) h.getX());
                newList = new ArrayList<Mood>();
                // Same filter as on the positive chart; a tap on Angry collects every Angry mood.
                for (int i = 0; i < myMoodList.size(); i++) {
                    Mood mood = myMoodList.get(i);
                    if (CommonUtils.equalIgnoreCase(mood.getMainEmotion(), selectedMood)) {
                        newList.add(mood);
                    }
                }

                onShowPopup(pieChart.getRootView());

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the next item, which reruns the fetch with the current fields.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home mirrors onBackPressed: from a detail chart it rebuilds the split from the
                // stored counts, otherwise it closes the screen.
                if (isInsideMood) {
                    prepareValuesForGraph();
                    isInsideMood = Boolean.FALSE;
                } else {
                    finish();
                }
                break;
            case R.id.next:
                // Fetches again with whatever dates are in the text fields and the current
                // user_id; the chart changes only if the fetch succeeds.
                new FetchAllMoods().execute();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    // opens a popup view to show the detail of mood incidents
    private void onShowPopup(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow supplies the container.
        View inflatedView = inflater.inflate(R.layout.popup_detail_incident, null,
                false);
        ListView listView = (ListView) inflatedView.findViewById(R.id.moodComments);
        ImageView imgMood = (ImageView) inflatedView.findViewById(R.id.moodIcon);
        TextView txtMood = (TextView) inflatedView.findViewById(R.id.mood);

        // Heading text and icon both come from AppUtils, keyed by the tapped label.
        txtMood.setText(AppUtils.prepareMoodHeadingStatement(selectedMood));
        imgMood.setImageResource(AppUtils.prepareMoodHeadingImage(selectedMood));

        // Assign Adapter to ListView
        GraphIncidentsAdapter graphIncidentsAdapter = new GraphIncidentsAdapter(this, newList, selectedMood, "mood");
        // The adapter gets the newList built by the slice listener just before this call, plus the
        // selected label.
        listView.setAdapter(graphIncidentsAdapter);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int windowHeight = 0; // will set it dynamically as per the screen size.
        int windowWidth = 0;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        windowWidth = displayMetrics.widthPixels;
        windowHeight = displayMetrics.heightPixels;
        // Width and height are taken in pixels from the display metrics, with 50 px less height;
        // the final true makes the window focusable.
        PopupWindow popWindow = new PopupWindow(inflatedView, windowWidth, windowHeight - 50, true);

        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.fb_popup_bg));
        // Together with the background set above, this lets a tap outside or the back key dismiss
        // the popup before back reaches onBackPressed.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Overrides the height given to the constructor, so the popup fills its parent's height.
        popWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);

        // Finally, lets do some animation when the popWindow is shown
        popWindow.setAnimationStyle(R.style.PopupAnimation);

        // Placed at the bottom of the window holding v, raised by 100 px.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);

    }

    @Override
    public void onBackPressed() {
        // Back leaves a detail chart for the split rather than closing the screen.
        if (isInsideMood) {
            prepareValuesForGraph();
            isInsideMood = Boolean.FALSE;
        } else {
            finish();
        }
    }

    // to fetch data based on various start and end dates
    private class FetchAllMoods extends AsyncTask<String, String, String> {
        /**
         * Task-local copies: the dates are read on the main thread, and the moods are parsed into
         * a list of the task's own. doInBackground therefore touches no views and no activity
         * state except user_id.
         */
        JSONArray jsonarray;
        String startDate, endDate;
        ArrayList<Mood> moods;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read here, on the main thread, because views must not be accessed from
            // doInBackground.
            startDate = edtStartDate.getText().toString();
            endDate = edtEndDate.getText().toString();
        }

        @Override
        protected String doInBackground(String... args) {

            List<NameValuePair> para = new ArrayList<NameValuePair>();
            // The id sent is the user_id field: the signed-in user, or the student chosen in the
            // spinner.
            para.add(new BasicNameValuePair("user_id", user_id));
            // The times make the range cover whole days inclusive; equal start and end text asks
            // for every entry from 00:00:00 to 23:59:59 of that day.
            para.add(new BasicNameValuePair("startDate", startDate + " 00:00:00"));
            para.add(new BasicNameValuePair("endDate", endDate + " 23:59:59"));

            Log.d(TAG, "doInBackground: l_Id: " + user_id);
            //displays any error it is caught in data fetching.
            try {
                // Any failure, including a null reply or a missing mood array, throws into the
                // catch below and the method returns null.
                JSONObject jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_MOOD, "POST", para);
                // Parsed into the task's own list; onPostExecute hands it on only when the whole
                // reply was read, and otherwise tells of the failure and keeps the chart shown.
                moods = new ArrayList<Mood>();
                // The reply must hold an array under "mood"; an empty array gives an empty list,
                // which still counts as success and draws an empty chart.
                jsonarray = jsonobject.getJSONArray("mood");
                for (int i = 0; i < jsonarray.length(); i++) {
                    Mood mood = new Mood();
                    jsonobject = jsonarray.getJSONObject(i);
                    // Every key read here must be present, or getString throws. The catch below
                    // then ends parsing as a failure.
                    mood.setEmotion_Id(jsonobject.getString("emotion_id"));
                    mood.setL_Id(jsonobject.getString("user_id"));
                    mood.setMainEmotion(jsonobject.getString("emotion"));
                    mood.setIncident(jsonobject.getString("comment"));
                    mood.setEvent(jsonobject.getString("event"));
                    mood.setCurrentTime(jsonobject.getString("currentTime"));

                    //arraylist of java objects
                    moods.add(mood);

                }
                // Reached only after every entry has parsed; onPostExecute uses only whether the
                // result is null.
                return "Success";

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(GraphActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Replaced only on success, so the popups filter the same list the counts were taken
            // from.
            myMoodList = moods;
            bifurgateMood(myMoodList);
        }


    }


    // fetch student list
    private class GrabAllStudents extends AsyncTask<String, String, String> {
        /**
         * Unlike FetchAllMoods, this task writes the activity's studentList directly from the
         * background thread.
         */
        JSONArray jsonarray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> para = new ArrayList<NameValuePair>();
            // Asks the server for every user with the role Students.
            para.add(new BasicNameValuePair("role", "Students"));

            Log.d("request!", "starting");
            // Called outside the try, so only the JSONException thrown while parsing is caught
            // below.
            JSONObject jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_ALL_STUDENTS, "POST", para);
            Log.d("hi", "doInBackground: " + jsonobject.toString());
            //displays any error it is caught in data fetching.
            try {
                // Replaced on every run, so a repeated call starts again from the placeholder.
                studentList = new ArrayList<SpinnerWithTag>();
                studentList.clear();
                // The placeholder sits at position 0, so the spinner shows it first; its tag "0"
                // becomes user_id if it is selected.
                studentList.add(new SpinnerWithTag("Select Student", "0")); // Adding for the first time

                jsonarray = jsonobject.getJSONArray("All_Students");
                String selectedStudentName;
                String selectedStudentL_Id;
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    // getting Student name from JSON object
                    selectedStudentName = jsonobject.getString("name");
                    selectedStudentL_Id = jsonobject.getString("l_Id");
                    // Entries whose name fails CommonUtils.isNotNull are skipped, so the spinner
                    // can have fewer students than the reply.
                    if (CommonUtils.isNotNull(selectedStudentName)) {
                        studentList.add(new SpinnerWithTag(selectedStudentName, selectedStudentL_Id));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // When parsing failed, null is returned instead. onPostExecute then tells of it and
            // still builds the adapter from whatever studentList holds, possibly only the
            // placeholder.
            return "Success";

        }

        @Override
        protected void onPostExecute(String sResponse) {
            if (sResponse == null) {
                Toast.makeText(GraphActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
            //Creating the ArrayAdapter instance having the student list
            ArrayAdapter<SpinnerWithTag> adapter = new ArrayAdapter<SpinnerWithTag>(GraphActivity.this, R.layout.spinner_item, studentList);

            //Setting the ArrayAdapter data on the Spinner
            spnAllStudents.setAdapter(adapter);
        }
    }


    // date listeners
    public DatePickerDialog.OnDateSetListener myStartDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picker's month is zero-based, so one is added, and month and day are then padded
            // to two digits. Example: month index 2 and day 5 give "03" and "05".
            String monthText = Integer.toString(monthOfYear + 1);
            String dayText = Integer.toString(dayOfMonth);
            if (monthOfYear + 1 <= 9) {
                monthText = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                dayText = "0" + (dayOfMonth);
            }
            // Writes year-month-day with dashes, which FetchAllMoods extends with a time of day;
            // the year, month and day fields are left as they were.
            edtStartDate.setText(new StringBuilder().append(year)
                    .append("-").append(monthText).append("-").append(dayText));
        }
    };

    public DatePickerDialog.OnDateSetListener myEndDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Same padding as the start listener; the two listeners differ only in the field they
            // write.
            String monthText = Integer.toString(monthOfYear + 1);
            String dayText = Integer.toString(dayOfMonth);
            if (monthOfYear + 1 <= 9) {
                monthText = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                dayText = "0" + (dayOfMonth);
            }
            // Only the text changes; nothing is fetched until the next menu item is chosen.
            edtEndDate.setText(new StringBuilder().append(year)
                    .append("-").append(monthText).append("-").append(dayText));

        }
    };


}
