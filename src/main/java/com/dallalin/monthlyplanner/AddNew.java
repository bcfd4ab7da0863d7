package com.dallalin.monthlyplanner;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen for creating an item. When started with a positive "KEY_EXTRA_TEST_ID", it first shows
 * that stored item read-only, with edit and delete buttons.
 */
public class AddNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * This id is passed to showDialog, which then calls onCreateDialog to build the date picker.
     */
    static final int DIALOG_ID = 0;

    /**
     * These hold the picker state. month_x is zero-based like Calendar.MONTH, so March is 2.
     */
    int day_x;
    int month_x;
    int year_x;
    /**
     * Holds the picked date so that updateDateLabel can format it.
     */
    Calendar myCalendar = Calendar.getInstance();

    private DB_Helper dbHelper ;

    /**
     * This is 0 when the extra is absent, which means create mode. Only values above 0 load a row.
     */
    int testTableID;

    EditText testNameEditText;
    EditText dateEditText;
    EditText notesEditText;
    RelativeLayout buttonLayout;
    RelativeLayout addLayout;

    LinearLayout outerWrapper;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //here we get the id of the test table
        testTableID = getIntent().getIntExtra("KEY_EXTRA_TEST_ID", 0);

        // This must run before any findViewById below, or those lookups return null.
        setContentView(R.layout.layout_add_test);

        //Get toolbar from layout, setup/fills action bar from Support libs
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Gives reference to layout elements for later animations
        addLayout = (RelativeLayout) findViewById(R.id.addLayout);
        outerWrapper = (LinearLayout) findViewById(R.id.outerWrapper);
        // The fab's width sets the reveal radius for both the show and the hide animation.
        fab = (FloatingActionButton) findViewById(R.id.fabBackground);

        //(API21+) Sets up the enter and exit transitions of the Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the form stays hidden until the shared element transition ends and the
            // reveal calls initViews.
            setupEnterAnimation();
            setupExitAnimation();
        }

        //In case of older OS, just fade in the views
        else { initViews(); }

        //primary drawing portion as well as accessing member variables
        testNameEditText = (EditText) findViewById(R.id.editTextTestName);
        // This check runs once, at creation, so a new empty form shows the error. It is not
        // rechecked while the user types.
        if(testNameEditText.getText().toString().length() == 0) {
            testNameEditText.setError("Item name is required");
        }

        dateEditText = (EditText) findViewById(R.id.editTextDate);

        notesEditText = (EditText) findViewById(R.id.editTextNotes);

        FloatingActionButton edit_saveFab = (FloatingActionButton) findViewById(R.id.fabSaveButton);
        edit_saveFab.setOnClickListener(this);
        buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);

        //edit and delete buttons; the save button is shown when the edit button is clicked
        FloatingActionButton edit_editFab = (FloatingActionButton) findViewById(R.id.fabEditButton);
        edit_editFab.setOnClickListener(this);
        FloatingActionButton edit_deleteFab = (FloatingActionButton) findViewById(R.id.fabDeleteButton);
        edit_deleteFab.setOnClickListener(this);

        //setting up and connecting the DB_Helper to the db
        dbHelper = new DB_Helper(this);

        //If we are here in "edit" mode, the fields need to be filled with the
        //information from the now editable layout
        if(testTableID > 0)
        {
            // Edit mode hides the save button and shows the edit and delete buttons instead.
            edit_saveFab.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            //this ID to go to the appropriate table data in the db
            Cursor rs = dbHelper.getTestTable(testTableID);
            // This assumes the row exists. If no row has this id, the cursor is empty and
            // getString throws.
            rs.moveToFirst();

            //call in those columns & information
            String testNameText = rs.getString(rs.getColumnIndex(DB_Helper.TA_COLUMN_TESTNAME));
            String dateText = rs.getString(rs.getColumnIndex(DB_Helper.TA_COLUMN_DATE));
            String notesText = rs.getString(rs.getColumnIndex(DB_Helper.TA_COLUMN_NOTES));

            // The cursor is closed once its values have been copied into strings.
            if (!rs.isClosed())
            {
                rs.close();
            }

            //change text to non editable show current information
            testNameEditText.setText(testNameText);
            // The fields stay locked until the edit button re-enables them.
            testNameEditText.setFocusable(false);
            testNameEditText.setClickable(false);

            dateEditText.setText(dateText);
            dateEditText.setFocusable(false);
            dateEditText.setClickable(false);

            // Concatenating with "" turns a null notes column into the text "null".
            notesEditText.setText("" + notesText);
            notesEditText.setFocusable(false);
            notesEditText.setClickable(false);

        }

        //grabs the current date to start the date picker at
        final Calendar refer = Calendar.getInstance();
        // The picker opens at today's date, not at the stored date.
        year_x = refer.get(Calendar.YEAR);
        month_x = refer.get(Calendar.MONTH);
        day_x = refer.get(Calendar.DAY_OF_MONTH);

        //save button stays hidden until a date is picked or edit is clicked
        FloatingActionButton edit_saveButton = (FloatingActionButton) findViewById(R.id.fabSaveButton);
        // This runs after the edit-mode branch, so in both modes the save button stays hidden
        // until a date is picked or edit is clicked.
        edit_saveButton.setVisibility(View.INVISIBLE);
        //control for date picker
        openPicker();


    }


    //Shared element enter transition; once it ends, the layout is revealed
    @TargetApi(21)
    private void setupEnterAnimation() {
        Transition transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.changebounds_with_arcmotion);
        getWindow().setSharedElementEnterTransition(transition);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself so that it reveals only once.
                transition.removeListener(this);
                animateRevealShow(addLayout);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    //Performs the reveal animation on the background behind the views
    private void animateRevealShow(View viewRoot) {
        // This is the centre of addLayout in parent coordinates. For example, left 0 and right 400
        // give cx 200.
        int cx = (viewRoot.getLeft() + viewRoot.getRight()) / 2;
        int cy = (viewRoot.getTop() + viewRoot.getBottom()) / 2;
        int finalRadius = fab.getWidth() / 2;

        OnRevealAnimationListener listener = new OnRevealAnimationListener() {
            @Override
            public void onRevealHide() {
            }

            @Override
            public void onRevealShow() {
                initViews();
            }
        };
        GUIUtils.animateRevealShow(this, addLayout, finalRadius, R.color.colorAccent, cx, cy, listener);
    }

    //Fades in the form content on the main thread
    private void initViews() {
        // Posting to the main looper means animation callbacks can call this and still touch views
        // on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Animation animation = AnimationUtils.loadAnimation(AddNew.this, android.R.anim.fade_in);
            animation.setDuration(300L);
            outerWrapper.startAnimation(animation);
            outerWrapper.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onBackPressed() {
        OnRevealAnimationListener listener = new OnRevealAnimationListener() {
            @Override
            public void onRevealHide() {
                backPressed();
            }

            @Override
            public void onRevealShow() {
            }
        };
        // Back waits for the hide reveal to finish. The actual back navigation happens in
        // backPressed once the hide ends.
        GUIUtils.animateRevealHide(this, addLayout, R.color.colorAccent, fab.getWidth() / 2, listener);
    }

    private void backPressed() {
        // This calls the superclass directly. Calling onBackPressed instead would re-enter the
        // override and run the hide animation again.
        super.onBackPressed();
    }

    @TargetApi(21)
    private void setupExitAnimation() {
        Fade fade = new Fade();
        getWindow().setReturnTransition(fade);
        fade.setDuration(getResources().getInteger(R.integer.animation_duration));
    }

    //When the date field is clicked - opens the DatePicker dialog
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
        // showDialog keeps the dialog per id, so this runs once. Later openings reuse the date it
        // was built with.
        return new DatePickerDialog(this, dpickerListener ,
                year_x, month_x, day_x);
    }

    //EditText needs a listener for new selected date, via updateDateLabel
    private DatePickerDialog.OnDateSetListener dpickerListener= new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker dView, int year, int monthOfYear, int dayOfMonth) {
            month_x = monthOfYear;
            day_x = dayOfMonth;
            year_x = year;
            myCalendar.set(Calendar.YEAR, year_x);
            myCalendar.set(Calendar.MONTH, month_x);
            myCalendar.set(Calendar.DAY_OF_MONTH, day_x);
            // The month here is zero-based. This text is replaced right away by updateDateLabel.
            String dateUpdate = month_x + "/" + day_x + "/" + year_x;
            dateEditText.setText(dateUpdate);
            // This must follow setText so that the check sees the new, non-empty date.
            checkForEmpty();
            updateDateLabel();
        }
    };

    //handles the edit, save and delete buttons
    @Override
    public void onClick(View v) {
        // The date click listener is registered again on every button press. Each call replaces
        // the previous listener.
        openPicker();
        switch(v.getId()) {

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

                dateEditText.setEnabled(true);
                // The date takes no keyboard focus, so it is set only through the picker.
                dateEditText.setFocusableInTouchMode(false);
                dateEditText.setClickable(false);

                notesEditText.setEnabled(true);
                notesEditText.setFocusableInTouchMode(true);
                notesEditText.setClickable(true);
                break;

            //save the item to the database
            case R.id.fabSaveButton:
                persistTestTable();
                break;

            case R.id.fabDeleteButton:

                AlertDialog.Builder alDeletePrompt = new AlertDialog.Builder(this);
                alDeletePrompt.setMessage(R.string.deleteTest)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // OK user wants to delete
                                dbHelper.deleteTestTable(testTableID);
                                Toast.makeText(getApplicationContext(), "Item deleted", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(getApplicationContext(),MainSwipeActivity.class);
                                // CLEAR_TOP returns to an existing MainSwipeActivity and finishes
                                // the activities above it, rather than stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // "previousFragment" is passed back unchanged. getExtras() returns
                                // null if the starting intent carried no extras.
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
                alDeleteDialog.setTitle("Delete item?");
                alDeleteDialog.show();
                break;
        }

    }
    private void updateDateLabel() {

        // Example: year 2031, month index 0, day 9 gives "01/09/31".
        String myFormat = "MM/dd/yy"; //sets Date format
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateEditText.setText(sdf.format(myCalendar.getTime()));
    }

    // shows the save button only when the date field is not empty
    public void checkForEmpty()
    {
        EditText testDate = (EditText) findViewById(R.id.editTextDate);
        FloatingActionButton save_fab = (FloatingActionButton) findViewById(R.id.fabSaveButton);

        // A date that is only whitespace counts as empty.
        if(testDate.getText().toString().trim().equals("") )
        {
            save_fab.setVisibility(View.GONE);

        }
        else
        {
            save_fab.setVisibility(View.VISIBLE);

        }

    }

    public void persistTestTable()
    {

        // A stored item (testTableID above 0) is updated in place; otherwise a new row is inserted.
        boolean update = testTableID > 0;
        if(update ? dbHelper.updateTestTable(testTableID, testNameEditText.getText().toString(), dateEditText.getText().toString(),notesEditText.getText().toString())
                : dbHelper.insertTestTable(testNameEditText.getText().toString(), dateEditText.getText().toString(),notesEditText.getText().toString()))
        {
            Toast.makeText(getApplicationContext(), update ? "Item update successful" : "New item created", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(getApplicationContext(), update ? "Item update has failed." : "Could not create item", Toast.LENGTH_SHORT).show();
        }

        //send user back to the home Activity after saving
        Intent intent = new Intent(getApplicationContext(),MainSwipeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("previousFragment", getIntent().getExtras().getString("previousFragment"));
        startActivity(intent);

    }


}
