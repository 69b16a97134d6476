/*
 * Collects a signer's first and last name and a drawn signature for one document, whose id arrives
 * in the "doc_id" intent extra. The done button checks both names and renders the gesture pad to a
 * bitmap. It writes that bitmap as a PNG under the external storage SIGNATURE folder, and only
 * after that succeeds inserts a row linking the names, the document id, the image file name and a
 * formatted time; the screen then closes. The clear button wipes the drawing pad.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.app.Activity;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Document_sign extends Activity{
	/**
	 * Database helper used only by the done handler, which opens it right before the insert and
	 * closes it right after.
	 */
	ia_Auditor db = new ia_Auditor(this, null,null,0);
	EditText fname,lname;
	ImageButton done,clear;
	TextView txtinfo;
	Cursor i;
	String ShowValForDisplay;
	String iconsStoragePath;
	/**
	 * Stays empty unless the intent carries "doc_id"; the value becomes part of both the image
	 * file name and the stored row.
	 */
	String docID="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_document_sign);
		done = (ImageButton) findViewById(R.id.doc_sign_done);
		clear = (ImageButton) findViewById(R.id.doc_sign_clear);
		fname=(EditText) findViewById(R.id.doc_etfirstname);
		lname=(EditText) findViewById(R.id.doc_etlastname);
		txtinfo=(TextView) findViewById(R.id.textinfo);
		Bundle extras = getIntent().getExtras();
	    if (extras != null)
	    {
	    	docID = extras.getString("doc_id");
	    }
		
	    txtinfo.setText("I confirm that this document has been developed and reviewed in consultation with all relevant and associated parties."+
	    "I have read and understood the contents of the document and sought clarification and provided input where appropriate with respect to the scope of work to which this document relates.");
		final GestureOverlayView gestureView=(GestureOverlayView) findViewById(R.id.doc_signaturePad);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The empty check has to come first, because the pattern below ends in * and would
				// accept an empty name.
				if(fname.getText().toString().equals("")|| lname.getText().toString().equals(""))
				{
					Toast.makeText(getBaseContext(), "Please fill all details", Toast.LENGTH_SHORT).show();
				}
				else if(!(fname.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")&& lname.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")))
				{
					Toast.makeText(getBaseContext(), "Special characters are not allowed in Name", Toast.LENGTH_SHORT).show();
				}
				else
				{

					// The drawing cache holds what the pad currently shows, strokes included;
					// createBitmap copies it into the bitmap that StoreImage encodes.
					gestureView.setDrawingCacheEnabled(true);
					Bitmap bm = Bitmap.createBitmap(gestureView.getDrawingCache());

					ByteArrayOutputStream bs = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 50, bs);

					// The yyyyMMdd_HHmmss pattern gives a 15-character stamp (8 date digits, an
					// underscore, 6 time digits) for the file name.
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
					Calendar c=Calendar.getInstance();
					// KK is the 0-11 hour with an AM/PM marker, so half past noon is stored as
					// "00:30:00 PM"; this string is saved as the signing date.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
					String formattedDate = df.format(c.getTime());

					// StoreImage appends ".png", so the file on disk and the name stored below are
					// the same "docSign" + docID + timestamp + ".png". The list screen rebuilds
					// the image path from the stored name, so the two must stay in step. A file
					// that could not be written gets no row, and the screen stays open.
					if (!StoreImage(bm,"docSign"+docID+timeStamp)) {
						Toast.makeText(getBaseContext(), "Error saving image file", Toast.LENGTH_SHORT).show();
						return;
					}

					// The helper is opened only here, after the image file exists, and closed
					// before finish() returns to the calling screen.
					db.open();
					db.InsertDocumentSign(fname.getText().toString(),lname.getText().toString(),docID,
							"docSign"+docID+timeStamp+".png",formattedDate);
					db.close();
					finish();
				}      
			}

			// Returns true once the PNG has been flushed and closed, and false after logging a
			// FileNotFoundException or IOException. mkdirs runs on every call and does nothing
			// when the folder already exists; its result is not checked, so a folder that cannot
			// be made shows up as a FileNotFoundException when the stream opens.
			private boolean StoreImage(Bitmap imageData, String filename) {	
				String iconsStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SIGNATURE/";
				File sdIconStorageDir = new File(iconsStoragePath);
				sdIconStorageDir.mkdirs();
				try {
					String filePath = sdIconStorageDir.toString() + "/" + filename + ".png";
					FileOutputStream fileOutputStream = new FileOutputStream(filePath); 
					BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);   
					// PNG is lossless, so the quality argument has no effect on the bytes written.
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
		clear.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				try{
					// cancelClearAnimation stops any fade still running before clear(true) starts
					// a new animated clear; any exception thrown here is reported as a pad that is
					// already clean.
					gestureView.cancelClearAnimation();
					gestureView.clear(true);
				}catch(Exception e){
					Toast.makeText(getBaseContext(), "Already Cleaned.", Toast.LENGTH_SHORT).show();

				}
			}
		});
	}
}
