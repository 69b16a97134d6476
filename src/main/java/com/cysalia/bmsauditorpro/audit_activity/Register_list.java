/*
 * Shows one level of a register hierarchy as a list and, at the leaf level, uploads a saved PDF
 * report plus locally stored corrective actions to the auditor API. onCreate reads the navigation
 * extras, fatch_data loads rows into a shared iterator, and GetSearchResults drains that iterator
 * into list items while setting Stop_flag and isupload. A tap either starts another Register_list
 * one level down, passing the tapped row's id as parent_id, or copies the tapped row's record,
 * cat_id and title into fields and calls destination1, which posts the file and then each stored
 * action row. All HTTP calls run synchronously on the UI thread.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.cysalia.bmsauditorpro.util.Factch_Register_Data;
import com.cysalia.bmsauditorpro.util.Jsonparser;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Register_list extends Activity{
	Bitmap bm;
	/**
	 * child_id, title, cat_id and record are overwritten for every row GetSearchResults reads and
	 * again by a tapped row, so after loading they hold the last row's values.
	 */
	String child_id,parent_id,cat_id,record,title,p_id,c_id,prj_id;
	String idd,child_id1,Name,id;
	/**
	 * Base folder for the report PDF; http_post_data appends pdfname and ".pdf" to it.
	 */
	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DroidTextPDF/";
	 String tmplt_name="Template";
	 // set to 1 once a listed item carries a cat_id: clicks then upload instead of opening a sub-list
	 int Stop_flag = 0;
	 int for_empty = 0;
	 String Audit_id_Online;
	 ia_Auditor db = new ia_Auditor(this, null, null, 0);
	 Cursor cur;
	 ImageButton plus,edit;
	 int count = 1,flag=0;
	 ListView lv;
	 ArrayList<HashMap<String, String>> get_online_data=new ArrayList<HashMap<String, String>>();
	 /**
	  * Shared between fatch_data and GetSearchResults; GetSearchResults consumes it, so a second
	  * call without a new fatch_data finds no rows.
	  */
	 Iterator iterator;
	 String TAG_parent_id = "parent_id", TAG_child_id = "id",TAG_Title="title",TAG_Cat_id="cat_id",
					TAG_Record="record",TAG_item_title="title";
		ProgressDialog progressDialog = null;
		String pdfname="";
		/**
		 * Set to 1 when the list holds only the "No Listing Found" placeholder; taps then show a
		 * toast instead of navigating or uploading.
		 */
		int isupload=0;
		String screentype="";
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_register_list);
		    // permitAll lets the blocking HTTP calls made from the click handler run on the main
		    // thread without StrictMode raising a network-on-main-thread error.
		    StrictMode.ThreadPolicy policy = 
		            new StrictMode.ThreadPolicy.Builder().permitAll().build();

		    StrictMode.setThreadPolicy(policy);  
			 lv = (ListView) this.findViewById(R.id.Reg_list);
	        Bundle extras = getIntent().getExtras();
	        
	        // Installs a VM policy built with no detections, replacing whatever VM policy was
	        // active.
	        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	        StrictMode.setVmPolicy(builder.build());
	        prj_id="";
	        // The starting Intent must carry extras; getExtras returns null when none were put,
	        // and these reads would then throw.
	        c_id =extras.getString("user_id");
	        p_id =extras.getString("parent_id");
	        prj_id =extras.getString("project_id");
	        for_empty = extras.getInt("for_empty");
	        tmplt_name =extras.getString("templt_name");
	        Audit_id_Online=extras.getString("Online_Edit_id");
	        pdfname  =extras.getString("pdfname");
	        screentype=extras.getString("type");
	        flag=extras.getInt("flag");
	      
        	// flag picks the key used for the displayed name: 1 reads project_name, 2 and the
        	// default 0 read title.
        	if(flag==1)
        		TAG_Title="project_name";
        	if(flag==2)
        		TAG_Title="title";
	        fatch_data(c_id,p_id,prj_id,screentype);
	        ArrayList<SafetySearchResults> searchResults = GetSearchResults();
			lv.setAdapter(new Safety_Adapter(Register_list.this, searchResults, count));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
	                    long arg3) {
	            	
	                // Once isupload is 1 the only row is the placeholder, which has no ids to
	                // navigate or upload with.
	                if(isupload==0)
	                {
					// a row without a record is a sub-category: it opens the next level
					if(Stop_flag==0 || ((SafetySearchResults) lv.getItemAtPosition(arg2)).getRecordid().length()==0){
	            	Object o = lv.getItemAtPosition(arg2);
	                SafetySearchResults fullObject = (SafetySearchResults) o;
	                fullObject.getElement();
	                child_id=fullObject.getChildId();
	            	String ch =child_id;
			            	 Intent shelter = new Intent(Register_list.this, Register_list.class);
			            	 shelter.putExtra("type", screentype);
			            	 shelter.putExtra("parent_id", child_id);
			            	 // below a project's register the project id travels on unchanged
			            	 shelter.putExtra("project_id", flag==2 ? p_id : prj_id);
			            	
			            	 shelter.putExtra("user_id", c_id);
			            	 shelter.putExtra("Online_Edit_id", Audit_id_Online);
			            	 shelter.putExtra("templt_name", title);
			            	 shelter.putExtra("for_empty",1);
			            	 shelter.putExtra("pdfname",pdfname);
			            		// A flag-1 screen hands flag 2 to its children; a flag-2 screen
			            		// puts no flag, so the next level reads 0 and keeps the title key.
			            		if(flag==1)
    		           		     shelter.putExtra("flag", 2);
         		          	
			            	 startActivity(shelter);
			               }
						else
						{
							try {
		            	        Object o = lv.getItemAtPosition(arg2);
		            	        SafetySearchResults fullObject = (SafetySearchResults) o;
		            	        // destination1 takes its arguments from these fields, so they must
		            	        // be set before it is called.
		            	        record = fullObject.getRecordid();
		            	        cat_id = fullObject.getElement();
		            	        title = fullObject.getTextValue();
		            	        destination1();
							} catch (JSONException e) {
								e.printStackTrace();
							}
			            }
	                }
	                else
	                	Toast.makeText(getBaseContext(), "No Child Items !", Toast.LENGTH_SHORT).show();
	                
	            }

	        });
			
		}	
		private void fatch_data(String u_id, String p_id, String prj_id,String screentype){
			
			// Replaces the row list and restarts the iterator, which GetSearchResults must drain
			// afterwards.
			get_online_data=Factch_Register_Data.fetch_online_data(u_id, p_id,flag,prj_id,screentype);
			iterator = get_online_data.iterator();
		}
		
		
	protected void adptcall(){
		// Rebuilds the adapter from the iterator's current position; unless fatch_data ran first,
		// the list comes back as the placeholder row only.
		lv.setAdapter(new Safety_Adapter(Register_list.this, GetSearchResults(), count));
	}
	 private ArrayList<SafetySearchResults> GetSearchResults(){
	        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
	        SafetySearchResults sr ;
	        HashMap<String, String> map;
	        try{
		        // Any exception inside the loop, such as a row whose title or cat_id is null, ends
		        // it through the catch below, keeping the rows already added.
		        while (iterator.hasNext()) {
		            sr= new SafetySearchResults();
		            map = (HashMap<String, String>) iterator.next();
		            parent_id = map.get(TAG_parent_id);
		    		child_id = map.get(TAG_child_id);
		    		title=map.get(TAG_Title);
		    		// Quotes and spaces are stripped from the displayed name, so "\"Fire Exits\""
		    		// is shown as FireExits.
		    		title=title.replace("\"", "");
		    		title=title.replace(" ", "");
		    		cat_id=map.get(TAG_Cat_id);
		    		record = map.get(TAG_Record);
		    		// The text value always comes from the raw "title" key, uncleaned; on a flag-1
		    		// screen the shown name is project_name while the text value is title.
		    		String item_tit = map.get(TAG_item_title);
		    		sr.setTempName(title);
		    		sr.setChildId(child_id);
		    		sr.setParentId(parent_id);
					sr.setRecordid(record);
					sr.setElement(cat_id);
					sr.setTextValue(item_tit);
		    			results.add(sr);
		    			// Stop_flag is never reset to 0 on this screen, so one row with a cat_id
		    			// switches all taps with a record to uploading.
		    			if(cat_id.length()>0)
		    			{
		    				Stop_flag=1;
		    			}
		        	
		             }
		        if(for_empty==0){
		        	
		        	
		        }
	        }
	        catch(Exception e){
	        	
	        }
	        
	       // An empty result gets one placeholder row so the list is never blank, and isupload
	       // blocks taps on it.
	       if(results.size()==0){
		   	 sr= new SafetySearchResults();
			 sr.setTempName("No Listing Found....");
			 results.add(sr);
			 isupload=1;
	       }
			 	
	        return results;
	    }
	 private void destination1() throws JSONException{
																
				// The PDF upload runs first and its result seeds the overall success flag that the
				// action rows then combine with.
				boolean uploaded = http_post_data(cat_id,record,c_id,title);
				SafetySearchResults sr;
			  	ArrayList<SafetySearchResults>results = new ArrayList<SafetySearchResults>();
			  	if(cat_id.length()>0){
			 	   sr= new SafetySearchResults();
			   		sr.setTempName("Uploading Data...");
			   	
			   	if(Audit_id_Online!=null){
					 // Reads the locally saved action rows for this online audit id; each becomes
					 // one multipart post below.
					 cur = db.selectRowActionData(Audit_id_Online);
					int count=cur.getCount();
						if(count>0) {
							int ac_type = cur.getColumnIndexOrThrow("action_type");
							int action_id = cur.getColumnIndexOrThrow("action_id");
							int answer_id = cur.getColumnIndexOrThrow("answer_id");
							int issues = cur.getColumnIndexOrThrow("issues");
							int action_taken = cur.getColumnIndexOrThrow("action_taken");
							int responsible_person = cur.getColumnIndexOrThrow("responsible_person");
							int closed_date = cur.getColumnIndexOrThrow("closed_date");
							int audit_id = cur.getColumnIndexOrThrow("audit_id");
							int prevent_actn = cur.getColumnIndexOrThrow("prevent_action");
							if (cur.moveToFirst()) {
								do {

									String ac_typee = cur.getString(ac_type);
									String action_idd = cur.getString(action_id);
									String answer_idd = cur.getString(answer_id);
									String issuess = cur.getString(issues);
									String action_tak = cur.getString(action_taken);
									String responsible_per = cur.getString(responsible_person);
									String closed_dat = cur.getString(closed_date);
									String audit_idd = cur.getString(audit_id);
									String prevent_action = cur.getString(prevent_actn);

									boolean posted = false;
									try {
										// Any exception from the post leaves posted false for this
										// row; the loop continues with the next row.
										posted = http_post_data_rowAction(ac_typee, action_idd, answer_idd, issuess, action_tak,
												responsible_per, closed_dat, audit_idd, c_id, cat_id, record,prevent_action);
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (URISyntaxException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
									// posted is computed before this line, so every row is posted
									// even after an earlier failure; one false makes the toast
									// report failure, e.g. file true, rows true, false, true gives
									// false.
									uploaded = uploaded && posted;

								} while (cur.moveToNext());

								// The database is closed only when the cursor had a first row.
								if (db != null)
									db.close();
							}
			     		
			   	   	results.add(sr);
			     		}

			   	
					// The toast appears only when cat_id is non-empty and Audit_id_Online is
					// non-null; otherwise the PDF upload result is not reported.
					Toast.makeText(getBaseContext(),uploaded ? "Successfully Uploaded !" : "Upload failed !",Toast.LENGTH_LONG).show();
			 	
					}
			   	
			  	}	
				
			  }
		
		private String getForm_ID(String catid, String userid) throws JSONException{
			String id="";
			try{
				
				Jsonparser jparser =new Jsonparser();
				// cat_id and user_id are appended to the query string as they are.
				String url ="http://auditor-api.example/api/index.php//?action=getformid&cat_id="+catid+"&user_id="+userid;
				JSONObject json = jparser.getJSONFromUrl(url);
	    		    
	     			// Reads results.categorydata[0].defaultform; any failure in the request or
	     			// this path is caught and the method returns an empty string, which is then
	     			// sent as formid.
	     			id=json.getJSONObject("results").getJSONArray("categorydata").getJSONObject(0).getString("defaultform");
			}
			catch(Exception e){
				e.printStackTrace();
				
			}
			return id;
		}
		
		private boolean http_post_data_rowAction(String ac_typee, String action_idd,String answer_idd,
				String issuess,String action_tak,String responsible_per,
				String closed_dat,String audit_idd, String c_id, String cat_id,
				String record,String prevent_action) throws ClientProtocolException, IOException, URISyntaxException, JSONException{
			String formid=getForm_ID(cat_id,c_id);
			
			HttpClient httpClient = new DefaultHttpClient();
			// Slashes in the closed date become dashes, so dd/mm/yyyy is sent as dd-mm-yyyy.
			String closed_d =closed_dat.replace("/", "-");
			final String url = "http://www.auditor-api.example/api/index.php/";
			 HttpPost httpost = new HttpPost(url);
			 httpost.setHeader("host","auditor-api.example");
			 MultipartEntity entity = new MultipartEntity();
			 entity.addPart("action", new StringBody("save_multiple_corr_pre"));
			 entity.addPart("user_id",new StringBody(c_id));
			 entity.addPart("corrpre_item_id",new StringBody(record));
			 entity.addPart("cat_id",new StringBody(cat_id));
			 entity.addPart("formid",new StringBody(formid));
			 entity.addPart("corrpreclosedoutby", new StringBody(closed_d));
			 entity.addPart("corrpreresponsibleperson", new StringBody(responsible_per));
			 entity.addPart("correctiveactionrequired", new StringBody(action_tak));
			 entity.addPart("preventativeactionrequired", new StringBody(prevent_action));
			 entity.addPart("corrpreactiontype", new StringBody(ac_typee));
			 entity.addPart("corrpredetailsoftheissue", new StringBody(issuess));
			 httpost.setEntity(entity);            
			 
			 // Network and protocol exceptions here are not caught but propagate to destination1,
			 // which catches them per row.
			 HttpResponse response = httpClient.execute(httpost);
			 HttpEntity resEntity = response.getEntity();

			
			//Reading the response
			 if (resEntity != null) {
		            String responseStr = "";
					try {
						responseStr = EntityUtils.toString(resEntity).trim();
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					catch(Exception e){
						e.printStackTrace();
					}
		            Log.v("lolzz", "Response: " +  responseStr);
		    }
			 // Success means HTTP 200 only; the response body is logged and not otherwise checked.
			 return response.getStatusLine().getStatusCode() == 200;
		}
		
		private boolean http_post_data(String cat_id, String record, String c_id,
				String item_title) {
			
				// The PDF is expected at path + pdfname + ".pdf", e.g. pdfname "Audit1" gives
				// .../DroidTextPDF/Audit1.pdf.
				String fileUrl = path+pdfname+".pdf";
				File file = new File(fileUrl);
				FileBody fileBody = new FileBody(file);
				try {
						// URLEncoder turns spaces into '+', and "Report" is appended after
						// encoding, so item title "Fire Exits" is sent as title=Fire+ExitsReport;
						// cat_id, record and user_id are appended as they are.
						String item_title1 = URLEncoder.encode(item_title, "utf-8");
						HttpClient httpClient = new DefaultHttpClient();
						HttpPost httpost = new HttpPost("http://auditor-api.example/api/index.php?action=upload_file&cat_id="+cat_id+
	        			"&title="+item_title1+"Report&record="+record+"&form=1&user_id="+c_id); 
					 	MultipartEntity entity = new MultipartEntity();
		        		entity.addPart("item_attachment", fileBody);
		        		httpost.setEntity(entity); 
					 	HttpResponse response = httpClient.execute(httpost);
		        		HttpEntity resEntity = response.getEntity();
		        		
		        		// Reading the response
		        		if (resEntity != null) {
		        			
		        			String responseStr = EntityUtils.toString(resEntity).trim();
		        			Log.v("res", "Response: " +  responseStr);
		        		}
		        		// Success means HTTP 200 only; any exception is caught below and gives
		        		// false.
		        		return response.getStatusLine().getStatusCode() == 200;
				}
				catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				return false;
				
			}
	  /**
	   * Binds each SafetySearchResults to a register_adpt row that shows its tempName and an arrow
	   * button.
	   */
	  public class Safety_Adapter extends BaseAdapter {
		    private final ArrayList<SafetySearchResults> searchArrayList;
		    add_S del = new add_S();
			Context context;
		   	private LayoutInflater mInflater;
			int c;
			boolean editmode=false;
			
			public Safety_Adapter(Context context,ArrayList<SafetySearchResults> results,int count){
				this.searchArrayList = results;
			   	this.mInflater = LayoutInflater.from(context);
			   	c=count;
				this.context=context;
			}   

			@Override
			public int getCount()
			{
				return searchArrayList.size();
			}

			@Override
			public Object getItem(int position)
			{
				return searchArrayList.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}	
		  	@Override
		   	public View getView(final int position, View convertView, final ViewGroup parent) {

		   		ViewHolder holder;
				// A new row view is inflated only when no recycled view is offered; its child
				// views are cached in a ViewHolder tag so reused rows skip findViewById.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.register_adpt, null);
					holder = new ViewHolder();
					holder.txtTemp_Name =(TextView) convertView.findViewById(R.id.text_view_register);
					holder.arrow = (ImageButton) convertView.findViewById(R.id.list_arrow_register);
	            
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				
				}
				try{
				// Visibility follows the activity's cat_id field, not this row's, so every row
				// gets the same choice; the arrow is hidden when that value is non-empty or null
				// and stays visible only when it is empty.
				if(cat_id.length()>0)
				{
					 holder.arrow.setVisibility(View.GONE);
				}
				}
				catch(Exception e){
					 holder.arrow.setVisibility(View.GONE);
				}
   	
				holder.txtTemp_Name.setText(searchArrayList.get(position).getTempName());
	        	
	            return convertView;
			}
			
			class ViewHolder {
		        TextView txtTemp_Name;
		        ImageButton arrow;
			}

		}
}
