/*
 * Downloads audit template data as JSON through Jsonparser and flattens it into lists of string
 * maps. fetch_Temp_Lib reads the template library and keeps only entries whose category id matches
 * its argument; fetch_Temp_que reads one template's questions and returns one map per question.
 * Both methods are static and catch JSONException themselves, returning whatever list they had
 * built when parsing stopped rather than throwing.
 */
package com.cysalia.bmsauditorpro.model;

import com.cysalia.bmsauditorpro.util.Jsonparser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FatchData
{
    //Fetching the template library entries for a category
        static final String BASEURL = "http://audit-templates.example/api/api/api/getTemplates.php?file=bms_templates.xml";
        static final String BASEURL_QUESTION = "http://audit-templates.example/api/api/api/getTemplates.php?file=";
         ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();
        /**
         * Precondition: cmpid must not be null, as cmpid.equals is called for every template
         * entry. Returns an empty list when the response has no data.template array or when no
         * entry's category_id equals cmpid; the raw ArrayList holds HashMap<String,String> rows
         * keyed by the seven tag names below.
         */
        public static  ArrayList fetch_Temp_Lib(String cmpid)
        {
               String TAG_Id = "id";
               String TAG_Name = "name";
               String TAG_Type = "type";
               String TAG_Industry = "industry";
               String TAG_Notes = "notes";
               String TAG_Catgegory_Id = "category_id";
               String TAG_ShowFooter = "show_footer";


                ArrayList<HashMap<String, String>> Cmpitemlist = new ArrayList<HashMap<String, String>>();
                  String url = BASEURL;
                   Jsonparser jparser = new Jsonparser();
                  // The whole library is fetched on every call and filtered here; cmpid is not
                  // part of the request.
                  JSONObject json = jparser.getJSONFromUrl(url);

                   try
                    {
                           JSONObject json2= json.getJSONObject("data");
                           JSONArray dataARray = json2.getJSONArray("template");
                              if (dataARray != null)
                               {

                                  // A JSONException from getJSONObject(i), for example when an
                                  // element is not an object, escapes to the outer catch and ends
                                  // the loop, so matches found before it are still returned.
                                  for (int i = 0; i < dataARray.length(); i++)
                                   {
                                       HashMap<String, String> map = new HashMap<String, String>();
                                       JSONObject obj = dataARray.getJSONObject(i);
                                       // Each field defaults to a single space, so a value missing
                                       // from the entry still maps to a non-null string.
                                       String catgid = " ";
                                       String id = " ";
                                       String name = " ";
                                       String type = " ";
                                       String industry = " ";
                                       String notes = " ";
                                       String footer = " ";
                                       try
                                       {
                                           // Reads stop at the first missing key: values read
                                           // before it are kept, later ones stay " ". Because
                                           // category_id is read last, an entry lacking, say,
                                           // notes keeps catgid as " " and is dropped by the match
                                           // below unless cmpid is itself " ".
                                           id = obj.getString(TAG_Id);
                                           name = obj.getString(TAG_Name);
                                           type = obj.getString(TAG_Type);
                                           industry = obj.getString(TAG_Industry);
                                           notes = obj.getString(TAG_Notes);
                                           footer = obj.getString(TAG_ShowFooter);
                                           catgid = obj.getString(TAG_Catgegory_Id);

                                       }
                                       catch (Exception e)
                                       {
                                           e.printStackTrace();
                                       }

                                       // Plain string equality, so "3" matches only "3", not " 3"
                                       // or "03".
                                       if (cmpid.equals(catgid))
                                       {
                                           map.put(TAG_Name, name);
                                           map.put(TAG_Type, type);
                                           map.put(TAG_Industry, industry);
                                           map.put(TAG_Notes, notes);
                                           map.put(TAG_Catgegory_Id, catgid);
                                           map.put(TAG_ShowFooter, footer);
                                           map.put(TAG_Id, id);

                                           Cmpitemlist.add(map);
                                   }

                                 }
                              }
                     }
                     catch (JSONException e)
                      {
                       e.printStackTrace();
                      }

                 return Cmpitemlist;
              }


        /**
         * Fetches one template by appending temp_unq_id and ".xml" to the file parameter, so id
         * "t42" requests file t42.xml. Returns an empty list when data, its templateid or
         * category_id, or templatequestions.questions is missing, because the JSONException is
         * caught before the loop starts.
         */
        public static ArrayList<HashMap<String, String>> fetch_Temp_que(String temp_unq_id)
        {

            // Output map keys; several differ from the JSON keys they come from, e.g.
            // data.category_id is stored as "categoryid" and longanswers.title as "title1".
            String TAG_Temp_Id = "templateid";
            String TAG_Category_id = "categoryid";

            /*question data*/
            String TAG_que = "question";
            String TAG_que_type = "questiontype";
            String TAG_sr_no = "srno";

            String TAG_lans_title = "title1";
            String TAG_lans_descrtion = "description1";
            String TAG_lans_value = "values1";

            String TAG_ans_title = "title";
            String TAG_ans_descrtion = "description";
            String TAG_ans_color = "color";
            String TAG_ans_value = "values";
            String TAG_is_custom = "is_custom";
            String TAG_heading_title = "title3";


            ArrayList<HashMap<String, String>> quelist = new ArrayList<HashMap<String, String>>();
            String url = "http://audit-templates.example/api/api/api/getTemplates.php?file=";

            Jsonparser jparser = new Jsonparser();
            JSONObject json = jparser.getJSONFromUrl(url+temp_unq_id+".xml");

            try
            {
                JSONObject json2 = json.getJSONObject("data");
                  // Read once and copied into every question's map, so all rows of one result
                  // share the same template and category ids.
                  String template_id =json2.getString("templateid");
                  String category_id =json2.getString("category_id");

                JSONObject json3= json2.getJSONObject("templatequestions");
                JSONArray dataARray = json3.getJSONArray("questions");
                if (dataARray != null)
                {

                    for (int i = 0; i < dataARray.length(); i++)
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject obj  = dataARray.getJSONObject(i);
                        // question, que_type, sr_no, title, longer_Title and is_custom default to
                        // a single space and the rest to an empty string, so all 14 keys are
                        // present and non-null in each map.
                        String longer_Title = " ";
                        String is_custom = " ";
                        String longer_description ="";
                        String longer_values = "";
                        String heading_and_para = "";

                        String question = " ";
                        String que_type = " ";
                        String sr_no = " ";
                        String title = " ";
                        String description = "";
                        String color = "";
                        String values = "";

                        try
                        {
                            // If question, questiontype or srno is missing, the catch below skips
                            // all three nested reads, yet the map is still added with defaults, so
                            // every object element produces a row.
                            question = obj.getString(TAG_que);
                            que_type = obj.getString(TAG_que_type);
                            sr_no = obj.getString(TAG_sr_no);

                            // Each nested block has its own try, so a question without answers
                            // still gets its longanswers read, and the reverse.
                            try{
                            JSONObject ary = obj.getJSONObject("answers");
                            // Reads stop at the first missing key: with title present but no
                            // color, title is kept while color, values and description stay "".
                            title = ary.getString(TAG_ans_title);
                            color = ary.getString(TAG_ans_color);
                            values = ary.getString(TAG_ans_value);
                            description = ary.getString(TAG_ans_descrtion);

                                }catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            try{
                                JSONObject longer_ary = obj.getJSONObject("longanswers");
                                longer_Title = longer_ary.getString("title");
                                longer_values = longer_ary.getString("values");
                                longer_description = longer_ary.getString("description");
                                is_custom  = longer_ary.getString("is_custom");

                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Only questiontype "10" fills title3, with the same answers.title
                            // already stored under title; for every other type title3 stays "".
                            try{
                                if(que_type.equals("10")) {
                                    JSONObject longer_ary = obj.getJSONObject("answers");
                                    heading_and_para = longer_ary.getString("title");
                                }


                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e)
                        {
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
                        map.put(TAG_is_custom, is_custom);
                        map.put(TAG_heading_title, heading_and_para);


                        // Rows keep the server's array order; srno is copied as a string and not
                        // used for sorting.
                        quelist.add(map);
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            return quelist;
        }





}
