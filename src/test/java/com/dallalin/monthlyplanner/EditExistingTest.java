/*
 * Tests the screens that open a stored row: tapStoredRow inserts a row of this month, taps it on
 * the month page and returns the intent that the tap starts. That intent opens EditExisting
 * directly, or is pointed at AddNew with setClass, which keeps its extras, to check that AddNew
 * treats a stored row the same way. A row starts read-only until the edit button is pressed, and
 * saving updates the row instead of adding one. Delete asks first and removes the row only on yes.
 * Each path returns to the month page, which assertBackOnThisMonth checks.
 */
package com.dallalin.monthlyplanner;

import static com.dallalin.monthlyplanner.MonthPagesTest.MONTH;
import static com.dallalin.monthlyplanner.MonthPagesTest.YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditExistingTest {

    /**
     * Built directly instead of through getInstance; the counts read through it below show that it
     * sees the same rows as the activities.
     */
    private final DB_Helper db = new DB_Helper(RuntimeEnvironment.getApplication());

    // Robolectric's own runner plays view animations frame after frame within one idle, and the edit
    // button's pulse never ends: real animations advance with the clock instead
    @Before
    public void realAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Stores a row of this month, then taps it on the month page and returns the started intent. */
    private Intent tapStoredRow() {
        // Dated on day 09 of the current month, so it lands on the page the pager opens at and is
        // its only row, row 0.
        db.insertTestTable("Dentist", MONTH + "/09/" + YEAR, "10 am");
        MainSwipeActivity main = Robolectric.buildActivity(MainSwipeActivity.class).setup().get();
        ListView list = MonthPagesTest.currentList(main);
        shadowOf(list).performItemClick(0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertBackOnThisMonth(Activity screen) {
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainSwipeActivity.class.getName(), back.getComponent().getClassName());
        // The returned page index is the month minus one, as a string, so March, "03", gives "2".
        assertEquals(String.valueOf(Integer.parseInt(MONTH) - 1), back.getStringExtra("previousFragment"));
    }

    @Test
    public void tappedRowShowsReadOnlyAndEditSaveUpdatesIt() {
        Intent started = tapStoredRow();
        assertEquals(EditExisting.class.getName(), started.getComponent().getClassName());
        EditExisting edit = Robolectric.buildActivity(EditExisting.class, started).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.editTextTestName);
        View save = edit.findViewById(R.id.fabSaveButton);
        assertEquals("Dentist", name.getText().toString());
        // A stored row opens read-only: the name cannot take focus, testData is dimmed to 0.2,
        // save is gone, and the edit button carries its pulse animation.
        assertFalse(name.isFocusable());
        assertEquals(.2f, edit.findViewById(R.id.testData).getAlpha(), .01f);
        assertEquals(View.GONE, save.getVisibility());
        assertNotNull(edit.findViewById(R.id.fabEditButton).getAnimation());

        // Edit makes the fields focusable and shows save.
        edit.findViewById(R.id.fabEditButton).performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        assertTrue(name.isFocusable());
        name.setText("Doctor");
        AddNewTest.pickDay(edit.findViewById(R.id.editTextDate), 21);
        save.performClick();
        assertUpdatedAndBack(edit);
    }

    /** After an edit to "Doctor" on day 21 and save: the toast, the way back and the one stored row. */
    private void assertUpdatedAndBack(Activity screen) {
        assertEquals("Item update successful", ShadowToast.getTextOfLatestToast());
        assertBackOnThisMonth(screen);

        Cursor row = db.getAllTestTables();
        // A single row shows that the save updated the stored row rather than inserting a second
        // one.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Doctor", row.getString(row.getColumnIndex(DB_Helper.TA_COLUMN_TESTNAME)));
        assertEquals(MONTH + "/21/" + YEAR, row.getString(row.getColumnIndex(DB_Helper.TA_COLUMN_DATE)));
    }

    @Test
    public void addNewOpenedWithAStoredRowUpdatesThatRowOnSave() {
        Intent started = tapStoredRow().setClass(RuntimeEnvironment.getApplication(), AddNew.class);
        AddNew add = Robolectric.buildActivity(AddNew.class, started).setup().get();
        // AddNew opened on a stored row also needs the edit press before its fields are changed.
        add.findViewById(R.id.fabEditButton).performClick();
        ((EditText) add.findViewById(R.id.editTextTestName)).setText("Doctor");
        AddNewTest.pickDay(add.findViewById(R.id.editTextDate), 21);
        add.findViewById(R.id.fabSaveButton).performClick();
        assertUpdatedAndBack(add);
    }

    @Test
    public void deleteAsksFirstThenYesRemovesTheRowInEditExistingAndAddNew() {
        // Each pass inserts a fresh row, and the previous pass deleted its own, so the count of 1
        // after "no" holds on both passes.
        for (Class<? extends Activity> screenClass : Arrays.asList(EditExisting.class, AddNew.class)) {
            Intent started = tapStoredRow().setClass(RuntimeEnvironment.getApplication(), screenClass);
            Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();
            // The button bar with delete is shown when the screen opens on a stored row.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonLayout).getVisibility());

            screen.findViewById(R.id.fabDeleteButton).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Delete this item?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Lets the dialog's click handling run before the row count is read; after "no" the
            // row is still there.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, db.getAllTestTables().getCount());

            screen.findViewById(R.id.fabDeleteButton).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After "yes" the row is gone, and the screen heads back to this month's page.
            assertEquals(0, db.getAllTestTables().getCount());
            assertBackOnThisMonth(screen);
        }
    }
}
