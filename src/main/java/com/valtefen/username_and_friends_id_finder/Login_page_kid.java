/*
 * Runs the login screen. On creation it checks connectivity, reads the GPS position when a network
 * is up, opens MainActivity at once for a saved session, and wires four buttons. The login button
 * validates the username, password and email pattern, then starts AttemptLogin. That task builds a
 * GET query from the fields, the device id and the stored coordinates, parses the JSON reply off
 * the UI thread and, on status 1, stores the session and opens MainActivity. The forgot-password
 * button collects an email in a dialog and runs RetrivingUser, which toasts the server's message.
 * Both tasks share the fields success, message_value and pDialog with the activity, and each
 * onPostExecute reads what its own doInBackground wrote.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_gps_track.GPSTracker;
import com.valtefen.username_and_friends_id_finder_json.JSONParser;
import com.valtefen.username_and_friends_id_finder_json.Json_Response;
import com.valtefen.username_and_friends_id_finder_json.SDCard_Location;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;

import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_page_kid extends Activity {
	Button login_btn,reg_btn,foregate_btn,terms_btn;
	String imei,message_value;
	EditText user_edit,pass_edit;
	GPSTracker gps;
	/**
	 * Keys read from the JSON replies: status decides success, and info holds an array of user
	 * records, each carrying user_id.
	 */
	private static final String TAG_SUCCESS = "status";
	private static final String TAG_user_id = "user_id";
	private static final String TAG_MESSAGE = "info";
	JSONArray message = null;
	/**
	 * Inputs and results are held in fields because the click handlers write them on the UI thread
	 * and the tasks read them on their worker threads.
	 */
	String  pass_str,  user_id_value,userRegMailId,user_str, user_respo, user_url;
	private ProgressDialog pDialog;
	SessionManager session;
	AlertDialog.Builder alertDialog;
	 /**
	  * Set once in onCreate. They stay 0.0 when no network is up, the tracker cannot get a
	  * location, or it throws, and are then sent as 0.0 in the login query.
	  */
	 double latitude,longitude;
	   public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
	            .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" 
	                    + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

	/**
	 * Status code of the last reply parsed by either task. It is reset to 0 only at the start of
	 * AttemptLogin.doInBackground, so when RetrivingUser cannot read a status, the value left by
	 * an earlier run decides its outcome.
	 */
	int success;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_page_kid);
		
		   session = new SessionManager(getApplicationContext());

		    user_edit=(EditText) findViewById(R.id.username_edit);
			pass_edit=(EditText) findViewById(R.id.password_edit);
			login_btn=(Button) findViewById(R.id.login_btn);
			reg_btn=(Button) findViewById(R.id.reg_btn);
			foregate_btn=(Button) findViewById(R.id.foregate_btn);
			terms_btn=(Button) findViewById(R.id.terms_btn);
			    
			    
			    // Location is only requested while a network is active. Any exception from
			    // GPSTracker is swallowed, so the screen still loads with zero coordinates.
			    ConnectivityManager cn =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            	NetworkInfo nf = cn.getActiveNetworkInfo();
            	if(nf != null && nf.isConnected()==true )
            	{
            		try
            		{
            	 	gps = new GPSTracker(this);
            		if(gps.canGetLocation())
                    {
                             latitude = gps.getLatitude();
                             longitude = gps.getLongitude();
                    }
                    else
                    {
                      
                      // When no location is available, the tracker's settings prompt is shown and
                      // the coordinates keep their defaults.
                      gps.showSettingsAlert();
                    } }
            		catch (Exception e) {

            		}
            	}else {
            		 // Every error message on this screen uses this pattern: the red_toast layout
            		 // with its text in textView1, centred, shown for the long duration.
            		 String setdyn_txt="Internet not connected please connect internet!! ";
            			Context context = getApplicationContext();
           			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
           			    TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
           			    textV.setText(setdyn_txt);
           			    Toast customtoast = new Toast(context);      
           			    customtoast.setView(customToastroot);
           			    customtoast.setGravity(Gravity.CENTER, 0, 0);
           			    customtoast.setDuration(Toast.LENGTH_LONG);
           			    customtoast.show();
            	}
			    
			    
			    
            	// A saved session skips the form. This activity is not finished here, so it stays
            	// below MainActivity on the back stack.
            	if (session.isLoggedIn()) {
        			Intent in = new Intent(getApplicationContext(), MainActivity.class);
        			startActivity(in);
        			
        		}
		    // The action bar is coloured only on API 14 and above.
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				ActionBar bar = getActionBar();
				bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#088A08")));
			}

			login_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					
				
					// Connectivity is checked again on each click, because it may have changed
					// since onCreate.
					ConnectivityManager cn =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	            	NetworkInfo nf = cn.getActiveNetworkInfo();
	            	if(nf != null && nf.isConnected()==true )
	            	{
				// The device id and the trimmed fields are stored before validation, because
				// AttemptLogin reads them from its background thread.
				imei  = imei();
				user_str = user_edit.getText().toString().trim();
				pass_str = pass_edit.getText().toString().trim();
				// The checks run in order. The username must be non-empty and not the literal "0",
				// then the password must pass the same test, then the username must match the
				// email pattern. The first check that fails shows its own toast, and no request is
				// sent. Both values are already trimmed, so a field of only spaces counts as
				// empty.
				if (user_str != null && !user_str.trim().equals("0") && !user_str.trim().equals("")) {
					if (pass_str != null && !pass_str.trim().equals("0") && !pass_str.trim().equals("")) {
							if (checkEmail(user_str)) {
								new AttemptLogin().execute();

							} else {
								   String setdyn_txt="Please enter valid E-mailid!!";
									Context context = getApplicationContext();
				   			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
				   			    TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
				   			    textV.setText(setdyn_txt);
				   			    Toast customtoast = new Toast(context);      
				   			    customtoast.setView(customToastroot);
				   			    customtoast.setGravity(Gravity.CENTER, 0, 0);
				   			    customtoast.setDuration(Toast.LENGTH_LONG);
				   			    customtoast.show();
							}
						
					} else {
						  String setdyn_txt="Please fill password!!";
							Context context = getApplicationContext();
			   			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
			   			    TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
			   			    textV.setText(setdyn_txt);
			   			    Toast customtoast = new Toast(context);      
			   			    customtoast.setView(customToastroot);
			   			    customtoast.setGravity(Gravity.CENTER, 0, 0);
			   			    customtoast.setDuration(Toast.LENGTH_LONG);
			   			    customtoast.show();

					}

				} else {
					 String setdyn_txt="Please fill user name!!";
						Context context = getApplicationContext();
		   			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
		   			    TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
		   			    textV.setText(setdyn_txt);
		   			    Toast customtoast = new Toast(context);      
		   			    customtoast.setView(customToastroot);
		   			    customtoast.setGravity(Gravity.CENTER, 0, 0);
		   			    customtoast.setDuration(Toast.LENGTH_LONG);
		   			    customtoast.show();
					

				}
				
				}else {
					 String setdyn_txt="Internet not connected please connect internet!! ";
						Context context = getApplicationContext();
		   			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
		   			    TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
		   			    textV.setText(setdyn_txt);
		   			    Toast customtoast = new Toast(context);      
		   			    customtoast.setView(customToastroot);
		   			    customtoast.setGravity(Gravity.CENTER, 0, 0);
		   			    customtoast.setDuration(Toast.LENGTH_LONG);
		   			    customtoast.show();
	            	}
				
				
				
			}
			});
			// The registration and terms buttons only open their screens and do not check
			// connectivity.
			reg_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							Registration_page.class);

					startActivity(in);
				}
			});
			terms_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							Terms_condition.class);

					startActivity(in);
				}
			});
			foregate_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ConnectivityManager cn =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	            	NetworkInfo nf = cn.getActiveNetworkInfo();
	            	if(nf != null && nf.isConnected()==true )
	            	{
					// The reset dialog embeds an EditText, pre-filled with the login field's text
					// so the user need not retype the address.
					alertDialog = new AlertDialog.Builder(Login_page_kid.this);

					alertDialog.setTitle("Retrive Password");
					alertDialog.setMessage("Enter Your Registered Email Id");
					final EditText input = new EditText(Login_page_kid.this);
					input.setHeight(50);
					input.setWidth(340);
					input.setGravity(Gravity.LEFT);
					input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
					alertDialog.setView(input);
					if(user_edit.getText().toString()!=null ||user_edit.getText().toString().length()!=0 ){
						input.setText(user_edit.getText().toString());
					}
					alertDialog.setPositiveButton("YES",
				            new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
									// userRegMailId is a field because RetrivingUser reads it on
									// its worker thread. It is not trimmed before checkEmail, so
									// surrounding spaces make it fail the pattern. An invalid
									// address gets a toast and no request.
									userRegMailId = input.getText().toString();

				        			if (userRegMailId != null || userRegMailId.length() != 0) {
				           		hideSoftKeyboard();

				        				if (checkEmail(userRegMailId)) {
				        					new RetrivingUser().execute();
				    					} else {
				    						  String setdyn_txt="Please enter valid E-mailid!!";
				    							Context context = getApplicationContext();
				    			   			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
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

							  
				            });
					alertDialog.setNegativeButton("NO",
				            new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                    // Closes the dialog without sending any request.
				                    dialog.cancel();
				                }
				            });

					alertDialog.show();
					
				}else{
        			
        			String setdyn_txt="Internet not connected please connect internet!! ";
        			Context context = getApplicationContext();
       			    View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
       			    TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
       			    textV.setText(setdyn_txt);
       			    Toast customtoast = new Toast(context);      
       			    customtoast.setView(customToastroot);
       			    customtoast.setGravity(Gravity.CENTER, 0, 0);
       			    customtoast.setDuration(Toast.LENGTH_LONG);
       			    customtoast.show();
        		}
	            	
				}
			});

	}

	/**
	 * Closes the soft keyboard using the window token of the content view. The null check covers a
	 * missing input service.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager localInputMethodManager = (InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (localInputMethodManager != null)
			localInputMethodManager.hideSoftInputFromWindow(getWindow().findViewById(android.R.id.content).getApplicationWindowToken(), 0);
	}

	/**
	 * Uses a whole-string match, so any leading or trailing text fails. The login path passes a
	 * trimmed value, and the reset path passes the dialog text as typed.
	 */
	private boolean checkEmail(String email) {

		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/*****
	 * get Imei number
	 ****/
	public String imei() {
		// The returned id is trimmed and sent as im_number in the login query. If it is null, that
		// trim throws inside AttemptLogin and the Network Problem toast is shown.
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Back sends the user to the home screen through an ACTION_MAIN and CATEGORY_HOME intent and
	 * finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		finish();

	}

	/**
	 * execute is called with no arguments, so args is empty and all input comes from the activity
	 * fields set by the click handler.
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {
		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog goes into the shared pDialog field so onPostExecute can dismiss it. The
			// user can cancel it, but no cancel listener is set, so the request keeps running.
			pDialog = new ProgressDialog(Login_page_kid.this);
			pDialog.setMessage("Attempting login...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// Both values are reset so a reply from an earlier attempt cannot decide this one.
			message_value = "";
			success = 0;
		
			try {
				// In the email and device id only spaces are replaced with %20, while the password
				// is fully URL-encoded. Coordinates are appended as Java double strings, such as
				// 12.5 or 0.0.
				user_url = Url_string.main_url + "login.php?email="
						+ user_str.trim().replaceAll(" ", "%20")
						+ "&password="
						+ URLEncoder.encode(pass_str.trim(), "UTF-8")
						+ "&im_number="
						+ imei.trim().replaceAll(" ", "%20")
						+ "&latitude="
						+ latitude
						+ "&longitude="
						+ longitude;

				// the full url carries the password, so only the endpoint is logged
				Log.d("IMG", "user_url  " + Url_string.main_url + "login.php");
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(user_url);
			
				
				// A reply without status leaves success at 0, which onPostExecute treats as
				// failure.
				if (json.has(TAG_SUCCESS)) {
					success = json.getInt(TAG_SUCCESS);
				}
				if (success == 1) {

					  // Every record in info is read, and user_id_value keeps the user_id of the
					  // last record read. A record that fails is logged, also through
					  // SDCard_Location.SD, and skipped.
					  message = json.getJSONArray(TAG_MESSAGE);
					
					
					for (int i = 0; i < message.length(); i++) {
						try {
							JSONObject c = message.getJSONObject(i);
							user_id_value = c.getString(TAG_user_id);
							

						} catch (Exception e) {
							SDCard_Location.SD(e);
							e.printStackTrace();
							Log.e("Exce", "Exce" + e);
						}

					}
				} else {
					
					// On failure the server text under msg becomes the toast text. Without msg the
					// toast text stays empty.
					if (json.has("msg")) {

						message_value = json.getString("msg");

					}

				}

			} catch (Exception e) {

				// toasts must be created on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The toast text is fixed here, whatever exception was thrown.
						Context context = getApplicationContext();
						View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
						TextView view = (TextView) customToastroot.findViewById(R.id.textView1);
						view.setText("Network Problem");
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

		/**
		 * Runs on the UI thread after doInBackground. On status 1 it saves the email and user id
		 * into the session and opens MainActivity; otherwise it toasts message_value. The dialog
		 * is dismissed in both branches. If an exception occurs before the status is read, success
		 * is still 0, so a red toast with empty text follows the Network Problem one.
		 */
		protected void onPostExecute(String file_url) {
			if (success == 1) {
				

				
					
					 session.createLoginSession(user_str,user_id_value);
					Intent in = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(in);
				
			} else {
				
				Context context = getApplicationContext();
				View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
				TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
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

	/**
	 * The request uses userRegMailId as set by the dialog. Unlike AttemptLogin, its progress
	 * dialog cannot be cancelled, and it does not reset success before the request.
	 */
	class RetrivingUser extends AsyncTask<String, String, String> {
		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Login_page_kid.this);
			pDialog.setMessage("Retriving your password , Please wait!!)");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				
        		message_value="";
				
        		 // Only spaces in the email are escaped. The other characters go into the query as
        		 // typed.
        		 String user_url = Url_string.main_url +"forgot-password.php?email="+userRegMailId.trim().replaceAll(" ", "%20");

				Log.d("user_url", "user_url  " + user_url);
				// The same URL is requested twice: once by Json_Response.getResponse, which
				// returns the raw text stored in user_respo, and again by JSONParser for the
				// parsed object.
				user_respo = Json_Response.getResponse(user_url);
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(user_url);
				
				// A reply without a readable numeric status is logged and leaves success
				// unchanged.
				try {
					success = json.getInt(TAG_SUCCESS);
				} catch (Exception e) {
					SDCard_Location.SD(e);
					e.printStackTrace();
					Log.e("Exce", "Exce" + e);
				}
				// Both branches read the same message key, so the server's text is shown either
				// way. Only the toast layout chosen in onPostExecute differs.
				if (success == 1) {
					try {
						if (json.has("message")) {
							message_value = json.getString("message");

						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Exce", "Exce" + e);
					}
				} else {
					try {
						if (json.has("message")) {
							message_value = json.getString("message");

						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Exce", "Exce" + e);
					}
				}

			} catch (Exception e) {
				
				e.printStackTrace();
				Log.e("Exce", "Exce" + e);
			}

			return null;
		}

		/**
		 * Status 1 uses the succ_toast layout, whose text view is stextView1; any other status
		 * uses red_toast. If the request throws, message_value stays empty and the toast shows no
		 * text.
		 */
		protected void onPostExecute(String file_url) {
			if (success == 1) {
				Context context = getApplicationContext();
				View customToastroot = getLayoutInflater().inflate(R.layout.succ_toast, null);
				TextView textV = (TextView) customToastroot.findViewById(R.id.stextView1);
				textV.setText(message_value);
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
		

			} else {
				Context context = getApplicationContext();
				View customToastroot = getLayoutInflater().inflate(R.layout.red_toast, null);
				TextView textV = (TextView) customToastroot.findViewById(R.id.textView1);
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
