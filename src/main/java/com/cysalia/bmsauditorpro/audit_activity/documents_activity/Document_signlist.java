/*
 * Lists everyone who has signed one document and turns that list into a PDF that can be opened or
 * sent. onCreate reads "doc_id" and "doc_name", and fillData fills five parallel lists from the
 * database, where index i in each list describes the same signer. Export asks for a file name, and
 * createPDF builds the PDF on a worker thread, then posts 1 or 0 to handler1. handler1 runs on the
 * main thread, dismisses the progress dialog and opens the file. pdfname is shared by all of these
 * steps and by the email button, which attaches the file pdfname names only if it already exists
 * on disk.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.CustomDocumentSignList;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Document_signlist extends Activity{
	ia_Auditor db = new ia_Auditor(this, null,null,0);
	ListView lv;
	/**
	 * Parallel lists that fillData fills from cursor columns 1, 2, 4, 3 and 5. The adapter and
	 * createPDF read them by the same index, so they must always be cleared and appended together.
	 */
	private ArrayList<String> collist_fname;
	private ArrayList<String> collist_lname;
	private ArrayList<String> collist_date;
	private ArrayList<String> collist_imgname;
	private ArrayList<Integer> collist_isupload;
	Button  btnexport,btnemail;
	String docID="";
	/**
	 * Output folder for exported PDFs. The export check, the viewer and the email button rebuild
	 * this folder as "/SignPDF/", so the names must stay in step.
	 */
	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "SignPDF";
	/**
	 * Replaced with a fresh Document at the start of every export run.
	 */
	Document doc  = new Document();
	ProgressDialog progressDialog = null;
	String strdocname ="";
	/**
	 * Starts as the default name without an extension; the export dialog and the email button
	 * append ".pdf" when it is missing, so "docSignlist" becomes "docSignlist.pdf".
	 */
	String pdfname = "docSignlist";
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_document_signlist);

		collist_fname=new ArrayList<String>();
		collist_lname=new ArrayList<String>();
		collist_date=new ArrayList<String>();
		collist_imgname=new ArrayList<String>();
		collist_isupload = new ArrayList<Integer>();

		btnexport = (Button) findViewById(R.id.btnexport);
		btnemail = (Button) findViewById(R.id.btnemail);
		lv = (ListView)findViewById(R.id.documents_signlist);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			docID = extras.getString("doc_id"); 
			strdocname = extras.getString("doc_name"); 
		}
		// fillData must run before the size check below, which hides both export and email when no
		// signer was found.
		fillData();

		if (collist_fname.size()<1)
		{
			btnexport.setVisibility(View.INVISIBLE);
			btnemail.setVisibility(View.INVISIBLE);	
		}
		btnexport.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				// Every export click starts again from the default, so the dialog always offers
				// "docSignlist" rather than the last name used.
				pdfname ="docSignlist";
				LinearLayout layout = new LinearLayout(Document_signlist.this);
				layout.setOrientation(LinearLayout.VERTICAL);

				final EditText edpdfname = new EditText(Document_signlist.this);
				edpdfname.setGravity(Gravity.CENTER);
				edpdfname.setText(pdfname);
				layout.addView(edpdfname);

				AlertDialog.Builder builder = new AlertDialog.Builder(Document_signlist.this);
				builder.setTitle("PDF Name");
				builder.setView(layout);
				builder.setMessage ( "This is default pdf name. You can either use default name or Enter new Name");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						try {
							// An empty entry is refused. Otherwise ".pdf" is appended if absent,
							// so "audit" becomes "audit.pdf", and the result must pass the same
							// character pattern the signing screen uses for names.
							if (!edpdfname.getText().toString().equals(""))
							{
								pdfname = edpdfname.getText().toString();
								if(!pdfname.endsWith(".pdf")){
									pdfname = pdfname + ".pdf";
								}
								if (pdfname.matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*")){
									String myfilename = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SignPDF/"+pdfname;
									File myfile = new File(myfilename);
									// An existing file with that name is deleted first, so the
									// export writes a new file.
									if (myfile.exists())
										myfile.delete();
									// createPDF returns at once; the outcome arrives later through
									// handler1.
									createPDF();
								}
								else{
									Toast.makeText(getApplicationContext(), "Should not be special characters in PDF name !", Toast.LENGTH_SHORT).show();
								}
							}
							else
								Toast.makeText(getBaseContext(), "PDF Name is required to export.", Toast.LENGTH_SHORT).show();
						} catch (Exception ex) {
							Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.setNegativeButton("Cancel", null);
				Dialog alertDialog = builder.create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}
		});	
		btnemail.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				try{
					// If no export ran in this session, pdfname is still "docSignlist", so a PDF
					// exported earlier under the default name can still be sent.
					if(!pdfname.endsWith(".pdf")){
						pdfname = pdfname + ".pdf";
					}
					String myfilename = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SignPDF/"+pdfname;
					File sharefile = new File(myfilename);
					if(sharefile.exists()){
						// A content URI from the app's FileProvider, since a file:// URI may not
						// leave the app.
						Uri bmpUri = FileProvider.getUriForFile(Document_signlist.this, getApplicationContext().getPackageName() + ".provider", sharefile);
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_TEXT, "Please find attached user sign list in pdf format for the Document "+strdocname);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Document Signed list");
						if (bmpUri != null) {
							sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
						}
						sendIntent.setType("text/plain");
						// Lets whichever app the user picks in the chooser read the content URI.
						sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(Intent.createChooser(sendIntent, ""));
					}
					else{
						Toast.makeText(getApplicationContext(),"You need to First Export to pdf before sending email !", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception ex){
					Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}); 	
	}

	/*start pdf part*/
	/*Adding header */
	private void createPDF(){
		// The progress dialog is shown on the main thread before the worker starts, and it stays
		// up until handler1 dismisses it.
		progressDialog = ProgressDialog.show(Document_signlist.this, "Please wait", "Creating PDF");
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				// Stays 1 unless a DocumentException or IOException is caught, and is passed to
				// handler1 as msg.what.
				int result = 1;
				// a closed iText document cannot be reopened, so every export needs a fresh one
				doc = new Document();
				try {
					File filepath = new File(path);
					if (!filepath.exists()) {
						filepath.mkdirs();
					}
					Log.d("PDFCreator", "PDF Path: " + path);

					File file = new File(filepath, pdfname);
					FileOutputStream fOut = new FileOutputStream(file);
					// The writer must be attached before doc.open(), so that everything added
					// afterwards is written to fOut.
					PdfWriter.getInstance(doc, fOut);
					doc.open();

					doc.add(Chunk.NEWLINE);

					// Each block of text is a borderless one-cell table, and the tables holding
					// "\n\n" between them act as vertical spacing.
					PdfPTable tablehead = new PdfPTable(1);
					PdfPCell cellhead = new PdfPCell(new Paragraph("Document Name : "+strdocname,FontFactory.getFont("Times-Roman",18,BaseColor.BLACK)));
					cellhead.setColspan(1);
					cellhead.setBorder(0);
					cellhead.setVerticalAlignment(Element.ALIGN_CENTER);
					cellhead.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablehead.addCell(cellhead);
					doc.add(tablehead);

					PdfPTable tableaaa = new PdfPTable(1);
					PdfPCell cellaaa = new PdfPCell(new Paragraph("\n\n",FontFactory.getFont("Times-Roman",18,BaseColor.BLACK)));
					cellaaa.setColspan(1);
					cellaaa.setBorder(0);
					cellaaa.setVerticalAlignment(Element.ALIGN_CENTER);
					cellaaa.setHorizontalAlignment(Element.ALIGN_CENTER);
					tableaaa.addCell(cellaaa);
					doc.add(tableaaa);


					PdfPTable tabledc = new PdfPTable(1);
					// Repeats the confirmation text shown on the signing screen, so the printed
					// list records what each signer agreed to.
					PdfPCell celldc = new PdfPCell(new Paragraph("I confirm that this document has been developed and reviewed in consultation with all relevant and associated parties."+
							" I have read and understood the contents of the document and sought clarification and provided input where appropriate with respect to the scope of work to which this document relates.",
							FontFactory.getFont("Times-Roman",12,BaseColor.BLACK)));
					celldc.setColspan(1);
					celldc.setBorder(0);
					celldc.setVerticalAlignment(Element.ALIGN_LEFT);
					celldc.setHorizontalAlignment(Element.ALIGN_LEFT);
					tabledc.addCell(celldc);
					doc.add(tabledc);

					PdfPTable tableaa = new PdfPTable(1);
					PdfPCell cellaa = new PdfPCell(new Paragraph("\n\n",FontFactory.getFont("Times-Roman",18,BaseColor.BLACK)));
					cellaa.setColspan(1);
					cellaa.setBorder(0);
					cellaa.setVerticalAlignment(Element.ALIGN_CENTER);
					cellaa.setHorizontalAlignment(Element.ALIGN_CENTER);
					tableaa.addCell(cellaa);
					doc.add(tableaa);

					Paragraph p1 = new Paragraph("S.NO.", FontFactory.getFont("Times-Roman", 9, BaseColor.BLACK));
					p1.setAlignment(Element.ALIGN_LEFT);
					Paragraph p2 = new Paragraph("First Name", FontFactory.getFont("Times-Roman", 9, BaseColor.BLACK));
					p2.setAlignment(Element.ALIGN_LEFT);
					Paragraph p3 = new Paragraph("Last Name", FontFactory.getFont("Times-Roman", 9, BaseColor.BLACK));
					p3.setAlignment(Element.ALIGN_LEFT);
					Paragraph p4 = new Paragraph("Date", FontFactory.getFont("Times-Roman", 9, BaseColor.BLACK));
					p4.setAlignment(Element.ALIGN_RIGHT);
					Paragraph p5 = new Paragraph("Sign", FontFactory.getFont("Times-Roman", 9, BaseColor.BLACK));
					p5.setAlignment(Element.ALIGN_RIGHT);

					// The header row and the signer rows are separate tables with identical
					// widths, so their columns line up. The relative widths 0.5+1+1+1+1.5 add up
					// to 5, giving the number 10%, each name and the date 20%, and the signature
					// 30%, across 105% of the page's text width.
					PdfPTable table = new PdfPTable(5);
					table.setWidthPercentage(105); 
					table.getDefaultCell().setBorder(Rectangle.TOP);
					table.setWidths(new float[]{0.5f, 1f, 1f, 1f, 1.5f});

					PdfPCell c1 = new PdfPCell(p1);
					PdfPCell c2 = new PdfPCell(p2);
					PdfPCell c3 = new PdfPCell(p3);
					PdfPCell c4 = new PdfPCell(p4);
					PdfPCell c5 = new PdfPCell(p5);

					table.addCell(c1);
					table.addCell(c2);	
					table.addCell(c3);
					table.addCell(c4);
					table.addCell(c5);
					doc.add(table);

					/*add a row for each signature*/
					PdfPTable tablerec = new PdfPTable(5);
					tablerec.setWidthPercentage(105); 
					tablerec.setWidths(new float[]{0.5f, 1f, 1f, 1f, 1.5f});
					tablerec.getDefaultCell().setBorder(Rectangle.TOP);
					// With no signers the rows table is never added, and the PDF ends after the
					// header row.
					if (collist_fname.size()>0){
						for (int i=0;i<collist_fname.size();i++){
							// Row numbers are 1-based.
							Paragraph p14 = new Paragraph(Integer.toString(i+1),FontFactory.getFont("Times-Roman",8,BaseColor.BLACK));
							p14.setAlignment(Element.ALIGN_LEFT);

							// The image name stored by the signing screen is joined to the
							// SIGNATURE folder that screen writes to.
							String myimagepath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SIGNATURE/"+
									collist_imgname.get(i);
							ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
							Bitmap bitmap1 = BitmapFactory.decodeFile(myimagepath);
							// A missing or unreadable signature image leaves a blank Sign cell.
							if (bitmap1 == null) bitmap1 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
							// iText's Image is built from encoded image bytes, so the bitmap is
							// encoded again as PNG in memory.
							bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream1);
							Image Img = Image.getInstance(stream1.toByteArray());
							Img.setAlignment(Element.ALIGN_CENTER);
							// Every signature is drawn at 100 by 100 points, whatever the shape of
							// the pad.
							Img.scaleAbsolute(100f, 100f);
							Img.setBorder(Rectangle.TOP);

							Paragraph p11 = new Paragraph(collist_fname.get(i),FontFactory.getFont("Times-Roman",8,BaseColor.BLACK));
							p11.setAlignment(Element.ALIGN_LEFT);

							Paragraph p12 = new Paragraph(collist_lname.get(i),FontFactory.getFont("Times-Roman",8,BaseColor.BLACK));
							p12.setAlignment(Element.ALIGN_LEFT);

							Paragraph p13 = new Paragraph(collist_date.get(i),FontFactory.getFont("Times-Roman",8,BaseColor.BLACK));
							p13.setAlignment(Element.ALIGN_RIGHT);

							PdfPCell c44 = new PdfPCell(p14);
							PdfPCell c11 = new PdfPCell(p11);
							PdfPCell c22 = new PdfPCell(p12);
							PdfPCell c33 = new PdfPCell(p13);
							PdfPCell c55 = new PdfPCell(Img);

							tablerec.addCell(c44);
							tablerec.addCell(c11);	
							tablerec.addCell(c22);
							tablerec.addCell(c33);
							tablerec.addCell(c55);
						}
						doc.add(tablerec);
					}
					// Closing writes out the finished PDF; the finally block closes the document
					// again, so a document left open by an exception is closed as well.
					doc.close();
				} catch (DocumentException de) {
					Log.e("PDFCreator", "DocumentException:" + de);
					result = 0;
				} catch (IOException e) {
					Log.e("PDFCreator", "ioException:" + e);
					result = 0;
				}
				finally {
					doc.close();
				}
				// The message is bound to handler1 and carries only the result code.
				Message msg = handler1.obtainMessage();
				msg.what = result;
				handler1.sendMessage(msg);
			}
		};
		thread.start();			
	}

	/**
	 * Created without a looper argument, so it uses the looper of the thread that builds the
	 * activity, which is the main one. That lets handleMessage dismiss dialogs and start
	 * activities.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (msg.what == 1) {
				// On 1 the viewer gets a FileProvider content URI for the file just written,
				// rebuilt from the same folder and pdfname; any other value shows the failure
				// toast.
				String fpng = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SignPDF/"+pdfname;
				File file = new File(fpng);
				Uri path = FileProvider.getUriForFile(Document_signlist.this, getApplicationContext().getPackageName() + ".provider", file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			}
			else{
				Toast.makeText(getApplicationContext(), "Failed to generate Quatation", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/*end pdf part*/

	private void setDataIntoList(){
		CustomDocumentSignList adapter = new CustomDocumentSignList(this, collist_fname, collist_lname, collist_date, collist_isupload, collist_imgname);
		lv.setAdapter(adapter);
	}

	private void fillData()
	{
		// The lists are cleared first, so a repeated call rebuilds them instead of appending
		// duplicates.
		this.collist_fname.clear();
		this.collist_lname.clear();
		this.collist_date.clear();
		this.collist_imgname.clear();
		this.collist_isupload.clear();
		this.db.open();
		// The code reads column 1 as the first name, 2 as the last name, 3 as the image file name,
		// 4 as the date and 5 as the upload flag.
		Cursor cr = db.SelectAllDocumentSign(docID);
		if(cr.getCount()>0)
		{
			if (cr.moveToFirst())
			{
				do {
					this.collist_fname.add(cr.getString(1));
					this.collist_lname.add(cr.getString(2));
					this.collist_date.add(cr.getString(4));
					this.collist_imgname.add(cr.getString(3));
					this.collist_isupload.add(cr.getInt(5));
				}while(cr.moveToNext());
			}
			// The adapter is set only when rows exist; with none, the list view has no adapter and
			// shows nothing.
			setDataIntoList();
		}
		// The cursor is released before the helper is closed.
		cr.deactivate();
		cr.close();
		db.close();
	}

}
