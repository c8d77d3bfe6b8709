package com.valtefen.username_and_friends_id_finder;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valtefen.username_and_friends_id_finder_imglist.GridViewAdapter;
import com.valtefen.username_and_friends_id_finder_imglist.JSONfunctions;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that shows the most liked users in a grid, with each one's likes and views.
 */
public class Most_like_fragment extends Fragment {

	SessionManager session;
	String user_id_value;
	GridView gridview;
	GridViewAdapter adapter;
	private AdView adView;
	ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, String>> arraylist;
	int success;
	String message_value;

	public static String NAME = "name";
	public static String COUNTRY = "country";
	public static String AGE = "age";
	public static String KIKID = "kik_id";
	public static String USERID = "user_id";
	public static String EMAIL = "email";
	public static String GENDER = "gender";
	public static String LIKED = "total_likes";
	public static String FLAG = "flag";
	/**
	 * The grid also gets the view count, which the home list rows do not carry.
	 */
	public static String MOSTV = "total_views";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_most_like, container, false);
		gridview = (GridView) rootView.findViewById(R.id.gridview_most);
		adView = (AdView) rootView.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		session = new SessionManager(getActivity());
		// Sent with the request under the same session key the home list uses.
		user_id_value = session.getUserDetails().get("user_id_value");

		ConnectivityManager cn = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected()) {
			new DownloadJSON().execute();
		} else {
			Registration_page.show_toast(getActivity(), R.layout.red_toast, R.id.textView1,
					"Internet not connected please connect internet!! ");
		}
		return rootView;
	}

	// Loads the most liked users into the grid
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A new list each load, so rows from an earlier load never stay.
			arraylist = new ArrayList<HashMap<String, String>>();
			try {
				// A null response throws on getInt, which the catch reports as "Network Problem".
				JSONObject jsonobject = JSONfunctions.getJSONfromURL(Url_string.main_url + "most-liked.php?user_id=" + user_id_value);
				// A missing or non-numeric "status" also throws and counts as a failure.
				success = jsonobject.getInt("status");
				if (success == 1) {
					JSONArray jsonarray = jsonobject.getJSONArray("userlist");
					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jsonobject = jsonarray.getJSONObject(i);
						map.put(NAME, jsonobject.getString("name"));
						map.put(USERID, jsonobject.getString("id"));
						map.put(COUNTRY, jsonobject.getString("country"));
						map.put(KIKID, jsonobject.getString("snapchat_id"));
						map.put(AGE, jsonobject.getString("age"));
						map.put(FLAG, jsonobject.getString("user_image"));
						map.put(EMAIL, jsonobject.getString("email"));
						map.put(GENDER, jsonobject.getString("gender"));
						map.put(LIKED, jsonobject.getString("total_likes"));
						map.put(MOSTV, jsonobject.getString("total_views"));
						arraylist.add(map);
					}
				} else {
					// The key is "Msg" here. optString gives "" when it is absent, so the toast is
					// then blank.
					message_value = jsonobject.optString("Msg");
				}
			} catch (Exception e) {
				// Also reached when an entry lacks a key after status 1. Success is reset so that
				// a partly filled grid is never shown.
				success = 0;
				message_value = "Network Problem";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			mProgressDialog.dismiss();
			// Detached while loading: the dialog still closes, but the grid and toast are skipped.
			if (getActivity() == null) {
				return;
			}
			if (success == 1) {
				adapter = new GridViewAdapter(getActivity(), arraylist);
				gridview.setAdapter(adapter);
			} else {
				Registration_page.show_toast(getActivity(), R.layout.red_toast, R.id.textView1, message_value);
			}
		}
	}
}
