/*
 * Sends a username and password to the login action and returns one map for each entry in the
 * "result" array. Each map holds that entry's username, email and id. A JSONException, such as a
 * missing "result" array, returns the maps gathered up to that point, or none.
 */
package com.cysalia.bmsauditorpro.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Fatch_online_data {

    ArrayList<HashMap<String, String>> fatch_data = new ArrayList<HashMap<String, String>>();
    
    public static ArrayList fetch_online_data(String user_name,String Password) {

        String TAG_User_Name = "username";
        
        String TAG_Email = "email";
        String TAG_ID = "id";
       
        // Both values are URL-encoded, so characters such as & or + in a password reach the server
        // unchanged.
        String BASEURL = "http://audit-api.example/api/index.php?action=login&username="+encode(user_name)+"&password="+encode(Password);
        ArrayList<HashMap<String, String>> fatch_online_ac = new ArrayList<HashMap<String, String>>();
        String url = BASEURL;

        Jsonparser jparser = new Jsonparser();
        JSONObject json;

        json = jparser.getJSONFromUrl(url);

        try {

            JSONArray dataARray = json.getJSONArray("result");

            if (dataARray != null) {

                for (int i = 0; i < dataARray.length(); i++) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject obj = dataARray.getJSONObject(i);

                    // Keys are read in order: if one is missing, it and any later keys keep these
                    // defaults ("" for the username, null for email and id), and the map is still
                    // added.
                    String user = "";
                    String Email = null;
                    String id = null;

                    try {

                        user = obj.getString(TAG_User_Name);
                        Email = obj.getString(TAG_Email);
                        id = obj.getString(TAG_ID);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    map.put(TAG_User_Name,user);
                    map.put(TAG_Email,Email);
                    map.put(TAG_ID,id);
     
                    fatch_online_ac.add(map);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fatch_online_ac;

    }

    // Encodes a query parameter value; null stays the text "null" as in plain concatenation
    private static String encode(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
