/*
 * Shows one stored planner item read-only and lets the user unlock it, change it and save it, or
 * delete it after confirming. onCreate takes the row id from the launching intent, reads that row
 * through DB_Helper.getTestTable, fills and locks the three fields, dims the data block and starts
 * a looping pulse on the edit button. The edit button unlocks the fields. The date field opens a
 * DatePickerDialog whose listener updates the shared day/month/year fields and myCalendar, then
 * writes the formatted date. Saving calls updateTestTable and deleting calls deleteTestTable; both
 * return to MainSwipeActivity and pass back the incoming "previousFragment" extra.
 */
package com.dallalin.monthlyplanner;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EditExisting extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed to showDialog. onCreateDialog ignores the id and builds a date picker for any id.
     * Activity keeps a managed dialog after creating it, so the picker's starting date comes from
     * the fields as they were when it first opened.
     */
    static final int DIALOG_ID = 0;

    /**
     * Picker state; month_x is zero-based like Calendar.MONTH. onCreate sets all three to today.
     */
    int day_x;
    int month_x;
    int year_x;
    int hour_x;
    int minute_x;
    /**
     * Holds the picked date. Only year, month and day are set on it, and only those are formatted
     * into the label.
     */
    Calendar myCalendar = Calendar.getInstance();

    private DB_Helper dbHelper ;

    /**
     * Row _id from the intent, 0 when the extra is missing. Only a positive id causes a row to be
     * loaded.
     */
    int testTableID;

    EditText testNameEditText ;
    EditText dateEditText ;
    EditText notesEditText ;
    RelativeLayout buttonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //here we get the id of the test table
        testTableID = getIntent().getIntExtra("KEY_EXTRA_TEST_ID", 0);

        setContentView(R.layout.layout_edit_test);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //primary drawing portion as well as accessing member variables
        testNameEditText = (EditText) findViewById(R.id.editTextTestName);
        dateEditText = (EditText) findViewById(R.id.editTextDate);
        notesEditText = (EditText) findViewById(R.id.editTextNotes);

        // This activity is the listener for all three buttons; onClick tells them apart by view
        // id.
        FloatingActionButton edit_saveFab = (FloatingActionButton) findViewById(R.id.fabSaveButton);
        edit_saveFab.setOnClickListener(this);

        buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);


        FloatingActionButton edit_editFab = (FloatingActionButton) findViewById(R.id.fabEditButton);
        edit_editFab.setOnClickListener(this);

        FloatingActionButton edit_deleteFab = (FloatingActionButton) findViewById(R.id.fabDeleteButton);
        edit_deleteFab.setOnClickListener(this);


        final RelativeLayout testData = (RelativeLayout) findViewById(R.id.testData);
        // Dims the fields to 20% while the item is read-only; the edit case sets the alpha back to
        // 1.
        testData.setAlpha(.2f);

        //for animation
        dateEditText.setAlpha(0);

        // Each animation starts the other when it ends, so the edit button fades between full and
        // 20% opacity in a loop, 750 ms each way.
        final Animation a = new AlphaAnimation(1.00f, .20f); // Fade out
        final Animation b = new AlphaAnimation(.20f, 1.00f); // Fade in

        a.setDuration(750);
        a.setStartOffset(0);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                findViewById(R.id.fabEditButton).startAnimation(b);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        b.setDuration(750);
        b.setStartOffset(0);

        b.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.fabEditButton).startAnimation(a);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Starts the loop; it keeps running while no other animation replaces it on that view.
        findViewById(R.id.fabEditButton).startAnimation(a);


        //setting up and connecting the DB_Helper to the db
        dbHelper = new DB_Helper(this);

        //If we are here in "edit" mode, the fields need to be filled with the
        //information from the now editable layout
        if(testTableID > 0)
        {
            // Read-only mode shows edit and delete and hides save until edit is pressed.
            edit_saveFab.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            //this ID to go to the appropriate table data in the db
            Cursor rs = dbHelper.getTestTable(testTableID);
            // The query matches on the primary key, so the cursor holds at most one row.
            rs.moveToFirst();

            //call in those columns & information
            String testNameText = rs.getString(rs.getColumnIndex(DB_Helper.TA_COLUMN_TESTNAME));
            String dateText = rs.getString(rs.getColumnIndex(DB_Helper.TA_COLUMN_DATE));
            String notesText = rs.getString(rs.getColumnIndex(DB_Helper.TA_COLUMN_NOTES));

            // The three values are already copied into Strings, so the cursor can be closed before
            // the views are filled.
            if (!rs.isClosed())
            {
                rs.close();
            }

            //change text to non editable show current information
            testNameEditText.setText(testNameText);

            // Not focusable, so the keyboard cannot change the text until edit makes the field
            // focusable again.
            testNameEditText.setFocusable(false);
            testNameEditText.setClickable(false);

            dateEditText.setText(dateText);
            dateEditText.setFocusable(false);
            dateEditText.setClickable(false);

            notesEditText.setText("" + notesText);
            notesEditText.setFocusable(false);
            notesEditText.setClickable(false);



        }

        //grabs the current date to start the date picker at
        final Calendar refer = Calendar.getInstance();
        // The picker opens at today's date, not at the stored date shown in the field.
        year_x = refer.get(Calendar.YEAR);
        month_x = refer.get(Calendar.MONTH);
        day_x = refer.get(Calendar.DAY_OF_MONTH);

        //control for date picker
        openPicker();


    }

    /**
     * Sets the date field's click listener to open the picker. onClick calls it again on each
     * button press, which swaps in an equivalent listener.
     */
    public void openPicker()

    {
        dateEditText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                //the date field is set through the picker, not the keyboard
                showDialog(DIALOG_ID);
            }

        });

    }

    //creates the date picker dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, dpickerListener ,
                year_x, month_x, day_x);
    }

    //EditText needs a listener for new selected date,
    // we have it in the updateDateLabel
    private DatePickerDialog.OnDateSetListener dpickerListener= new DatePickerDialog.OnDateSetListener() {

        // monthOfYear is zero-based: picking the third month's fifth day gives 2 and 5, so the raw
        // text reads 2/5/ plus the year.
        public void onDateSet(DatePicker dView, int year, int monthOfYear, int dayOfMonth) {
            month_x = monthOfYear;
            day_x = dayOfMonth;
            year_x = year;
            myCalendar.set(Calendar.YEAR, year_x);
            myCalendar.set(Calendar.MONTH, month_x);
            myCalendar.set(Calendar.DAY_OF_MONTH, day_x);
            String dateUpdate = month_x + "/" + day_x + "/" + year_x;
            // This raw text is replaced right away by updateDateLabel, which reads the same date
            // from myCalendar.
            dateEditText.setText(dateUpdate);
            updateDateLabel();

        }
    };

    //handles the edit, save and delete buttons
    @Override
    public void onClick(View v) {
        openPicker();
        switch(v.getId()) {

            // Edit mode: swaps edit/delete for save and makes the fields usable.
            case R.id.fabEditButton:
                FloatingActionButton save_fab = (FloatingActionButton) findViewById(R.id.fabSaveButton);
                save_fab.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);

                //fields become editable and fully opaque
                testNameEditText.setEnabled(true);
                testNameEditText.setFocusableInTouchMode(true);
                testNameEditText.setClickable(true);

                RelativeLayout testData = (RelativeLayout)findViewById(R.id.testData);
                testData.setAlpha(1);

                //currently for animation
                dateEditText.setAlpha(1);


                dateEditText.setEnabled(true);
                // Kept out of touch focus so the keyboard does not type into the date; its text is
                // meant to change through the picker.
                dateEditText.setFocusableInTouchMode(false);
                dateEditText.setClickable(false);

                notesEditText.setEnabled(true);
                notesEditText.setFocusableInTouchMode(true);
                notesEditText.setClickable(true);


                break;

            //save the updates to the appropriate table record in the database
            case R.id.fabSaveButton:
                persistTestTable();
                break;

            case R.id.fabDeleteButton:

                AlertDialog.Builder alDeletePrompt = new AlertDialog.Builder(this);
                // The row is deleted only from the positive button; the negative button just
                // closes the dialog.
                alDeletePrompt.setMessage(R.string.deleteTest)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // OK user wants to delete
                                dbHelper.deleteTestTable(testTableID);
                                Toast.makeText(getApplicationContext(), "Item has been deleted.", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(getApplicationContext(),MainSwipeActivity.class);
                                // With CLEAR_TOP, if MainSwipeActivity is already in the task, the
                                // activities above it, this one included, are finished instead of
                                // being stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Forwards the extra this activity was started with, so the main
                                // screen receives the same value it sent.
                                intent.putExtra("previousFragment", getIntent().getExtras().getString("previousFragment"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                //Do nothing

                            }
                        });

                AlertDialog alDeleteDialog = alDeletePrompt.create();

                alDeleteDialog.setTitle("Delete this item?");



                alDeleteDialog.show();

                break;
        }

    }
    /**
     * Formats myCalendar as two-digit, zero-padded month/day/year, so the example above becomes
     * 03/05/ and the year's last two digits. Locale.US keeps the digits and separators fixed
     * whatever the device language.
     */
    private void updateDateLabel() {

        String myFormat = "MM/dd/yy"; //sets Date format
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateEditText.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * updateTestTable returns true only when a row with this id changed. Only on success does the
     * user go back to the main screen; on failure the activity stays open with the entered text.
     */
    public void persistTestTable()
    {
        //here we update the table record using the testTableID
        if(dbHelper.updateTestTable(testTableID,testNameEditText.getText().toString(), dateEditText.getText().toString(),notesEditText.getText().toString()))
        {
            Toast.makeText(getApplicationContext(), "Item update successful", Toast.LENGTH_SHORT).show();

            //send user back to the home Activity after saving
            Intent intent = new Intent(getApplicationContext(),MainSwipeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("previousFragment", getIntent().getExtras().getString("previousFragment"));
            startActivity(intent);

        }
        else
        {
            Toast.makeText(getApplicationContext(), "Item update has failed.", Toast.LENGTH_SHORT).show();
        }

    }



}
