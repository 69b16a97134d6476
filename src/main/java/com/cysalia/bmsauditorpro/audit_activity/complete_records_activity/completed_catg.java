/*
 * Shows the audit records of one category, read from the local database, and lets the user delete
 * a record, reopen it for editing, or turn it into a PDF. GetSearchResults builds the row objects
 * and a parallel list of temp_ids, and the completed_adpt adapter binds them and attaches the
 * listeners for each row. The sync and export listeners each carry their own createPDF and query
 * helpers. These helpers fill shared list fields as scratch buffers, so the order in which each
 * one clears and fills them matters. Sync writes the PDF under a name typed in a dialog and then
 * starts Connect_online_sec; export writes it under the current pdfname and opens it in a PDF
 * viewer.
 */
package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.Connect_online_sec;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class completed_catg extends Activity{

	/**
	 * Folder prefix for answer images. createPDF joins it with image names from the database and
	 * also reassigns it, each time to this same folder path.
	 */
	public static String myiconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
	/**
	 * Folder prefix for sketch files. It is the same folder as myiconsStoragePath, so both kinds
	 * of image branch read from one place.
	 */
	public static String mySktchpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
	/**
	 * Logo file decoded for page one of each PDF. When the file is missing the decode gives null,
	 * and the logo step is skipped inside its own try.
	 */
	public static String Sd_path="/mnt/sdcard/Pictures/MyLogo/logo.jpg";
	public static String pics_path="/mnt/sdcard/Pictures/Audit/";
	/**
	 * The category id and name come from the launching intent. The four signature fields are
	 * filled by GetClintRepsntveSign just before each signature table is built.
	 */
	Cursor c;
	String cat_id,Cat_Name,Audit_sign_name,Audit_sign_Img,OutSit_signee_name,OutSit_signee_Imag;
	ListView lv;
	ImageButton edit;
	String iconsStoragePath;
	/**
	 * Scratch full paths for the image being decoded, rebuilt from a folder prefix for every
	 * image.
	 */
	String myiconsStoragePath1=""; 
	String mySktchpath1="";
	/**
	 * Passed to each new adapter, which keeps it as cnt.
	 */
	int count=0;
	int ImageFlag=0;
	/**
	 * pdfname starts as "RecordID" and is replaced by any non-empty name from the sync dialog. The
	 * export button writes and opens the file under whatever it holds at that moment.
	 */
	String pdfname= "RecordID",Audit_id_Online;	
	/**
	 * The helper is built in a field initializer with this activity as its context, and each query
	 * method calls db.open() before it reads.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	/**
	 * Read by getView when a row view is inflated, to show or hide the dlt button; the edit button
	 * flips it.
	 */
	boolean is_editmode=false;
	String FILE =  Environment.getExternalStorageDirectory()+"/HelloWorld.pdf";
	/**
	 * Filled together by auditQstnData with one entry per answer, and read back by the same index
	 * i in createPDF. All four must be cleared together before each PDF or the indexes drift.
	 */
	ArrayList<String>question_type_list=new ArrayList<String>();
	/**
	 * Answer ids of the audit being exported, filled by the listeners' getAllAnswer_id. The loop
	 * over this list produces every question row of the table.
	 */
	ArrayList<String> answer_ID_list = new ArrayList<String>();
	/**
	 * Answer ids gathered by the adapter's getAllAnswer_id while an audit is deleted, used to find
	 * the actions and images that belong to it.
	 */
	ArrayList<String> del_answer_ID_list = new ArrayList<String>();
	ArrayList<String>description_list=new ArrayList<String>();
	ArrayList<String> answer_list= new ArrayList<String>();
	ArrayList<String> answer_desc_list= new ArrayList<String>();
	/**
	 * One temp_id per adapter row, in the same order, so a single position indexes both this list
	 * and the adapter's list.
	 */
	ArrayList<String> my_temp_list= new ArrayList<String>();
	/**
	 * Action ids gathered during a delete, one per action row of each deleted answer.
	 */
	ArrayList<String> del_action_id_list = new ArrayList<String>();
	/**
	 * Six parallel lists filled row by row by GoForActionId, so index j names the same action in
	 * each. clearActionList empties all six at once.
	 */
	ArrayList<String> action_type_list = new ArrayList<String>();
	ArrayList<String> issues_list = new ArrayList<String>();
	ArrayList<String> prvnt_action_list = new ArrayList<String>();
	ArrayList<String> action_taken_list = new ArrayList<String>();
	ArrayList<String> responsble_person_list = new ArrayList<String>();
	ArrayList<String> closed_date_list = new ArrayList<String>();
	ArrayList<String>Audit_id_list= new ArrayList<String>();
	/**
	 * Image names for one answer; GoForImageId clears and refills it for each answer.
	 */
	ArrayList<String> image_list = new ArrayList<String>();
	/**
	 * Image names gathered during a delete and passed one by one to deleteCamera_Image.
	 */
	ArrayList<String> del_image_list = new ArrayList<String>();	
	/**
	 * doc serves the export listener's createPDF and doc1 serves the sync listener's. Each call
	 * replaces its field with a new Document before opening it.
	 */
	Document doc = new Document();
	Document doc1 = new Document();

	@Override
	protected  void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_completed_catg);
		TextView txt_title=findViewById(R.id.TextView1);
		edit=findViewById(R.id.Edit);
		// The launching intent must carry extras with cat_id and cat_name. Without extras,
		// getExtras returns null and the next line throws.
		Bundle extras=getIntent().getExtras();
		cat_id=extras.getString("cat_id");
		Cat_Name=extras.getString("cat_name");	
		lv=findViewById(R.id.Temp_list);

		txt_title.setText(Cat_Name);

		// First load of the list. The same query runs again each time adptcall builds a new
		// adapter.
		ArrayList<SafetySearchResults> searchResults = GetSearchResults();		
		lv.setAdapter(new completed_adpt(this,searchResults, count));
		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flipping the flag alone changes nothing on screen. adptcall queries again and
				// sets a new adapter, so the rows are bound again with the new dlt visibility.
				is_editmode = !is_editmode;
				adptcall();
			}
		});
	}


	/**
	 * Runs the query again and installs a fresh adapter. It is called after the edit toggle so
	 * that the rows reflect is_editmode.
	 */
	protected void adptcall() {
		lv.setAdapter(new completed_adpt(this, GetSearchResults(), count));	
	}


	/**
	 * Reads the rows that db.SelectAllAuditMaster returns for cat_id and turns each one into a
	 * SafetySearchResults, in cursor order. It adds that row's temp_id to my_temp_list at the same
	 * index.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();	
		// Cleared first so that, after each reload, my_temp_list matches the list about to be
		// returned index for index.
		my_temp_list.clear();
		db.open();
		Cursor cur = db.SelectAllAuditMaster(cat_id);		

		if (cur.moveToFirst()) {
			do {

				// String.valueOf turns a null column into the text "null", so every field gets a
				// non-null string.
				String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("audit_id")));
				String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("template_name")));
				String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("client_name")));
				String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("address")));
				String rc6 = String.valueOf(cur.getString(cur.getColumnIndex("creation_date")));
				String rc7 = String.valueOf(cur.getString(cur.getColumnIndex("notes")));
				String rc8 = String.valueOf(cur.getString(cur.getColumnIndex("temp_id")));
				SafetySearchResults sr = new SafetySearchResults();						
				// The setters do not match the column names: type holds creation_date, tempName
				// holds client_name, element holds address, yes holds template_name and id holds
				// audit_id. getView and createPDF read them back with the same mapping.
				sr.setType(rc6);
				sr.setTempName(rc3);
				sr.setElement(rc4);
				sr.setYes(rc2);
				sr.setId(rc1);
				sr.setNotes(rc7);
				my_temp_list.add(rc8);
				results.add(sr);
			} while (cur.moveToNext());
		}else{
			// With no rows a toast is shown and the returned list is empty, which leaves the list
			// view blank.
			Toast.makeText(getApplicationContext(), "There are no records", Toast.LENGTH_SHORT).show();
		}
		return results;

	}

	/**
	 * Binds one row per audit record and attaches that row's delete, edit, sync and export
	 * actions. It shares the activity's lists and database helper rather than keeping its own.
	 */
	public class completed_adpt extends BaseAdapter {
		private ArrayList<SafetySearchResults> searchArrayList;
		private LayoutInflater mInflater;
		int cnt;
		boolean editmode = false;
		Context context;

		/**
		 * The results list is kept by reference, so the delete listener's remove changes what
		 * getCount reports.
		 */
		public completed_adpt(Context context, ArrayList<SafetySearchResults> results, int count) {
			searchArrayList = results;
			this.cnt = count;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return searchArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids. After a delete, every later row's id moves down by one.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Child views are looked up and cached only for a new row view. A recycled view brings
			// its ViewHolder along in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.completed_adpt, null);
				holder = new ViewHolder();
				holder.txtdate = (TextView) convertView.findViewById(R.id.date);
				holder.dlt = (ImageButton) convertView.findViewById(R.id.dlt);
				holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
				holder.sync = (ImageButton) convertView.findViewById(R.id.sync);
				holder.txtcomp_name= (TextView) convertView.findViewById(R.id.comp_name);
				holder.txt_address = (TextView) convertView.findViewById(R.id.address);
				holder.txttemp_name= (TextView) convertView.findViewById(R.id.tmp_name);
				holder.export = (ImageButton) convertView.findViewById(R.id.export);
				holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.MainLayout);

				// Set only here, at inflation, from is_editmode. A recycled view keeps the
				// visibility it had when it was inflated.
				holder.dlt.setVisibility(is_editmode? View.VISIBLE : View.INVISIBLE);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every bind rewrites all four texts, because a recycled view still shows the previous
			// row's values.
			holder.txtdate.setText(searchArrayList.get(position).getType());
			holder.txtcomp_name.setText(searchArrayList.get(position).getTempName());
			String address=searchArrayList.get(position).getElement();
			// A multi-line address is flattened for the single-line field; for example "Line
			// one\nLine two" becomes "Line one, Line two".
			String oneLineAddress=address.replace("\n", ", ");
			holder.txt_address.setText(oneLineAddress);
			holder.txttemp_name.setText(searchArrayList.get(position).getYes()); 
			// The listeners are set again on each bind so that they capture this call's position
			// and holder.
			holder.dlt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// dlt toggles between showing delete and showing sync. sync is set to GONE,
					// not just hidden, while delete is visible, so the two never show at once.
					if (holder.delete.getVisibility() == View.INVISIBLE) {
						holder.delete.setVisibility(View.VISIBLE);
						holder.sync.setVisibility(View.GONE);
					} else { 
						holder.delete.setVisibility(View.INVISIBLE);
						holder.sync.setVisibility(View.VISIBLE);
					} 			
				}		
			});
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {		
					// The id is read at click time from the current position. The position stays
					// in step because the remaining rows are bound again after each removal.
					final String id = searchArrayList.get(position).getId();	 
					// The audit row is deleted first. The lookups below find the answers by the
					// audit id, not through this row.
					db.deleteAuditRow(id);
					
					holder.sync.setVisibility(View.VISIBLE);
					// This call resolves to the adapter's getAllAnswer_id, which appends this
					// audit's answer ids to del_answer_ID_list and not to answer_ID_list.
					getAllAnswer_id(id);
					// For each answer id, its action ids and image names are gathered before
					// deleteAnswerIds(id) runs on the audit id below.
					for(int i =0; i<del_answer_ID_list.size(); i++)
					{
						String myID=del_answer_ID_list.get(i);
						Cursor cur = db.selectRowActionn(myID);
						if (cur.moveToFirst()) {
							do {
								String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("action_id")));
								del_action_id_list.add(rc1);
							} while(cur.moveToNext());
						}		
						Cursor curr = db.selectAnswerImage(myID);

						if (curr.moveToFirst()) {
							do {
								String rc1 = String.valueOf(curr.getString(curr.getColumnIndex("image")));			
								del_image_list.add(rc1); 

							} while (curr.moveToNext());

						}

					}
					// Runs after the loop above has gathered everything it needs by answer id.
					db.deleteAnswerIds(id);
					for(int i =0; i<del_action_id_list.size(); i++)
					{
						String s=del_action_id_list.get(i);
						db.deleterowAction(id);
					}
					// Each gathered image name is passed to deleteCamera_Image.
					for (int i = 0; i < del_image_list.size(); i++) {								
						String my_idD= del_image_list.get(i);								
						db.deleteCamera_Image(my_idD);
					}
					// The database rows are already gone. Removing the item (and its temp_id, so
					// my_temp_list stays parallel) and notifying takes the row off screen and
					// rebinds the remaining rows, so their listeners pick up the new positions.
					searchArrayList.remove(position);
					my_temp_list.remove(position);
					notifyDataSetChanged();
					// delete is hidden again, so dlt must be pressed before another row can be
					// deleted.
					holder.delete.setVisibility(View.INVISIBLE);
				}		
			});
			// Tapping the row body asks for confirmation before the record is opened for editing.
			holder.mainLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(completed_catg.this);
					builder.setTitle("Need Update ?");
					builder.setMessage("If you are going to edit this task. You must sign off on the report again.");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

							// Works because my_temp_list and the adapter list were filled in the
							// same loop, one entry per audit, and a delete removes from both.
							String temp_id = my_temp_list.get(position);
							// The audit id, category id and category name go with the temp_id, so
							// the editing screen gets the record and can return to the same
							// category.
							String Audit_id= searchArrayList.get(position).getId();
							Intent intent = new Intent(completed_catg.this,new_Auditing_Editing_update.class);
							intent.putExtra("temp_id", temp_id);
							intent.putExtra("Audit_id", Audit_id);
							intent.putExtra("cat_id", cat_id);
							intent.putExtra("cat_name", Cat_Name);
							startActivity(intent);


						}
					});
					// A null listener lets Cancel simply close the dialog. Touches outside are
					// ignored, so only the two buttons close it.
					builder.setNegativeButton("Cancel", null);
					final AlertDialog alertDialog = builder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();


				}
			});
			holder.sync.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View arg0)
				{
					// The dialog's EditText starts with the current pdfname, so the user sees
					// either the default or the last name given.
					LinearLayout v1= new LinearLayout(completed_catg.this);
					v1.setOrientation(LinearLayout.VERTICAL);
					final EditText edpdfname = new EditText(completed_catg.this);
					edpdfname.setGravity(Gravity.CENTER);
					edpdfname.setText(pdfname);
					v1.addView(edpdfname);

					AlertDialog.Builder builder = new AlertDialog.Builder(completed_catg.this);
					builder.setTitle("PDF Name");
					builder.setView(v1);
					builder.setMessage("This is default pdf name. You can either use default name or Enter new Name");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							try {
								// Empty text shows a toast, writes nothing and leaves pdfname
								// unchanged.
								if(!edpdfname.getText().toString().equals(""))
								{
									pdfname = edpdfname.getText().toString();
									// The class allows letters, digits, space and the symbols
									// listed. "Site A (1)" passes, while "Report:1" fails on the
									// colon and gets the toast.
									if(pdfname.matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*"))
									{
										// createPDF catches every exception itself and returns
										// false, so Connect_online_sec is started only when the
										// file was written. It receives only the audit id and
										// pdfname, not a path.
										if (!createPDF(position)) return;
										Audit_id_Online= searchArrayList.get(position).getId();										
										Intent intent= new Intent(completed_catg.this, Connect_online_sec.class);
										intent.putExtra("Online_Edit_id", Audit_id_Online);
										intent.putExtra("pdfname", pdfname);
										startActivity(intent);

									}
									else
									{
										Toast.makeText(getApplicationContext(), "Should not be special characters in PDF name !", Toast.LENGTH_SHORT).show();
									}
								}
								else
								{
									Toast.makeText(getBaseContext(),"PDF Name is required to export.",Toast.LENGTH_SHORT).show();
								}
							}
							catch (Exception ex) 
							{
								// Catches whatever escapes outside createPDF, such as a failed
								// list read, and shows its message as a toast.
								Toast.makeText(getBaseContext(), ex.getMessage(),Toast.LENGTH_SHORT).show();
							}
						}
					});
					builder.setNegativeButton("Cancel", null);
					final AlertDialog alertDialog = builder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}

				// Writes DroidTextPDF/<pdfname>.pdf on external storage for the audit at myPoss,
				// replacing any file of that name. Page one holds the template name, client name,
				// an optional logo, the date and the notes. Then come the question table and the
				// signature table. Failures are logged or ignored; only a completed PDF returns
				// true.
				private boolean createPDF(int myPoss) {
					// The outer try catches a failure while reading the record fields, so a bad
					// position ends in a plain false.
					try {
						int poss;
						poss=myPoss;
						// Reads back the mapping set in GetSearchResults: yes is the template
						// name, tempName the client name and type the creation date.
						String Temp_name = searchArrayList.get(poss).getYes() ;
						String Comp_name= searchArrayList.get(poss).getTempName();
						String date= searchArrayList.get(poss).getType();
						String notes= searchArrayList.get(poss).getNotes();
						String Audit_id= searchArrayList.get(poss).getId();						

						try {
							String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DroidTextPDF";

							// mkdirs creates DroidTextPDF, and any missing parent folders, on
							// first use.
							File dir = new File(path);
							if (!dir.exists())
								dir.mkdirs();

							Log.d("PDFCreator", "PDF Path: " + path);



							// The file is named from pdfname as it stands when this line runs.
							File file = new File(dir, pdfname+".pdf");
							FileOutputStream fOut = new FileOutputStream(file);


							// A new Document is made on each call, because the one left by an
							// earlier PDF has already been closed and cannot be opened again.
							doc1 = new Document();
							// The PdfWriter must be attached before open(), so that everything
							// added below goes to fOut.
							PdfWriter.getInstance(doc1, fOut);

							doc1.open(); 

							// Two blank lines put space above the template name.
							doc1.add( Chunk.NEWLINE );

							doc1.add( Chunk.NEWLINE );

							Paragraph p1 = new Paragraph(Temp_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));

							p1.setAlignment(Paragraph.ALIGN_LEFT);
							doc1.add(p1);


							doc1.add( Chunk.NEWLINE );

							doc1.add( Chunk.NEWLINE );

							Paragraph p2 = new Paragraph(Comp_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));

							p2.setAlignment(Paragraph.ALIGN_LEFT);
							doc1.add(p2);



							// The logo is optional. A missing file gives a null bitmap, compress
							// throws, and this empty catch leaves the logo out while the PDF goes
							// on.
							try
							{
								ByteArrayOutputStream stream = new ByteArrayOutputStream();

								// Sd_path is the path of the logo
								Bitmap bitmap = BitmapFactory.decodeFile(Sd_path);

								// Re-encoded as JPEG because Image.getInstance takes encoded
								// bytes, not a Bitmap.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

								Image myImg = Image.getInstance(stream.toByteArray());

								myImg.setAlignment(Image.RIGHT);

								// The logo is drawn at 200 by 150 points, whatever its size in
								// pixels.
								myImg.scaleAbsolute(200f, 150f);
								doc1.add(myImg);
							}
							catch(Exception e){

							}


							Paragraph Date = new Paragraph("Date",FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK));

							Date.setAlignment(Paragraph.ALIGN_LEFT);
							doc1.add(Date);


							Paragraph p3 = new Paragraph(date,FontFactory.getFont(FontFactory.COURIER, 13, Font.NORMAL, BaseColor.BLACK));

							p3.setAlignment(Paragraph.ALIGN_LEFT);
							doc1.add(p3);


							doc1.add( Chunk.NEWLINE );

							Paragraph Notes = new Paragraph("Notes",FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK));

							Notes.setAlignment(Paragraph.ALIGN_LEFT);
							doc1.add(Notes);


							Paragraph p4 = new Paragraph(notes,FontFactory.getFont(FontFactory.COURIER, 13, Font.NORMAL, BaseColor.BLACK));

							p4.setAlignment(Paragraph.ALIGN_LEFT);
							doc1.add(p4);

							// Page one ends here, so the question table starts on page two.
							doc1.newPage();


							// Each row must fill three columns. The branches below add either
							// three single cells or cells whose spans add up to three.
							PdfPTable table = new PdfPTable(3); // 3 columns.

							PdfPCell c1 = new PdfPCell(new Phrase("Question")); 

							PdfPCell c2 = new PdfPCell(new Phrase("Response"));

							PdfPCell c3 = new PdfPCell(new Phrase("Details"));
							table.setSpacingBefore(100f);


							c1.setHorizontalAlignment(Element.ALIGN_LEFT);
							table.addCell(c1);

							c2.setHorizontalAlignment(Element.ALIGN_CENTER);

							table.addCell(c2); 

							c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(c3);  

							// The answer id list and the four question lists are emptied, so the
							// indexes start at zero for this audit.
							answer_ID_list.clear();
							description_list.clear();
							answer_list.clear();
							answer_desc_list.clear();
							question_type_list.clear();
							// Fills answer_ID_list in cursor order; its size sets how many times
							// the loop runs.
							getAllAnswer_id(Audit_id);

							for(int i =0; i<answer_ID_list.size(); i++)
							{
								
								String MyAnswerId= answer_ID_list.get(i);

								int Ans_id_lenth = answer_ID_list.size();

								// Appends this answer's question rows to the four lists. Entry i
								// matches answer i only when each call adds exactly one row.
								auditQstnData(MyAnswerId);
								String qst_type= question_type_list.get(i);
								// Types 0 and 6 are bold headings spanning all three columns; no
								// answer or detail is shown for them.
								if(qst_type.equals("0")||qst_type.equals("6"))
								{
									PdfPCell  cell=new PdfPCell(new Paragraph(description_list.get(i),FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK)));
									cell.setColspan(3);   
									table.addCell(cell);

								}
								else if(qst_type.equals("1"))
								{

									// Type 1 fills all three columns: question, answer and
									// details.
									table.addCell(description_list.get(i));
									table.addCell(answer_list.get(i));
									table.addCell(answer_desc_list.get(i));


								}
								else if(qst_type.equals("2")||qst_type.equals("5") || qst_type.equals("7")||qst_type.equals("3"))
								{

									// Types 2, 3, 5 and 7 put the question in one column and the
									// details across the other two, so the answer is not shown.
									PdfPCell  cell1=new PdfPCell(new Paragraph(description_list.get(i)));
									cell1.setColspan(1);
									PdfPCell  cell2=new PdfPCell(new Paragraph(answer_desc_list.get(i)));
									cell2.setColspan(2);
									table.addCell(cell1);
									table.addCell(cell2);

								}
								else if(qst_type.equals("4"))
								{
									// Type 4 fills the Response column with a single space.
									table.addCell(description_list.get(i));
									table.addCell(" ");									
									table.addCell(answer_desc_list.get(i));																				
								}
								else if(qst_type.equals("8"))
								{
									// Type 8 gives two full-width rows: the bold question, then
									// its details. In this builder the details are answer_desc.
									PdfPCell  cell=new PdfPCell(new Paragraph(description_list.get(i),FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK)));
									cell.setColspan(3);   
									table.addCell(cell);
									PdfPCell  cell1=new PdfPCell(new Paragraph(answer_desc_list.get(i),FontFactory.getFont(FontFactory.COURIER, 13, BaseColor.BLACK)));
									cell1.setColspan(3);   
									table.addCell(cell1);
								}
								//////////// Action Id ------------------------------------
								GoForActionId(MyAnswerId);							

								// GoForActionId only appends, so the lists hold just this answer's
								// actions because clearActionList ran after the previous answer.
								// Each action becomes a block of borderless full-width rows: type,
								// issue, action to be taken, preventive action, responsible person
								// and closed date.
								for(int j =0; j<action_taken_list.size(); j++)
								{
									PdfPCell cell1= new PdfPCell(new Paragraph(action_type_list.get(j)));
									cell1.setColspan(3);
									cell1.setBorder(0);
									PdfPCell cell2= new PdfPCell(new Paragraph("Action Issue: "+issues_list.get(j)));
									cell2.setColspan(3);
									cell2.setBorder(0);
									PdfPCell cell3= new PdfPCell(new Paragraph("Action To Be Taken: "+action_taken_list.get(j)));
									cell3.setColspan(3);
									cell3.setBorder(0);									
									PdfPCell cellPrvnt= new PdfPCell(new Paragraph("preventative Action To Be Taken: "+prvnt_action_list.get(j)));
									cellPrvnt.setColspan(6);
									cellPrvnt.setBorder(0);
									PdfPCell cell4= new PdfPCell(new Paragraph("Responsible Person: "+responsble_person_list.get(j)));
									cell4.setColspan(3);
									cell4.setBorder(0);
									PdfPCell cell5= new PdfPCell(new Paragraph("Closed Date: "+closed_date_list.get(j)));
									cell5.setColspan(3);
									cell5.setBorder(0);
									table.addCell(cell1);
									table.addCell(cell2);
									table.addCell(cell3);
									table.addCell(cellPrvnt);
									table.addCell(cell4);
									table.addCell(cell5);									
								}
								// Must run before the next answer, or this answer's actions would
								// be printed again under it.
								clearActionList();

								//////////// Image ------------------------------------
								GoForImageId(MyAnswerId);
								// GoForImageId has just cleared image_list and loaded this
								// answer's image names. k counts images from one, so k == size1
								// marks the last image.
								int k=1;
								for(int j =0; j<image_list.size(); j++)
								{									
									int size1= image_list.size();
									String val= image_list.get(j);
									// The folder, the file name rule, the sampling and the
									// encoding depend on the question type and, for types 5 and 7,
									// on the prefix of the name.
									if(qst_type.equals("5"))
									{							
										if(val.startsWith("ans_img"))
										{
											// Names starting with ans_img are used as stored, with
											// no extension added.
											myiconsStoragePath1 = myiconsStoragePath+val;
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											// inSampleSize 8 decodes at one eighth of each side,
											// so a 4000 by 3000 photo comes back as 500 by 375
											// pixels.
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(myiconsStoragePath1, options);
											// The bitmap is re-encoded because Image.getInstance
											// takes encoded image bytes. decodeFile returns null
											// for a missing or unreadable file; compress then
											// throws inside the try, so only this image is left
											// out.
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												// The image is scaled and then fitted into its cell
												// by PdfPCell(image, true), and the 200 point fixed
												// height bounds the row.
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												myiconsStoragePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{
											}
										}
										else if(val.startsWith("SKTCH"))
										{
											// Names starting with SKTCH get ".png" added and are
											// decoded at full size, without sampling.
											mySktchpath1 = mySktchpath+val+".png";
											ByteArrayOutputStream stream = new ByteArrayOutputStream();									
											Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												cellImge.setBorder(0);
												table.addCell(cellImge);									
											}
											catch(Exception e)
											{
											}

										}
										else
										{									
											// Any other name under type 5 gives a cell spanning
											// all three columns.
											mySktchpath1 = mySktchpath+val;		
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(3);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{
											}								
										}
									}
									else if(qst_type.equals("7"))
									{	
										if(val.startsWith("ans_img"))
										{
											myiconsStoragePath1 = myiconsStoragePath+val;
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(myiconsStoragePath1, options);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												myiconsStoragePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{

											}
										}
										else if(val.startsWith("signSecond"))
										{
											// Names starting with signSecond are read from the
											// SIGNATURE folder with ".png" added, at full size.
											iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SIGNATURE/"+val+".png";
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											Bitmap  bitmap = BitmapFactory.decodeFile(iconsStoragePath);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
											}
											catch(Exception e)
											{
											}

										}

										else
										{
											mySktchpath1 = mySktchpath+val;
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{

											}
										}
									}
									else 	if(qst_type.equals("1"))
									{

										// Types 1, 2 and 3 take the name as stored from the sketch
										// folder, decode it sampled and encode it as JPEG.
										mySktchpath1 = mySktchpath+val;											
										ByteArrayOutputStream stream = new ByteArrayOutputStream();											
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}

									else 	if(qst_type.equals("2"))
									{

										mySktchpath1 = mySktchpath+val;											
										ByteArrayOutputStream stream = new ByteArrayOutputStream();											
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}
									else 	if(qst_type.equals("3"))
									{

										mySktchpath1 = mySktchpath+val;											
										ByteArrayOutputStream stream = new ByteArrayOutputStream();											
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}
									else if(qst_type.equals("4"))
									{
										// Type 4 uses the image folder prefix and PNG encoding.
										myiconsStoragePath1 = myiconsStoragePath+val;
										ByteArrayOutputStream stream = new ByteArrayOutputStream();
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(myiconsStoragePath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											myiconsStoragePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}								
									else if(qst_type.equals("6"))
									{

										// Type 6 builds its path inline, in the same SKTCH folder,
										// and stores it in iconsStoragePath.
										iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/"+val;
										ByteArrayOutputStream stream = new ByteArrayOutputStream();
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(iconsStoragePath,options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
										}
										catch(Exception e)
										{
										}

									}

									// after the last image, pad the row with empty cells
									if(k == size1)
									{

										// size1 % 3 picks the padding: 1 adds two empty cells, 2
										// adds one, 0 adds none. With 4 images, 4 % 3 = 1, so two
										// empty cells complete the second row. The count uses
										// size1, so it matches the table only when each image
										// added one single-column cell.
										int th= size1%3;

										if(th!=0)
										{
											if(th==1)
											{

												for(int t=0;t<(th+1);t++)
												{
													PdfPCell  cellImge=new PdfPCell();
													cellImge.setFixedHeight(50f);
													cellImge.setColspan(1);
													cellImge.setBorder(0);

													table.addCell(cellImge);
												}
											}
											else
											{
												PdfPCell  cellImge=new PdfPCell();
												cellImge.setFixedHeight(50f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);

												table.addCell(cellImge);
											}

										}

									}

									k++;
								}
							}

							ImageFlag=1;

							image_list.clear();	
							answer_ID_list.clear();
							// The table is added once, after all its rows. PdfPTable does not
							// print a final row left short of three cells, which is why image rows
							// are padded above.
							doc1.add(table);

							// Fills the four signature fields for this audit.
							GetClintRepsntveSign(Audit_id);

							String clientRep_signName=Audit_sign_name;
							String clientRep_signImage=Audit_sign_Img;
							String completed_signName=OutSit_signee_name;
							String completed_signImage=OutSit_signee_Imag;

							// Two columns: a header row, then a row of names, then a row of
							// signature images. Each pair of ifs below must therefore add exactly
							// one cell per column.
							PdfPTable signtable = new PdfPTable(2);
							PdfPCell cellOne = new PdfPCell(new Phrase("Client Representative"));
							PdfPCell cellTwo = new PdfPCell(new Phrase("Completed By"));
							signtable.setSpacingBefore(25f);
							cellOne.setHorizontalAlignment(Element.ALIGN_LEFT);
							signtable.addCell(cellOne);

							cellTwo.setHorizontalAlignment(Element.ALIGN_CENTER);
							signtable.addCell(cellTwo);

							// A name stored as a single space gets an empty 50 point cell instead
							// of text. Column one shows auditor_signee_name under the Client
							// Representative heading.
							if(Audit_sign_name.equals(" "))
							{
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);
							}
							else
							{
								Paragraph clntRep_Name = new Paragraph(Audit_sign_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));
								PdfPCell  cell=new PdfPCell(clntRep_Name);
								cell.setColspan(1);
								cell.setBorder(0);								
								signtable.addCell(cell);

							}

							// Column two shows onsite_signee_name under the Completed By heading.
							if(OutSit_signee_name.equals(" "))
							{
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);

							}
							else
							{
								Paragraph cmpltd_Name = new Paragraph(OutSit_signee_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));
								PdfPCell  cell=new PdfPCell(cmpltd_Name);
								cell.setColspan(1);
								cell.setBorder(0);								
								signtable.addCell(cell);
							}


							String signPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SIGNATURE/";

							// "null" is what String.valueOf made of an empty column, so it marks a
							// missing signature image.
							if(Audit_sign_Img.equals("null"))
							{								
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);

							}
							else
							{
								// This decode has no try of its own. A missing signature file
								// gives a null bitmap, compress throws, and the whole PDF ends
								// with false.
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								Bitmap  bitmap = BitmapFactory.decodeFile(signPath.concat(Audit_sign_Img+".png"));
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								Image myImge = Image.getInstance(stream.toByteArray());
								myImge.setAlignment(Image.MIDDLE);
								// Scaled to 400 by 300 points, then fitted into a cell 50 points
								// high.
								myImge.scaleAbsolute(400f, 300f);
								PdfPCell  cellImge=new PdfPCell(myImge, true);
								cellImge.setFixedHeight(50f);
								cellImge.setColspan(1);
								cellImge.setBorder(0);
								cellImge.setPaddingTop(5f);
								cellImge.setPaddingBottom(5f);
								signtable.addCell(cellImge);

							}

							if(OutSit_signee_Imag.equals("null"))
							{
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);

							}
							else 
							{
								ByteArrayOutputStream Cmpltstream = new ByteArrayOutputStream();
								Bitmap  Cmpltbitmap = BitmapFactory.decodeFile(signPath.concat(OutSit_signee_Imag+".png"));
								Cmpltbitmap.compress(Bitmap.CompressFormat.JPEG, 100, Cmpltstream);
								Image mycmpltImge = Image.getInstance(Cmpltstream.toByteArray());
								mycmpltImge.setAlignment(Image.MIDDLE);
								mycmpltImge.scaleAbsolute(400f, 300f);
								PdfPCell  cmplt_cellImge=new PdfPCell(mycmpltImge, true);
								cmplt_cellImge.setFixedHeight(50f);
								cmplt_cellImge.setColspan(1);
								cmplt_cellImge.setBorder(0);
								cmplt_cellImge.setPaddingTop(5f);
								cmplt_cellImge.setPaddingBottom(5f);
								signtable.addCell(cmplt_cellImge);

							}
							doc1.add(signtable);

							// close() finishes and writes the PDF, and true is returned only after
							// it.
							doc1.close();
							return true;

						} catch (DocumentException de) {
							// Failures are logged, not shown. The caller gets false and does not
							// start the next screen.
							Log.e("PDFCreator", "DocumentException:" + de);
						} catch (IOException e) {
							Log.e("PDFCreator", "ioException:" + e);
						}
						catch (Exception e) {
							Log.e("PDFCreator", "ioException:" + e);
						} finally {
							// Closes the document if a failure left it open, so the partial file
							// is released.
							if(doc1.isOpen()) {
								doc1.close();
							}
						}
					} catch (Exception ex) {
					}
					// Reached on every failure path.
					return false;
				}


				// Loads the signature row of audit_id into the four fields that createPDF reads
				// straight afterwards.
				private void GetClintRepsntveSign(String audit_id) {


					String val= audit_id;
					db.open();
					Cursor cur = db.SelectAuditBottomSign(val);

					// Every row overwrites the four fields, so the last row wins. With no row, the
					// fields stay null, not what the previous PDF left, and the equals calls in
					// createPDF throw and end the PDF.
					Audit_sign_name = Audit_sign_Img = OutSit_signee_name = OutSit_signee_Imag = null;
					if (cur.moveToFirst()) {
						do {

							Audit_sign_name= String.valueOf(cur.getString(cur.getColumnIndex("auditor_signee_name")));
							Audit_sign_Img= String.valueOf(cur.getString(cur.getColumnIndex("auditor_signee_image")));
							OutSit_signee_name= String.valueOf(cur.getString(cur.getColumnIndex("onsite_signee_name")));
							OutSit_signee_Imag= String.valueOf(cur.getString(cur.getColumnIndex("onsite_signee_image")));

						} while (cur.moveToNext());

					}
				}


				// Replaces image_list with this answer's image names, in cursor order. An answer
				// with no images leaves it empty, and the image loop does not run.
				private void GoForImageId(String MyAnswerId) {
					image_list.clear();
					String val= MyAnswerId;
					db.open();
					Cursor cur = db.selectAnswerImage(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("image")));			
							image_list.add(rc1); 

						} while (cur.moveToNext());

					}

				}



				// Appends one entry per action row to each of the six action lists, keeping them
				// the same length. It does not clear them, so the caller runs clearActionList
				// afterwards.
				private void GoForActionId(String MyAnswerId) {
					String val= MyAnswerId;
					db.open();
					Cursor cur = db.selectRowAction(val);

					if (cur.moveToFirst()) {
						do {
							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("action_type")));
							String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("issues")));
							String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("action_taken")));
							String rc = String.valueOf(cur.getString(cur.getColumnIndex("prevent_action")));
							String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("responsible_person")));
							String rc5 = String.valueOf(cur.getString(cur.getColumnIndex("closed_date")));

							action_type_list.add(rc1); 
							issues_list.add(rc2); 
							action_taken_list.add(rc3); 		
							prvnt_action_list.add(rc);
							responsble_person_list.add(rc4); 
							closed_date_list.add(rc5); 

						} while (cur.moveToNext());

					}

				}

				// Adds number paragraphs of a single space to p4; with number 0 it adds nothing.
				private void addEmptyLine(Paragraph p4, int number) {

					for (int i = 0; i < number; i++) {
						p4.add(new Paragraph(" "));
					}  
				}


				// Appends every row for this answer id to the four question lists. Here
				// answer_desc is stored for every type, so a type 8 details row shows answer_desc.
				private void auditQstnData(String MyAnswerId) {

					String val= MyAnswerId;
					db.open();
					Cursor cur = db.SelectAuditQstnData(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("description")));
							String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("answer")));
							String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("answer_desc")));
							String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("question_type")));

							description_list.add(rc1); 
							answer_list.add(rc2); 
							answer_desc_list.add(rc3);
							question_type_list.add(rc4); 

						} while (cur.moveToNext());


					}


				}


				// Appends this audit's answer ids to answer_ID_list without clearing it; createPDF
				// clears the list before calling.
				private void getAllAnswer_id(String Adit_id) {


					String val= Adit_id;
					db.open();
					Cursor cur = db.SelectAllAnsIds(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("answer_id")));					
							answer_ID_list.add(rc1); 

						} while (cur.moveToNext());               	



					}


				}
			});
			holder.export.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{

					// Writes the PDF under the current pdfname, which is the default "RecordID" or
					// the last non-empty name typed in the sync dialog. The lines below then open
					// that same path, only if it was written.
					if (!createPDF(position)) return;
					// Must name the same file that createPDF wrote: DroidTextPDF/<pdfname>.pdf on
					// external storage.
					String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DroidTextPDF/"+pdfname+".pdf";
					File targetFile = new File(filePath);
					// This file URI is replaced below; only the content URI is given to the
					// viewer.
					Uri targetUri = Uri.fromFile(targetFile);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK lets the viewer run as its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					 // getUriForFile needs a FileProvider with the authority <package>.provider
					 // that covers this folder. Otherwise it throws IllegalArgumentException and
					 // nothing opens.
					 targetUri = FileProvider.getUriForFile(completed_catg.this, getApplicationContext().getPackageName() + ".provider", targetFile);
					intent.setDataAndType(targetUri, "application/pdf");
					// The read grant lets the viewer open the content URI without a storage
					// permission of its own.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(intent);

				}

				// Builds the same layout as the sync listener's createPDF, through doc, into
				// DroidTextPDF/<pdfname>.pdf, replacing any file of that name. Its content differs
				// only through this listener's auditQstnData, which puts ans_type_ref into the
				// details of type 8 questions. It returns true only after the file is closed, and
				// false on any failure.
				private boolean createPDF(int myPoss) {
					try {
						int poss;
						poss=myPoss;
						String Temp_name = searchArrayList.get(poss).getYes() ;
						String Comp_name= searchArrayList.get(poss).getTempName();
						String date= searchArrayList.get(poss).getType();
						String notes= searchArrayList.get(poss).getNotes();
						String Audit_id= searchArrayList.get(poss).getId();						

						try {
							String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DroidTextPDF";

							File dir = new File(path);
							if (!dir.exists())
								dir.mkdirs();

							Log.d("PDFCreator", "PDF Path: " + path);



							File file = new File(dir, pdfname+".pdf");
							FileOutputStream fOut = new FileOutputStream(file);


							// A fresh Document replaces the one closed by the last export.
							doc = new Document();
							PdfWriter.getInstance(doc, fOut);

							doc.open(); 

							doc.add( Chunk.NEWLINE );

							doc.add( Chunk.NEWLINE );

							Paragraph p1 = new Paragraph(Temp_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));

							p1.setAlignment(Paragraph.ALIGN_LEFT);
							doc.add(p1);


							doc.add( Chunk.NEWLINE );

							doc.add( Chunk.NEWLINE );

							Paragraph p2 = new Paragraph(Comp_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));

							p2.setAlignment(Paragraph.ALIGN_LEFT);
							doc.add(p2);



							// The logo is left out without notice when its file is missing,
							// because the empty catch swallows the failed compress.
							try
							{
								ByteArrayOutputStream stream = new ByteArrayOutputStream();

								// Sd_path is the path of the logo
								Bitmap bitmap = BitmapFactory.decodeFile(Sd_path);

								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

								Image myImg = Image.getInstance(stream.toByteArray());

								myImg.setAlignment(Image.RIGHT);

								myImg.scaleAbsolute(200f, 150f);
								doc.add(myImg);
							}
							catch(Exception e){

							}


							Paragraph Date = new Paragraph("Date",FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK));

							Date.setAlignment(Paragraph.ALIGN_LEFT);
							doc.add(Date);


							Paragraph p3 = new Paragraph(date,FontFactory.getFont(FontFactory.COURIER, 13, Font.NORMAL, BaseColor.BLACK));

							p3.setAlignment(Paragraph.ALIGN_LEFT);
							doc.add(p3);


							doc.add( Chunk.NEWLINE );

							Paragraph Notes = new Paragraph("Notes",FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK));

							Notes.setAlignment(Paragraph.ALIGN_LEFT);
							doc.add(Notes);


							Paragraph p4 = new Paragraph(notes,FontFactory.getFont(FontFactory.COURIER, 13, Font.NORMAL, BaseColor.BLACK));

							p4.setAlignment(Paragraph.ALIGN_LEFT);
							doc.add(p4);

							// The question table begins on page two.
							doc.newPage();


							PdfPTable table = new PdfPTable(3); // 3 columns.

							PdfPCell c1 = new PdfPCell(new Phrase("Question")); 

							PdfPCell c2 = new PdfPCell(new Phrase("Response"));

							PdfPCell c3 = new PdfPCell(new Phrase("Details"));
							table.setSpacingBefore(100f);


							c1.setHorizontalAlignment(Element.ALIGN_LEFT);
							table.addCell(c1);

							c2.setHorizontalAlignment(Element.ALIGN_CENTER);

							table.addCell(c2); 

							c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(c3);  

							answer_ID_list.clear();
							description_list.clear();
							answer_list.clear();
							answer_desc_list.clear();
							question_type_list.clear();
							// answer_ID_list was just cleared, so it holds only this audit's
							// answer ids.
							getAllAnswer_id(Audit_id);

							for(int i =0; i<answer_ID_list.size(); i++)
							{

								String MyAnswerId= answer_ID_list.get(i);

								int Ans_id_lenth = answer_ID_list.size();

								// Appends the question rows of each answer to the lists read at
								// index i. For type 8 the details come from ans_type_ref.
								auditQstnData(MyAnswerId);
								String qst_type= question_type_list.get(i);
								// Same row layout per type as in the sync builder: 0 and 6 are
								// headings, 1 has three cells, 2, 3, 5 and 7 have the question
								// plus two-column details, 4 has a blank response, and 8 has two
								// full-width rows.
								if(qst_type.equals("0")||qst_type.equals("6"))
								{
									PdfPCell  cell=new PdfPCell(new Paragraph(description_list.get(i),FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK)));
									cell.setColspan(3);   
									table.addCell(cell);

								}
								else if(qst_type.equals("1"))
								{

									table.addCell(description_list.get(i));
									table.addCell(answer_list.get(i));
									table.addCell(answer_desc_list.get(i));


								}
								else if(qst_type.equals("2")||qst_type.equals("5") || qst_type.equals("7")||qst_type.equals("3"))
								{

									PdfPCell  cell1=new PdfPCell(new Paragraph(description_list.get(i)));
									cell1.setColspan(1);
									PdfPCell  cell2=new PdfPCell(new Paragraph(answer_desc_list.get(i)));
									cell2.setColspan(2);
									table.addCell(cell1);
									table.addCell(cell2);

								}
								else if(qst_type.equals("4"))
								{
									table.addCell(description_list.get(i));
									table.addCell(" ");									
									table.addCell(answer_desc_list.get(i));																				
								}
								else if(qst_type.equals("8"))
								{
									PdfPCell  cell=new PdfPCell(new Paragraph(description_list.get(i),FontFactory.getFont(FontFactory.COURIER, 13, Font.BOLD, BaseColor.BLACK)));
									cell.setColspan(3);   
									table.addCell(cell);
									PdfPCell  cell1=new PdfPCell(new Paragraph(answer_desc_list.get(i),FontFactory.getFont(FontFactory.COURIER, 13, BaseColor.BLACK)));
									cell1.setColspan(3);   
									table.addCell(cell1);
								}
								//////////// Action Id ------------------------------------
								GoForActionId(MyAnswerId);							

								// Only this answer's actions are here, because clearActionList
								// emptied the lists after the previous answer.
								for(int j =0; j<action_taken_list.size(); j++)
								{
									PdfPCell cell1= new PdfPCell(new Paragraph(action_type_list.get(j)));
									cell1.setColspan(3);
									cell1.setBorder(0);
									PdfPCell cell2= new PdfPCell(new Paragraph("Action Issue: "+issues_list.get(j)));
									cell2.setColspan(3);
									cell2.setBorder(0);
									PdfPCell cell3= new PdfPCell(new Paragraph("Action To Be Taken: "+action_taken_list.get(j)));
									cell3.setColspan(3);
									cell3.setBorder(0);									
									PdfPCell cellPrvnt= new PdfPCell(new Paragraph("preventative Action To Be Taken: "+prvnt_action_list.get(j)));
									cellPrvnt.setColspan(6);
									cellPrvnt.setBorder(0);
									PdfPCell cell4= new PdfPCell(new Paragraph("Responsible Person: "+responsble_person_list.get(j)));
									cell4.setColspan(3);
									cell4.setBorder(0);
									PdfPCell cell5= new PdfPCell(new Paragraph("Closed Date: "+closed_date_list.get(j)));
									cell5.setColspan(3);
									cell5.setBorder(0);
									table.addCell(cell1);
									table.addCell(cell2);
									table.addCell(cell3);
									table.addCell(cellPrvnt);
									table.addCell(cell4);
									table.addCell(cell5);
								}
								// Empties the six action lists before the next answer.
								clearActionList();

								//////////// Image ------------------------------------
								GoForImageId(MyAnswerId);
								// k marks the last image for the padding step below.
								int k=1;
								for(int j =0; j<image_list.size(); j++)
								{									
									int size1= image_list.size();
									String val= image_list.get(j);
									// Same choices of folder, sampling and encoding per type and
									// prefix as in the sync builder.
									if(qst_type.equals("5"))
									{							
										if(val.startsWith("ans_img"))
										{
											myiconsStoragePath1 = myiconsStoragePath+val;
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(myiconsStoragePath1, options);
											// decodeFile returns null for a missing or unreadable
											// file. The compress call is inside the try, so that
											// failure leaves out only this image.
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												myiconsStoragePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{
											}
										}
										else if(val.startsWith("SKTCH"))
										{
											// SKTCH names get ".png" added and are decoded at full
											// size.
											mySktchpath1 = mySktchpath+val+".png";
											ByteArrayOutputStream stream = new ByteArrayOutputStream();									
											Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												cellImge.setBorder(0);
												table.addCell(cellImge);									
											}
											catch(Exception e)
											{
											}

										}
										else
										{									
											mySktchpath1 = mySktchpath+val;		
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(3);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{
											}								
										}
									}
									else if(qst_type.equals("7"))
									{	
										if(val.startsWith("ans_img"))
										{
											myiconsStoragePath1 = myiconsStoragePath+val;
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(myiconsStoragePath1, options);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												myiconsStoragePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{

											}
										}
										else if(val.startsWith("signSecond"))
										{
											// signSecond names come from the SIGNATURE folder with
											// ".png" added.
											iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SIGNATURE/"+val+".png";
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											Bitmap  bitmap = BitmapFactory.decodeFile(iconsStoragePath);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
											}
											catch(Exception e)
											{
											}

										}

										else
										{
											mySktchpath1 = mySktchpath+val;
											ByteArrayOutputStream stream = new ByteArrayOutputStream();
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 8;
											Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
											try
											{
												bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
												Image myImge = Image.getInstance(stream.toByteArray());
												myImge.setAlignment(Image.MIDDLE);
												myImge.scaleAbsolute(800f, 600f);
												PdfPCell  cellImge=new PdfPCell(myImge, true);
												cellImge.setFixedHeight(200f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);
												cellImge.setPaddingTop(5f);
												cellImge.setPaddingBottom(5f);
												table.addCell(cellImge);
												mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
											}
											catch(Exception e)
											{

											}
										}
									}
									else 	if(qst_type.equals("1"))
									{

										mySktchpath1 = mySktchpath+val;											
										ByteArrayOutputStream stream = new ByteArrayOutputStream();											
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}

									else 	if(qst_type.equals("2"))
									{

										mySktchpath1 = mySktchpath+val;											
										ByteArrayOutputStream stream = new ByteArrayOutputStream();											
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}
									else 	if(qst_type.equals("3"))
									{

										mySktchpath1 = mySktchpath+val;											
										ByteArrayOutputStream stream = new ByteArrayOutputStream();											
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(mySktchpath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											mySktchpath1  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}
									else if(qst_type.equals("4"))
									{
										myiconsStoragePath1 = myiconsStoragePath+val;
										ByteArrayOutputStream stream = new ByteArrayOutputStream();
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(myiconsStoragePath1, options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
											myiconsStoragePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/";
										}
										catch(Exception e)
										{

										}
									}								
									else if(qst_type.equals("6"))
									{

										iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SKTCH/"+val;
										ByteArrayOutputStream stream = new ByteArrayOutputStream();
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 8;
										Bitmap  bitmap = BitmapFactory.decodeFile(iconsStoragePath,options);
										try
										{
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											Image myImge = Image.getInstance(stream.toByteArray());
											myImge.setAlignment(Image.MIDDLE);
											myImge.scaleAbsolute(800f, 600f);
											PdfPCell  cellImge=new PdfPCell(myImge, true);
											cellImge.setFixedHeight(200f);
											cellImge.setColspan(1);
											cellImge.setBorder(0);
											cellImge.setPaddingTop(5f);
											cellImge.setPaddingBottom(5f);
											table.addCell(cellImge);
										}
										catch(Exception e)
										{
										}

									}

									// after the last image, pad the row with empty cells
									if(k == size1)
									{

										// For example, with 5 images 5 % 3 = 2, so one empty cell
										// completes the row.
										int th= size1%3;

										if(th!=0)
										{
											if(th==1)
											{

												for(int t=0;t<(th+1);t++)
												{
													PdfPCell  cellImge=new PdfPCell();
													cellImge.setFixedHeight(50f);
													cellImge.setColspan(1);
													cellImge.setBorder(0);

													table.addCell(cellImge);
												}
											}
											else
											{
												PdfPCell  cellImge=new PdfPCell();
												cellImge.setFixedHeight(50f);
												cellImge.setColspan(1);
												cellImge.setBorder(0);

												table.addCell(cellImge);
											}

										}

									}

									k++;
								}
							}

							ImageFlag=1;

							image_list.clear();	
							answer_ID_list.clear();
							// Added once all rows are in, so the padding above decides whether the
							// last image row prints.
							doc.add(table);

							// The four signature fields are reset and loaded again for this audit.
							GetClintRepsntveSign(Audit_id);

							String clientRep_signName=Audit_sign_name;
							String clientRep_signImage=Audit_sign_Img;
							String completed_signName=OutSit_signee_name;
							String completed_signImage=OutSit_signee_Imag;

							PdfPTable signtable = new PdfPTable(2);
							PdfPCell cellOne = new PdfPCell(new Phrase("Client Representative"));
							PdfPCell cellTwo = new PdfPCell(new Phrase("Completed By"));
							signtable.setSpacingBefore(25f);
							cellOne.setHorizontalAlignment(Element.ALIGN_LEFT);
							signtable.addCell(cellOne);

							cellTwo.setHorizontalAlignment(Element.ALIGN_CENTER);
							signtable.addCell(cellTwo);

							// A name stored as a single space leaves its column blank.
							if(Audit_sign_name.equals(" "))
							{
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);
							}
							else
							{
								Paragraph clntRep_Name = new Paragraph(Audit_sign_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));
								PdfPCell  cell=new PdfPCell(clntRep_Name);
								cell.setColspan(1);
								cell.setBorder(0);								
								signtable.addCell(cell);

							}

							if(OutSit_signee_name.equals(" "))
							{
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);

							}
							else
							{
								Paragraph cmpltd_Name = new Paragraph(OutSit_signee_name,FontFactory.getFont(FontFactory.COURIER, 16, Font.BOLD, BaseColor.BLACK));
								PdfPCell  cell=new PdfPCell(cmpltd_Name);
								cell.setColspan(1);
								cell.setBorder(0);								
								signtable.addCell(cell);
							}


							String signPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"SIGNATURE/";

							// The text "null" marks a signature image column that was empty.
							if(Audit_sign_Img.equals("null"))
							{								
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);

							}
							else
							{
								// This is outside any inner try, so a missing signature file makes
								// this createPDF return false.
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								Bitmap  bitmap = BitmapFactory.decodeFile(signPath.concat(Audit_sign_Img+".png"));
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								Image myImge = Image.getInstance(stream.toByteArray());
								myImge.setAlignment(Image.MIDDLE);
								myImge.scaleAbsolute(400f, 300f);
								PdfPCell  cellImge=new PdfPCell(myImge, true);
								cellImge.setFixedHeight(50f);
								cellImge.setColspan(1);
								cellImge.setBorder(0);
								cellImge.setPaddingTop(5f);
								cellImge.setPaddingBottom(5f);
								signtable.addCell(cellImge);

							}

							if(OutSit_signee_Imag.equals("null"))
							{
								PdfPCell  cell1=new PdfPCell();
								cell1.setFixedHeight(50f);
								cell1.setColspan(1);
								cell1.setBorder(0);								
								signtable.addCell(cell1);

							}
							else 
							{
								ByteArrayOutputStream Cmpltstream = new ByteArrayOutputStream();
								Bitmap  Cmpltbitmap = BitmapFactory.decodeFile(signPath.concat(OutSit_signee_Imag+".png"));
								Cmpltbitmap.compress(Bitmap.CompressFormat.JPEG, 100, Cmpltstream);
								Image mycmpltImge = Image.getInstance(Cmpltstream.toByteArray());
								mycmpltImge.setAlignment(Image.MIDDLE);
								mycmpltImge.scaleAbsolute(400f, 300f);
								PdfPCell  cmplt_cellImge=new PdfPCell(mycmpltImge, true);
								cmplt_cellImge.setFixedHeight(50f);
								cmplt_cellImge.setColspan(1);
								cmplt_cellImge.setBorder(0);
								cmplt_cellImge.setPaddingTop(5f);
								cmplt_cellImge.setPaddingBottom(5f);
								signtable.addCell(cmplt_cellImge);

							}
							doc.add(signtable);

							// The file is complete only after close(), and only then is true
							// returned.
							doc.close();
							return true;

						} catch (DocumentException de) {
							Log.e("PDFCreator", "DocumentException:" + de);
						} catch (IOException e) {
							Log.e("PDFCreator", "ioException:" + e);
						}
						catch (Exception e) {
							Log.e("PDFCreator", "ioException:" + e);
						} finally {
							// Closes a document that a failure left open.
							if(doc.isOpen()) {
								doc.close();
							}
						}
					} catch (Exception ex) {
					}
					return false;
				}


				// Loads this audit's signature row into the four fields that createPDF reads next.
				private void GetClintRepsntveSign(String audit_id) {


					String val= audit_id;
					db.open();
					Cursor cur = db.SelectAuditBottomSign(val);

					// The last row wins. With no row, the fields stay null, not the previous PDF's
					// values, and createPDF then throws at the equals checks.
					Audit_sign_name = Audit_sign_Img = OutSit_signee_name = OutSit_signee_Imag = null;
					if (cur.moveToFirst()) {
						do {

							Audit_sign_name= String.valueOf(cur.getString(cur.getColumnIndex("auditor_signee_name")));
							Audit_sign_Img= String.valueOf(cur.getString(cur.getColumnIndex("auditor_signee_image")));
							OutSit_signee_name= String.valueOf(cur.getString(cur.getColumnIndex("onsite_signee_name")));
							OutSit_signee_Imag= String.valueOf(cur.getString(cur.getColumnIndex("onsite_signee_image")));

						} while (cur.moveToNext());

					}
				}


				// Replaces image_list with this answer's image names.
				private void GoForImageId(String MyAnswerId) {
					image_list.clear();
					String val= MyAnswerId;
					db.open();
					Cursor cur = db.selectAnswerImage(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("image")));			
							image_list.add(rc1); 

						} while (cur.moveToNext());

					}

				}



				// Appends to all six action lists in step, so clearActionList must follow each
				// use.
				private void GoForActionId(String MyAnswerId) {
					String val= MyAnswerId;
					db.open();
					Cursor cur = db.selectRowAction(val);

					if (cur.moveToFirst()) {
						do {
							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("action_type")));
							String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("issues")));
							String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("action_taken")));
							String rc = String.valueOf(cur.getString(cur.getColumnIndex("prevent_action")));
							String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("responsible_person")));
							String rc5 = String.valueOf(cur.getString(cur.getColumnIndex("closed_date")));

							action_type_list.add(rc1); 
							issues_list.add(rc2); 
							action_taken_list.add(rc3); 							
							prvnt_action_list.add(rc);
							responsble_person_list.add(rc4); 
							closed_date_list.add(rc5); 

						} while (cur.moveToNext());

					}

				}

				// Adds number single-space paragraphs to p4.
				private void addEmptyLine(Paragraph p4, int number) {

					for (int i = 0; i < number; i++) {
						p4.add(new Paragraph(" "));
					}  
				}


				// Appends the rows for this answer to the four question lists, one entry in each
				// per row.
				private void auditQstnData(String MyAnswerId) {

					String val= MyAnswerId;
					db.open();
					Cursor cur = db.SelectAuditQstnData(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("description")));
							String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("answer")));
							String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("answer_desc")));
							String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("question_type")));
							String rc5 = String.valueOf(cur.getString(cur.getColumnIndex("ans_type_ref")));

							description_list.add(rc1); 
							answer_list.add(rc2); 
							// For type 8 the details take ans_type_ref instead of answer_desc, so
							// a row with question_type "8" shows its ans_type_ref in the
							// full-width details row.
							if(rc4.equals("8"))
							{
								answer_desc_list.add(rc5);
							}
							else
							{
								answer_desc_list.add(rc3);
							}
							question_type_list.add(rc4); 

						} while (cur.moveToNext());


					}


				}
				// Fills the same four lists as auditQstnData but from other columns: sr_no goes
				// into answer_list and answer_type_ref into the details, with ans_type_ref again
				// for type 8.
				private void auditQstnDataParagraph(String MyAnswerId) {

					String val= MyAnswerId;
					db.open();
					Cursor cur = db.SelectAuditQstnData(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("description")));
							String rc2 = String.valueOf(cur.getString(cur.getColumnIndex("sr_no")));
							String rc3 = String.valueOf(cur.getString(cur.getColumnIndex("answer_type_ref")));
							String rc4 = String.valueOf(cur.getString(cur.getColumnIndex("question_type")));
							String rc5 = String.valueOf(cur.getString(cur.getColumnIndex("ans_type_ref")));

							description_list.add(rc1); 
							answer_list.add(rc2); 
							if(rc4.equals("8"))
							{
								answer_desc_list.add(rc5);
							}
							else
							{
								answer_desc_list.add(rc3);
							}
							question_type_list.add(rc4); 

						} while (cur.moveToNext());


					}


				}


				// Appends answer ids without clearing; the export builder clears answer_ID_list
				// before calling.
				private void getAllAnswer_id(String Adit_id) {


					String val= Adit_id;
					db.open();
					Cursor cur = db.SelectAllAnsIds(val);

					if (cur.moveToFirst()) {
						do {

							String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("answer_id")));					
							answer_ID_list.add(rc1); 

						} while (cur.moveToNext());                 	



					}


				}
			});
			return convertView;
		}

		/**
		 * The adapter's version fills del_answer_ID_list. The delete listener reaches this one
		 * because its class has no method of that name, while the sync and export listeners call
		 * their own, which fill answer_ID_list.
		 */
		protected void getAllAnswer_id(String ids) {



			String val= ids;
			db.open();
			Cursor cur = db.SelectAllAnsIds(val);

			if (cur.moveToFirst()) {
				do {

					String rc1 = String.valueOf(cur.getString(cur.getColumnIndex("answer_id")));					
					del_answer_ID_list.add(rc1); 

				} while (cur.moveToNext());                 	



			}


		}
		/**
		 * Called after each answer's actions are printed, since GoForActionId only appends.
		 */
		protected void clearActionList() {	
			action_type_list.clear();
			issues_list.clear();
			action_taken_list.clear();
			prvnt_action_list.clear();
			responsble_person_list.clear();
			closed_date_list.clear();
		}
		/**
		 * Stores the flag and asks the list to bind every visible row again.
		 */
		public void setEditMode(boolean value) {
			editmode = value;
			notifyDataSetChanged();
		}

		/**
		 * Holds one row's child views, so getView finds them through the tag instead of looking
		 * them up on each bind.
		 */
		class ViewHolder {
			TextView txtdate;
			TextView txttemp_name;
			TextView txtcomp_name;
			TextView txt_address;
			ImageButton dlt;
			ImageButton delete;
			ImageButton sync;
			ImageButton export;
			RelativeLayout mainLayout;
		}
	}
}
