/*
 * Edits the question list of one template category. fetchData loads the category's stored rows
 * into the qtyy_adapter list. The category, other-field and question buttons then append rows to
 * that list and insert them into the temp table right away, each with the next sr_no from i. Row
 * handlers find their stored row by walking a query cursor to the row at the list position, so
 * list order must match the cursor's order. Answer references sit in ans_type_ref by position,
 * heading rows get their text back from legal_disc_edit through onActivityResult, and save opens
 * safetyMain.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.CustomListViewAdapter;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.AtomPayment;
import com.cysalia.bmsauditorpro.model.RowItem;
import com.cysalia.bmsauditorpro.util.Alert;

import java.util.ArrayList;
import java.util.List;

public class Catg_Edit_Qst extends Activity implements OnItemClickListener{

	/**
	 * delval is passed to the list adapter's constructor as its dlt value. The two date and time
	 * flags are reset to 0 whenever a Date and Time row is added.
	 */
	int dateFlag = 0,timeFlag=0,delval;
	/**
	 * Flipped each time a category row is added, and the new row takes the flipped value as its
	 * edit mode, so successive category rows alternate between starting in and out of edit mode.
	 */
	boolean is_MyButtonVisible=false;
	private Animation animShow, animHide;
	int masterVar = 0;
	/**
	 * Flipped by the edit button. getView shows each row's remove button only while this is true.
	 */
	boolean  is_editmode = false;
	/**
	 * Backing list for the adapter that adptcall builds; the adapter attached to the list view
	 * uses its own list instead.
	 */
	ArrayList<AtomPayment> arr_atompayment = new ArrayList<AtomPayment>();
	private qtyy_adapter adapter;
	ListView lv;
	/**
	 * Labels of the other-field popup. A clicked position indexes both this array and images, so
	 * the two must keep the same length and order. The click handler maps each label to
	 * question_type 4 to 8.
	 */
	public  static final String[] titles = new String[] {"Date and Time","Sketch","Add a Note","Signature","Heading and Paragraph"};
	/**
	 * Labels of the question popup, indexed together with images2. They map to question_type 1, 2
	 * and 3.
	 */
	public  static final String[] titles2 = new String[] {"Short Answer","Long","Text Answer"};
	public static final Integer[] images2 = {R.drawable.short_ans,
		R.drawable.longeranswer,R.drawable.text};
	public static final Integer[] images = {R.drawable.date_times,
		R.drawable.sketchs,R.drawable.add_note,R.drawable.signatures,R.drawable.heading};
	/**
	 * Popup anchored to the other-field button. listPopupWindow2 is anchored to the question
	 * button, and listPopupWindow3 is rebuilt in every getView call.
	 */
	ListPopupWindow listPopupWindow;
	ListPopupWindow listPopupWindow2;
	ListPopupWindow listPopupWindow3;
	ListPopupWindow lw3,lw4;
	List<RowItem> rowItems;
	AlertDialog alert;
	qtyy_adapter.AtomPaymentHolder cal;
	/**
	 * m_arry1 and m_arry2 hold short answer titles and their ids at matching indexes. m_arry3 and
	 * m_arry4 do the same for long answer titles and ids, so a dialog pick at index n names id n.
	 */
	String[] m_arry1,m_arry2,m_arry3,m_arry4;
	List<RowItem> rowItems2;
	List<RowItem> raw1,raw2;
	ImageButton category,ot_field,qst,save,edit;
	/**
	 * Reassigned by every sr_no lookup in the row handlers. curlistt holds the answer title lookup
	 * made by the save button.
	 */
	Cursor cur,curlistt;
	/**
	 * qstn_ref_id holds the last picked short answer id. Long_qstn_ref holds the last picked long
	 * answer reference, set in the dialog and then read by saveLongRef.
	 */
	String desc,temp_id,qstn_ref_id,Long_qstn_ref;
	/**
	 * Go1 and Go2 hold the heading editor's result extras of the same names. The type 8 branch of
	 * the save button writes them to the table.
	 */
	String Go1;
	String Go2;
	// sr_no of the row whose go button opened the editor that Go1 and Go2 come from
	String Go_sr_no;
	/**
	 * Last date/time flag written: "TimeDate", "Date", "Time" or "" depending on which checkboxes
	 * are ticked.
	 */
	String MyDateNTime;
	/**
	 * Numeric type (4 to 8) of the last row added from the other-field popup.
	 */
	int testing;

	/**
	 * title and title_id are filled in step from the short answer query, then copied into m_arry1
	 * and m_arry2.
	 */
	ArrayList<String> title = new ArrayList<String>();
    ArrayList<String> title_id = new ArrayList<String>();
    ArrayList<String> long_title_id = new ArrayList<String>();
    ArrayList<String> long_title = new ArrayList<String>();
    /**
     * answer_type_ref for each list position. fetchData fills it in cursor order, and the answer
     * dialogs and delete handler keep it in step with the list.
     */
    ArrayList<String> ans_type_ref = new ArrayList<String>();
    /**
     * Labels of the rows added from the question popup, in the order they were added.
     */
    ArrayList<String> namess = new ArrayList<String>();
	String[] items = new String[]{"Safety","Quality","Environmental","Other"};

	static class ViewHolder {
		TextView text;
	}
	
	/**
	 * Constructed with the activity as context when the field is initialized. Every query path
	 * opens it first. The loads in onCreate and fetchData close it only when their cursor had at
	 * least one row.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null , 0);
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	public void onBackPressed() {
		finish();
	}	

	/**
	 * Next sr_no passed to insertTempQuestions. fetchData seeds it with one past the highest stored
	 * sr_no, so with stored sr_no 0, 2 and 3 the next added row gets 4, then 5.
	 */
	int i =0;
	
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature can't be requested once content
		// is set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_catg__edit__qst);
	
		// A missing extras bundle makes the next line throw. tempid must also parse as an int when
		// a row is added, because each add handler calls parseInt on it.
		Bundle extras = getIntent().getExtras();
		
		temp_id=extras.getString("tempid");
		final String cat_name = extras.getString("cat_name");
		final String cat_id = extras.getString("cat_id");
        
		listPopupWindow = new ListPopupWindow(this);
		listPopupWindow2 = new ListPopupWindow(this);
		lw3 = new ListPopupWindow(this);
		lw4 = new ListPopupWindow(this);
		category = (ImageButton) findViewById(R.id.catg);
		ot_field = (ImageButton) findViewById(R.id.other_field);
		qst = (ImageButton) findViewById(R.id.qst);
		edit = (ImageButton) findViewById(R.id.edit);
		save = (ImageButton) findViewById(R.id.save);
		
		lv = (ListView) findViewById(R.id.Temp_list);
		findViewById(R.id.Temp_list);
		
		// Must run before fetchData, which adds the loaded rows to adapter.
		setupListViewAdapter();
		
		//fetch data
		fetchData();
		
		// Loads the short answer names and ids into parallel lists. Index n in title is the
		// display name of id n in title_id.
		db.open();
		Cursor curlist = db.selectShortAnsListName();
		int firstselectitem = curlist.getColumnIndexOrThrow("answer_title");
		int Secondselectitem = curlist.getColumnIndexOrThrow("answer_master_id");
		if (curlist.moveToFirst()) {
			do { 
				title.add(curlist.getString(firstselectitem));	
				title_id.add(curlist.getString(Secondselectitem));	 	 	
			} while (curlist.moveToNext());	
			if(db!=null){
				db.close();
			}
		}
		// Arrays are built after the loop so the dialogs can index titles and ids with the same
		// number. An empty result gives empty arrays.
		m_arry2 = title_id.toArray(new String[title_id.size()]);    
		m_arry1 = title.toArray(new String[title.size()]); 
		
		
		// Same pattern for long answer names. The title column lines up with longer_id by index.
		db.open();
		Cursor curlist2 = db.selectLongAnsListName();
		int frstselectitem = curlist2.getColumnIndexOrThrow("title");
		int Scondselectitem = curlist2.getColumnIndexOrThrow("longer_id");
		if (curlist2.moveToFirst()) 
		{
			do {
				long_title.add(curlist2.getString(frstselectitem));	
				long_title_id.add(curlist2.getString(Scondselectitem));	    	
			} while (curlist2.moveToNext());
			if(db!=null){
				db.close();
			}
		}
		m_arry4 = long_title_id.toArray(new String[long_title_id.size()]);
		m_arry3 = long_title.toArray(new String[long_title.size()]);
		
		// Popup rows are built from the parallel label and icon arrays.
		rowItems = new ArrayList<RowItem>();
		rowItems2 = new ArrayList<RowItem>();
		for (int i = 0; i < titles.length; i++) {
			RowItem item = new RowItem(images[i], titles[i], null);
			rowItems.add(item);
		}  
		for (int i = 0; i < titles2.length; i++) {
			RowItem item = new RowItem(images2[i], titles2[i], null);
			rowItems2.add(item);
		}  
			
		final CustomListViewAdapter adapter2 = new CustomListViewAdapter(this, R.layout.list_item,rowItems2);
		CustomListViewAdapter adapter1 = new CustomListViewAdapter(this, R.layout.list_item, rowItems);
		// Modal popups take focus and close when the user taps outside them.
		listPopupWindow.setAdapter(adapter1);
		listPopupWindow.setAnchorView(ot_field);
		listPopupWindow.setWidth(600);
		listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		listPopupWindow.setModal(true);
		// Adds the picked field as a new list row and inserts it into the table with sr_no i. i
		// then grows, so the next row gets a higher sr_no. For example, picking Sketch at position
		// 1 adds a row with the sketch icon and question_type "5".
		listPopupWindow.setOnItemClickListener(new 	OnItemClickListener() {	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@SuppressWarnings("static-access")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String Q_type="";
			int tempid=Integer.parseInt(temp_id);
			listPopupWindow.dismiss();
			AtomPayment obj = new AtomPayment("one",1.00);
			String value = titles[position];
			int img = images[position];
			obj.setName(value);
			obj.setImages(img);
			adapter.add(obj);
			// The label picks the stored question_type. A Date and Time row also clears the flags
			// and MyDateNTime, so the new row starts with no date/time choice recorded.
			if(value.equals("Date and Time")){
				Q_type="4";
				testing=4;
				dateFlag=0;
				timeFlag=0;
				MyDateNTime="";
			}
			else if(value.equals("Sketch")){
				Q_type="5";
				testing=5;
			}
			else if(value.equals("Add a Note")){
				Q_type="6";
				testing=6;
			}
			else if(value.equals("Signature")){
				Q_type="7";
				testing=7;
			}
			else if(value.equals("Heading and Paragraph")){
				Q_type="8";
				testing=8;
			}
			
			// The label becomes the row's stored description, which fetchData later shows as the
			// row's name.
			db.insertTempQuestions(tempid, Q_type, value, i, "0", 35);
			i++;
		}
		});
		
		
		
		listPopupWindow2.setAdapter(adapter2);
		listPopupWindow2.setAnchorView(qst);
		listPopupWindow2.setWidth(600);
		listPopupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		listPopupWindow2.setModal(true);
		// Same flow as the other-field handler, but for answer-bearing questions of type 1 to 3.
		// It also records the label in namess.
		listPopupWindow2.setOnItemClickListener(new 	OnItemClickListener() {	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String Q_type="";
			int tempid=Integer.parseInt(temp_id);
			listPopupWindow2.dismiss();
			AtomPayment obj = new AtomPayment("one",1.00);
			String value = titles2[position];
			int img = images2[position];
			obj.setName(value);
			obj.setImages(img);
			adapter.add(obj);
			if(value.equals("Short Answer")){
				Q_type="1";
			}
			else if(value.equals("Long")){
				Q_type="2";
			}
			else if(value.equals("Text Answer")){
				Q_type="3";
			}
			
			db.insertTempQuestions(tempid, Q_type, value, i, "0", 35);
			i++;
			namess.add(value);
		}
		});
		
		ot_field.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				listPopupWindow.show();
			}
		});
		// Toggles edit mode and copies it into every list item. notifyDataSetChanged then rebuilds
		// the rows, so getView shows or hides each remove button.
		edit.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View arg0) {
		
				is_editmode = !is_editmode;
				
				// lv.getCount() equals the adapter's item count, and every item is an AtomPayment,
				// so the cast holds.
				for(int i = 0; i < lv.getCount() ; i++)
				{
				
					Object o = lv.getItemAtPosition(i);
					AtomPayment obj = (AtomPayment)o;
					obj.setEditMode(is_editmode);
					
				}
				adapter.notifyDataSetChanged();
				
			}

			
		});	
		// Appends a category heading row of type "0". Its stored description is the placeholder
		// text until the user edits the name and confirms it.
		category.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				
				AtomPayment obj = new AtomPayment("one",1.00);
				String value = "Enter element/category name here..";
				obj.setName(value);
				adapter.add(obj);
				
				is_MyButtonVisible = !is_MyButtonVisible;
				obj.setEditMode(is_MyButtonVisible);
				
				String Q_type="0";
				int tempid=Integer.parseInt(temp_id);
				
				db.insertTempQuestions(tempid, Q_type, value, i, "0", 35);
				i++;
			}		
		});
		
		qst.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listPopupWindow2.show();
			}
		});
		
		// Passes the category on to safetyMain and finishes, so going back from there does not
		// return to this editor.
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Catg_Edit_Qst.this,safetyMain.class);
				intent.putExtra("cat_id", cat_id);
				intent.putExtra("cat_name", cat_name);
				startActivity(intent);
				Catg_Edit_Qst.this.finish();
			}
		});
	}
	        
	
	/**
	 * Reads the template's rows in cursor order. It builds one list item per row, named by its
	 * description, with an icon chosen by question_type, and records each row's answer_type_ref in
	 * the same order. It also seeds i past the highest sr_no.
	 */
	private void fetchData() {
		db.open();
		Cursor c = db.SelectTempQType(temp_id);
		int firstColumn = c.getColumnIndexOrThrow("question_type");
		int secondColumn = c.getColumnIndexOrThrow("description");
		int ThirdColumn = c.getColumnIndexOrThrow("sr_no");
		int FourthColumn= c.getColumnIndexOrThrow("answer_type_ref");
		if (c.moveToFirst()) 
		{
			do {
				AtomPayment obj = new AtomPayment("one",1.00);
				String q_type = c.getString(firstColumn);
				String descrpt = c.getString(secondColumn);
				i = Math.max(i, c.getInt(ThirdColumn) + 1);
				String ans_ref = c.getString(FourthColumn);
				ans_type_ref.add(ans_ref);
				obj.setName(descrpt);
				// Type 0 rows, and any type outside 1 to 8, get no icon set here.
				if(q_type.equals("0")){
					if(descrpt.length()>25)
					{
					}
				}
				else if(q_type.equals("1")){
					obj.setImages(R.drawable.short_ans);
				}
				else if(q_type.equals("2")){
					obj.setImages(R.drawable.longeranswer);
				}
				else if(q_type.equals("3")){
					obj.setImages(R.drawable.text);
				}
				else if(q_type.equals("4")){
					obj.setImages(R.drawable.date_times);
				}
				else if(q_type.equals("5")){
					obj.setImages(R.drawable.sketchs);
				}
				else if(q_type.equals("6")){
					obj.setImages(R.drawable.add_note);
				}
				else if(q_type.equals("7")){
					obj.setImages(R.drawable.signatures);
				}
				else if(q_type.equals("8")){
					obj.setImages(R.drawable.heading);
				}
				adapter.add(obj);
			} while (c.moveToNext());
			if(db!=null){
				db.close();
			}
		}
	}

	
	/**
	 * Builds a replacement adapter over arr_atompayment with a dlt of 99, without attaching it to
	 * the list view.
	 */
	protected void adptcall() {
		adapter = new qtyy_adapter(this,
	               R.layout.qty_adapter, arr_atompayment,99);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	}
	 
	/**
	 * The empty list passed here becomes the adapter's items, so removing from items changes what
	 * the list shows.
	 */
	private void setupListViewAdapter() {
        adapter = new qtyy_adapter(this,
                R.layout.qty_adapter, new ArrayList<AtomPayment>(),delval);
        lv.setAdapter(adapter);      
    }
	

	private void dltt() {
        adapter = new qtyy_adapter(this,
                R.layout.qty_adapter, new ArrayList<AtomPayment>(),73);
        lv.removeView(lv);
    }
	//Result from the heading/paragraph editor
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){  
		
		// Request code 1 matches startActivityForResult in the row's go handler. Go1 and Go2 stay
		// null until that editor returns RESULT_OK; each go press clears Go1.
		if(requestCode==1){  
			if(resultCode==RESULT_OK){  
				Go1=data.getStringExtra("Go1"); 
				Go2=data.getStringExtra("Go2"); 
			}  
		}
	}
		
		
