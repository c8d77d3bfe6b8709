package com.valtefen.username_and_friends_id_finder_imglist;

import com.valtefen.username_and_friends_id_finder_json.JSONParser;

import org.json.JSONObject;

public class JSONfunctions {

	/**
	 * Returns the answer at url as a JSON object, or null when nothing could be read.
	 */
	public static JSONObject getJSONfromURL(String url) {
		// This is a static shortcut to JSONParser and adds no handling of its own.
		return new JSONParser().getJSONFromUrl(url);
	}
}
