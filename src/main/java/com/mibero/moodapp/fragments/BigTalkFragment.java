/*
 * Shows a user's questions in one of two tabs, with tab 0 listing the unanswered questions and tab
 * 1 the answered ones. newInstance stores the tab index in the arguments. onCreate opens the
 * preferences, and onCreateView inflates the tab's layout and, when the device is online, starts a
 * background fetch. The fetch posts the stored user id, parses the allQuestions array and, on
 * success, replaces the static questionList. It then splits that list into the static answered and
 * unanswered lists and binds the matching adapter. Because these lists and adapters are static,
 * every instance of either tab shares them, and each fetch that completes overwrites them.
 */
package com.mibero.moodapp.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.mibero.moodapp.R;
import com.mibero.moodapp.adapter.AnsweredAdapter;
import com.mibero.moodapp.adapter.UnAnsweredAdapter;
import com.mibero.moodapp.beans.Questions;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.CommonUtils;
import com.mibero.moodapp.utils.JSONfunctions;
import com.mibero.moodapp.utils.QueryMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Big talk fragments
 */
public class BigTalkFragment extends Fragment {

    /**
     * The key under which newInstance stores the tab index and from which onCreateView reads it
     * back.
     */
    private static final String ARG_POSITION_NUMBER = "section_number";
    /**
     * Static, so it is shared by all instances, and each call to onCreateView overwrites it with
     * that fragment's own tab.
     */
    private static int position;
    private static String filename = "MoodAppKey";
    private static String TAG = "BigTalkFragment";

    /**
     * These are shared by both tabs; each successful fetch replaces questionList and rebuilds
     * answered and unanswered from it.
     */
    public static ArrayList<Questions> questionList = null;
    public static ArrayList<Questions> unanswered = null;
    public static ArrayList<Questions> answered = null;

    /**
     * Each display call replaces these with a new adapter built on the freshly split list.
     */
    public static UnAnsweredAdapter unAnsweredAdapter;
    public static AnsweredAdapter answeredAdapter;

    /**
     * This stays null when the device is offline or the position is neither 0 nor 1, and
     * onCreateView then returns that null, so the fragment shows no view.
     */
    private View view = null;
    private Context context;
    private SharedPreferences someData;
    private ListView unansweredQuestions;
    private ExpandableListView answeredQuestions;


    /**
     * Static method called to create the fragment of the desired tab
     *
     * @param position Selected position of tab
     * @return Returns fragment of tab
     */
    public static BigTalkFragment newInstance(int position) {
        // The position travels in the arguments Bundle, which Android keeps when it recreates the
        // fragment, so onCreateView can still read the position after a restore.
        BigTalkFragment fragment = new BigTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION_NUMBER, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for the preferences, the toasts and both
        // adapters.
        context = getActivity();
        // The same file name must be used wherever user_id is written.
        someData = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This requires the fragment to have been built through newInstance; without arguments,
        // getArguments returns null and this line throws.
        position = getArguments().getInt(ARG_POSITION_NUMBER);
        Log.d(TAG, "onCreateView: position: " + Integer.toString(position));

        // When the device is offline, nothing is inflated and no fetch starts.
        if (AppUtils.isOnline(context)) {
            if (position == 0) {
                view = inflater.inflate(R.layout.fragment_unanswered_questions, container, false);
                // The list view is looked up before the task starts, so that onPostExecute has a
                // view to bind the adapter to.
                unansweredQuestions = (ListView) view.findViewById(R.id.unanswered_question);

                // Either branch starts a new fetch, so the list is reloaded from the server every
                // time the view is created, even when questionList already holds data.
                if (questionList == null) {
                    new FetchAllQuestions().execute();
                } else {
                    new FetchAllQuestions().execute();
                }

            } else if (position == 1) {
                Log.d(TAG, "onCreateView: inside");
                view = inflater.inflate(R.layout.fragment_answered_questions, container, false);
                answeredQuestions = (ExpandableListView) view.findViewById(R.id.answered_question);

                // As in tab 0, both branches fetch again, here with the task that ends by showing
                // the answered list.
                if (questionList == null) {
                    new FetchQuestionsForAnsweredTab().execute();
                } else {
                    new FetchQuestionsForAnsweredTab().execute();
                }
            }
        }
        return view;
    }

