package com.dallalin.monthlyplanner;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Cursor adapter that hides empty notes and can switch all row text to black.
 */
public class MyCursorAdapter  extends SimpleCursorAdapter {

    private int layout;
    private Context mContext;
    private final LayoutInflater inflater;
    private Context appContext;
    private Cursor cr;
    private String myHexColor;

    public MyCursorAdapter(Context mContext, int layout, Cursor cr, String[] from, int[] to, String myHexColor) {
        super(mContext, layout, cr, from, to);
        this.layout = layout;//hack to get the layout resource object outside the Constructor
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.cr = cr;
        this.myHexColor = myHexColor;//setting up main colors option (used on text color*
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent means the root layout params from the XML are not applied.
        return inflater.inflate(layout, null);
    }




    // The bindView method is used to bind all data to a given view such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The superclass fills the mapped TextViews first, so the notes text read below is already
        // this row's value.
        super.bindView(view, context, cursor);
        //Defining Notes attributes here to 'hide if blank' and set font color
        TextView itemTextNotes = (TextView) view.findViewById(R.id.testTableNotes);
        String textNotes = itemTextNotes.getText().toString().trim();
        if(textNotes.equals("")){//todo: fix hard coded string here
            itemTextNotes.setVisibility(View.GONE);
        } else {
            itemTextNotes.setVisibility(View.VISIBLE);
        }

        //Setting up font color (pending preferences)
        if(myHexColor.equals("black")){
            TextView date_textView = (TextView)  view.findViewById(R.id.testTableDate);
            TextView test_textView = (TextView)  view.findViewById(R.id.testTableTestName);
            TextView note_textView = (TextView)  view.findViewById(R.id.testTableNotes);

            date_textView.setTextColor(Color.BLACK);
            test_textView.setTextColor(Color.BLACK);
            note_textView.setTextColor(Color.BLACK);
        }

    }

}
