/*
 * Performs a blocking HTTP GET with the Apache client and parses the trimmed response body into a
 * JSONObject; the calling thread waits until the body is read.
 */
package com.cysalia.bmsauditorpro.util;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Jsonparser {

    public Jsonparser() {
    }

    // Fetches the url and parses the body as JSON; a failed fetch or parse gives an empty object
    public JSONObject getJSONFromUrl(String url) {
        // Created up front so an exception from the request, the entity or the parser still
        // returns this object rather than null.
        JSONObject jObj = new JSONObject();
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            // EntityUtils reads the whole body into memory before parsing.
            String json = EntityUtils.toString(httpEntity).trim();
            jObj = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObj;
    }
}
