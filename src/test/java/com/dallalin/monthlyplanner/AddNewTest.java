/*
 * Robolectric tests of the add-item form, driven the way a user reaches it: the current month
 * page's floating button starts AddNew, and the test builds AddNew from that captured intent. The
 * form starts with a name error and a hidden save button. Picking a date through pickDay makes
 * save visible, and saving starts MainSwipeActivity, whose current list then shows the row. A
 * second test checks that back runs the hide reveal before the activity finishes. pickDay is
 * shared with EditExistingTest and uses MONTH and YEAR from MonthPagesTest.
 */
package com.dallalin.monthlyplanner;

import static com.dallalin.monthlyplanner.MonthPagesTest.MONTH;
import static com.dallalin.monthlyplanner.MonthPagesTest.YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddNewTest {

    /** Taps the date field as a finger does, then picks a day of this month in its DatePicker dialog. */
    static void pickDay(View dateField, int day) {
        // The date field is tapped with a down event followed by an up event at (1, 1), both with
        // time 0, rather than performClick, as a finger tap would produce.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            dateField.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        // Runs the work posted by the tap so that the picker is already showing when
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the date picker did not open", picker);
        // YEAR is two digits, so "26" gives 2026, and MONTH is 1-based while DatePicker months are
        // 0-based, so "03" gives 2.
        picker.updateDate(2000 + Integer.parseInt(YEAR), Integer.parseInt(MONTH) - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so that what the positive button posts has run before callers read the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fabOpensTheFormWhichSavesTheItemToItsMonthPage() {
        MainSwipeActivity main = Robolectric.buildActivity(MainSwipeActivity.class).setup().get();
        MonthPagesTest.currentPage(main).findViewById(R.id.fab).performClick();
        // Robolectric only records the requested start, so the next screen is built by hand from
        // this intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNew.class.getName(), started.getComponent().getClassName());

        AddNew add = Robolectric.buildActivity(AddNew.class, started).setup().get();
        EditText name = (EditText) add.findViewById(R.id.editTextTestName);
        EditText date = (EditText) add.findViewById(R.id.editTextDate);
        View save = add.findViewById(R.id.fabSaveButton);
        // A fresh form already shows the name error and keeps save hidden until a date is set.
        assertEquals("Item name is required", name.getError().toString());
        assertNotEquals(View.VISIBLE, save.getVisibility());

        pickDay(date, 9);
        // Day 9 is written as MM/09/yy, the same form the database rows use.
        assertEquals(MONTH + "/09/" + YEAR, date.getText().toString());
        assertEquals(View.VISIBLE, save.getVisibility());

        name.setText("Dentist");
        ((EditText) add.findViewById(R.id.editTextNotes)).setText("10 am");
        save.performClick();
        assertEquals("New item created", ShadowToast.getTextOfLatestToast());

        // Saving starts the month screen again; a new MainSwipeActivity built from that intent
        // reads the stored row back.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(MainSwipeActivity.class.getName(), back.getComponent().getClassName());
        MainSwipeActivity again = Robolectric.buildActivity(MainSwipeActivity.class, back).setup().get();
        ListView list = MonthPagesTest.currentList(again);
        // One row holds only if the test started with no stored rows.
        assertEquals(1, list.getCount());
        assertEquals("Dentist", MonthPagesTest.text(list.getAdapter().getView(0, null, list), R.id.testTableTestName));
    }

    @Test
    public void backHidesTheFormWithTheRevealBeforeGoingBack() {
        // The page extra is a string; "0" is the first month page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNew.class)
                .putExtra("previousFragment", "0");
        AddNew add = Robolectric.buildActivity(AddNew.class, intent).setup().get();
        add.onBackPressed();
        // Back does not finish at once, because the hide animation has to run first.
        assertFalse(add.isFinishing());

        // Advancing the clock by one second lets the reveal end, which hides addLayout, and only
        // then is the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, add.findViewById(R.id.addLayout).getVisibility());
        assertTrue(add.isFinishing());
    }
}
