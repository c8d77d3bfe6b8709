/*
 * Shows one user's profile, passed in through intent extras, with buttons to open the full image,
 * like the profile, share or copy its id, and launch another app by package name. onCreate copies
 * the extras into String fields, fills the views, loads a banner and an interstitial ad, and
 * starts View_count to record the view when a network is up. Liked_view and View_count are
 * AsyncTasks that build a GET URL from Url_string.main_url with the viewed id (usr_id) and the
 * session id (user_id_value). They write the shared success and message_value fields on the
 * background thread, and their onPostExecute reads those fields on the UI thread. Liked_view and
 * RetrivingUser keep their dialog in pDialog, while View_count uses mProgressDialog, so a like
 * dialog and the view-count dialog can be open at the same time.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_imglist.ImageLoader;
import com.valtefen.username_and_friends_id_finder_imglist.JSONfunctions;
import com.valtefen.username_and_friends_id_finder_json.JSONParser;
import com.valtefen.username_and_friends_id_finder_json.Json_Response;
import com.valtefen.username_and_friends_id_finder_json.SDCard_Location;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_list_detail  extends Activity {

	/**
	 * View references found once in onCreate; the click listeners below reach them through these
	 * fields.
	 */
	Button show_btn_v,like_btn_v ,share_btn_v, open_btn_v ,copy_btn_v;
	TextView username_txt ,mail_txt ,age_txt,kik_txt, like_txt ,country_txt ,gender_txt ,user_id_txt;
	ImageView profile_image;
	AdRequest adreq_full;
	 private AdView adView;
	private InterstitialAd interstitial;

	 // Session Manager Class
		SessionManager session;
	//For retriving user
	// Progress Dialog
		 
	    private ProgressDialog pDialog;
	    /**
	     * Parsed reply of the profile-view request, assigned by View_count.doInBackground.
	     */
	    JSONObject jsonobject;
	 
	    /**
	     * Profile values copied from the intent extras in onCreate, plus user_id_value from the
	     * session; an extra that is absent leaves its field null, and the buttons and tasks read
	     * these fields later.
	     */
	    String  user_respo , message_value , user_id_value ,kik_id,user_name , usr_email,usr_id,usr_liked ;
	    String usr_img , usr_age , usr_gender , usr_country;
	 
	    // JSON Node names
	    private static final String TAG_SUCCESS = "status";
	    private static final String TAG_MESSAGE = "message";
	    /**
	     * Outcome code written by whichever task ran last and read in its onPostExecute; 1 means
	     * success. AsyncTask makes the background write visible to onPostExecute on the UI thread.
	     */
	    int success;
	    
	    /**
	     * Dialog owned by View_count, kept apart from pDialog so the two tasks do not dismiss each
	     * other's dialog.
	     */
	    ProgressDialog mProgressDialog;
	    JSONArray jsonarray;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	        
		setContentView(R.layout.user_list_view);

		  show_btn_v = (Button)findViewById(R.id.show_btn);
		  like_btn_v = (Button)findViewById(R.id.like_btn);
		  share_btn_v = (Button)findViewById(R.id.share_btn);
		  copy_btn_v = (Button)findViewById(R.id.copy_btn);
		  open_btn_v = (Button)findViewById(R.id.open_btn);
		  
		  kik_txt = (TextView)findViewById(R.id.kik_dis_txt);
		  username_txt = (TextView)findViewById(R.id.user_dis);
		  age_txt = (TextView)findViewById(R.id.age_dis);
		  gender_txt = (TextView)findViewById(R.id.sex_dis);
		  mail_txt = (TextView)findViewById(R.id.mail_dis_txt);
		  country_txt = (TextView)findViewById(R.id.country_dis);
		  like_txt = (TextView)findViewById(R.id.like_img_txt);
		  
		  profile_image = (ImageView)findViewById(R.id.view_profile_image_reg);
		  
		  // The banner request is built and sent right away, before the profile data is read.
		  adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			// The interstitial is built with the application context, and its request is kept in
			// adreq_full.
			interstitial = new InterstitialAd(getApplicationContext());
			interstitial.setAdUnitId(getString(R.string.interstitial_unit_id));
			adreq_full = new AdRequest.Builder().build();
			interstitial.loadAd(adreq_full);
			// Shows the interstitial as soon as it has loaded, so it appears over this screen
			// without any tap from the user.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					displayInterstitial();
				}
			});
			  // SESSION
			  
			  session = new SessionManager(getApplicationContext());
			   // Id of the session user; the tasks send it as sender_id, while usr_id is the
			   // profile being viewed.
			   user_id_value = session.getUserDetails().get("user_id_value");

			   // Get intent extras...
			   Intent intent = getIntent(); 
			   Bundle extras = intent.getExtras(); 
			   // With no extras there is no profile to show, so the activity closes instead.
			   if(extras !=null) 
			   { 
		           user_name = intent.getStringExtra("name"); 
		           usr_email = intent.getStringExtra("email_value"); 
		           kik_id = intent.getStringExtra("kik_id"); 
		           usr_country = intent.getStringExtra("country"); 
		           usr_age = intent.getStringExtra("age_value"); 
		           usr_gender = intent.getStringExtra("gender"); 
		           usr_img = intent.getStringExtra("flag"); 
		           usr_id = intent.getStringExtra("userid"); 
		           usr_liked=intent.getStringExtra("liked");
		            
		         
		           // usr_img comes from the "flag" extra and is handed to ImageLoader as the image
		           // source for profile_image.
		           new ImageLoader(this).DisplayImage(usr_img, profile_image);
		           username_txt.setText(user_name);
		           mail_txt.setText(usr_email);
		           kik_txt.setText(kik_id);
		           age_txt.setText(usr_age);
		           country_txt.setText(usr_country);
		           gender_txt.setText(usr_gender);
		           like_txt.setText(usr_liked);  
		   }
			 else
			 {
				 // finish() only asks for the activity to close, so the rest of onCreate still
				 // runs, including the listener setup and the view-count request.
				 finish();
			 }
			  
			  
				// getActionBar exists only from API 11; the check uses API 14 as its lower bound
				// before tinting the bar.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					ActionBar bar = getActionBar();
					ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#088A08"));
					bar.setBackgroundDrawable(colorDrawable);
				}
		
		
				
		//***************************************************//		
				
		//show full image 		
		 show_btn_v.setOnClickListener(new View.OnClickListener() {
         public void onClick(View arg0) {    
        	 
        		// Full_img receives the image source and the like count as received here, not a
        		// count changed by a like in this screen.
        		Intent in = new Intent(getApplicationContext(), Full_img.class);
				in.putExtra("flag", usr_img);
				in.putExtra("liked", usr_liked);
              
              //starting new activity
               startActivity(in);
        	
         }
         });