    /**
     * Splits the questions into answered and unanswered ones and shows the unanswered ones
     *
     * @param questionsList List of all questions
     * @param tab           Tab the list is split for
     */
    private void bifurgateQuestions(ArrayList<Questions> questionsList, int tab) {
        // This placeholder is replaced by the loop on each pass, so the object it starts with is
        // never added to a list.
        Questions question = new Questions();
        // Both lists are built fresh, so questions from an earlier fetch never linger; a question
        // goes to unanswered when CommonUtils.isNull accepts its answer id, and to answered
        // otherwise.
        unanswered = new ArrayList<>();
        answered = new ArrayList<>();

        for (int i = 0; i < questionsList.size(); i++) {
            question = questionsList.get(i);
            if (CommonUtils.isNull(question.getAnswerId())) {
                unanswered.add(question);
            } else {
                answered.add(question);
            }
        }
        // Only the unanswered list is shown here, though the answered list is also rebuilt so the
        // other tab's shared data stays current.
        displayUnansweredQuestions();
    }

    /**
     * This does the same split as bifurgateQuestions, but ends by showing the answered list for
     * tab 1.
     */
    private void bifurgateQuestionsForAnsweredTab(ArrayList<Questions> questionsList, int tab) {
        Questions question = new Questions();
        unanswered = new ArrayList<>();
        answered = new ArrayList<>();

        for (int i = 0; i < questionsList.size(); i++) {
            question = questionsList.get(i);
            if (CommonUtils.isNull(question.getAnswerId())) {
                unanswered.add(question);
            } else {
                answered.add(question);
            }
        }
        displayAnsweredQuestion();
    }


    /**
     * This method will display all the unanswered queries in messages on the UI
     */
    private void displayUnansweredQuestions() {
        // The adapter needs the list view found in onCreateView for tab 0, so this runs only after
        // that view exists.
        unAnsweredAdapter = new UnAnsweredAdapter(context, unanswered);
        unansweredQuestions.setAdapter(unAnsweredAdapter);
        unAnsweredAdapter.notifyDataSetChanged();
    }


    /**
     * This method will display all the answered queries in messages on the UI
     */
    private void displayAnsweredQuestion() {
        // This binds the answered questions to the expandable list that onCreateView found for tab
        // 1.
        answeredAdapter = new AnsweredAdapter(context, answered);
        answeredQuestions.setAdapter(answeredAdapter);

        // ListView Group expand listener
        answeredQuestions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // ListView Group collapse listener
        answeredQuestions.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // ListView on child click listener
        answeredQuestions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Returning false leaves the child click unconsumed, so the expandable list's default
            // click handling still runs.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });
        answeredAdapter.notifyDataSetChanged();
    }

    /**
     * Background Async Task to fetch all questions for the answered tab
     */
    private class FetchQuestionsForAnsweredTab extends AsyncTask<String, String, String> {

