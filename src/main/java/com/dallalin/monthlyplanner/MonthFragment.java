package com.dallalin.monthlyplanner;

import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

/**
 * One page of the pager: lists the rows for one month's date range and shows that month's
 * background image.
 */
public class MonthFragment extends Fragment {

    private String monthName;
    private String monthNumber;
    private String dateRange;
    private ListView listView;
    DB_Helper dbHelper;
    public final static String KEY_EXTRA_TEST_ID = "KEY_EXTRA_TEST_ID";

    FloatingActionButton rocket, fab;

    // newInstance constructor for creating fragment with arguments
    public static MonthFragment newInstance(String monthName, String monthNumber, String dateRange) {
        // Values go into the arguments Bundle rather than fields, so the system can restore them
        // when it recreates the fragment.
        MonthFragment fragmentFirst = new MonthFragment();
        Bundle args = new Bundle();
        args.putString("monthName", monthName);
        args.putString("monthNumber", monthNumber);
        args.putString("dateRange", dateRange);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //the view to return at the end (root)
        View view = inflater.inflate(R.layout.fragment_layout, container, false);


        //recieving arguments from fragment's newInstance factory method
        monthName = getArguments().getString("monthName");
        monthNumber = getArguments().getString("monthNumber");//current month's number value (used in OnItemClick callback to return correct month on mainActivity reload
        dateRange = getArguments().getString("dateRange");//current dateRange value (used in DB to filter out dates to display month by month
        Log.d("SQL date call: ", dateRange);//saving this for debugging

        //Setting up the custom adapter
        dbHelper = new DB_Helper(getActivity());
        // The cursor is handed to the adapter and is closed with this page's views in onDestroyView.
        Cursor cr = dbHelper.getMonthlyTables(dateRange);//setting up db cursor by using getMonthlyTables and passing it dateRange value from current fragment

        //Setting up mapping from DB table columns to GUI elements*
        String from[] = new String[] { "date", "testName", "notes" };//putting table columns into a String array
        int to[] = new int[] { R.id.testTableDate, R.id.testTableTestName, R.id.testTableNotes };//testTable = date,testName,notes
        // The adapter recolours text only when this value is "black". Any other value keeps the
        // layout's colours.
        String white = "white";//setting up placeholder for actual variable
        Log.d("DB month value", "date");//used for debugging*

        //Lastly creating adapter using inputs set above
        MyCursorAdapter adapter = new MyCursorAdapter(getActivity(), R.layout.test_detail, cr, from, to, white);
        listView = (ListView) view.findViewById(R.id.listView1);//todo: convert to recyclerview
        listView.setAdapter(adapter);//setting up the adapter onto the ListView defined above


        //define AdapterView items's behavior (in this case its OnItemClickListener)
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                // Get the test id
                int testId = cursor.getInt(cursor.getColumnIndex("_id"));
                // Create the intent object
                Intent intent = new Intent(getActivity().getApplicationContext(), EditExisting.class);//create intent object where second argument is next activity to launch
                // Sending the test id to the activity
                intent.putExtra(KEY_EXTRA_TEST_ID, testId);//send that id to next activity
                // Turns the one-based month back into a page index. For example, "3" is sent as
                // "2", which lets MainSwipeActivity reopen this page.
                intent.putExtra("previousFragment", Integer.toString(Integer.parseInt(monthNumber) - 1));//updating main activity's previousFragment value to correct month location
                startActivity(intent);//kick it off
            }
        });


        //rocket launcher button
        rocket = (FloatingActionButton) view.findViewById(R.id.rocket1);
        rocket.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getActivity(), donateActivity.class);
                // The view passed to onClick is the button itself, so this lookup returns that
                // button.
                final View sharedView = view.findViewById(R.id.rocket1);
                // Scene transition animations need API 21 or later. Older devices start the
                // activity without one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedView, "rocketTransition");
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });


        //  add new button animation
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getActivity(), AddNew.class);//create intent object where second argument is next activity to launch//todo: remove magic number of zero?
                // 0 is sent as the id for a new entry, in place of an existing row id.
                intent.putExtra(KEY_EXTRA_TEST_ID, 0);
                intent.putExtra("previousFragment", Integer.toString(Integer.parseInt(monthNumber) - 1));// so it goes back to correct month on reload
                final View sharedView = view.findViewById(R.id.fab);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedView, "fabTransition");
                startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });



        //find the background drawable for the current month ("t1" .. "t12")
        String resourceName = "t" + monthNumber;
        int res1 = getActivity().getResources().getIdentifier(resourceName, "drawable", getActivity().getPackageName());
        ImageView imageview1 = (ImageView) view.findViewById(R.id.monthBackground);

        Picasso.with(getActivity().getApplicationContext())
                .load(res1)
                .fit()
                .centerCrop()
                .into(imageview1);

        return view;

        //end of onCreateView
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page's views are rebuilt as the pager swipes, each time with a new cursor and helper.
        ((MyCursorAdapter) listView.getAdapter()).getCursor().close();
        dbHelper.close();
    }




}
