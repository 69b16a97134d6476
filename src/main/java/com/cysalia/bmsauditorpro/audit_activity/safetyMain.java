/*
 * Lists the templates of one category from the local ia_Auditor database and lets the user re-sort
 * them by type or by name, add one, open one, delete one or upload one to a remote private
 * library. An upload runs in stages. A dialog collects the library name and login, generateXMLFile
 * turns the template's questions into XML, and convertStringToDocument writes that XML to
 * tempfile.xml under path. uploadLibrary then posts the file on a worker thread, and handler picks
 * up the reply on the main thread. The stages share state through the fields idd, unique_id,
 * strresult and cat_id, so their order matters.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlSerializer;

public class safetyMain extends Activity {
	ImageButton plus;
	TextView txt_type,txt_name, txt_title;
	
	/**
	 * idd holds the template id of the last row that was tapped, edited or uploaded. handler
	 * writes the server's unique id against it, so idd must be set before uploadLibrary starts.
	 */
	String id,idd,unique_id="";
	/**
	 * Shared cursor that each of the three query methods reassigns.
	 */
	Cursor c;
	ListView lv;
	ImageButton edit;
	Safety_Adapter hold;
	 String Cat_Name;
	   ProgressDialog progressDialog = null;
	String cat_id;
	 int count=1;
	/**
	 * Toggled by the edit button and read only when getView inflates a new row, which is why
	 * adptcall rebuilds the adapter after the toggle.
	 */
	boolean is_editmode=false;
	/**
	 * A single helper for the list queries and the upload reply; each user opens it before its
	 * work and closes it after.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	/**
	 * Written by the upload worker thread and read by handler on the main thread once the message
	 * arrives.
	 */
	String strresult="";
	Document doc;
	/**
	 * Folder on external storage for the exported template; the same tempfile.xml name is used
	 * when writing the file and when posting it.
	 */
	String path =Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/DroidTextPDF/";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_safety_main);
		txt_title=(TextView)findViewById(R.id.TextView1);
		txt_type=(TextView)findViewById(R.id.type);
		txt_name=(TextView)findViewById(R.id.temp_name);

		// The starting intent must carry cat_id and cat_name; every query and every launched add_S
		// screen is scoped by cat_id.
		Bundle extras = getIntent().getExtras();
		cat_id = extras.getString("cat_id");	
		Cat_Name=extras.getString("cat_name");
		txt_title.setText(Cat_Name);
		   lv = (ListView) findViewById(R.id.Temp_list);
		   plus = (ImageButton) findViewById(R.id.Plus);
		   edit = (ImageButton) findViewById(R.id.button1);
		   // The first listing uses the default query order; the two header taps below swap in
		   // other orders.
		   ArrayList<SafetySearchResults> searchResults = GetSearchResults();
		   lv.setAdapter(new Safety_Adapter(this, searchResults,count));
		   
		   // Reloads the list in type order and swaps the highlighted and plain styles between the
		   // two header labels.
		   txt_type.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArrayList<SafetySearchResults> searchResults = GetSearchResultsType();
					  lv.setAdapter(new Safety_Adapter(safetyMain.this, searchResults,count));
					  txt_type.setBackgroundResource(R.drawable.manage_template_type_button);
					  txt_type.setTextColor(Color.WHITE);
					  txt_name.setBackgroundResource(R.drawable.manage_template_button_templatename);
					  txt_name.setTextColor(Color.BLACK);
				}
			});
		   
		   // Mirror of the type header: reloads in name order and moves the highlight to the name
		   // label.
		   txt_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArrayList<SafetySearchResults> searchResults = GetSearchResultsName();
					 lv.setAdapter(new Safety_Adapter(safetyMain.this, searchResults,count));
					 txt_name.setBackgroundResource(R.drawable.manage_template_type_button);
					 txt_name.setTextColor(Color.WHITE);
					 txt_type.setBackgroundResource(R.drawable.manage_template_button_templatename);
					  txt_type.setTextColor(Color.BLACK);
				}
			});
		   
		   // Opens add_S for a new template (empty id and Edit_Mode). finish() drops this screen,
		   // so onCreate builds the list again when it is next started.
		   plus.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
				
					Intent i=new Intent(safetyMain.this, add_S.class);
					i.putExtra("id", "");
					i.putExtra("cat_id", cat_id);
					 i.putExtra("cat_name", Cat_Name);	
					 i.putExtra("Edit_Mode", "");
					startActivity(i);
					finish();
				}
			});
		   edit.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
				// Flips the flag, then rebuilds the adapter so rows are inflated again and pick up
				// the new delete-button visibility. adptcall reloads in the default order, so any
				// type or name sort is lost.
				is_editmode= ! is_editmode;
				adptcall();
				}
			});
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
					
	              // A row tap opens the template in add_S with Edit_Mode "Null". getOk carries the
	              // template_id column set by the query methods. Unlike the plus and edit buttons,
	              // this screen stays open underneath.
	              public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	              {
	            	  
	            	  Object o = lv.getItemAtPosition(position);
	            	  SafetySearchResults fullObject = (SafetySearchResults)o;
	            	  idd = fullObject.getOk();
	            	  unique_id=fullObject.getUnqId();
	            	  String abc= idd;
	            	
	            	 Intent i=new Intent(safetyMain.this,add_S.class);
	            	    i.putExtra("cat_id",cat_id);
	 					i.putExtra("cat_name", Cat_Name);
	 					i.putExtra("id",idd);
		 					
		 				i.putExtra("Edit_Mode","Null");
		 						startActivity(i);
		 					
	            	  }
				  });
		
	}
	
	 /**
	  * Builds the request URL from the arguments, URL-encoding the text fields but not tempid or
	  * cat_id. It then posts tempfile.xml as the multipart part xml_file on a new thread. The
	  * reply body, or the exception message on failure, goes into strresult. Message 1 is then
	  * sent in every case so the dialog gets dismissed.
	  */
	 private void uploadLibrary(final String name,final String uname1,final String pass1,final String temp_name,
				final String temp_type,final String footer,final String note,final String legalclauses,final String tempid)
		{
			// Shown on the main thread before the worker starts; only handler dismisses it.
			progressDialog = ProgressDialog.show(this, "",
  			        "Uploading template in Private Library");
			 Thread t = new Thread() {
			        public void run() {
			            super.run();
			        	try {
							
			        		 HttpClient httpClient = new DefaultHttpClient();
			                 
							 String api_url="http://templates.example/api/index.php?action=privatelibtemplate&libname="+URLEncoder.encode(name, "UTF-8")
									 +"&username="+URLEncoder.encode(uname1, "UTF-8")+"&password="+URLEncoder.encode(pass1, "UTF-8")+"&template_unique_id="+tempid+"&temp_name="+URLEncoder.encode(temp_name, "UTF-8")+
									 "&temp_type="+URLEncoder.encode(temp_type, "UTF-8")+"&temp_industry=&temp_notes="+URLEncoder.encode(note, "UTF-8")+"&show_footer="+URLEncoder.encode(footer, "UTF-8")+
									 "&temp_legalclauses="+URLEncoder.encode(legalclauses, "UTF-8")+"&actiontype=add&category_id="+cat_id;
							 
							     	// The file must already have been written by
							     	// convertStringToDocument, which the Upload button does just
							     	// before calling this method.
							     	File file=new File(path+"tempfile.xml");
							     	final FileBody fileBody = new FileBody(file);
						        	final HttpPost httpost = new HttpPost(api_url);
						        	MultipartEntity entity = new MultipartEntity();
						        	entity.addPart("xml_file", fileBody);
						        	httpost.setEntity(entity);

									HttpResponse response = httpClient.execute(httpost);
								HttpEntity resEntity = response.getEntity();

								// When the response has no entity, strresult keeps whatever it
								// held before.
								if (resEntity != null) {

									strresult = EntityUtils.toString(resEntity).trim();

								}
							} catch (ClientProtocolException e) {

								
								e.printStackTrace();
								strresult = e.getMessage();
							} catch (IOException e) {

								
								e.printStackTrace();
								strresult = e.getMessage();
							}
						
			        	catch(Exception e)
			        	{
			        		e.printStackTrace();
			        		strresult = e.getMessage();
			        	}
			        	// Posting through handler moves the result handling back to the main
			        	// thread, where the toasts and database update run.
			        	Message msg = handler.obtainMessage();
			            msg.what = 1;
			            
			            handler.sendMessage(msg);
			           
			              
			        	
			        }
			 };
			        t.start();

		}
		
		/**
		 * The handler is created with the activity on the main thread, so handleMessage runs
		 * there. It expects a JSON reply whose "error" value reports success and carries the new
		 * unique id.
		 */
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (msg.what == 1) {
					// An empty reply only dismisses the dialog; nothing is shown.
					if (!strresult.equals("")) {

						try {

							JSONObject jsonObject = new JSONObject(strresult
									.toString());
							// On success the id follows the marker: "Success
							// template_unique_id=42" splits into "Success " and "42", and 42 is
							// stored for the template in idd. A reply that is not JSON, such as an
							// exception message, throws and is only printed.
							String s = jsonObject.getString("error");
							if (s.contains("Success")) {
								
								String[] splitarray = s.split("template_unique_id=");
								String temp_id=splitarray[1];
								db.open();
								db.UpdateTemplateUniqueID(idd, temp_id);
								
								db.close();
								Toast.makeText(getBaseContext(),
											"Template Uploaded Successfully",
														Toast.LENGTH_SHORT).show();							
								
								
							}else
							{
								// Any other "error" text from the server is shown to the user as
								// it is.
								Toast.makeText(getBaseContext(),
										s, Toast.LENGTH_SHORT).show();
							}
													
						} 
						 catch (Exception e) {

							 e.printStackTrace();
						}
					}
				}

			}

		};
	/**
	 * Rebuilds the list from GetSearchResults so that newly inflated rows read the current
	 * is_editmode.
	 */
	protected void adptcall() {

		 lv.setAdapter(new Safety_Adapter(this, GetSearchResults(),count));
		
	}
	 /**
	  * Binds each SafetySearchResults to a row with edit, upload, delete-toggle and delete
	  * buttons. It keeps the given list by reference, so a delete removes the entry from the list
	  * that was passed in.
	  */
	 public class Safety_Adapter extends BaseAdapter 
	 {
		boolean editmode=false; 
		add_S del = new add_S();
		int c;
		Context context;
		 private final ArrayList<SafetySearchResults> searchArrayList;
	        private LayoutInflater mInflater;
	        
	        public Safety_Adapter(Context context, ArrayList<SafetySearchResults> results, int count) {
	            searchArrayList = results;
	            mInflater = LayoutInflater.from(context);
	            c=count;
	            this.context = context;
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
	            // The row position doubles as the item id; the template id travels in getOk
	            // instead.
	            return position;
	        }

		@Override
	        public View getView(final int position, View convertView, ViewGroup parent) {
	           final ViewHolder holder;
	            // Row buttons are made non-focusable; a focusable child in a ListView row stops
	            // the row itself from receiving onItemClick.
	            if (convertView == null) {
	                // Get new view
	                convertView = mInflater.inflate(R.layout.safety_temp_name, null);
	                holder = new ViewHolder();
	                holder.txtType = (TextView) convertView.findViewById(R.id.type);
	                holder.txtTemp_Name = (TextView) convertView.findViewById(R.id.temp_name);
	                holder.delete = (ImageButton) convertView.findViewById(R.id.symbol);
	                holder.delete.setFocusable(false);
	                holder.bt_delete=(ImageButton) convertView.findViewById(R.id.edit_Delete);
	                // Visibility is set only when a row is inflated; a recycled row keeps the
	                // value it had when it was created.
	                holder.bt_delete.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
	              
	                holder.edit = (ImageButton) convertView.findViewById(R.id.edit);
	                holder.edit.setFocusable(false);
	                
	                holder.upload = (ImageButton) convertView.findViewById(R.id.upload);
	                holder.upload.setFocusable(false);
	                convertView.setTag(holder);
	            } else 
	            {
	                
	                holder = (ViewHolder) convertView.getTag();
	            }
	            // txtType shows getType, which the query methods fill from the name column, and
	            // txtTemp_Name shows getTempName, filled from type_id.
	            holder.txtType.setText(searchArrayList.get(position).getType());
	            holder.txtTemp_Name.setText(searchArrayList.get(position).getTempName());

	            // Listeners are attached again on every bind so that they capture this row's
	            // current position instead of that of a recycled row.
	            holder.edit.setOnClickListener(new View.OnClickListener() {
	            	
	            	public void onClick(View v) 
	            	{
	            		NextActCall(position);
	            	}

					// Opens add_S in "Edit_Mode" for the template at this position and closes this
					// screen.
					private void NextActCall(int newposition) {
						int mypos=newposition;	
							Object o = lv.getItemAtPosition(mypos);
			            	  SafetySearchResults fullObject = (SafetySearchResults)o;
			            	  idd = fullObject.getOk();
			          	    Intent intent=new Intent(safetyMain.this,add_S.class);
			             	    intent.putExtra("id",idd);
			             	    intent.putExtra("cat_id",cat_id);
			         			intent.putExtra("cat_name", Cat_Name);
			         			intent.putExtra("Edit_Mode","Edit_Mode");
			         				startActivity(intent);
		             				finish();						
					}
	             });
	            
		         /*----------------------------------UPLOAD-------------------------*/
		            holder.upload.setOnClickListener(new View.OnClickListener() {
		            	
		            	public void onClick(View v)
		            	{
		            		
		            		// name comes from getType (the name column) and type from getTempName
		            		// (type_id), with spaces removed, so "Fire Safety" becomes
		            		// "FireSafety". They are sent as temp_name and temp_type.
		            		final String name = searchArrayList.get(position).getType().toString().replace(" ", "");
		            		
		            		final String type = searchArrayList.get(position).getTempName().toString().replace(" ", "");
		            		// Footer, notes and legal clauses default to "" when null and also
		            		// lose their spaces before being sent.
		            		String showfooter_str="";
		            		if((searchArrayList.get(position).getshowFooter())!=null)
		            		{
		            			 showfooter_str = searchArrayList.get(position).getshowFooter().toString().replace(" ", "");;
		            		}
		            		String note_str="";
		            		if((searchArrayList.get(position)).getNotes()!=null)
		            		{
		            			
		            			 note_str = searchArrayList.get(position).getNotes().toString().replace(" ", "");
		            		}
		            		String legalclauses_str="";
		            		// getNotess carries the show_legal column, so it fills
		            		// temp_legalclauses.
		            		if((searchArrayList.get(position)).getNotess()!=null)
		            		{
		            			legalclauses_str = searchArrayList.get(position).getNotess().toString().replace(" ", "");
		            		}
		            		
		    				 final String ffooter=showfooter_str;
		    				 final String fnote=note_str;
		    				 final String flegalclauses=legalclauses_str;
		            		AlertDialog.Builder builder = new AlertDialog.Builder(safetyMain.this);
		            		 LayoutInflater inflater = getLayoutInflater();
		            		    View dialoglayout = inflater.inflate(R.layout.upload_privatelib, null);
		            		    final EditText etlibname=(EditText) dialoglayout.findViewById(R.id.upload_edit_libname);
		            		    final EditText etuname=(EditText) dialoglayout.findViewById(R.id.upload_edit_username);
		            		    final EditText etpass=(EditText) dialoglayout.findViewById(R.id.upload_edit_password);
		            		    builder.setView(dialoglayout);
		            		 
		        				// Order matters here: remove the old export, make sure the folder
		        				// exists, build the XML, write the file and only then start the
		        				// upload. A non-numeric id or a failed XML build throws and ends
		        				// up in the toast below; failures inside the worker thread go
		        				// through handler instead.
		        				builder.setPositiveButton("Upload", new DialogInterface.OnClickListener() { 
					      	           
		        					public void onClick(DialogInterface dialogInterface, int i)
					      	            {
		        						
		        						
		        						try
		        						{
		        							int mypos=position;	
											Object o = lv.getItemAtPosition(mypos);
					            	  		SafetySearchResults fullObject = (SafetySearchResults)o;
					            	  		idd = fullObject.getOk();
					            	  		unique_id=fullObject.getUnqId();
					            	  		// Despite its name, dir is the export file itself;
					            	  		// mkdirs on its parent creates the DroidTextPDF folder
					            	  		// when it is missing.
					            	  		File dir=new File(path+"tempfile.xml");
			        						if(dir.exists())
			        						{
			        							dir.delete();
			        						}
			        						dir.getParentFile().mkdirs();
					            	  		String str=generateXMLFile(Integer.parseInt(idd));
					            	  		convertStringToDocument(str);
					            	 			
					            	 			
					            	 	uploadLibrary(etlibname.getText().toString(),etuname.getText().toString(),
					            	 			etpass.getText().toString(),name,type,ffooter,fnote,flegalclauses,unique_id);
		        						}
		        						catch(Exception ex)
		        						{
		        							
		        							Toast.makeText(getBaseContext(),"Error: "+ex.getMessage(),Toast.LENGTH_SHORT).show();
		        						}
		        						
					      	            }
					      	          });
					      	             
		        				// A null listener makes Cancel just close the dialog.
		        				builder.setNegativeButton("Cancel", null);
					      	 
					      	final AlertDialog alertDialog = builder.create();
					      	 
					      	// Stops a stray touch outside the dialog from discarding the typed
					      	// library name and login.
					      	alertDialog.setCanceledOnTouchOutside(false);
					      	alertDialog.show();

		            	}
		            });
	            // Deletion takes two steps: this button only shows or hides the row's delete
	            // button, which does the actual removal.
	            holder.bt_delete.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{		
						if (holder.delete.getVisibility() == View.GONE) 
						{
							
							holder.delete.setVisibility(View.VISIBLE);
						}
						else 
						{							
							holder.delete.setVisibility(View.GONE);
						}
					}
					});
	            	 // Deletes the template row by its id, removes the entry at the bound position
	            	 // and refreshes the list. Because notifyDataSetChanged rebinds the rows, the
	            	 // remaining rows capture their new positions.
	            	 holder.delete.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
							{
  							    String id = searchArrayList.get(position).getOk();
  							  ia_Auditor db = new ia_Auditor(context, null, null, 0);
				 				    db.deleteRow(id);
			  						searchArrayList.remove(position);
			  						
			  						notifyDataSetChanged();
			  						holder.delete.setVisibility(View.GONE);
							}
						}	
	            		});
	          
	            	 return convertView;
	        }
	                   
	              /**
	               * Stores the flag and asks the list to redraw.
	               */
	              public void setEditMode(boolean value)
				{
					editmode=value;
					notifyDataSetChanged();
				}

				class ViewHolder {

	            TextView txtPhone;
	            TextView txtType;
	            TextView txtTemp_Name;
	            ImageButton delete,edit,bt_delete,upload;
	     
	        }
	    }  
	 /**
	  * Loads the templates of cat_id in the default query order. Column indexes are looked up
	  * once, and getColumnIndexOrThrow throws if a column is missing. Columns map across on
	  * purpose: name goes to setType, type_id to setTempName, show_legal to setNotess, and
	  * template_id to both setElement and setOk. An empty cursor gives an empty list.
	  */
	 private ArrayList<SafetySearchResults> GetSearchResults() 
	 {
         ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
         SafetySearchResults sr = null;
	  db.open();   
         c =  db.SelectTemplateMaster(cat_id);
          int type=c.getColumnIndexOrThrow("type_id");
                 int name=c.getColumnIndexOrThrow("name");
                 int elem=c.getColumnIndexOrThrow("template_id");
                 int note=c.getColumnIndexOrThrow("notes");
                 int noo=c.getColumnIndexOrThrow("show_footer");
                 int no=c.getColumnIndexOrThrow("show_legal");
                 int u_id=c.getColumnIndexOrThrow("template_unique_id");
     		while (c.moveToNext()) 
                 {
     			
                   sr = new SafetySearchResults();
                   sr.setType(c.getString(name));
                   sr.setTempName(c.getString(type));
                    sr.setElement(c.getString(elem));                 
                     sr.setShowFooter(c.getString(noo));
                     sr.setNotes(c.getString(note));
                     sr.setNotess(c.getString(no));
                     // A null or empty unique id is stored as "", so callers can send it without a
                     // null check.
                     if(c.getString(u_id)==null || (c.getString(u_id)).equals(""))
                     			{sr.setUnqId("");}
                     else
                     	{sr.setUnqId(c.getString(u_id));}
                   
                    
                    // The id field is overwritten on each row, so it ends up holding the last
                    // row's template_id.
                    id=c.getString(elem);
                    String abc=(id);
                    sr.setOk(id);
                     
                    results.add(sr);
                 }
     		if (db != null) 
     		{
                  db.close();
                  
              }
              return results;
	 }
	 
	 
	 /**
	  * Same row mapping as GetSearchResults; only the query differs, so the order comes from
	  * SelectTemplateMasterbyType.
	  */
	 private ArrayList<SafetySearchResults> GetSearchResultsType() 
	 {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

        
        SafetySearchResults sr = null;
                db.open();
                
               c =  db.SelectTemplateMasterbyType(cat_id);
               int type=c.getColumnIndexOrThrow("type_id");
               int name=c.getColumnIndexOrThrow("name");
               int elem=c.getColumnIndexOrThrow("template_id");
               int note=c.getColumnIndexOrThrow("notes");
               int noo=c.getColumnIndexOrThrow("show_footer");
               int no=c.getColumnIndexOrThrow("show_legal");
               int u_id=c.getColumnIndexOrThrow("template_unique_id");
      		while (c.moveToNext()) 
               {
      			
                  sr = new SafetySearchResults();
                  sr.setType(c.getString(name));
                  sr.setTempName(c.getString(type));
                   sr.setElement(c.getString(elem));                 
                    sr.setShowFooter(c.getString(noo));
                    sr.setNotes(c.getString(note));
                    sr.setNotess(c.getString(no));
                    if(c.getString(u_id)==null || (c.getString(u_id)).equals(""))
                		{sr.setUnqId("");}
		           else
		           {
		        	sr.setUnqId(c.getString(u_id));
		           }
                   
                   id=c.getString(elem);
                   String abc=(id);
                   sr.setOk(id);
                    
                   results.add(sr);
                }
      		if (db != null) 
             {
                 db.close();
                 
             } 
              return results;
	 }
	 
	 /**
	  * Same row mapping again, with the order coming from SelectTemplateMasterbyName.
	  */
	 private ArrayList<SafetySearchResults> GetSearchResultsName() 
	 {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

        
        SafetySearchResults sr = null;
                db.open();
                
               c =  db.SelectTemplateMasterbyName(cat_id);
               int type=c.getColumnIndexOrThrow("type_id");
               int name=c.getColumnIndexOrThrow("name");
               int elem=c.getColumnIndexOrThrow("template_id");
               int note=c.getColumnIndexOrThrow("notes");
               int noo=c.getColumnIndexOrThrow("show_footer");
               int no=c.getColumnIndexOrThrow("show_legal");
               int u_id=c.getColumnIndexOrThrow("template_unique_id");
      		while (c.moveToNext()) 
               {
      			
                  sr = new SafetySearchResults();
                  sr.setType(c.getString(name));
                  sr.setTempName(c.getString(type));
                   sr.setElement(c.getString(elem));                 
                    sr.setShowFooter(c.getString(noo));
                    sr.setNotes(c.getString(note));
                    sr.setNotess(c.getString(no));
                    if(c.getString(u_id)==null || (c.getString(u_id)).equals(""))
                		{sr.setUnqId("");}
		           else
		           {
		        	sr.setUnqId(c.getString(u_id));
		           }
                  
                   id=c.getString(elem);
                   String abc=(id);
                   sr.setOk(id);
                    
                   results.add(sr);
                }
      		if (db != null) 
             {
                 db.close();
                 
             } 
              return results;
	 }
	 /**
	  * Serialises one template as data, then templateid and category_id, then templatequestions.
	  * Each question gets a questions element holding question, questiontype, srno, answers and
	  * longanswers. Any failure is wrapped in a RuntimeException, which the Upload button's catch
	  * turns into a toast.
	  */
	 private String generateXMLFile(int templateid) {

			String val = null, val1;
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			ia_Auditor db = new ia_Auditor(this, null, null, 0);
			db.open();

			try {
				String val4, val5, val6, val7, val8, val9;
				Cursor crtemp = db.SelectTempQstnAll(Integer
						.toString(templateid));
				serializer.setOutput(writer);
				serializer.startDocument("UTF-8", true);

				serializer.startTag("", "data");

				serializer.startTag("", "templateid");
				serializer.text(Integer.toString(templateid));
				serializer.endTag("", "templateid");

				serializer.startTag("", "category_id");
				serializer.text(cat_id);
				serializer.endTag("", "category_id");
				
				serializer.startTag("", "templatequestions");

				for (int i = 0; i < crtemp.getCount(); i++) {
					crtemp.moveToPosition(i);
					// answer_type_ref is the key used to look up this question's short or long
					// answers.
					val = crtemp.getString(crtemp
							.getColumnIndex("answer_type_ref"));

					serializer.startTag("", "questions");

					serializer.startTag("", "question");
					val1 = crtemp.getString(crtemp
							.getColumnIndex("description"));
					serializer.text(val1);
					serializer.endTag("", "question");

					serializer.startTag("", "questiontype");
					String val2 = crtemp.getString(crtemp
							.getColumnIndex("question_type"));
					// The stored question type is written through setQtype, so the code in the
					// file can differ from the one in the database.
					serializer.text(setQtype(val2));
					serializer.endTag("", "questiontype");
					serializer.startTag("", "srno");
					val5 = crtemp.getString(crtemp.getColumnIndex("sr_no"));
					serializer.text(val5);
					serializer.endTag("", "srno");

					serializer.startTag("", "answers");

					// For type 8, answers holds one title containing answer_type_ref as it stands,
					// with no lookup; for type 1, the short-answer rows are expanded.
					if (Integer.parseInt(crtemp.getString(crtemp
							.getColumnIndex("question_type"))) == 8) {
						serializer.startTag("", "title");
						val4 = crtemp.getString(crtemp
								.getColumnIndex("answer_type_ref"));
						serializer.text(val4);
						serializer.endTag("", "title");
					} else if (val2.equals("1")) {

						// Writes one title, description, color and values group per short-answer
						// row.
						Cursor crquestion = db.selectshortanswer(val);
						for (int j = 0; j < crquestion.getCount(); j++) {
							crquestion.moveToPosition(j);

							serializer.startTag("", "title");

							val5 = crquestion.getString(crquestion
									.getColumnIndex("answer_title"));
							serializer.text(val5);
							serializer.endTag("", "title");

							val6 = crquestion.getString(crquestion
									.getColumnIndex("description"));
							// A null description is written as an empty element rather than passed
							// to the serializer.
							if (val6 == null) {
								val6 = "";
							}
							serializer.startTag("", "description");
							serializer.text(val6);
							serializer.endTag("", "description");

							serializer.startTag("", "color");
							// The colour is stored as a decimal int. Masking with 0xFFFFFF drops
							// the alpha byte, and %06X pads to six hex digits: -65536 (0xFFFF0000)
							// becomes "#FF0000", written as "FF0000".
							int icolor = Integer.parseInt(crquestion.getString(crquestion
									.getColumnIndex("color")));
							String hexColor = String.format("#%06X", (0xFFFFFF & icolor));
							serializer.text(hexColor.replace("#", ""));
							serializer.endTag("", "color");
							
							serializer.startTag("", "values");
							val7 = crquestion.getString(crquestion
									.getColumnIndex("answer"));
							serializer.text(val7);
							serializer.endTag("", "values");
						
						}
					}

					serializer.endTag("", "answers");

					serializer.startTag("", "longanswers");

					// Only type 2 fills longanswers; every other type leaves the element empty,
					// just as answers is empty for types other than 1 and 8.
					if (val2.equals("2")) {
						Cursor crlonger = db.selectlonganswer(val);

						for (int k = 0; k < crlonger.getCount(); k++) {
							crlonger.moveToPosition(k);
							String val10_is_custom;
							val8 = crlonger.getString(crlonger
									.getColumnIndex("title"));
							val7 = crlonger.getString(crlonger
									.getColumnIndex("answer"));
							serializer.startTag("", "title");
							
							serializer.text(val8);
							serializer.endTag("", "title");
							
							val9 = crlonger.getString(crlonger
									.getColumnIndex("description"));
							if (val9 == null) {
								val9 = "";
							}
							serializer.startTag("", "description");
							serializer.text(val9);
							serializer.endTag("", "description");
							
							serializer.startTag("", "is_custom");
							// The source column is spelled is_custome while the element is
							// is_custom; the int is written as its decimal text.
							val10_is_custom = Integer
									.toString(crlonger.getInt(crlonger
											.getColumnIndex("is_custome")));
							serializer.text(val10_is_custom);
							serializer.endTag("", "is_custom");
							serializer.startTag("", "values");
							serializer.text(val7);
							serializer.endTag("", "values");
						
						}
					}
					serializer.endTag("", "longanswers");

				
					serializer.endTag("", "questions");
				}
				serializer.endTag("", "templatequestions");
				serializer.endTag("", "data");
				serializer.endDocument();
				return writer.toString();

			} catch (Exception e) {
				throw new RuntimeException(e);
			}

		}
	 /**
	  * Parses the XML text into doc and writes it through an identity Transformer to tempfile.xml.
	  * Failures are only printed and not rethrown, so the caller goes on to uploadLibrary either
	  * way.
	  */
	 private void convertStringToDocument(String xmlStr)
		{
	    	
	    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				TransformerFactory tranFactory = TransformerFactory.newInstance();
				Transformer aTransformer = tranFactory.newTransformer();
				DocumentBuilder builder; 

				builder = factory.newDocumentBuilder();
		    		doc = builder.parse( new InputSource( new StringReader( xmlStr ) ) );
		    		DOMSource src = new DOMSource( doc );
					StreamResult dest = new StreamResult(new File(path+"tempfile.xml"));
					
						aTransformer.transform(src, dest);
				}	
	    		
	    		catch (Exception e) 
	    		{
					e.printStackTrace();
				}
	    }
		/**
		 * Maps local question type codes to those written in questiontype: 2→5, 3→9, 5→6, 6→7, 7→8
		 * and 8→10. Any other code, such as "1" or "4", is returned unchanged.
		 */
		private String setQtype(String que_type) {
			if(que_type.equals("2"))
			{
				que_type="5";
			}
			else if(que_type.equals("3"))
			{
				que_type="9";
			}
			else if(que_type.equals("5"))
			{
				que_type="6";
			}
			else if(que_type.equals("6"))
			{
				que_type="7";
			}
			else if(que_type.equals("7"))
			{
				que_type="8";
			}
			else if(que_type.equals("8"))
			{
				que_type="10";
			}
			
			return que_type;
		}

}
