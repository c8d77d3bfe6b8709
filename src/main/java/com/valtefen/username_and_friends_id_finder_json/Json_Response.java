package com.valtefen.username_and_friends_id_finder_json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET to the web service; the body comes back as text.
 */
public class Json_Response {

	/**
	 * Returns the body of the answer, or null when nothing could be read.
	 */
	public static String getResponse(String url) {
		try {
			// An error status makes getInputStream throw, so such answers come back as null too.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so each line gets '\n' back, even a last line that had
				// none.
				sb.append(line).append('\n');
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			Log.e("Json_Response", "Error reading " + e);
			return null;
		}
	}
}
