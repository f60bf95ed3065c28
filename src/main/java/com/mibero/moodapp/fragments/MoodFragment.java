/*
 * Shows one of three tabs, picked by the index passed to newInstance: a grid of how often each
 * emotion was recorded (0), a grid of event counts (1), or a seven-day bar chart rating each day's
 * mood (2). Each tab posts the stored user_id and a date range to the server in an AsyncTask. It
 * parses the JSON reply off the UI thread and then, back on the UI thread, hands the parsed list
 * to a method that builds the grid or chart inside the inflated view. onCreate must run before
 * onCreateView, because it sets the context, the preferences and the default range that both the
 * tabs and the tasks read. The static lists myMoodList, averageMoodList and moodCount are shared
 * by every instance of the fragment and outlive the view, so tab 0 can redraw from its cached list
 * without a new request. When the device is offline, no layout is inflated and the fragment shows
 * nothing.
 */
package com.mibero.moodapp.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mibero.moodapp.R;
import com.mibero.moodapp.adapter.EventCountAdapter;
import com.mibero.moodapp.adapter.MoodCountAdapter;
import com.mibero.moodapp.beans.Events;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.custom_font.AverageMoodBarDataSet;
import com.mibero.moodapp.custom_font.MyAxisValueFormatter;
import com.mibero.moodapp.custom_font.MyValueFormatter;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.CommonUtils;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the chart gesture and value-selection listeners so that sortMoodByDate can register
 * this fragment on the bar chart; apart from clearing highlights after a gesture, these callbacks
 * only log or do nothing.
 */
public class MoodFragment extends Fragment implements OnChartGestureListener, OnChartValueSelectedListener {

    /**
     * Bundle key under which newInstance stores the tab index; onCreateView reads it back to
     * choose the layout.
     */
    private static final String ARG_POSITION_NUMBER = "section_number";
    /**
     * Static, so every MoodFragment shares one value: whichever view was created last sets it, and
     * bifurgateMood reads that shared value.
     */
    private static int position;
    /**
     * Name of the private SharedPreferences file that the tasks read user_id from, falling back to
     * "0" when the key is absent.
     */
    private static String filename = "MoodAppKey";
    private static String TAG = "GraphActivity";
    /**
     * Static cache of the last successful FetchAllMoods reply; while it is non-null, tab 0 redraws
     * from it instead of fetching again, even though it holds whatever range was fetched last.
     */
    public static ArrayList<Mood> myMoodList = null;
    /**
     * Set only when a fetchAverageMoodData request succeeds; sortMoodByDate rates days from it.
     */
    public static ArrayList<Mood> averageMoodList = null;
    /**
     * Rebuilt from scratch by each call to prepareValuesForMoodCount, with one entry for each
     * emotion whose tally passes CommonUtils.isNonZero.
     */
    public static ArrayList<Mood> moodCount;
    /**
     * Seven per-day ratings from 0 to 3, filled by sortMoodByDate and read by setYAxisValues; slot
     * i becomes the bar at x = i + 1.
     */
    private int[] finalResult;

    private Calendar calendar;
    /**
     * Today's date, captured in onCreateView; every date picker opens on it, not on the date
     * already in its field.
     */
    private int year, month, day;
    private EditText edtStartDate, edtEndDate, edtStartDateEvent, edtEndDateEvent;
    private ImageButton imbStartDate, imbEndDate;
    private Context context;
    private SharedPreferences someData;
    /**
     * Range sent by FetchAllMoods and FetchAllEvents; onCreate sets the defaults and the submit
     * buttons overwrite them from the text fields, while tab 2 reads its own fields directly.
     */
    public String startDate, endDate;
    /**
     * Layout inflated for the current tab; it stays null when offline, and the grid and chart
     * builders look up their widgets in it, so they need the matching tab's layout.
     */
    private View view = null;
    /**
     * Last successful events reply; non-null means tab 1 rebinds it without a new request.
     */
    private ArrayList<Events> myEventList = null;
    /**
     * Looked up and configured in sortMoodByDate; setData and onChartGestureEnd use it afterwards.
     */
    protected BarChart mChart;

