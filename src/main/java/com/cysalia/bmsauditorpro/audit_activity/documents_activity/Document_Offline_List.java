/*
 * Lists documents stored for offline use, filtered by the type and up to four path levels passed
 * in the starting Intent. For each document the user can view it, sign it, see its signatures, or
 * send its signatures to the document server. onResume reloads the rows from the local ia_Auditor
 * database into Safety_Adapter, whose row buttons open other screens or start uploadDocuments for
 * one document, while the upload-all button runs uploadAllDocuments over every listed document.
 * Both upload paths post each signature on a background thread and mark the ones the server
 * accepts in documentation_sign. They then message a Handler that dismisses the shared
 * progressDialog, shows a count and rebuilds the list.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Document_Offline_List extends Activity {

	ListView lv;
	ArrayList<SafetySearchResults> searchResults;
	Bitmap bm;
	Button uploadll;
	int count=1;
	String document_id;Iterator iterator;
	/**
	 * Folder holding the signature images; each signature's stored file name (cursor column 3) is
	 * appended directly, so the trailing slash is needed.
	 */
	String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/SIGNATURE/";
	ArrayList<HashMap<String, String>> get_online_data = new ArrayList<HashMap<String, String>>();
	/**
	 * These filters come from the starting Intent's extras and go unchanged to
	 * selectOffline_documentations; they stay empty strings when the Intent has no extras, and
	 * become null for any key the extras lack.
	 */
	String screentype = "";
	String document_path0 = "";
	String document_path1 = "";
	String document_path2 = "";
	String document_path3 = "";
	/**
	 * Shown by whichever upload starts and dismissed by the matching Handler; starting a second
	 * upload before the first ends replaces this reference.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Shared by both upload threads, the adapter's getView and markSignUploaded; GetSearchResults
	 * opens its own instance instead.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	TextView tv1, tv2;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_document__offline__list);
		
		// Lifts StrictMode thread checks for the calling thread, so disk and network calls made on
		// it are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		lv = (ListView) findViewById(R.id.documents_list);
		uploadll = (Button) findViewById(R.id.btnuploadall);
		tv1 = (TextView) findViewById(R.id.textView1);
		tv2 = (TextView) findViewById(R.id.textView2);
		tv1.setText("Some PDF's will show no content due to the type of file. If this is the case, you will need to download a Latest PDF reader");
		tv2.setText("For download Click here:");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			screentype = extras.getString("type");
			document_path0 = extras.getString("document_path0");
			document_path1 = extras.getString("document_path1");
			document_path2 = extras.getString("document_path2");
			document_path3 = extras.getString("document_path3");

		}
		// The same PDF-reader offer is also triggered from a row's view button when no app can
		// open a PDF.
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Document_Offline_List.this);
				builder.setTitle("Latest PDF Reader");
				builder.setMessage("Do you want to download Latest PDF Reader");
				builder.setPositiveButton("Download",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int i) {
								// Opens the store page through the market scheme; with no store
								// app installed the launch throws and a toast is shown instead.
								Uri uri = Uri
										.parse("market://details?id=com.adobe.reader");
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, uri);
								try {
									startActivity(goToMarket);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(getBaseContext(),
											"Couldn't launch the market",
											Toast.LENGTH_LONG).show();
								}
							}
						});
				builder.setNegativeButton("No", null);
				Dialog alertDialog = builder.create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();

			}
		});
		uploadll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadAllDocuments();
				
			}
		});
	}

	/**
	 * Reloading here means that after returning from the sign or sign-list screens the rows and
	 * their upload icons reflect new signatures.
	 */
	@Override
	public void onResume() {
		super.onResume();
		searchResults = GetSearchResults();
		lv.setAdapter(new Safety_Adapter(Document_Offline_List.this, searchResults,count));
	}

	/**
	 * Builds one SafetySearchResults per matching offline document. attachment_id becomes the id
	 * and document_name the display name, while document_path is kept in the date-value slot,
	 * which the view button joins with the name to form the file path. A query with no rows yields
	 * an empty list.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {

		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
		ia_Auditor db = new ia_Auditor(this, null, null, 0);
		db.open();
		Cursor c = db.selectOffline_documentations(screentype, document_path0,document_path1, document_path2,document_path3);

		if (c.moveToFirst()) {
			do {
				SafetySearchResults sr = new SafetySearchResults();
				// getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks
				// a column, so these names must match the columns selectOffline_documentations
				// returns.
				int document_name = c.getColumnIndexOrThrow("document_name");
				int document_path = c.getColumnIndexOrThrow("document_path");
				int attachment_id = c.getColumnIndexOrThrow("attachment_id");
				int doctype = c.getColumnIndexOrThrow("doctype");
				int cat_id = c.getColumnIndexOrThrow("cat_id");
				int record_id = c.getColumnIndexOrThrow("record_id");
				int user_id = c.getColumnIndexOrThrow("user_id");
				sr.setId(c.getString(attachment_id));
				sr.setTempName(c.getString(document_name));
				sr.setDateValue(c.getString(document_path));
				sr.setType(c.getString(doctype));
				sr.setCatid(c.getString(cat_id));
				sr.setRecordid(c.getString(record_id));
				sr.setUserid(c.getString(user_id));
				results.add(sr);
			} while (c.moveToNext());
			c.close();
			if (db != null) {
				db.close();
			}
		}
		return results;
	}
	/**
	 * Posts every signature row SelectDocumentSign returns for one attachment, on a new thread so
	 * the network calls stay off the UI thread. User, category, record and document type come from
	 * the tapped row; name, date and image come from each signature row.
	 */
	private void uploadDocuments(final String userid,final String catid,final String record,final String doctype,final String attachmentid) {
		
		 progressDialog = ProgressDialog.show(Document_Offline_List.this,
		 "Please wait", "Uploading User Signs");
		Thread thread = new Thread() {
			
			@Override
			public void run() {
				super.run();
				db.open();
				Cursor cr = db
						.SelectDocumentSign(attachmentid);
				// flag ends as the number of signature rows found (0 when none) and selects the
				// Handler's toast; uploaded counts only HTTP 200 replies.
				int flag=0;
				int uploaded=0;
				 if(cr.getCount()>0){
					 flag=cr.getCount();
				 
				 if (cr.moveToFirst()) {
					
					do {
						// Spaces are stripped before joining, e.g. first name "Ann Marie" and last
						// name "Lee" give the username "AnnMarieLee".
						String firstname = cr.getString(1).replaceAll(" ", "");
						String lastname = cr.getString(2).replaceAll(" ", "");
						
						String signimage = cr.getString(3);
						String signaturedate = cr.getString(4).replaceAll(" ",
								"");
						// Every query value passes through encodeParam; the title parameter
						// repeats the user id.
						String url = "http://docs-server.example/api/index.php?action=document_signature&user_id="
								+ encodeParam(userid) + "&cat_id=" + encodeParam(catid) + "&title="
								+ encodeParam(userid) + "&record=" + encodeParam(record)
								+ "&signaturedate="
								+ encodeParam(signaturedate)
								+ "&username="
								+ encodeParam(firstname
								+ lastname)
								+ "&doctype="
								+ encodeParam(doctype)
								+ "&attachmentid=" + encodeParam(attachmentid);

						// If the image file is missing, the POST is still sent, only without a
						// multipart body.
						File file = new File(path + "" + signimage);
						FileBody fileBody = new FileBody(file);
						try {
							URLEncoder.encode("title", "utf-8");
							HttpClient httpClient = new DefaultHttpClient();
							HttpPost httpost = new HttpPost(url);

							if (file.exists()) {
								MultipartEntity entity = new MultipartEntity();
								entity.addPart("item_attachment", fileBody);
								httpost.setEntity(entity);
							}

							HttpResponse response = httpClient
									.execute(httpost);
							HttpEntity resEntity = response.getEntity();
							// Only a signature the server took is marked uploaded.
							if (response.getStatusLine().getStatusCode() == 200) {
								markSignUploaded(cr.getString(0));
								uploaded++;
							}

							if (resEntity != null) {
								// The reply body is read and logged only; the status code alone
								// decides whether the row is marked.
								String responseStr = EntityUtils.toString(
										resEntity).trim();
								Log.v("res", "Response: " + responseStr);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} while (cr.moveToNext());

					
				}
			}

				 
				 // The message is sent even when no rows were found, so the progress dialog is
				 // always dismissed.
				 Message msg = handler.obtainMessage();
					msg.what = flag;
					msg.arg1 = uploaded;
					handler.sendMessage(msg);
					
				 }
			
		};
		thread.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. msg.what carries the row count and arg1 the accepted count, e.g. 3 rows
	 * with 2 accepted shows "2 User Signs Uploaded".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (msg.what > 0) {
				Toast.makeText(getBaseContext(), msg.arg1+" User Signs Uploaded",
						Toast.LENGTH_SHORT).show();
				// This local list replaces the adapter's data, but the searchResults field keeps
				// the list loaded in onResume.
				ArrayList<SafetySearchResults> searchResults = GetSearchResults();
				lv.setAdapter(new Safety_Adapter(Document_Offline_List.this, searchResults,count));
				
			} else {
				Toast.makeText(getBaseContext(), "No User Signed found !",
						Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Binds each offline document to a row with a name and four buttons: view, sign, list
	 * signatures and upload signatures.
	 */
	public class Safety_Adapter extends BaseAdapter {

		private final ArrayList<SafetySearchResults> searchArrayList;
		private LayoutInflater mInflater;
		boolean editmode = false;
		add_S del = new add_S();
		Context context;int c;
		public Safety_Adapter(Context context1,
	ArrayList<SafetySearchResults> results,int c1) {
			searchArrayList = results;
			mInflater = LayoutInflater.from(context1);
			c=c1;context=context1;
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
			return position;
		}

		/**
		 * Rows are recycled through ViewHolder, so every bound value and listener is set again
		 * here for the current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_offlinedocumentlist,
						null);
				holder = new ViewHolder();
				
				holder.txtTemp_Name = (TextView) convertView
						.findViewById(R.id.txt_documentname);

				holder.btn_viewdoc = (ImageButton) convertView
						.findViewById(R.id.btn_viewdoc);
				holder.btn_signdoc= (ImageButton) convertView
						.findViewById(R.id.btn_signdoc);
				holder.btn_signlist= (ImageButton) convertView
						.findViewById(R.id.btn_signlist);
				holder.btn_signupload= (ImageButton) convertView
						.findViewById(R.id.btn_signupload);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtTemp_Name
					.setText(searchArrayList.get(position).getTempName());
			// Picks the upload icon with two queries per row on the UI thread: no signatures shows
			// btn_upload; signatures with rows from SelectDocumentSign (the query the uploads
			// send) shows uploadred; signatures but none from SelectDocumentSign shows uploded.
			db.open();
			Cursor cr = db
					.SelectAllDocumentSign(searchArrayList.get(position).getId());
			if(cr.getCount()>0){
				Cursor cr1 = db
						.SelectDocumentSign(searchArrayList.get(position).getId());
				if(cr1.getCount()>0){
			
			holder.btn_signupload.setBackgroundResource(R.drawable.uploadred);}
				else{
					
					holder.btn_signupload.setBackgroundResource(R.drawable.uploded);
				}
				cr1.close();
	}else{
		holder.btn_signupload.setBackgroundResource(R.drawable.btn_upload);
	}
			cr.close();
			db.close();
			// Only a row whose name equals this exact placeholder text has its buttons hidden.
			if (searchArrayList.get(position).getTempName().equals("No Listing Found....")) {
				holder.btn_signdoc.setVisibility(View.INVISIBLE);
				holder.btn_signlist.setVisibility(View.INVISIBLE);
				holder.btn_signupload.setVisibility(View.INVISIBLE);
				holder.btn_viewdoc.setVisibility(View.INVISIBLE);	
			}
			holder.btn_viewdoc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The path is the stored folder plus the name, e.g. "/storage/docs/" +
					// "plan.pdf" gives "/storage/docs/plan.pdf"; extension checks are
					// case-sensitive, so ".PDF" or any other type does nothing.
					String docname = searchArrayList.get(position).getTempName();
					String docpath = searchArrayList.get(position).getDateValue()+docname;
					if (docname.endsWith(".pdf")) {
						File targetFile = new File(docpath);
						// A file:// URI may not leave the app (FileUriExposedException): the
						// viewer gets a content URI from the app's FileProvider and a read grant.
						Uri targetUri = FileProvider.getUriForFile(Document_Offline_List.this, getApplicationContext().getPackageName() + ".provider", targetFile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(targetUri, "application/pdf");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						// Without a PDF viewer the screen's "Latest PDF Reader" offer is shown.
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							tv2.performClick();
						}

					} else if (docname.endsWith(".jpg")
							|| docname.endsWith(".png")) {
						// A missing file shows the not_available picture, while a file that exists
						// but cannot be decoded leaves the ImageView empty.
						File targetFile = new File(docpath);
						ImageView image = new ImageView(Document_Offline_List.this);
						if (targetFile.exists()) {

							Bitmap bmp = BitmapFactory.decodeFile(docpath);
							if (bmp != null) {
								image.setImageBitmap(bmp);
							}

						} else {
							image.setImageResource(R.drawable.not_available);
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(
								Document_Offline_List.this);
						builder.setMessage("Image");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).setView(image);

						Dialog alertDialog = builder.create();
						alertDialog.show();

					}
				}
			});

			holder.btn_signdoc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The signing screen receives the attachment id as doc_id.
					Intent intent = new Intent(Document_Offline_List.this, Document_sign.class);
					intent.putExtra("doc_id", searchArrayList.get(position).getId());
					startActivity(intent);
					
				}
			});
			
			holder.btn_signlist.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Document_Offline_List.this, Document_signlist.class);
					intent.putExtra("doc_name", searchArrayList.get(position).getTempName());
					intent.putExtra("doc_id", searchArrayList.get(position).getId());
					startActivity(intent);
					
				}
			});
			holder.btn_signupload.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String doctype = searchArrayList.get(position).getType();
					String doc_id = searchArrayList.get(position).getId();
					// Stores the tapped row's id in document_id before starting that document's
					// upload.
					document_id = doc_id;
					uploadDocuments(searchArrayList.get(position).getUserid(),searchArrayList.get(position).getCatid(),searchArrayList.get(position).getRecordid(),doctype,doc_id);
					
					
				}
			});
			

			

			return convertView;
		}

		class ViewHolder {
			TextView txtTemp_Name;
			ImageButton btn_viewdoc;
			ImageButton btn_signdoc;
			ImageButton btn_signlist;
			ImageButton btn_signupload;
		}

	}
	/**
	 * Same per-signature upload as uploadDocuments, but it walks every document in the
	 * searchResults field on one thread and reports totals to handler1.
	 */
	private void uploadAllDocuments() {
		
		 progressDialog = ProgressDialog.show(Document_Offline_List.this,
		 "Please wait", "Uploading User Signs");
		Thread thread = new Thread() {
			
			@Override
			public void run() {
				super.run();
				int flag=0;
				int signs=0, uploaded=0;
db.open();
				// Reads the searchResults field set in onResume from the background thread.
				for(int i=0;i<searchResults.size();i++){
					// flag rises by one per document and is overwritten by a document's signature
					// count, so it ends positive whenever the list had at least one document; "No
					// User Signed found !" then appears only for an empty list.
					flag++;
					document_id=searchResults.get(i).getId();
				Cursor cr = db
						.SelectDocumentSign(searchResults.get(i).getId());
				 if(cr.getCount()>0){
					 flag=cr.getCount();
					 // signs totals signature rows across all documents and is compared with
					 // uploaded in handler1 to choose between the "All" message and a count.
					 signs+=cr.getCount();
				 
				 if (cr.moveToFirst()) {
					
					do {
						
						
						String firstname = cr.getString(1).replaceAll(" ", "");
						String lastname = cr.getString(2).replaceAll(" ", "");
						
						String signimage = cr.getString(3);
						String signaturedate = cr.getString(4).replaceAll(" ",
								"");
						String url = "http://docs-server.example/api/index.php?action=document_signature&user_id="
								+ encodeParam(searchResults.get(i).getUserid()) + "&cat_id=" + encodeParam(searchResults.get(i).getCatid()) + "&title="
								+ encodeParam(searchResults.get(i).getUserid()) + "&record=" + encodeParam(searchResults.get(i).getRecordid())
								+ "&signaturedate="
								+ encodeParam(signaturedate)
								+ "&username="
								+ encodeParam(firstname
								+ lastname)
								+ "&doctype="
								+ encodeParam(searchResults.get(i).getType())
								+ "&attachmentid=" + encodeParam(searchResults.get(i).getId());

						File file = new File(path + "" + signimage);
						FileBody fileBody = new FileBody(file);
						try {
							URLEncoder.encode("title", "utf-8");
							HttpClient httpClient = new DefaultHttpClient();
							HttpPost httpost = new HttpPost(url);

							if (file.exists()) {
								MultipartEntity entity = new MultipartEntity();
								entity.addPart("item_attachment", fileBody);
								httpost.setEntity(entity);
							}

							HttpResponse response = httpClient
									.execute(httpost);
							HttpEntity resEntity = response.getEntity();

							// Only a signature the server took is marked uploaded.
							if (response.getStatusLine().getStatusCode() == 200) {
								markSignUploaded(cr.getString(0));
								uploaded++;
							}
							if (resEntity != null) {
								String responseStr = EntityUtils.toString(
										resEntity).trim();
								Log.v("res", "Response: " + responseStr);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} while (cr.moveToNext());

					
				}
			}
				// Each document's cursor is closed before the next query on the shared db.
				cr.close();
				}

				 
				 // The database stays open across the whole loop and is closed once, before the
				 // totals are sent to the main thread.
				 db.close();
				 Message msg1 = handler1.obtainMessage();
					msg1.what = flag;
					msg1.arg1 = uploaded;
					msg1.arg2 = signs;
					handler1.sendMessage(msg1);
					
				 }
			
		};
		thread.start();
	}

	/**
	 * Runs on the main thread like handler; arg2 adds the total rows, e.g. 4 rows all accepted
	 * shows "All User Signs Uploaded", 3 of 4 shows "3 User Signs Uploaded".
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (msg.what > 0) {
				// "All" only when the server took every signature; else how many it took.
				Toast.makeText(getBaseContext(), msg.arg1 == msg.arg2 ? "All User Signs Uploaded" : msg.arg1+" User Signs Uploaded",
						Toast.LENGTH_SHORT).show();
				ArrayList<SafetySearchResults> searchResults = GetSearchResults();
				lv.setAdapter(new Safety_Adapter(Document_Offline_List.this, searchResults,count));
				
			} else {
				Toast.makeText(getBaseContext(), "No User Signed found !",
						Toast.LENGTH_SHORT).show();
			}

		}
	};
	// Marks one signature, by its dsid, uploaded.
	private void markSignUploaded(String dsid) {
		// Called from the upload threads with signature-cursor column 0, so that column must hold
		// the dsid; a dsid matching no row updates nothing.
		ContentValues con_value = new ContentValues();
		con_value.put("Isupload", 1);
		db.getWritableDatabase().update("documentation_sign", con_value, "dsid=?", new String[] { dsid });
	}

	/**
	 * String.valueOf turns null into the text "null" before encoding, and spaces become "+", e.g.
	 * "a b&c" gives "a+b%26c"; UTF-8 is a charset every Java platform must support, so the
	 * fallback branch does not run in practice.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
