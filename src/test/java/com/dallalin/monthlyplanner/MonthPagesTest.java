/*
 * Tests the month pager of MainSwipeActivity. It opens on this month's page, lists only this month
 * and year's rows sorted by date, hides blank notes even on a recycled row view, opens the page
 * named by the previousFragment extra, and lets the rocket start the donate screen. The static
 * MONTH, YEAR and view helpers are shared by the other test classes, and they find the shown page
 * through the adapter's registered fragments.
 */
package com.dallalin.monthlyplanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MonthPagesTest {

    /**
     * Two-digit month (1-based) and year, taken from the clock when the class loads; dates built
     * as MONTH/dd/YEAR match the stored MM/dd/yy form.
     */
    static final String MONTH = new SimpleDateFormat("MM", Locale.US).format(new Date());
    static final String YEAR = new SimpleDateFormat("yy", Locale.US).format(new Date());

    /** The page that the pager shows. */
    static View currentPage(MainSwipeActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpPager);
        SmartFragmentStatePagerAdapter adapter = (SmartFragmentStatePagerAdapter) pager.getAdapter();
        // The adapter keeps the fragment at each live position, so the shown page's view is
        // reached from the pager's current index.
        return adapter.getRegisteredFragment(pager.getCurrentItem()).getView();
    }

    static ListView currentList(MainSwipeActivity activity) {
        return (ListView) currentPage(activity).findViewById(R.id.listView1);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnThisMonthListingItsRowsOfThisYearByDateWithBlankNotesHidden() {
        DB_Helper db = new DB_Helper(RuntimeEnvironment.getApplication());
        // Next month, wrapping December: 12 % 12 + 1 = 1 gives "01", and 3 % 12 + 1 = 4 gives
        // "04".
        String otherMonth = String.format(Locale.US, "%02d", Integer.parseInt(MONTH) % 12 + 1);
        db.insertTestTable("late", MONTH + "/20/" + YEAR, "bring cake");
        db.insertTestTable("early", MONTH + "/03/" + YEAR, "");
        db.insertTestTable("elsewhere", otherMonth + "/05/" + YEAR, "x");
        // Previous year, wrapping the century: (26 + 99) % 100 = 25, and "00" gives "99".
        String lastYear = String.format(Locale.US, "%02d", (Integer.parseInt(YEAR) + 99) % 100);
        db.insertTestTable("last year", MONTH + "/12/" + lastYear, "x");

        MainSwipeActivity activity = Robolectric.buildActivity(MainSwipeActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpPager);
        // Page index is month minus one, so March opens page 2.
        assertEquals(Integer.parseInt(MONTH) - 1, pager.getCurrentItem());

        ListView list = currentList(activity);
        // Only "late" and "early" remain; the row of the other month and the row of the same month
        // last year are both left out.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // "early" is inserted after "late" yet shows first, because rows sort by date.
        assertEquals("early", text(row, R.id.testTableTestName));
        assertEquals(View.GONE, row.findViewById(R.id.testTableNotes).getVisibility());

        // ListView hands the same row view on to the next row: its notes must show again
        row = list.getAdapter().getView(1, row, list);
        assertEquals(MONTH + "/20/" + YEAR, text(row, R.id.testTableDate));
        assertEquals("bring cake", text(row, R.id.testTableNotes));
        assertEquals(View.VISIBLE, row.findViewById(R.id.testTableNotes).getVisibility());
    }

    @Test
    public void previousFragmentExtraOpensThatPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSwipeActivity.class)
                .putExtra("previousFragment", "4");
        MainSwipeActivity activity = Robolectric.buildActivity(MainSwipeActivity.class, intent).setup().get();
        // Extra "4" opens page 4, which is May under the month-minus-one numbering.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());
    }

    @Test
    public void rocketOpensTheDonateScreen() {
        MainSwipeActivity activity = Robolectric.buildActivity(MainSwipeActivity.class).setup().get();
        currentPage(activity).findViewById(R.id.rocket1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(donateActivity.class.getName(), started.getComponent().getClassName());

        donateActivity donate = Robolectric.buildActivity(donateActivity.class, started).setup().get();
        // The content frame's first child is the layout root, and the root's first child is the
        // rocket that carries the shared transition name.
        ViewGroup screen = (ViewGroup) ((ViewGroup) donate.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("rocketTransition", screen.getChildAt(0).getTransitionName());
    }
}
