/*
 * Feeds an emotion picker. Each entry is a map whose "text" value is the row label and whose
 * "image" value is a drawable resource id, set as the row's background.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibero.moodapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MainEmotionsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    HashMap<String, Object> resultp;
    ArrayList<HashMap<String, Object>> mainEmotionList;

    /**
     * Leaves mainEmotionList null; getCount and getView need the list from the other constructor.
     */
    public MainEmotionsAdapter(Context context) {
        this.context = context;
    }

    public MainEmotionsAdapter(Context context, ArrayList<HashMap<String, Object>> mainEmotionList) {
          this.mainEmotionList = mainEmotionList;
          this.context = context;
    }

    @Override
    public int getCount() {
        return mainEmotionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, getItem returns the entry's map.
        return mainEmotionList.get(position);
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
            convertView = inflater.inflate(R.layout.item_choose_main_mood, null);
        }
        // resultp is overwritten on every bind, so it reflects only the last row drawn, not a
        // selection.
        resultp = mainEmotionList.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.name);
        nameText.setText((String)resultp.get("text"));

        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        // The Integer cast means the "image" value must be stored as a boxed Integer; any other
        // type throws ClassCastException.
        img.setBackgroundDrawable(context.getResources().getDrawable((Integer)resultp.get("image")));

        return convertView;
    }
}
