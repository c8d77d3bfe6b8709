/*
 * Lets the signed-in user change their password and shows two banner ads. The button checks the
 * trimmed inputs in order: old password length 4 to 20, new and confirm each 4 to 20, new equal to
 * confirm, then a connected network. The first check that fails shows its own red toast and stops
 * there. When all pass, Change_password_task sends the old and new passwords with the session user
 * id to the server in the background and stores the reply's status and message in fields. Back on
 * the UI thread, it either opens MainActivity with a success toast or shows the message in a red
 * toast.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_json.JSONParser;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Change_password extends Fragment {
	
	EditText OldPasswordEditText, NewPasswordEditText, ConfirmNewPasswordEditText;
	Button update_pass_btn;
	/**
	 * The click handler fills these fields and the task's doInBackground reads them, so the task
	 * runs only after they are set.
	 */
	String old_pass, new_pass, new_conf_pass, user_id_value;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> arraylist;
	JSONObject jsonobject;
	JSONArray jsonarray;
	JSONArray message = null;
	/**
	 * Reply status shared between the background and UI threads, where 1 means success. It is not
	 * reset before a request, so a reply without "status" keeps the earlier run's value (0 on the
	 * first run).
	 */
	int success;
	String message_value,user_url;
	SessionManager session;
	private AdView adView,adViewup;		
     
     private InterstitialAd interstitial;
     AdRequest adreq_full;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.change_password, container,
				false);
		
		
		// ----------- Widgets ---------------------
		//create view out side of onclicklistener
		OldPasswordEditText = (EditText) rootView.findViewById(R.id.old_pass);
		NewPasswordEditText = (EditText) rootView.findViewById(R.id.user_new_password);
		ConfirmNewPasswordEditText = (EditText) rootView.findViewById(R.id.con_new_pwd);
		//button
		update_pass_btn =(Button) rootView.findViewById(R.id.edit_password);
		
		// ----------------------- Ads ------------------------------------
		   // Look up the AdView as a resource and load a request.
