/*
 * Shows a server announcement and lets the signed-in user send feedback text. When the view is
 * created it reads the user id from the session. If a network is connected it runs Show_mess to
 * fetch the announcement. The button runs Send_mess only after checking that the trimmed text is
 * non-empty and the network is up. Each task shows the shared progress dialog on the UI thread and
 * parses a JSON reply in the background into fields of the fragment. Back on the UI thread, it
 * dismisses the dialog and shows the result in the text view or as a custom toast.
 */
package com.valtefen.username_and_friends_id_finder;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_imglist.JSONfunctions;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class About_us_fragment extends Fragment{
	/**
	 * These fields are written by the tasks' doInBackground and read in their onPostExecute.
	 * message_value holds the "Msg" text of whichever task ran last, and message_not holds the
	 * "message" text of a failed send.
	 */
	String send_mess_value, user_id_value, success_send, message_value,
			message_not;
	JSONObject jsonobject;
	JSONArray jsonarray;
	TextView get_mess;
	EditText edit_mess;
	Button send_mess;
	/**
	 * Announcement status. It keeps its earlier value (0 before any run) when a reply lacks
	 * "status", so only an explicit 1 puts the text on screen.
	 */
	int success;
	/**
	 * Both tasks share one dialog. Each task replaces it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	ProgressDialog mProgressDialog;
	SessionManager session;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.feedback, container, false);
		get_mess = (TextView) rootView.findViewById(R.id.message_show);
		edit_mess = (EditText) rootView.findViewById(R.id.edit_send_mess);
		send_mess = (Button) rootView.findViewById(R.id.send_feedback);

		// -------- session id-----------------
		// get user data from session
				session = new SessionManager(getActivity());
				// Send_mess later places this id into the feedback address, so it is read here
				// before the button can be used.
				HashMap<String, String> user = session.getUserDetails();

				// id
				user_id_value = user.get("user_id_value");
		
		
		//creating connection manager
	
		ConnectivityManager cn = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		
		// Without an active connection no request is made and the announcement view keeps whatever
		// the layout gave it. A red toast says why.
		if(nf != null && nf.isConnected()==true )
		{
			new Show_mess().execute();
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
		
		send_mess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is trimmed here, so input of only spaces becomes empty and falls to the
				// "Please fill feedback" toast below.
				send_mess_value = edit_mess.getText().toString().trim();
			
				if (send_mess_value != null
						&& !send_mess_value.trim().equals("")) 
				{
					//creating connection manager
					
					ConnectivityManager cn = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
					NetworkInfo nf = cn.getActiveNetworkInfo();
					
					// Connectivity is checked again at click time because it may have changed
					// since the view was created.
					if(nf != null && nf.isConnected()==true )
					{
						new Send_mess().execute();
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
					String setdyn_txt ="Please fill feedback!! ";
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
	
	private class Show_mess extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(getActivity());
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions.getJSONfromURL(Url_string.main_url
					+ "announcement.php");
			try {
				// Retrieve JSONObject in Android Application format
				
				
				if (jsonobject.has("status")) {
					success = jsonobject.getInt("status");
				
				}

				if (jsonobject.has("Msg")) {
					message_value = jsonobject.getString("Msg");
				}
				
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Close the progressdialog
			mProgressDialog.dismiss();
			// The task can finish after the fragment is detached. With no activity, the views and
			// toasts below cannot be built, so only the dialog is closed.
			if (getActivity() == null) {
				return;
			}
				// Status 1 shows the message in place. Any other status shows it in a red toast
				// with the sad icon.
				if (success==1) {
				
				
				get_mess.setText(message_value);

			}
			else 
			{
				Context context = getActivity();
				LayoutInflater inflater1 = getActivity().getLayoutInflater();
			    View customToastroot = inflater1.inflate(R.layout.red_toast, null);
			    TextView textV = (TextView)customToastroot.findViewById(R.id.textView1);
			    ImageView imageV = (ImageView)customToastroot.findViewById(R.id.imageView1);
			    imageV.setImageResource(R.drawable.sad_icon);
			    textV.setText(message_value); 
			    Toast customtoast = new Toast(context);
			    customtoast.setView(customToastroot);
			    customtoast.setGravity(Gravity.CENTER,0,0);
			    customtoast.setDuration(Toast.LENGTH_LONG);
			    customtoast.show();
			}
		}
	}

	private class Send_mess extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(getActivity());
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(true);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// No answer, or one without "status", is a failure
			success_send = "0";
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions.getJSONfromURL(Url_string.main_url
					+ "feedback.php?user_id=" + user_id_value.trim().replaceAll(" ", "%20") + "&message="
					+ Uri.encode(send_mess_value.trim()));

			try {
				// Retrieve JSONObject in Android Application format
				if (jsonobject.has("status")) {
					// Status is read as a string here, unlike in Show_mess. onPostExecute compares
					// it with "1" after trimming.
					success_send = jsonobject.getString("status");
				}
				if (jsonobject.has("Msg")) {
					message_value = jsonobject.getString("Msg");
				}
				if (jsonobject.has("message")) {
					message_not = jsonobject.getString("message");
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
			// Close the progressdialog
			mProgressDialog.dismiss();
			if (getActivity() == null) {
				return;
			}
			
			// On success the input is cleared and the "Msg" text is shown in the green layout.
			// Otherwise the "message" text appears in the red one, so a reply lacking that key
			// shows the text from an earlier failed send, or nothing if none has failed yet.
			if (success_send.trim().equals("1")) 
			{
				edit_mess.setText("");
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
			    ImageView imageV = (ImageView)customToastroot.findViewById(R.id.imageView1);
			    imageV.setImageResource(R.drawable.sad_icon);
			    textV.setText(message_not); 
			    Toast customtoast = new Toast(context);
			    customtoast.setView(customToastroot);
			    customtoast.setGravity(Gravity.CENTER,0,0);
			    customtoast.setDuration(Toast.LENGTH_LONG);
			    customtoast.show();
			}
		}

	}
}
