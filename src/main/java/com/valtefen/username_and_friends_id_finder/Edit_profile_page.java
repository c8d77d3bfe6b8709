package com.valtefen.username_and_friends_id_finder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;

import java.net.URLEncoder;

/**
 * Edits the logged-in user's profile: the registration form filled from the extras of
 * Fragment_Prof_show_page, without the password; the email is shown but not changed.
 */
public class Edit_profile_page extends Registration_page {
	String user_id_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first: it binds the form views used below and starts the country
		// load, whose result later preselects country_str.
		super.onCreate(savedInstanceState);
		setTitle(R.string.edit);

		Intent intent = getIntent();
		user_id_value = intent.getStringExtra("user_id_value");
		country_str = intent.getStringExtra("send_country");
		name_edit.setText(intent.getStringExtra("send_user"));
		email_edit.setText(intent.getStringExtra("send_mail"));
		// The email is shown but locked, and form_url sends no email or password, so neither can
		// change here.
		email_edit.setEnabled(false);
		pass_edit.setVisibility(View.GONE);
		kik_edit.setText(intent.getStringExtra("send_kik"));
		age_edit.setText(intent.getStringExtra("send_age"));
		// Position 1 for "Male"; 0 for any other value, including a missing extra.
		gender_spi.setSelection("Male".equals(intent.getStringExtra("send_gender_txt_str")) ? 1 : 0);
		submit_btn.setText(R.string.update);
	}

	@Override
	protected String check_form() {
		// Only the shared profile fields are checked, because the email and password checks would
		// fail on this form.
		return check_profile();
	}

	@Override
	protected String form_url() throws Exception {
		// user_id_value and gender_str are appended without URL encoding.
		return Url_string.main_url + "edit-profile.php?user_id=" + user_id_value
				+ "&name=" + URLEncoder.encode(name_str, "UTF-8")
				+ "&snapchat_id=" + URLEncoder.encode(kik_str, "UTF-8")
				+ "&age=" + URLEncoder.encode(age_str, "UTF-8")
				+ "&gender=" + gender_str
				+ "&country=" + URLEncoder.encode(country_str, "UTF-8");
	}
}
