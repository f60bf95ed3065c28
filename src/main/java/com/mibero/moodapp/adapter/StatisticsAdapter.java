/*
 * Renders a bar chart as a list. Every row shows a name, its raw count and a progress bar whose
 * fill and colour come from the same map entry.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibero.moodapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws one progress bar per entry. Each map needs strings under "count", "name" and "color", and
 * max, the largest count, is the divisor for every percentage, so the largest entry fills its bar.
 */
public class StatisticsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> statisticsList;
    private int max;
    private String TAG = "StatisticsAdapter";

    /**
     * max is used as the divisor as given, so it must be above zero; a zero max makes getView
     * throw ArithmeticException.
     */
    public StatisticsAdapter(Context context, ArrayList<HashMap<String, String>> statisticsList, int max) {
        this.context = context;
        this.statisticsList = statisticsList;
        this.max = max;
    }

    @Override
    public int getCount() {
        return statisticsList.size();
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
            convertView = inflater.inflate(R.layout.item_list_graph_numbers, null);
        }
        HashMap<String, String> resultp = statisticsList.get(position);

        TextView moodName = (TextView) convertView.findViewById(R.id.moodName);
        TextView moodCount = (TextView) convertView.findViewById(R.id.moodCount);
        ProgressBar moodProgress = (ProgressBar) convertView.findViewById(R.id.moodProgress);
        // count must parse as a decimal integer; a missing key or non-numeric text throws
        // NumberFormatException.
        int count = Integer.parseInt(resultp.get("count"));
        // this entry's count in percent of the largest
        int progNum = (count * 100) / max;
        moodName.setText(resultp.get("name"));
        // Integer division truncates the percentage: count 3 with max 12 gives 300 / 12 = 25, and
        // count 1 with max 3 gives 33, not 33.3.
        moodProgress.setProgress(progNum);
        // The colour text goes through parseInt, so an opaque ARGB colour must be stored as its
        // negative signed decimal value. SRC_IN tints the bar's drawable with that colour.
        moodProgress.getProgressDrawable().setColorFilter(
                Integer.parseInt(resultp.get("color")), PorterDuff.Mode.SRC_IN);
        moodCount.setText(resultp.get("count"));
        return convertView;
    }
}
