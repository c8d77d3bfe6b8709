/*
 * Shows a paged list of users for one country and gender, fetched as JSON from a server, with a
 * spinner of countries, three gender buttons, and banner and interstitial ads. onCreateView wires
 * the views, loads the country list and the first page, and sets the listeners, while four
 * AsyncTasks do the network work off the main thread and publish their results on it. The tasks
 * share the fragment's fields: arraylist holds every row shown, current_page the last page asked,
 * list_country the country that paging follows, gender_str the filter, and success and
 * message_value the outcome of the last request. Paging keeps following the default country after
 * a spinner choice until a gender button runs, because only DownloadJSON_main copies show_country
 * into list_country.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_imglist.JSONfunctions;
import com.valtefen.username_and_friends_id_finder_imglist.ListViewAdapter;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_Fragment extends Fragment{

	SessionManager session;
	/**
	 * Read once in onCreateView from the session's user_id_value entry and sent as the user_id
	 * parameter of every list request.
	 */
	String user_id_value;

	ListView listview;
	ListViewAdapter adapter;
	private AdView adView;
	private InterstitialAd interstitial;
	AdRequest adreq_full;
	ProgressDialog mProgressDialog;
	/**
	 * Rows of the list shown, one map per user keyed by the constants below; paging appends to it,
	 * while a country or gender reload starts a new list.
	 */
	ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
	/**
	 * Scratch JSON shared by every task; each parse overwrites it, and the loops reassign
	 * jsonobject to each array element in turn.
	 */
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * Country names for the spinner, rebuilt on each Country_spi run.
	 */
	ArrayList<String> worldlist;
	Button load_btn;

	/**
	 * Sent as the gender parameter; the three buttons set it to All, Female or Male.
	 */
	String gender_str = "All";
	Button female_btn,male_btn,m_and_f_btn;

	Spinner mySpinner;
	/**
	 * Status of the last list request, read by onPostExecute; only 1 means rows were parsed.
	 */
	int success;
	/**
	 * Country last picked in the spinner; empty until the spinner reports a selection.
	 */
	String show_country = "";
	// The country of the rows shown, whose next page the load button and scrolling fetch
	String list_country = "Albania";
	/**
	 * Server Msg of the last failed request; it is not reset before a request, so a failure
	 * without Msg shows the earlier text.
	 */
	String message_value;

	/**
	 * Last page asked, starting at 0; DownloadJSON increments it before building its URL, and a
	 * failed request steps it back.
	 */
	int current_page;
	private String URL;

	/**
	 * Keys of each row map handed to ListViewAdapter. KIKID is filled from the response's
	 * snapchat_id field and FLAG from user_image, so the key names differ from the JSON names.
	 */
	public static String NAME = "name";
	public static String COUNTRY = "country";
	public static String AGE = "age";
	public static String KIKID = "kik_id";
	public static String USERID = "user_id";
	public static String EMAIL = "email";
	public static String GENDER ="gender";
	public static String LIKED ="total_likes";
	public static String FLAG = "flag";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		View rootView = inflater.inflate(R.layout.fragment_country, container, false);
		load_btn = (Button) rootView.findViewById(R.id.country_btn);

		m_and_f_btn = (Button) rootView.findViewById(R.id.btn_m_and_f);
		female_btn = (Button) rootView.findViewById(R.id.btn_female);
		male_btn = (Button) rootView.findViewById(R.id.btn_male);
		listview = (ListView) rootView.findViewById(R.id.listview_country);
		adView = (AdView) rootView.findViewById(R.id.adView); 
		mySpinner = (Spinner) rootView.findViewById(R.id.country_spi);
		// Spinner adapter

		ConnectivityManager cn=(ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		NetworkInfo nf=cn.getActiveNetworkInfo();

		// The country list is fetched only when a network is connected; otherwise a red toast
		// reports it and the spinner keeps no items.
		if(nf != null && nf.isConnected()){
			new Country_spi().execute();
		}
		else{
			String setdyn_txt = "Internet not connected please connect internet!! ";

			// Builds a centred long toast from the red_toast layout; the same block recurs
			// wherever a request is refused for lack of a network.
			Context context = getActivity();
			LayoutInflater inflater1 = getActivity().getLayoutInflater();
			View customToastroot = inflater1.inflate(R.layout.red_toast, null);
			TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
			textV.setText(setdyn_txt);

			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();
		}

		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,int position, long arg3){
				show_country = parent.getItemAtPosition(position).toString();
				// Only records the choice. A load for it starts from the gender buttons, not
				// from the selection itself.
				System.out.println("country_selected:"+show_country);

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0){
			}    	
		});

		// Ad Code
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner request is sent at once; no listener watches its result.
		adView.loadAd(adRequest);

		// full screen

		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(getString(R.string.interstitial_unit_id));
		adreq_full = new AdRequest.Builder().build();
		interstitial.loadAd(adreq_full);
		// Shows the interstitial as soon as it finishes loading, and a new one is created and
		// loaded on each onCreateView.
		interstitial.setAdListener(new AdListener(){
			public void onAdLoaded(){
				displayInterstitial();
			}
		});


		//user_id
		session = new SessionManager(getActivity());
		user_id_value = session.getUserDetails().get("user_id_value");


		ConnectivityManager cn1=(ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		NetworkInfo nf1=cn1.getActiveNetworkInfo();

		// Checked again for the first page load, apart from the spinner's check above.
		if(nf1 != null && nf1.isConnected()){
			// The first page is unfiltered by gender.
			gender_str = "All";
			// On first creation the spinner listener has not fired yet, so show_country is still
			// empty and the default first page is loaded.
			if(show_country == null || show_country.trim().equals("0") || show_country.trim().equals("")){
				new DownloadJSON_first_main().execute();
			}
		}
		else{
			String setdyn_txt = "Internet not connected please connect internet!! ";

			Context context = getActivity();
			LayoutInflater inflater1 = getActivity().getLayoutInflater();
			View customToastroot = inflater1.inflate(R.layout.red_toast, null);
			TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
			textV.setText(setdyn_txt);

			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();
		}

		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}

			@Override
			public void onScrollStateChanged(android.widget.AbsListView view,int scrollState) {

				// Loads when scrolling stops with the last row in view: with 20 rows, count -
				// threshold is 19, so a last visible position of 19 fetches the next page.
				int threshold = 1;
				int count = listview.getCount();

				// Tested only when the scroll comes to rest, so one scroll gesture leads to at
				// most one fetch rather than one per frame.
				if (scrollState == SCROLL_STATE_IDLE){
					if (listview.getLastVisiblePosition() >= count- threshold){

						ConnectivityManager cn=(ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
						NetworkInfo nf=cn.getActiveNetworkInfo();

						if(nf != null && nf.isConnected()){
							new DownloadJSON().execute();
						}
						else{
							String setdyn_txt = "Internet not connected please connect internet!! ";

							Context context = getActivity();
							LayoutInflater inflater = getActivity().getLayoutInflater();
							View customToastroot = inflater.inflate(R.layout.red_toast, null);
							TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
							textV.setText(setdyn_txt);

							Toast customtoast = new Toast(context);
							customtoast.setView(customToastroot);
							customtoast.setGravity(Gravity.CENTER, 0, 0);
							customtoast.setDuration(Toast.LENGTH_LONG);
							customtoast.show();
						}			   				
					}
				}			
			}
		});	

		load_btn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {

				// The load button fetches the next page for the country shown, just as
				// scrolling to the end does.
				new DownloadJSON().execute();
			}
		});

		// m_and_f_btn
		m_and_f_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Clears the rows already shown, so the gender filter starts from an empty list.
				if(arraylist.size()!=0){ arraylist.clear(); }

				// Sets the filter and reloads page 1 for the spinner's country; the female and
				// male buttons below do the same with their own value.
				gender_str = "All";
				new DownloadJSON_main().execute();
			}
		});

		female_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(arraylist.size()!=0){ arraylist.clear(); }

				gender_str = "Female";
				new DownloadJSON_main().execute();
			}
		});


		male_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(arraylist.size()!=0){ arraylist.clear(); }

				gender_str = "Male";
				new DownloadJSON_main().execute();
			}
		});	

		return rootView;
	}

	/**
	 * Called from onAdLoaded; the isLoaded check keeps show from running on an ad that is not
	 * ready.
	 */
	public void displayInterstitial(){
		if(interstitial.isLoaded()){ interstitial.show(); }
	}

	// Loads the country list for the spinner
	private class Country_spi extends AsyncTask<Void, Void, Void> {

		@Override    	
		protected Void doInBackground(Void... params) {

			// A new list on each run, so loading twice does not duplicate countries.
			worldlist = new ArrayList<String>();
			jsonobject = JSONfunctions.getJSONfromURL("http://www.listing-server.example/country-list.php");

			try {
				// If the request gave nothing or lacks userlist, the exception is logged and the
				// spinner gets the countries added so far, possibly none.
				jsonarray = jsonobject.getJSONArray("userlist");

				for (int i = 0; i < jsonarray.length(); i++) {

					jsonobject = jsonarray.getJSONObject(i);
					worldlist.add(jsonobject.optString("country"));
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// The fragment may be detached by the time the request ends, leaving no activity to
			// build the adapter from.
			if(getActivity() == null){ return; }
			// Setting the adapter gives the spinner a selected first item, which the listener then
			// records in show_country.
			mySpinner.setAdapter(new ArrayAdapter(getActivity().getBaseContext(), android.R.layout.simple_spinner_dropdown_item,worldlist));

		}

	}

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Each task stores its dialog in the shared field, and onPostExecute dismisses
			// whatever dialog that field holds at that moment.
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// After page 1 is shown, the first scroll or button load asks page=2.
			current_page++;
			// Only spaces in the country are replaced with %20; no other characters are escaped.
			String Url = Url_string.main_url+"country-wise-search.php?user_id="+user_id_value+"&country="+ list_country.trim().replaceAll(" ", "%20")+"&gender="+gender_str+"&page="+current_page;
			jsonobject = JSONfunctions.getJSONfromURL(Url); 
			// The rows are added to a copy, so the adapter shown keeps its list until onPostExecute.
			arraylist = new ArrayList<HashMap<String, String>>(arraylist);
			// A response without "status", or no response, counts as a failure.
			success = 0;
			try {

				// A status other than 1 leaves success unchanged, so the else branch reads Msg.
				if(jsonobject.has("status")) { success = jsonobject.getInt("status");	}    

				if(success == 1){

					// New rows go after the rows already held, so the adapter built later holds
					// all pages fetched so far.
					jsonarray = jsonobject.getJSONArray("userlist");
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
						arraylist.add(map);
					}
				}
				else {
					if(jsonobject.has("Msg")) { message_value = jsonobject.getString("Msg"); }
				}
			} 
			catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Dismissed before the attach check, so the dialog closes even when the fragment has
			// gone.
			mProgressDialog.dismiss();
			if(getActivity() == null){ return; }

			if(success == 1){

				// A new adapter shows the list from the top, so the first visible position is
				// saved and restored one row on: if row 12 was at the top, row 13 is now.
				int currentPosition = listview.getFirstVisiblePosition();
				adapter = new ListViewAdapter(getActivity(), arraylist);
				listview.setAdapter(adapter);

				listview.setSelectionFromTop(currentPosition + 1, 0);	  

			}
			else{
				// The failed page is asked again next time
				current_page--;
				Context context = getActivity();
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.red_toast, null);
				TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
				// Failure toasts add the sad icon and show message_value instead of the network
				// text.
				ImageView img = (ImageView) customToastroot.findViewById(R.id.imageView1);
				img.setImageResource(R.drawable.sad_icon);
				textV.setText(message_value);

				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}
		}
	}

	// first AsyncTask default value
	private class DownloadJSON_first_main extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressbar
			mProgressDialog = new ProgressDialog(getActivity());
			// Set progressbar title
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
			// Show progressbar
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			arraylist = new ArrayList<HashMap<String, String>>();
			// Resets paging, so the first load by scroll or button then asks page 2 of
			// list_country.
			current_page = 1;
			// This first load asks for the default list_country, whatever the spinner shows. Spaces
			// are escaped in gender here but not in the other URLs.
			URL = Url_string.main_url+"country-wise-search.php?user_id="+user_id_value+"&country="+list_country+"&gender="+gender_str.trim().replaceAll(" ", "%20")+"&page="+current_page;
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions.getJSONfromURL(URL);

			Log.d("IMG", "user_url  "+ URL);

			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("userlist");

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
					// Set the JSON Objects into the array
					arraylist.add(map);
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(getActivity(), arraylist);
			// Set the adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressbar
			mProgressDialog.dismiss();
		}
	}

	// Reloads the list for the selected country and gender
	private class DownloadJSON_main extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressbar
			mProgressDialog = new ProgressDialog(getActivity());
			// Set progressbar title
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
			// Show progressbar
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The list the adapter shows is emptied, then replaced by a new one that this task
			// fills.
			if(arraylist.size()!=0){ arraylist.clear(); }
			// Create an array
			arraylist = new ArrayList<HashMap<String, String>>();
			current_page = 1;
			// From here on, paging by scroll or button follows the chosen country.
			list_country = show_country;
			// Spaces become %20; if no country was picked yet, show_country is empty and so is the
			// country parameter.
			URL = Url_string.main_url+"country-wise-search.php?user_id="+user_id_value+"&country="+show_country.trim().replaceAll(" ", "%20")+"&gender="+gender_str+"&page="+current_page;

			jsonobject = JSONfunctions.getJSONfromURL(URL);
			// Reset so that a missing response or status counts as a failure, as in DownloadJSON.
			success = 0;

			try {

				if(jsonobject.has("status")) { success = jsonobject.getInt("status");	}    

				if(success == 1){
					jsonarray = jsonobject.getJSONArray("userlist");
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
						arraylist.add(map);
					}
				}
				else {
					if(jsonobject.has("Msg")) { message_value = jsonobject.getString("Msg"); }
				}
			} 
			catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Close the progressbar
			mProgressDialog.dismiss();
			// Stops here when detached, since both branches need the activity or the list view.
			if(getActivity() == null){ return; }
			if(success == 1){
				adapter = new ListViewAdapter(getActivity(), arraylist);
				listview.setAdapter(adapter);
				mProgressDialog.dismiss();

			}else{
				// A failed reload clears the view, since the rows of the previous filter were
				// already emptied.
				listview.setAdapter(null);
				// current_page drops from 1 to 0, so the next DownloadJSON increments it back to 1
				// and asks the first page again.
				current_page--;

				Context context = getActivity();
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.red_toast, null);
				TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
				ImageView img = (ImageView) customToastroot.findViewById(R.id.imageView1);
				img.setImageResource(R.drawable.sad_icon);
				// Shows the server's Msg, or the earlier message if this response carried none.
				textV.setText(message_value);

				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();

			}
		}
	}
}
