package com.valtefen.username_and_friends_id_finder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finder_json.Json_Response;
import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

/** Starts the web service replacement for each test and runs the app's AsyncTasks in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected WebService service;

	@Before
	public void startService() throws Exception {
		// Each test gets a new service, so users from one test never appear in another.
		service = WebService.start();
		// Every AsyncTask runs at once on the calling thread, so a click's request is done when
		// performClick returns. idle() then delivers the posted result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	@After
	public void stopService() {
		service.stop();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers a user with the service (password "secret1") and returns it. */
	WebService.User register(String name, String email, String country, String gender) {
		// Values go into the query unencoded, so names and emails here must need no URL escaping.
		Json_Response.getResponse(Url_string.main_url + "registration.php?name=" + name + "&email=" + email
				+ "&password=secret1&snapchat_id=" + name + "_kik&age=25&gender=" + gender + "&country=" + country);
		// The record comes from the service itself, so tests can check what the app later changes
		// on it.
		return service.byEmail(email);
	}

	/** Registers a user and keeps it logged in, as the login does. */
	WebService.User logIn(String name, String email) {
		WebService.User user = register(name, email, "Albania", "Female");
		// Writes the session directly, as a successful login would, without going through the
		// login screen.
		new SessionManager(app()).createLoginSession(email, String.valueOf(user.id));
		return user;
	}

	/** Opens MainActivity, as the login does, and picks the fragment at position in its menu. */
	static MainActivity show(int position) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		idle();
		// Positions count from 0 in menu order. MainScreenTest lists the fragment at each one.
		shadowOf(main).clickMenuItem(position);
		// Lets the chosen fragment's requests deliver their answers.
		idle();
		return main;
	}

	/** The text of the latest toast, prefixed "red: " or "green: " by its layout. */
	static String toast() {
		View view = ShadowToast.getLatestToast().getView();
		TextView red = view.findViewById(R.id.textView1);
		// The two toast layouts differ by the id of their text view. textView1 marks red, and
		// anything else is read as green.
		return red != null ? "red: " + red.getText() : "green: " + ((TextView) view.findViewById(R.id.stextView1)).getText();
	}
}
