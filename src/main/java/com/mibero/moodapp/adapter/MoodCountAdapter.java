/*
 * Lists each main emotion with its icon and count. On a tap it opens a full-screen popup headed
 * "You are <emotion> because" that lists every recorded mood with that emotion. The click listener
 * set in getView records selectedMood and filters the static MoodFragment.myMoodList into newList.
 * onShowPopup then builds a GraphIncidentsAdapter in "mood" mode over that list. Each entry of
 * moodCountList is a Mood used only for its image, count and main emotion.
 */
package com.mibero.moodapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.fragments.MoodFragment;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.CommonUtils;

import java.util.ArrayList;

public class MoodCountAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Mood> moodCountList = new ArrayList<>();
    private Activity activity;
    private LinearLayout ll;
    private String selectedMood;
    private ArrayList<Mood> newList = new ArrayList<>();
    private String TAG = "MoodCountAdapter";

    public MoodCountAdapter(Context context, ArrayList<Mood> moodCountList) {
        this.context = context;
        this.moodCountList = moodCountList;
        // The context has to be an Activity; the cast throws otherwise, and the popup uses the
        // activity's window manager.
        activity = (Activity) context;
    }

    @Override
    public int getCount() {
        return moodCountList.size();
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
            convertView = inflater.inflate(R.layout.item_fragment_mood_count, null);
        }

        final Mood mood = moodCountList.get(position);
        ll = (LinearLayout) convertView.findViewById(R.id.ll);
        // The tag carries the row position to the click listener, which looks the emotion up in
        // moodCountList when tapped.
        ll.setTag(position);

        ImageView moodImage = (ImageView) convertView.findViewById(R.id.img);
        TextView moodCount = (TextView) convertView.findViewById(R.id.count);
        TextView moodName = (TextView) convertView.findViewById(R.id.name);
        moodImage.setImageResource(mood.getImage());
        // Integer.toString is needed because TextView.setText(int) would treat a bare count as a
        // string resource id.
        moodCount.setText(Integer.toString(mood.getCount()));
        moodName.setText(mood.getMainEmotion());

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                selectedMood = moodCountList.get(pos).getMainEmotion();
                // Rebuilt on each tap. Matching ignores case, so a mood stored as "happy" joins
                // the "Happy" row.
                newList = new ArrayList<>();
                for (int i = 0; i < MoodFragment.myMoodList.size(); i++) {
                    Mood mood = MoodFragment.myMoodList.get(i);
                    if (CommonUtils.equalIgnoreCase(mood.getMainEmotion(), selectedMood)) {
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
        ImageView imgMood = (ImageView) inflatedView.findViewById(R.id.moodIcon);
        txtMood.setText("You are " + selectedMood + " because");

        // The header icon comes from AppUtils.prepareMoodHeadingImage for the same emotion name
        // shown in the header text.
        imgMood.setImageResource(AppUtils.prepareMoodHeadingImage(selectedMood));

        // In "mood" mode GraphIncidentsAdapter checks each mood's main emotion against
        // selectedMood again and shows the event beside each incident.
        GraphIncidentsAdapter graphIncidentsAdapter = new GraphIncidentsAdapter(context, newList, selectedMood, "mood");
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
        popWindow.setFocusable(true);
        // make it outside touchable to dismiss the popup window
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.PopupAnimation);
        // Gravity.BOTTOM with a y of 100 places the popup 100 pixels above the bottom edge of the
        // window holding v.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
    }
}
