package com.valtefen.username_and_friends_id_finder_json;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reads the web service's answer as a JSON object.
 */
public class JSONParser {

	/**
	 * Returns the answer at url as a JSON object, or null when nothing could be read or parsed.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			// A null body from Json_Response makes this throw, so a failed request also ends in
			// null. So does a body that is not a JSON object.
			return new JSONObject(Json_Response.getResponse(url));
		} catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e);
			return null;
		}
	}
}