    /**
     * Per-emotion tallies plus positive and negative totals; bifurgateMood zeroes and refills them
     * on every call.
     */
    private int countAngry = 0, countHappy = 0, countIrritated = 0, countExcited = 0,
            countEmbarrassed = 0, countCurious = 0, countWorried = 0, countLove = 0,
            countFrustrated = 0, countThoughtful = 0, countBored = 0, countSatisfied = 0,
            countGuilt = 0, countImaginative = 0, countStressed = 0, countShocked = 0,
            countRestless = 0, countMotivated = 0, countTension = 0, countPositiveMood = 0,
            countNegativeMood = 0, countRelaxed = 0, countCreative = 0, countEnergetic = 0,
            countLazy = 0, countConfident = 0;

    private EditText edtStartDateMood;
    private EditText edtEndDateMood;
    private MenuItem fav;

    /**
     * Keeps the tab index in the fragment arguments, which the framework restores when it
     * recreates the fragment, rather than in a constructor parameter.
     */
    public static MoodFragment newInstance(int sectionNumber) {
        MoodFragment fragment = new MoodFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity serves as the context for the toasts, date picker dialogs and
        // adapters created later.
        context = getActivity();
        someData = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

        // Index 0 is the default start and index 1 the default end; tabs 0 and 1 show them in
        // their date fields and send them until the user submits a new range.
        ArrayList<String> dates = AppUtils.prepareStartAndEndOnlyDates();
        startDate = dates.get(0);
        endDate = dates.get(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Read on every view creation, so the static field ends up holding the index of the most
        // recently created tab.
        position = getArguments().getInt(ARG_POSITION_NUMBER);
        Log.d(TAG, "onCreateView: position: " + Integer.toString(position));

        // Today's year, month and day become the starting selection of each date picker opened
        // from this view.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // When AppUtils.isOnline is false, none of the branches runs and view stays null, so no
        // tab content and no fetch happen.
        if (AppUtils.isOnline(context)) {
            if (position == 0) {

                view = inflater.inflate(R.layout.fragment_mood_count, container, false);

                edtStartDateMood = (EditText) view.findViewById(R.id.startDate);
                edtEndDateMood = (EditText) view.findViewById(R.id.endDate);
                imbStartDate = (ImageButton) view.findViewById(R.id.startDateImg);
                imbEndDate = (ImageButton) view.findViewById(R.id.endDateImg);
                Button submit = (Button) view.findViewById(R.id.submit);


                edtStartDateMood.setText(startDate);
                edtEndDateMood.setText(endDate);

                // The first display fetches from the server; later displays reuse the static cache
                // and only recount it.
                if (myMoodList == null) {
                    new FetchAllMoods().execute();
                } else {
                    bifurgateMood(myMoodList);
                }

                // Copies the two fields, edited by hand or by the pickers, into startDate and
                // endDate before starting the task, which then sends them from doInBackground.
                submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startDate = edtStartDateMood.getText().toString();
                        endDate = edtEndDateMood.getText().toString();

                        new FetchAllMoods().execute();
                    }
                });

                // Picking a date only rewrites the text field; nothing is fetched until submit is
                // pressed.
                imbStartDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                myStartDateListenerMood, year, month, day);
                        datePickerDialog.show();
                    }
                });

                imbEndDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                myEndDateListenerMood, year, month, day);
                        datePickerDialog.show();
                    }
                });

            } else if (position == 1) {

                view = inflater.inflate(R.layout.fragment_events_count, container, false);

                edtStartDateEvent = (EditText) view.findViewById(R.id.startDate);
                edtEndDateEvent = (EditText) view.findViewById(R.id.endDate);
                imbStartDate = (ImageButton) view.findViewById(R.id.startDateImg);
                imbEndDate = (ImageButton) view.findViewById(R.id.endDateImg);
                Button submit = (Button) view.findViewById(R.id.submit);


                edtStartDateEvent.setText(startDate);
                edtEndDateEvent.setText(endDate);

                // Same caching rule as the mood tab, but using the instance field, so the cache
                // lasts only as long as this fragment object.
                if (myEventList == null) {
                    new FetchAllEvents().execute();
                } else {
                    callEventAdapter();
                }

                submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startDate = edtStartDateEvent.getText().toString();
                        endDate = edtEndDateEvent.getText().toString();

                        new FetchAllEvents().execute();
                    }
                });

                imbStartDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                myStartDateListenerEvent, year, month, day);
                        datePickerDialog.show();
                    }
                });

                imbEndDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                myEndDateListenerEvent, year, month, day);
                        datePickerDialog.show();
                    }
                });
            } else if (position == 2) {

                // The average tab has no end-date picker: its end field is derived from the start
                // date's week, either below or in myStartDateListener.
                view = inflater.inflate(R.layout.fragment_average_mood, container, false);

                edtStartDate = (EditText) view.findViewById(R.id.startDate);
                edtEndDate = (EditText) view.findViewById(R.id.endDate);
                imbStartDate = (ImageButton) view.findViewById(R.id.startDateImg);
                Button submit = (Button) view.findViewById(R.id.submit);


                imbStartDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                                myStartDateListener, year, month, day);
                        datePickerDialog.show();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // fetchAverageMoodData reads both fields itself in onPreExecute, so this
                        // submit needs no copying step.
                        new fetchAverageMoodData().execute();
                    }
                });

                // Fills in the current week only when the start field is empty, then always
                // fetches, so the chart is drawn as soon as the tab opens.
                if (CommonUtils.isNull(edtStartDate.getText().toString())) {
                    edtStartDate.setText(AppUtils.fetchFirstDayOfWeek(new Date()));
                    edtEndDate.setText(AppUtils.fetchLastDayOfWeek(new Date()));
                }
                new fetchAverageMoodData().execute();

            }
        }

        return view;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

        // un-highlight values after the gesture is finished and no single-tap
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            mChart.highlightValues(null);
    }

    /**
     * Posts user_id, startDate and endDate to the mood URL, parses the "mood" array into Mood
     * objects and, on success, stores them in myMoodList and recounts them; any failure only shows
     * a toast and keeps the previous list.
     */
    private class FetchAllMoods extends AsyncTask<String, String, String> {

        JSONArray jsonarray;
        ArrayList<Mood> moods;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> para = new ArrayList<>();
            // With no stored user_id, the request is sent with the literal "0".
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id","0")));
            para.add(new BasicNameValuePair("startDate", startDate));
            para.add(new BasicNameValuePair("endDate", endDate));
            Log.d(TAG, "doInBackground: l_Id: " + someData.getString("user_id","0"));
            JSONObject jsonobject;

            try {
                jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_MOOD, "POST",
                        para);
                // Parsed into the task's own list; onPostExecute hands it on to myMoodList only
                // when the whole reply was read, and otherwise tells of the failure.
                moods = new ArrayList<>();

                // getJSONArray and each getString throw when their key is missing, so one
                // incomplete element sends control to the catch and the whole reply is dropped.
                jsonarray = jsonobject.getJSONArray("mood");
                Mood mood;
                for (int i = 0; i < jsonarray.length(); i++) {
                    mood = new Mood();
                    // The reply object variable is reused for each array element; the loop needs
                    // only the array after this point.
                    jsonobject = jsonarray.getJSONObject(i);
                    mood.setEmotion_Id(jsonobject.getString("emotion_id"));
                    mood.setL_Id(jsonobject.getString("user_id"));
                    mood.setMainEmotion(jsonobject.getString("emotion"));
                    mood.setIncident(jsonobject.getString("comment"));
                    mood.setEvent(jsonobject.getString("event"));
                    mood.setCurrentTime(jsonobject.getString("currentTime"));
                    moods.add(mood);
                }
                // A non-null return is the success flag that onPostExecute tests; the string
                // itself is not used.
                return "Success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means doInBackground hit an exception, so the moods field may be empty or
            // partly filled and is not published.
            if (result == null) {
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Publishing happens here on the UI thread, so readers of the static cache never see a
            // list that is still being filled.
            myMoodList = moods;
            bifurgateMood(myMoodList);
        }
    }

    /**
     * Tallies each mood by an exact, case-sensitive match on its main emotion name, and names
     * outside the 24 cases fall to default and count nowhere; for example Angry, Happy, Happy and
     * Bored give countAngry 1, countHappy 2 and countBored 1, so negative 2 and positive 2. A null
     * emotion name throws NullPointerException, as a switch on a null String does.
     */
    private void bifurgateMood(ArrayList<Mood> myMoodList) {
        // The tallies are fields that persist across calls, so without this reset a second fetch
        // or redisplay would add onto the earlier counts.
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

        Mood mood;
        for (int i = 0; i < myMoodList.size(); i++) {
            mood = myMoodList.get(i);

            switch (mood.getMainEmotion()) {
                case "Angry":
                    countAngry++;
                    countNegativeMood++;
                    break;

                case "Happy":
                    countHappy++;
                    break;

                case "Irritated":
                    countIrritated++;
                    break;

                case "Excited":
                    countExcited++;
                    break;

                case "Embarrassed":
                    countEmbarrassed++;
                    break;

                case "Curious":
                    countCurious++;
                    break;

                case "Worried":
                    countWorried++;
                    break;

                case "Love":
                    countLove++;
                    break;

                case "Frustrated":
                    countFrustrated++;
                    break;

                case "Thoughtful":
                    countThoughtful++;
                    break;

                case "Bored":
                    countBored++;
                    break;

                case "Satisfied":
                    countSatisfied++;
                    break;

                case "Guilt":
                    countGuilt++;
                    break;

                case "Imaginative":
                    countImaginative++;
                    break;

                case "Stressed":
                    countStressed++;
                    break;

                case "Shocked":
                    countShocked++;
                    break;

                case "Restless":
                    countRestless++;
                    break;

                case "Motivated":
                    countMotivated++;
                    break;

                case "Tension":
                    countTension++;
                    break;

                case "Relaxed":
                    countRelaxed++;
                    break;

                case "Creative":
                    countCreative++;
                    break;

                case "Energetic":
                    countEnergetic++;
                    break;

                case "Lazy":
                    countLazy++;
                    break;

                case "Confident":
                    countConfident++;
                    break;

                default:
                    break;
            }

        }

        // The totals are recomputed from the tallies, replacing anything the switch added to them;
        // twelve emotions count as negative and the other twelve as positive.
        countNegativeMood = countAngry + countBored + countIrritated
                + countEmbarrassed + countWorried + countFrustrated + countGuilt +
                countStressed + countRestless + countTension + countShocked + countLazy;

        countPositiveMood = countHappy + countExcited + countCurious + countLove +
                countThoughtful + countSatisfied + countImaginative + countMotivated +
                countRelaxed + countCreative + countEnergetic + countConfident;

        // Builds and binds the grid from the fresh tallies, which needs view to be the tab 0
        // layout containing main_feelings_mood.
        prepareValuesForMoodCount();
        if (position == 1) {

            prepareValuesForMoodCount();
        }
    }

    /**
     * Turns the tallies into Mood rows for the grid in a fixed order (Angry, Happy, Bored, Excited
     * and so on), not sorted by count, and leaves out emotions whose tally fails
     * CommonUtils.isNonZero. A reply with no moods leaves moodCount empty, so the grid binds an
     * empty list.
     */
    private void prepareValuesForMoodCount() {
        moodCount = new ArrayList<>();
        if (CommonUtils.isNonZero(countAngry)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Angry");
            mood.setCount(countAngry);
            mood.setImage(R.drawable.angry);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countHappy)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Happy");
            mood.setCount(countHappy);
            mood.setImage(R.drawable.happy);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countBored)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Bored");
            mood.setCount(countBored);
            mood.setImage(R.drawable.bored);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countExcited)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Excited");
            mood.setCount(countExcited);
            mood.setImage(R.drawable.excited);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countIrritated)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Irritated");
            mood.setCount(countIrritated);
            mood.setImage(R.drawable.irritated);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countCurious)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Curious");
            mood.setCount(countCurious);
            mood.setImage(R.drawable.curious);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countEmbarrassed)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Embarrassed");
            mood.setCount(countEmbarrassed);
            mood.setImage(R.drawable.embarrassed);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countLove)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Love");
            mood.setCount(countLove);
            mood.setImage(R.drawable.love);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countWorried)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Worried");
            mood.setCount(countWorried);
            mood.setImage(R.drawable.worried);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countThoughtful)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Thoughtful");
            mood.setCount(countThoughtful);
            mood.setImage(R.drawable.thoughtful);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countFrustrated)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Frustrated");
            mood.setCount(countFrustrated);
            mood.setImage(R.drawable.frustrated);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countSatisfied)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Satisfied");
            mood.setCount(countSatisfied);
            mood.setImage(R.drawable.satisfied);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countGuilt)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Guilt");
            mood.setCount(countGuilt);
            mood.setImage(R.drawable.guilt);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countImaginative)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Imaginative");
            mood.setCount(countImaginative);
            mood.setImage(R.drawable.imaginative);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countStressed)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Stressed");
            mood.setCount(countStressed);
            mood.setImage(R.drawable.stressed);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countMotivated)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Motivated");
            mood.setCount(countMotivated);
            mood.setImage(R.drawable.motivated);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countRestless)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Restless");
            mood.setCount(countRestless);
            mood.setImage(R.drawable.restless);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countRelaxed)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Relaxed");
            mood.setCount(countRelaxed);
            mood.setImage(R.drawable.relaxed);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countTension)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Tension");
            mood.setCount(countTension);
            mood.setImage(R.drawable.tension);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countCreative)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Creative");
            mood.setCount(countCreative);
            mood.setImage(R.drawable.creative);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countShocked)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Shocked");
            mood.setCount(countShocked);
            mood.setImage(R.drawable.shocked);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countEnergetic)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Energetic");
            mood.setCount(countEnergetic);
            mood.setImage(R.drawable.energetic);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countLazy)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Lazy");
            mood.setCount(countLazy);
            mood.setImage(R.drawable.lazy);
            moodCount.add(mood);
        }
        if (CommonUtils.isNonZero(countConfident)) {
            Mood mood = new Mood();
            mood.setMainEmotion("Confident");
            mood.setCount(countConfident);
            mood.setImage(R.drawable.confident);
            moodCount.add(mood);
        }
        // findViewById returns null here if view is not a layout with this grid, and setAdapter
        // would then throw.
        GridView mainEmotions = (GridView) view.findViewById(R.id.main_feelings_mood);

        // A new adapter is created on every call and replaces the previous one, so the grid always
        // shows the latest moodCount.
        MoodCountAdapter moodCountAdapter = new MoodCountAdapter(context, moodCount);
        mainEmotions.setAdapter(moodCountAdapter);
        moodCountAdapter.notifyDataSetChanged();
    }

    /**
     * Start-date listener for tab 2: it writes the picked date as yyyy-MM-dd, adding one to the
     * zero-based month and zero-padding month and day, so monthOfYear 2 and dayOfMonth 5 give "03"
     * and "05".
     */
    public DatePickerDialog.OnDateSetListener myStartDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String sMonth = Integer.toString(monthOfYear + 1);
            String sDate = Integer.toString(dayOfMonth);

            if ((monthOfYear + 1) <= 9) {
                sMonth = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                sDate = "0" + dayOfMonth;
            }

            edtStartDate.setText(new StringBuilder().append(year).append("-")
                    .append(sMonth).append("-").append(sDate));

            // The date just written is parsed back and replaced by the first day of its week, and
            // the end field gets that week's last day, so the chart range always spans one
            // AppUtils week.
            String sStartDate = edtStartDate.getText().toString();
            Date startDate = AppUtils.convertToDate(sStartDate);
            edtStartDate.setText(AppUtils.fetchFirstDayOfWeek(startDate));
            edtEndDate.setText(AppUtils.fetchLastDayOfWeek(startDate));
        }
    };

    /**
     * Start-date listener for tab 1, using the same yyyy-MM-dd padding; it only sets the field,
     * and submit copies it into startDate.
     */
    public DatePickerDialog.OnDateSetListener myStartDateListenerEvent = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String sMonth = Integer.toString(monthOfYear + 1);
            String sDate = Integer.toString(dayOfMonth);

            if ((monthOfYear + 1) <= 9) {
                sMonth = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                sDate = "0" + dayOfMonth;
            }

            edtStartDateEvent.setText(new StringBuilder().append(year).append("-")
                    .append(sMonth).append("-").append(sDate));
        }
    };

    /**
     * End-date listener for tab 1; no check keeps the end after the start.
     */
    public DatePickerDialog.OnDateSetListener myEndDateListenerEvent = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String sMonth = Integer.toString(monthOfYear + 1);
            String sDate = Integer.toString(dayOfMonth);

            if ((monthOfYear + 1) <= 9) {
                sMonth = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                sDate = "0" + dayOfMonth;
            }

            edtEndDateEvent.setText(new StringBuilder().append(year).append("-")
                    .append(sMonth).append("-").append(sDate));
        }
    };

    /**
     * Start-date listener for tab 0, formatting the same way; the value is sent only after submit.
     */
    public DatePickerDialog.OnDateSetListener myStartDateListenerMood = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String sMonth = Integer.toString(monthOfYear + 1);
            String sDate = Integer.toString(dayOfMonth);

            if ((monthOfYear + 1) <= 9) {
                sMonth = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                sDate = "0" + dayOfMonth;
            }

            edtStartDateMood.setText(new StringBuilder().append(year).append("-")
                    .append(sMonth).append("-").append(sDate));
        }
    };

    /**
     * End-date listener for tab 0, mirroring the others; its field is read by the mood tab's
     * submit button.
     */
    public DatePickerDialog.OnDateSetListener myEndDateListenerMood = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String sMonth = Integer.toString(monthOfYear + 1);
            String sDate = Integer.toString(dayOfMonth);

            if ((monthOfYear + 1) <= 9) {
                sMonth = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth <= 9) {
                sDate = "0" + dayOfMonth;
            }

            edtEndDateMood.setText(new StringBuilder().append(year).append("-")
                    .append(sMonth).append("-").append(sDate));
        }
    };

    /**
     * Posts the same three parameters to the events URL and parses the "events" array, keeping
     * each name and its count exactly as the server's string; on success it replaces myEventList
     * and rebinds the grid.
     */
    private class FetchAllEvents extends AsyncTask<String, String, String> {

        JSONArray jsonarray;
        ArrayList<Events> events;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> para = new ArrayList<>();
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id","0")));
            para.add(new BasicNameValuePair("startDate", startDate));
            para.add(new BasicNameValuePair("endDate", endDate));
            Log.d(TAG, "doInBackground: l_Id: " + someData.getString("user_id","0"));
            JSONObject jsonobject;

            try {
                jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_EVENTS, "POST",
                        para);
                // Built inside the try, so a failure in the request leaves this null, but
                // onPostExecute returns before reading it.
                events = new ArrayList<>();

                jsonarray = jsonobject.getJSONArray("events");
                Events myEvents;
                for (int i = 0; i < jsonarray.length(); i++) {
                    myEvents = new Events();
                    jsonobject = jsonarray.getJSONObject(i);
                    myEvents.setEventName(jsonobject.getString("event"));
                    myEvents.setEventCount(jsonobject.getString("countEvents"));
                    events.add(myEvents);
                }
                return "Success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On failure the old myEventList and grid stay as they were and only a toast is shown.
            if (result == null) {
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            myEventList = events;
            callEventAdapter();
        }
    }

    /**
     * Binds myEventList to the tab 1 grid with a new adapter; this needs view to be the events
     * layout, and myEventList is non-null on both of its call paths.
     */
    private void callEventAdapter() {
        GridView gridEventCount = (GridView) view.findViewById(R.id.main_feelings_event);

        EventCountAdapter eventCountAdapter = new EventCountAdapter(context, myEventList);
        gridEventCount.setAdapter(eventCountAdapter);
        eventCountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LongPress", "Chart longpressed.");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.i("DoubleTap", "Chart double-tapped.");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("SingleTap", "Chart single-tapped.");
    }

    /**
     * Fling, scale and translate are required by OnChartGestureListener; scaling is switched off
     * on the chart in sortMoodByDate anyway.
     */
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * Nothing is done on selection, and setData disables highlighting, so taps on bars have no
     * visible effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Fetches moods for the week shown in tab 2, appends times to the field dates so the range
     * covers whole days, and hands the reply to sortMoodByDate for rating and drawing.
     */
    private class fetchAverageMoodData extends AsyncTask<String, String, String> {

        JSONArray jsonarray;
        String sDate, eDate;
        ArrayList<Mood> moods;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The fields are read here on the UI thread, since views must not be touched from
            // doInBackground; "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00" and the end becomes
            // "yyyy-MM-dd 23:59:59".
            sDate = edtStartDate.getText().toString() + " 00:00:00";
            eDate = edtEndDate.getText().toString() + " 23:59:59";
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> para = new ArrayList<>();
            // The same user_id lookup and default "0" as the other two tasks.
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id","0")));
            para.add(new BasicNameValuePair("startDate", sDate));
            para.add(new BasicNameValuePair("endDate", eDate));
            Log.d(TAG, "doInBackground: l_Id: " + someData.getString("user_id","0"));
            JSONObject jsonobject;

            try {
                jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_MOOD, "POST",
                        para);
                // Uses the same request and parse as FetchAllMoods, but for the separate static
                // averageMoodList, so the mood grid's list is left alone.
                moods = new ArrayList<>();

                jsonarray = jsonobject.getJSONArray("mood");
                Mood mood;
                for (int i = 0; i < jsonarray.length(); i++) {
                    mood = new Mood();
                    jsonobject = jsonarray.getJSONObject(i);
                    mood.setEmotion_Id(jsonobject.getString("emotion_id"));
                    mood.setL_Id(jsonobject.getString("user_id"));
                    mood.setMainEmotion(jsonobject.getString("emotion"));
                    mood.setIncident(jsonobject.getString("comment"));
                    mood.setEvent(jsonobject.getString("event"));
                    mood.setCurrentTime(jsonobject.getString("currentTime"));
                    moods.add(mood);
                }
                return "Success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On failure the chart is not rebuilt and averageMoodList keeps its earlier value.
            if (result == null) {
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // sortMoodByDate reads the fields again, not sDate and eDate, so editing a field while
            // the request runs changes which days are rated.
            averageMoodList = moods;
            sortMoodByDate(averageMoodList);
        }
    }

    /**
     * Maps slot i of finalResult to a bar at x = i + 1, so the seven bars sit at 1 to 7 inside the
     * x axis range of 0.5 to 7.5; finalResult must already be filled.
     */
    private ArrayList<BarEntry> setYAxisValues(){

        ArrayList<BarEntry> yVals = new ArrayList<> ();

        yVals.add(new BarEntry(1, finalResult[0]));
        yVals.add(new BarEntry(2, finalResult[1]));
        yVals.add(new BarEntry(3, finalResult[2]));
        yVals.add(new BarEntry(4, finalResult[3]));
        yVals.add(new BarEntry(5, finalResult[4]));
        yVals.add(new BarEntry(6, finalResult[5]));
        yVals.add(new BarEntry(7, finalResult[6]));

        return yVals;
    }

    /**
     * Either branch builds the same single AverageMoodBarDataSet with
     * AppUtils.AVERAGE_MOOD_COLORS, hidden values and icons drawn, then replaces the chart's data
     * and redraws; a bar width of 0.9 on bars spaced 1 apart leaves a gap of 0.1 between them.
     */
    private void setData() {

        ArrayList<BarEntry> yVals1 = setYAxisValues();

        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            AverageMoodBarDataSet set1 = new AverageMoodBarDataSet(yVals1, "");

            set1.setDrawIcons(true);

            set1.setColors(AppUtils.AVERAGE_MOOD_COLORS);

            set1.setDrawValues(Boolean.FALSE);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(Typeface.DEFAULT);
            data.setBarWidth(0.9f);
            data.setDrawValues(Boolean.FALSE);
            // Replacing the data, then notifying both the data and the chart, recalculates the
            // axis and bar bounds before invalidate draws.
            mChart.setData(data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }else{
            AverageMoodBarDataSet set1 = new AverageMoodBarDataSet(yVals1, "");

            set1.setDrawIcons(true);

            set1.setColors(AppUtils.AVERAGE_MOOD_COLORS);

            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(Typeface.DEFAULT);
            data.setBarWidth(0.9f);
            data.setDrawValues(Boolean.FALSE);
            mChart.setData(data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
        // Runs after setData has installed data, so getData is non-null; turning highlighting off
        // stops taps from marking a bar.
        mChart.getData().setHighlightEnabled(Boolean.FALSE);

    }

    /**
     * Rates each day from the start field to the end field and then sets up and draws the chart.
     * finalResult has seven slots, one per day starting at index 0, so only the first seven days of
     * a longer range are rated, and none when a field does not hold a date.
     */
    private void sortMoodByDate(ArrayList<Mood> averageMoodList) {

        // Both fields are expected in the format AppUtils.convertToDate parses, and the loop below
        // skips entirely when either gives null.
        String sStartDate = edtStartDate.getText().toString();
        Date startDate = AppUtils.convertToDate(sStartDate);

        String sEndDate = edtEndDate.getText().toString();
        Date endDate = AppUtils.convertToDate(sEndDate);
        int positiveMood=0,negativeMood=0, counter=0;
        Date sd = startDate;
        // A fresh array on each call, so ratings from an earlier week do not carry over.
        finalResult = new int[7];

        // per day: 3 = mostly positive, 2 = balanced, 1 = mostly negative, 0 = no entries
        while (sd != null && endDate != null && !sd.after(endDate) && counter < finalResult.length) {
            positiveMood=0;
            negativeMood=0;
            // Every mood is checked against every day, so the work is the number of days times the
            // number of moods.
            for (Mood mood : averageMoodList) {
                String moodTime = mood.getCurrentTime();

                // A mood counts for this day only when its converted timestamp compares equal to
                // sd, so this relies on convertToDate reducing the stored time the same way it
                // reduces the field text.
                if (AppUtils.convertToDate(moodTime).compareTo(sd) == 0) {

                    // Anything not listed in AppUtils.lstPositiveMood counts as negative here,
                    // including names that bifurgateMood ignores.
                    List<String> PM_List = Arrays.asList(AppUtils.lstPositiveMood);
                    if(PM_List.contains(mood.getMainEmotion()))
                    {
                        positiveMood++;
                    }
                    else
                        negativeMood++;
                }
            }

            // Worked cases: 2 positive and 2 negative give 2; 3 and 1 give 3; 1 and 2 give 1; 0
            // and 0 give 0. The positiveMood != 0 test keeps an empty day out of the balanced
            // case.
            if(positiveMood == negativeMood && positiveMood !=0)
            {
                finalResult[counter] = 2;
            }
            else if(positiveMood > negativeMood)
            {
                finalResult[counter] = 3;
            }
            else
            {
                if (positiveMood == 0 && negativeMood == 0) {
                    finalResult[counter] = 0;
                } else {
                    finalResult[counter] = 1;
                }
            }

            counter++;
            // Steps to the next day's midnight as convertToDate gives it. When the range is shorter
            // than seven days, the later slots keep the 0 that new int[7] starts with and show as
            // empty days.
            sd = AppUtils.nextDay(sd);
        }

        // The chart is looked up and set up again on every fetch, after the ratings are ready, so
        // the view must be the tab 2 layout containing barChart.
        mChart = (BarChart) view.findViewById(R.id.barChart);
        // Registers this fragment as the value listener; onValueSelected is empty and
        // onNothingSelected only logs.
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.setPinchZoom(false);

        // Double-tap zoom and both scale directions are off, together with the disabled pinch
        // zoom, so the seven bars stay at a fixed size.
        mChart.setDoubleTapToZoomEnabled(Boolean.FALSE);
        mChart.setDrawGridBackground(false);

        mChart.getDescription().setEnabled(false);

        mChart.setScaleXEnabled(Boolean.FALSE);
        mChart.setScaleYEnabled(Boolean.FALSE);

        IAxisValueFormatter xAxisFormatter = new MyAxisValueFormatter();
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.SERIF);
        xAxis.setDrawGridLines(false);
        // Half a unit of padding on each side of x = 1 to 7 keeps the first and last bars fully
        // inside the plot.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(7.5f);
        xAxis.setAvoidFirstLastClipping(Boolean.TRUE);

        xAxis.setGranularity(1f); // only intervals of 1 day
        // Labels for x values 1 to 7 come from MyAxisValueFormatter; granularity 1 keeps them on
        // whole numbers matching the bars.
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter yAxisFormatter = new MyValueFormatter();


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.SANS_SERIF);
        leftAxis.setLabelCount(4, Boolean.FALSE);
        // Y labels come from MyValueFormatter, with granularity 1 so they fall only on whole
        // ratings.
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGranularity(1f);
        // The y range 0 to 3 matches the rating scale exactly, so a rating of 3 fills the full
        // height and a day rated 0 has no visible bar.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(3);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis shows labels; the right axis is hidden.
        rightAxis.setEnabled(Boolean.FALSE);


        mChart.getLegend().setEnabled(false);


        // The data goes in last, after the axes are configured, and setData triggers the redraw.
        setData();
    }
}
