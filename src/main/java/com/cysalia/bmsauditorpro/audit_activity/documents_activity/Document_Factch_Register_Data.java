/*
 * Builds request URLs for the document service, downloads JSON through Jsonparser, and flattens it
 * into lists of string maps for the document screens. fetch_online_data picks the endpoint and the
 * JSON keys from screentype and flag. It then turns either a top-level array or, for nested
 * levels, a result object's sub_cats or its items into one map per entry. fetch_online_documents
 * lists the attachments of one category record. Both return the maps built before any
 * JSONException, so a bad response gives a short or empty list rather than an error.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import com.cysalia.bmsauditorpro.util.Jsonparser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document_Factch_Register_Data {
	ArrayList<HashMap<String, String>> fatch_data = new ArrayList<HashMap<String, String>>();

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static ArrayList fetch_online_data(String user_id, String parent_id,int flag, String prj_id, String screentype) {
		String BASEURL="";
		String TAG_result = "result";
		String TAG_sub_cats = "sub_cats";
		String TAG_Title = "title";
		String TAG_parent_id = "parent_id";
		String TAG_Cat_id = "cat_id";
		String TAG_Record = "record";
		String TAG_id = "id";
		if (screentype.equals("project")) {
		if (flag == 0) {
			BASEURL= "http://audit-server.example/api/index.php?action=document_category_level_wise&user_id="+user_id+"&parent_id="+parent_id+"&project_id="+prj_id;
			TAG_Title = "title";
			TAG_parent_id = "parent_id";
		} else if (flag == 1) {
			BASEURL= "http://audit-server.example/api/index.php//?action=get_project&parent_id="+parent_id+"&user_id="+user_id;
			TAG_result = "results";
			TAG_Title = "project_name";
		} else if (flag == 2) {
			BASEURL= "http://audit-server.example/api/index.php//?action=get_project_register_cat&project_id="+parent_id+"&user_id="+user_id;
			TAG_result = "results";
			TAG_Title = "title";
		}
		}else if (screentype.equals("register")) {
			if (flag == 0) {
				BASEURL= "http://audit-server.example/api/index.php?action=document_category_level_wise&user_id="+user_id+"&parent_id="+parent_id;
				TAG_Title = "title";
				TAG_parent_id = "parent_id";
			}
		}

		ArrayList<HashMap<String, String>> fatch_online_ac = new ArrayList<HashMap<String, String>>();
		String url = BASEURL;
		String cat_id = "";
		String Record = "";
		String parent = "";
		String child = null, name = "";
		String TAG_item_title = "title";
		Jsonparser jparser = new Jsonparser();
		JSONObject json = jparser.getJSONFromUrl(url);
		JSONArray dataARray = null;
		JSONObject jSubObject = null;
		HashMap<String, String> map;
		JSONArray items = null;
		try {
			// Both the root level (parent_id "0") and flag 2 give the list directly as an array.
			// Any other parent gives an object that holds sub_cats and items.
			if (parent_id.equals("0")) {
				dataARray = json.getJSONArray(TAG_result);
			}
			else if (flag == 2) {
				dataARray = json.getJSONArray(TAG_result);
			} else {
				jSubObject = json.getJSONObject(TAG_result);
				dataARray = jSubObject.getJSONArray(TAG_sub_cats);
				// no sub-categories: list the items of this category instead
				if (dataARray.length() <= 0) {
					items = jSubObject.getJSONArray("items");

					for (int j = 0; j < items.length(); j++) {
						map = new HashMap<String, String>();

						// Each item is itself an array, and only its first object is read. It
						// supplies cat_id, record and the display "value", which is stored under
						// both TAG_Title and "title".
						JSONArray jjob = items.getJSONArray(j);

						JSONObject jobj1 = jjob.getJSONObject(0);

						cat_id = jobj1.getString(TAG_Cat_id);
						Record = jobj1.getString(TAG_Record);
						String item_title = jobj1.getString("value");

						// In these item maps, parent is always "" and id is always null, because
						// nothing before this loop sets them.
						map.put(TAG_parent_id, parent);
						map.put(TAG_id, child);
						map.put(TAG_Title, item_title);
						map.put(TAG_Cat_id, cat_id);
						map.put(TAG_Record, Record);
						map.put(TAG_item_title, item_title);

						fatch_online_ac.add(map);

					}
				}
			}
			// This loop runs only when the array has entries, while items are read only when
			// sub_cats is empty. So one call yields either category maps or item maps, never both,
			// and cat_id and Record are always "" here.
			if (dataARray != null) {
				if (dataARray.length() > 0) {
					for (int i = 0; i < dataARray.length(); i++) {
						map = new HashMap<String, String>();
						JSONObject obj = dataARray.getJSONObject(i);
						try {
							// If a getString fails, the exception is printed and child and name
							// keep their earlier values (null and "" on the first entry). The map
							// is still added.
							child = obj.getString(TAG_id);
							name = obj.getString(TAG_Title);
						} catch (Exception e) {
							e.printStackTrace();
						}

						map.put(TAG_parent_id, parent);
						map.put(TAG_id, child);
						map.put(TAG_Title, name);
						map.put(TAG_Cat_id, cat_id);
						map.put(TAG_Record, Record);

						fatch_online_ac.add(map);

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// After a JSONException partway through, the maps already added are returned.
		return fatch_online_ac;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static ArrayList fetch_online_documents(String user_id, String cat_id,String recordid) {
		String BASEURL="";
		String TAG_result = "result";
		String TAG_doctype = "doctype";
		String TAG_attachment_id ="attachment_id";
		String TAG_path ="path";
		BASEURL = "http://audit-server.example/api/index.php?action=get_category_document&user_id="+user_id+"&cat_id="+cat_id+"&record="+recordid;
		ArrayList<HashMap<String, String>> fatch_online_ac = new ArrayList<HashMap<String, String>>();
		String url = BASEURL;
		String doctype = "";
		String attachment_id = "";
		String path = "";
		Jsonparser jparser = new Jsonparser();
		JSONObject json = jparser.getJSONFromUrl(url);
		JSONArray dataARray = null;
		HashMap<String, String> map;
		try {
			dataARray = json.getJSONArray(TAG_result);
			// An empty array yields an empty list.
			if (dataARray.length() > 0) {
				for (int j = 0; j < dataARray.length(); j++) {
					map = new HashMap<String, String>();
					JSONObject jobj = dataARray.getJSONObject(j);
					doctype = jobj.getString(TAG_doctype);
					attachment_id = jobj.getString(TAG_attachment_id);
					path = jobj.getString(TAG_path);

					map.put(TAG_doctype, doctype);
					map.put(TAG_attachment_id, attachment_id);
					map.put(TAG_path, path);

					fatch_online_ac.add(map);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fatch_online_ac;
	}	
}
