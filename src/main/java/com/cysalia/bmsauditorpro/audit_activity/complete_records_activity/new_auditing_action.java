/*
 * Records a corrective action against one audit answer, named by the answer_id and audit_id
 * extras. On open it stamps today's date, then checkStatus loads any saved action row for that
 * answer into the fields and sets flag. fatch_uid then finds the connected user, whose fetched
 * action data supplies the labels of an action-type popup. A date picker rewrites the closed-date
 * field. Done checks all six fields against one character pattern, then either inserts a new row
 * and returns its id as the Action_id result, or updates the saved row, and finishes.
 */
package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.util.fatch_action_data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class new_auditing_action extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Shared iterator, used only by the label loop in onCreate.
     */
    Iterator iterator;
    ia_Auditor db = new ia_Auditor(this, null, null, 0);
    /**
     * Current picker date, seeded with today and replaced by each pick; onCreateDialog reads it
     * when it builds the date dialog.
     */
    private int mYear, mMonth, mDay;
    ImageButton done, spin_list, date;
    /**
     * Stays 0 until checkStatus finds a saved row; when Done is pressed it chooses between insert
     * and update.
     */
    int flag = 0;
    String user_id, answer_id, audit_id, Cat_Name, act_type, issue, act, res_per, pervnt_action, txtdate;
    EditText txt_date, res_person, action_type, preventative_action, action, issue_detail, submitted, client_rep;
    Long action_id;
    ListPopupWindow listPopupWindow;
    TextView txt_title;
    ArrayList<String> mArrayList = new ArrayList<String>();
    ArrayList<HashMap<String, String>> get_action_prevent = new ArrayList<HashMap<String, String>>();

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_auditing_action);

        // Turns off thread-policy checks, so the database and fetch calls made on the main thread
        // here are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);

        spin_list = (ImageButton) findViewById(R.id.action_list);
        date = (ImageButton) findViewById(R.id.showDate);
        done = (ImageButton) findViewById(R.id.done);
        action_type = (EditText) findViewById(R.id.act_type);
        issue_detail = (EditText) findViewById(R.id.issue_detail);
        action = (EditText) findViewById(R.id.action);
        res_person = (EditText) findViewById(R.id.res_person);
        preventative_action = (EditText) findViewById(R.id.preventative_action);
        txt_date = (EditText) findViewById(R.id.txt_date);
        // getExtras is used without a null check, so the starting Intent must carry extras holding
        // answer_id and audit_id.
        Bundle extras = getIntent().getExtras();
        answer_id = extras.getString("answer_id");
        audit_id = extras.getString("audit_id");
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Today's date is written zero-padded, e.g. day 5 of month 3 as 05/03 followed by the
        // year, while the picker later writes unpadded parts.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        txt_date.setText(sdf.format(c.getTime()));
        // Must run after the fields are bound and today's date is set, since it fills them from
        // the saved row (closed date included) and sets flag to 1 when a row exists.
        checkStatus(answer_id);

        // Must come before the fetch below, since it sets the user_id that the fetch is given.
        fatch_uid();

        get_action_prevent = fatch_action_data.fetch_action_data(user_id);

        // The last entry of the fetched list supplies the action type labels
        String Saved_1 = null, Saved_2 = null, Saved_3 = null, Saved_4 = null, Saved_5 = null, Saved_6 = null, Saved_7 = null, Saved_8 = null;
        // If the fetched list is empty, no pass runs and all eight labels stay null.
        for (iterator = get_action_prevent.iterator(); iterator.hasNext(); ) {
            HashMap<String, String> gettingterview = (HashMap<String, String>) iterator.next();
            Saved_1 = gettingterview.get("Employee Procedure Breach");
            Saved_2 = gettingterview.get("Contractor Procedure Breach");
            Saved_3 = gettingterview.get("Inadequate Work Procedure");
            Saved_4 = gettingterview.get("Asset Maintenance");
            Saved_5 = gettingterview.get("Insufficient Resources");
            Saved_6 = gettingterview.get("Documentation &/or Document Control");
            Saved_7 = gettingterview.get("Insufficient Training & Competence");
            Saved_8 = gettingterview.get("other");
        }

        // Fixed order of eight labels; the popup position indexes straight into this array.
        final String[] m_arry = {Saved_1, Saved_2, Saved_3, Saved_4, Saved_5, Saved_6, Saved_7, Saved_8};

        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item1, m_arry));
        listPopupWindow.setAnchorView(spin_list);
        // Width and height are in pixels.
        listPopupWindow.setWidth(350);
        listPopupWindow.setHeight(450);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(this);

        spin_list.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                listPopupWindow.show();
            }
        });

        // Replaces the activity itself, set a few lines above, as the popup's only click listener,
        // so a chosen label is copied into the action type field instead of reaching the empty
        // onItemClick.
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = m_arry[position];
                action_type.setText(item);
                listPopupWindow.dismiss();
            }
        });

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCreateDialog builds the dialog on first use, and later calls reuse that same
                // dialog.
                showDialog(DATE_DIALOG_ID);
            }
        });



        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each field may hold only letters, digits, spaces and the characters
                // -_&,.!@#$%*()\+/? and, because the pattern ends in *, empty fields also pass. A
                // failing field only raises a toast and keeps the screen open.
                if (action_type.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")
                        && issue_detail.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")
                        && action.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")
                        && res_person.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")
                        && txt_date.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")
                        && preventative_action.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")) {
                    // flag 0 means no saved row exists, so a new one is inserted and its id goes
                    // back to the caller as a string.
                    if (flag == 0) {

                        populateItems();
                        String Act_ret = String.valueOf(action_id);
                        Intent intent = new Intent();
                        intent.putExtra("Action_id", Act_ret);
                        setResult(RESULT_OK, intent);
                        new_auditing_action.this.finish();
                    } else {

                        // Update path: the row is keyed by the answer id, and the activity
                        // finishes without setting a result.
                        String myAId = answer_id;
                        act_type = action_type.getText().toString();
                        issue = issue_detail.getText().toString();
                        act = action.getText().toString();
                        res_per = res_person.getText().toString();
                        txtdate = txt_date.getText().toString();
                        pervnt_action = preventative_action.getText().toString();

                        db.open();
                        db.updateRow_actionData(myAId, act_type, issue, act,pervnt_action, res_per, txtdate);

                        db.close();
                        new_auditing_action.this.finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Special characters are not allowed !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads every row of selectOnlineData and keeps the last row's connect_id as user_id; with no
     * rows, user_id stays null.
     */
    private void fatch_uid() {
        db.open();
        Cursor cur = db.selectOnlineData();
        int id = cur.getColumnIndexOrThrow("connect_id");

        if (cur.moveToFirst()) {
            do {
                user_id = cur.getString(id);

            } while (cur.moveToNext());
        }
        db.close();
    }

    /**
     * Fills the six fields from the rows selectRowAction returns for the answer, so with several
     * rows the last one wins, and any row sets flag to 1. A NULL column shows as the text "null",
     * since String.valueOf on a null String yields that word.
     */
    private void checkStatus(String answerIdd) {

        String Id_val = answerIdd;
        db.open();


        Cursor C = db.selectRowAction(Id_val);
        if (C.moveToFirst()) {
            do {
                String rc1 = String.valueOf(C.getString(C
                        .getColumnIndex("action_type")));
                String rc2 = String.valueOf(C.getString(C
                        .getColumnIndex("issues")));
                String rc3 = String.valueOf(C.getString(C
                        .getColumnIndex("action_taken")));

                String rcPrvnt = String.valueOf(C.getString(C
                        .getColumnIndex("prevent_action")));

                String rc4 = String.valueOf(C.getString(C
                        .getColumnIndex("responsible_person")));
                String rc5 = String.valueOf(C.getString(C
                        .getColumnIndex("closed_date")));

                action_type.setText(rc1);
                issue_detail.setText(rc2);
                action.setText(rc3);
                preventative_action.setText(rcPrvnt);
                res_person.setText(rc4);
                txt_date.setText(rc5);

                flag=1;
            } while (C.moveToNext());
        }

    }


    /**
     * Copies the six fields into the shared strings and stores them together with the answer and
     * audit ids; the returned id is kept in action_id for the Done handler.
     */
    protected void populateItems() {
        act_type = action_type.getText().toString();
        issue = issue_detail.getText().toString();
        act = action.getText().toString();
        res_per = res_person.getText().toString();
        txtdate = txt_date.getText().toString();
        pervnt_action = preventative_action.getText().toString();

        db.open();

        action_id = db.insertRow_action(answer_id, act_type, issue, act,
                pervnt_action, res_per, txtdate, audit_id);

        db.close();
    }

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id returns null, so no dialog is shown.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
        }
        return null;
    }

    /**
     * Writes the picked date unpadded, with a 1-based month: day 5 with monthOfYear 2 gives 5/3/
     * followed by the year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
            mYear = Year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            txt_date.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);

        }

    };

    /**
     * Popup clicks go to the listener set in onCreate, so nothing shown here calls this empty
     * body.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }


}
