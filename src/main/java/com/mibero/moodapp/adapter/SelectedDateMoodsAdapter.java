/*
 * Lists every mood it is given, one row each, with the incident text, the main emotion, the event
 * and an emotion icon. Unlike GraphIncidentsAdapter it filters nothing and hides no row.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.utils.AppUtils;

import java.util.ArrayList;

public class SelectedDateMoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Mood> moodList;

    public SelectedDateMoodsAdapter(Context context, ArrayList<Mood> moodList) {
        this.context = context;
        this.moodList = moodList;
    }

    @Override
    public int getCount() {
        // The row count equals the list size. The list is held by reference, so changes to it show
        // after notifyDataSetChanged.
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
            convertView = inflater.inflate(R.layout.iitem_selected_date_mood, null);
        }

        TextView txtComment = (TextView) convertView.findViewById(R.id.comment);
        TextView txtMood = (TextView) convertView.findViewById(R.id.mood);
        TextView txtEvent = (TextView) convertView.findViewById(R.id.event);
        ImageView imgMood = (ImageView) convertView.findViewById(R.id.imgMood);

        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);

        final Mood mood = moodList.get(position);
        // Set visible on every bind, so no row stays hidden whatever visibility the layout starts
        // with.
        ll.setVisibility(View.VISIBLE);
        txtComment.setText(mood.getIncident());
        txtMood.setText(mood.getMainEmotion());
        txtEvent.setText(mood.getEvent());
        // The icon is chosen from the main emotion name by AppUtils.prepareMoodHeadingImage, the
        // same lookup MoodCountAdapter uses for its popup header.
        imgMood.setImageResource(AppUtils.prepareMoodHeadingImage(mood.getMainEmotion()));

        return convertView;
    }
}
