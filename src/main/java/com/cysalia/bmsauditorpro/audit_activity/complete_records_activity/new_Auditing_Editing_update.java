/*
 * Reopens a stored audit for editing and saves it back to the local database. onCreate reads the
 * intent extras, loads the audit's question rows into SafetySearchResults items and into parallel
 * ArrayLists indexed by list position, fills the header form from the audit master, the client
 * list and the template row, and attaches the inner qtylistt_adapter. The adapter builds each row,
 * lets the user answer it according to its question type, writes sketch and signature drawings as
 * PNG files to external storage, and records choices in shared lists and static flags. The done
 * button writes the master, actions, question rows, descriptions and short answers in that order,
 * then opens completed_catg.
 */
package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.AtomPayment;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.cysalia.bmsauditorpro.util.Alert;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class new_Auditing_Editing_update extends Activity implements OnItemClickListener {
    /**
     * Set to 1 when a sketch result arrives under request code 3 in onActivityResult.
     */
    int inspect = 0;
    qtylistt_adapter adapter;
    /**
     * Holds the template cursor opened by fatchData; the cursor stays in this field after the loop
     * reads it.
     */
    Cursor c;

    int signMod = 0;
    int SktMod = 0;
    /**
     * Set to 1 when a client is picked from the popup list, at the same moment Clntt_table_id is
     * filled.
     */
    int flagg = 0;

    ArrayList<String> mArrayList = new ArrayList<String>();
    /**
     * Choices for the long-answer dialog, rebuilt from Long_ans_list each time a type 2 row opens;
     * the dialog's click handler reads the picked text back from it by index.
     */
    String[] m_arry;
    /**
     * m_arry1, m_arry2 and m_arry3 are array copies of clnt_id, clnt_name and clnt_address made
     * after MasterdataCheck, so one index picks the id, company name and address of the same
     * client row.
     */
    String[] m_arry1;
    String[] m_arry2;
    String[] m_arry3;
    StringBuilder myDate;
    StringBuilder date1;
    /**
     * Client id from the popup; it stays null unless the user picks a client, and MergeItems
     * passes it to UpdateAuditMasters either way.
     */
    String Clntt_table_id;
    String Clntt_table_nme;
    String Clntt_table_addrss;
    /**
     * Row id returned by insertAuditQuestions in ComputeList; StoreSktchImages records the sketch
     * name against it.
     */
    Long answer_ID;
    int test = 0;
    /**
     * Parallel lists filled row by row from the client master in MasterdataCheck; index i of each
     * describes the same client.
     */
    ArrayList<String> clnt_id = new ArrayList<String>();
    ArrayList<String> clnt_name = new ArrayList<String>();
    ArrayList<String> clnt_address = new ArrayList<String>();
    /**
     * Header form fields; GetAllAuditData fills them from the stored audit and MergeItems reads
     * them back on save.
     */
    EditText client_rep, submitted, comp_name, address, date, notes;
    /**
     * type_id comes from the template row in fatchData; MySecondSign keeps the file name of the
     * last signature drawn inside a list row.
     */
    String type_id, client_id, MySecondSign;
    LayoutInflater layoutInflater;

    /**
     * template_id read from the template row in fatchData; MergeItems parses mtTemp_id into a
     * local of the same name instead.
     */
    String temp_id;
    /**
     * color_temp, position_temp and color_text_temp grow together each time a short-answer choice
     * is tapped: the choice colour as a decimal string, the row position and the choice text.
     * getView replays them to redraw chosen answers, and updateShortAns reads color_text_temp by
     * the same index as answer_ID_list1 and answer_ID_list2.
     */
    final ArrayList<String> color_temp = new ArrayList<String>();
    final ArrayList<String> position_temp = new ArrayList<String>();
    final ArrayList<String> color_text_temp = new ArrayList<String>();

    /**
     * Each of these five lists gets the row position as a string every time a date, text,
     * signature, sketch or long-answer row is opened, so a position can appear several times.
     * getView loops over them to restore the row's answer view when the row is rebuilt; duplicates
     * only reapply the same state.
     */
    final ArrayList<String> Date_Temp_Position = new ArrayList<String>();
    final ArrayList<String> Text_Ans_Position = new ArrayList<String>();
    final ArrayList<String> Signature_Position = new ArrayList<String>();
    final ArrayList<String> Sktch_Position = new ArrayList<String>();
    final ArrayList<String> Long_Ans_Position = new ArrayList<String>();
    /**
     * Long-answer choices loaded by EditData for the row opened last; EditData clears it before
     * each load.
     */
    final ArrayList<String> Long_ans_list = new ArrayList<String>();

    final ArrayList<String> EditValuesArray = new ArrayList<String>();

    /**
     * signarray gets signature names from request 4 results and sktcharray sketch names from
     * request 3 results, in arrival order.
     */
    final ArrayList<String> signarray = new ArrayList<String>();
    final ArrayList<String> sktcharray = new ArrayList<String>();
    /**
     * Action ids returned from new_auditing_action under request 5; updateAction writes each one
     * against the audit when done is tapped.
     */
    final ArrayList<String> actionarray = new ArrayList<String>();
    /**
     * Year, zero-based month and day shown by the header date picker; onCreate sets them to today
     * and onDateSet replaces them with the picked date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    final ArrayList<String> qstn_ans_list = new ArrayList<String>();
    /**
     * question_type per list position, from GetSearchResults, plus a " " entry for each blank
     * padding row; getView reads it as the row's type.
     */
    final ArrayList<String> qs_type = new ArrayList<String>();

    /**
     * ans_type_ref column per real question row, in the same order as answer_ID_list; it has no
     * entries for blank padding rows.
     */
    final ArrayList<String> ans_typ_reff = new ArrayList<String>();
    /**
     * desc_list holds each row's description, sr_list and ans_type_ref start with only the " "
     * padding entries; EditData clears ans_type_ref and refills it from the template.
     */
    final ArrayList<String> desc_list = new ArrayList<String>();
    final ArrayList<String> sr_list = new ArrayList<String>();
    final ArrayList<String> ans_type_ref = new ArrayList<String>();
    final ArrayList<String> descarray = new ArrayList<String>();
    /**
     * answer_list_id, answer_list and color_value are parallel lists holding the choices of the
     * short-answer row opened last, filled by getShortAnsData.
     */
    ArrayList<String> answer_list_id = new ArrayList<String>();
    /**
     * Filled by GetAllAuditQstnData from the same query as GetSearchResults; answer_desc_lst is
     * appended to by both methods.
     */
    ArrayList<String> answer_ID_lst = new ArrayList<String>();
    ArrayList<String> dec_lst = new ArrayList<String>();
    ArrayList<String> answer_desc_lst = new ArrayList<String>();
    ArrayList<String> answer_lst = new ArrayList<String>();
    ArrayList<String> qsType_list = new ArrayList<String>();
    int visibleflag = 0;
    ImageButton done, clientt_list, sign1, sign2, img;
    String cat_id, Cat_Name, id, FirstSign, SecondSign, FourthSignTwo, ThirdSktchs, Temp_name, Action_return, ans_typ_ref, show_footer, mtTemp_id;
    /**
     * answer_id of every real question row in list order; row handlers look up their answer row by
     * position here before writing, and updateAuditQst walks it on save.
     */
    ArrayList<String> answer_ID_list = new ArrayList<String>();
    /**
     * answer_ID_list1 gets the row's answer id and answer_ID_list2 the chosen choice's answer_id
     * at the same moment, so equal indexes belong to one tap.
     */
    ArrayList<String> answer_ID_list1 = new ArrayList<String>();
    ArrayList<String> answer_ID_list2 = new ArrayList<String>();
    ArrayList<String> answer_list = new ArrayList<String>();
    /**
     * answer_list1 keeps each real row's stored answer: short-answer rows compare it with " ", and
     * sketch and signature rows use it as the image file name. answer_list starts with the same
     * values but getShortAnsData clears it.
     */
    ArrayList<String> answer_list1 = new ArrayList<String>();
    /**
     * Choice colours as decimal ARGB strings, parallel to answer_list and answer_list_id.
     */
    ArrayList<String> color_value = new ArrayList<String>();
    /**
     * Built once, with this activity as its context, when the activity is constructed; methods
     * here open and close it around their queries.
     */
    ia_Auditor db = new ia_Auditor(this, null, null, 0);
    /**
     * Only is_Signmode is given an explicit false; is_Sktchmode takes the default false. Each
     * sketch or signature result flips the matching flag.
     */
    boolean is_Sktchmode, is_Signmode = false;
    /**
     * SignFlag becomes 1 after a first header signature and SignnFlag 2 after a second one
     * returns.
     */
    int SignFlag = 0;
    int SignnFlag = 0;
    /**
     * Written by getView with the position it is binding; setupItem reads it, so it names the row
     * bound most recently.
     */
    int pos;
    ListView lv;
    ListPopupWindow listPopupWindow;
    byte[] bit;
    byte[] bit2;
    Bitmap bitmap;
    Bitmap bitmap2;
    String sr_no;
    /**
     * Passed to the adapter constructor, which keeps it in its field c.
     */
    int count = 0;
    /**
     * Reset to 0 each time the header date button is pressed.
     */
    int buttonclick = 0;
    TextView txt_title;
    TransparentPanel popup;
    Long adt_id;
    AlertDialog alert;
    private Animation animShow, animHide;
    private TimePicker timePicker1;
    SafetySearchResults srs;
    int myPos;
    TableLayout client_tbl;
    qtylistt_adapter.ViewHolder hold;
    /**
     * Static, so the value belongs to the class and carries over to later instances of this
     * activity in the same process. It is 1 while a short-answer row has its choice buttons open
     * and 0 once a choice is tapped; getView replays stored choices only at 0.
     */
    static int Button_State = 0;
    static int Edit_Text_State = 0;
    /**
     * Row flag written during getView: 0 leaves the row on its question icon and default text, 1
     * means a branch restored an answer into it; setupItem reads it straight after.
     */
    static int Flag_State = 0;
    /**
     * Set to 1 when a date or time row is opened from its answer button.
     */
    static int Date_Time_State = 0;
    static int Activity_flag = 0;
    /**
     * Its type is written into each row's answer field as the default text while the row is built,
     * and a sketch result under request 3 changes that type and image.
     */
    SafetySearchResults srch1 = new SafetySearchResults();
    TableLayout client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Panning keeps the focused field above the keyboard by shifting the window rather than
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_new__auditing__editing_update);

        // Header and footer are added before setAdapter. Because of them, lv.getCount() and
        // lv.getItemAtPosition() count one extra item at each end beyond the adapter's rows, which
        // ListSize and updateAuditQstDesc both see.
        lv = (ListView) findViewById(R.id.Temp_list);
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout listHeaderView = (RelativeLayout) inflater.inflate(
                R.layout.new_editing_header, null, false);
        lv.addHeaderView(listHeaderView);
        RelativeLayout listFooterView = (RelativeLayout) inflater.inflate(
                R.layout.new_editing_footer, null, false);
        lv.addFooterView(listFooterView);
        img = (ImageButton) findViewById(R.id.showDate);
        comp_name = (EditText) findViewById(R.id.comp_name);
        client_tbl = (TableLayout) findViewById(R.id.client);
        date = (EditText) findViewById(R.id.txt_date);
        clientt_list = (ImageButton) findViewById(R.id.clnt_list);
        address = (EditText) findViewById(R.id.txt_address);
        notes = (EditText) findViewById(R.id.txt_notes);
        client_rep = (EditText) findViewById(R.id.client_rep);
        submitted = (EditText) findViewById(R.id.cmpl_by);
        done = (ImageButton) findViewById(R.id.done);
        sign1 = (ImageButton) findViewById(R.id.sign1);
        sign2 = (ImageButton) findViewById(R.id.sign2);

        // Seeds the header date picker with today and writes today as dd/MM/yyyy; GetAllAuditData
        // later replaces the text with the stored creation_date when a master row is found.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date.setText(sdf.format(c.getTime()));
        } catch (Exception e) {
        }

        // Throws if the activity was started without extras. temp_id must be numeric for
        // MergeItems.
        Bundle extras = getIntent().getExtras();
        // Audit_id selects the audit rows, cat_id and cat_name travel on to completed_catg, and
        // temp_id selects the template row.
        id = extras.getString("Audit_id");
        cat_id = extras.getString("cat_id");
        Cat_Name = extras.getString("cat_name");
        mtTemp_id = extras.getString("temp_id");

        // GetSearchResults must run before the adapter is created: it fills qs_type,
        // answer_ID_list, ans_typ_reff and answer_list1, which getView and the row handlers read
        // by position.
        ArrayList<SafetySearchResults> searchResults = GetSearchResults();
        lv.setAdapter(new qtylistt_adapter(new_Auditing_Editing_update.this, R.layout.catg_adapter, searchResults, count));

        // Order matters here. GetAllAuditData fills the header and signatures, ListSize sizes the
        // list once it has its items, and fatchData runs last, so Temp_name ends up as the
        // template's name and cat_id as the template's category_id whenever a template row is
        // found.
        GetAllAuditData(id);
        GetAllAuditQstnData(id);
        ListSize();
        MasterdataCheck();
        fatchData();

        // Built only after MasterdataCheck has filled the three lists, so the popup and its click
        // handler share the same indexes.
        m_arry1 = clnt_id.toArray(new String[clnt_id.size()]);
        m_arry2 = clnt_name.toArray(new String[clnt_name.size()]);
        m_arry3 = clnt_address.toArray(new String[clnt_address.size()]);

        // The client popup hangs under the client button at 270 by 270 px; the second setHeight
        // call replaces WRAP_CONTENT. Modal means it takes touch input until dismissed.
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this,
                R.layout.list_item1, m_arry2));
        listPopupWindow.setAnchorView(clientt_list);
        listPopupWindow.setWidth(270);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(270);
        listPopupWindow.setModal(true);

        clientt_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listPopupWindow.show();

            }
        });

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the clicked index in m_arry2, which also indexes the id and address
                // arrays for that client.
                Clntt_table_id = m_arry1[arg2];
                Clntt_table_nme = m_arry2[arg2];
                Clntt_table_addrss = m_arry3[arg2];
                flagg = 1;
                comp_name.setText(Clntt_table_nme);
                address.setText(Clntt_table_addrss);

                listPopupWindow.dismiss();

            }
        });

        // showDialog routes to onCreateDialog with DATE_DIALOG_ID; the activity creates that
        // managed dialog on the first call and reuses it afterwards.
        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                buttonclick = 0;
                Log.i("", "buttubton click");
                showDialog(DATE_DIALOG_ID);
            }
        });

        // Opens the signing screen with the current first signature name; the result returns in
        // onActivityResult under request 1 and replaces FirstSign.
        sign1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(new_Auditing_Editing_update.this,
                        new_audtng_sign.class);
                intent.putExtra("Client_sign", "0");
                intent.putExtra("SetSign", FirstSign);
                startActivityForResult(intent, 1);

            }
        });

        // Same as the first signature button, with flag "1", the current SecondSign and request
        // code 2.
        sign2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(new_Auditing_Editing_update.this,
                        new_audtng_sign.class);
                intent.putExtra("Client_sign", "1");
                intent.putExtra("SetSign", SecondSign);
                startActivityForResult(intent, 2);

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            // Header values read by MergeItems just before they are written to the audit master.
            String compname;
            String addrss;
            String create_date;
            String note;

            @Override
            public void onClick(View v) {

                // The master row is written first, so a parse failure in MergeItems ends the click
                // before any other table changes. Actions, question rows, descriptions and short
                // answers follow, then completed_catg opens with the possibly template-derived
                // cat_id and this screen finishes, so back does not return to it.
                MergeItems();

                updateAction();
                updateAuditQst();
                updateAuditQstDesc();
                updateShortAns();
                Intent intent = new Intent(new_Auditing_Editing_update.this,
                        completed_catg.class);
                intent.putExtra("cat_id", cat_id);
                intent.putExtra("cat_name", Cat_Name);
                startActivity(intent);
                finish();

            }

            // Walks every ListView position, header and footer included. For those two,
            // getItemAtPosition returns the data they were added with, which is null here, so the
            // getter call fails and the catch moves on. For an adapter row it writes the text its
            // TextWatcher stored against the answer id stored as its position.
            private void updateAuditQstDesc() {
                for (int j = 0; j < lv.getCount(); j++) {
                    Object o = lv.getItemAtPosition(j);
                    SafetySearchResults obj = (SafetySearchResults) o;
                    try {

                        String val = obj.getTextValue();
                        String poss = obj.getTextPosition();

                        db.open();
                        db.update_Audit_qstnAnswerDesc(val, poss);
                        db.close();


                    } catch (Exception e) {
                    }


                }
            }

            // Writes each loaded answer id against this audit's id, one open and close per row.
            private void updateAuditQst() {
                for (int i = 0; i < answer_ID_list.size(); i++) {
                    String ans_idd = answer_ID_list.get(i);
                    db.open();
                    db.update_Audit_qstn(ans_idd, String.valueOf(id));
                    db.close();
                }
            }

            // Writes each returned action id against the audit in arrival order; an action
            // returned twice is written twice.
            private void updateAction() {
                for (int i = 0; i < actionarray.size(); i++) {
                    String adt = actionarray.get(i);
                    db.open();
                    db.updateRow_action(adt, String.valueOf(id));
                    db.close();
                }

            }

            private void StoreSignImage() {
            }

            // Records the last sketch name from request 3 against the row id held in answer_ID.
            private void StoreSktchImages() {

                db.open();
                String vl = String.valueOf(answer_ID);
                db.insertAnwerImage(vl, ThirdSktchs);
                db.close();
            }

            // For each ListView position j, takes entry j of qs_type, desc_list, sr_list and
            // ans_type_ref, parses the audit id and sr_no as ints, inserts a question row with
            // blank answer fields and j as its position text, and appends the new row id to
            // answer_ID_list. A non-numeric sr_no throws NumberFormatException.
            private void ComputeList() {

                for (int j = 0; j < lv.getCount(); j++) {


                    String qs_t = qs_type.get(j);
                    String qs_desc = desc_list.get(j);
                    String qs_sr = sr_list.get(j);
                    String anss_typ_refr = ans_type_ref.get(j);
                    db.open();
                    int adt_i = Integer.parseInt(id.toString());
                    int k = Integer.parseInt(qs_sr);
                    String l = String.valueOf(j);
                    answer_ID = db.insertAuditQuestions(adt_i, qs_t, qs_desc, k, " ", " ", " ", anss_typ_refr, l);

                    answer_ID_list.add(String.valueOf(answer_ID));
                    db.close();
                }

            }


            private void MergeItems() {


                // cat_id and mtTemp_id must parse as integers. A NumberFormatException here ends the
                // click before any write. By now cat_id is the template's category_id if fatchData
                // found a template row.
                int Cat_Id = Integer.parseInt(cat_id);
                int temp_id = Integer.parseInt(mtTemp_id);
                // Reads the header fields as currently shown, including any client the popup
                // filled in.
                compname = comp_name.getText().toString();
                addrss = address.getText().toString();
                create_date = date.getText().toString();
                note = notes.getText().toString();

                String client_r = client_rep.getText().toString();
                String cmpl_b = submitted.getText().toString();
                // Fixed values handed to UpdateAuditMasters on every save, with export version 3
                // and the exported flag 1.
                String export = "export";
                String paragrph = "paragrph";
                String heading = "heading";
                int export_version = 3;
                int is_exported = 1;

                db.open();
                // FirstSign and SecondSign keep the stored signatures (NULL for an unsigned report, as
                // New audit stores it) unless a new one came back through request 1 or 2.
                // Clntt_table_id stays null unless a client was picked from the popup.
                db.UpdateAuditMasters(id, type_id, Temp_name, compname, addrss, note, create_date, temp_id, Clntt_table_id, client_r, FirstSign, cmpl_b, SecondSign, export_version, export, paragrph, heading, is_exported, show_footer, Cat_Id);
                db.close();

            }
        });


    }

    /**
     * Opens the database once for the whole loop. Index i reads the answer id, choice id and
     * choice text recorded by the same tap, since the choice handler appends to all three lists
     * together. A row answered twice has two entries, and the later one is written last.
     */
    protected void updateShortAns() {
        db.open();
        for (int i = 0; i < answer_ID_list1.size(); i++) {
            String ans_id = answer_ID_list1.get(i);
            String choice_id = answer_ID_list2.get(i);
            String text = color_text_temp.get(i);
            db.updateAuditQstn(text, ans_id, choice_id);
        }

        db.close();
    }

    /**
     * Copies every question row of the audit into five parallel lists; String.valueOf turns a NULL
     * column into the text "null".
     */
    private void GetAllAuditQstnData(String Aid) {
        db.open();
        Cursor cur = db.SelectAllAuditQstnData(Aid);
        if (cur.moveToFirst()) {
            do {

                String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("answer_id")));
                String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("description")));
                String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("answer")));
                String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("answer_desc")));
                String rc5 = String.valueOf(cur.getString(cur.getColumnIndex("question_type")));

                answer_ID_lst.add(rc1);
                dec_lst.add(rc2);
                answer_lst.add(rc3);
                answer_desc_lst.add(rc4);
                qsType_list.add(rc5);

            } while (cur.moveToNext());
        }
    }

    /**
     * Fills the header form from the audit master. If several rows match, the last one wins. NULL
     * columns appear as the text "null". FirstSign and SecondSign get the stored signature image
     * names as they are (NULL stays null). show_footer must equal "Yes" exactly, case included,
     * to show the client table.
     */
    private void GetAllAuditData(String Aid) {
        db.open();
        Cursor cur = db.SelectAllAuditMasters(Aid);
        if (cur.moveToFirst()) {
            do {

                String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("template_name")));
                String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("client_name")));
                String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("address")));
                String rc6 = String.valueOf(cur.getString(cur.getColumnIndex("creation_date")));
                String rc7 = String.valueOf(cur.getString(cur.getColumnIndex("notes")));
                String rc8 = String.valueOf(cur.getString(cur.getColumnIndex("auditor_signee_name")));
                String rc9 = cur.getString(cur.getColumnIndex("auditor_signee_image"));
                String rc10 = String.valueOf(cur.getString(cur.getColumnIndex("onsite_signee_name")));
                String rc11 = cur.getString(cur.getColumnIndex("onsite_signee_image"));
                String footer = String.valueOf(cur.getString(cur.getColumnIndex("show_footer")));

                Temp_name = rc2;
                comp_name.setText(rc3);
                address.setText(rc4);
                date.setText(rc6);
                notes.setText(rc7);
                client_rep.setText(rc8);
                FirstSign = rc9;
                SecondSign = rc11;
                submitted.setText(rc10);
                if (footer.equals("Yes")) {
                    client_tbl.setVisibility(View.VISIBLE);
                }

            } while (cur.moveToNext());
        }

    }

    /**
     * Sets the list height to 145 px per item so the whole list is laid out at once; for example 6
     * adapter rows plus header and footer give 8 items and 1160 px.
     */
    private void ListSize() {
        int x = lv.getCount();

        android.view.ViewGroup.LayoutParams list = lv.getLayoutParams();

        list.height = (x * 145);
        lv.setLayoutParams(list);

    }

    /**
     * Shows the client button and collects all clients; when the client master is empty the button
     * is hidden and the lists stay empty, so the popup has nothing to show.
     */
    private void MasterdataCheck() {

        db.open();

        clientt_list.setVisibility(View.VISIBLE);
        Cursor curlist = db.SelectClientMaster();
        // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks a named column,
        // before any row is read.
        int firstselectitem = curlist.getColumnIndexOrThrow("client_id");
        int Secondselectitem = curlist.getColumnIndexOrThrow("company_name");
        int thrdselectitem = curlist.getColumnIndexOrThrow("address");
        if (curlist.moveToFirst()) {
            do {

                clnt_id.add(curlist.getString(firstselectitem));
                clnt_name.add(curlist.getString(Secondselectitem));
                clnt_address.add(curlist.getString(thrdselectitem));

            } while (curlist.moveToNext());
            if (db != null) {
                db.close();
            }
        } else {
            clientt_list.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the template row for mtTemp_id; if several rows match, the last one's values remain.
     * The client table is shown only when show_footer equals "Yes" exactly.
     */
    private void fatchData() {
        db.open();
        c = db.SelectTemplateMasterSecond(mtTemp_id);
        int firstColumn = c.getColumnIndexOrThrow("type_id");
        int secondColumn = c.getColumnIndexOrThrow("name");
        int thirdColumn = c.getColumnIndexOrThrow("template_id");
        int fifthColumn = c.getColumnIndexOrThrow("show_footer");
        int sixthColumn = c.getColumnIndexOrThrow("category_id");
        if (c.moveToFirst()) {
            do {
                type_id = c.getString(firstColumn);
                Temp_name = c.getString(secondColumn);
                temp_id = c.getString(thirdColumn);
                show_footer = c.getString(fifthColumn);
                cat_id = c.getString(sixthColumn);

            } while (c.moveToNext());
            if (show_footer.equals("Yes")) {
                client_tbl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Id passed to showDialog for the header date picker.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 returns a date picker seeded with mYear, mMonth and mDay; every other id, including
        // 3, returns null.
        switch (id) {

            case DATE_DIALOG_ID:
                Log.i("", "i am here in switch");
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
            case 3:

                break;

        }
        return null;
    }

    /**
     * Stores the picked date and writes it as day/month/year without zero padding, adding 1
     * because DatePicker months are zero-based: monthOfYear 2 and dayOfMonth 5 give "5/3/"
     * followed by the year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    Log.i("", "I am in main");
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    date.setText(new StringBuilder().append(mDay)
                            .append("/").append(mMonth + 1).append("/").append(mYear));

                }
            };

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent i) {

        // Results other than RESULT_OK are ignored for all five request codes, so a cancelled
        // screen leaves every value as it was and the intent is never read.
        if (requestcode == 1) {
            if (resultcode == RESULT_OK) {
                // The new name replaces the stored one, so MergeItems saves it; the button
                // switches to the signed image.
                FirstSign = i.getStringExtra("Signature");
                sign1.setBackgroundResource(R.drawable.btnsigned);
                SignFlag = 1;
            }
        } else if (requestcode == 2) {
            if (resultcode == RESULT_OK) {
                SecondSign = i.getStringExtra("Signature");
                sign2.setBackgroundResource(R.drawable.btnsigned);
                SignnFlag = 2;
            }
        } else if (requestcode == 3) {
            if (resultcode == RESULT_OK) {
                ThirdSktchs = i.getStringExtra("Sktchs");

                // The sketch name is appended to sktcharray and kept in ThirdSktchs, which
                // StoreSktchImages uses.
                sktcharray.add(ThirdSktchs);
                is_Sktchmode = !is_Sktchmode;
                inspect = 1;

                // Rows bound after this show srch1's new type as their default answer text.
                srch1.setType("kimmmmmm");
                srch1.setImage(R.drawable.camera);
                Toast.makeText(getApplicationContext(), String.valueOf(myPos), Toast.LENGTH_SHORT).show();
            }
        } else if (requestcode == 4) {
            if (resultcode == RESULT_OK) {
                FourthSignTwo = i.getStringExtra("Signature");
                signarray.add(FourthSignTwo);
                // Flips is_Signmode each time a signature comes back.
                is_Signmode = !is_Signmode ? true
                        : false;
            }
        } else if (requestcode == 5) {
            if (resultcode == RESULT_OK) {
                Action_return = i.getStringExtra("Action_id");
                // Queued for updateAction; the toast only echoes the id.
                actionarray.add(Action_return);
                Toast.makeText(getApplicationContext(), Action_return, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one list item per stored question row, filling the activity's parallel lists at the
     * same index as it goes, then pads short lists with blank items.
     */
    private ArrayList<SafetySearchResults> GetSearchResults() {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
        SafetySearchResults sr = null;
        db.open();
        Cursor cur = db.SelectAllAuditQstnData(id);

        int length = cur.getCount();

        if (cur.moveToFirst()) {
            do {

                // String.valueOf turns a NULL column into the text "null", so every list entry is
                // a non-null String.
                String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("answer_id")));
                String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("description")));
                String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("answer")));
                String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("answer_desc")));
                String rc5 = String.valueOf(cur.getString(cur.getColumnIndex("question_type")));
                String rc6 = String.valueOf(cur.getString(cur.getColumnIndex("ans_type_ref")));

                lv.setVisibility(View.VISIBLE);


                answer_ID_list.add(rc1);
                desc_list.add(rc2);
                answer_list.add(rc3);
                // Both lists start with the stored answer; answer_list is later cleared and reused
                // by getShortAnsData, so getView reads answer_list1.
                answer_list1.add(rc3);
                answer_desc_lst.add(rc4);
                qs_type.add(rc5);

                ans_typ_reff.add(rc6);

                String q_type = rc5;
                String desc = rc2;
                String answer = rc3;

                sr = new SafetySearchResults();

                // The description becomes the row title and answer_desc the tempName that
                // setupItem writes into the row's answer field.
                sr.setType(desc);
                sr.setTempName(rc4);

                // Question type picks the icon: 1 short answer, 2 longer answer, 3 text, 4
                // date/time, 5 sketch, 6 note, 7 signature and 8 paragraph popup. Types 1, 2 and 4
                // also carry the stored answer as notes, and type 0 sets no image.
                if (q_type.equals("0")) {
                    // Plain headings get no answer icon

                } else if (q_type.equals("1")) {
                    sr.setImage(R.drawable.qst_btn);
                    sr.setNotes(answer);
                } else if (q_type.equals("2")) {
                    sr.setImage(R.drawable.longeranswer);
                    sr.setNotes(answer);
                } else if (q_type.equals("3")) {
                    sr.setImage(R.drawable.text);
                } else if (q_type.equals("4")) {
                    sr.setImage(R.drawable.date_times);
                    sr.setNotes(answer);
                } else if (q_type.equals("5")) {
                    sr.setImage(R.drawable.sketchs);
                } else if (q_type.equals("6")) {
                    sr.setImage(R.drawable.add_note);
                } else if (q_type.equals("7")) {
                    sr.setImage(R.drawable.signatures);
                } else if (q_type.equals("8")) {
                    sr.setImage(R.drawable.arrowc);
                }
                results.add(sr);
            } while (cur.moveToNext());

            // The database is closed only in this branch, after the cursor has been read.
            if (db != null) {
                db.close();
            }
            // With 3 rows on a screen narrower than 1000 px, j runs from 3 to 5 and adds 3 blank
            // items, 6 in all; at 1000 px or wider it runs to 7 and adds 5, 8 in all. Blank rows
            // get " " in qs_type, desc_list, sr_list and ans_type_ref but nothing in
            // answer_ID_list, answer_list1 or ans_typ_reff.
            if (length < 5) {

                int empty_list_size = 5;
                Display display = getWindowManager().getDefaultDisplay();
                // getWidth and getHeight on Display return the screen size in pixels.
                int screenWidth = display.getWidth();
                int screenHight = display.getHeight();
                if (screenWidth >= 1000) {
                    empty_list_size = 7;
                }

                for (int j = length; j <= empty_list_size; j++) {
                    sr = new SafetySearchResults();
                    qs_type.add(" ");
                    desc_list.add(" ");
                    sr_list.add(" ");
                    ans_type_ref.add(" ");
                    sr.setType(" ");
                    results.add(sr);
                }

            }

        } else {
            // With no stored rows, length is 0 and the loop adds 6 blank items, or 8 on screens at
            // least 1000 px wide.
            if (length < 5) {

                int empty_list_size = 5;
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHight = display.getHeight();
                if (screenWidth >= 1000) {
                    empty_list_size = 7;
                }

                for (int j = length; j <= empty_list_size; j++) {
                    sr = new SafetySearchResults();
                    qs_type.add(" ");
                    desc_list.add(" ");
                    sr_list.add(" ");
                    ans_type_ref.add(" ");
                    sr.setType(" ");
                    results.add(sr);
                }

            }
        }

        return results;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Array adapter over the question items. getView builds every row from scratch, restores
     * answers already given from the activity's position lists, and wires the row's buttons; the
     * handlers read and write the activity's fields directly.
     */
    public class qtylistt_adapter extends ArrayAdapter {
        static final int DATE_DIALOG_time = 1;
        public List<SafetySearchResults> searchArrayList;
        private LayoutInflater mInflater;
        int clr;
        add_S del = new add_S();
        /**
         * Index of the last choice tapped in the current choice row; it starts at 99.
         */
        int Answer_id = 99;
        public int layoutResourceId;

        Context context;
        int c;

        public qtylistt_adapter(Context context, int catgAdapter,
                                List<SafetySearchResults> results, int count) {
            super(context, catgAdapter, results);
            layoutResourceId = catgAdapter;
            searchArrayList = results;
            mInflater = LayoutInflater.from(context);
            this.c = count;
            this.context = context;

        }

        @Override
        public int getCount() {

            // Count and item come straight from searchArrayList, the same list given to the
            // ArrayAdapter constructor, and an item's id is its position.
            return searchArrayList.size();

        }

        @Override
        public Object getItem(int position) {
            return searchArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int mnYear;
        private int mnMonth;
        private int mnDay;

        /**
         * One calendar shared by all rows of this adapter; the date and time pickers open at its
         * current fields, so each new picker starts at the last value picked on any row.
         */
        Calendar myCalendar = Calendar.getInstance();
        String Mydate;
        /**
         * These use the device's default locale formats for date and time text.
         */
        DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance();
        DateFormat fmtDate = DateFormat.getDateInstance();
        DateFormat fmtTime = DateFormat.getTimeInstance();
        /**
         * Mytime holds the last time picked and stays "" until one is; inspct is 1 while a
         * TimeDate pair waits for its date callback.
         */
        String MixZone;
        String Mytime = "";
        int inspct = 0;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // hold only carries the row's item into the listeners below through exp_value; holder
            // carries the row's views.
            final ViewHolder hold = new ViewHolder();
            final int postn = position;

            hold.exp_value = searchArrayList.get(position);
            // Recorded in the activity field so setupItem can find the same item after this
            // method.
            pos = position;
            // Row's question type, " " for a blank padding row; every branch and click handler
            // tests it.
            final String val = qs_type.get(position);

            final ViewHolder holder;

            // Rows are always inflated fresh; recycled views are not reused.
            convertView = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.catg_adapter, null);

                final Calendar cln = Calendar.getInstance();
                mnYear = cln.get(Calendar.YEAR);
                mnMonth = cln.get(Calendar.MONTH);
                mnDay = cln.get(Calendar.DAY_OF_MONTH);
                final SimpleDateFormat sdfn = new SimpleDateFormat(
                        "dd/MM/yyyy");

                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.desc1 = (EditText) convertView.findViewById(R.id.nameTwo);
                holder.image = (Button) convertView.findViewById(R.id.buttonOpen);
                holder.action = (ImageButton) convertView.findViewById(R.id.action);
                holder.camera = (ImageButton) convertView.findViewById(R.id.camera);
                holder.imgShow = (ImageView) convertView.findViewById(R.id.imageshow);
                holder.sktch = (ImageButton) convertView.findViewById(R.id.sktch);
                holder.signn = (ImageButton) convertView.findViewById(R.id.sign);
                holder.tbl = (RelativeLayout) convertView.findViewById(R.id.rl2);
                holder.relative = (RelativeLayout) convertView.findViewById(R.id.myLayout);
                holder.Rl2 = (RelativeLayout) convertView.findViewById(R.id.Rl2);
                holder.lengthChecker = (ImageButton) convertView.findViewById(R.id.imageButton1);

                final String s = searchArrayList.get(position).getType();

                // The row starts with its question icon; branches below may replace it with a
                // coloured choice button.
                int img = searchArrayList.get(position).getImage();

                holder.image.setBackgroundResource(img);


                String name = srch1.getType();
                // Default answer text taken from srch1, which setupItem may replace with the
                // item's answer_desc.
                holder.desc1.setText(srch1.getType());

                // Each row starts from 0; only the branches below that show an answer set it to 1.
                Flag_State = 0;
                try {
                    // A short-answer row with a stored answer shows its choice instead of the
                    // icon. The choice is looked up by the row's ans_type_ref; if several rows
                    // match, the last wins. If none match, ansclr stays "", parseInt throws before
                    // Flag_State becomes 1, and the catch leaves the row on its icon.
                    if (val.equals("1")) {
                        int size = answer_list1.size();
                        String myAns = answer_list1.get(position);
                        // " " marks a short-answer row that was saved without a choice.
                        if (myAns.equals(" ")) {
                            Flag_State = 0;

                        } else {


                            String ansclr = "";
                            String ans = "";
                            String myAns_clr_id = ans_typ_reff.get(position);
                            Cursor cur = db.MyshortAnsIdData(myAns_clr_id);
                            int answerCol = cur.getColumnIndexOrThrow("answer");
                            int colorCol = cur.getColumnIndexOrThrow("color");
                            cur.moveToFirst();
                            if (cur.moveToFirst()) {
                                do {
                                    ans = cur.getString(answerCol);
                                    ansclr = cur.getString(colorCol);

                                } while (cur.moveToNext());
                                if (db != null) {
                                    db.close();
                                }
                            }
                            holder.image.setTextSize(8);
                            holder.image.setBackgroundResource(0);
                            // The colour column holds a signed decimal ARGB int, parsed and passed
                            // straight to setBackgroundColor.
                            int colr = Integer.parseInt(ansclr);
                            holder.image.setBackgroundColor(colr);
                            holder.image.setText(ans);
                            holder.desc1.setVisibility(View.VISIBLE);
                            holder.action.setVisibility(View.VISIBLE);
                            holder.camera.setVisibility(View.VISIBLE);

                            // pos was set to this row's position above, so this is the row's own
                            // answer_desc.
                            String name1 = searchArrayList.get(pos).getTempName();
                            holder.desc1.setText(name1);
                            holder.imgShow.setVisibility(View.GONE);
                            Flag_State = 1;

                        }
                    }

                } catch (Exception e) {

                }
                // Text and longer-answer rows are put back to Flag_State 0 here; the position
                // loops below can still set it to 1.
                try {
                    if (val.equals("3")) {

                        Flag_State = 0;
                    }

                } catch (Exception e) {

                }
                try {
                    if (val.equals("2")) {

                        Flag_State = 0;
                    }

                } catch (Exception e) {

                }

                // Replays every short-answer choice tapped in this session while no choice row is
                // open. The loop runs in tap order, so when a position was answered more than once
                // the last choice is drawn last and remains shown.
                try {
                    if ((Button_State == 0)) {
                        for (int j = 0; j < color_temp.size(); j++) {
                            int clr_temp = Integer.valueOf(color_temp.get(j));
                            int pos_temp = Integer.valueOf(position_temp.get(j));
                            String clr_name_temp = color_text_temp.get(j);

                            if (position == pos_temp) {
                                Flag_State = 1;
                                holder.desc1.setVisibility(View.VISIBLE);
                                String name1 = searchArrayList.get(position).getTextValue();
                                holder.desc1.setText(name1);
                                holder.image.setTextSize(8);
                                holder.image.setBackgroundResource(0);
                                holder.image.setBackgroundColor(clr_temp);
                                holder.image.setText(clr_name_temp);
                                holder.tbl.setVisibility(View.VISIBLE);
                                holder.desc1.setVisibility(View.VISIBLE);
                                holder.action.setVisibility(View.VISIBLE);
                                holder.camera.setVisibility(View.VISIBLE);
                                holder.imgShow.setVisibility(View.GONE);


                            }


                        }

                    }

                } catch (Exception e) {

                }
                // Rows opened as date rows show the date text saved in their item by the picker
                // callbacks.
                try {
                    for (int i = 0; i < Date_Temp_Position.size(); i++) {
                        int date_pos_temp = Integer.valueOf(Date_Temp_Position.get(i));
                        if (position == date_pos_temp) {
                            Flag_State = 1;
                            holder.desc1.setVisibility(View.VISIBLE);
                            String name1 = searchArrayList.get(position).getDateValue();
                            holder.desc1.setText(name1);
                            holder.action.setVisibility(View.VISIBLE);
                            holder.camera.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {

                }
                // Text rows opened earlier show the text their TextWatcher stored in the item.
                try {
                    for (int i = 0; i < Text_Ans_Position.size(); i++) {
                        int text_pos_temp = Integer.valueOf(Text_Ans_Position.get(i));
                        if (position == text_pos_temp) {
                            Flag_State = 1;
                            holder.desc1.setVisibility(View.VISIBLE);
                            String name1 = searchArrayList.get(position).getTextValue();
                            holder.desc1.setText(name1);
                            holder.action.setVisibility(View.VISIBLE);
                            holder.camera.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {

                }
                // Signature rows opened earlier show the signature tools and, when a signature was
                // drawn in this session, the image at its stored file URI.
                try {
                    for (int i = 0; i < Signature_Position.size(); i++) {
                        int sign_pos_temp = Integer.valueOf(Signature_Position.get(i));
                        if (position == sign_pos_temp) {
                            Flag_State = 1;
                            holder.desc1.setVisibility(View.VISIBLE);
                            String name1 = searchArrayList.get(position).getTextValue();
                            holder.desc1.setText(name1);
                            holder.action.setVisibility(View.VISIBLE);
                            holder.camera.setVisibility(View.VISIBLE);
                            holder.signn.setVisibility(View.VISIBLE);
                            Uri u = searchArrayList.get(position).getSignUri();
                            if (u != null) {

                                holder.imgShow.setImageURI(u);
                                holder.imgShow.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e) {

                }
                // Sketch rows opened earlier show the sketch tools and, when a sketch was drawn in
                // this session, the image at its stored file URI.
                try {
                    for (int i = 0; i < Sktch_Position.size(); i++) {
                        int sktch_pos_temp = Integer.valueOf(Sktch_Position.get(i));
                        if (position == sktch_pos_temp) {
                            Flag_State = 1;
                            holder.desc1.setVisibility(View.VISIBLE);
                            String name1 = searchArrayList.get(position).getTextValue();
                            holder.desc1.setText(name1);
                            holder.action.setVisibility(View.VISIBLE);
                            holder.camera.setVisibility(View.VISIBLE);
                            holder.sktch.setVisibility(View.VISIBLE);
                            Uri u = searchArrayList.get(position).getSktchUri();
                            if (u != null) {

                                holder.imgShow.setImageURI(u);
                                holder.imgShow.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (Exception e) {

                }
                // Long-answer rows opened earlier show the text held in the item.
                try {
                    for (int i = 0; i < Long_Ans_Position.size(); i++) {
                        int Long_ans_pos_temp = Integer.valueOf(Long_Ans_Position.get(i));
                        if (position == Long_ans_pos_temp) {
                            Flag_State = 1;
                            holder.desc1.setVisibility(View.VISIBLE);
                            String name1 = searchArrayList.get(position).getTextValue();
                            holder.desc1.setText(name1);
                            holder.action.setVisibility(View.VISIBLE);
                            holder.camera.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Screen width in pixels picks the title and answer widths and the title length above
            // which the expand button shows: 1000 and up gives 800 px and 60 chars, 800 to 998
            // gives 430 px and 50, 700 to 798 keeps layout widths with 45, 600 to 698 with 40, 400
            // to 598 gives 350 px and 36, anything else 350 px and 25. The upper bounds are
            // exclusive, so widths 999, 799, 699 and 599 fall through to the last branch.
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHight = display.getHeight();
            if (screenWidth >= 1000) {
                ViewGroup.LayoutParams params = holder.name.getLayoutParams();
                ViewGroup.LayoutParams params1 = holder.desc1.getLayoutParams();
                params1.width = 800;
                params.width = 800;
                holder.desc1.setLayoutParams(params1);
                holder.name.setLayoutParams(params);


                if (searchArrayList.get(position).getType().length() > 60) {
                    holder.lengthChecker.setVisibility(View.VISIBLE);
                } else {
                    holder.lengthChecker.setVisibility(View.GONE);
                }


            } else if ((screenWidth < 999) & (screenWidth >= 800)) {
                ViewGroup.LayoutParams params = holder.name.getLayoutParams();
                params.width = 430;
                holder.name.setLayoutParams(params);
                ViewGroup.LayoutParams params1 = holder.desc1.getLayoutParams();
                params1.width = 430;
                holder.desc1.setLayoutParams(params1);
                if (searchArrayList.get(position).getType().length() > 50) {
                    holder.lengthChecker.setVisibility(View.VISIBLE);
                } else {
                    holder.lengthChecker.setVisibility(View.GONE);
                }
            } else if ((screenWidth < 799) & (screenWidth >= 700)) {

                if (searchArrayList.get(position).getType().length() > 45) {
                    holder.lengthChecker.setVisibility(View.VISIBLE);
                } else {
                    holder.lengthChecker.setVisibility(View.GONE);
                }
            } else if ((screenWidth < 699) & (screenWidth >= 600)) {

                if (searchArrayList.get(position).getType().length() > 40) {
                    holder.lengthChecker.setVisibility(View.VISIBLE);
                } else {
                    holder.lengthChecker.setVisibility(View.GONE);
                }
            } else if ((screenWidth < 599) & (screenWidth >= 400)) {
                ViewGroup.LayoutParams params = holder.name.getLayoutParams();
                params.width = 350;
                holder.name.setLayoutParams(params);
                ViewGroup.LayoutParams params1 = holder.desc1.getLayoutParams();
                params1.width = 350;
                holder.desc1.setLayoutParams(params1);

                if (searchArrayList.get(position).getType().length() > 36) {
                    holder.lengthChecker.setVisibility(View.VISIBLE);
                } else {
                    holder.lengthChecker.setVisibility(View.GONE);
                }
            } else {
                ViewGroup.LayoutParams params = holder.name.getLayoutParams();
                params.width = 350;
                holder.name.setLayoutParams(params);
                ViewGroup.LayoutParams params1 = holder.desc1.getLayoutParams();
                params1.width = 350;
                holder.desc1.setLayoutParams(params1);
                if (searchArrayList.get(position).getType().length() > 25) {
                    holder.lengthChecker.setVisibility(View.VISIBLE);
                } else {
                    holder.lengthChecker.setVisibility(View.GONE);
                }
            }
            // Final copy so the anonymous listeners below can reach this row's views.
            final ViewHolder holder1 = holder;
            // Opens a drawing pad in a popup, 500 px high or 700 px on screens at least 1000 px
            // wide; saving turns the drawing into a PNG under the SKTCH folder and links it to
            // this row's answer.
            holder.sktch.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {


                    layoutInflater = (LayoutInflater) getBaseContext()
                            .getSystemService(LAYOUT_INFLATER_SERVICE);
                    final View popupView = layoutInflater.inflate(R.layout.popup,
                            null);

                    int hight = 500;
                    Display display = getWindowManager().getDefaultDisplay();
                    int screenWidth = display.getWidth();
                    int screenHight = display.getHeight();
                    if (screenWidth >= 1000) {
                        hight = 700;
                    }
                    final PopupWindow popupWindow = new PopupWindow(popupView,
                            LayoutParams.MATCH_PARENT, hight);

                    ImageButton save = (ImageButton) popupView
                            .findViewById(R.id.save);
                    save.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GestureOverlayView gestureView = (GestureOverlayView) popupView
                                    .findViewById(R.id.signaturePad);
                            // The drawing cache holds what the gesture pad shows; createBitmap
                            // copies it so the copy no longer depends on that cache.
                            gestureView.setDrawingCacheEnabled(true);
                            Bitmap bm = Bitmap.createBitmap(gestureView
                                    .getDrawingCache());

                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.PNG, 50, bs);


                            // The file name is SKTCH plus a yyyyMMdd_HHmmss stamp, so two saves
                            // within the same second use the same name and the second file
                            // replaces the first.
                            String timeStamp = new SimpleDateFormat(
                                    "yyyyMMdd_HHmmss", Locale.getDefault())
                                    .format(new Date());
                            String s = "SKTCH" + timeStamp;
                            if (!StoreImage(bm, s)) return;
                            String MySktch = "SKTCH".concat(timeStamp);

                            db.open();
                            // answer_ID_list only covers real question rows, so the position must
                            // be a real row for this lookup to succeed.
                            String ans_id = answer_ID_list.get(position);
                            // Recorded only when StoreImage wrote the file.
                            db.insertAnwerImage(ans_id, MySktch);

                            db.close();

                            // Rebuilds the path StoreImage wrote, stores it in the item so
                            // getView's sketch loop can redraw it later, and shows it in the row
                            // now.
                            String iconsStoragePath = Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/SKTCH/"
                                    + MySktch
                                    + ".png";
                            Uri u = Uri.parse(iconsStoragePath);
                            hold.exp_value.setSktchUri(u);
                            holder1.imgShow.setImageURI(u);
                            holder1.imgShow.setVisibility(View.VISIBLE);
                            popupWindow.dismiss();
                        }

                        // Writes a full-quality PNG to <external storage>/SKTCH/<filename>.png.
                        // mkdirs does nothing when the folder already exists. Errors are logged
                        // and return false, so the caller stores nothing.
                        private boolean StoreImage(Bitmap imageData,
                                                String filename) {
                            // get path to external storage (SD card)
                            String iconsStoragePath = Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath() + "/SKTCH/";
                            File sdIconStorageDir = new File(iconsStoragePath);

                            // create storage directories, if they don't exist
                            sdIconStorageDir.mkdirs();

                            try {
                                String filePath = sdIconStorageDir.toString()
                                        + "/" + filename + ".png";
                                FileOutputStream fileOutputStream = new FileOutputStream(
                                        filePath);

                                BufferedOutputStream bos = new BufferedOutputStream(
                                        fileOutputStream);

                                // PNG is lossless, so Bitmap.compress ignores the quality value of
                                // 100.
                                imageData.compress(Bitmap.CompressFormat.PNG,
                                        100, bos);

                                bos.flush();
                                bos.close();
                                return true;

                            } catch (FileNotFoundException e) {
                                Log.w("TAG",
                                        "Error saving image file: "
                                                + e.getMessage());
                            } catch (IOException e) {
                                Log.w("TAG",
                                        "Error saving image file: "
                                                + e.getMessage());
                            }
                            return false;
                        }

                    });

                    popupWindow.showAsDropDown(holder1.sktch, -300, -400);
                    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

                }
            });

            // Same flow as the sketch button but with a full-screen popup, the SIGNATURE folder
            // and the signSecond name prefix; the name is also kept in MySecondSign.
            holder.signn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View arg0) {


                    layoutInflater = (LayoutInflater) getBaseContext()
                            .getSystemService(LAYOUT_INFLATER_SERVICE);
                    final View popupView = layoutInflater.inflate(R.layout.popup,
                            null);

                    final PopupWindow popupWindow = new PopupWindow(popupView,
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    ImageButton save = (ImageButton) popupView
                            .findViewById(R.id.save);
                    save.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            GestureOverlayView gestureView = (GestureOverlayView) popupView
                                    .findViewById(R.id.signaturePad);
                            gestureView.setDrawingCacheEnabled(true);
                            Bitmap bm = Bitmap.createBitmap(gestureView
                                    .getDrawingCache());
                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.PNG, 50, bs);
                            String timeStamp = new SimpleDateFormat(
                                    "yyyyMMdd_HHmmss", Locale.getDefault())
                                    .format(new Date());

                            // Nothing is recorded in the database or shown in the row unless the
                            // file was written.
                            if (!StoreImageSign(bm, "signSecond" + timeStamp)) return;


                            MySecondSign = "signSecond".concat(timeStamp);
                            db.open();
                            String ans_id = answer_ID_list.get(position);
                            db.insertAnwerImage(ans_id, MySecondSign);
                            db.close();

                            String iconsStoragePath = Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/SIGNATURE/"
                                    + MySecondSign
                                    + ".png";

                            Uri u = Uri.parse(iconsStoragePath);
                            // Stored in the item so getView's signature loop shows the image when
                            // the row is rebuilt.
                            hold.exp_value.setSignUri(u);
                            holder1.imgShow.setImageURI(u);
                            holder1.imgShow.setVisibility(View.VISIBLE);

                            popupWindow.dismiss();

                        }

                        // Writes the PNG into the SIGNATURE folder in the same way StoreImage
                        // writes sketches, returning false after logging a write error.
                        private boolean StoreImageSign(Bitmap imageData,
                                                    String filename) {
                            // get path to external storage (SD card)
                            String iconsStoragePath = Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath() + "/SIGNATURE/";
                            File sdIconStorageDir = new File(iconsStoragePath);

                            // create storage directories, if they don't exist
                            sdIconStorageDir.mkdirs();

                            try {
                                String filePath = sdIconStorageDir.toString()
                                        + "/" + filename + ".png";
                                FileOutputStream fileOutputStream = new FileOutputStream(
                                        filePath);

                                BufferedOutputStream bos = new BufferedOutputStream(
                                        fileOutputStream);

                                imageData.compress(Bitmap.CompressFormat.PNG,
                                        100, bos);

                                bos.flush();
                                bos.close();
                                return true;

                            } catch (FileNotFoundException e) {
                                Log.w("TAG",
                                        "Error saving image file: "
                                                + e.getMessage());
                            } catch (IOException e) {
                                Log.w("TAG",
                                        "Error saving image file: "
                                                + e.getMessage());
                            }
                            return false;
                        }

                    });

                    // The popup is anchored to the row's sketch button here as well.
                    popupWindow.showAsDropDown(holder1.sktch, -300, -400);
                    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

                }
            });
            // Opens the action screen for this row's answer and the audit; the action id it
            // returns is queued under request 5 for updateAction.
            holder.action.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(new_Auditing_Editing_update.this, new_auditing_action.class);
                    String ans_id = answer_ID_list.get(position);
                    intent.putExtra("answer_id", ans_id);
                    intent.putExtra("audit_id", id);
                    startActivityForResult(intent, 5);

                }
            });
            // Shows the full question title in an alert, for titles longer than the width tier
            // allows.
            holder.lengthChecker.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String myVAL = searchArrayList.get(position).getType();
                    Alert alert = new Alert();
                    alert.showAlertDialog(
                            new_Auditing_Editing_update.this,
                            "Message!!", myVAL, true);
                }
            });
            // The setText calls above run before this watcher is attached, so they are not
            // recorded. Later setText calls from the date, time and long-answer dialogs do fire
            // it, so those values reach updateAuditQstDesc as well as typed text.
            holder.desc1.addTextChangedListener(new TextWatcher() {

                @SuppressLint("ResourceAsColor")
                @Override
                public void afterTextChanged(Editable arg0) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
                    // Each keystroke stores the whole text and this row's answer id in the item;
                    // updateAuditQstDesc writes both when done is tapped.
                    hold.exp_value.setTextValue(s.toString());
                    String v = answer_ID_list.get(position);
                    hold.exp_value.setTextPosition(v);
                }
            });

            holder.image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    try {
                        // Short-answer row whose answer field is hidden: loads this row's choices
                        // and lays them out as tappable labels in the row's relative layout,
                        // hiding the answer button while they are shown.
                        if (val.equals("1")) {

                            if (holder1.desc1.getVisibility() == View.GONE) {
                                holder1.relative.setVisibility(View.VISIBLE);
                                Button_State = 1;
                                getShortAnsData(position);
                                // getX and getY give the answer button's position inside its
                                // parent, which is the starting point for the choice labels.
                                float left = v.getX();
                                float top = v.getY();
                                final int size = answer_list.size();
                                int width1;
                                int hight1;
                                int recoilLeft;
                                int recoilTop;
                                int min_width = 100;
                                int min_hight = 60;

                                Display display = getWindowManager()
                                        .getDefaultDisplay();
                                int screenWidth = display.getWidth();
                                if (screenWidth >= 1000) {
                                    width1 = 110;
                                    hight1 = 60;
                                    recoilLeft = 20;
                                    recoilTop = 30;
                                } else {
                                    width1 = 95;
                                    hight1 = 60;
                                    recoilLeft = 15;
                                    recoilTop = 25;
                                }

                                final ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
                                        width1, hight1);

                                for (int i = 0; i < size; i++) {

                                    TextView myButton = new TextView(
                                            new_Auditing_Editing_update.this.getApplicationContext());
                                    if (size == 0) {
                                        holder1.image.setVisibility(View.VISIBLE);
                                    } else {
                                        holder1.image.setVisibility(View.GONE);
                                    }
                                    // Labels are placed from right to left. With the button at x
                                    // 500 on a screen at least 1000 px wide, the first label sits
                                    // at 480; if the next choice's text is longer than 4
                                    // characters, left drops by 125 to 375 and the second label
                                    // sits at 355.
                                    myButton.setX(left - recoilLeft);
                                    myButton.setY(top - recoilTop);
                                    final int color = Integer
                                            .valueOf(color_value.get(i));
                                    final int id_value = i;
                                    final String text = answer_list.get(i);
                                    String s = color_value.get(i);
                                    final String an_id = answer_list_id.get(i);
                                    String myText = text;
                                    String myText1 = "";
                                    // The last choice has no next text, so myText1 stays "" and
                                    // the step is 90.
                                    if (i != (size - 1)) {
                                        myText1 = answer_list.get(i + 1);
                                    }
                                    int len = myText.length();
                                    int len1 = myText1.length();
                                    // Labels for texts longer than 4 characters are 120 px wide,
                                    // others 80. lp1 is one object passed to every addView, so its
                                    // last width and height values are what all labels share.
                                    if (len > 4) {
                                        myButton.setWidth(min_width + 20);
                                        myButton.setHeight(min_hight);
                                        lp1.width = 123;
                                        lp1.height = min_hight;
                                    } else {
                                        myButton.setWidth(min_width - 20);
                                        myButton.setHeight(min_hight);
                                        lp1.width = 85;
                                        lp1.height = min_hight;
                                    }
                                    int left_space = 90;
                                    if (len1 > 4) {
                                        left_space = 125;
                                    } else {
                                        left_space = 90;
                                    }
                                    myButton.setText(myText);
                                    myButton.setTextColor(Color.parseColor("#000000"));
                                    myButton.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                    myButton.setTextSize(8);
                                    left = left - left_space;
                                    if (Answer_id == i) {

                                    }

                                    holder1.relative.addView(myButton, lp1);

                                    // Tapping a label shows the chosen text and colour on the
                                    // answer button, hides the labels and clears Button_State. It
                                    // then appends to answer_ID_list2, answer_ID_list1,
                                    // color_temp, position_temp and color_text_temp together,
                                    // which keeps their indexes aligned for updateShortAns and the
                                    // replay in getView.
                                    myButton.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            holder1.image.setVisibility(View.VISIBLE);
                                            holder1.image.setBackgroundColor(color);
                                            Answer_id = id_value;
                                            holder1.image.setText(text);
                                            String pos = answer_ID_list
                                                    .get(position);
                                            holder1.image.setTextSize(8);
                                            holder1.relative
                                                    .setVisibility(View.GONE);
                                            Button_State = 0;
                                            answer_ID_list2
                                                    .add(String.valueOf(an_id));
                                            answer_ID_list1
                                                    .add(String.valueOf(pos));
                                            color_temp.add(String.valueOf(color));
                                            position_temp.add(String.valueOf(position));
                                            color_text_temp.add(text);
                                        }
                                    });

                                }
                                holder1.tbl.setVisibility(View.VISIBLE);
                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);
                                holder1.imgShow.setVisibility(View.GONE);
                            } else {
                                Display display = getWindowManager()
                                        .getDefaultDisplay();
                                int screenWidth = display.getWidth();
                                int width1;
                                int hight1;

                                if (screenWidth >= 1000) {
                                    width1 = 110;
                                    hight1 = 60;
                                } else {
                                    width1 = 95;
                                    hight1 = 50;
                                }
                                getShortAnsData(position);
                                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                        width1, hight1);
                                float left = v.getX();
                                float top = v.getY();
                                holder1.relative.setVisibility(View.VISIBLE);

                                final int size = answer_list.size();
                                for (int i = 0; i < size; i++) {
                                    TextView myButton = new TextView(
                                            new_Auditing_Editing_update.this.getApplicationContext());
                                    holder1.image.setVisibility(View.GONE);
                                    // This branch uses fixed offsets of 10 and 22 px instead of
                                    // the screen-dependent recoilLeft and recoilTop.
                                    myButton.setX(left - 10);
                                    myButton.setY(top - 22);
                                    final int color = Integer
                                            .valueOf(color_value.get(i));
                                    final int id_value = i;
                                    final String text = answer_list.get(i);
                                    String s = color_value.get(i);
                                    final String an_id = answer_list_id.get(i);
                                    String myText = text;
                                    String myText1 = "";
                                    if (i != (size - 1)) {
                                        myText1 = answer_list.get(i + 1);
                                    }
                                    int len = myText.length();
                                    int len1 = myText1.length();
                                    if (len > 4) {
                                        myButton.setWidth(120);
                                        myButton.setHeight(60);
                                        lp.width = 123;
                                        lp.height = 60;
                                    } else {
                                        myButton.setWidth(80);
                                        myButton.setHeight(60);
                                        lp.width = 85;
                                        lp.height = 60;
                                    }
                                    int left_space = 90;
                                    if (len1 > 4) {
                                        left_space = 125;
                                    } else {
                                        left_space = 90;
                                    }
                                    myButton.setText(myText);
                                    myButton.setBackgroundColor(Color.parseColor("#D5D5D5"));
                                    myButton.setTextSize(8);
                                    myButton.setTextColor(Color.parseColor("#000000"));

                                    myButton.setGravity(Gravity.CENTER_HORIZONTAL);
                                    left = left - left_space;
                                    if (Answer_id == i) {

                                    }

                                    holder1.relative.addView(myButton, lp);

                                    myButton.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            holder1.image.setVisibility(View.VISIBLE);
                                            holder1.image.setBackgroundColor(color);
                                            Answer_id = id_value;
                                            holder1.image.setText(text);
                                            String pos = answer_ID_list
                                                    .get(position);
                                            holder1.image.setTextSize(8);
                                            holder1.relative.removeAllViews();
                                            Button_State = 0;
                                            answer_ID_list2
                                                    .add(String.valueOf(an_id));
                                            answer_ID_list1
                                                    .add(String.valueOf(pos));
                                            color_temp.add(String.valueOf(color));
                                            position_temp.add(String.valueOf(position));
                                            color_text_temp.add(text);
                                        }

                                    });

                                }
                            }

                        }

                        else if (val.equals("5")) {
                            myPos = position;
                            Sktch_Position.add(String.valueOf(position));
                            if (holder1.sktch.getVisibility() == View.GONE) {

                                String myImage = answer_list1.get(position);
                                // An empty stored answer means no file to show, so the image view
                                // keeps whatever it had.
                                if (!myImage.equals("")) {
                                    String iconsStoragePath = Environment
                                            .getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            + "/SKTCH/"
                                            + myImage
                                            + ".png";
                                    Uri u = Uri.parse(iconsStoragePath);
                                    holder1.imgShow.setImageURI(u);
                                }

                                holder1.sktch.setVisibility(View.VISIBLE);
                                holder1.imgShow.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);
                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.desc1.setHint("Enter Sketch Detail");
                            } else {
                                holder1.relative.setVisibility(View.GONE);
                                holder1.desc1.setVisibility(View.GONE);
                                holder1.sktch.setVisibility(View.GONE);
                                holder1.action.setVisibility(View.GONE);
                                holder1.camera.setVisibility(View.GONE);
                                holder1.imgShow.setVisibility(View.GONE);
                            }
                        }

                        else if (val.equals("7")) {
                            Signature_Position.add(String.valueOf(position));
                            if (holder1.signn.getVisibility() == View.GONE) {
                                String myImage = answer_list1.get(position);
                                if (!myImage.equals("")) {
                                    String iconsStoragePath = Environment
                                            .getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            + "/SIGNATURE/"
                                            + myImage
                                            + ".png";
                                    Uri u = Uri.parse(iconsStoragePath);
                                    holder1.imgShow.setImageURI(u);
                                }

                                holder1.signn.setVisibility(View.VISIBLE);
                                holder1.imgShow.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);
                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.desc1.setHint("Enter Sign Detail");
                            } else {
                                holder1.relative.setVisibility(View.GONE);
                                holder1.desc1.setVisibility(View.GONE);
                                holder1.signn.setVisibility(View.GONE);
                                holder1.action.setVisibility(View.GONE);
                                holder1.camera.setVisibility(View.GONE);
                                holder1.imgShow.setVisibility(View.GONE);
                            }
                        } else if (val.equals("4")) {
                            Date_Time_State = 1;
                            if (holder1.desc1.getVisibility() == View.GONE) {
                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);
                                String myAnsTypRef = ans_typ_reff.get(position);
                                Date_Temp_Position.add(String.valueOf(position));
                                DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view,
                                                          int year, int monthOfYear, int dayOfMonth) {

                                        myCalendar.set(Calendar.YEAR, year);
                                        myCalendar.set(Calendar.MONTH, monthOfYear);
                                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        // The date is saved in the item as well as the field, so
                                        // getView's date loop can restore it.
                                        hold.exp_value.setDateValue(fmtDate.format(myCalendar.getTime()));
                                        holder1.desc1.setText(fmtDate.format(myCalendar.getTime()));
                                        Mydate = fmtDate.format(myCalendar.getTime());
                                        if (inspct == 1) {
                                            hold.exp_value.setDateValue(Mydate + "  ".concat(Mytime));
                                            holder1.desc1.setText(Mydate + "  ".concat(Mytime));
                                            inspct = 0;


                                        }
                                    }
                                };
                                // For TimeDate, both dialogs open at once. The time dialog is
                                // shown second, so it sits on top and is answered first, which
                                // stores Mytime. inspct 1 then makes the date callback append
                                // Mytime after two spaces and reset inspct. If a date is set
                                // before any time, Mytime is still "", so only the date shows.
                                TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {

                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        myCalendar.set(Calendar.MINUTE, minute);
                                        holder1.desc1.setText(fmtTime.format(myCalendar.getTime()));
                                        // A time alone is saved as the item's date value too.
                                        hold.exp_value.setDateValue(fmtTime.format(myCalendar.getTime()));
                                        Mytime = fmtTime.format(myCalendar.getTime());

                                    }
                                };


                                if (myAnsTypRef.equals("Date")) {

                                    new DatePickerDialog(new_Auditing_Editing_update.this, d, myCalendar
                                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                                } else if (myAnsTypRef.equals("Time")) {

                                    new TimePickerDialog(new_Auditing_Editing_update.this, t
                                            , myCalendar.get(Calendar.HOUR_OF_DAY)
                                            , myCalendar.get(Calendar.MINUTE), true).show();

                                } else if (myAnsTypRef.equals("TimeDate")) {

                                    inspct = 1;
                                    new DatePickerDialog(new_Auditing_Editing_update.this, d, myCalendar
                                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                                    new TimePickerDialog(new_Auditing_Editing_update.this, t
                                            , myCalendar.get(Calendar.HOUR_OF_DAY)
                                            , myCalendar.get(Calendar.MINUTE), true).show();

                                }


                            } else if (holder1.desc1.getVisibility() == View.VISIBLE) {

                                holder1.desc1.setVisibility(View.GONE);
                                holder1.action.setVisibility(View.GONE);
                                holder1.camera.setVisibility(View.GONE);
                                holder1.imgShow.setVisibility(View.GONE);

                            }
                        }
                        else if (val.equals("8")) {

                            String val = ans_typ_reff.get(position);
                            String myHeading = desc_list.get(position);

                            Intent intent = new Intent(new_Auditing_Editing_update.this, myPopupParagraph.class);
                            intent.putExtra("value", val);
                            intent.putExtra("heading", myHeading);
                            startActivity(intent);


                        }

                        else if (val.equals("0")) {

                            holder1.tbl.setVisibility(View.GONE);
                            holder1.desc1.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);

                        }
                        else if (val.equals("6")) {

                            holder1.tbl.setVisibility(View.GONE);
                            holder1.desc1.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);

                        }

                        else if (val.equals("3")) {
                            Text_Ans_Position.add(String.valueOf(position));
                            if (holder1.desc1.getVisibility() == View.GONE) {

                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);

                            } else if (holder1.desc1.getVisibility() == View.VISIBLE) {

                                holder1.desc1.setVisibility(View.GONE);
                                holder1.action.setVisibility(View.GONE);
                                holder1.camera.setVisibility(View.GONE);
                                holder1.imgShow.setVisibility(View.GONE);
                            }

                        }

                        else if (val.equals("2")) {
                            Long_Ans_Position.add(String.valueOf((position)));

                            if (holder1.desc1.getVisibility() == View.GONE) {
                                EditData();

                                m_arry = Long_ans_list.toArray(new String[Long_ans_list.size()]);

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(new_Auditing_Editing_update.this);

                                builder1.setTitle("Select Long Ans");

                                builder1.setItems(m_arry, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {

                                        hold.exp_value.setLongAns(m_arry[item]);
                                        holder1.desc1.setText(m_arry[item]);
                                        db.open();
                                        String pos = answer_ID_list
                                                .get(position);
                                        db.updateAuditQstn(m_arry[item], pos, " ");
                                        db.close();
                                        // alert is the activity field just assigned to this
                                        // dialog, so dismiss closes the dialog whose item was
                                        // tapped.
                                        alert.dismiss();
                                    }

                                });

                                alert = builder1.create();

                                alert.show();
                                holder1.tbl.setVisibility(View.VISIBLE);
                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);
                                holder1.imgShow.setVisibility(View.GONE);
                            } else {
                                holder1.tbl.setVisibility(View.GONE);
                                holder1.desc1.setVisibility(View.GONE);
                                holder1.action.setVisibility(View.GONE);
                                holder1.camera.setVisibility(View.GONE);
                                holder1.imgShow.setVisibility(View.GONE);

                            }

                        }

                        else if (val.equals("8")) {

                            String val = ans_typ_reff.get(position);
                            String myHeading = desc_list.get(position);

                            Intent intent = new Intent(new_Auditing_Editing_update.this, myPopupParagraph.class);
                            intent.putExtra("value", val);
                            intent.putExtra("heading", myHeading);
                            startActivity(intent);

                        }


                    } catch (Exception e) {
                    }
                }

                // Long_ans_list is cleared first, so it only ever holds the choices of the row
                // opened last. ans_type_ref is refilled from the template, one entry per question,
                // and the lookup key is read from it at the row's position.
                private void EditData() {
                    Long_ans_list.clear();
                    ans_type_ref.clear();
                    String que_id;
                    db.open();
                    Cursor c = db.SelectTempQType(mtTemp_id);
                    if (c.moveToFirst()) {
                        do {
                            int secondColumn = c.getColumnIndexOrThrow("question_type");
                            int thirdColumn = c.getColumnIndexOrThrow("description");
                            int SrColumn = c.getColumnIndexOrThrow("sr_no");
                            int FourthColumn = c.getColumnIndexOrThrow("answer_type_ref");
                            String ans_ref = c.getString(FourthColumn);
                            ans_type_ref.add(ans_ref);


                        } while (c.moveToNext());
                        if (db != null) {
                            db.close();
                        }
                    }


                    // The template's questions are read in the query's order, so this lookup
                    // relies on that order matching the row positions in the list.
                    que_id = ans_type_ref.get(position);
                    db.open();
                    Cursor cur = db.EditLongerData(que_id);
                    int answerCol = cur.getColumnIndexOrThrow("answer");

                    if (cur.moveToFirst()) {
                        do {
                            String ans = cur.getString(answerCol);


                            Long_ans_list.add(ans);


                        } while (cur.moveToNext());
                        if (db != null) {
                            db.close();
                        }
                    }

                }

            });
            // Opens the camera screen for this row's answer; no result is expected back.
            holder.camera.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(new_Auditing_Editing_update.this, New_auditing_camera.class);
                    String ans_id = answer_ID_list.get(position);
                    intent.putExtra("answer_id", ans_id);
                    startActivity(intent);


                }
            });

            // Tapping the row area repeats the image-button behaviour for sketch, signature, date,
            // paragraph, text, heading, note and long-answer rows; short-answer rows have no case
            // here.
            holder.Rl2.setOnClickListener(new OnClickListener() {

                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {

                    if (val.equals("5")) {
                        Sktch_Position.add(String.valueOf(position));
                        myPos = position;
                        if (holder1.sktch.getVisibility() == View.GONE) {
                            String myImage = answer_list1.get(position);
                            if (!myImage.equals("")) {
                                String iconsStoragePath = Environment
                                        .getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/SKTCH/"
                                        + myImage
                                        + ".png";
                                Uri u = Uri.parse(iconsStoragePath);
                                holder1.imgShow.setImageURI(u);
                            }

                            holder1.sktch.setVisibility(View.VISIBLE);
                            holder1.imgShow.setVisibility(View.VISIBLE);
                            holder1.action.setVisibility(View.VISIBLE);
                            holder1.camera.setVisibility(View.VISIBLE);
                            holder1.desc1.setVisibility(View.VISIBLE);
                            holder1.desc1.setHint("Enter Sign Detail");
                        } else {
                            holder1.relative.setVisibility(View.GONE);
                            holder1.desc1.setVisibility(View.GONE);
                            holder1.sktch.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);
                        }

                    } else if (val.equals("7")) {
                        Signature_Position.add(String.valueOf(position));
                        if (holder1.signn.getVisibility() == View.GONE) {
                            String myImage = answer_list1.get(position);
                            if (!myImage.equals("")) {
                                String iconsStoragePath = Environment
                                        .getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/SIGNATURE/"
                                        + myImage
                                        + ".png";
                                Uri u = Uri.parse(iconsStoragePath);

                                holder1.imgShow.setImageURI(u);
                            }

                            holder1.signn.setVisibility(View.VISIBLE);
                            holder1.imgShow.setVisibility(View.VISIBLE);
                            holder1.action.setVisibility(View.VISIBLE);
                            holder1.camera.setVisibility(View.VISIBLE);
                            holder1.desc1.setVisibility(View.VISIBLE);
                            holder1.desc1.setHint("Enter Sign Detail");
                        } else {
                            holder1.relative.setVisibility(View.GONE);
                            holder1.desc1.setVisibility(View.GONE);
                            holder1.signn.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);


                        }
                    } else if (val.equals("4")) {
                        // Unlike the answer-button version, these callbacks only set the field's
                        // text: they neither store a date value in the item nor add the position
                        // to Date_Temp_Position.
                        if (holder1.desc1.getVisibility() == View.GONE) {
                            holder1.desc1.setVisibility(View.VISIBLE);
                            holder1.action.setVisibility(View.VISIBLE);
                            holder1.camera.setVisibility(View.VISIBLE);
                            String myAnsTypRef = ans_typ_reff.get(position);
                            DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear, int dayOfMonth) {

                                    myCalendar.set(Calendar.YEAR, year);
                                    myCalendar.set(Calendar.MONTH, monthOfYear);
                                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    holder1.desc1.setText(fmtDate.format(myCalendar.getTime()));
                                    Mydate = fmtDate.format(myCalendar.getTime());
                                    if (inspct == 1) {
                                        holder1.desc1.setText(Mydate + "  ".concat(Mytime));
                                        inspct = 0;


                                    }
                                }
                            };
                            TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {


                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                    myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    myCalendar.set(Calendar.MINUTE, minute);
                                    holder1.desc1.setText(fmtTime.format(myCalendar.getTime()));
                                    Mytime = fmtTime.format(myCalendar.getTime());


                                }
                            };
                            if (myAnsTypRef.equals("Date")) {

                                new DatePickerDialog(new_Auditing_Editing_update.this, d, myCalendar
                                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                            } else if (myAnsTypRef.equals("Time")) {

                                new TimePickerDialog(new_Auditing_Editing_update.this, t
                                        , myCalendar.get(Calendar.HOUR_OF_DAY)
                                        , myCalendar.get(Calendar.MINUTE), true).show();

                            } else if (myAnsTypRef.equals("TimeDate")) {

                                inspct = 1;
                                new DatePickerDialog(new_Auditing_Editing_update.this, d, myCalendar
                                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                                new TimePickerDialog(new_Auditing_Editing_update.this, t
                                        , myCalendar.get(Calendar.HOUR_OF_DAY)
                                        , myCalendar.get(Calendar.MINUTE), true).show();

                            }


                        } else if (holder1.desc1.getVisibility() == View.VISIBLE) {

                            holder1.desc1.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);

                        }
                    }
                    else if (val.equals("8")) {

                        String val = ans_typ_reff.get(position);
                        String myHeading = desc_list.get(position);

                        Intent intent = new Intent(new_Auditing_Editing_update.this, myPopupParagraph.class);
                        intent.putExtra("value", val);
                        intent.putExtra("heading", myHeading);
                        startActivity(intent);


                    }

                    else if (val.equals("4")) {
                        if (holder1.desc1.getVisibility() == View.GONE) {
                            holder1.desc1.setVisibility(View.VISIBLE);
                            holder1.action.setVisibility(View.VISIBLE);
                            holder1.camera.setVisibility(View.VISIBLE);
                            String myAnsTypRef = ans_type_ref.get(position);
                            DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear, int dayOfMonth) {

                                    myCalendar.set(Calendar.YEAR, year);
                                    myCalendar.set(Calendar.MONTH, monthOfYear);
                                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    holder1.desc1.setText(fmtDate.format(myCalendar.getTime()));
                                    Mydate = fmtDate.format(myCalendar.getTime());
                                    if (inspct == 1) {
                                        holder1.desc1.setText(Mydate + "  ".concat(Mytime));
                                        inspct = 0;
                                    }
                                }
                            };
                            TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                    myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    myCalendar.set(Calendar.MINUTE, minute);
                                    holder1.desc1.setText(fmtTime.format(myCalendar.getTime()));
                                    Mytime = fmtTime.format(myCalendar.getTime());
                                }
                            };
                            if (myAnsTypRef.equals("Date")) {

                                new DatePickerDialog(new_Auditing_Editing_update.this, d, myCalendar
                                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                            } else if (myAnsTypRef.equals("Time")) {

                                new TimePickerDialog(new_Auditing_Editing_update.this, t
                                        , myCalendar.get(Calendar.HOUR_OF_DAY)
                                        , myCalendar.get(Calendar.MINUTE), true).show();

                            } else if (myAnsTypRef.equals("TimeDate")) {

                                inspct = 1;
                                new DatePickerDialog(new_Auditing_Editing_update.this, d, myCalendar
                                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                                new TimePickerDialog(new_Auditing_Editing_update.this, t
                                        , myCalendar.get(Calendar.HOUR_OF_DAY)
                                        , myCalendar.get(Calendar.MINUTE), true).show();

                            }

                        } else if (holder1.desc1.getVisibility() == View.VISIBLE) {

                            holder1.desc1.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);

                        }
                    }

                    else if (val.equals("3")) {
                        Text_Ans_Position.add(String.valueOf(position));
                        if (holder1.desc1.getVisibility() == View.GONE) {

                            holder1.desc1.setVisibility(View.VISIBLE);
                            holder1.action.setVisibility(View.VISIBLE);
                            holder1.camera.setVisibility(View.VISIBLE);

                        } else if (holder1.desc1.getVisibility() == View.VISIBLE) {

                            holder1.desc1.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);
                        }

                    } else if (val.equals("0")) {

                        holder1.tbl.setVisibility(View.GONE);
                        holder1.desc1.setVisibility(View.GONE);
                        holder1.action.setVisibility(View.GONE);
                        holder1.camera.setVisibility(View.GONE);
                        holder1.imgShow.setVisibility(View.GONE);

                    }
                    else if (val.equals("6")) {

                        holder1.tbl.setVisibility(View.GONE);
                        holder1.desc1.setVisibility(View.GONE);
                        holder1.action.setVisibility(View.GONE);
                        holder1.camera.setVisibility(View.GONE);
                        holder1.imgShow.setVisibility(View.GONE);

                    } else if (val.equals("3")) {

                        holder1.tbl.setVisibility(View.GONE);
                        holder1.desc1.setVisibility(View.GONE);
                        holder1.action.setVisibility(View.GONE);
                        holder1.camera.setVisibility(View.GONE);
                        holder1.imgShow.setVisibility(View.GONE);

                    } else if (val.equals("2")) {
                        try {

                            Long_Ans_Position.add(String.valueOf((position)));

                            if (holder1.desc1.getVisibility() == View.GONE) {
                                EditData();

                                m_arry = Long_ans_list.toArray(new String[Long_ans_list.size()]);

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(new_Auditing_Editing_update.this);

                                builder1.setTitle("Select Long Ans");

                                builder1.setItems(m_arry, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {

                                        holder1.desc1.setText(m_arry[item]);
                                        db.open();
                                        String pos = answer_ID_list
                                                .get(position);
                                        db.updateAuditQstn(m_arry[item], pos, " ");
                                        db.close();
                                        alert.dismiss();
                                    }

                                });

                                alert = builder1.create();

                                alert.show();
                                holder1.tbl.setVisibility(View.VISIBLE);
                                holder1.desc1.setVisibility(View.VISIBLE);
                                holder1.action.setVisibility(View.VISIBLE);
                                holder1.camera.setVisibility(View.VISIBLE);
                                holder1.imgShow.setVisibility(View.GONE);
                            } else {
                                holder1.tbl.setVisibility(View.GONE);
                                holder1.desc1.setVisibility(View.GONE);
                                holder1.action.setVisibility(View.GONE);
                                holder1.camera.setVisibility(View.GONE);
                                holder1.imgShow.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                        }


                    } else {
                        if (holder1.desc1.getVisibility() == View.GONE) {
                            holder1.tbl.setVisibility(View.GONE);
                            holder1.desc1.setVisibility(View.GONE);
                            holder1.action.setVisibility(View.GONE);
                            holder1.camera.setVisibility(View.GONE);
                            holder1.imgShow.setVisibility(View.GONE);

                        }
                    }

                }

                // Refills ans_type_ref from the template, as the answer button's EditData does.
                private void EditData() {
                    Long_ans_list.clear();
                    ans_type_ref.clear();
                    db.open();
                    Cursor c = db.SelectTempQType(mtTemp_id);
                    // moveToNext from the cursor's starting position visits every row, so no
                    // moveToFirst is needed.
                    while (c.moveToNext()) {
                        ans_type_ref.add(c.getString(c.getColumnIndexOrThrow("answer_type_ref")));
                    }
                    // Read by position, so the template's questions must be in the same order as
                    // the list rows.
                    String que_id = ans_type_ref.get(position);
                    db.open();
                    Cursor cur = db.EditLongerData(que_id);
                    int answerCol = cur.getColumnIndexOrThrow("answer");

                    if (cur.moveToFirst()) {
                        do {
                            String ans = cur.getString(answerCol);


                            Long_ans_list.add(ans);


                        } while (cur.moveToNext());
                        if (db != null) {
                            db.close();
                        }
                    }

                }
            });


            // Flag_State was reset to 0 for this row above and set to 1 only by a branch that
            // showed an answer. When it is 0, the row falls back to its question icon and text.
            if (Flag_State == 0) {
                // Puts the question icon back and the srch1 default text into the answer field.
                int img = searchArrayList.get(position).getImage();

                holder.image.setBackgroundResource(img);
                try {
                    holder.desc1.setText(srch1.getType());


                } catch (Exception e) {
                }
            }
            holder.name.setText(searchArrayList.get(position).getType());
            // setupItem runs after Flag_State has its final value for this row.
            setupItem(holder);
            return convertView;
        }

        /**
         * When the row shows no answer, writes the item's answer_desc into the answer field over
         * the default text; pos is the row getView is binding at this point.
         */
        private void setupItem(ViewHolder holder) {
            if (Flag_State == 0) {
                int img = searchArrayList.get(pos).getImage();
                holder.image.setBackgroundResource(img);
                try {
                    String name = searchArrayList.get(pos).getTempName();
                    holder.desc1.setText(searchArrayList.get(pos).getTempName());
                } catch (Exception e) {
                }
            }
            String s = searchArrayList.get(pos).getTempName();
            holder.name.setText(searchArrayList.get(pos).getType());
        }

        /**
         * Two steps: the row's ans_type_ref picks an answer_master_id, the last of several
         * matches, and that id selects the choices. If the first query finds nothing, que_id stays
         * the ans_type_ref value. The three choice lists are cleared first, so they hold only this
         * row's choices, in the same order.
         */
        protected void getShortAnsData(int position) {


            db.open();
            answer_list.clear();
            color_value.clear();
            answer_list_id.clear();

            String que_id = ans_typ_reff.get(position);
            Cursor msterCur = db.EditAnsMasterId(que_id);
            int msteridVal = msterCur.getColumnIndexOrThrow("answer_master_id");
            msterCur.moveToFirst();

            if (msterCur.moveToFirst()) {
                do {
                    que_id = msterCur.getString(msteridVal);

                } while (msterCur.moveToNext());
                if (db != null) {
                    db.close();
                }
            }


            Cursor cur = db.EditshortData(que_id);
            int answerCol = cur.getColumnIndexOrThrow("answer");
            int colorCol = cur.getColumnIndexOrThrow("color");
            int ans_id = cur.getColumnIndexOrThrow("answer_id");
            cur.moveToFirst();
            if (cur.moveToFirst()) {
                do {
                    answer_list.add(cur.getString(answerCol));
                    answer_list_id.add(cur.getString(ans_id));
                    color_value.add(cur.getString(colorCol));

                } while (cur.moveToNext());
                if (db != null) {
                    db.close();
                }
            }

        }

        /**
         * Views of one row plus exp_value, the row's item, which the listeners use to store sketch
         * and signature URIs, dates and typed text.
         */
        class ViewHolder {
            TextView name;
            Button image;
            EditText desc1;
            ImageButton sktch, signn, camera, action, lengthChecker;
            ImageButton sktchShow;
            ImageView imgShow;
            SafetySearchResults srr;
            RelativeLayout tbl, relative;
            RelativeLayout Rl2;
            SafetySearchResults exp_value;
            AtomPayment atm;

        }


    }

}
