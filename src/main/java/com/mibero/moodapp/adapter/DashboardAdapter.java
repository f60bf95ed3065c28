/*
 * Lays out moods in a sectioned RecyclerView list with one section per date string. The second
 * constructor sorts each mood into the row of allMoods whose date matches the mood's formatted
 * day, and records how many slots of each row it filled in moodCountByDate. The section callbacks
 * then read only those two arrays, so allDates, the counts and the grid have to stay in step. The
 * one-argument constructor leaves all three null, and the section callbacks need them.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Mood;
import com.mibero.moodapp.utils.AppUtils;
import com.mibero.moodapp.utils.CommonUtils;
import com.mibero.moodapp.viewholders.MoodItemViewHolder;
import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DashboardAdapter extends SimpleSectionedAdapter<MoodItemViewHolder> {
    private static String TAG = "DashboardAdapter";
    private int title = 0;
    protected String agenda[][] = {
            {"Meeting", "Phone call", "Interview"},
            {"Basket match", "Grocery shopping", "Taking a nap"}};
    private LayoutInflater inflater;
    private Context context;
    private String strCurrentDate;
    Date previousDate;
    ArrayList<Mood> myMoodList;
    ArrayList<String> allDates;
    Mood[][] allMoods;
    int[] moodCountByDate;

    public DashboardAdapter(Context context) {
        this.context = context;
    }

    /**
     * A mood whose day matches no entry of allDates is left out of every section, and a mood
     * matching two equal entries is placed in both rows.
     */
    public DashboardAdapter(Context context, ArrayList<Mood> myMoodList, ArrayList<String> allDates) {
        this.myMoodList = myMoodList;
        this.context = context;
        this.allDates = allDates;
        moodCountByDate = new int[allDates.size()];
        // Each row is as long as the whole mood list, so a row cannot overflow even if every mood
        // falls on one date; with 3 dates and 10 moods the grid holds 30 slots.
        // group the moods by their date, one row per entry of allDates
        allMoods = new Mood[allDates.size()][myMoodList.size()];
        for (Mood mood : myMoodList) {
            for (int i = 0; i < allDates.size(); i++) {
                Date currentDate = AppUtils.convertToDate(mood.getCurrentTime());
                // The key keeps only year, month and day, so moods at 09:00 and 21:30 on the same
                // day share a section; the match against allDates ignores case.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateKey = format.format(currentDate);
                if (CommonUtils.equalIgnoreCase(allDates.get(i), dateKey)) {
                    // moodCountByDate[i] is the next free slot in row i while filling, and
                    // afterwards the row's item count.
                    allMoods[i][moodCountByDate[i]] = mood;
                    moodCountByDate[i] = moodCountByDate[i] + 1;
                }
            }
        }
        Log.d(TAG, "DashboardAdapter: AllMoods: " + allMoods);
    }

    // Sections
    @Override
    protected String getSectionHeaderTitle(int section) {
        // The header text is the date string exactly as it appears in allDates, not reformatted.
        return allDates.get(section);
    }

    @Override
    protected int getSectionCount() {
        return allDates.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return moodCountByDate[section];
    }

    @Override
    protected MoodItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        view = inflater.inflate(R.layout.item_dashboard, parent, false);
        return new MoodItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(MoodItemViewHolder holder, int section, int position) {
        // Bind data to viewholder
        holder.render(allMoods[section][position]);
    }
}