//****************************************************************		 
		//for count on like 
		 
		 like_btn_v.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View arg0) {    
	        	 
	        	 
	        	// this for connectivity checking
	       			ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	       			// getActiveNetworkInfo returns null when no network is active, so the null
	       			// check comes before isConnected.
	       			NetworkInfo nf = cn.getActiveNetworkInfo();

	       			if (nf != null && nf.isConnected() == true) {
			        // A new task is created on each tap because an AsyncTask instance can run only
			        // once; repeated taps send repeated like requests.
			        new Liked_view().execute();
	        	}
	       			else {
	       		      	String setdyn_txt = "Internet not connected please connect internet!! ";
	       				
	       				Context context = getApplicationContext();
	       				LayoutInflater inflater = getLayoutInflater();
	       				// The custom toast layout is inflated with no parent, because the Toast
	       				// holds it as its own root view.
	       				View customToastroot = inflater.inflate(R.layout.red_toast, null);
	       				TextView textV = (TextView) customToastroot
	       						.findViewById(R.id.textView1);

	       				textV.setText(setdyn_txt);
	       				Toast customtoast = new Toast(context);
	       				customtoast.setView(customToastroot);
	       				customtoast.setGravity(Gravity.CENTER, 0, 0);
	       				customtoast.setDuration(Toast.LENGTH_LONG);
	       				customtoast.show();

	       		

	       	} // networ else
	         }
