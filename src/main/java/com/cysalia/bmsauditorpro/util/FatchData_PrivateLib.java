/*
 * Loads a private library's templates and then the questions of one template from the web service.
 * fetch_Temp_Lib builds the shared UseURL from the encoded library name and credentials. It keeps
 * only the templates whose category_id equals the given id. fetch_Temp_que appends a template id
 * to that same UseURL, so it must run after fetch_Temp_lib has set it. Both methods read the same
 * envelope: a required "error" key and a "data" value. Each returns a list of string maps, empty
 * or partial when JSON parsing fails.
 */
package com.cysalia.bmsauditorpro.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FatchData_PrivateLib {
    
    /**
     * Written by fetch_Temp_Lib and read by fetch_Temp_que; it is empty until the first
     * fetch_Temp_Lib call, and a later call replaces it for every caller.
     */
    static  String UseURL = ""; 
    ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();;
    final static String BASEURL ="http://audit-api.example/api/index.php?action=getprivatelibtemplate&libname=";
    
    public static ArrayList fetch_Temp_Lib(String cmpid, String libname, String uname2, String pass2){
        String TAG_Id = "id"; 
        String TAG_Name = "name"; 
        String TAG_Type = "type";
        String TAG_Industry = "industry";
        String TAG_Notes = "notes"; 
        String TAG_Catgegory_Id = "category_id";
        String TAG_ShowFooter = "show_footer";
        String TAG_legalclauses = "temp_legalclauses";
        
        
        ArrayList<HashMap<String, String>> Cmpitemlist = new ArrayList<HashMap<String, String>>();
        
       // The URL ends with "&filename=", which fetch_Temp_que fills with a template id; encoding
       // keeps characters such as & or spaces in the credentials from splitting the query.
       UseURL = "http://audit-api.example/api/index.php?action=getprivatelibtemplate&libname="+encode(libname)+"&username2="+encode(uname2)+"&password2="+encode(pass2)+"&filename="; 
       String url = UseURL;
       Jsonparser jparser = new Jsonparser(); 
       JSONObject json;  
       
       json = jparser.getJSONFromUrl(url);
       
       try{
       
    
           // Only the presence of "error" matters: getString throws JSONException when the key is
           // absent, which skips to the catch and returns an empty list. Its value is not used.
           json.getString("error");
           // An empty "data" string means there are no templates and gives an empty list.
           if(!json.getString("data").equals("")){
           
                JSONObject json2 = json.getJSONObject("data");
                JSONArray dataARray = json2.getJSONArray("template");
            if (dataARray != null) {

                for (int i = 0; i < dataARray.length(); i++) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject obj = dataARray.getJSONObject(i);

                    // Fields are read in order, so a missing key leaves that field and all later
                    // ones at a single space; a template missing category_id then has catgid " "
                    // and is dropped unless cmpid is " ".
                    String id = " ";
                    String name = " ";
                    String type  = " ";
                    String industry = " ";
                    String notes = " ";
                    String footer = " ";
                    String legal = " ";
                     String catgid = " ";

                    try {

                        id = obj.getString(TAG_Id);
                        name = obj.getString(TAG_Name);
                        type = obj.getString(TAG_Type);
                        industry = obj.getString(TAG_Industry);
                        notes = obj.getString(TAG_Notes);
                        footer = obj.getString(TAG_ShowFooter);
                        legal = obj.getString(TAG_legalclauses);
                        catgid = obj.getString(TAG_Catgegory_Id);
                        
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    
                    
                    // The match is exact string equality: a cmpid of "7" keeps a template whose
                    // category_id is "7", but not one with "07".
                    if(cmpid.equals(catgid)){
                    
                    map.put(TAG_Name, name);
                    map.put(TAG_Type, type);
                    map.put(TAG_Industry, industry);
                    map.put(TAG_Notes, notes);
                    map.put(TAG_legalclauses, legal);
                    map.put(TAG_Catgegory_Id, catgid);
                    map.put(TAG_ShowFooter, footer);
                    map.put(TAG_Id, id);
                    
                    Cmpitemlist.add(map);
                    }
                }//for loop

            }//if

        }

       } catch (JSONException e) {
           e.printStackTrace();
       }
           
    return Cmpitemlist;    
}
    
    
    /**
     * Fetches the questions of one template and returns one map per question, each also holding
     * the template's id and category id. Per-question fields come from the question object, its
     * "answers" object and its "longanswers" object, plus the heading text for type "10". A
     * missing answers or longanswers object leaves only its own fields at their defaults.
     */
    public static ArrayList<HashMap<String, String>> fetch_Temp_que(String temp_unq_id){
        String TAG_Temp_Id = "templateid"; 
        String TAG_Category_id = "categoryid"; 
        String TAG_que = "question";
        String TAG_que_type = "questiontype";
        String TAG_sr_no = "srno"; 
         String TAG_ans_title = "title";
        String TAG_ans_descrtion = "description";
        String TAG_ans_color = "color";
        String TAG_ans_value = "values";
         
         // Long-answer fields are stored under title1, description1 and values1, and the heading
         // under title3, so they do not overwrite the answer's title, description and values in
         // the same map.
         String TAG_lans_title = "title1";
         String TAG_lans_descrtion = "description1";
         String TAG_lans_value = "values1";
        
         String TAG_heading_title = "title3";
         
         String TAG_is_custom = "is_custom";
         
        ArrayList<HashMap<String, String>> quelist = new ArrayList<HashMap<String, String>>();
        
       String url = UseURL;
       Jsonparser jparser = new Jsonparser(); 
       JSONObject json;  
       
       // The id is added after "&filename=" without encoding; for example, an id of "42" makes the
       // request end in "&filename=42".
       json = jparser.getJSONFromUrl(url+temp_unq_id);
       
       try{
       
    
           json.getString("error");
           if(!json.getString("data").equals("")){
           
                JSONObject json2 = json.getJSONObject("data");
                
                // Read once per template and copied into every question map; if either key is
                // absent, no questions are returned.
                String template_id = json2.getString("templateid");
                String category_id = json2.getString("category_id");
                
                JSONObject json3 = json2.getJSONObject("templatequestions");
                JSONArray dataARray = json3.getJSONArray("questions");
            if (dataARray != null) {

                for (int i = 0; i < dataARray.length(); i++) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject obj = dataARray.getJSONObject(i);

                    
                    // Defaults differ: question, type, serial number, titles and is_custom start
                    // as a single space, while the other fields start empty.
                    String question = " ";
                    String que_type  = " ";
                    String sr_no = " ";
                     String title = " ";
                     String description = "";
                     String color = "";
                     String values = "";
                     
                     String longer_Title = " ";
                     String longer_description = "";
                     String longer_values = "";
                    
                     String heading_and_para = "";
                     
                     
                     String is_custom = " ";
                    

                    try {

                        // If question, questiontype or srno is missing, the rest of this block is
                        // skipped, but the map is still added with defaults.
                        question = obj.getString(TAG_que);
                        que_type = obj.getString(TAG_que_type);
                        sr_no = obj.getString(TAG_sr_no);
                        try{
                        JSONObject ary = obj.getJSONObject("answers");
                        title = ary.getString(TAG_ans_title);
                        color = ary.getString(TAG_ans_color);
                        values = ary.getString(TAG_ans_value);
                        description = ary.getString(TAG_ans_descrtion);
                        }catch(Exception e){
                         e.printStackTrace();
                        }
                        try{
                            JSONObject longer_ary = obj.getJSONObject("longanswers");
                            longer_Title = longer_ary.getString("title");
                            longer_values = longer_ary.getString("values");
                            longer_description = longer_ary.getString("description");
                            is_custom = longer_ary.getString(TAG_is_custom);
                            
                            }catch(Exception e){
                             e.printStackTrace();
                            }
                        try{
                            // Question type 10 is a heading/paragraph; its text is the answer title
                            if(que_type.equals("10")){
                                JSONObject longer_ary = obj.getJSONObject("answers");
                                heading_and_para = longer_ary.getString("title");

                            }
                            }catch(Exception e){
                             e.printStackTrace();
                            }
                        
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    
                    map.put(TAG_Temp_Id, template_id);
                    map.put(TAG_Category_id, category_id);
                    map.put(TAG_que, question);
                    map.put(TAG_que_type, que_type);
                    map.put(TAG_sr_no, sr_no);
                    map.put(TAG_ans_title, title);
                    map.put(TAG_ans_value, values);
                    map.put(TAG_ans_descrtion, description);
                    map.put(TAG_ans_color, color);
                    
                    map.put(TAG_lans_title, longer_Title);
                    map.put(TAG_lans_value, longer_values);
                    map.put(TAG_lans_descrtion, longer_description);
                    map.put(TAG_is_custom,is_custom);
                    
                    map.put(TAG_heading_title, heading_and_para);
                    
                    quelist.add(map);
                }//for loop

             }//if

        }

       } catch (JSONException e) {
           e.printStackTrace();
       }
           
    return quelist;    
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
