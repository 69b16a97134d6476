/*
 * Fetches one user's list of action categories and returns a list that holds one map with eight
 * named values. The values are read by fixed position from the "result" array. The static
 * action_data list is replaced by a new list on each call, so a list returned earlier does not
 * change. Any exception, including a missing key, fewer than eight entries or a null response, is
 * swallowed and gives an empty list.
 */
package com.cysalia.bmsauditorpro.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class fatch_action_data {
    
     static ArrayList<HashMap<String, String>> action_data = new ArrayList<HashMap<String, String>>();
     
    public static ArrayList fetch_action_data(String user_id ) {
      
        action_data = new ArrayList<HashMap<String, String>>();
        // The user id is added as given, without URL encoding.
        String BASE_URL = "http://audit-api.example/api/index.php?action=candpcategorylist&user_id="+user_id;

        String url = BASE_URL;

        Jsonparser jparser = new Jsonparser();
        JSONObject json;
        json = jparser.getJSONFromUrl(url);

        try {

            JSONArray dataARray = json.getJSONArray("result");

            if (dataARray != null) {
                // Each of the first eight entries holds one category
                HashMap<String, String> map = new HashMap<String, String>();
                // Positions are fixed: entry 0 must hold "Employee Procedure Breach", entry 1
                // "Contractor Procedure Breach", and so on; a missing key at any position throws,
                // and the method returns nothing.
                JSONObject obj = dataARray.getJSONObject(0);
                String Employee_Procedure = obj.getString("Employee Procedure Breach");
                
                JSONObject obj1 = dataARray.getJSONObject(1);
                String Contractor_Procedure = obj1.getString("Contractor Procedure Breach");
                
                JSONObject obj2 = dataARray.getJSONObject(2);
                String Inadequate_Work = obj2.getString("Inadequate Work Procedure");
                
                JSONObject obj3 = dataARray.getJSONObject(3);
                String Asset_Maintenance = obj3.getString("Asset Maintenance");
                
                JSONObject obj4 = dataARray.getJSONObject(4);
                String Insufficient_Resources = obj4.getString("Insufficient Resources");
                
                JSONObject obj5 = dataARray.getJSONObject(5);
                String Documentation = obj5.getString("Documentation &/or Document Control");
                
                JSONObject obj6 = dataARray.getJSONObject(6);
                String Insufficient_Training = obj6.getString("Insufficient Training & Competence");
                
                JSONObject obj7 = dataARray.getJSONObject(7);
                String other = obj7.getString("Other");
                map.put("Employee Procedure Breach", Employee_Procedure);
                map.put("Contractor Procedure Breach", Contractor_Procedure);
                map.put("Inadequate Work Procedure", Inadequate_Work);
                map.put("Asset Maintenance", Asset_Maintenance);
                map.put("Insufficient Resources", Insufficient_Resources);
                map.put("Documentation &/or Document Control", Documentation);
                map.put("Insufficient Training & Competence", Insufficient_Training);
                // The last value is read from "Other" but stored under lowercase "other", so
                // readers must use the lowercase key.
                map.put("other", other);
                
                // The map is added only after all eight reads succeed, so the list holds either
                // zero maps or exactly one.
                action_data.add(map);
               }


        } catch (Exception e) {
        }

        return action_data;
    }
}
