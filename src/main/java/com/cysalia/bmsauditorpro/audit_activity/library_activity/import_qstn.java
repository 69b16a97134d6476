/*
 * Lists the template question types stored in the local database, one row per type, each showing
 * the type's description and an icon chosen from its question_type code. During onCreate,
 * GetSearchResults reads the rows into SafetySearchResults objects. The inner qtylist_adapter
 * renders them, sizing the text column by screen width and showing a button that pops up the full
 * description when it is longer than the character limit for that width.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.cysalia.bmsauditorpro.util.Alert;

import java.util.ArrayList;

public class import_qstn extends Activity {
    private qtylist_adapter adapter;
    Cursor c;
    /**
     * Created when the fields are initialized, with the activity as its context; GetSearchResults
     * opens and closes it.
     */
    ia_Auditor db = new ia_Auditor(this, null, null, 0);


    ListView lv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_import_qstn);
        lv = (ListView) findViewById(R.id.Temp_list);
        // Loaded synchronously on the main thread before the adapter is attached.
        ArrayList<SafetySearchResults> searchResults = GetSearchResults();


        // count is still 0 here, and the adapter only stores it.
        lv.setAdapter(new qtylist_adapter(import_qstn.this, searchResults, count));


    }

    String temp_id;
    int count = 0;

    /**
     * Walks the question-type cursor once and turns each row into a SafetySearchResults, with the
     * description as its type text and a drawable chosen from question_type.
     */
    private ArrayList<SafetySearchResults> GetSearchResults() {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

        db.open();
        c = db.SelectTemplateQType();

        // getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks either
        // column, before any row is read.
        int q_typeColumn = c.getColumnIndexOrThrow("question_type");
        int descriptionColumn = c.getColumnIndexOrThrow("description");
        // An empty cursor skips the loop and the method returns an empty list.
        if (c.moveToFirst()) {
            do {
                SafetySearchResults sr = new SafetySearchResults();

                String q_type = c.getString(q_typeColumn);
                String desc = c.getString(descriptionColumn);

                sr.setType(desc);

                // Code "0" gets no icon. Codes "1" to "8" each map to their own drawable, "11" and
                // "12" reuse the date_times drawable of code "4", and any other code is left
                // without one.
                if (q_type.equals("0")) {

                } else {
                    if (q_type.equals("1")) {
                        sr.setImage(R.drawable.short_ans);
                    } else if (q_type.equals("2")) {
                        sr.setImage(R.drawable.longeranswer);
                    } else if (q_type.equals("3")) {
                        sr.setImage(R.drawable.text);
                    } else if (q_type.equals("4")) {
                        sr.setImage(R.drawable.date_times);
                    } else if (q_type.equals("5")) {
                        sr.setImage(R.drawable.sketchs);
                    } else if (q_type.equals("6")) {
                        sr.setImage(R.drawable.add_note);
                    } else if (q_type.equals("7")) {
                        sr.setImage(R.drawable.signatures);
                    } else if (q_type.equals("8")) {
                        sr.setImage(R.drawable.heading);
                    } else if (q_type.equals("11")) {
                        sr.setImage(R.drawable.date_times);
                    } else if (q_type.equals("12")) {
                        sr.setImage(R.drawable.date_times);
                    }
                }
                // Every row is added, with or without an icon, so the list keeps the cursor's
                // order.
                results.add(sr);

            } while (c.moveToNext());


            if (db != null)
                db.close();
        }

        return results;
    }


    /**
     * Adapter over the list that GetSearchResults builds; it uses the position directly as the
     * item id.
     */
    public class qtylist_adapter extends BaseAdapter {

        private ArrayList<SafetySearchResults> searchArrayList;
        private LayoutInflater mInflater;
        int c;

        public qtylist_adapter(Context context,
                               ArrayList<SafetySearchResults> results, int count) {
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

        /**
         * Builds the row for position: it inflates catg_list_adpt, sets the name width from the
         * display width, and shows lengthCheck when the description is longer than that width
         * band's limit. It then binds the text, the icon and the click handler.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = null;
            ViewHolder holder; // to reference the child views for later actions

            // v starts as null, so every call inflates a new row and builds a new holder for it.
            if (v == null) {

                v = mInflater.inflate(R.layout.catg_list_adpt, null);
                holder = new ViewHolder();

                holder.name = (TextView) v.findViewById(R.id.atomPay_name);
                holder.image = (ImageButton) v.findViewById(R.id.atomPay_removePay);
                holder.lengthCheck = (ImageButton) v.findViewById(R.id.LengthChecker);

                holder.lyout = (RelativeLayout) v.findViewById(R.id.meLyout);
                // The default display's width in pixels picks the band below.
                Display display = getWindowManager().getDefaultDisplay();


                int screenWidth = display.getWidth();  // deprecated
                int screenHeight = display.getHeight();
                // Wider screens get a wider name column and a higher character limit before
                // lengthCheck appears. For example, a width of 1080 sets 800 and shows the button
                // for a 70-character description, while a width of 480 sets 350 and shows it once
                // the text passes 30 characters.
                if (screenWidth >= 1000) {

                    RelativeLayout.LayoutParams holderImgParam = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();

                    holderImgParam.width = 800;
                    holder.name.setLayoutParams(holderImgParam);
                    if (searchArrayList.get(position).getType().length() > 60) {
                        holder.lengthCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.lengthCheck.setVisibility(View.GONE);
                    }
                } else if (screenWidth < 999 & screenWidth >= 800) {
                    RelativeLayout.LayoutParams holderImgParam = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                    holderImgParam.width = 430;
                    holder.name.setLayoutParams(holderImgParam);
                    if (searchArrayList.get(position).getType().length() > 50) {
                        holder.lengthCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.lengthCheck.setVisibility(View.GONE);
                    }
                } else if (screenWidth < 799 & screenWidth >= 700) {
                    // The 700–798 and 600–698 bands keep the layout's own width and change only
                    // the limit.
                    if (searchArrayList.get(position).getType().length() > 45) {
                        holder.lengthCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.lengthCheck.setVisibility(View.GONE);
                    }
                } else if (screenWidth < 699 & screenWidth >= 600) {
                    if (searchArrayList.get(position).getType().length() > 40) {
                        holder.lengthCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.lengthCheck.setVisibility(View.GONE);
                    }
                } else if (screenWidth < 599 & screenWidth >= 400) {
                    RelativeLayout.LayoutParams holderImgParam = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                    holderImgParam.width = 350;
                    holder.name.setLayoutParams(holderImgParam);
                    if (searchArrayList.get(position).getType().length() > 30) {
                        holder.lengthCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.lengthCheck.setVisibility(View.GONE);
                    }
                } else {
                    RelativeLayout.LayoutParams holderImgParam = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                    holderImgParam.width = 350;
                    holder.name.setLayoutParams(holderImgParam);
                    if (searchArrayList.get(position).getType().length() > 25) {
                        holder.lengthCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.lengthCheck.setVisibility(View.GONE);
                    }
                }

                v.setTag(holder);
            } else {

                holder = (ViewHolder) v.getTag();
            }

            // Set on every call so the listener captures this row's position.
            holder.lengthCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup opens only past 25 characters, the lowest of the band limits;
                    // whether the button is visible at all depends on the current band's limit.
                    myName = searchArrayList.get(position).getType();
                    String pay_name = myName;
                    if (myName.length() > 25) {
                        Alert alert = new Alert();
                        alert.showAlertDialog(import_qstn.this, "Message!!", myName, true);
                    }
                }
            });
            holder.name.setText(searchArrayList.get(position).getType());
            //---load image---
            int img = searchArrayList.get(position).getImage();
            // The icon id chosen in GetSearchResults becomes the button's background.
            holder.image.setBackgroundResource(img);
            return v;
        }

        Context context;
        add_S del = new add_S();
        /**
         * Description of the row whose lengthCheck was last tapped.
         */
        String myName;

        /**
         * Holds the row's child views and is attached to the row with setTag.
         */
        class ViewHolder {
            RelativeLayout lyout;
            TextView name;
            ImageButton image, lengthCheck;
        }


    }


}
