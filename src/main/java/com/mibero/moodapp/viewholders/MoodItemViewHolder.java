/*
 * Binds one Mood to a list row in a RecyclerView. The constructor looks up the row's icon and four
 * text views once, and render fills them from the Mood's fields each time the row is reused for
 * another entry.
 */
package com.mibero.moodapp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.utils.AppUtils;

public class MoodItemViewHolder extends RecyclerView.ViewHolder {

    TextView title,event,desc,time;
    ImageView emoticon;

    public MoodItemViewHolder(View view){
        super(view);

        // Looking the views up here, not in render, means a recycled row skips the findViewById
        // searches on every rebind.
        emoticon = (ImageView) view.findViewById(R.id.emoticon);
        title = (TextView) view.findViewById(R.id.title);
        event = (TextView) view.findViewById(R.id.event);
        desc = (TextView) view.findViewById(R.id.desc);
        time = (TextView) view.findViewById(R.id.time);
    }

    public void render(Mood mood){
        // The main emotion string both chooses the icon resource and becomes the title, so the two
        // always match.
        int imageId = AppUtils.prepareMoodHeadingImage(mood.getMainEmotion());
        emoticon.setImageResource(imageId);
        title.setText(mood.getMainEmotion());
        event.setText(mood.getEvent());
        desc.setText(mood.getIncident());
        time.setText(mood.getCurrentTime());
    }
}