//*********************************************************
	         });
	       //Social share
				share_btn_v.setOnClickListener(new View.OnClickListener() {
			         public void onClick(View arg0) {    
			        	 
			        	    // Shows the share toast first, then opens the system chooser for a
			        	    // plain-text send.
			        	    String setdyn_txt = "Share KIK Id";						
							Context context1 = getApplicationContext();
							LayoutInflater inflater1 = getLayoutInflater();
							View customToastroot1 =inflater1.inflate(R.layout.red_toast, null);
							TextView textV1 = (TextView) customToastroot1
									.findViewById(R.id.textView1);
							ImageView iv1 = (ImageView) customToastroot1
									.findViewById(R.id.imageView1);
							iv1.setImageResource(R.drawable.share);
					
							textV1.setText(setdyn_txt); 
							Toast customtoast1 = new Toast(context1);
							customtoast1.setView(customToastroot1);
							customtoast1.setGravity(Gravity.CENTER, 0, 0);
							customtoast1.setDuration(Toast.LENGTH_LONG);
							customtoast1.show();   
				
				// The subject carries the user name and the body carries the id; for kik_id "abc"
				// the text becomes "KIK Id:abc".
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Sharing kik Id of " + user_name);
				i.putExtra(android.content.Intent.EXTRA_TEXT, "KIK Id:"
						+ kik_id);
				
				// createChooser lets the user pick the target app each time, even if a default has
				// been set.
				startActivity(Intent.createChooser(i, "Share via"));
			         }
			         });	         
//**************************copy	
				copy_btn_v.setOnClickListener(new View.OnClickListener() {
			         public void onClick(View arg0) {    
			        	 
			        		// check sdk version for clip board		
							int sdk = android.os.Build.VERSION.SDK_INT;
						
							String setdyn_txt = "COPY KIK ID!!";						
							Context context1 = getApplicationContext();
							LayoutInflater inflater1 = getLayoutInflater();
							View customToastroot1 =inflater1.inflate(R.layout.red_toast, null);
							TextView textV1 = (TextView) customToastroot1
									.findViewById(R.id.textView1);
							ImageView iv1 = (ImageView) customToastroot1
									.findViewById(R.id.imageView1);
							iv1.setImageResource(R.drawable.copy);
					
							textV1.setText(setdyn_txt); 

							Toast customtoast1 = new Toast(context1);
							customtoast1.setView(customToastroot1);
							customtoast1.setGravity(Gravity.CENTER, 0, 0);
							customtoast1.setDuration(Toast.LENGTH_LONG);
							customtoast1.show();   
							
							// Before API 11 only android.text.ClipboardManager exists; from API 11
							// on, the text goes in as a ClipData with the label "kik_id".
							if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(kik_id);
						} else {

							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

							android.content.ClipData clip = android.content.ClipData
									.newPlainText("kik_id", kik_id);
							clipboard.setPrimaryClip(clip);						
							
						}
						
						}
			         });
		 
