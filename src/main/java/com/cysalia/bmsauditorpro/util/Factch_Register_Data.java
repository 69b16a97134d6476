/*
 * Builds the list of categories and items for the project and register screens from one web call.
 * The screen type and the flag pick the action in the request and the JSON key names that are
 * read. When p_id is "0" or flag is 2, the result is a plain array of categories. Otherwise it is
 * an object holding "sub_cats" and "items". Item maps are added first, then one map per
 * sub-category, each a HashMap of strings. A JSONException stops parsing and returns whatever was
 * gathered so far.
 */
package com.cysalia.bmsauditorpro.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Factch_Register_Data {

    ArrayList<HashMap<String, String>> fatch_data = new ArrayList<HashMap<String, String>>();

    /**
     * For "project": flag 0 uses category_level_wise with "title" and "result", flag 1 uses
     * get_project with "project_name" and "results", and flag 2 uses get_project_register_cat with
     * "title" and "results". For "register", only flag 0 sets a request; any other combination
     * leaves the request text empty.
     */
    public static ArrayList fetch_online_data(String id, String p_id,
                                              int flag, String prj_id, String screentype) {
        String TAG_Cat_id = "cat_id";
        String TAG_Record = "record";
        String TAG_child_id = "id";
        // TAG_Title and TAG_parent_id are both JSON keys and output map keys; when one stays
        // empty, its value is stored under the "" key.
        String TAG_Title = "";
        String TAG_DATA1 = "result";
        String TAG_parent_id = "";
        String BASEURL = "" ;
        if (screentype.equals("project")) {

            if (flag == 0) {
                TAG_Title = "title";
                TAG_parent_id = "parent_id";
                // category_level_wise
                BASEURL = "http://audit-api.example/api/index.php//?action=category_level_wise&parent_id="
                        + p_id + "&user_id=" + id + "&project_id=" + prj_id;

            } else if (flag == 1) {
                TAG_Title = "project_name";
                TAG_DATA1 = "results";
                BASEURL = "http://audit-api.example/api/index.php//?action=get_project&parent_id="
                        + p_id + "&user_id=" + id;
            } else if (flag == 2) {
                TAG_Title = "title";
                TAG_DATA1 = "results";
                BASEURL = "http://audit-api.example/api/index.php//?action=get_project_register_cat&project_id="
                        + p_id + "&user_id=" + id;
            }

        } else if (screentype.equals("register")) {
            if (flag == 0) {
                TAG_Title = "title";
                TAG_parent_id = "parent_id";

                BASEURL = "http://audit-api.example/api/index.php//?action=category_level_wise&parent_id="
                        + p_id + "&user_id=" + id;

            }
        }


        ArrayList<HashMap<String, String>> fatch_online_ac = new ArrayList<HashMap<String, String>>();
        String url = BASEURL;



        String TAG_item_title = "title";
        // parent is never reassigned, so every map stores "" as its parent.
        String parent = "";
        String child = null;
        String title = "";
        String cat_id = "";
        String Record = "";

        Jsonparser jparser = new Jsonparser();
        JSONObject json;

        json = jparser.getJSONFromUrl(url);

        try {

            JSONArray dataARray = null;

            // Top level and register categories come as a plain array; otherwise
            // the result holds sub categories plus items
            if (p_id.equals("0")) {
                dataARray = json.getJSONArray(TAG_DATA1);
            } else {
                if (flag == 2) {// ///////get_project_register_cat
                    dataARray = json.getJSONArray(TAG_DATA1);
                } else {

                    // Each entry of "items" is itself an array, and only its first object is read.
                    // Items are parsed before the sub-category loop, so each item map holds id
                    // null and title "" as well as its cat_id, record and value.
                    JSONObject json2 = json.getJSONObject(TAG_DATA1);

                    JSONArray dataARray1 = json2.getJSONArray("sub_cats");
                    dataARray = dataARray1;

                    JSONArray dataARray2 = json2.getJSONArray("items");
                    for (int j = 0; j < dataARray2.length(); j++) {

                        HashMap<String, String> map = new HashMap<String, String>();

                        JSONArray dataArray3 = dataARray2.getJSONArray(j);

                        JSONObject jobj = dataArray3.getJSONObject(0);

                        cat_id = jobj.getString(TAG_Cat_id);
                        Record = jobj.getString(TAG_Record);
                        String item_title = jobj.getString("value");

                        map.put(TAG_parent_id, parent);
                        map.put(TAG_child_id, child);
                        map.put(TAG_Title, title);
                        map.put(TAG_Cat_id, cat_id);
                        map.put(TAG_Record, Record);
                        map.put(TAG_item_title, item_title);
                        fatch_online_ac.add(map);

                    }

                } // inner else of flag==2

            } // else of p_id.equals("0")

            if (dataARray != null) {
                if (dataARray.length() > 0) {

                }

                for (int i = 0; i < dataARray.length(); i++) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject obj = dataARray.getJSONObject(i);

                    // If a sub-category lacks "id" or "title", child and title keep the values set
                    // by the previous entry, because both are declared outside the loop; for the
                    // first entry those are null and "".
                    try {

                        child = obj.getString(TAG_child_id);
                        title = obj.getString(TAG_Title);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    map.put(TAG_parent_id, parent);
                    map.put(TAG_child_id, child);
                    map.put(TAG_Title, title);
                    // a sub-category is no item: it carries no cat_id or record of its own
                    map.put(TAG_Cat_id, "");
                    map.put(TAG_Record, "");
                    fatch_online_ac.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fatch_online_ac;

    }
}
