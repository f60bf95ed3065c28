/*
 * Shows the mood incidents of one popup, filtered by either main emotion or event depending on
 * caller. Each row compares one field of its mood with selectedMood. With caller "mood" it checks
 * the main emotion and labels the event; with caller "event" it checks the event and labels the
 * main emotion. Rows that fail the check are collapsed with GONE but still counted by getCount.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.utils.CommonUtils;
import com.mibero.moodapp.utils.DateAndTimeUtil;

import java.util.ArrayList;

public class GraphIncidentsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Mood> moodList;
    private String selectedMood;
    private String caller;

    /**
     * selectedMood holds an emotion or an event name, as caller dictates. caller is compared
     * ignoring case, and any value other than "mood" or "event" leaves every row as inflated or
     * recycled.
     */
    public GraphIncidentsAdapter(Context context, ArrayList<Mood> moodList, String selectedMood, String caller) {
        this.context = context;
        this.moodList = moodList;
        this.selectedMood = selectedMood;
        this.caller = caller;
    }

    @Override
    public int getCount() {
        return moodList.size();
    }

    @Override
    public Object getItem(int location) {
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
            convertView = inflater.inflate(R.layout.item_popup_mood_incidents, null);
        }

        TextView txtComment = (TextView) convertView.findViewById(R.id.comment);
        TextView txtDate = (TextView) convertView.findViewById(R.id.date);
        TextView txtEvent = (TextView) convertView.findViewById(R.id.event);
        TextView txtCaller = (TextView) convertView.findViewById(R.id.caller);

        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);

        final Mood mood = moodList.get(position);
        if(CommonUtils.equalIgnoreCase(caller, "mood")) {
            // A recycled row may have been hidden for an earlier mood, so both outcomes set the
            // visibility explicitly.
            if (CommonUtils.equalIgnoreCase(mood.getMainEmotion(), selectedMood)) {
                ll.setVisibility(View.VISIBLE);
                txtComment.setText(mood.getIncident());
                txtDate.setText(DateAndTimeUtil.getUIDateFormat(context, mood.getCurrentTime()));
                txtEvent.setText(mood.getEvent());
                txtCaller.setText("Event  -");
            } else {
                ll.setVisibility(View.GONE);
            }
        }
        if(CommonUtils.equalIgnoreCase(caller, "event")) {
            if (CommonUtils.equalIgnoreCase(mood.getEvent(), selectedMood)) {
                ll.setVisibility(View.VISIBLE);
                txtComment.setText(mood.getIncident());
                txtDate.setText(DateAndTimeUtil.getUIDateFormat(context, mood.getCurrentTime()));
                // In this mode the txtEvent view carries the main emotion, so its label reads
                // "Mood  -" to match.
                txtEvent.setText(mood.getMainEmotion());
                txtCaller.setText("Mood  -");
            } else {
                ll.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
