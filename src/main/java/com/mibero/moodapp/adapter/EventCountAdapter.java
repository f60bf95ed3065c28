/*
 * Lists event names with their counts and, when a row is tapped, opens a full-screen popup of
 * every recorded mood tied to that event. getView binds each row and attaches a click listener.
 * The listener filters the static MoodFragment.myMoodList into newList and sets selectedEvent,
 * then calls onShowPopup, which hands both to a GraphIncidentsAdapter in "event" mode. The popup
 * therefore reads whatever the latest click stored in those two fields.
 */
package com.mibero.moodapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Events;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.fragments.MoodFragment;
import com.mibero.moodapp.utils.CommonUtils;
import com.riontech.staggeredtextgridview.utils.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public class EventCountAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Events> eventCountList = new ArrayList<>();
    private Activity activity;
    private LinearLayout ll;
    private String selectedEvent;
    private ArrayList<Mood> newList = new ArrayList<>();
    private String TAG = "EventCountAdapter";

    public EventCountAdapter(Context context, ArrayList<Events> eventCountList) {
        this.context = context;
        this.eventCountList = eventCountList;
        // The context must be an Activity: the cast throws otherwise, and onShowPopup needs the
        // activity's window manager.
        activity = (Activity) context;
    }

    @Override
    public int getCount() {
        return eventCountList.size();
    }

    @Override
    public Object getItem(int location) {
        // Rows are reached by position only, because getItem returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fragment_event_count, null);
        }

        final Events event = eventCountList.get(position);
        ll = (LinearLayout) convertView.findViewById(R.id.ll);
        // The position goes on the row view so the listener can read it at click time and look up
        // which event that row shows.
        ll.setTag(position);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.selector_items);
        // A new random material colour is applied on every bind, so a row can change colour when
        // it scrolls out and back in.
        drawable.setColorFilter(ColorGenerator.MATERIAL.getRandomColor(), PorterDuff.Mode.SRC_ATOP);
        ll.setBackground(drawable);
        TextView eventName = (TextView) convertView.findViewById(R.id.eventName);
        TextView eventCount = (TextView) convertView.findViewById(R.id.eventCount);
        eventName.setText(event.getEventName());
        eventCount.setText(event.getEventCount());

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                selectedEvent = eventCountList.get(pos).getEventName();
                Log.d(TAG, "onClick: selectedEvent: " + selectedEvent);
                // A fresh list on each click keeps an earlier popup's results apart. Matching
                // ignores case, so a mood with event "meeting" counts for the row "Meeting".
                newList = new ArrayList<>();
                for (int i = 0; i < MoodFragment.myMoodList.size(); i++) {
                    Mood mood = MoodFragment.myMoodList.get(i);
                    Log.d(TAG, "onClick: mood: " + mood.toString());
                    if (CommonUtils.equalIgnoreCase(mood.getEvent(), selectedEvent)) {
                        newList.add(mood);
                    }
                }

                onShowPopup(v);
            }
        });

        return convertView;
    }

    private void onShowPopup(View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.popup_detail_incident, null, false);
        ListView listView = (ListView) inflatedView.findViewById(R.id.moodComments);

        TextView txtMood = (TextView) inflatedView.findViewById(R.id.mood);
        txtMood.setText(selectedEvent);

        // Given "event", GraphIncidentsAdapter checks each mood's event against selectedEvent and
        // shows the mood's main emotion beside the incident.
        GraphIncidentsAdapter graphIncidentsAdapter = new GraphIncidentsAdapter(context, newList, selectedEvent, "event");
        listView.setAdapter(graphIncidentsAdapter);

        // get device size
        Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // set height depends on the device size
        PopupWindow popWindow = new PopupWindow(inflatedView, width, height - 50, true);
        popWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fb_popup_bg));
        // Focusable together with outside-touchable and a background lets a tap outside the popup
        // dismiss it.
        popWindow.setFocusable(true);
        // make it outside touchable to dismiss the popup window
        popWindow.setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the soft keyboard come up over the popup for any text field
        // inside it.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.PopupAnimation);
        // show the popup at the bottom of the screen with some margin
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
    }
}
