package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finder_session.SessionManager;
import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.WebService;

public class LoginTest extends AppTestBase {

	/**
	 * Each call builds a new login screen, so no input carries over from an earlier call.
	 */
	Login_page_kid loginWith(String email, String password) {
		Login_page_kid login = Robolectric.setupActivity(Login_page_kid.class);
		((EditText) login.findViewById(R.id.username_edit)).setText(email);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		idle();
		return login;
	}

	@Test
	public void logInSavesTheSessionAndOpensMainActivity() {
		WebService.User user = register("Ana", "ana@example.com", "Albania", "Female");
		Login_page_kid login = loginWith("ana@example.com", "secret1");

		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new SessionManager(app()).isLoggedIn());
		// This is SessionManager.KEY_USER_ID written out, so renaming that key fails this check.
		assertEquals(String.valueOf(user.id), new SessionManager(app()).getUserDetails().get("user_id_value"));
	}

	@Test
	public void wrongPasswordShowsTheServiceMessage() {
		register("Ana", "ana@example.com", "Albania", "Female");
		Login_page_kid login = loginWith("ana@example.com", "wrong1");

		assertEquals("red: Invalid email or password", toast());
		// A failed login neither opens MainActivity nor stores a session.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertFalse(new SessionManager(app()).isLoggedIn());
	}

	@Test
	public void theFormIsCheckedBeforeAnyRequest() {
		// The checks run in order: empty name, empty password, then email form. "ana@example" is
		// rejected as an email.
		loginWith("", "secret1");
		assertEquals("red: Please fill user name!!", toast());
		loginWith("ana@example.com", "");
		assertEquals("red: Please fill password!!", toast());
		loginWith("ana@example", "secret1");
		assertEquals("red: Please enter valid E-mailid!!", toast());
	}

	@Test
	public void alreadyLoggedInOpensMainActivityAtStart() {
		logIn("Ana", "ana@example.com");
		// A saved session at creation forwards to MainActivity with no input.
		Login_page_kid login = Robolectric.setupActivity(Login_page_kid.class);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	void forgotPassword(Login_page_kid login, String email) {
		((EditText) login.findViewById(R.id.username_edit)).setText(email);
		login.findViewById(R.id.foregate_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void forgotPasswordAnswersByWhetherTheEmailIsRegistered() {
		register("Ana", "ana@example.com", "Albania", "Female");
		Login_page_kid login = Robolectric.setupActivity(Login_page_kid.class);
		forgotPassword(login, "ana@example.com");
		assertEquals("green: Your password has been sent to ana@example.com", toast());
		forgotPassword(login, "nobody@example.com");
		assertEquals("red: This email is not registered", toast());
	}

	@Test
	public void registerAndTermsButtonsOpenTheirScreens() {
		Login_page_kid login = Robolectric.setupActivity(Login_page_kid.class);
		login.findViewById(R.id.reg_btn).performClick();
		// getNextStartedActivity consumes each started intent, so the next check sees only the
		// terms screen.
		assertEquals(Registration_page.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.terms_btn).performClick();
		Intent terms = shadowOf(login).getNextStartedActivity();
		assertEquals(Terms_condition.class.getName(), terms.getComponent().getClassName());

		// This expects the terms layout to be a group whose first child is the text.
		ViewGroup content = Robolectric.buildActivity(Terms_condition.class, terms).setup().get().findViewById(android.R.id.content);
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("By registering you agree"));
	}
}