        /**
         * The task's own parse results; they reach the shared questionList only in onPostExecute,
         * and only when that task succeeded.
         */
        JSONArray jsonarray;
        ArrayList<Questions> questions;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetching questions
         */
        protected String doInBackground(String... args) {
            // The stored user id is sent as l_Id, and "0" is sent when no id has been saved under
            // user_id.
            List<NameValuePair> para = new ArrayList<NameValuePair>();
            para.add(new BasicNameValuePair("l_Id", someData.getString("user_id", "0")));
            Log.d(TAG, "doInBackground: l_Id: " + someData.getString("user_id", "0"));

            try {
                // This runs on the background thread, so the network call does not block the UI.
                JSONObject jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_QUESTIONS, "POST", para);
                // Parsed into the task's own list; onPostExecute hands it on to questionList only
                // when the whole reply was read, and otherwise tells of the failure.
                questions = new ArrayList<>();
                // If the reply lacks allQuestions, or the request gave no object, the exception is
                // caught below and the task returns null.
                jsonarray = jsonobject.getJSONArray("allQuestions");


                // A missing key makes getString throw, which ends the loop as a failure.
                for (int i = 0; i < jsonarray.length(); i++) {
                    Questions question = new Questions();
                    // The reply variable is reused for each array element, which is safe because
                    // the array has already been taken out of it.
                    jsonobject = jsonarray.getJSONObject(i);

                    question.setQuestionId(jsonobject.getString("question_Id"));
                    question.setQuestion(jsonobject.getString("question"));
                    question.setAnswer(jsonobject.getString("answer"));
                    question.setAnswerId(jsonobject.getString("answerId"));
                    question.setUserId(jsonobject.getString("userId"));
                    questions.add(question);
                }
                // Any non-null value counts as success, since onPostExecute checks only for null.
                return "Success";
            } catch (final Exception e) {
                // Any failure in the request or the parsing ends here, returns null and leads to
                // the server error toast.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task show the answered questions
         **/
        protected void onPostExecute(String result) {
            // This runs on the UI thread, so it may show a toast and touch the list views.
            if (result == null) {
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Replacing the shared list only on success means that a failed fetch leaves the
            // earlier questions in place.
            questionList = questions;
            // The tab argument does not change which list gets shown; this path always shows the
            // answered questions.
            bifurgateQuestionsForAnsweredTab(questionList, 0);
        }
    }


    /**
     * Background Async Task to fetch all questions for the unanswered tab
     */
    private class FetchAllQuestions extends AsyncTask<String, String, String> {

        /**
         * These work as in the answered-tab task: the results are filled on the background thread
         * and read in onPostExecute.
         */
        JSONArray jsonarray;
        ArrayList<Questions> questions;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetching questions
         */
        protected String doInBackground(String... args) {
            List<NameValuePair> para = new ArrayList<NameValuePair>();
            // As in the other task, the l_Id sent falls back to "0" when user_id is not stored.
            para.add(new BasicNameValuePair("l_Id", someData.getString("user_id", "0")));
            Log.d(TAG, "doInBackground: l_Id: " + someData.getString("user_id", "0"));

            try {
                // This runs off the UI thread and uses the same endpoint and parameters as the
                // answered-tab fetch.
                JSONObject jsonobject = JSONfunctions.makeHttpRequest(QueryMapper.URL_FETCH_QUESTIONS, "POST", para);
                questions = new ArrayList<>();
                // A missing array or a null reply throws and is caught below, which makes the
                // result null.
                jsonarray = jsonobject.getJSONArray("allQuestions");


                // Each element must carry all five keys; one missing key fails the whole fetch
                // rather than skipping that question.
                for (int i = 0; i < jsonarray.length(); i++) {
                    Questions question = new Questions();
                    jsonobject = jsonarray.getJSONObject(i);

                    question.setQuestionId(jsonobject.getString("question_Id"));
                    question.setQuestion(jsonobject.getString("question"));
                    question.setAnswer(jsonobject.getString("answer"));
                    question.setAnswerId(jsonobject.getString("answerId"));
                    question.setUserId(jsonobject.getString("userId"));
                    questions.add(question);
                }
                // The exact text is not checked later; only a non-null result counts as success.
                return "Success";
            } catch (final Exception e) {
                // On failure the task returns null, so onPostExecute shows the error toast and
                // leaves the shared lists untouched.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task show the unanswered questions
         **/
        protected void onPostExecute(String result) {
            // A null result means the fetch or the parsing failed, so only the toast is shown and
            // the old list stays on screen.
            if (result == null) {
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // On success, the shared list is replaced before the split, so both tabs' lists come
            // from this reply.
            questionList = questions;
            bifurgateQuestions(questionList, 0);
        }
    }

}
