package com.valtefen.username_and_friends_id_finder_url;

//Class to store API
public class Url_string {

	/**
	 * Base address for the web service requests.
	 */
	public static String main_url = "http://newsystem.example/webservice/merge/";
}