adView = (AdView) rootView.findViewById(R.id.adView);
 adViewup = (AdView) rootView.findViewById(R.id.adViewup);
 
		        
         
         // Each banner gets its own request built here, and both start loading as soon as the view
         // is created.
         AdRequest adRequest = new AdRequest.Builder().build();

         adView.loadAd(adRequest);

         AdRequest adRequestup = new AdRequest.Builder().build();

         adViewup.loadAd(adRequestup);

		// -------- session id-----------------
		// get user data from session
			session = new SessionManager(getActivity());
			HashMap<String, String> user = session.getUserDetails();

			// id
			user_id_value = user.get("user_id_value");

		
		
		update_pass_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				old_pass= OldPasswordEditText.getText().toString().trim();
				new_pass= NewPasswordEditText.getText().toString().trim();
				new_conf_pass= ConfirmNewPasswordEditText.getText().toString().trim();
				
				// Lengths are taken after trimming. For example, "  abcd  " counts as 4 characters
				// and passes, while "abc" fails and shows the old-password toast.
				if (old_pass != null && !old_pass.trim().equals("") && old_pass.length()>=4 && old_pass.length()<= 20) 
				
				{
					
					// New and confirm must each pass the same 4-to-20 rule before they are
					// compared. If either is too short, the length toast shows even when the two
					// match.
					if (new_pass != null && !new_pass.trim().equals("") && new_pass.length()>=4 && new_pass.length()<= 20 && new_conf_pass != null && !new_conf_pass.trim().equals("") && new_conf_pass.length()>=4 && new_conf_pass.length()<= 20) 
					{
						
						// The match is exact and case-sensitive, so "Abcd" against "abcd" gives
						// the mismatch toast.
						if(new_pass.equals(new_conf_pass))
						{
							//creating connection manager
							
							ConnectivityManager cn = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
							NetworkInfo nf = cn.getActiveNetworkInfo();
							
							// The connection is checked only after every field passes, so an
							// offline user with bad input sees the input error first.
							if(nf != null && nf.isConnected()==true )
							{
								new Change_password_task().execute();
							}
							else
							{
								
								String setdyn_txt ="Internet not connected please connect internet!! ";
								Context context = getActivity();
								LayoutInflater inflater1 = getActivity().getLayoutInflater();
							    View customToastroot = inflater1.inflate(R.layout.red_toast, null);
							    TextView textV = (TextView)customToastroot.findViewById(R.id.textView1);
							    textV.setText(setdyn_txt); 
							    Toast customtoast = new Toast(context);
							    customtoast.setView(customToastroot);
							    customtoast.setGravity(Gravity.CENTER,0,0);
							    customtoast.setDuration(Toast.LENGTH_LONG);
							    customtoast.show();
							
							}
							
						}
						else
						{
							
							String setdyn_txt ="New password and Confirm new password does not match!! Please check your password!!";
							Context context = getActivity();
							LayoutInflater inflater1 = getActivity().getLayoutInflater();
						    View customToastroot = inflater1.inflate(R.layout.red_toast, null);
						    TextView textV = (TextView)customToastroot.findViewById(R.id.textView1);
						    textV.setText(setdyn_txt); 
						    Toast customtoast = new Toast(context);
						    customtoast.setView(customToastroot);
						    customtoast.setGravity(Gravity.CENTER,0,0);
						    customtoast.setDuration(Toast.LENGTH_LONG);
						    customtoast.show();
							
						}
					}
					else
					{

						String setdyn_txt ="new password should be from 4 to 20 characters. Please check your password!!";
						Context context = getActivity();
						LayoutInflater inflater1 = getActivity().getLayoutInflater();
					    View customToastroot = inflater1.inflate(R.layout.red_toast, null);
					    TextView textV = (TextView)customToastroot.findViewById(R.id.textView1);
					    textV.setText(setdyn_txt); 
					    Toast customtoast = new Toast(context);
					    customtoast.setView(customToastroot);
					    customtoast.setGravity(Gravity.CENTER,0,0);
					    customtoast.setDuration(Toast.LENGTH_LONG);
					    customtoast.show();
						
					}
				}
				else
				{
					

					String setdyn_txt ="Old password should be from 4 to 20 characters. Please check your password!!";
					Context context = getActivity();
					LayoutInflater inflater1 = getActivity().getLayoutInflater();
				    View customToastroot = inflater1.inflate(R.layout.red_toast, null);
				    TextView textV = (TextView)customToastroot.findViewById(R.id.textView1);
				    textV.setText(setdyn_txt);
				    Toast customtoast = new Toast(context);
				    customtoast.setView(customToastroot);
				    customtoast.setGravity(Gravity.CENTER,0,0);
				    customtoast.setDuration(Toast.LENGTH_LONG);
				    customtoast.show();
				}
				
			}
		});
		
		
		return rootView;
	}
	
	// ---------------- AsyncTask for change_password_task----------------
			class Change_password_task extends AsyncTask<String, String, String> {

				boolean failure = false;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					
										// The dialog is cancelable, so back closes it while the
										// request keeps running. onPostExecute still runs and
										// calls dismiss.
										pDialog = new ProgressDialog(getActivity());
										// Set pDialog message
										pDialog.setMessage("Please find...");
										pDialog.setIndeterminate(false);
										// Show pDialog as cancellable
										pDialog.setCancelable(true);
										// Show pDialog
										pDialog.show();
				}

				@Override
				protected String doInBackground(String... args) {
					// Cleared first so that a reply without "msg" shows an empty toast rather than
					// text left from an earlier run.
					message_value="";
					try {
						// Both passwords go through Uri.encode, so characters such as & stay
						// inside their parameter. For example, "p&ss" is sent as "p%26ss".
						user_url = Url_string.main_url+"change_password.php?old_password="
								+ Uri.encode(old_pass.trim())+"&new_password="+
								Uri.encode(new_pass.trim())+"&user_id="+user_id_value.trim().replaceAll(" ", "%20");

						// Only the script address is logged, not the query that carries the
						// passwords.
						Log.d("IMG", "user_url  " + Url_string.main_url + "change_password.php");
						JSONParser jParser = new JSONParser();
						JSONObject json = jParser.getJSONFromUrl(user_url);

						// checking for success_value assign a int variable called
						// success
						if (json.has("status")) {
							success = json.getInt("status");
						}

						// Both branches read the same lowercase "msg" key, so the text shown
						// depends only on the reply.
						if (success==1) {
							
							if (json.has("msg")) {
								message_value = json.getString("msg");
							}

						}
						
						else {
							
							if (json.has("msg")) {
								message_value = json.getString("msg");
							}

						}

					} catch (Exception e) {
						
						// shown by onPostExecute on the UI thread
						success = 0;
						message_value = "Network Problem";
					    
					}
					return null;
				}


				@Override
				protected void onPostExecute(String file_url) {
					// The user may have left this screen before the answer came
					if (getActivity() == null) {
						pDialog.dismiss();
						return;
					}

					// On success the user is sent to MainActivity and the green toast follows. On
					// failure the reply's message, or "Network Problem" after any exception in
					// doInBackground, appears in red.
					if (success == 1) {
						
						//creating intent
						
						Intent in = new Intent(getActivity(), MainActivity.class);
						startActivity(in);
						//succss toast for password change
						
						Context context = getActivity();
					    LayoutInflater inflater1 = getActivity().getLayoutInflater();
					    View customToastroot = inflater1.inflate(R.layout.succ_toast, null);
					    TextView textV = (TextView)customToastroot.findViewById(R.id.stextView1);
					    textV.setText(message_value); 
					    Toast customtoast = new Toast(context);
					    customtoast.setView(customToastroot);
					    customtoast.setGravity(Gravity.CENTER,0,0);
					    customtoast.setDuration(Toast.LENGTH_LONG);
					    customtoast.show();
					}


					else
					{
									
						Context context = getActivity();
					    LayoutInflater inflater1 = getActivity().getLayoutInflater();
					    View customToastroot = inflater1.inflate(R.layout.red_toast, null);
					    TextView textV = (TextView)customToastroot.findViewById(R.id.textView1);
					    textV.setText(message_value); 
					    Toast customtoast = new Toast(context);
					    customtoast.setView(customToastroot);
					    customtoast.setGravity(Gravity.CENTER,0,0);
					    customtoast.setDuration(Toast.LENGTH_LONG);
					    customtoast.show();
					}
					// Reached on both the success and failure paths after the toast. The detached
					// path above dismisses the dialog before returning.
					pDialog.dismiss();
				}
			}


}
