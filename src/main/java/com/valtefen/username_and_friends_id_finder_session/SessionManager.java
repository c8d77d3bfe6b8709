package com.valtefen.username_and_friends_id_finder_session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in user in SharedPreferences, so the login survives a restart of the app.
 */
public class SessionManager {
	private static final String PREF_NAME = "login_session";
	private static final String IS_LOGIN = "is_logged_in";
	public static final String KEY_EMAIL = "email";
	/**
	 * These key names are the stored format. Renaming them loses existing logins.
	 */
	public static final String KEY_USER_ID = "user_id_value";

	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String email, String user_id) {
		// commit writes synchronously, so the session is on disk before the caller goes on to the
		// next screen.
		pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_EMAIL, email)
				.putString(KEY_USER_ID, user_id).commit();
	}

	public boolean isLoggedIn() {
		// This is false until a session is created.
		return pref.getBoolean(IS_LOGIN, false);
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// Both values are null until a session is created.
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
		return user;
	}
}
