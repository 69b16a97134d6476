/*
 * Shows one template's questions as a list with a header form and a footer, lets the user answer
 * each question in place according to its type code, and on Done saves an audit record through
 * ia_Auditor. onCreate loads the questions into four parallel lists and the adapter's row objects,
 * loads clients and template fields, then inserts one question record per real row with audit id
 * 0, keeping the returned ids in answer_ID_list indexed by adapter position. Row handlers write
 * answers straight onto those records. Done inserts the audit master, relinks the question records
 * and returned action ids to its new id, and writes each row's typed text. Because getView builds
 * every row from scratch, earlier choices are replayed from position lists and static flags that
 * the activity and its inner adapter share.
 */
package com.cysalia.bmsauditorpro.audit_activity.new_task_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.New_auditing_camera;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.TransparentPanel;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.completed_catg;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.myPopupParagraph;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.new_auditing_action;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.new_audtng_sign;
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

/**
 * The activity holds every piece of state the inner adapter reads and writes: the parallel
 * question lists, the answer id list, the replay lists and the static flags. The adapter is
 * therefore tied to this instance and cannot be moved out without passing that state along.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class new_Auditing_Editing extends Activity implements OnItemClickListener{

	/**
	 * id is the template id from the intent. cat_id starts as the intent's value but fatchData
	 * replaces it with the template row's category_id before Done uses it. FirstSign and
	 * SecondSign hold what the signature screen returned for request codes 1 and 2, and both go
	 * into InsertAuditMaster unchanged, null if never signed.
	 */
	String desc, q_type, sr_no, ans_typ_ref, Action_return, id, cat_id,
			FirstSign, show_footer, temp_id, Temp_name, type_id, FourthSignTwo,
			client_id,client_name,Clntt_table_id,Clntt_table_nme,Clntt_table_addrss,SecondSign,
			MySecondSign,ThirdSktchs,Cat_Name;
	
	/**
	 * m_arry holds the long-answer choices shown in the selection dialog, and a pick indexes into
	 * it. m_arry1, m_arry2 and m_arry3 are the client id, name and address snapshots taken in
	 * onCreate, so one popup position selects the same client in all three.
	 */
	String[] m_arry,m_arry1,m_arry2,m_arry3;
	
	EditText client_rep;
	Long answer_ID;
	Bitmap bitmap,bitmap2;
	ImageButton sign1, sign2,done,clientt_list;
	byte bit[], bit2[];
	qtylistt_adapter adapter;
	Context contxt;
	EditText comp_name, address, date, submitted, notes;
	Cursor c;
	SafetySearchResults srs;
	TableLayout client, client_tbl;
	LayoutInflater layoutInflater;
	PopupWindow popupWindow;
	private Animation animHide, animShow;
	private TimePicker timePicker1;
	StringBuilder date1, myDate;
	qtylistt_adapter.ViewHolder hold;
	private int mYear;
	private int mMonth;
	private int mDay;
	int pos,myPos;
	Long adt_id;
	/**
	 * Static, so these values outlive the activity and are shared by every instance in the
	 * process; a reopened screen starts with whatever the last one left.
	 */
	static int Edit_Text_State = 0;
	/**
	 * Set to 1 by getView whenever it replays a stored answer. Only 1 is ever assigned here, so
	 * once any row has been restored, later rows skip the default icon and default text at the end
	 * of getView.
	 */
	static int Flag_State = 0;
	/**
	 * Set to 1 when a date-type row is expanded through the image button; nothing in this class
	 * reads it.
	 */
	static int Date_Time_State = 0;
	/**
	 * 1 while a short-answer chooser is open and 0 again after a choice is made. getView only
	 * replays stored short-answer colours while it is 0.
	 */
	static int Button_State = 0;
	/**
	 * color_temp, position_temp and color_text_temp are appended together on every short-answer
	 * pick, so index i of each describes one pick: colour int, row position and answer text, all
	 * as strings.
	 */
	final ArrayList<String> color_temp = new ArrayList<>();
	final ArrayList<String> position_temp = new ArrayList<>();
	final ArrayList<String> color_text_temp = new ArrayList<>();
	/**
	 * The position lists below hold adapter positions as strings. A click appends again even if
	 * the position is already there, so getView may match a row several times and simply repeats
	 * the same restore.
	 */
	final ArrayList<String> Date_Temp_Position = new ArrayList<>();
	final ArrayList<String> Text_Ans_Position = new ArrayList<>();
	final ArrayList<String> Signature_Position = new ArrayList<>();
	final ArrayList<String> Sktch_Position = new ArrayList<>();
	final ArrayList<String> Long_Ans_Position = new ArrayList<>();
	/**
	 * Rebuilt by each EditData call and turned into m_arry for the long-answer dialog.
	 */
	final ArrayList<String> Long_ans_list = new ArrayList<>();
	final ArrayList<String> EditValuesArray = new ArrayList<>();
	/**
	 * signarray, sktcharray and actionarray collect results from onActivityResult. Of these, Done
	 * reads only actionarray, in updateAction.
	 */
	final ArrayList<String> signarray = new ArrayList<>();
	final ArrayList<String> sktcharray = new ArrayList<>();
	final ArrayList<String> actionarray = new ArrayList<>();
	/**
	 * qs_type, desc_list, sr_list and ans_type_ref are parallel by adapter position:
	 * GetSearchResults appends one entry per question row and a single-space entry per padding
	 * row, so every position has a value in each.
	 */
	final ArrayList<String> qstn_ans_list = new ArrayList<>();
	final ArrayList<String> qs_type = new ArrayList<>();
	final ArrayList<String> desc_list = new ArrayList<>();
	final ArrayList<String> sr_list = new ArrayList<>();
	final ArrayList<String> ans_type_ref = new ArrayList<>();
	final ArrayList<String> ans_Media = new ArrayList<>();
	final ArrayList<String> descarray = new ArrayList<>();
	int visibleflag=0;
	TextView txt_title;
	/**
	 * One question record id per real row, in row order, so get(position) finds the record for
	 * that row. Padding rows come after all real rows and have no entry.
	 */
	ArrayList<String> answer_ID_list = new ArrayList<String>();
	/**
	 * answer_list, answer_list_id and color_value are parallel and refilled by getShortAnsData for
	 * the row whose chooser is being built.
	 */
	ArrayList<String> answer_list = new ArrayList<String>();
	ArrayList<String> answer_list_id = new ArrayList<String>();
	ArrayList<String> color_value = new ArrayList<String>();

	ListView lv;
	ImageButton img;
	/**
	 * Handles the header date field. monthOfYear is zero-based, hence the +1: day 5 with
	 * monthOfYear 2 shows as 5/3/ followed by the year. Unlike the dd/MM/yyyy text set in
	 * onCreate, this text is not zero-padded.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
                	Log.i("", "I am in main");
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    date.setText(new StringBuilder().append(mDay).append("/").append(mMonth+1).append("/").append(mYear));
                } 
            };
            
	/**
	 * Built at field initialisation with this activity as context. Every method opens it around
	 * its own calls and closes it afterwards.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	/**
	 * is_Sktchmode and is_Signmode are flipped each time a request 3 or 4 result arrives; inspect
	 * is set to 1 by request 3.
	 */
	boolean is_Sktchmode=false,is_Signmode=false;
	int SignFlag =0,SignnFlag=0;
	int inspect = 0,signMod=0,SktMod=0,flagg = 0;

	ArrayList<String> mArrayList= new ArrayList<String>();
	AlertDialog alert;
	int test=0;
	/**
	 * Filled by MasterdataCheck from the client master, one entry per client in cursor order, and
	 * copied into m_arry1..3.
	 */
	ArrayList<String> clnt_id = new ArrayList<>();
	ArrayList<String> clnt_name = new ArrayList<>();
	ArrayList<String> clnt_address = new ArrayList<>();
	ListPopupWindow listPopupWindow;
	int count=0;
	boolean isScrolling = false;
	int buttonclick =0;
	TransparentPanel popup;
	/**
	 * One shared row object: its type is the default text put into every row's field when
	 * Flag_State is 0, and a request 3 result overwrites its type and image.
	 */
	SafetySearchResults srch1 = new SafetySearchResults();
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Panning keeps a focused row field visible when the keyboard opens without resizing the
		// tall list.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_new__auditing__editing);

		this.lv = (ListView) findViewById(R.id.Temp_list);
		View header = getLayoutInflater().inflate(R.layout.new_editing_header, null, false);
		View footer = getLayoutInflater().inflate(R.layout.new_editing_footer, null, false);
	    // With one header and one footer, lv.getCount() is the adapter size plus 2. That is why
	    // GoForanswerId loops to getCount()-2 and updateAuditQstDesc skips the first and last
	    // positions.
	    lv.addHeaderView(header);
	    lv.addFooterView(footer);

		img = (ImageButton) findViewById(R.id.showDate);
		comp_name = findViewById(R.id.comp_name);
		client_tbl = findViewById(R.id.client);
		date = (EditText) findViewById(R.id.txt_date);
		clientt_list = findViewById(R.id.clnt_list);
		address = findViewById(R.id.txt_address);
		notes = (EditText) findViewById(R.id.txt_notes);
		client_rep = (EditText) findViewById(R.id.client_rep);
		submitted = (EditText) findViewById(R.id.cmpl_by);
		done = (ImageButton) findViewById(R.id.done);
		sign1 = (ImageButton) findViewById(R.id.sign1);
		sign2 = (ImageButton) findViewById(R.id.sign2);
		
		// Seeds mYear, mMonth and mDay so the managed date dialog first opens on today.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Initial header date with zero-padded day and month; Done only checks that it is not
		// empty.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		date.setText(sdf.format(c.getTime()));
		
		
		// The launching intent must carry extras with "id", "cat_id" and "cat_name". With no
		// extras at all getExtras returns null and the next line throws.
		Bundle extras = getIntent().getExtras();
		id = extras.getString("id");
		cat_id = extras.getString("cat_id");
		Cat_Name = extras.getString("cat_name");
		// Also fills qs_type, desc_list, sr_list and ans_type_ref, which the adapter and
		// GoForanswerId index by the same positions as these results.
		ArrayList<SafetySearchResults> results=GetSearchResults();
		// The trailing count is the field's current value, 0, stored as the adapter's c.
		lv.setAdapter(new qtylistt_adapter(this,
				R.layout.catg_adapter, results,count));
		
		//Setting View Height Of List
		ListSize();
		
		// MasterdataCheck fills the client lists, fatchData loads type, name, footer flag and
		// category from the template master, and GoForanswerId creates the question records whose
		// ids every row handler needs.
		MasterdataCheck();
		fatchData();
		GoForanswerId();
		// Snapshots taken once; clients added later are not seen by this popup.
		m_arry1 = clnt_id.toArray(new String[clnt_id.size()]);
		m_arry2 = clnt_name.toArray(new String[clnt_name.size()]);
		m_arry3 = clnt_address.toArray(new String[clnt_address.size()]);
		    
		    // The popup lists client names. Its item listener reads all three arrays at the same
		    // position, so they must stay the same length and order.
		    listPopupWindow = new ListPopupWindow(this);
			listPopupWindow.setAdapter(new ArrayAdapter<String>(this,R.layout.list_item1,m_arry2));
			listPopupWindow.setAnchorView(clientt_list);
			listPopupWindow.setWidth(270);
			listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
			// This call replaces the WRAP_CONTENT height set just above, so the popup is 270
			// pixels tall and 270 pixels wide.
			listPopupWindow.setHeight(270);
			// Modal, so a touch outside closes the popup instead of reaching the form.
			listPopupWindow.setModal(true);
			
		    clientt_list.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listPopupWindow.show();
					
				}
			});
		    
		    listPopupWindow.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					 // Clntt_table_id is what MergeItems stores as the audit's client; without a
					 // pick it stays null. The name and address only prefill the editable fields,
					 // which the user can still change before saving.
					 Clntt_table_id = m_arry1[position];
					 Clntt_table_nme = m_arry2[position];
					 Clntt_table_addrss = m_arry3[position];
					 // flagg marks that a client was chosen from the list; nothing in this class
					 // reads it.
					 flagg = 1;
					 comp_name.setText(Clntt_table_nme);
					 address.setText(Clntt_table_addrss);
					 listPopupWindow.dismiss();
				}
			});
	    
		// Opens the managed date dialog whose listener writes into the header date field.
		img.setOnClickListener(new OnClickListener(){      
	        @SuppressWarnings("unused")
			public void onClick(View view){
	        	// buttonclick is reset here; nothing in this class reads it.
	        	buttonclick = 0;
	        	Log.i("", "buttubton click");
	            // The activity keeps the dialog after it is first created, so mYear, mMonth and
	            // mDay only seed it the first time.
	            showDialog(DATE_DIALOG_ID);
	        }
	    });
		
		// Request code 1 routes the result to FirstSign. The current FirstSign is passed along so
		// the signature screen receives any earlier signature, and "0" marks the first signer.
		sign1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(new_Auditing_Editing.this, new_audtng_sign.class);
				intent.putExtra("Client_sign", "0");
				intent.putExtra("SetSign",FirstSign);
				startActivityForResult(intent, 1);			
			}
		});						
		
		// Same as the first signer, with request code 2 and "1", so the result lands in
		// SecondSign.
		sign2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(new_Auditing_Editing.this, new_audtng_sign.class);
				intent.putExtra("Client_sign", "1");
				intent.putExtra("SetSign",SecondSign);
				startActivityForResult(intent, 2);
				
								
			}
		});
		
		
		
		// Empty on purpose: rows react through the buttons and fields inside them, not through
		// list item clicks.
		lv.setOnItemClickListener(new OnItemClickListener() {

		@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
			}
		});
		
		// Saves the audit. The only validation is non-empty company name and date; every other
		// field may be blank.
		done.setOnClickListener(new OnClickListener() {
			
			// Fields of the listener itself; MergeItems fills them from the header just before the
			// insert.
			String compname, addrss, create_date, note;


			@Override
			public void onClick(View v) {
				if(comp_name.getText().toString().equals("") || date.getText().toString().equals("")){
					Toast.makeText(getBaseContext(), "Company Name and Date should not be Blank !",Toast.LENGTH_SHORT).show();
				}else{
					// MergeItems must run first, since it sets adt_id. The three updates then
					// write String.valueOf(adt_id), which would be the text "null" if the insert
					// had not run.
					MergeItems();
					updateAction();
					updateAuditQst();
					updateAuditQstDesc();
					// Opens the completed list for the category. cat_id here is the value
					// fatchData read from the template, not necessarily the one in the launching
					// intent.
					Intent intent = new Intent(new_Auditing_Editing.this, completed_catg.class);
					intent.putExtra("cat_id", cat_id);
					intent.putExtra("cat_name", Cat_Name);
					startActivity(intent);
					
					// Finishing removes this editor from the back stack, so Back from the
					// completed list does not return to an already-saved form.
					finish();
					
				}
				
			}
			
			// Walks the list positions, so position 0 is the header and the last one is the
			// footer. getItemAtPosition maps list position j to adapter row j-1, and each row's
			// text value is written against the answer id the TextWatcher stored as its text
			// position.
			private void updateAuditQstDesc() {
				int getcount = lv.getCount();
				for (int j = 0; j < lv.getCount(); j++) {
				if(j ==0 || j == lv.getCount()-1){
					
				}else{
					Object o = lv.getItemAtPosition(j);
			        SafetySearchResults obj = (SafetySearchResults) o;
					String val = obj.getTextValue();
					String poss = obj.getTextPosition();
					// The database is opened and closed around each single row update.
					db.open();
					db.update_Audit_qstnAnswerDesc(val,poss);
					db.close();
				}
				}
			}

			// GoForanswerId inserted every question record with audit id 0; this step attaches
			// each of them to the audit master just created.
			private void updateAuditQst() {
				for(int i =0;i<answer_ID_list.size();i++){
					String ans_idd = answer_ID_list.get(i);
					db.open();
					db.update_Audit_qstn(ans_idd, String.valueOf(adt_id));
					db.close();
				}
			}

			// Each action id returned by the action screen (request code 5) is linked to the new
			// audit. The same id returned twice is updated twice.
			private void updateAction() {
				for(int i =0;i<actionarray.size();i++){
					String adt = actionarray.get(i);
					db.open();
					db.updateRow_action(adt, String.valueOf(adt_id));
					db.close();
				}
				
			}

			private void StoreSignImage() {
			}

			private void StoreSktchImages() {
				db.open();
				String vl = String.valueOf(answer_ID);
				
				db.insertAnwerImage(vl,ThirdSktchs);
				db.close();
				
			}
			private void ComputeList() {

				for(int j = 0;j<lv.getCount()-2;j++)
				{	
				
					String qs_t = qs_type.get(j);
					String qs_desc = desc_list.get(j);
					String qs_sr = sr_list.get(j);
					String anss_typ_refr = ans_type_ref.get(j);

					db.open();
					int  adt_i =  Integer.parseInt(adt_id.toString());
					int  k =  Integer.parseInt(qs_sr);
					String  l =  String.valueOf(j);
					answer_ID = db.insertAuditQuestions(adt_i, qs_t, qs_desc, k, anss_typ_refr, " ", " ", anss_typ_refr, l);
					answer_ID_list.add(String.valueOf(answer_ID));
					 
					 db.close();
				}
			}

			// Reads the header fields and inserts the audit master row, keeping the returned row
			// id in adt_id for the follow-up updates.
			private void MergeItems() {
				
				compname = comp_name.getText().toString();
				addrss = address.getText().toString();
				create_date = date.getText().toString();
				note = notes.getText().toString();

				// Both ids must be numeric strings; parseInt throws NumberFormatException
				// otherwise, before anything is inserted.
				int Cat_Id = Integer.parseInt(cat_id);
				int temp_id = Integer.parseInt(id);
				
				String client_r = client_rep.getText().toString();
				String cmpl_b = submitted.getText().toString();
				String export = "export";
				String paragrph = "paragrph";
				String heading = "heading";
				int export_version = 3;
				int is_exported = 1;
				db.open();
				// The arguments are positional and must follow InsertAuditMaster's parameter
				// order; the export values, version and flag are fixed constants for every audit
				// saved here.
				adt_id = db.InsertAuditMaster(type_id, Temp_name, compname, addrss, note, create_date, temp_id, Clntt_table_id, client_r, FirstSign, cmpl_b, SecondSign, export_version, export,paragrph,heading, is_exported, show_footer,Cat_Id);
				db.close();
			}
		});

	}
	
	

	protected void SaveAllAnsTypeRef() {
		db.open();
			
		for (int i = 0; i < answer_ID_list.size(); i++) {
			String idd = answer_ID_list.get(i);
			String myVal = ans_type_ref.get(i);
			db.open();
			Cursor cur = db.SelectmyAllAuditQstnData(idd);
			if (cur.moveToFirst()) 
			do{	
				String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("answer_id")));			
				String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("description")));
				String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("answer")));
				String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("answer_desc")));
				String qstn_type = String.valueOf(cur.getString(cur.getColumnIndex("question_type")));
				if(qstn_type.equals("1"))
				{
					if(rc3.equals(""))
					{
						db.updateShortAnstypRef(rc1,myVal);
					}
				}
				
			}while(cur. moveToNext());
			
		}
			
	}



	/**
	 * Creates one question record per row with audit id 0, so answers can be written onto them
	 * before the audit master exists. Done later relinks them with update_Audit_qstn.
	 */
	private void GoForanswerId() {
		int i = lv.getCount()-2;
		for(int j = 0;j < lv.getCount()-2;j++)
		{	
			String qs_t = qs_type.get(j);
			String qs_desc = desc_list.get(j);
			String qs_sr = sr_list.get(j);
			String anss_typ_refr = ans_type_ref.get(j);
			
			// These are reference comparisons. Padding rows store the same " " literal in all four
			// lists, so every test is false and they are skipped. Strings read from the cursor are
			// distinct objects, so real rows always pass.
			if( qs_t != " " || qs_desc != " " || qs_sr != " " || anss_typ_refr != " ")
			{
			db.open();
			int  k =  Integer.parseInt(qs_sr);
			String  l =  String.valueOf(j);
			// The row index j goes in as text, so the record keeps its list position; the
			// question's sr_no must parse as an int.
			answer_ID = db.insertAuditQuestions(0, qs_t, qs_desc, k, " ", " ", " ", anss_typ_refr, l);
			// Appended in row order, which keeps index j equal to the adapter position for every
			// real row.
			answer_ID_list.add(String.valueOf(answer_ID));
			db.close(); 
			}
		}
		
	}



	/**
	 * Sizes the list to show every row at once inside its scrolling parent: getCount() includes
	 * header and footer, times 155 pixels each. Three questions on a narrow screen pad to 6 rows,
	 * giving 8 × 155 = 1240 pixels.
	 */
	private void ListSize() {
		int x = lv.getCount();
		ViewGroup.LayoutParams list = lv.getLayoutParams();
		list.height = (x*155);
		lv.setLayoutParams(list);
	
	}

	/**
	 * Loads every client into the three parallel lists. The client picker button is shown only
	 * when at least one client exists, otherwise it is hidden.
	 */
	private void MasterdataCheck() {
		
		db.open();
		clientt_list.setVisibility(View.VISIBLE);
		Cursor curlist = db.SelectClientMaster();
		// getColumnIndexOrThrow throws IllegalArgumentException if the query lacks the named
		// column.
		int firstselectitem = curlist.getColumnIndexOrThrow("client_id");
		int Secondselectitem = curlist.getColumnIndexOrThrow("company_name");
		int thrdselectitem = curlist.getColumnIndexOrThrow("address");
		
		if (curlist.moveToFirst()) {
			do{	
				clnt_id.add(curlist.getString(firstselectitem));
				clnt_name.add(curlist.getString(Secondselectitem));
				clnt_address.add(curlist.getString(thrdselectitem));
			}while(curlist. moveToNext());
			
			if(db != null)
			{
			 db.close();
			}
		}
		else
		{
			clientt_list.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Reads the template master row for id. If several rows come back, the loop keeps the values
	 * of the last one.
	 */
	private void fatchData() {


		db.open();
		c = db.SelectTemplateMasterSecond(id);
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
				// This overwrites the category id from the intent, and Done passes the overwritten
				// value on.
				cat_id =c.getString(sixthColumn);

			} while (c.moveToNext());
			// "Yes" in any letter case shows the client table in the footer; any other value hides
			// it.
			if (show_footer.equalsIgnoreCase("Yes")) {
				client_tbl.setVisibility(View.VISIBLE);
			} else {
				client_tbl.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * Must match the id passed to showDialog in the header date button listener.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	    	Log.i("", "i am here in switch");
	        return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	    }
	    return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new first signature replaces FirstSign and switches the button to its signed image;
		// SignFlag records that it happened.
		if (requestCode ==  1){
			if (resultCode == RESULT_OK) {
				
				FirstSign = data.getStringExtra("Signature");
				sign1.setBackgroundResource(R.drawable.btnsigned);
				SignFlag = 1;
			}
		} else if(requestCode ==  2){
			if (resultCode == RESULT_OK) {
				
				// SignnFlag takes 2 here, unlike SignFlag's 1, so the two flags are set
				// independently.
				SecondSign = data.getStringExtra("Signature");
				sign2.setBackgroundResource(R.drawable.btnsigned);
				SignnFlag = 2;
			}
		} else if(requestCode ==  3){
			if (resultCode == RESULT_OK) {
				
				// Besides keeping the returned sketch, this flips is_Sktchmode and changes the
				// shared srch1 object that supplies the default row text.
				ThirdSktchs = data.getStringExtra("Sktchs");
				
				sktcharray.add(ThirdSktchs);
				is_Sktchmode= is_Sktchmode ? false : true;
				inspect =1;
				srch1.setType("jayyyyyy");
				srch1.setImage(R.drawable.camera);
				
			}
		}
			else if(requestCode ==  4){
				if (resultCode == RESULT_OK) {
					
					// Each returned signature is appended; nothing in this class reads signarray
					// after that.
					FourthSignTwo = data.getStringExtra("Signature");
					
					signarray.add(FourthSignTwo);
					is_Signmode= is_Signmode ? false : true;
					
				}
			}
			else if(requestCode ==  5){
				if (resultCode == RESULT_OK) {
					
					// Collected so updateAction can link every returned action to the audit once
					// it exists.
					Action_return = data.getStringExtra("Action_id");
					actionarray.add(Action_return);
					
					
				}
			}
		}
	
	
	/**
	 * Reads the question rows for template id and builds one row object per question, with the
	 * description as its text and an icon chosen by question_type. Each row's four values are also
	 * appended to the parallel lists, then short lists are padded.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {
		
		
		ArrayList<SafetySearchResults> results = new ArrayList<>();
		db.open();
		// Reuses the activity-level cursor field c, which fatchData later reassigns.
		c = db.SelectTempQType(id);
		
		// length is the real question count, taken before any padding is added.
		int length = c.getCount();

		int firstColumn = c.getColumnIndexOrThrow("question_type");
		int secondColumn = c.getColumnIndexOrThrow("description");
		int ThirdColumn = c.getColumnIndexOrThrow("sr_no");
		int FourthColumn = c.getColumnIndexOrThrow("answer_type_ref");
		
		SafetySearchResults sr;
		
		// The whole block, including closing the database, only runs when at least one question
		// exists.
		if (c.moveToFirst()) {
			do {
				lv.setVisibility(View.VISIBLE);
				q_type = c.getString(firstColumn);
				desc = c.getString(secondColumn);
				String sr_n = c.getString(ThirdColumn);
				String ans_ref = c.getString(FourthColumn);
				qs_type.add(q_type);
				desc_list.add(desc);
				sr_list.add(sr_n);
				ans_type_ref.add(ans_ref);
				
				sr = new SafetySearchResults();
				sr.setType(desc);
				// Type "0" gets no icon, types "1" to "8" each get their own drawable, and any
				// other code leaves the image unset.
				if (q_type.equals("0")) {

				} else if (q_type.equals("1")) {

					sr.setImage(R.drawable.qst_btn);
				} else if(q_type.equals("2")){
					
					sr.setImage(R.drawable.longeranswer);
				} else if(q_type.equals("3")){
					
					sr.setImage(R.drawable.text);
				} else if(q_type.equals("4")){
					
					sr.setImage(R.drawable.date_times);
				} else if(q_type.equals("5")){
					
					sr.setImage(R.drawable.sketchs);
				} else if(q_type.equals("6")){
					
					sr.setImage(R.drawable.add_note);
				} else if(q_type.equals("7"))
				{
					sr.setImage(R.drawable.signatures);
				} else if(q_type.equals("8")){
					
					sr.setImage(R.drawable.arrowc);
				}

				results.add(sr);

			} while (c.moveToNext());
		
		
			if (db != null) {
				db.close();
			}
		}
		// Pad short lists with blank rows so the list fills the screen
		if(length < 5)
		{
			// The padding loop runs from length up to this size inclusive. Two questions on a
			// narrow screen add positions 2 to 5, four blank rows, six in all; on a screen 1000 or
			// more pixels wide the limit is 7, giving eight. With no questions at all the list
			// holds only blank rows.
			int empty_list_size = 5;
			Display display = getWindowManager().getDefaultDisplay();

			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();

			// Raw pixel width of the default display, as used by every size choice in this class.
			if (screenWidth >= 1000) {
				empty_list_size = 7;
			}
			 
			for(int j = length; j <= empty_list_size; j++){
				sr = new SafetySearchResults();
				 
				 qs_type.add(" ");
				 desc_list.add(" ");
				 sr_list.add(" ");
				 ans_type_ref.add(" ");
				 sr.setType(" ");
				results.add(sr);
			} 
		}
		int i = lv.getCount()-2;
		return results;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	/**
	 * Builds the question rows. Each row's view is freshly inflated, restored from the activity's
	 * replay lists, sized by screen width and given click handlers chosen by its question type
	 * code. Handlers write answers onto the row's question record through
	 * answer_ID_list.get(position) and onto the row object through the holder's exp_value.
	 */
	public class qtylistt_adapter extends ArrayAdapter {
		 /**
		  * inspct is 1 while a TimeDate pair of pickers is open, telling the date callback to
		  * combine the date with the last picked time.
		  */
		 int clr,inspct=0;
		
		/**
		 * Holds the count passed to the constructor; nothing in this adapter reads it.
		 */
		int c;
		public List<SafetySearchResults> searchArrayList;
		public int layoutResourceId;
		 add_S del = new add_S();
		 Context context;
		 private int mnYear,mnMonth,mnDay ;
		private LayoutInflater mInflater;
		View myView;
		/**
		 * Index of the last chosen short answer, 99 until a choice is made.
		 */
		int Answer_id =99;
	static final int DATE_DIALOG_time = 1;
	
	/**
	 * One calendar for all rows, so a picker opens on whatever date or time was last picked in any
	 * row, not today's.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Formatters use the device's default locale and styles, so the stored date and time text
	 * varies by device settings.
	 */
	DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance();
	DateFormat fmtDate = DateFormat.getDateInstance();
	DateFormat fmtTime = DateFormat.getTimeInstance();
	String MixZone;
	/**
	 * Last picked date and time strings, shared across rows and combined for TimeDate answers.
	 */
	String Mydate,Mytime;
		/**
		 * Keeps the same list object passed to the superclass, so getCount and getItem here and in
		 * ArrayAdapter see the same rows.
		 */
		public qtylistt_adapter(Context context, int catgAdapter, List<SafetySearchResults> results, int c) {
			super(context, catgAdapter, results);
			layoutResourceId = catgAdapter;
			searchArrayList = results;
			this.mInflater = LayoutInflater.from(context);
			this.c =c;
			this.context = context;
			
		}

		

		@Override
		public int getCount() {
			// Includes padding rows, so the list always shows at least the padded count.
			return this.searchArrayList.size();
		}

		
		@Override
		public Object getItem(int position) {
			return this.searchArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; rows have no separate key.
			return position;
		}
		
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final ViewHolder hold;
			View view = convertView;
			// Forcing view to null makes every call inflate a new row, so the getTag branch below
			// is not reached. A row's state therefore survives scrolling only through the replay
			// lists and its row object.
			view = null;
			int postn = position;
			// hold is rebuilt each call and points at this position's row object. Handlers store
			// answers there, where getView can find them again on the next rebuild.
			hold = new ViewHolder();
			hold.exp_value = searchArrayList.get(postn);
			 // pos is an activity field that setupItem reads at the end of this same call, when it
			 // still equals position.
			 pos = position;
			 // The type code decides which handler branch each click takes: "1" short answer, "2"
			 // long answer, "3" text, "4" date/time, "5" sketch, "7" signature, "8" paragraph, "0"
			 // and "6" no input.
			 final String val = qs_type.get(postn);
					if (view == null) {
						view = mInflater.inflate(R.layout.catg_adapter,
								null);
						
						holder = new ViewHolder(view);
						 final Calendar cln = Calendar.getInstance();
						mnYear = cln.get(Calendar.YEAR);
						mnMonth = cln.get(Calendar.MONTH);
						mnDay = cln.get(Calendar.DAY_OF_MONTH);
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						
						holder.name = (TextView) view
								.findViewById(R.id.name);
						holder.desc1 = (EditText) view
								.findViewById(R.id.nameTwo);
						holder.image = (Button) view
								.findViewById(R.id.buttonOpen);
						holder.action = (ImageButton) view
								.findViewById(R.id.action);
						holder.camera = (ImageButton) view
								.findViewById(R.id.camera);
						holder.imgShow = (ImageView) view
								.findViewById(R.id.imageshow);
						holder.sktch = (ImageButton) view
								.findViewById(R.id.sktch);
						holder.lengthCheck = (ImageButton) view
								.findViewById(R.id.imageButton1);
						holder.signn = (ImageButton) view
								.findViewById(R.id.sign);
						holder.tbl = (RelativeLayout) view
								.findViewById(R.id.rl2);
						holder.relative = (RelativeLayout) view
								.findViewById(R.id.myLayout);
						holder.Rl2 = (RelativeLayout) view
								.findViewById(R.id.Rl2);
						
						// Default look first; the replay blocks below override it for rows that
						// already have an answer.
						int img = searchArrayList.get(postn).getImage();
						holder.image.setBackgroundResource(img);

						// Default text is the shared srch1 type, replaced below when a stored
						// answer exists.
						holder.desc1.setText(srch1.getType());
							
					
						try {
							// Skipped while a chooser is open, so the chips being picked are not
							// covered by an old choice.
							if (Button_State == 0)

							{
								// Replays every recorded pick for this position in order, so after
								// several picks the last one wins. An unparseable colour or
								// position throws and the catch skips the rest of the replay for
								// this row.
								for (int j = 0; j < color_temp.size(); j++) {
								int clr_temp = Integer.valueOf(color_temp.get(j));
								int pos_temp = Integer.valueOf(position_temp.get(j));
								String clr_name_temp =color_text_temp.get(j);
								if (position == pos_temp) {
								Flag_State = 1;
									holder.desc1.setVisibility(View.VISIBLE);
									String name = searchArrayList.get(postn).getTextValue();
									holder.desc1.setText(name);
									holder.image.setTextSize(8);
									// Removing the drawable first lets the plain colour fill the
									// button, which now shows the picked answer's text instead of
									// the type icon.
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
						//For Date
						try {
							// Date rows show the date text stored on the row object by the picker
							// callbacks.
							for (int i = 0; i < Date_Temp_Position.size(); i++) {
							int date_pos_temp = Integer.valueOf(Date_Temp_Position.get(i)); 
							if (position == date_pos_temp) {
							Flag_State = 1;
								holder.desc1.setVisibility(View.VISIBLE);
								String name = searchArrayList.get(postn).getDateValue();
								holder.desc1.setText(name);
								holder.action.setVisibility(View.VISIBLE);
								holder.camera.setVisibility(View.VISIBLE);
							}
							}
						} catch (Exception e) {
							
						} //For Text
						try {
							for (int i = 0; i < Text_Ans_Position.size(); i++) {
							int text_pos_temp = Integer.valueOf(Text_Ans_Position.get(i));
							if (position == text_pos_temp) {
							Flag_State = 1;
								holder.desc1.setVisibility(View.VISIBLE);
								String name = searchArrayList.get(postn).getTextValue();
								holder.desc1.setText(name);
								holder.action.setVisibility(View.VISIBLE);
								holder.camera.setVisibility(View.VISIBLE);
							}
							}
						} catch (Exception e) {
							
						}
						 //For Signature
						try {
							// Signature rows also get their signature button back and a preview,
							// but only if a signature image was saved for this row.
							for (int i = 0; i < Signature_Position.size(); i++) {
							int sign_pos_temp = Integer.valueOf(Signature_Position.get(i));
							if (position == sign_pos_temp) {
							Flag_State = 1;
								holder.desc1.setVisibility(View.VISIBLE);
								String name = searchArrayList.get(postn).getTextValue();
								holder.desc1.setText(name);
								holder.action.setVisibility(View.VISIBLE);
								holder.camera.setVisibility(View.VISIBLE);
								holder.signn.setVisibility(View.VISIBLE);
								// The uri was stored by the signature popup's save handler.
								Uri u = searchArrayList.get(postn).getSignUri();
								if (u != null) {
									holder.imgShow.setImageURI(u);
									holder.imgShow.setVisibility(View.VISIBLE);
								}
							}
							}
						} catch (Exception e) {
							
						}
						try {
							
							// Sketch rows mirror signature rows, using the sketch button and the
							// sketch uri.
							for (int i = 0; i < Sktch_Position.size(); i++) {
							int sktch_pos_temp = Integer.valueOf(Sktch_Position.get(i));
							if (position == sktch_pos_temp) {
							Flag_State = 1;
								holder.desc1.setVisibility(View.VISIBLE);
								String name = searchArrayList.get(postn).getTextValue();
								holder.desc1.setText(name);
								holder.action.setVisibility(View.VISIBLE);
								holder.camera.setVisibility(View.VISIBLE);
								holder.sktch.setVisibility(View.VISIBLE);
								Uri u = searchArrayList.get(postn).getSktchUri();
								if (u != null) {
									holder.imgShow.setImageURI(u);
									holder.imgShow.setVisibility(View.VISIBLE);
								}
							}
							}
						} catch (Exception e) {
							
						}
						//For long answer
						try {
							// Long-answer rows show the choice stored by the selection dialog.
							for (int i = 0; i < Long_Ans_Position.size(); i++) {
							int Long_ans_pos_temp = Integer.valueOf(Long_Ans_Position.get(i));
							if (position == Long_ans_pos_temp) {
							Flag_State = 1;
								holder.desc1.setVisibility(View.VISIBLE);
								String name = searchArrayList.get(postn).getLongAns();
								holder.desc1.setText(name);
								
								holder.action.setVisibility(View.VISIBLE);
								holder.camera.setVisibility(View.VISIBLE);
							}
							}
						} catch (Exception e) {
							
						}
						// The tag is set for the reuse branch, which the forced null above keeps
						// from running.
						view.setTag(holder);
					} else {
						holder = (ViewHolder) view.getTag();
					}
					
					// Widths are set in pixels by screen width, and the length threshold decides
					// when the button for the full description appears. At 1080 pixels both fields
					// are 800 wide and the button shows for descriptions over 60 characters; at
					// 480 both are 350 wide and the limit is 36.
					Display display = getWindowManager().getDefaultDisplay();

					int screenWidth = display.getWidth();
					int screenHeight = display.getHeight();

					if (screenWidth >= 1000) {
						ViewGroup.LayoutParams params1 = holder.name.getLayoutParams();
						ViewGroup.LayoutParams params2 = holder.desc1.getLayoutParams();
						params2.width = 800;
						params1.width = 800;
						holder.desc1.setLayoutParams(params2);
						holder.name.setLayoutParams(params1);
						
						// Longer descriptions may be cut off at this width, so the button lets the
						// user read the whole text in an alert.
						if (searchArrayList.get(postn).getType().length() > 60) {
							holder.lengthCheck.setVisibility(View.VISIBLE);
						} else {
							holder.lengthCheck.setVisibility(View.GONE);
						}

					} else if (screenWidth >= 800 & screenWidth < 999) {

						// Between 800 and 998 pixels the name and the answer field are narrowed to
						// 430, and the limit is 50 characters.
						ViewGroup.LayoutParams params1 = holder.name.getLayoutParams();
						params1.width = 430;
						holder.name.setLayoutParams(params1);
						ViewGroup.LayoutParams params2 = holder.desc1.getLayoutParams();
						params2.width = 430;
						holder.desc1.setLayoutParams(params2);
						
						if (searchArrayList.get(postn).getType().length() > 50) {
							holder.lengthCheck.setVisibility(View.VISIBLE);
						} else {
							holder.lengthCheck.setVisibility(View.GONE);
						}
					} else if (screenWidth >= 700 & screenWidth < 799) {

						if (searchArrayList.get(postn).getType().length() > 45) {
							holder.lengthCheck.setVisibility(View.VISIBLE);
						} else {
							holder.lengthCheck.setVisibility(View.GONE);
						}
					} else if (screenWidth >= 600 & screenWidth < 699) {

						if (searchArrayList.get(postn).getType().length() > 40) {
							holder.lengthCheck.setVisibility(View.VISIBLE);
						} else {
							holder.lengthCheck.setVisibility(View.GONE);
						}
					} else if (screenWidth >= 400 & screenWidth < 599) {

						ViewGroup.LayoutParams params1 = holder.name.getLayoutParams();
						params1.width = 350;
						holder.name.setLayoutParams(params1);
						ViewGroup.LayoutParams params2 = holder.desc1.getLayoutParams();
						params2.width = 350;
						holder.desc1.setLayoutParams(params2);
						
						if (searchArrayList.get(postn).getType().length() > 36) {
							holder.lengthCheck.setVisibility(View.VISIBLE);
						} else {
							holder.lengthCheck.setVisibility(View.GONE);
						}
					} else {

						ViewGroup.LayoutParams params1 = holder.name.getLayoutParams();
						params1.width = 350;
						holder.name.setLayoutParams(params1);
						ViewGroup.LayoutParams params2 = holder.desc1.getLayoutParams();
						params2.width = 350;
						holder.desc1.setLayoutParams(params2);
						
						if (searchArrayList.get(postn).getType().length() > 25) {
							holder.lengthCheck.setVisibility(View.VISIBLE);
						} else {
							holder.lengthCheck.setVisibility(View.GONE);
						}
					}

					// A final copy so the anonymous listeners below can reach this row's widgets
					// after getView returns.
					final ViewHolder holder1 = holder;
					// Clicking the type icon handles the row by its type code. The name label and
					// the answer area get near-identical handlers below, so a behaviour change
					// usually has to be made in all three.
					holder.image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(final View v) {
						// Short answers: the first branch runs when the row is still collapsed and
						// also reveals its answer fields, the second when it is already open. Both
						// build a row of coloured chips, one per allowed answer, from
						// getShortAnsData.
						if (val.equals("1")) {
							
							
							if (holder1.desc1.getVisibility() == View.GONE) {
							
							try {
								// Set before building the chooser so a rebuild meanwhile does not
								// replay an old colour over it.
								Button_State = 1;
								holder1.relative.setVisibility(View.VISIBLE);
								// Refills answer_list, answer_list_id and color_value for this
								// row; the loop below reads them at the same index.
								getShortAnsData(postn);
								int index = 0;

								for (int i = 0; i < answer_list_id.size(); i++) {
								 index = index + 1;
								}
								
								int widthinDp;
								int imageButtonHight;
								int recoilLeft;
								int recoilTop;
								Display display = getWindowManager().getDefaultDisplay();

								int screenWidth = display.getWidth();
								
								// These starting sizes are adjusted by each chip's text length
								// inside the loop, which overwrites the same params object.
								if (screenWidth >= 1000) {
									 widthinDp = 110;
									 imageButtonHight = 60;
									 recoilLeft = 20;
									 recoilTop = 30;
								}  else {
									 widthinDp = 95;
									 imageButtonHight = 60;
									 recoilLeft = 15;
									 recoilTop = 25;
								}
								
								final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
										widthinDp, imageButtonHight);	
								// Chips start at the icon's position and step leftwards. With the
								// icon at x 500 on a narrow screen, the first chip sits at 485; if
								// the next answer is longer than 4 characters, left drops by 125
								// and the second chip sits at 360.
								float left = v.getX();							
								float top = v.getY();
								int size_temp = answer_list.size();
								for (int i = 0; i < size_temp; i++) {
								final TextView myButton = new TextView(getApplicationContext());
								if (size_temp == 0) {
									holder1.image.setVisibility(View.VISIBLE);
								} else {
									holder1.image.setVisibility(View.GONE);
								}
								// recoilLeft and recoilTop nudge each chip up and left of the
								// running position.
								myButton.setX(left - recoilLeft);
								myButton.setY(top - recoilTop);
								// The colour column must hold a decimal int string; anything else
								// throws and the row shows the no-record toast instead.
								final int color = Integer.valueOf(color_value.get(i));
								final int id_value = i;
								final String text = answer_list.get(i);
								final String an_id = answer_list_id.get(i);
								String s = color_value.get(i);
								
								String text1 = "";
								if (i == size_temp - 1) {
								} else {
									text1 = answer_list.get(i + 1);
								}
								
								// Answers longer than 4 characters get a 120-pixel chip, shorter
								// ones 80 pixels, each 60 high.
								int len = text.length();
								int len1 = text1.length();
								int left_space = 0;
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

								// The gap to the next chip depends on the next answer's length;
								// for the last chip, text1 stays empty, giving 90.
								if (len1 > 4) {
									left_space = 125;
								} else {
									left_space = 90;
								}
								myButton.setText(text);
								
								myButton.setTextColor(Color.BLACK);
								myButton.setBackgroundColor(Color.parseColor("#D5D5D5")); 
								
								myButton.setGravity(Gravity.CENTER_HORIZONTAL);
								myButton.setTextSize(8);
								left = left - left_space;
								
								if (Answer_id == i) {
								}
								// Each chip is added to the row's chooser layout, which was made
								// visible above.
								holder1.relative.addView(myButton, lp);
								// Picking a chip shows the answer's text and colour on the icon
								// button, writes the answer and its answer id onto this row's
								// question record, closes the chooser and records the pick so
								// getView can replay it.
								myButton.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										 
										holder1.image.setVisibility(View.VISIBLE);
										 holder1.image.setBackgroundColor(color);
									
										
										Answer_id = id_value;
										
										holder1.image.setText(text);
										
										String myText = text;

										if (myText.length() > 4) {
											holder1.image.setWidth(100);
											holder1.image.setHeight(50);
										} else {
											holder1.image.setWidth(60);
											holder1.image.setHeight(50);
										}
										db.open();
										// Looks up this row's question record; only real rows have
										// one.
										String pos = answer_ID_list.get(postn);
										db.updateAuditQstn(text,pos,an_id);
										db.close();
										holder1.image.setTextSize(8);
										// This branch hides the chooser and leaves its chips in
										// place, while the already-open branch below removes them
										// with removeAllViews.
										holder1.relative.setVisibility(View.GONE);
										Button_State = 0;
										// These three appends must stay together, as getView reads
										// the lists at the same index.
										color_temp.add(String.valueOf(color));
										position_temp.add(String.valueOf(postn));
										color_text_temp.add(text);
										
									}
								});
								 
								}
									
								holder1.tbl.setVisibility(View.VISIBLE);
								holder1.desc1.setVisibility(View.VISIBLE);
								holder1.action.setVisibility(View.VISIBLE);
								holder1.camera.setVisibility(View.VISIBLE);
								holder1.imgShow.setVisibility(View.GONE);
							} catch (Exception e) {
								// Any failure while building the chooser, for example a missing
								// column or an unparseable colour, ends in this toast.
								Toast.makeText(getApplicationContext(), "Sorry No Record Found", Toast.LENGTH_SHORT).show();
							} }
							else  {
								// Already-open rows rebuild the chooser the same way, without
								// revealing the fields again.
								try {
									Button_State = 1;
									
									Display display2 = getWindowManager().getDefaultDisplay();
									int screenWidth2 = display2.getWidth();
									int widthinDp2,buttonHight2,recoilLeft2, recoilTop2;
									
									if (screenWidth2 >= 1000) {
										 widthinDp2 = 110;
										 buttonHight2 = 60;
										 recoilTop2 = 30;
										 recoilLeft2 = 20;
									}  else {
										 widthinDp2 = 95;
										 // On narrower screens this branch starts chips 50 pixels
										 // high, though the loop then sets the height to 60 for
										 // every chip.
										 buttonHight2 = 50;
										 recoilTop2 = 25;
										 recoilLeft2 = 15;
									}
									getShortAnsData(postn);
									final ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(
											widthinDp2, buttonHight2);									
									float left = v.getX();							
									float top = v.getY();
									holder1.relative.setVisibility(View.VISIBLE);
									int size_temp = answer_list.size();
									for (int i = 0; i < size_temp; i++) {
									final TextView myButton = new TextView(getApplicationContext());
									// The icon is hidden while chips are shown and comes back when
									// one is picked.
									holder1.image.setVisibility(View.GONE);								
									myButton.setX(left - recoilLeft2);
									myButton.setY(top - recoilTop2);
									final int color = Integer.valueOf(color_value.get(i));
									final int id_value = i;
									final String text = answer_list.get(i);
									String text1 = "";
									if (i == size_temp - 1) {
									} else {
										text1 = answer_list.get(i + 1);
									}
									
									
									String s = color_value.get(i);
									final String an_id = answer_list_id.get(i);
									
									String myText = text;
									int len = myText.length();
									int len1 = text1.length();
									int left_space = 0;
									if (len > 4) {
										myButton.setWidth(120);
										myButton.setHeight(60);
										lp2.width = 123;
										lp2.height = 60;
									} else {
										myButton.setWidth(80);
										myButton.setHeight(60);
										lp2.width = 85;
										lp2.height = 60;
									}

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
									holder1.relative.addView(myButton, lp2);
									myButton.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											holder1.image.setVisibility(View.VISIBLE);
											holder1.image.setBackgroundColor(color);
											
											
											Answer_id = id_value;
											holder1.image.setText(text);
								    		
											db.open();
											String pos = answer_ID_list.get(postn);
											db.updateAuditQstn(text,pos,an_id);
											db.close();
											holder1.image.setTextSize(8);
											// Removing the chips means reopening the chooser
											// starts from an empty layout.
											holder1.relative.removeAllViews();
											Button_State = 0;
											color_temp.add(String.valueOf(color));
											position_temp.add(String.valueOf(postn));
											color_text_temp.add(text);
										}
									});
			
									}
									
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Sorry No Record Found", Toast.LENGTH_SHORT).show();
								}
							}
								
							} else if (val.equals("5")) {
							myPos = position + 1;
								// Recording the position lets getView restore the sketch button
								// and preview after a rebuild.
								Sktch_Position.add(String.valueOf(postn));
							
							// The sketch button's visibility works as the row's open or closed
							// state: open reveals the sketch tools and field, closed hides them
							// and the preview.
							if (holder1.sktch.getVisibility() == View.GONE) {
								holder1.sktch.setVisibility(View.VISIBLE);
								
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
						} else if (val.equals("4")) {
							
							// Only a collapsed row opens a picker; a second click collapses it
							// instead.
							if (holder1.desc1.getVisibility() == View.GONE) {
								Date_Time_State = 1;
								holder1.desc1.setVisibility(View.VISIBLE);
								holder1.action.setVisibility(View.VISIBLE);
								holder1.camera.setVisibility(View.VISIBLE);
								
								// The row's answer type reference decides the picker: "Date",
								// "Time" or "TimeDate". Any other value only reveals the field.
								final String myAnsTypRef = ans_type_ref.get(postn);
								Date_Temp_Position.add(String.valueOf(postn));
								// Sets the shared calendar's date, stores the formatted date on
								// the row object and shows it. In TimeDate mode it then shows time
								// and date joined by a comma, while storing the date, two spaces
								// and the time.
								final OnDateSetListener d = new OnDateSetListener() {
									
									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear,
											int dayOfMonth) {
										myCalendar.set(Calendar.YEAR, year);
										myCalendar.set(Calendar.MONTH, monthOfYear);
										myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
										hold.exp_value.setDateValue(fmtDate.format(myCalendar.getTime()));
										Mydate = (fmtDate.format(myCalendar.getTime()));

										//For date and time
										if (inspct == 1) {
											// Both pickers are shown together and the time picker,
											// created last, is on top. Picking the time first sets
											// Mytime, so this callback can combine it with the
											// date.
											holder1.desc1.setText(" ");
										  hold.exp_value.setDateValue(Mydate+"  ".concat(Mytime));
										String m = Mytime+","+Mydate;
											holder1.desc1.setText(m);
										
										} else {
											holder1.desc1.setText(fmtDate.format(myCalendar.getTime()));
										}
										
									}};
								
								
								// Stores and shows the time alone and keeps it in Mytime for a
								// following date callback.
								final OnTimeSetListener t = new OnTimeSetListener() {
									
									@Override
									public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
										myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
										myCalendar.set(Calendar.MINUTE, minute);
										
										holder1.desc1.setText(fmtTime.format(myCalendar.getTime()));
										hold.exp_value.setDateValue(fmtTime.format(myCalendar.getTime()));
										Mytime = fmtTime.format(myCalendar.getTime());
										String s = Mytime;
										
									}
								};
								
								 if (myAnsTypRef.equals("Date")) {
									
									// Resetting inspct keeps a pending TimeDate state from another
									// row from changing how this date is shown.
									inspct = 0;
									new DatePickerDialog(new_Auditing_Editing.this, d, myCalendar.get(Calendar.YEAR) , myCalendar.get(Calendar.MONTH),
											myCalendar.get(Calendar.DAY_OF_MONTH)).show();
								} else if (myAnsTypRef.equals("Time")) {
									new TimePickerDialog(new_Auditing_Editing.this, t,   
											myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
								} else if (myAnsTypRef.equals("TimeDate")) {
									
									// Both dialogs are opened at once; the date dialog ends up
									// underneath the time dialog.
									inspct = 1;
									new DatePickerDialog(new_Auditing_Editing.this, d, myCalendar.get(Calendar.YEAR) , myCalendar.get(Calendar.MONTH),
											myCalendar.get(Calendar.DAY_OF_MONTH)).show();
									new TimePickerDialog(new_Auditing_Editing.this, t,   
											myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
								} 
								
							} else if (holder1.desc1.getVisibility() == View.VISIBLE) {
								// A second click collapses the row; the stored date stays on the
								// row object.
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
							}
						} else if (val.equals("3")) {

							// Text answers are typed into the field; the TextWatcher copies each
							// change to the row object, and Done saves it.
							Text_Ans_Position.add(String.valueOf(postn));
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
						} else if (val.equals("7")) {


							// The signature button's visibility acts as this row's open or closed
							// state.
							Signature_Position.add(String.valueOf(postn));
							
							if (holder1.signn.getVisibility() == View.GONE) {

								holder1.signn.setVisibility(View.VISIBLE);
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
						}else if (val.equals("0")) {

							// Types "0" and "6" take no input, so every answer widget of the row
							// is hidden.
							holder1.tbl.setVisibility(View.GONE);
							holder1.desc1.setVisibility(View.GONE);
							holder1.action.setVisibility(View.GONE);
							holder1.camera.setVisibility(View.GONE);
							holder1.imgShow.setVisibility(View.GONE);
						} else if (val.equals("6")) {

							holder1.tbl.setVisibility(View.GONE);
							holder1.desc1.setVisibility(View.GONE);
							holder1.action.setVisibility(View.GONE);
							holder1.camera.setVisibility(View.GONE);
							holder1.imgShow.setVisibility(View.GONE);
							
						} else if (val.equals("2")) {
							
							
							try {
								// Recording the position lets getView show the chosen long answer
								// again after a rebuild.
								Long_Ans_Position.add(String.valueOf(postn));
								if (holder1.desc1.getVisibility() == View.GONE) {
									
								// Loads the allowed long answers for this row into Long_ans_list
								// before the dialog is built from it.
								EditData();
								
								m_arry = Long_ans_list.toArray(new String[Long_ans_list.size()]);
								AlertDialog.Builder builder1 = new AlertDialog.Builder(
										new_Auditing_Editing.this);
								builder1.setTitle("Select Long Ans");
								builder1.setItems(m_arry, new DialogInterface.OnClickListener() {
				    				public void onClick(DialogInterface dialog, int item) {
				    				   // The choice is stored on the row object, where getView
				    				   // reads it back for long-answer rows.
				    				   hold.exp_value.setLongAns(m_arry[item]);
				    				   holder1.desc1.setText(m_arry[item]);
				    				   // alert is the dialog created just below; the handler only
				    				   // runs after it exists.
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
								Toast.makeText(getApplicationContext(), "Sorry No Record Found", Toast.LENGTH_LONG).show();
							} 
						
						}  else if (val.equals("8")) {
							
							// Type "8" opens the paragraph screen, passing the answer type
							// reference as the value and the question text as the heading; this
							// local val hides the outer type code.
							String val = ans_type_ref.get(postn);
							String myHeading = desc_list.get(postn);
							Intent intent = new Intent(new_Auditing_Editing.this,
									myPopupParagraph.class);
							intent.putExtra("value", val);
							intent.putExtra("heading", myHeading);
							startActivity(intent);
							
						}
							else
						{
								// Any other code, including the single-space code of padding rows,
								// only re-hides widgets when the field is already hidden, leaving
								// the row unchanged.
								if (holder1.desc1.getVisibility() == View.GONE) {
								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
								}
						}
						
					}
						
						
						// Rebuilds the long-answer choices. A single-space reference takes only
						// the first row of the unfiltered list; otherwise the rows for that
						// reference are used, falling back to every row of the unfiltered list
						// when the reference has none.
						private void EditData() {
							
							Long_ans_list.clear();
							String que_id = ans_type_ref.get(postn);
							if (que_id.equals(" ")) {
								
								db.open();
								Cursor cur = db.EditLongerData();
								if (cur.getCount() > 0) {
									// Only this first answer is added in the single-space case.
									cur.moveToFirst();
									int answerCol = cur.getColumnIndexOrThrow("answer");
									Long_ans_list.add(cur.getString(answerCol));
								}
								db.close();
							} else {
								
								db.open();
								// The reference is used as the key for the filtered query.
								Cursor cur = db.EditLongerData(que_id);
								if (cur.getCount() > 0) {
									
									int answerCol = cur.getColumnIndexOrThrow("answer");
									// The list was already cleared at the start; clearing again
									// changes nothing.
									Long_ans_list.clear();
									if (cur.moveToFirst())
								do {
								Long_ans_list.add(cur.getString(answerCol));
									}while(cur.moveToNext());
								if(db != null)
								{
								 db.close();
								 }
								} else {

									// Fallback: the unfiltered query again, this time reading
									// every row.
									db.open();
									cur = db.EditLongerData();
									cur.moveToFirst();
									int answerCol = cur.getColumnIndexOrThrow("answer");
									if (cur.moveToFirst())
								do {
								Long_ans_list.add(cur.getString(answerCol));
									}while(cur.moveToNext());
								if(db != null)
								{
								 db.close();
								 }
								}
							}
						}

						
					});
					
					
					
					// Opens a drawing pad in a popup; save turns the drawing into a PNG file,
					// records its name on the question record and in the answer image table, and
					// shows it in the row.
					holder.sktch.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							
							layoutInflater = (LayoutInflater) getBaseContext()
									.getSystemService(LAYOUT_INFLATER_SERVICE);
							final View popupView = layoutInflater.inflate(
									R.layout.popup, null);
							// Popup height is 500 pixels, or 700 when the width minus 50 is at
							// least 1000, so a 1080-pixel screen gets 700 and a 1000-pixel screen
							// 500.
							int hight = 500;
							Display display = getWindowManager().getDefaultDisplay();

							int screenWidth = display.getWidth()-50;
							int screenHeight = display.getHeight()-50;

							if (screenWidth >= 1000) {
								hight = 700;
							}
							
							// Kept in the activity field popupWindow, which a newer sketch popup
							// replaces.
							popupWindow = new PopupWindow(popupView,
									ViewGroup.LayoutParams.FILL_PARENT, hight);

							ImageButton save = (ImageButton) popupView.findViewById(R.id.save);
							save.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
								
									GestureOverlayView gestureView = (GestureOverlayView) 
							popupView.findViewById(R.id.signaturePad);
						    gestureView.setDrawingCacheEnabled(true);
						    // Copies the pad's drawing cache into a bitmap of its own before it is
						    // written.
						    Bitmap bm = Bitmap.createBitmap(gestureView.getDrawingCache());

						    ByteArrayOutputStream bs = new ByteArrayOutputStream();
						    bm.compress(Bitmap.CompressFormat.PNG, 50, bs);
						    // The name is "SKTCH" plus a second-precision timestamp; two saves in
						    // the same second produce the same name, and the later file replaces
						    // the earlier one.
						    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
									Locale.getDefault()).format(new Date());
						    String s= "SKTCH"+timeStamp;
							 // If the file cannot be written, nothing is recorded and the popup
							 // stays open.
							 if (!StoreImage(bm,s)) return;
								
								// The same name as the file just written, without the extension.
								String MySktch = "SKTCH".concat(timeStamp);
								db.open();
								String ans_id = answer_ID_list.get(postn);
								String pos = answer_ID_list.get(postn);
								// The sketch name becomes the answer text on the row's question
								// record, with a single space as the answer id.
								db.updateAuditQstn(MySktch, pos," ");
								// Also adds the name to the answer image table under the same
								// question record id.
								db.insertAnwerImage(ans_id, MySktch);
								db.close();
									String iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SKTCH/"+MySktch+".png";
									Uri u = Uri.parse(iconsStoragePath);
									// Stored on the row object so getView's sketch replay can show
									// the image after a rebuild.
									hold.exp_value.setSktchUri(u);
									holder1.imgShow.setImageURI(u);
									holder1.imgShow.setVisibility(View.VISIBLE);
									// The popup closes only after a successful save.
									popupWindow.dismiss();	

								}
								
								 // Writes the bitmap as a PNG under /SKTCH/ on external storage.
								 // PNG is lossless, so the quality value has no effect. A failed
								 // write is logged and returns false, so the caller stores nothing
								 // in the database.
								 private boolean StoreImage(Bitmap imageData, String filename)
								    {
								    	//get path to external storage (SD card)

								    	String iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SKTCH/";
								    	// Directory creation is attempted on every save; an
								    	// existing directory is left as is.
								    	File sdIconStorageDir = new File(iconsStoragePath);
								    	//create storage directories, if they don't exist   
								    	sdIconStorageDir.mkdirs();

								    	try {
								    		// For example, the name "SKTCH" plus a timestamp gives
								    		// a file of that name with .png under the SKTCH
								    		// directory.
								    		String filePath = sdIconStorageDir.toString() + "/" + filename + ".png" ;
								    		FileOutputStream fileOutputStream = new FileOutputStream(filePath);
								    		BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

								    		imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
								    		bos.flush();
								    		bos.close();
								    		// true only after the stream has been flushed and
								    		// closed; both catches fall through to false.
								    		return true;
								    	} catch (FileNotFoundException e) {
								    		Log.w("TAG", "Error saving image file: " + e.getMessage());
								    	} catch (IOException e) {
								    		Log.w("TAG", "Error saving image file: " + e.getMessage());
								    	}
								    	return false;
								    }
							});
							popupWindow.showAsDropDown(holder1.sktch, -300, -400);
							popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
						}});
					
					
					// Signature popup: the same pad and save flow as sketches, with files named
					// "signSecond" plus a timestamp under a SIGNATURE directory, and a fixed
					// height of 500 pixels.
					holder.signn.setOnClickListener(new View.OnClickListener() {
						

						@Override
						public void onClick(View arg0) {
							
							layoutInflater = (LayoutInflater) getBaseContext()
									.getSystemService(LAYOUT_INFLATER_SERVICE);
							final View popupView = layoutInflater.inflate(
									R.layout.popup, null);

							
							// A local popup, unlike the sketch popup, so the field popupWindow is
							// not touched here.
							final PopupWindow popupWindow = new PopupWindow(popupView,
									ViewGroup.LayoutParams.FILL_PARENT, 500);

							ImageButton save = (ImageButton) popupView.findViewById(R.id.save);
							save.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									GestureOverlayView gestureView = (GestureOverlayView) 
											popupView.findViewById(R.id.signaturePad);
								    gestureView.setDrawingCacheEnabled(true);
								    Bitmap bm = Bitmap.createBitmap(gestureView.getDrawingCache());

								    ByteArrayOutputStream bs = new ByteArrayOutputStream();
								    bm.compress(Bitmap.CompressFormat.PNG, 50, bs);
								    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
											Locale.getDefault()).format(new Date());
									 // A failed write returns before the name is stored, leaving
									 // the popup open.
									 if (!StoreImageSign(bm,"signSecond"+timeStamp)) return;
									
										// MySecondSign keeps the last signature name saved from
										// any row.
										MySecondSign = "signSecond".concat(timeStamp);
										db.open();
										// Same question record as the answer update below; the
										// image row is inserted first, then the answer text.
										String ans_id = answer_ID_list.get(postn);
										db.insertAnwerImage(ans_id,MySecondSign);
										String pos = answer_ID_list.get(postn);
										db.updateAuditQstn(MySecondSign,pos," ");
										db.close();
										
										String iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SIGNATURE/"+MySecondSign+".png";
										Uri u = Uri.parse(iconsStoragePath);
										// Stored on the row object for getView's signature replay.
										hold.exp_value.setSignUri(u);
										holder1.imgShow.setImageURI(u);
										holder1.imgShow.setVisibility(View.VISIBLE);
										popupWindow.dismiss();	

								}
								
								// Writes the signature PNG under /SIGNATURE/. A failure is logged
								// and returns false, so the caller stores no name.
								private boolean StoreImageSign(Bitmap imageData, String filename)
								    {
								    	//get path to external storage (SD card)

								    	String iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SIGNATURE/";
								    	// Same directory handling as the sketch writer, in
								    	// SIGNATURE instead of SKTCH.
								    	File sdIconStorageDir = new File(iconsStoragePath);
								    	//create storage directories, if they don't exist   
								    	sdIconStorageDir.mkdirs();

								    	try {
								    		// The file name is the passed name plus .png,
								    		// overwriting any file already there.
								    		String filePath = sdIconStorageDir.toString() + "/" + filename + ".png" ;
								    		FileOutputStream fileOutputStream = new FileOutputStream(filePath);
								    		BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
								    		imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
								    		bos.flush();
								    		bos.close();
								    		return true;
								    	} catch (FileNotFoundException e) {
								    		Log.w("TAG", "Error saving image file: " + e.getMessage());
								    	} catch (IOException e) {
								    		Log.w("TAG", "Error saving image file: " + e.getMessage());
								    	}
								    	return false;
								    }
							});

							popupWindow.showAsDropDown(holder1.sktch, -300, -400);
							// parent is the ListView passed to getView.
							popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
						}
					});
					// The question label repeats the icon's handling for most types, but has no
					// short-answer branch: a type "1" row falls to the final branch. Every
					// exception is swallowed without a message.
					holder.name.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							try {
							// Sketch rows toggle exactly as from the icon button.
							if (val.equals("5")) {

								Sktch_Position.add(String.valueOf(postn));
								myPos = position + 1;
								if (holder1.sktch.getVisibility() == View.GONE) {

									holder1.sktch
											.setVisibility(View.VISIBLE);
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
							} else if (val.equals("8")) {
								
								
								String val = ans_type_ref.get(postn);
								String myHeading = desc_list.get(postn);
								Intent intent = new Intent(new_Auditing_Editing.this,
										myPopupParagraph.class);
								intent.putExtra("value", val);
								intent.putExtra("heading", myHeading);
								startActivity(intent);
								
							}
							
							 else if (val.equals("4")) {

									// Date rows open pickers by answer type reference as from the
									// icon button, but the callbacks differ.
									if (holder1.desc1.getVisibility() == View.GONE) {

										holder1.desc1.setVisibility(View.VISIBLE);
										holder1.action.setVisibility(View.VISIBLE);
										holder1.camera.setVisibility(View.VISIBLE);
										
										final String myAnsTypRef = ans_type_ref.get(postn);
										Date_Temp_Position.add(String.valueOf(postn));
										final OnDateSetListener d = new OnDateSetListener() {
											
											@Override
											public void onDateSet(DatePicker view, int year, int monthOfYear,
													int dayOfMonth) {
												myCalendar.set(Calendar.YEAR, year);
												myCalendar.set(Calendar.MONTH, monthOfYear);
												myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
												// This version always shows the plain date first
												// and, in TimeDate mode, replaces it with the date,
												// three spaces and the time.
												hold.exp_value.setDateValue(fmtDate.format(myCalendar.getTime()));
												holder1.desc1.setText(fmtDate.format(myCalendar.getTime()));
											
												Mydate = (fmtDate.format(myCalendar.getTime()));

												//For date and time
												if (inspct == 1) {
												// Combined only when the date arrives while inspct
												// is 1; Mytime holds whatever time was picked last,
												// possibly on another row.
												String subjct = Mytime;
												String body = Mydate;
												String myDat = body.concat("   "+subjct);
											  hold.exp_value.setDateValue(Mydate+"  ".concat(Mytime));
												holder1.desc1.setText(myDat);
											
												// Resetting here means a second date pick on the
												// same open row shows only the date.
												inspct = 0;
												} 
												
											}};
										
										
										final OnTimeSetListener t = new OnTimeSetListener() {
											
											@Override
											public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
												// The time callback here matches the icon version:
												// time only, kept in Mytime.
												myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
												myCalendar.set(Calendar.MINUTE, minute);
												
												hold.exp_value.setDateValue(fmtTime.format(myCalendar.getTime()));
												holder1.desc1.setText(fmtTime.format(myCalendar.getTime()));
												Mytime = (fmtTime.format(myCalendar.getTime()));
												
											}
										};
										
										 // Unlike the icon version, "Date" does not reset inspct
										 // here.
										 if (myAnsTypRef.equals("Date")) {
											new DatePickerDialog(new_Auditing_Editing.this, d, myCalendar.get(Calendar.YEAR) , myCalendar.get(Calendar.MONTH),
													myCalendar.get(Calendar.DAY_OF_MONTH)).show();
										} else if (myAnsTypRef.equals("Time")) {
											new TimePickerDialog(new_Auditing_Editing.this, t,   
													myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
										} else if (myAnsTypRef.equals("TimeDate")) {
											
											// Both pickers open at once, time on top, so picking
											// the time first lets the date callback combine them.
											inspct = 1;
											new DatePickerDialog(new_Auditing_Editing.this, d, myCalendar.get(Calendar.YEAR) , myCalendar.get(Calendar.MONTH),
													myCalendar.get(Calendar.DAY_OF_MONTH)).show();
											new TimePickerDialog(new_Auditing_Editing.this, t,   
													myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
										} 
										 
									} else {
									
									if (holder1.desc1.getVisibility() == View.VISIBLE) {
									holder1.desc1.setVisibility(View.GONE);
									holder1.action.setVisibility(View.GONE);
									holder1.camera.setVisibility(View.GONE);
									holder1.imgShow.setVisibility(View.GONE);
									}
								}	
								
							} else if (val.equals("3")) {

								Text_Ans_Position.add(String.valueOf(postn));
								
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
							} else if (val.equals("7")) {
								
								// Signature rows toggle exactly as from the icon button.
								Signature_Position.add(String.valueOf(postn));
								
								if (holder1.signn.getVisibility() == View.GONE) {

									holder1.signn.setVisibility(View.VISIBLE);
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
							} else if (val.equals("0")) {

								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
							} else if (val.equals("6")) {

								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
							} else if (val.equals("2")) {
								
								// Recorded even when the click collapses the row, so the position
								// list can grow with every click.
								Long_Ans_Position.add(String.valueOf(postn));
								try {
									if (holder1.desc1.getVisibility() == View.GONE) {

									EditData();
									
									m_arry = Long_ans_list.toArray(new String[Long_ans_list.size()]);
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											new_Auditing_Editing.this);
									builder1.setTitle("Select Long Answer");
									builder1.setItems(m_arry, new DialogInterface.OnClickListener() {
					    				public void onClick(DialogInterface dialog, int item) {
					    				   hold.exp_value.setLongAns(m_arry[item]);
					    				   holder1.desc1.setText(m_arry[item]);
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
								} catch (Exception e) { }
							}
							  else if (holder1.desc1.getVisibility() == View.GONE) {
								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
							}
							
							} catch (Exception e) { }
								
						}

						// Same long-answer lookup as the icon handler's EditData: single-space
						// reference, reference rows, or all rows as a fallback.
						private void EditData() {
							
							Long_ans_list.clear();
							String que_id = ans_type_ref.get(postn);
							if (que_id.equals(" ")) {
								
								db.open();
								Cursor cur = db.EditLongerData();
								if (cur.getCount() > 0) {
									cur.moveToFirst();
									int answerCol = cur.getColumnIndexOrThrow("answer");
									Long_ans_list.add(cur.getString(answerCol));
								}
								db.close();
							} else {
								
								db.open();
								Cursor cur = db.EditLongerData(que_id);
								if (cur.getCount() > 0) {
									
									int answerCol = cur.getColumnIndexOrThrow("answer");
									Long_ans_list.clear();
									if (cur.moveToFirst())
								do {
								Long_ans_list.add(cur.getString(answerCol));
									}while(cur.moveToNext());
								if(db != null)
								{
								 db.close();
								 }
								} else {

									db.open();
									cur = db.EditLongerData();
									cur.moveToFirst();
									int answerCol = cur.getColumnIndexOrThrow("answer");
									if (cur.moveToFirst())
								do {
								Long_ans_list.add(cur.getString(answerCol));
									}while(cur.moveToNext());
								if(db != null)
								{
								 db.close();
								 }
								}
							}
						}
					});

					
					// Opens the action screen for this row's question record; request code 5
					// brings back an action id that Done links to the audit.
					holder.action.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					Intent intent = new Intent(new_Auditing_Editing.this, new_auditing_action.class);
        					
        					// Only real rows have a question record id; padding rows have no entry
        					// at this index.
        					String ans_id = answer_ID_list.get(postn);
        					intent.putExtra("answer_id",ans_id);
        					startActivityForResult(intent, 5);
        				}
        			});
					
					
					// Shows the full question text, for rows where the width rules above decided
					// it may be cut off.
					holder.lengthCheck.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					
        					String myVAL = searchArrayList.get(postn).getType();
        					Alert alert = new Alert();
        					alert.showAlertDialog(new_Auditing_Editing.this, "Message!!", myVAL, true);
        				}
        			});
					
					
					// Clicking the field only asks for focus; no other state changes.
					holder.desc1.setOnClickListener(new View.OnClickListener() {

						@SuppressLint("ResourceAsColor")
						@Override
						public void onClick(View v) {	
						      holder1.desc1.requestFocus();
						}
					});
					
					
					// Every edit copies the field's text and this row's question record id onto
					// the row object, which updateAuditQstDesc saves on Done.
					holder.desc1.addTextChangedListener(new TextWatcher() {
						@SuppressLint("ResourceAsColor")
						@Override
						public void afterTextChanged(Editable s) {
						 }

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {}

						@SuppressLint({ "ResourceAsColor", "NewApi" })
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
							// Runs for programmatic setText calls too, so restoring or defaulting
							// the field also overwrites the stored text value.
							hold.exp_value.setTextValue(s.toString());
							// Throws for padding rows, which have no record id; the setText at the
							// end of getView is wrapped in a try for that reason.
							String v = answer_ID_list.get(postn);	
							hold.exp_value.setTextPosition(v);

						}
						
					});

					// Opens the camera screen for this row's question record; no result comes back
					// here.
					holder.camera.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(new_Auditing_Editing.this,
									New_auditing_camera.class);
							String ans_id = answer_ID_list.get(postn);
							intent.putExtra("answer_id",ans_id);
							startActivity(intent);

						}
					});
					
					// Tapping the row's answer area repeats the name label's handling, with its
					// own EditData variant at the end.
					holder.Rl2.setOnClickListener(new View.OnClickListener() {

						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void onClick(View v) {
							
							// As in the label handler, any exception is dropped without a message.
							try {
							if (val.equals("5")) {

								Sktch_Position.add(String.valueOf(postn));
								myPos = position;
								if (holder1.sktch.getVisibility() == View.GONE) {

									holder1.sktch
											.setVisibility(View.VISIBLE);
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
							} else if (val.equals("8")) {
								
								
								String val = ans_type_ref.get(postn);
								String myHeading = desc_list.get(postn);
								Intent intent = new Intent(new_Auditing_Editing.this,
										myPopupParagraph.class);
								intent.putExtra("value", val);
								intent.putExtra("heading", myHeading);
								startActivity(intent);
								
							}
							
							 else if (val.equals("4")) {

									if (holder1.desc1.getVisibility() == View.GONE) {

										holder1.desc1.setVisibility(View.VISIBLE);
										holder1.action.setVisibility(View.VISIBLE);
										holder1.camera.setVisibility(View.VISIBLE);
										
										final String myAnsTypRef = ans_type_ref.get(postn);
										Date_Temp_Position.add(String.valueOf(postn));
										final OnDateSetListener d = new OnDateSetListener() {
											
											@Override
											public void onDateSet(DatePicker view, int year, int monthOfYear,
													int dayOfMonth) {
												myCalendar.set(Calendar.YEAR, year);
												myCalendar.set(Calendar.MONTH, monthOfYear);
												myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
												hold.exp_value.setDateValue(fmtDate.format(myCalendar.getTime()));
												holder1.desc1.setText(fmtDate.format(myCalendar.getTime()));
											
												Mydate = (fmtDate.format(myCalendar.getTime()));

												//For date and time
												if (inspct == 1) {
												String subjct = Mytime;
												String body = Mydate;
												String myDat = body.concat("   "+subjct);
											  hold.exp_value.setDateValue(Mydate+"  ".concat(Mytime));
												holder1.desc1.setText(myDat);
											
												inspct = 0;
												} 
												
											}};
										
										
										final OnTimeSetListener t = new OnTimeSetListener() {
											
											@Override
											public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
												myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
												myCalendar.set(Calendar.MINUTE, minute);
												
												hold.exp_value.setDateValue(fmtTime.format(myCalendar.getTime()));
												holder1.desc1.setText(fmtTime.format(myCalendar.getTime()));
												Mytime = (fmtTime.format(myCalendar.getTime()));
												
											}
										};
										
										 if (myAnsTypRef.equals("Date")) {
											new DatePickerDialog(new_Auditing_Editing.this, d, myCalendar.get(Calendar.YEAR) , myCalendar.get(Calendar.MONTH),
													myCalendar.get(Calendar.DAY_OF_MONTH)).show();
										} else if (myAnsTypRef.equals("Time")) {
											new TimePickerDialog(new_Auditing_Editing.this, t,   
													myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
										} else if (myAnsTypRef.equals("TimeDate")) {
											
											inspct = 1;
											new DatePickerDialog(new_Auditing_Editing.this, d, myCalendar.get(Calendar.YEAR) , myCalendar.get(Calendar.MONTH),
													myCalendar.get(Calendar.DAY_OF_MONTH)).show();
											new TimePickerDialog(new_Auditing_Editing.this, t,   
													myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
										} 
										 
									} else {
									
									if (holder1.desc1.getVisibility() == View.VISIBLE) {
									holder1.desc1.setVisibility(View.GONE);
									holder1.action.setVisibility(View.GONE);
									holder1.camera.setVisibility(View.GONE);
									holder1.imgShow.setVisibility(View.GONE);
									}
								}	
								
							} else if (val.equals("3")) {

								Text_Ans_Position.add(String.valueOf(postn));
								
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
							} else if (val.equals("7")) {
								
								Signature_Position.add(String.valueOf(postn));
								
								if (holder1.signn.getVisibility() == View.GONE) {

									holder1.signn.setVisibility(View.VISIBLE);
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
							} else if (val.equals("0")) {

								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
							} else if (val.equals("6")) {

								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
								
							} else if (val.equals("3")) {

								// Type "3" already matched an earlier branch, so these lines do
								// not run.
								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
								
							} else if (val.equals("2")) {
								
								try {
									Long_Ans_Position.add(String.valueOf(postn));
									if (holder1.desc1.getVisibility() == View.GONE) {

									EditData();
									
									m_arry = Long_ans_list.toArray(new String[Long_ans_list.size()]);
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											new_Auditing_Editing.this);
									builder1.setTitle("Select Long Ans");
									builder1.setItems(m_arry, new DialogInterface.OnClickListener() {
					    				public void onClick(DialogInterface dialog, int item) {
					    				   
					    				   hold.exp_value.setLongAns(m_arry[item]);
					    				   holder1.desc1.setText(m_arry[item]);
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
									Toast.makeText(getApplicationContext(), "Sorry No Record Found", Toast.LENGTH_LONG).show();
								}
							}
							  else if (holder1.desc1.getVisibility() == View.GONE) {
								holder1.tbl.setVisibility(View.GONE);
								holder1.desc1.setVisibility(View.GONE);
								holder1.action.setVisibility(View.GONE);
								holder1.camera.setVisibility(View.GONE);
								holder1.imgShow.setVisibility(View.GONE);
							}
							
							} catch (Exception e) { }
							
						
						}
						// Same as the other EditData versions except for the fallback: when the
						// reference has no rows, it takes the first long-answer list master id and
						// loads that list's answers.
						private void EditData() {
								
								Long_ans_list.clear();
								String que_id = ans_type_ref.get(postn);
								if (que_id.equals(" ")) {
									
									db.open();
									Cursor cur = db.EditLongerData();
									if (cur.getCount() > 0) {
										cur.moveToFirst();
										int answerCol = cur.getColumnIndexOrThrow("answer");
										Long_ans_list.add(cur.getString(answerCol));
									}
									db.close();
								} else {
									
									db.open();
									// Rows for this exact reference, read in cursor order.
									Cursor cur = db.EditLongerData(que_id);
									if (cur.getCount() > 0) {
										
										int answerCol = cur.getColumnIndexOrThrow("answer");
										Long_ans_list.clear();
										if (cur.moveToFirst())
									do {
									Long_ans_list.add(cur.getString(answerCol));
										}while(cur.moveToNext());
									if(db != null)
									{
									 db.close();
									 }
									} else {
										// Shows a toast with empty text before the fallback
										// lookup.
										Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
											db.open();
										// Takes the first master's longer_id; if no master rows
										// exist, reading the cursor throws and the caller's catch
										// shows the no-record toast.
										Cursor cr1 = db.selectLongAnsListName();
										cr1.moveToFirst(); 
										    int secondColumn = cr1.getColumnIndexOrThrow("longer_id");
										   	   String myMasterId1= cr1.getString(secondColumn);
										   	   
										   	// Loads the answers of that first list.
										   	cur = db.EditLongerData(myMasterId1);
											cur.moveToFirst();
											int answerCol = cur.getColumnIndexOrThrow("answer");
											
											// The do-while reads a row before checking, so the
											// fallback list must hold at least one answer.
											do{
											Long_ans_list.add(cur.getString(answerCol));
									 		}while (cur.moveToNext());
									 		
									 		if (db != null) 
									 		{
									 			db.close();
									 		}
									}
								}
							}
						
					});
					// Rows get the plain icon and the shared default text only while no row has
					// restored an answer.
					if (Flag_State == 0) {
						int img = searchArrayList.get(postn).getImage();
						holder.image.setBackgroundResource(img);
						try {
						// This setText fires the TextWatcher attached above, which also sets the
						// row's stored text; the try absorbs what it throws on padding rows.
						holder.desc1.setText(srch1.getType());
						} catch (Exception e) {}
						
					}
					// The question text is always set last, whatever was restored.
					holder.name.setText(searchArrayList.get(postn).getType());

			// Applies the icon and label again via pos, which getView set to this position.
			setupItem(holder);
			return view;
			}

		/**
		 * Uses the activity field pos rather than a parameter, so it must be called from getView
		 * after pos is set.
		 */
		private void setupItem(ViewHolder holder) {
			
					if (Flag_State == 0) {
					// Guarded the same way as at the end of getView, so restored rows keep their
					// colour.
					int img = searchArrayList.get(pos).getImage();
					holder.image.setBackgroundResource(img);
					}
					holder.name.setText(searchArrayList.get(pos).getType());
					
		}

		/**
		 * Fills answer_list, color_value and answer_list_id at matching indexes for the
		 * short-answer chooser of row myPos, using the same three-way lookup as the long-answer
		 * EditData.
		 */
		protected void getShortAnsData(int myPos) {
			db.open();
			// All three lists are cleared first, so a row with no answers leaves them empty and no
			// chips are drawn.
			answer_list.clear();
			color_value.clear();
			answer_list_id.clear();
			
			// The row's answer type reference selects which short-answer list to load.
			String que_id = ans_type_ref.get(myPos);
			
			if (que_id.equals(" ")) {
				db.open();
				// For a single-space reference only the first answer of the unfiltered list is
				// used, so the chooser shows one chip.
				Cursor cur = db.EditshortData();
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					int answerCol = cur.getColumnIndexOrThrow("answer");
					int colorCol = cur.getColumnIndexOrThrow("color");
					int ans_id = cur.getColumnIndexOrThrow("answer_id");
					answer_list.add(cur.getString(answerCol));
					answer_list_id.add(cur.getString(ans_id));
					color_value.add(cur.getString(colorCol));
				}
				db.close();
			} else {
			db.open();
			
			// Every answer for this reference, in cursor order.
			Cursor cur = db.EditshortData(que_id);
			if (cur.getCount() > 0) {
				int answerCol = cur.getColumnIndexOrThrow("answer");
				int colorCol = cur.getColumnIndexOrThrow("color");
				int ans_id = cur.getColumnIndexOrThrow("answer_id");
				answer_list.clear();
				color_value.clear();
				if (cur.moveToFirst())
					do {
						
						answer_list.add(cur.getString(answerCol));
						color_value.add(cur.getString(colorCol));
						answer_list_id.add(cur.getString(ans_id));
						
					} while (cur.moveToNext());
				
				if(db != null)
				{
				 db.close();
				 }
			} else {
				
				db.open();
				// Fallback when the reference has no rows: take the first short-answer list master
				// and load its answers. With no master rows at all, the lists stay empty.
				Cursor cr1 = db.selectShortAnsListName();
				if (cr1.getCount() > 0) {
					
				cr1.moveToFirst(); 
				    int secondColumn = cr1.getColumnIndexOrThrow("answer_master_id");
				   	   String myMasterId1= cr1.getString(secondColumn);
				   	   
				   	// The first master's answers; its do-while reads a row before checking, so
				   	// that list must not be empty.
				   	cur = db.EditshortData(myMasterId1);
					cur.moveToFirst();
					int answerCol = cur.getColumnIndexOrThrow("answer");
					int colorCol = cur.getColumnIndexOrThrow("color");
					int ans_id = cur.getColumnIndexOrThrow("answer_id");
					do{
					answer_list.add(cur.getString(answerCol));
					color_value.add(cur.getString(colorCol));
					answer_list_id.add(cur.getString(ans_id));
			 		}while (cur.moveToNext());
			 		
			 		if (db != null) 
			 		{
			 			db.close();
			 		}
				}
			}
		}
		}
		
		
		
		/**
		 * Plain holder; getView fills its fields directly after inflating a row, and neither
		 * constructor does anything.
		 */
		class ViewHolder {
			
			TextView name;
			EditText desc1;
			RelativeLayout Rl2;
			Button image;
			ImageButton action,camera,sktchShow,signn,sktch,lengthCheck; 
			/**
			 * exp_value is the row object whose date, text, long-answer and image values survive
			 * row rebuilds.
			 */
			SafetySearchResults srr,exp_value;
			AtomPayment atm;
			ImageView imgShow;
			RelativeLayout tbl,relative;

			public ViewHolder(View convertView) {
				
			}

			public ViewHolder() {
				
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {   		
	    	new AlertDialog.Builder(this)
	        .setMessage("Are you sure, you want to exit ?")
	        .setCancelable(false)
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
						finish();	                	
	                }
	            })
	            .setNegativeButton("No", null)
	            .show();
			// Returning true consumes the key, so the default Back handling does not finish the
			// activity meanwhile.
			return true;
	    }
	    else {
	        return super.onKeyDown(keyCode, event);
	    }

	}
}
