/*
 * Shows a month calendar whose days are colored by the user's moods. onCreate sets up the Caldroid
 * fragment and a listener; each month change clears the previous marks and runs
 * fetchAverageMoodData, which works out the month's start and end date strings on the main thread,
 * posts them with the stored user_id to the mood service in the background, and parses the reply.
 * On success the static averageMoodList is replaced, sortMoodByDate tallies positive and negative
 * moods per day into finalResult, and setCalendarMarks paints each day from those codes. Tapping a
 * date filters averageMoodList to that day and lists the matches in a popup, or shows a toast when
 * there are none.
 */
package com.mibero.moodapp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mibero.moodapp.adapter.SelectedDateMoodsAdapter;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarActivity extends AppCompatActivity {

    // hold a bundle of user data.
    public static String filename = "MoodAppKey";
    private static String TAG = CalendarActivity.class.getSimpleName();
    /**
     * Static; emptied in onCreate and replaced by each fetch that succeeds. The fetch task writes it
     * on the main thread and onSelectDate reads it.
     */
    public static ArrayList<Mood> averageMoodList = null;
    private SharedPreferences someData;
    /**
     * One code per day from sDate to eDate: 0 no data, 1 mostly negative, 2 tie, 3 mostly
     * positive. Its 31 slots let the range span at most 31 days before the index overruns.
     */
    private int[] finalResult;
    private CaldroidFragment caldroidFragment;
    /**
     * Read by the fetch task; onChangeMonth overwrites month and year with Caldroid's values,
     * whose months count from 1, as the +1 in the setup arguments shows.
     */
    private int month, year;
    private Calendar calendar;
    private int day;
    /**
     * Date strings set in onPreExecute, sent to the server, then parsed back into Dates by
     * sortMoodByDate and setCalendarMarks.
     */
    private String sDate, eDate;
    /**
     * Days colored by the last setCalendarMarks, kept so the next month change can clear exactly
     * those marks.
     */
    private List<Date> listOfDates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // setup action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        someData = getSharedPreferences(filename, MODE_PRIVATE);

        listOfDates = new ArrayList<>();
        // The list is static, so it is emptied here so taps before the first fetch find no moods
        // left from an earlier instance.
        averageMoodList = new ArrayList<>();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        caldroidFragment = new CaldroidFragment();
        // On recreation Caldroid's month and options come back under the same key
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0 and Caldroid from 1, so March (2) is passed as 3.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                ArrayList<Mood>  selectedDateMoods = new ArrayList<>();
                // A mood matches only when its parsed time is the very same instant as the tapped
                // Date (compareTo equals 0), not merely the same day.
                for(Mood object: averageMoodList){
                    String moodTime = object.getCurrentTime();
                    if((AppUtils.convertToDate(moodTime)).compareTo(date)==0) {
                        selectedDateMoods.add(object);
                    }
                }
                // The popup reads element 0 for its heading, so it is only shown for a non-empty
                // list.
                if(selectedDateMoods.size()>0) {
                    showMoodsOfSelectedDate(view, selectedDateMoods);
                }
                else
                    Toast.makeText(CalendarActivity.this,"Mood update not done on this date..",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onChangeMonth(int newMonth, int newYear) {
                month = newMonth;
                year = newYear;
                String text = "month: " + month + " year: " + year;
                // Removes the previous month's colors before the new fetch, using the dates saved
                // by setCalendarMarks.
                caldroidFragment.clearBackgroundDrawableForDates(listOfDates);
                caldroidFragment.clearTextColorForDates(listOfDates);
                // An AsyncTask instance runs only once, so each month change starts a new task.
                new fetchAverageMoodData().execute();
                Log.d(TAG, "onChangeMonth: " + text);
            }


            // onCaldroidViewCreated()
            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {
                }
            }
            @Override
            public void onLongClickDate(Date date, View view) {
            }
        };
        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            // Saved under the key that onCreate restores from.
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home closes this screen.
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen; the item still goes on to the default handling, whose result
            // is returned.
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Compares every mood against every day of the range. Slot i of finalResult belongs to the
     * i-th day from sDate, the same walk setCalendarMarks repeats, so both counters stay in step.
     */
    private void sortMoodByDate(ArrayList<Mood> averageMoodList) {
        Date startDate = AppUtils.convertToDate(sDate);
        Date endDate = AppUtils.convertToDate(eDate);
        finalResult = new int[31];
        int counter = 0;
        // Steps to the next day's midnight as convertToDate gives it, which the per-day match
        // below relies on.
        for (Date sd = startDate; !sd.after(endDate); sd = AppUtils.nextDay(sd)) {
            // Example: 2 positive and 2 negative give code 2; 3 and 1 give 3; 0 and 0 give 0; 1
            // and 2 give 1.
            int positiveMood = 0;
            int negativeMood = 0;

            for (Mood object : averageMoodList) {
                String moodTime = object.getCurrentTime();
                if ((AppUtils.convertToDate(moodTime)).compareTo(sd) == 0) {
                    // An emotion counts as positive only when its string equals an entry of
                    // lstPositiveMood; any other value counts as negative.
                    List<String> pm = Arrays.asList(AppUtils.lstPositiveMood);
                    if (pm.contains(object.getMainEmotion()))
                        positiveMood++;
                    else
                        negativeMood++;

                }
            }
            //0 - no date with data ,2 - equal positive and negative mood , 3- positive , 1- negative
            if (positiveMood == negativeMood && positiveMood != 0)
                finalResult[counter] = 2;
            else if (positiveMood > negativeMood)
                finalResult[counter] = 3;
            else if (positiveMood == 0 && negativeMood == 0)
                finalResult[counter] = 0;
            else
                finalResult[counter] = 1;
            counter++;
        }
        // Runs only after every slot for the range is filled, since marking reads them by index.
        setCalendarMarks();
    }

    /**
     * Walks the same date range with its own counter; days coded 0 keep the default look but are
     * still recorded in listOfDates.
     */
    private void setCalendarMarks() {
        if (caldroidFragment != null) {
            Date startDate = AppUtils.convertToDate(sDate);
            Date endDate = AppUtils.convertToDate(eDate);
            Log.d(TAG, "onPostExecute: caldroidFragment not null");
            ColorDrawable red = new ColorDrawable(Color.RED);
            ColorDrawable green = new ColorDrawable(Color.GREEN);
            ColorDrawable yellow = new ColorDrawable(Color.YELLOW);
            int counter = 0;
            // A fresh list replaces the old one, whose dates onChangeMonth has already cleared.
            listOfDates = new ArrayList<>();
            for (Date sd = startDate; !sd.after(endDate); sd = AppUtils.nextDay(sd)) {
                if (finalResult[counter] == 2) {
                    caldroidFragment.setBackgroundDrawableForDate(yellow, sd);
                    caldroidFragment.setTextColorForDate(R.color.text_black_87, sd);
                } else if (finalResult[counter] == 1) {
                    caldroidFragment.setBackgroundDrawableForDate(red, sd);
                    caldroidFragment.setTextColorForDate(R.color.white, sd);
                } else if (finalResult[counter] == 3) {
                    caldroidFragment.setBackgroundDrawableForDate(green, sd);
                    caldroidFragment.setTextColorForDate(R.color.text_black_87, sd);
                }
                listOfDates.add(sd);
                caldroidFragment.refreshView();
                counter++;
            }
        }
    }

    private class fetchAverageMoodData extends AsyncTask<String, String, String> {

        JSONArray jsonarray;
        ArrayList<Mood> moods;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so sDate and eDate are set from the
            // current month and year before the request reads them.
            ArrayList<String> dateRange = AppUtils.prepareStartAndEndDatesWithMonth(month, year);
            sDate = dateRange.get(0);
            eDate = dateRange.get(1);
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> para = new ArrayList<NameValuePair>();
            // Sends "0" when no user_id has been stored.
            para.add(new BasicNameValuePair("user_id", someData.getString("user_id", "0")));
            para.add(new BasicNameValuePair("startDate", sDate));
            para.add(new BasicNameValuePair("endDate", eDate));
            Log.d(TAG, "doInBackground: l_Id: " + someData.getString("user_id", "0"));
            Log.d(TAG, "doInBackground: startDate:Enddate: " + sDate + " : " + eDate);
            JSONObject jsonobject;
            try {

                // Any failure here, such as a null reply, a missing "mood" array or a missing
                // field, lands in the catch and yields null.
                jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_MOOD, "POST", para);
                // Parsed into the task's own list; onPostExecute hands it on only when the whole
                // reply was read, and otherwise tells of the failure.
                moods = new ArrayList<Mood>();

                // Each element must carry all six keys, as getString throws on a missing one.
                jsonarray = jsonobject.getJSONArray("mood");

                for (int i = 0; i < jsonarray.length(); i++) {

                    Mood mood = new Mood();
                    //  Getting Array of Info
                    jsonobject = jsonarray.getJSONObject(i);
                    // Adding values to the list
                    mood.setEmotion_Id(jsonobject.getString("emotion_id"));
                    mood.setL_Id(jsonobject.getString("user_id"));
                    mood.setMainEmotion(jsonobject.getString("emotion"));
                    mood.setIncident(jsonobject.getString("comment"));
                    mood.setEvent(jsonobject.getString("event"));
                    mood.setCurrentTime(jsonobject.getString("currentTime"));
                    moods.add(mood);
                }
                // Only this marker versus null matters; onPostExecute checks for null alone.
                return "Success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On failure the earlier averageMoodList stays, while the calendar marks were already
            // cleared by onChangeMonth.
            if (result == null) {
                Toast.makeText(CalendarActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Replaced on the main thread, where onSelectDate also reads it.
            averageMoodList = moods;
            sortMoodByDate(averageMoodList);

        }
    }

    private void showMoodsOfSelectedDate(View v, ArrayList<Mood> selectedDateMood) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final View inflatedView = inflater.inflate(R.layout.popup_selected_date_mood, null, false);
        final ListView listView = (ListView) inflatedView.findViewById(R.id.moods);
        final TextView txtDate = (TextView)inflatedView.findViewById(R.id.mood);
        // The heading shows the first mood's time string as the server sent it.
        txtDate.setText(selectedDateMood.get(0).getCurrentTime());
        SelectedDateMoodsAdapter selectedDateMoodsAdapter = new SelectedDateMoodsAdapter(CalendarActivity.this,selectedDateMood);
        listView.setAdapter(selectedDateMoodsAdapter);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels;

        // Starts at screen width by height minus 50 pixels; the height is then set to
        // MATCH_PARENT. Focusable so it takes touches and the back key.
        PopupWindow popWindow = new PopupWindow(inflatedView, w, h - 50, true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.fb_popup_bg));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Lets the keyboard show when the popup needs it.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.PopupAnimation);
        // Anchored to the bottom of the window, raised by 100 pixels.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
    }


}
