/*
 * Shows three statistics tabs ("Mood Count", "Event Count", "Average Mood") in a ViewPager under a
 * PagerSlidingTabStrip, with each page a MoodFragment built from its index. SectionsPagerAdapter
 * reads the "role" preference on each title and count request and picks one of three title arrays.
 * All three arrays hold the same titles, so every role sees the same three tabs. Up simply
 * finishes the activity.
 */
package com.mibero.moodapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.astuetz.PagerSlidingTabStrip;
import com.mibero.moodapp.fragments.MoodFragment;

public class StatsActivity extends AppCompatActivity {
    private SharedPreferences someData;
    private static String filename = "MoodAppKey";
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        // Must be assigned before the pager receives the adapter, since the adapter reads someData
        // whenever it is asked for a count or a title.
        someData = getSharedPreferences(filename, MODE_PRIVATE);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        setupActionBar();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pager.setAdapter(mSectionsPagerAdapter);
        // Converts 4 dp to pixels for the current density; at density 2.0 that is 8 px, and the
        // cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // The strip takes its tab count and titles from the pager's adapter, so the adapter has to
        // be set first, as it is above.
        tabs.setViewPager(pager);
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Unlike the mood screens, Up only finishes, returning to whichever screen started
            // this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem only
     * for a position that has no fragment yet.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private final String[] AM_TITLES = {
                "Mood Count", "Event Count", "Average Mood"};

        private final String[] S_TITLES = {
                "Mood Count", "Event Count", "Average Mood"};

        private final String[] P_TITLES = {
                "Mood Count", "Event Count", "Average Mood"};

        @Override
        public CharSequence getPageTitle(int position) {
            // The role is compared case-insensitively, so "mentor" selects AM_TITLES. A missing
            // role reads as "" and falls to the final else.
            if (someData.getString("role", "").equalsIgnoreCase("Admin")
                    || someData.getString("role", "").equalsIgnoreCase("Mentor")) {
                // position stays below 3 because the pager only requests positions under getCount.
                return AM_TITLES[position];
            } else if (someData.getString("role", "").equalsIgnoreCase("Student")) {
                return S_TITLES[position];
            } else if (someData.getString("role", "").equalsIgnoreCase("Parent")) {
                return P_TITLES[position];
            } else {
                return S_TITLES[position];
            }
        }

        @Override
        public int getCount() {
            // Every branch returns 3, so the page count does not depend on role.
            if (someData.getString("role", "").equalsIgnoreCase("Admin")
                    || someData.getString("role", "").equalsIgnoreCase("Mentor")) {
                return AM_TITLES.length;
            } else if (someData.getString("role", "").equalsIgnoreCase("Student")) {
                return S_TITLES.length;
            } else if (someData.getString("role", "").equalsIgnoreCase("Parent")) {
                return P_TITLES.length;
            } else {
                return S_TITLES.length;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Receives 0, 1 or 2, the same index as the tab title at that position.
            return MoodFragment.newInstance(position);
        }
    }

}
