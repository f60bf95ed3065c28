/*
 * Shows a two-page tabbed screen: a ViewPager fed by the inner SectionsPagerAdapter, a
 * PagerSlidingTabStrip bound to that pager for the tab titles, and a toolbar whose Up arrow closes
 * the activity. The adapter reads the "role" string from the private preferences file each time it
 * is asked for its count or a title, and builds each page as a BigTalkFragment from its position.
 * onCreate opens the preferences before the adapter can be queried, and sets the adapter on the
 * pager before handing the pager to the tab strip, which reads the pager's adapter when bound.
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
import com.mibero.moodapp.fragments.BigTalkFragment;

public class BigTalkActivity extends AppCompatActivity {

    /**
     * Name of the preferences file holding "role"; CalendarActivity opens a file by the same name.
     */
    private static String filename = "MoodAppKey";
    private  SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Read by the adapter's getCount and getPageTitle, so it must be assigned in onCreate before
     * the pager gets its adapter.
     */
    private SharedPreferences someData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_talk);
        someData = getSharedPreferences(filename, MODE_PRIVATE);
        // Setup the PagerSlidingTabStrip
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // setup action bar for tabs
        setupActionBar();
        // Keeps the soft keyboard hidden when this screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        viewPager.setAdapter(mSectionsPagerAdapter);
        // Converts 4 dp to pixels with the device density, e.g. density 2.0 gives 8 px; the int
        // cast drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);

    }

    /**
     * Uses the layout's Toolbar as the support action bar and shows the Up arrow, which reaches
     * onOptionsItemSelected as android.R.id.home; it needs setContentView to have run so the
     * toolbar can be found.
     */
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
        // Up/Home closes this screen.
        // Returning true consumes the Up click. Any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The role picks one of these three arrays; all now hold the same two titles, so every
         * role sees two pages named alike.
         */
        private final String[] AM_TITLES = {"Unanswered", "Answered"};
        private final String[] P_TITLES = {"Unanswered", "Answered"};
        private final String[] S_TITLES = {"Unanswered", "Answered"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Roles are compared ignoring case; a missing role defaults to "" and falls to the
            // last branch, which uses the student titles. Position must be below getCount, or the
            // array index throws.
            if(someData.getString("role", "").equalsIgnoreCase("Admin")||
                    someData.getString("role", "").equalsIgnoreCase("Mentor"))
            {
                return AM_TITLES[position];
            }
            else if(someData.getString("role", "").equalsIgnoreCase("Student"))
            {

                return S_TITLES[position];
            }
            else if(someData.getString("role", "").equalsIgnoreCase("Parent"))
            {
                return P_TITLES[position];
            }
            else
            {
                return S_TITLES[position];
            }

        }

        /**
         * Mirrors the branches of getPageTitle so the count and titles come from the same array;
         * with the current arrays each branch returns 2.
         */
        @Override
        public int getCount() {
            if(someData.getString("role", "").equalsIgnoreCase("Admin")||
                    someData.getString("role", "").equalsIgnoreCase("Mentor"))
            {
                return AM_TITLES.length;
            }
            else if(someData.getString("role", "").equalsIgnoreCase("Student"))
            {
                return S_TITLES.length;
            }
            else if(someData.getString("role", "").equalsIgnoreCase("Parent"))
            {
                return P_TITLES.length;
            }
            else
            {
                return S_TITLES.length;
            }

        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 each get a new BigTalkFragment; FragmentPagerAdapter calls this
            // only when its manager holds no fragment for that position.
            return BigTalkFragment.newInstance(position);
        }
    }

}