/***************************************List View Itemzzz********************/
	  @SuppressLint("ResourceAsColor")
  	  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	  public class qtyy_adapter extends ArrayAdapter<AtomPayment> {
		    /**
		     * Scratch values shared by all rows. Handlers set them through foundQtype or
		     * serialNoFound just before use, so they reflect whichever row acted last.
		     */
		    String Qtype,sr_no;
		    String PresentChoiceTime="";
		    int PopupPos;
		    String PresentChoiceDate ="";
		    int flag=0;
		    int Ddate=0;
		    int Dtime=0;
		    
		    private Context context;
		    private int layoutResourceId ;
		    /**
		     * Same list object handed to super, so items.remove in the delete handler removes the
		     * row from the adapter too.
		     */
		    private List<AtomPayment> items;
		    /**
		     * images holds the icon id last set by setupItem. dlt keeps the constructor's delval.
		     */
		    int images,dlt;
			String second;
			boolean editmode = false;
			boolean MyButtonVisibleMode =false;
			LayoutInflater inflater;
		    CharSequence rec;
		    
			/**
			 * Constructor
			 */
			public qtyy_adapter(Context context, int layoutResourceId,
					            List<AtomPayment> items,int delval) {
				super(context, layoutResourceId, items);
				this.layoutResourceId = layoutResourceId;
				this.context = context;
				this.items = items;
				this.dlt = delval;
			}
			
			@SuppressLint("ResourceAsColor")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				AtomPaymentHolder holder = new AtomPaymentHolder();
				inflater= ((Activity) context).getLayoutInflater();
				View row = inflater.inflate(layoutResourceId, parent, false);
				holder.atomPayment = items.get(position);
				holder.save = (ImageButton) row.findViewById(R.id.atomPay_removePay);
				holder.save.setFocusable(false);
				holder.test=(ImageButton) row.findViewById(R.id.test);
				holder.save .setTag(holder.atomPayment);
				holder.yesno = (Button) row.findViewById(R.id.button1);
				holder.yesnosecond = (Button) row.findViewById(R.id.button2);
				holder.dlt = (ImageButton) row.findViewById(R.id.remove);
				holder.delete = (ImageButton) row.findViewById(R.id.dlttt);
				holder.dlt.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
				holder.save .setFocusable(false);
				holder.go = (Button) row.findViewById(R.id.go);
				holder.date = (CheckBox) row.findViewById(R.id.date);
				holder.time = (CheckBox) row.findViewById(R.id.time);	
				holder.LengthChecker = (ImageButton) row.findViewById(R.id.LengthChecker);
				holder.name = (EditText) row.findViewById(R.id.atomPay_name);
				holder.name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);	
				holder.save.setFocusable(false);
				// The length check button starts hidden on every new row.
				holder.LengthChecker.setVisibility(View.GONE);
				// Sets the stored name as the hint and leaves the field's text empty. Typing then
				// fills the field, and the text watcher copies it into the item.
				setupItem(holder);
				
			// Picks the name field width from the display width in pixels. A 1080 wide display
			// gives 800, 900 gives 430, 720 keeps the layout width, and 480 gives 350.
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			display.getHeight();
			
			if (width >= 1000) {
				ViewGroup.LayoutParams params = holder.name.getLayoutParams();
				params.width = 800;
				holder.name.setLayoutParams(params);
			}
			else if (width < 999 & width >= 800) {
				ViewGroup.LayoutParams params = holder.name.getLayoutParams();
				params.width = 430;
				holder.name.setLayoutParams(params);
			}
			else if (width < 799 & width >= 700) {
				// width from the layout is kept
			}
			else if (width < 699 & width >= 600) {
				// width from the layout is kept
			}				
			else if (width < 599 & width >= 400) {
				ViewGroup.LayoutParams params = holder.name.getLayoutParams();
				params.width = 350;
				holder.name.setLayoutParams(params);
			}
			else {
				ViewGroup.LayoutParams params = holder.name.getLayoutParams();
				params.width = 350;
				holder.name.setLayoutParams(params);
			}
				
				holder.tbl = (RelativeLayout) row.findViewById(R.id.rl1);
				
				
				row.setTag(holder);
				
	        // Rebuilt for each row with the short answer titles and anchored to that row's picker
	        // button, so the field holds the popup of the last row built.
	        listPopupWindow3 = new ListPopupWindow(Catg_Edit_Qst.this);
	     
	        listPopupWindow3.setAdapter(new ArrayAdapter<String>(Catg_Edit_Qst.this,R.layout.list_item1, m_arry1));
	        listPopupWindow3.setAnchorView(holder.yesno);
	        listPopupWindow3.setWidth(270);
	        listPopupWindow3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		    listPopupWindow3.setModal(true);
			  
		    holder.delete.setOnClickListener(new OnClickListener() {

        /**
         * Removes the item at the selected position from the ArrayAdapter
         * and its row from the temp table
         */
        public void onClick(View v) {
        	int value=0;
        	// The loop does work only when k reaches position, so the cursor walk runs once. value
        	// counts cursor rows from 0, and the row whose index equals position is deleted.
        	// Position 2 therefore deletes the third row in SelectTempQID order.
        	for(int k=0; k<= position;k++){
        		if (k==position){
        			db.open();
        			cur = db.SelectTempQID(temp_id);
        			int firstColumn = cur.getColumnIndexOrThrow("sr_no");
        			if (cur.moveToFirst()) {
        				do { 	 
        					sr_no=cur.getString(firstColumn);	
        					if(value==k){
        						db.deleteTempsr_no(temp_id, sr_no);
        						// Removing from items also removes the row from the adapter's
        						// backing list, and its answer set entry goes with it. value
        						// matches only once, so only one row goes.
        						items.remove(position);
        						if (position < ans_type_ref.size()) {
        							ans_type_ref.remove(position);
        						}
        						adapter.notifyDataSetChanged();
        						notifyDataSetChanged();
        					}
        					value++;
        				} while (cur.moveToNext());
        			}
        		}
        	}
        	// Hides the confirm button again after the delete.
        	holder.delete.setVisibility(View.GONE);
        }
});
		    
		    // The remove button only shows or hides the delete button, so deleting takes two taps.
		    holder.dlt.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(holder.delete.getVisibility()==View.GONE) 
		    		{
						holder.delete.setVisibility(View.VISIBLE);
		    		}
										
		    		else
		    		{		    		
						holder.delete.setVisibility(View.GONE);
		    		}			      
		    }});
		    
		    // Saves the row's current name. For a name over 25 characters it also shows the name
		    // in an alert and keeps the type icon visible; for a shorter name it hides both the
		    // icon and the confirm button.
		    holder.LengthChecker.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
	    			  // The item's name is kept current by the text watcher, so it includes
	    			  // unsaved typing.
	    			  Object o = lv.getItemAtPosition(position);
					  AtomPayment obj = (AtomPayment)o;
					  String myval= obj.getName();	
					 
					 if(myval.length()>25)
			        	{
						  holder.name.clearFocus();
						  insertInDb();
						  holder.save.setVisibility(View.VISIBLE);
			        	  holder.test.setVisibility(View.GONE);
			        	  
			        	  Alert alert = new Alert();
				        	alert.showAlertDialog(Catg_Edit_Qst.this, "Message!!",myval, true); 
			        	}
			        else {
			        	  holder.name.clearFocus();
			        	  insertInDb();
			        	  holder.save.setVisibility(View.GONE);
			        	  holder.test.setVisibility(View.GONE);
			          }	
				}

				// writes the edited name to the row at this position
				private void insertInDb() {
					int value=0;
					for(int k=0; k<= position;k++){
						if (k==position){
							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur.getColumnIndexOrThrow("sr_no");
							if (cur.moveToFirst()) {
								do { 	 
									sr_no=cur.getString(firstColumn);	
									if(value==k){
										String rowName = holder.atomPayment.getName();	
										db.insertEditedData(temp_id,rowName, String.valueOf(sr_no));
									}
									value++;
								} while (cur.moveToNext());
							}
						}
					}
				}
			});	
	
			   // Confirm button: saves the edited name, then swaps itself for the type icon. Both
			   // length branches save again and leave the icon visible; the shorter one also hides
			   // the length check button.
			   holder.test.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
					  Object o = lv.getItemAtPosition(position);
					  AtomPayment obj = (AtomPayment)o;
					  // rec is the item's name as typed, and it decides the branch below.
					  rec= obj.getName();	
					  insertInDb();
					  holder.test.setVisibility(View.GONE);
					  holder.save.setVisibility(View.VISIBLE);
					  if(rec.length()>25)
			        	{
						  holder.name.clearFocus();
						  insertInDb();
						  holder.save.setVisibility(View.VISIBLE);
			        	  holder.test.setVisibility(View.GONE);
			        	}
			        else {
			        	  holder.name.clearFocus();
			        	  insertInDb();
			        	  holder.save.setVisibility(View.VISIBLE);
			        	  holder.LengthChecker.setVisibility(View.GONE);
			        	  holder.test.setVisibility(View.GONE);
			          }	
						
					}
					// leaves sr_no at the serial number of the row at this position
					private void serialNoFound()
			            {
						int value=0;
						for(int k=0; k<= position;k++){
							if (k==position){
								db.open();
								cur = db.SelectTempQID(temp_id);
								int firstColumn = cur.getColumnIndexOrThrow("sr_no");
								if (cur.moveToFirst()) {
									// The loop stops once value passes k, leaving sr_no at cursor
									// row k. For position 2 it reads rows 0, 1 and 2, and value
									// reaches 3. If the cursor has fewer rows, sr_no is left at
									// the last row read.
									do { 	 
										sr_no=cur.getString(firstColumn);	
										value++;
									} while (value <= k && cur.moveToNext());
								}
							}
						}
					}				
			            
					// writes the edited name to the row at this position
					private void insertInDb() {
						int value=0;
						for(int k=0; k<= position;k++){
							if (k==position){
								db.open();
								cur = db.SelectTempQID(temp_id);
								int firstColumn = cur.getColumnIndexOrThrow("sr_no");
								if (cur.moveToFirst()) {
									do { 	 
										sr_no=cur.getString(firstColumn);	
										if(value==k){
											String rowName = holder.atomPayment.getName();	
											db.insertEditedData(temp_id,rowName, String.valueOf(sr_no));
										}
										value++;
									} while (cur.moveToNext());
								}
							}
						}
					}
					});	
						
		    
		    // Merges both checkboxes into one flag and stores it for this row's sr_no. Ticking
		    // date with time already ticked gives "TimeDate"; unticking date with time unticked
		    // gives "".
		    holder.date .setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					if(isChecked==true)
					{
						
						if(holder.time.isChecked()==true)
						{
							MyDateNTime = "TimeDate";
							serialNoFound();
							// serialNoFound must run first, because saveDateTimeAnsRef writes to
							// whatever sr_no holds.
							db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
							
						}
						else{
							MyDateNTime = "Date";
                            serialNoFound();
                            db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
					}
					else 
					{
						if(holder.time.isChecked()==true)
						{
							MyDateNTime = "Time";
                            serialNoFound();
                            db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
						else{
							MyDateNTime = "";
                            serialNoFound();
                            db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
					}
				}

				private void serialNoFound() {
					int value=0;
					for(int k=0; k<= position;k++){
						if (k==position){
							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur.getColumnIndexOrThrow("sr_no");
							if (cur.moveToFirst()) {
								do { 	 
									// Same walk as the other lookups: sr_no ends on cursor row
									// position.
									sr_no=cur.getString(firstColumn);	
									value++;
								} while (value <= k && cur.moveToNext());
							}
						}
					}
				}

				});   
		    
		    // Mirrors the date handler with the same four strings, so the stored flag depends only
		    // on the final state of both boxes, not on which one changed.
		    holder.time .setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					if(isChecked==true)
					{
						if(holder.date.isChecked()==true)
						{
							MyDateNTime = "TimeDate";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
						else{
							MyDateNTime = "Time";
							serialNoFound();
                            db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
					}
					else 
					{
						if(holder.date.isChecked()==true)
						{
							MyDateNTime = "Date";
                            serialNoFound();
                            db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
						else{
							MyDateNTime = "";
                            serialNoFound();
                            db.saveDateTimeAnsRef(sr_no, MyDateNTime,temp_id);
						}
					}
				}

				private void serialNoFound() {
					int value=0;
					for(int k=0; k<= position;k++){
						if (k==position){
							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur.getColumnIndexOrThrow("sr_no");
							if (cur.moveToFirst()) {
								do { 	 
									sr_no=cur.getString(firstColumn);	
									value++;
								} while (value <= k && cur.moveToNext());
							}
						}
					}
				}

				 });
		        
		    
		    
		     // Shows the short answer names. A pick labels the button, keeps the id in
		     // ans_type_ref at this position, and saves it for the row. The dialog is held in
		     // alert so the pick handler can dismiss it.
		     holder.yesno.setOnClickListener(new OnClickListener() {

		    	 @Override
				 public void onClick(View arg0) {
		    		 
		    		 final AlertDialog.Builder builder = new AlertDialog.Builder(Catg_Edit_Qst.this);
						
						builder.setTitle("Select Short Ans Type");
						
						builder.setItems(m_arry1, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, final int item) {

			                    holder.yesno.setText(m_arry1[item]);	
			            		String myqstn_ref_id= qstn_ref_id= m_arry2[item];
			            		// When the list is exactly position entries long, the appended id
			            		// lands at index position. Otherwise the existing entry is
			            		// replaced.
			            		if(ans_type_ref.size()<=position)
			            		{
			            			ans_type_ref.add(myqstn_ref_id);
			            		}
			            		else{
			            			ans_type_ref.set(position, myqstn_ref_id);
			            		}
			            		
			            		SaveShortAns(myqstn_ref_id);
			            		
			                    alert.dismiss();
			                }
			                
			        		// Finds the row's sr_no, then saves the picked short answer id under
			        		// the activity's temp_id.
			        		private void SaveShortAns(String myvalue) {
			        			db.open();
			        			serialNoFound();
			        			String myID= myvalue;
			        			String temp_id =Catg_Edit_Qst.this.temp_id;
			        			db.saveShortAns(sr_no, myID, temp_id);
			        		}

			        		private void serialNoFound()
			        		{
			        			int value=0;
			        			for(int k=0; k<= position;k++){
			        				if (k==position){
			        					db.open();
			        					cur = db.SelectTempQID(temp_id);
			        					int firstColumn = cur.getColumnIndexOrThrow("sr_no");
			        					if (cur.moveToFirst()) {
			        						do { 	 
			        							// Same cursor walk, leaving sr_no on row position.
			        							sr_no=cur.getString(firstColumn);	
			        							value++;
			        						} while (value <= k && cur.moveToNext());
			        					}
			        				}
			        			}
			        		}
			        
			});
		             
			           alert = builder.create();
			          alert.show();
		    	 }
	        
		    }

		    );
		     
		     
		     // Long answer version of the picker. The picked reference goes through the
		     // Long_qstn_ref field, which saveLongRef reads.
		     holder.yesnosecond.setOnClickListener(new OnClickListener() {
		    	 @Override
				 public void onClick(View arg0) {
		    	  
		    		    final AlertDialog.Builder builder1 = new AlertDialog.Builder(Catg_Edit_Qst.this);
				
						builder1.setTitle("Select Long Ans Type");
						
						builder1.setItems(m_arry3, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, final int item) {
			                	
			                    holder.yesnosecond.setText(m_arry3[item]);	
			                    Long_qstn_ref= m_arry4[item];
			                    if(ans_type_ref.size()<=position)
			                    {
			                    	ans_type_ref.add(Long_qstn_ref);
			                    }
			                    else{
			                    	ans_type_ref.set(position, Long_qstn_ref);
			                    }
			                    saveLongRef();
						
			                    alert.dismiss();
			                }
			            });
			         
			  alert = builder1.create();
			  alert.show();
		    	 }

					// Reads Long_qstn_ref, which the dialog sets just before calling this, so the
					// two steps must stay in that order.
					private void saveLongRef() {
						db.open();	
						serialNoFound();
						// sr_no is this row's serial number, as left by serialNoFound.
						db.saveLongAnsRefBtn(sr_no, Long_qstn_ref, temp_id);
					}

					private void serialNoFound() {
						int value=0;
						for(int k=0; k<= position;k++){
							if (k==position){
								db.open();
								cur = db.SelectTempQID(temp_id);
								int firstColumn = cur.getColumnIndexOrThrow("sr_no");
								if (cur.moveToFirst()) {
									do { 	 
										// Same cursor walk, leaving sr_no on row position.
										sr_no=cur.getString(firstColumn);	
										value++;
									} while (value <= k && cur.moveToNext());
								}
							}
						}
					}
		     });
		     
		     // The row's type icon acts as a button that toggles that type's options. Type 1 shows
		     // the short answer picker, 2 the long answer picker, 4 the date and time boxes and 8
		     // the go button. Types 0, 3, 5, 6 and 7 hide the pickers.
		     holder.save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets Qtype from the table. The branches below compare it with the same type
					// codes the add handlers store.
					foundQtype();
					if(Qtype.equals("1"))
		        	{							
						// The first tap shows the picker and restores its label; the second tap
						// hides it. Only a pick in the dialog stores a reference.
						if(holder.yesno.getVisibility()==View.GONE){
							
							// get throws when ans_type_ref has no entry for this position. The
							// catch keeps the " " default, which then goes to the title lookup.
							String myId = " ";
							db.open();
							
							try{
								myId = ans_type_ref.get(position);
							}
							catch(Exception e){
								
							}
							
							if(myId==null){
								holder.yesno.setText("Select Answer");
							}
							else{
								// The button text ends up as the last matching title. The db is
								// closed only when a title is found.
								curlistt = db.selectShortAnsListName(myId);
								int firstselectitem = curlistt.getColumnIndexOrThrow("answer_title");
								if (curlistt.moveToFirst()) {
									do { 
										holder.yesno.setText(curlistt.getString(firstselectitem));	 				        
									} while (curlistt.moveToNext());
									
									if(db!=null){
										db.close();
									}
								}
							}

							holder.yesno.setVisibility(View.VISIBLE);
		        	              
	       	    }
	        else{			
	        	holder.yesno.setVisibility(View.GONE);
	        	}
		        	}
		        	else
		        	 if(Qtype.equals("2"))
				        	{
		        		  if(holder.yesnosecond.getVisibility()==View.GONE){
		        			  db.open();
		        			  String myId = " ";
		        			  
		        			  try{
		        				  myId = ans_type_ref.get(position);
		        				}
		        				catch(Exception e){
		        					
		        				}
								// Only an empty stored reference gets the "Select Answer" label;
								// any other value is looked up as a long answer id.
								if(myId.equals("")){
									holder.yesnosecond.setText("Select Answer");
								}
								else{
			      				curlistt = db.selectLongAnsListNameSec(myId);
			    				int firstselectitem = curlistt.getColumnIndexOrThrow("title");
			    				if (curlistt.moveToFirst()) {
			    						       
			    						     do { 
			    						    	 holder.yesnosecond.setText(curlistt.getString(firstselectitem));	 				        
			    							  } while (curlistt.moveToNext());
			    						    	if(db!=null){
			    									db.close();
			    								}
			    					}

								}
			    				holder.yesnosecond.setVisibility(View.VISIBLE);
		        		  }
		        		  else{
		        			  holder.yesnosecond.setVisibility(View.GONE);
		        		  }
				        	}
		        	else if(Qtype.equals("3"))
		        	{
		        		holder.yesno.setVisibility(View.GONE);
		        		holder.date.setVisibility(View.GONE);
		        		holder.time.setVisibility(View.GONE);
		        		holder.go.setVisibility(View.GONE);
		        	}
		        	else if(Qtype.equals("4"))
		        	{
		        		// Visibility of the date box decides whether both boxes are shown or both
		        		// hidden, so they toggle together.
		        		if(holder.date.getVisibility()==View.GONE){
		        		holder.date.setVisibility(View.VISIBLE);
		        		holder.time.setVisibility(View.VISIBLE);
		        		}
		        		else{
		        		holder.date.setVisibility(View.GONE);
		        		holder.time.setVisibility(View.GONE);
		        		}
		        	}
		        	
		        	else if(Qtype.equals("8"))
		        	{
		        		// The first tap shows the go button; the second hides it and stores Go1
		        		// and Go2 when they are this row's editor result.
		        		if(holder.go.getVisibility()==View.GONE)
		        		{
		        		  holder.go.setVisibility(View.VISIBLE);
		        		}
		        		else{
		        			holder.go.setVisibility(View.GONE);
		        			db.open();	
		        			// Needed before the check below, which compares this row's sr_no with
		        			// the row that opened the editor.
		        			serialNoFound();
		        			if(Go1!=null && sr_no.equals(Go_sr_no)){
		        			db.saveLongAnsRef(sr_no, Go1, Go2, temp_id);
		        			holder.name.setText((Go1));
		        			}
		        			db.close();
		        			
		        		}
		        	
		        	}
		        	else if(Qtype.equals("5"))
		        	{
		        		holder.yesno.setVisibility(View.GONE);
		        		holder.date.setVisibility(View.GONE);
		        		holder.time.setVisibility(View.GONE);
		        		holder.go.setVisibility(View.GONE);
		        	}
		        	else if(Qtype.equals("6"))
		        	{
		        		holder.yesno.setVisibility(View.GONE);
		        		holder.date.setVisibility(View.GONE);
		        		holder.time.setVisibility(View.GONE);
		        		holder.go.setVisibility(View.GONE);
		        	}
		        	else if(Qtype.equals("7"))
		        	{
		        		holder.yesno.setVisibility(View.GONE);
		        		holder.date.setVisibility(View.GONE);
		        		holder.time.setVisibility(View.GONE);
		        		holder.go.setVisibility(View.GONE);
		        	}
		        	else if(Qtype.equals("0"))
		        	{
		        		holder.yesno.setVisibility(View.GONE);
		        		holder.date.setVisibility(View.GONE);
		        		holder.time.setVisibility(View.GONE);
		        		holder.go.setVisibility(View.GONE);

		        	}
				}

					private void serialNoFound()
		            {
						int value=0;
						for(int k=0; k<= position;k++){
							if (k==position){
								db.open();
								cur = db.SelectTempQID(temp_id);
								int firstColumn = cur.getColumnIndexOrThrow("sr_no");
								if (cur.moveToFirst()) {
									do { 	 
										// Same cursor walk, leaving sr_no on row position.
										sr_no=cur.getString(firstColumn);	
										value++;
									} while (value <= k && cur.moveToNext());
								}
							}
						}
					}
		            
					// sets Qtype to the question type of the row at this position
					private void foundQtype() {
						int value=0;
						for(int k=0; k<= position;k++){
							if (k==position){
								db.open();
								cur = db.SelectQtype(temp_id);
								int firstColumn = cur.getColumnIndexOrThrow("question_type");
								if (cur.moveToFirst()) {
									do { 	 
										// Steps the SelectQtype cursor and stops at index
										// position. The result matches this row only if that query
										// returns rows in list order; with fewer rows, Qtype is
										// left at the last row's type.
										Qtype=cur.getString(firstColumn);	
										if(value==k)
										{
											String mystring = Qtype;
											break;
										}
										value++;
									}while (cur.moveToNext());
								}
							}
						}
					}
				});   
		     
		     holder.go.setOnClickListener(new OnClickListener() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
				public void onClick(View arg0) {
					
					 // The heading sent to the editor is the item's current name, including
					 // unsaved typing.
					 Object o = lv.getItemAtPosition(position);
					  AtomPayment obj = (AtomPayment)o;
					 String heading= obj.getName();
					 
					 serialNoFound();
					 Intent intent = new Intent(Catg_Edit_Qst.this, legal_disc_edit.class); 
					 intent.putExtra("heading", heading);
					 // The editor receives this row's serial number from the table.
					 String val = sr_no;
					 Go_sr_no = sr_no;
					 // Clearing Go1 means the type 8 save branch finds nothing to store until the
					 // editor returns RESULT_OK.
					 Go1 = null;
					 intent.putExtra("sr_no",val );
		 			 intent.putExtra("temp_id", temp_id);
				     startActivityForResult(intent,1);
		 			
				}
				private void serialNoFound() {
					int value=0;
					for(int k=0; k<= position;k++){
						if (k==position){
							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur.getColumnIndexOrThrow("sr_no");
							if (cur.moveToFirst()) {
								do { 	 
									// Same cursor walk, leaving sr_no on row position.
									sr_no=cur.getString(firstColumn);	
									value++;
								} while (value <= k && cur.moveToNext());
							}
						}
					}
				}
				
				});
		     

			       // When the name field gains focus, the type icon gives way to the confirm
			       // button, and the length check button stays hidden.
			       holder.name.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
			    		if (hasFocus) {
			    			if (holder.test.getVisibility()==View.GONE)
			    			{
			    				holder.save.setVisibility(View.GONE);
			    				holder.test.setVisibility(View.VISIBLE);
			    				holder.LengthChecker.setVisibility(View.GONE);				  
			    			}	    		
			    		}
			        }
			    });
			     
			    // Each keystroke copies the text into the row's item. The table is written only by
			    // the confirm and length check handlers.
			    holder.name.addTextChangedListener(new TextWatcher() {
		        @SuppressLint("ResourceAsColor")
				@Override
			    public void afterTextChanged(Editable s) {
			    }

			    @Override
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			    }

			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int arg3) {
			        holder.atomPayment.setName(s.toString());
			    }
			});
				
				return row;
			}

		/**
		 * The item's image is also the background of the type icon button, so a row's icon is the
		 * button that opens its options.
		 */
		private void setupItem(AtomPaymentHolder holder) {
	        holder.name.setHint(holder.atomPayment.getName());
		    holder.name.setHintTextColor(Color.BLACK);
	        images = holder.atomPayment.getImages();
	        holder.save.setBackgroundResource(images);
            holder.atomPayment.getdd();
		}
		
			/**
			 * One row's views plus its item. getView creates a new holder per row and stores it as
			 * the row's tag.
			 */
			public class AtomPaymentHolder {
				TextView value;
			    EditText name;
				public ImageButton save;
				public ImageButton test;
				public ImageButton dlt;
				CheckBox date;
				CheckBox time;
				AtomPayment atomPayment;
				public ImageButton delete;
				public ImageButton LengthChecker;
				EditText long_ans ;
				Button go,yesno,yesnosecond;	
				RelativeLayout tbl;
			}
	  }

}
