/*
 * Shows one level of an online document category tree as a list, and each tap moves one screen
 * down the tree. onCreate reads the level's ids from the intent. fatch_data loads rows from
 * Document_Factch_Register_Data into a shared iterator. GetSearchResults drains that iterator into
 * list rows and sets Stop_flag and isupload, and the click handler uses those two flags to pick
 * the next screen. Each tap finishes this screen and starts either another instance of this class
 * one level deeper or, once rows carry a category id, Document_Online_List. The titles tapped on
 * the way are carried forward in docpath.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Document_Online_Categorylist extends Activity {

    TextView txt_title;
    String u_id, tmplt_name = "Template", p_id, prj_id;
    ListView lv;
    String child_id, Name, parent_id;
    String Audit_id_Online, id;

    String record, idd;


    /**
     * Set to 1 by GetSearchResults when any row has a non-empty cat_id. This marks the level as
     * the last one, so a tap opens the document list instead of another category level.
     */
    int Stop_flag = 0;
    int for_empty = 0;

    int count = 1;
    /**
     * Level marker from the intent. It is 1 at the project root and 2 one level below it. It is 0
     * everywhere else, including the whole register tree and any level started without a flag
     * extra.
     */
    int flag = 0;
    Cursor cur;
    ArrayList<HashMap<String, String>> get_online_data = new ArrayList<HashMap<String, String>>();
    /**
     * Keys read from each fetched row map. Only TAG_Title is changed, in onCreate, according to
     * flag.
     */
    String TAG_parent_id = "parent_id";
    String TAG_child_id = "id";
    String TAG_Title = "title";
    String TAG_Cat_id = "cat_id";
    String TAG_Record = "record";
    String TAG_item_title = "title";
    /**
     * Points into get_online_data and is set by fatch_data. GetSearchResults advances it to the
     * end, so a second call without a new fetch finds no rows and returns only the placeholder.
     */
    Iterator iterator;
    String child_id1 = null;
    String title = null, cat_id;
    Bitmap bm;
    ProgressDialog progressDialog = null;
    /**
     * Becomes 1 when the fetch yields no rows. The click handler then ignores taps, so the
     * placeholder row leads nowhere.
     */
    int isupload = 0;
    /**
     * screentype is "project" or "register", as chosen on the start screen, and is passed down
     * unchanged. docpath is the "#####"-joined breadcrumb of tapped titles.
     */
    String screentype = "", docpath = "";

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_document__online__categorylist);
        // permitAll switches off every StrictMode thread-policy check, so work done by the
        // synchronous fetch below is not flagged on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        txt_title = (TextView) findViewById(R.id.type);
        lv = (ListView) findViewById(R.id.documents_categorylist);
        Bundle bundle = this.getIntent().getExtras();
        u_id = bundle.getString("user_id");
        p_id = bundle.getString("parent_id");
        prj_id = bundle.getString("project_id");
        String textname = bundle.getString("tempname");
        screentype = bundle.getString("type");
        // getInt returns 0 when the extra is missing, which is how levels below the second one end
        // up with flag 0.
        flag = bundle.getInt("flag");
        docpath = bundle.getString("docpath");


        txt_title.setText(textname);
        // At the project root each row names itself under project_name; the level below and the
        // register tree read title.
        if (flag == 1) {
            TAG_Title = "project_name";
        }
        if (flag == 2) {

            TAG_Title = "title";

        }

        // The fetch must run first, because GetSearchResults reads the iterator it sets. Stop_flag
        // and isupload are only meaningful after GetSearchResults has run.
        fatch_data(u_id, p_id, prj_id, screentype);
        ArrayList<SafetySearchResults> searchResults = GetSearchResults();

        final ListView lv = (ListView) findViewById(R.id.documents_categorylist);
        Safety_Adapter saftyadpter = new Safety_Adapter(Document_Online_Categorylist.this, searchResults, count);
        lv.setAdapter(saftyadpter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Exactly one branch below runs per tap: the first leaves Stop_flag at 0, so the
                // second test fails after it.
                if (isupload == 0) {
                    if (Stop_flag == 0) {
                        Object o = lv.getItemAtPosition(position);

                        SafetySearchResults fullObject = (SafetySearchResults) o;
                        fullObject.getElement();


                        child_id = fullObject.getChildId();


                        String title = fullObject.getTempName();

                        // Example: docpath "" with title "Site A" gives "Site A"; tapping
                        // "Drawings" on the next level then gives "Site A#####Drawings".
                        if (docpath.equals("")) {
                            docpath = title;
                        } else {
                            docpath = docpath + "#####" + title;
                        }

                        // Finishing first keeps a single category level on the back stack, so Back
                        // from the next screen skips every earlier level.
                        finish();
                        Intent intent = new Intent(Document_Online_Categorylist.this, Document_Online_Categorylist.class);
                        intent.putExtra("parent_id", child_id);
                        // Below the project root (flag 2) parent_id is the chosen project's id;
                        // deeper levels hand on the project id they were given.
                        intent.putExtra("project_id", flag == 2 ? p_id : prj_id);
                        intent.putExtra("user_id", u_id);
                        intent.putExtra("tempname", title);
                        intent.putExtra("type", screentype);
                        intent.putExtra("docpath", docpath);
                        // From the project root the next level gets flag 2. From any other level
                        // no flag is sent, so the next level reads 0.
                        if (flag == 1) {
                            intent.putExtra("flag", 2);
                        }
                        Stop_flag = 0;
                        startActivity(intent);
                    }
                    if (Stop_flag == 1) {

                        Object o = lv.getItemAtPosition(position);
                        SafetySearchResults fullObject = (SafetySearchResults) o;
                        // On a leaf level the row's type holds cat_id and its unique id holds
                        // record, as set in GetSearchResults.
                        String catid = fullObject.getType();
                        String recordid = fullObject.getUnqId();

                        if (docpath.equals("")) {
                            docpath = fullObject.getTempName();
                        } else {
                            docpath = docpath + "#####" + fullObject.getTempName();
                        }

                        finish();
                        Intent intent = new Intent(Document_Online_Categorylist.this, Document_Online_List.class);
                        intent.putExtra("catid", catid);
                        intent.putExtra("user_id", u_id);
                        intent.putExtra("record", recordid);
                        intent.putExtra("type", screentype);
                        intent.putExtra("docpath", docpath);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Replaces get_online_data with the rows for this user, parent, flag, project and screen type,
     * and resets iterator to their start.
     */
    private void fatch_data(String u_id, String p_id, String prj_id, String screentype) {
        get_online_data = Document_Factch_Register_Data.fetch_online_data(u_id, p_id, flag, prj_id, screentype);
        iterator = get_online_data.iterator();


    }

    /**
     * Builds a new adapter from whatever rows the iterator still holds, without fetching again.
     */
    protected void adptcall() {
        final ListView lv = (ListView) findViewById(R.id.documents_categorylist);
        Safety_Adapter saftyadpter = new Safety_Adapter(Document_Online_Categorylist.this, GetSearchResults(), count);
        lv.setAdapter(saftyadpter);
    }

    /**
     * Turns each remaining row map into a SafetySearchResults holding its title with double quotes
     * removed, id, parent id, cat_id and record. Any exception silently ends the loop. A row
     * without a title is dropped along with all rows after it. A row without cat_id is kept but
     * ends the loop. With no rows at all, one "No Listing Found...." row is returned and isupload
     * is set.
     */
    private ArrayList<SafetySearchResults> GetSearchResults() {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
        try {
            int catid2 = 1;
            while (iterator.hasNext()) {
                SafetySearchResults sr = new SafetySearchResults();

                HashMap<String, String> map = (HashMap<String, String>) iterator.next();

                // These activity fields are overwritten for each row, so afterwards they hold the
                // last row's values. The adapter later reads cat_id from here.
                parent_id = map.get(TAG_parent_id);
                child_id = map.get(TAG_child_id);
                title = map.get(TAG_Title);
                title = title.replace("\"", "");

                cat_id = map.get(TAG_Cat_id);
                record = map.get(TAG_Record);
                String item_title = map.get(TAG_item_title);
                sr.setTempName(title);
                sr.setChildId(child_id);
                sr.setParentId(parent_id);

                sr.setTempName(title);
                sr.setType(cat_id);

                sr.setUnqId(record);
                results.add(sr);
                // One row with a non-empty cat_id is enough to mark the whole level as a leaf.
                if (cat_id.length() > 0) {
                    Stop_flag = 1;
                }
            }
        } catch (Exception e) {
        }
        if (results.size() == 0) {
            SafetySearchResults sr = new SafetySearchResults();
            sr.setTempName("No Listing Found....");

            results.add(sr);
            isupload = 1;
        }
        return results;
    }


    /**
     * Binds the rows built by GetSearchResults to register_adpt views and reuses inflated views
     * through ViewHolder.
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
                convertView = mInflater.inflate(R.layout.register_adpt, null);
                holder = new ViewHolder();
                holder.txtTemp_Name = (TextView) convertView
                        .findViewById(R.id.text_view_register);
                holder.arrow = (ImageButton) convertView
                        .findViewById(R.id.list_arrow_register);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // cat_id is the activity field, which holds the last row's value, so on a leaf level
            // the arrow is hidden on every row. A null cat_id throws and the catch hides the arrow
            // too. The arrow stays visible only when the last cat_id is an empty string.
            try {
                if (cat_id.length() > 0) {
                    holder.arrow.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                holder.arrow.setVisibility(View.GONE);
            }


            holder.txtTemp_Name.setText(searchArrayList.get(position)
                    .getTempName());

            return convertView;
        }

        class ViewHolder {
            TextView txtTemp_Name;

            ImageButton arrow;


        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this level. Since earlier levels already finished themselves, this returns
        // to the screen that opened the root level.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
