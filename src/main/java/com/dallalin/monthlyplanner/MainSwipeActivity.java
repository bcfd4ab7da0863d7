package com.dallalin.monthlyplanner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


/**
 * *Main activity hosting the ViewPager and its related stuff<p>
 * Methods/classes:
 * <ul>
 *<li> Main super class  ({@link #onCreate onCreate} method).
 *<li> Implemented view pager class {@link MyPagerAdapter MyPagerAdapter} (extended from {@link SmartFragmentStatePagerAdapter SmartFragmentStatePagerAdapter}).
 *</ul>
 */

public class MainSwipeActivity extends AppCompatActivity {

    private ListView listView;
    DB_Helper dbHelper;
    public final static String KEY_EXTRA_TEST_ID = "KEY_EXTRA_TEST_ID";

    private SmartFragmentStatePagerAdapter adapterViewPager;

    /**
     * Main super class
     * <p>Sets layout, Defines Fragment to use.
     * Sets screen to correct selection defined by either parsed intent extra, or based on current month (January is "0", February is "1", etc.)</p>
     * @param savedInstanceState Bundle of saved instance states (from {@link AppCompatActivity#onCreate(Bundle)}
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_swipe);

        //Setting up the view pager
        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());

        // Keeps three pages on each side alive, so up to seven of the twelve month fragments can
        // exist at once, each with its own database cursor.
        vpPager.setOffscreenPageLimit(3);//Optimization to render several Fragments around the current
        vpPager.setAdapter(adapterViewPager);

        //This is required to set the view pager to the correct month at startup.
        DateFormat dateFormat = new SimpleDateFormat("M");
        Date date = new Date();
        Log.d("Month", dateFormat.format(date));//really just logging month number
        String month = dateFormat.format(date);


        // The "previousFragment" extra is a zero-based page index sent as a String by
        // MonthFragment (monthNumber - 1). parseInt throws if the extra is not numeric.
        if (getIntent().hasExtra("previousFragment")){
            vpPager.setCurrentItem(Integer.parseInt(getIntent().getExtras().getString("previousFragment")), false);
        }else {
            // Converts the one-based month to the zero-based page index. December ("12") becomes
            // page 11.
            vpPager.setCurrentItem((Integer.parseInt(month) - 1), false);
        }



    //End of onCreate
    }




//-------MyPagerAdapter class extended from SmartFragmentStatePagerAdapter------------------------|

    /**
     * Implemented ViewPager class extended from {@link SmartFragmentStatePagerAdapter SmartFragmentStatePagerAdapter}.
     * Provides one {@link MonthFragment MonthFragment} per month, each with the date range used for its SQL call.
     * */

    public static class MyPagerAdapter extends SmartFragmentStatePagerAdapter {
        /**
         * Must equal the number of cases handled in getItem. Any position outside 0..11 gets null.
         */
        private static int NUM_ITEMS = 12;//number of pages in viewPager


        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns the fragment to display for that page

        @Override
        public Fragment getItem(int position) {
            // The year is read each time a page is created, so pages rebuilt after a year change
            // pick up the new year.
            Calendar now = Calendar.getInstance();
            int i = now.get(Calendar.YEAR);
            String sYear = String.valueOf(i);
            sYear = sYear.substring(2);
            Log.d("shortYear: ", sYear);
            // Each range is raw SQL text that the database helper inserts into its query. It ends
            // with "ORDER BY", so the caller must append a sort column. Dates are stored as MM/dd/yy
            // text, so each pattern matches every day of its month in this year only.
            String januaryRange = " LIKE '01/__/" + sYear + "'  ORDER BY ";
            String februaryRange = " LIKE '02/__/" + sYear + "'  ORDER BY ";
            String marchRange = " LIKE '03/__/" + sYear + "'  ORDER BY ";
            String aprilRange = " LIKE '04/__/" + sYear + "'  ORDER BY ";
            String mayRange = " LIKE '05/__/" + sYear + "'  ORDER BY ";
            String juneRange = " LIKE '06/__/" + sYear + "'  ORDER BY ";
            String julyRange = " LIKE '07/__/" + sYear + "'  ORDER BY ";
            String augustRange = " LIKE '08/__/" + sYear + "'  ORDER BY ";
            String septemberRange = " LIKE '09/__/" + sYear + "'  ORDER BY ";
            String octoberRange = " LIKE '10/__/" + sYear + "'  ORDER BY ";
            String novemberRange = " LIKE '11/__/" + sYear + "'  ORDER BY ";
            String decemberRange = " LIKE '12/__/" + sYear + "'  ORDER BY ";

            // The second argument is the one-based month as a String. MonthFragment subtracts one
            // from it to get back to this position.
            switch (position) {
                case 0:	//month name                        passes current fragment's month value to the Fragment               //range needed for SQL call
                    return MonthFragment.newInstance("january", "1", januaryRange);//january "1"
                case 1:
                    return MonthFragment.newInstance("february", "2", februaryRange);
                case 2:
                    return MonthFragment.newInstance("march", "3", marchRange);
                case 3:
                    return MonthFragment.newInstance("april", "4", aprilRange);
                case 4:
                    return MonthFragment.newInstance("may", "5", mayRange);
                case 5:
                    return MonthFragment.newInstance("june", "6", juneRange);
                case 6:
                    return MonthFragment.newInstance("july", "7", julyRange);
                case 7:
                    return MonthFragment.newInstance("august", "8", augustRange);
                case 8:
                    return MonthFragment.newInstance("september", "9", septemberRange);
                case 9:
                    return MonthFragment.newInstance("october", "10", octoberRange);
                case 10:
                    return MonthFragment.newInstance("november", "11", novemberRange);
                case 11:
                    return MonthFragment.newInstance("december", "12", decemberRange);
                default:
                    return null;
            }


        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }


}
