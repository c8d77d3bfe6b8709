/*
 * Shows the logged-in user's profile. onCreateView inflates the layout, loads a banner ad, reads
 * the user id from the session and wires the edit, show and share buttons. It starts Profile_data
 * only when a network connection is active. Profile_data fetches the profile JSON on a background
 * thread into the fragment's string fields and the success flag, and onPostExecute then copies
 * those fields into the views or shows the server's message in a toast. The button handlers read
 * the same fields, so a tap before a fetch succeeds passes whatever those fields hold at that
 * moment, which is null until first set.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_imglist.ImageLoader;
import com.valtefen.username_and_friends_id_finder_json.JSONParser;
import com.valtefen.username_and_friends_id_finder_json.SDCard_Location;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class Fragment_Prof_show_page extends Fragment {

	/**
	 * Profile values written by doInBackground and read by onPostExecute and the click handlers.
	 * They stay null until a response with status 1 yields a parsed record.
	 */
	String user_id_p, user_id_value, user_TAG_name, user_TAG_country, user_TAG_kik_id, user_TAG_gender, user_TAG_total_likes,
			user_TAG_age, user_TAG_user_image,user_TAG_email, message_value, user_url;
	TextView username_txt, kik_txt, age_txt, country_txt, gender_txt, like_txt, mail_txt;
	Button show_btn_p, edit_btn_p, share_btn_p;
	ImageView profile_img;
	SessionManager session;
	private InterstitialAd interstitial;
	private static final String TAG_user_id = "user_id";
	private static final String TAG_name = "name";
	/**
	 * The kik id shown and shared by this screen is read from the "snapchat_id" key of each
	 * record.
	 */
	private static final String TAG_kik_id = "snapchat_id";
	private static final String TAG_country = "country";
	private static final String TAG_total_likes = "total_likes";
	private static final String TAG_age = "age";
	private static final String TAG_user_image = "user_image";
	private static final String TAG_email = "email";
	/**
	 * Key of the response status. A value of 1 means the "msg" key holds an array of profile
	 * records.
	 */
	private static final String TAG_success = "status";
	private static final String TAG_gender = "gender";
	/**
	 * Under "msg" the response holds either the record array (status 1) or a text message that is
	 * shown in a toast.
	 */
	private static final String TAG_MESSAGE = "msg";
	AdRequest adreq_full;
	JSONArray message = null;
	/**
	 * Starts at 0 and is overwritten only when a response carries "status", so a response without
	 * that key takes the failure branch on a first run.
	 */
	int success;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute on both of its exit paths.
	 */
	private ProgressDialog pDialog;
	private AdView adView;

	public Fragment_Prof_show_page() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_prof_show_page, container, false);
		kik_txt = (TextView) rootView.findViewById(R.id.kik_dis_txt_p);
		username_txt = (TextView) rootView.findViewById(R.id.user_dis_p);
		age_txt = (TextView) rootView.findViewById(R.id.age_dis_p);
		gender_txt = (TextView) rootView.findViewById(R.id.sex_dis_p);
		mail_txt = (TextView) rootView.findViewById(R.id.mail_dis_txt_p);

		profile_img = (ImageView) rootView.findViewById(R.id.view_profile_image_reg_p);
		show_btn_p = (Button) rootView.findViewById(R.id.show_btnp);
		edit_btn_p = (Button) rootView.findViewById(R.id.edit_btn);
		share_btn_p = (Button) rootView.findViewById(R.id.share_btnp);
		country_txt = (TextView) rootView.findViewById(R.id.country_dis_p);

		like_txt = (TextView) rootView.findViewById(R.id.like_img_txt_p);

		adView = (AdView) rootView.findViewById(R.id.adView);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		session = new SessionManager(getActivity());

		// Get User details if logged in
		HashMap<String, String> user = session.getUserDetails();

		// The session's "user_id_value" entry becomes the user_id query parameter of the profile
		// request.
		user_id_value = user.get("user_id_value");
		edit_btn_p.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Mail, kik, name, gender and age are taken from the displayed TextViews, so they
				// carry whatever onPostExecute last wrote, or the layout's own text if no fetch
				// has succeeded.
				String mail_txt_str = mail_txt.getText().toString();
				String kik_txt_str = kik_txt.getText().toString();
				String username_txt_str = username_txt.getText().toString();
				String gender_txt_str = gender_txt.getText().toString();
				String age_txt_str = age_txt.getText().toString();
				String country_txt_str = country_txt.getText().toString();
				Intent in = new Intent(getActivity(), Edit_profile_page.class);
				in.putExtra("send_mail", mail_txt_str);
				in.putExtra("send_kik", kik_txt_str);
				in.putExtra("send_user", username_txt_str);
				in.putExtra("send_gender_txt_str", gender_txt_str);
				in.putExtra("send_age", age_txt_str);
				// Country and image are sent from the parsed fields rather than from the views, so
				// both are null if no record has been parsed yet.
				in.putExtra("send_country", user_TAG_country);
				in.putExtra("user_id_value", user_id_value);
				in.putExtra("user_image", user_TAG_user_image);
				startActivity(in);

			}
		});
		// set click Listener for Show_button
		show_btn_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The image reference and the like count go to Full_img under the "flag" and
				// "liked" extras.
				Intent in = new Intent(getActivity(), Full_img.class);
				in.putExtra("flag", user_TAG_user_image);
				in.putExtra("liked", user_TAG_total_likes);

				startActivity(in);

			}
		});

		// set Click Listener to Share_btn to share Kik_id on another Application
		share_btn_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				// custom Toast
				{
					String setdyn_txt = "Share KIK Id";
					Context context1 = getActivity();
							View customToastroot1 = getActivity()
									.getLayoutInflater().inflate(
											R.layout.red_toast, null);
							TextView textV1 = (TextView) customToastroot1
									.findViewById(R.id.textView1);
							ImageView image1 = (ImageView) customToastroot1
									.findViewById(R.id.imageView1);

							image1.setImageResource(R.drawable.share);

							textV1.setText(setdyn_txt);

							Toast customtoast1 = new Toast(context1);
							customtoast1.setView(customToastroot1);
							customtoast1.setGravity(Gravity.CENTER, 0, 0);
							customtoast1.setDuration(Toast.LENGTH_LONG);
							customtoast1.show();
				}
				// A plain-text send intent is wrapped in a chooser so the user picks the target
				// app. Its subject and body are built from the parsed name and kik id.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing kik Id of "
						+ user_TAG_name);
				i.putExtra(android.content.Intent.EXTRA_TEXT, "KIK Id:" + user_TAG_kik_id);
				startActivity(Intent.createChooser(i, "Share via"));

			}
		});
		ConnectivityManager cn = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo can return null when there is no network, hence the null check
		// before isConnected.
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) {
			new Profile_data().execute();
		} else {
			String setdyn_txt = "Internet not connected please connect internet!! ";
			Context context = getActivity();

			View customToastroot = getActivity()
					.getLayoutInflater().inflate(R.layout.red_toast, null);
			TextView textV = (TextView) customToastroot
					.findViewById(R.id.textView1);

			textV.setText(setdyn_txt);

			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();

		}
		return rootView;
	}


	/**
	 * Fetches the profile in the background. Its String result is always null, and all output
	 * travels through the fragment's fields.
	 */
	class Profile_data extends AsyncTask<String, String, String> {
		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground. Because the dialog is cancelable, the
			// user can dismiss it with back while the task keeps running.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			JSONParser jParser;
			// Cleared on each run, so the failure toast shows empty text unless the server sends a
			// "msg" string.
			message_value = "";
			try {
				// For example, with user_id_value "42" the request goes to main_url +
				// "user-profile-data.php?user_id=42".
				user_url = Url_string.main_url
						+ "user-profile-data.php?" + "user_id=" + user_id_value;


				Log.d("IMG", "user_url" + "  " + user_url);

				jParser = new JSONParser();

				JSONObject json = jParser.getJSONFromUrl(user_url);
				// check your log for json response
				if (json.has(TAG_success)) {
					success = json.getInt(TAG_success);

				}
				if (success == 1) {
					message = json.getJSONArray(TAG_MESSAGE);

					// Each record writes to the same fields, so when there are several records the
					// last one wins.
					for (int i = 0; i < message.length(); i++) {
						// If a record lacks a key, getString throws. Fields assigned before the
						// missing key keep their new values, later ones keep their earlier values,
						// and the loop moves on to the next record.
						try {
							JSONObject c = message.getJSONObject(i);
							user_id_p = c.getString(TAG_user_id);
							user_TAG_name = c.getString(TAG_name);
							user_TAG_country = c.getString(TAG_country);
							user_TAG_kik_id = c.getString(TAG_kik_id);
							user_TAG_gender = c.getString(TAG_gender);
							user_TAG_total_likes = c.getString(TAG_total_likes);
							user_TAG_age = c.getString(TAG_age);
							user_TAG_user_image = c.getString(TAG_user_image);
							user_TAG_email = c.getString(TAG_email);

						} catch (Exception e) {

							SDCard_Location.SD(e);
							e.printStackTrace();
							Log.e("Exce", "Exce" + e);
						}

					}
				} else {

					if (json.has(TAG_MESSAGE)) {
						message_value = json.getString(TAG_MESSAGE);

					}
				}

			} catch (Exception e) {

				// Toasts can only be shown from the UI thread, and only while this screen is shown
				final Activity activity = getActivity();
				// The activity is captured once, so the Runnable uses the same non-null reference
				// even if the fragment detaches afterwards. An exception here leaves success at
				// its previous value.
				if (activity != null) activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String setdyn_txt = "Network Problem";
						Context context = activity;

						View customToastroot = activity.getLayoutInflater()
								.inflate(R.layout.red_toast, null);
						TextView textV = (TextView) customToastroot
								.findViewById(R.id.textView1);

						textV.setText(setdyn_txt);

						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.CENTER, 0, 0);
						customtoast.setDuration(Toast.LENGTH_LONG);
						customtoast.show();
					}
				});

			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The user may have left this screen before the answer came
			if (getActivity() == null) {
				// The dialog is still dismissed when the fragment has detached, so it is not left
				// on screen.
				pDialog.dismiss();
				return;
			}

			// With status 1 but an empty record array, the views receive whatever the fields held
			// before, which is null on a first run.
			if (success == 1) {

			username_txt.setText(user_TAG_name);
			kik_txt.setText(user_TAG_kik_id);
			age_txt.setText(user_TAG_age);
			country_txt.setText(user_TAG_country);
			gender_txt.setText(user_TAG_gender);
			like_txt.setText(user_TAG_total_likes);
			mail_txt.setText(user_TAG_email);

			// ImageLoader takes the image reference from the parsed record and puts the image into
			// profile_img.
			ImageLoader imgload = new ImageLoader(getActivity());
			imgload.DisplayImage(user_TAG_user_image, profile_img);
			} else {
				Context context = getActivity();

				View customToastroot = getActivity().getLayoutInflater()
						.inflate(R.layout.red_toast, null);
				TextView textV = (TextView) customToastroot
						.findViewById(R.id.textView1);

				// message_value is "" unless a response with a status other than 1 carried "msg",
				// so this toast can be blank.
				textV.setText(message_value);

				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}

			pDialog.dismiss();
		}
	}
}
