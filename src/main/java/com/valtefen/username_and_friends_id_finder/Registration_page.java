package com.valtefen.username_and_friends_id_finder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.username_and_friends_id_finder_imglist.JSONfunctions;
import com.valtefen.username_and_friends_id_finder_json.JSONParser;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers a new user: name, email, password, KIK id, age, gender and a country from the
 * listing server.
 */
public class Registration_page extends Activity {
	/**
	 * Edit_profile_page uses these same fields and strings.
	 */
	EditText name_edit, email_edit, pass_edit, kik_edit, age_edit;
	Spinner gender_spi, country_spi;
	Button submit_btn;
	String name_str, email_str, pass_str, kik_str, age_str, gender_str, country_str, message_value;
	int success;
	private ProgressDialog pDialog;
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
					+ "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_page);

		name_edit = (EditText) findViewById(R.id.name_edit);
		email_edit = (EditText) findViewById(R.id.email_edit);
		pass_edit = (EditText) findViewById(R.id.pass_edit);
		kik_edit = (EditText) findViewById(R.id.kik_edit);
		age_edit = (EditText) findViewById(R.id.age_edit);
		gender_spi = (Spinner) findViewById(R.id.gender_spi);
		country_spi = (Spinner) findViewById(R.id.country_spi);
		submit_btn = (Button) findViewById(R.id.submit_btn);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#088A08")));
		}
		// The country spinner stays empty when offline, and then check_profile rejects every
		// submit.
		if (isConnected()) {
			new Country_spi().execute();
		} else {
			show_toast(this, R.layout.red_toast, R.id.textView1, "Internet not connected please connect internet!! ");
		}

		submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name_str = name_edit.getText().toString().trim();
				email_str = email_edit.getText().toString().trim();
				pass_str = pass_edit.getText().toString().trim();
				kik_str = kik_edit.getText().toString().trim();
				age_str = age_edit.getText().toString().trim();
				gender_str = gender_spi.getSelectedItem().toString();
				// The selection is null until the country list has loaded. It maps to "" so that
				// check_profile reports it.
				country_str = country_spi.getSelectedItem() == null ? "" : country_spi.getSelectedItem().toString();

				// Errors in the form are shown before the connection is checked.
				String error = check_form();
				if (error != null) {
					show_toast(Registration_page.this, R.layout.red_toast, R.id.textView1, error);
				} else if (!isConnected()) {
					show_toast(Registration_page.this, R.layout.red_toast, R.id.textView1,
							"Internet not connected please connect internet!! ");
				} else {
					new Send_form().execute();
				}
			}
		});
	}

	boolean isConnected() {
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		return nf != null && nf.isConnected();
	}

	/**
	 * The text of the first field that is wrong, or null when the whole form can be sent.
	 */
	protected String check_form() {
		// Checks run in order: profile, email, password. Only the first error is returned.
		String error = check_profile();
		if (error == null && !EMAIL_ADDRESS_PATTERN.matcher(email_str).matches()) {
			error = "Please enter valid E-mailid!!";
		} else if (error == null && (pass_str.length() < 4 || pass_str.length() > 20)) {
			error = "Password should be from 4 to 20 characters. Please check your password!!";
		}
		return error;
	}

	String check_profile() {
		// The values were trimmed in onClick, so a field of only spaces counts as empty.
		if (name_str.equals("") || kik_str.equals("") || age_str.equals("") || country_str.equals("")) {
			return "Please fill all fields!!";
		}
		return null;
	}

	/**
	 * Edit_profile_page overrides this. Every value except gender is UTF-8 encoded.
	 */
	protected String form_url() throws Exception {
		return Url_string.main_url + "registration.php?name=" + URLEncoder.encode(name_str, "UTF-8")
				+ "&email=" + URLEncoder.encode(email_str, "UTF-8")
				+ "&password=" + URLEncoder.encode(pass_str, "UTF-8")
				+ "&snapchat_id=" + URLEncoder.encode(kik_str, "UTF-8")
				+ "&age=" + URLEncoder.encode(age_str, "UTF-8")
				+ "&gender=" + gender_str
				+ "&country=" + URLEncoder.encode(country_str, "UTF-8");
	}

	/**
	 * Shows a custom toast: red_toast (text in textView1) or succ_toast (text in stextView1).
	 */
	static void show_toast(Activity activity, int layout, int text_id, String text) {
		View customToastroot = activity.getLayoutInflater().inflate(layout, null);
		TextView textV = (TextView) customToastroot.findViewById(text_id);
		textV.setText(text);
		// The toast uses the application context, so it can still show after finish().
		Toast customtoast = new Toast(activity.getApplicationContext());
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
	}

	// Loads the country list for the spinner
	class Country_spi extends AsyncTask<Void, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> worldlist = new ArrayList<String>();
			try {
				// A null result throws here. The catch then returns the empty list, and the
				// spinner is left empty.
				JSONArray jsonarray = JSONfunctions
						.getJSONfromURL("http://www.listing-server.example/country-list.php").getJSONArray("userlist");
				for (int i = 0; i < jsonarray.length(); i++) {
					worldlist.add(jsonarray.getJSONObject(i).optString("country"));
				}
			} catch (Exception e) {
				Log.e("Error", "Error loading countries " + e);
			}
			return worldlist;
		}

		@Override
		protected void onPostExecute(ArrayList<String> worldlist) {
			country_spi.setAdapter(new ArrayAdapter<String>(Registration_page.this,
					android.R.layout.simple_spinner_dropdown_item, worldlist));
			// indexOf gives -1 for a country not in the list, including null, and max turns that
			// into 0. For example, "France" missing → first entry.
			country_spi.setSelection(Math.max(0, worldlist.indexOf(country_str)));
		}
	}

	// Sends the form to form_url()
	class Send_form extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Registration_page.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			// Cancelling only closes the dialog; the request still runs and its toast still shows.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// An encoding failure in form_url() lands in the same catch as a network failure.
				JSONObject json = new JSONParser().getJSONFromUrl(form_url());
				success = json.getInt("status");
				// The key is lowercase "msg" here, unlike the "Msg" read by the list screens.
				message_value = json.optString("msg");
			} catch (Exception e) {
				success = 0;
				message_value = "Network Problem";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (success == 1) {
				show_toast(Registration_page.this, R.layout.succ_toast, R.id.stextView1, message_value);
				// On success this screen closes; on failure it stays open with the form as filled.
				finish();
			} else {
				show_toast(Registration_page.this, R.layout.red_toast, R.id.textView1, message_value);
			}
		}
	}
}
