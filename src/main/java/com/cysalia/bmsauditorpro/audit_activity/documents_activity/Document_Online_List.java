/*
 * Lists the attachments of one category record and opens a chosen one in a viewer screen. onCreate
 * only stores the record id, user id, category id, breadcrumb and screen type from the intent. On
 * each resume, onResume fetches the attachment rows through Document_Factch_Register_Data,
 * GetSearchResults turns them into list rows, and a fresh Safety_Adapter is set. Each row's view
 * button picks WebView_onlinePDF or WebView_onlineImage from the file extension and passes along
 * the ids and breadcrumb.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Document_Online_List extends Activity {

    ListView lv;

    String document_id;
    /**
     * Set by fatch_data and drained by GetSearchResults. onResume fetches before each build, so
     * the list is never built from a spent iterator.
     */
    Iterator iterator;
    int count = 1;
    ArrayList<HashMap<String, String>> get_online_data = new ArrayList<HashMap<String, String>>();
    /**
     * Keys read from each attachment row map.
     */
    String recordid, userid, TAG_doctype = "doctype", TAG_attachment_id = "attachment_id", TAG_path = "path";
    String attachment_doctype, attachment_id, attachment_path, catid;
    Bitmap bm;
    ProgressDialog progressDialog = null;
    /**
     * The "#####"-joined breadcrumb of titles tapped in Document_Online_Categorylist, handed to
     * the viewer unchanged.
     */
    String docpath = "";
    /**
     * The screen type ("project" or "register") from the category screens, sent to the viewer as
     * doc_category.
     */
    String type = "";

    ia_Auditor db = new ia_Auditor(this, null, null, 0);

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_document__online__list);
        // Lifts all StrictMode thread-policy checks, so the fetch that onResume runs directly on
        // the UI thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        lv = (ListView) findViewById(R.id.documents_list);
        Bundle bundle = getIntent().getExtras();
        // Without extras these fields stay null, or "" for docpath and type, and onResume fetches
        // with those values.
        if (bundle != null) {
            recordid = bundle.getString("record");
            userid = bundle.getString("user_id");
            catid = bundle.getString("catid");
            docpath = bundle.getString("docpath");
            type = bundle.getString("type");


        }


        // Tapping a row itself does nothing; only the per-row view button opens a document.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    /**
     * Replaces get_online_data with the attachment rows for the user, category and record, and
     * points iterator at their start.
     */
    private void fatch_data(String u_id, String cat_id, String record) {
        get_online_data = Document_Factch_Register_Data.fetch_online_documents(u_id, cat_id, record);
        iterator = get_online_data.iterator();

    }


    /**
     * Builds a new adapter from whatever rows the iterator still holds, without fetching again.
     */
    protected void adptcall() {
        final ListView lv = (ListView) findViewById(R.id.documents_list);
        Safety_Adapter saftyadpter = new Safety_Adapter(Document_Online_List.this, GetSearchResults(), count);
        lv.setAdapter(saftyadpter);
    }

    /**
     * Fetching here rather than in onCreate reloads the list every time the screen returns to the
     * front, for example after closing a viewer.
     */
    @Override
    public void onResume() {
        super.onResume();
        fatch_data(userid, catid, recordid);
        ArrayList<SafetySearchResults> searchResults = GetSearchResults();
        final ListView lv = (ListView) findViewById(R.id.documents_list);
        Safety_Adapter saftyadpter = new Safety_Adapter(Document_Online_List.this, searchResults, count);
        lv.setAdapter(saftyadpter);
    }

    /**
     * Maps each attachment row to a SafetySearchResults whose name is the file name taken from the
     * path. The row's type, full path and attachment id are kept for the view button. An exception
     * from any row, such as a missing path, silently ends the loop and keeps the rows added before
     * it. An empty result becomes one "No Listing Found...." row.
     */
    private ArrayList<SafetySearchResults> GetSearchResults() {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
        try {
            while (iterator.hasNext()) {
                SafetySearchResults sr = new SafetySearchResults();
                HashMap<String, String> map = (HashMap<String, String>) iterator.next();

                attachment_id = map.get(TAG_attachment_id);
                attachment_path = map.get(TAG_path);

                attachment_doctype = map.get(TAG_doctype);
                // Example: "docs/site/Main%20Plan.pdf" splits on "/" to "Main%20Plan.pdf" and then
                // becomes "Main_Plan.pdf". A path with no "/" is used whole.
                String title = attachment_path;
                if (attachment_path.contains("/")) {

                    String[] titlearray = attachment_path.split("/");
                    title = titlearray[titlearray.length - 1];
                }
                if (title.contains("%20")) {
                    title = title.replace("%20", "_");
                }
                sr.setTempName(title);
                sr.setType(attachment_doctype);
                // The full path, not the display name, is what the view button tests for an
                // extension and sends as doc_url.
                sr.setTextValue(attachment_path);
                sr.setId(attachment_id);
                results.add(sr);
            }
        } catch (Exception e) {
        }
        if (results.size() == 0) {
            SafetySearchResults sr = new SafetySearchResults();
            sr.setTempName("No Listing Found....");

            results.add(sr);
        }
        return results;
    }


    /**
     * Binds attachment rows to custom_onlinedocumentlist views, each with a name and a view
     * button, and reuses views through ViewHolder.
     */
    public class Safety_Adapter extends BaseAdapter {
        add_S del = new add_S();
        boolean editmode = false;
        private final ArrayList<SafetySearchResults> searchArrayList;
        private LayoutInflater mInflater;
        int c;
        Context context;


        public Safety_Adapter(Context context, ArrayList<SafetySearchResults> results, int count) {
            searchArrayList = results;
            mInflater = LayoutInflater.from(context);
            c = count;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.custom_onlinedocumentlist, null);
                holder = new ViewHolder();
                holder.txtTemp_Name = (TextView) convertView
                        .findViewById(R.id.txt_documentname);


                holder.btn_viewdoc = (ImageButton) convertView
                        .findViewById(R.id.btn_viewdoc);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.txtTemp_Name.setText(searchArrayList.get(position)
                    .getTempName());
            // The placeholder row is recognised only by its text. Its button is made invisible,
            // which keeps its space in the layout but stops it being tapped.
            if (searchArrayList.get(position)
                    .getTempName().equals("No Listing Found....")) {
                holder.btn_viewdoc.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on every bind, so it captures this call's position even
            // when the view was recycled from another row.
            holder.btn_viewdoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String attach_path = searchArrayList.get(position)
                            .getTextValue();
                    // Extensions are matched case-sensitively on the end of the path. .pdf, .doc
                    // and .docx go to the PDF viewer; .jpg and .png go to the image viewer. Any
                    // other ending, such as .PDF or .jpeg, makes the tap do nothing.
                    if (attach_path.endsWith(".pdf") || attach_path.endsWith(".doc") || attach_path.endsWith(".docx")) {


                        Intent intent = new Intent(Document_Online_List.this, WebView_onlinePDF.class);
                        // Every viewer intent carries the same nine extras: URL, screen type,
                        // display name, breadcrumb, attachment id, category id, record id, the
                        // row's doctype and user id.
                        intent.putExtra("doc_url", attach_path);
                        intent.putExtra("doc_category", type);
                        intent.putExtra("doc_name", searchArrayList.get(position)
                                .getTempName());
                        intent.putExtra("doc_path", docpath);
                        intent.putExtra("doc_attachmentid", searchArrayList.get(position).getId());
                        intent.putExtra("doc_catid", catid);
                        intent.putExtra("doc_recordid", recordid);
                        intent.putExtra("doc_type", searchArrayList.get(position).getType());
                        intent.putExtra("doc_userid", userid);

                        startActivity(intent);
                    } else if (attach_path.endsWith(".jpg")) {
                        Intent intend = new Intent(Document_Online_List.this, WebView_onlineImage.class);
                        intend.putExtra("doc_url", attach_path);
                        intend.putExtra("doc_category", type);
                        intend.putExtra("doc_name", searchArrayList.get(position)
                                .getTempName());
                        intend.putExtra("doc_path", docpath);
                        intend.putExtra("doc_attachmentid", searchArrayList.get(position).getId());
                        intend.putExtra("doc_catid", catid);
                        intend.putExtra("doc_recordid", recordid);
                        intend.putExtra("doc_type", searchArrayList.get(position).getType());
                        intend.putExtra("doc_userid", userid);

                        startActivity(intend);
                    } else if (attach_path.endsWith(".png")) {
                        Intent intend2 = new Intent(Document_Online_List.this, WebView_onlineImage.class);
                        intend2.putExtra("doc_url", attach_path);
                        intend2.putExtra("doc_category", type);
                        intend2.putExtra("doc_name", searchArrayList.get(position)
                                .getTempName());
                        intend2.putExtra("doc_path", docpath);
                        intend2.putExtra("doc_attachmentid", searchArrayList.get(position).getId());
                        intend2.putExtra("doc_catid", catid);
                        intend2.putExtra("doc_recordid", recordid);
                        intend2.putExtra("doc_type", searchArrayList.get(position).getType());
                        intend2.putExtra("doc_userid", userid);

                        startActivity(intend2);
                    }

                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView txtTemp_Name;
            ImageButton btn_viewdoc;


        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen. The category level that opened it already finished itself, so
        // this returns to the screen below that.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
