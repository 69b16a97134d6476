/*
 * Downloads a URL by HTTP GET into a local file in 1 KB chunks, reporting success as a boolean.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	// Fetches fileURL into file; returns false, after logging, when the fetch failed
	public static boolean DownloadFile(String fileURL, File file) {
		try {
			URL u = new URL(fileURL);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			// An HTTP error status makes getInputStream throw, which lands in the catch and
			// returns false.
			InputStream in = c.getInputStream();
			FileOutputStream f = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len1 = 0;
			while ((len1 = in.read(buffer)) > 0) {
				f.write(buffer, 0, len1);
			}
			f.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
