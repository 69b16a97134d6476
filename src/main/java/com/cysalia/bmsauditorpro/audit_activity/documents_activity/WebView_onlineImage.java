/*
 * Displays a remote image in a WebView and, when the download button is pressed, saves it as a PNG
 * under a "bmsdocs" folder on external storage, then records it in the local document database.
 * onCreate copies the document details from the intent extras into fields. A background thread
 * fetches and saves the image, then posts 1 (saved) or 0 to the main-thread handler. The handler
 * closes the progress dialog and, only on 1, inserts a database row unless one already exists for
 * the attachment id. Page loading and downloading share the one progressDialog field.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WebView_onlineImage extends Activity {
	WebView webView ;
	/**
	 * Bundle.getString returns null for an absent key, so when extras exist these fields can
	 * become null rather than keep their "" defaults; doc_path0 to doc_path3 are filled later by
	 * the handler.
	 */
	String URL="", doc_category="", doc_name="", doc_path="", doc_attachmentid="", doc_catid="", doc_recordid="", 
			doc_type="", doc_userid="",doc_path0="", doc_path1="", doc_path2="", doc_path3="";
	/**
	 * Shared by the page-load callbacks and the download; set to null after a page finishes so the
	 * next load can create a new dialog.
	 */
	ProgressDialog progressDialog;
	ImageButton btndown;
	String extStorageDirectory;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view_online_image);
        
        webView = (WebView)findViewById(R.id.webView1);
        btndown = (ImageButton)findViewById(R.id.btn_download);
        
        Bundle extras = getIntent().getExtras();
		if(extras != null){
			URL = extras.getString("doc_url");
			doc_category = extras.getString("doc_category");
			doc_name = extras.getString("doc_name");
			doc_path = extras.getString("doc_path");
			doc_attachmentid = extras.getString("doc_attachmentid");
			doc_catid = extras.getString("doc_catid");
			doc_recordid = extras.getString("doc_recordid");
			doc_type = extras.getString("doc_type");
			doc_userid = extras.getString("doc_userid");
		}
        
		startWebView(URL);
		
		// The trailing slash lets the handler append "bmsdocs/" to build the folder path it
		// stores.
		extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		
		btndown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				download_Image();
				
			}
		});
        
    }
	
	private void download_Image(){
		// Shown on the UI thread before the worker starts; this replaces whatever dialog the field
		// held, and the handler dismisses it.
		progressDialog = ProgressDialog.show(WebView_onlineImage.this,"","Downloading...");
		
		Thread thread = new Thread(){
        	@Override
			public void run() {
        		super.run();
        		int sampleSize = 0;
        		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        		bmpFactoryOptions.inJustDecodeBounds = true;
        		bmpFactoryOptions.inSampleSize = sampleSize;
        		boolean saved = false;
        			try {
        				URL url = new URL(URL);
        				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        				connection.setDoInput(true);
        				connection.connect();
        				InputStream inp = connection.getInputStream();
        					 // If the stream cannot be decoded, bm is null, so SavenewImage
        					 // throws; the catch-all below keeps saved false and the message is
        					 // still sent.
        					 Bitmap bm = BitmapFactory.decodeStream(inp);
        					 saved = SavenewImage(bm, doc_name);
						
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
        			
        			// Sent after the try block so the dialog closes on success and on failure
        			// alike. The handler's database step runs only when this download wrote the file.
        			Message msg = handler.obtainMessage();
					msg.what = saved ? 1 : 0;
					handler.sendMessage(msg);
        		
			}
		};
		
		thread.start();
	}
	
	/**
	 * Re-encodes the decoded bitmap as PNG under the given name, whatever format the server sent.
	 * The quality argument has no effect on PNG. Returns whether the file was written.
	 */
	private boolean SavenewImage(Bitmap bm, String filename) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] data = bos.toByteArray();
		System.out.println("byte array:"+data);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File imagesFolder = new File(extStorageDirectory, "bmsdocs");
			imagesFolder.mkdir();
			File image = new File(imagesFolder, filename);
			// doc_name comes from the intent, so a name such as "../x.png" resolves outside
			// bmsdocs and is refused before anything is written.
			if (!isInsideFolder(imagesFolder, image)) {
				return false;
			}
			// Any existing file of the same name is deleted so the new bytes replace it.
			while(image.exists()){
				image.delete();
				image = new File(imagesFolder, filename);
			}
			
			Uri uriSavedImage = Uri.fromFile(image);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
			try {
				OutputStream imageFileOS;
				imageFileOS = getContentResolver().openOutputStream(uriSavedImage);
				imageFileOS.write(data);
				imageFileOS.flush();
				imageFileOS.close();
				// true is reached only after write, flush and close all succeed; any IOException
				// falls through to false.
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
	}

	/**
	 * Compares canonical paths, which resolves ".." and symbolic links. The appended separator
	 * keeps a sibling such as "/sdcard/bmsdocs2/a.png" from matching the prefix "/sdcard/bmsdocs".
	 */
	private boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void startWebView(String URL){
		
        webView.setWebViewClient(new WebViewClient(){
        	
        	// Loads every navigation in this WebView instead of handing it to another app.
        	public boolean shouldOverrideUrlLoading(WebView view, String url){
        		view.loadUrl(url);
        		return true;
        	}
        	
        	@Override
        	public void onLoadResource(WebView view, String url) {
        		// Many resources load per page, so the dialog is created only when none exists,
        		// giving one dialog per page load.
        		if (progressDialog == null){
        			progressDialog = new ProgressDialog(WebView_onlineImage.this);
        			progressDialog.setMessage("Loading...");
        			progressDialog.show();
        	  	}
        	}
    	  	public void onPageFinished(WebView view, String url) {
        		try{
	        		// progressDialog can be null here, for example when the download handler
	        		// already dismissed it or no resource was loaded; the resulting exception is
	        		// caught and printed.
	        		if (progressDialog.isShowing()) {
	        			progressDialog.dismiss();
	        			progressDialog = null;
	          	  	}
        		}catch(Exception exception){
        			exception.printStackTrace();
        		}
    	  	} 
        });
        
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl(URL);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and leaves the activity only when there
		// is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created as a field, so it is bound to the main thread's looper; handleMessage therefore runs
	 * on the UI thread, where the dialog and Toast may be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed for both outcomes so a failed download does not leave the dialog up.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			int what = msg.what;
			
			try {
				if(what == 1){
					ia_Auditor db = new ia_Auditor(WebView_onlineImage.this, null, null, 0);
					db.open();
					
					 // A row with the same attachment id means the document was already recorded,
					 // so only a message is shown.
					 Cursor c = db.selectOffline_documentations(doc_attachmentid);
					 
					 if (c.getCount() > 0){
						 Toast.makeText(getBaseContext(), "Document already Downloaded !",Toast.LENGTH_SHORT).show();
					 }else{
						 // doc_path holds up to four paths separated by "#####"
						 String[] strpath = doc_path.split("#####");
						 // For example, "a#####b" sets doc_path0 to "a" and doc_path1 to "b",
						 // while doc_path2 and doc_path3 keep their previous values; parts after
						 // the fourth are ignored.
						 for (int i = 0; i < strpath.length; i++) {
								if(i==0){
									doc_path0 = strpath[i];
								}else if(i==1){
									doc_path1 = strpath[i];
								}else if(i==2){
									doc_path2 = strpath[i];
								}else if(i==3){
									doc_path3 = strpath[i];
								}
						}
						 // The stored folder is the same extStorageDirectory + "bmsdocs/" that
						 // SavenewImage wrote into.
						 db.insertOffline_documentation(doc_category, doc_name, extStorageDirectory+"bmsdocs/", doc_path0, doc_path1, doc_path2, doc_path3, 
								 						doc_attachmentid, doc_type, doc_catid, doc_recordid, doc_userid);
					 }
					 
					 c.close();
					 db.close();
				}
			} catch (Exception e) {
			}
		}
	};
}
