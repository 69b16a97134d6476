/*
 * Displays a remote PDF through a web viewer page and, when the download button is pressed, saves
 * the raw file under a "bmsdocs" folder on external storage and records it in the local document
 * database. The intent extras fill the document fields. A background thread creates the target
 * file and passes the unwrapped URL to Downloader.DownloadFile, then posts 1 or 0 to a main-thread
 * handler. The handler does the database insert only on 1, skipping it when the attachment id is
 * already stored. No progress dialog is shown.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.io.File;
import java.io.IOException;

public class WebView_onlinePDF extends Activity {
	WebView webView ;
	String URL="", doc_category="", doc_name="", doc_path="", doc_attachmentid="", doc_catid="", doc_recordid="", 
			doc_type="", doc_userid="",doc_path0="", doc_path1="", doc_path2="", doc_path3="";
	
	ImageButton btndown;
	String extStorageDirectory;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view_online_pdf);
        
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
        
		// The PDF is shown through the Google Docs viewer
		String newUrl = "https://docs.google.com/viewer?url="+URL;
		
		// The viewer URL is what is displayed, but the download uses the plain URL field.
		startWebView(newUrl);
		
		// The trailing slash lets the handler append "bmsdocs/" to build the stored folder path.
		extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		
		btndown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				download_PDF();
			}
		});
        
    }
	
	private void download_PDF(){
		Thread thread = new Thread(){
        	@Override
			public void run() {
        		super.run();
        			
        			File pdfFolder = new File(extStorageDirectory, "bmsdocs");
        			pdfFolder.mkdir();
        			File pdfFile = new File(pdfFolder, doc_name);
        			boolean saved = false;
     
        			// A doc_name that resolves outside bmsdocs, such as "../x.pdf", skips the
        			// download and leaves saved false.
        			if (isInsideFolder(pdfFolder, pdfFile)) {
        				try {
							// createNewFile does nothing if the file already exists; a failure
							// here is only printed and the download is still attempted.
							pdfFile.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}

						// The message sent below depends only on this boolean result.
						saved = Downloader.DownloadFile(URL,pdfFile);
        			}
        			
        			// The database step runs only when this download wrote the file.
        			Message msg = handler.obtainMessage();
					msg.what = saved ? 1 : 0;
					handler.sendMessage(msg);
        		
			}
		};
		
		thread.start();
	}
	
	/**
	 * Canonical paths resolve ".." and links; the appended separator stops a sibling folder such
	 * as "bmsdocs2" from passing the prefix test.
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
        	
        	// Keeps every navigation, including links inside the viewer, in this WebView.
        	public boolean shouldOverrideUrlLoading(WebView view, String url){
        		view.loadUrl(url);
        		return true;
        	}
        	
        	@Override
        	public void onLoadResource(WebView view, String url) {

        	}
    	  	public void onPageFinished(WebView view, String url) {
    	  	} 
        });
        
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl(URL);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created as a field, so messages are handled on the main thread, where the Toast can be
	 * shown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			int what = msg.what;
			
			try {
				if(what == 1){
					ia_Auditor db = new ia_Auditor(WebView_onlinePDF.this, null, null, 0);
					db.open();
					
					 // An existing row for this attachment id means only a message is shown and
					 // nothing is inserted.
					 Cursor c = db.selectOffline_documentations(doc_attachmentid);
					 
					 if (c.getCount() > 0){
						 Toast.makeText(getBaseContext(), "Document already Downloaded !",Toast.LENGTH_SHORT).show();
					 }else{
						 // doc_path holds up to four paths separated by "#####"
						 String[] strpath = doc_path.split("#####");
						 // For example, "a#####b#####c" fills doc_path0 to doc_path2, leaving
						 // doc_path3 at its previous value; parts after the fourth are ignored.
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
						 // The folder recorded is the one download_PDF saved into.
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