//****************************open share********************************************************************************************************************
			         open_btn_v.setOnClickListener(new View.OnClickListener() {
			         public void onClick(View arg0) {    
			        	 
			        //copy the  kik id   	 
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
								
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setText(kik_id);
							} else {

								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								android.content.ClipData clip = android.content.ClipData
										.newPlainText("text label", kik_id);
								clipboard.setPrimaryClip(clip);	
				
							}
						 
						//Open KIK Package	
							PackageManager packageManager = View_list_detail.this.getPackageManager();
							try {
							    // getLaunchIntentForPackage returns null when no launchable
							    // activity exists for that package name, which covers the app not
							    // being installed.
							    Intent intent = packageManager.getLaunchIntentForPackage("kik.android");
							    if (intent == null) {
							        // A null intent is turned into NameNotFoundException so the
							        // not-installed case uses the same catch branch as a failed
							        // package lookup.
							        throw new PackageManager.NameNotFoundException();
							    }
							    intent.addCategory(Intent.CATEGORY_LAUNCHER);
							    
							    String setdyn_txt = "KIK Id is copied , paste id to invite ";						
								Context context1 = getApplicationContext();
								LayoutInflater inflater1 = getLayoutInflater();
								View customToastroot1 =inflater1.inflate(R.layout.red_toast, null);
								TextView textV1 = (TextView) customToastroot1
										.findViewById(R.id.textView1);
								ImageView iv1 = (ImageView) customToastroot1
										.findViewById(R.id.imageView1);
								iv1.setImageResource(R.drawable.open_buddy);
						
								// The toast names the viewed user after the prompt text, and it is
								// shown before the other app is started.
								textV1.setText(setdyn_txt + "  "+user_name);
								Toast customtoast1 = new Toast(context1);
								customtoast1.setView(customToastroot1);
								customtoast1.setGravity(Gravity.CENTER, 0, 0);
								customtoast1.setDuration(Toast.LENGTH_LONG);
								customtoast1.show();   
							    
							    
							    
							    startActivity(intent);
							} catch (PackageManager.NameNotFoundException e) {
							    e.printStackTrace();
							    String setdyn_txt = "KIK Application not Found !! ";						
								Context context1 = getApplicationContext();
								LayoutInflater inflater1 = getLayoutInflater();
								View customToastroot1 =inflater1.inflate(R.layout.red_toast, null);
								TextView textV1 = (TextView) customToastroot1
										.findViewById(R.id.textView1);
								ImageView iv1 = (ImageView) customToastroot1
										.findViewById(R.id.imageView1);
								iv1.setImageResource(R.drawable.back_close);
						
								textV1.setText(setdyn_txt); 

								Toast customtoast1 = new Toast(context1);
								customtoast1.setView(customToastroot1);
								customtoast1.setGravity(Gravity.CENTER, 0, 0);
								customtoast1.setDuration(Toast.LENGTH_LONG);
								customtoast1.show();   
							}
			        }	
			         });
			                      
//*******************COUNT*******************************************************************************
			         ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        			// The same connectivity test as the like button, run once per onCreate, so
	        			// a view is recorded only when a network is up at that moment.
	        			NetworkInfo nf = cn.getActiveNetworkInfo();

	        			if (nf != null && nf.isConnected() == true) {
	        				new View_count().execute();
						}
	        				else {

	        					Toast toast = Toast
	                					.makeText(
	                							getApplicationContext(),
	                							"Internet not connected please connect internet!! ",
	                							Toast.LENGTH_SHORT);
	                			toast.setGravity(Gravity.CENTER, 0, 0);
	                			// The default toast view is restyled in place: padding, a solid
	                			// background, and white 16sp text in the standard message
	                			// TextView.
	                			toast.getView().setPadding(10, 10, 10, 10);
	                			toast.getView().setBackgroundColor(
	                					Color.parseColor("#04B404"));
	                			TextView text = (TextView) toast.getView().findViewById(
	                					android.R.id.message);
	                			text.setTextColor(Color.WHITE);
	                			text.setTextSize(16);
	                			toast.show();

	        			}	         
	}

//*************Add*************************************************************************************************
	 public void displayInterstitial() {
			// isLoaded guards show(), so a call made before the ad has loaded does nothing.
			if (interstitial.isLoaded()) {
				interstitial.show();
			} 
		}
	 //************************Liked**************************************************************************************************
	 class Liked_view extends AsyncTask<String, String, String> {

	 		boolean failure = false;

	 		/**
	 		 * Before starting background thread Show Progress Dialog
	 		 * */
	 		@Override
	 		protected void onPreExecute() {
	 			super.onPreExecute();
	 			// The dialog goes into the shared pDialog field, which onPostExecute dismisses at
	 			// the end.
	 			pDialog = new ProgressDialog(View_list_detail.this);
	 			pDialog.setMessage("Please wait...");
	 			pDialog.setIndeterminate(false);
	 			// The user can cancel the dialog, but the request keeps running and onPostExecute
	 			// still reports its outcome.
	 			pDialog.setCancelable(true);
	 			pDialog.show();
	 		}

	 		@Override
	 		protected String doInBackground(String... args) {
	 			// Check for success tag
	 			
	 			message_value="";
	 			// A reply without "status", or a failed request, is no like
	 			success = 0;

	 			try {
	 								
	 				// With usr_id "42" and user_id_value "7" the request is main_url +
	 				// "profile-like.php?user_id=42&sender_id=7".
	 				String user_url = Url_string.main_url+"profile-like.php?user_id="+usr_id+"&sender_id="+user_id_value;               
	 				Log.d("IMG", "user_url  " + user_url);
	                 
	                  JSONParser jParser = new JSONParser();
	                  // Any exception here or while reading the reply, including a null reply,
	                  // jumps to the catch, leaving success at 0 and message_value empty.
	                  JSONObject json = jParser.getJSONFromUrl(user_url);

	 				   // success tag for json
	 				  
	 				   if (json.has(TAG_SUCCESS)) {
	 					   
	 				   success = json.getInt(TAG_SUCCESS);
	 				   }

	 				   // success is a field shared with View_count and RetrivingUser; it is reset
	 				   // above, so a reply without "status" counts as a failure.
	 				   if (success == 1) {
	 				   
	 				  // Both branches read "msg" in the same way; only the toast chosen in
	 				  // onPostExecute depends on success.
	 				  if (json.has("msg")) {
				           
	 					 message_value = json.getString("msg");
			           }
	 				   
	 				   }
	 				   
	 				   
	 				   else 
	 				   {
	 				      
	 					   if (json.has("msg")) {
	 						   
	 				          message_value = json.getString("msg");
	 				           }
	 					  
	 				   }
	 				   
	 			 
	 			} catch (Exception e) {
	 				
	 				// toasts can only be shown on the UI thread
	 				runOnUiThread(new Runnable() {
	 					public void run() {
	 					String setdyn_txt = "Network Problem";						
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater();
						View customToastroot = inflater.inflate(R.layout.red_toast, null);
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

	 		/**
	 		 * After completing background task Dismiss the progress dialog
	 		 * **/
	 		protected void onPostExecute(String file_url) {
	 			
	 			// Runs on the UI thread after doInBackground, and also after the "Network Problem"
	 			// toast when the request failed.
	 			if (success == 1) {
	 				

        	   Context context1 = getApplicationContext();
				LayoutInflater inflater1 = getLayoutInflater();
				View customToastroot1 =inflater1.inflate(R.layout.red_toast, null);
				TextView textV1 = (TextView) customToastroot1
						.findViewById(R.id.textView1);
				ImageView iv1 = (ImageView) customToastroot1
						.findViewById(R.id.imageView1);
				iv1.setImageResource(R.drawable.like);
		
				textV1.setText(message_value); 
				Toast customtoast1 = new Toast(context1);
				customtoast1.setView(customToastroot1);
				customtoast1.setGravity(Gravity.CENTER, 0, 0);
				customtoast1.setDuration(Toast.LENGTH_LONG);
				customtoast1.show();   
				
				//for count increment
				int int_liked=Integer.parseInt(usr_liked); //converting to int
				int_liked++;	
				String str = Integer.toString(int_liked);  //convert back to string
				like_txt.setText(str);
	 				
	 		  }
	 			
	 			else {
	 				

	         	   // On failure the toast shows message_value, which stays empty when the reply
	         	   // had no "msg" or the request threw.
	         	   Context context1 = getApplicationContext();
				   LayoutInflater inflater1 = getLayoutInflater();
					  View customToastroot1 =inflater1.inflate(R.layout.red_toast, null);
					  TextView textV1 = (TextView) customToastroot1
							.findViewById(R.id.textView1);
					   		   
					     textV1.setText(message_value); 
					
					      Toast customtoast1 = new Toast(context1);
					      customtoast1.setView(customToastroot1);
					      customtoast1.setGravity(Gravity.CENTER, 0, 0);
					      customtoast1.setDuration(Toast.LENGTH_LONG);
					      customtoast1.show();   

	 			}
	 			// dismiss the dialog once done
	 			pDialog.dismiss();

	 		}

	 	}

	/**
	 * Requests forgot-password.php, reads "status" and "message" from the reply, and shows the
	 * message in a plain toast whose background depends on the outcome.
	 */
	class RetrivingUser extends AsyncTask<String, String, String> {

		boolean failure = false;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(View_list_detail.this);
			pDialog
					.setMessage("Retriving your password , Please wait!!)");
			pDialog.setIndeterminate(false);
			// This dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Check for success tag
			try {

				message_value = "";

				String user_url = Url_string.main_url
						+ "forgot-password.php?email=";

				Log.d("user_url", "user_url  " + user_url);
				// The same URL is fetched twice: once as raw text into user_respo and once parsed
				// into a JSONObject.
				user_respo = Json_Response.getResponse(user_url);

				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(user_url);

				// success tag for json
				try {
					// A missing or unreadable "status" is logged, including to SD card through
					// SDCard_Location.SD, and success keeps whatever value it already held.
					success = json.getInt(TAG_SUCCESS);
				} catch (Exception exc) {
					// Loging error on SD card
					SDCard_Location.SD(exc);
					exc.printStackTrace();
					Log.e("Exce", "Exce" + exc);
				}

				if (success == 1) {
					try {

						// "message" is read in both branches, so message_value is empty only when
						// the key is absent or an exception stopped the read.
						if (json.has(TAG_MESSAGE)) {

							message_value = json.getString(TAG_MESSAGE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Exce", "Exce" + e);
					}
				}

				else {

					try {

						if (json.has(TAG_MESSAGE)) {

							message_value = json.getString(TAG_MESSAGE);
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
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {

			// Both branches show message_value in a restyled default toast; only the background
			// colour differs between success and failure.
			if (success == 1) {

				Toast toast = Toast.makeText(getApplicationContext(), ""
						+ message_value, Toast.LENGTH_SHORT);

				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setPadding(10, 10, 10, 10);
				toast.getView()
						.setBackgroundColor(Color.parseColor("#04B404"));
				TextView text = (TextView) toast.getView().findViewById(
						android.R.id.message);
				text.setTextColor(Color.WHITE);
				text.setTextSize(16);
				toast.show();

			} else {
				
				Toast toast = Toast.makeText(getApplicationContext(), ""
						+ message_value, Toast.LENGTH_SHORT);

				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setPadding(10, 10, 10, 10);
				 toast.getView().setBackgroundColor(
  						Color.parseColor("#DF0101"));
				TextView text = (TextView) toast.getView().findViewById(
						android.R.id.message);
				text.setTextColor(Color.WHITE);
				text.setTextSize(16);
				toast.show();

			}
			// dismiss the dialog once done
			pDialog.dismiss();

		}
	}
	
//*********************************************************	
//async class to record a profile view
	private class View_count extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(View_list_detail.this);
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			// Indeterminate because the request gives no progress, so the dialog only shows that
			// work is under way.
			mProgressDialog.setIndeterminate(true);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions
				.getJSONfromURL(Url_string.main_url+"profile-view.php?user_id="+usr_id+"&sender_id="+user_id_value);
			
			try {
				
				// When "status" is absent, success keeps the value left by an earlier task, since
				// this task does not reset it.
				if (jsonobject.has(TAG_SUCCESS)) {
					   
				   success = jsonobject.getInt(TAG_SUCCESS);
				   }
				
				// This reply uses the key "Msg", with a capital letter, while the like reply uses
				// "msg".
				if (jsonobject.has("Msg")) {
				message_value = jsonobject.getString("Msg");
				
				}

			} catch (JSONException e) {
				// Only JSONException is caught here, so other failures while reading the reply are
				// not handled in this method.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Nothing from the reply is shown; closing the dialog is the only visible result of this
		 * task.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// Close the progressdialog
			mProgressDialog.dismiss();
		}
	}
	
}
