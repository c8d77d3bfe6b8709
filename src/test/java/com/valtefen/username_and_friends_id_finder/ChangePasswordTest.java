package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;

import webservice.WebService;

public class ChangePasswordTest extends AppTestBase {

	MainActivity change(String old_pass, String new_pass, String confirm) {
		MainActivity main = show(3);
		// Drops activities started earlier, so the checks below see only what this change started.
		shadowOf(main).clearNextStartedActivities();
		((EditText) main.findViewById(R.id.old_pass)).setText(old_pass);
		((EditText) main.findViewById(R.id.user_new_password)).setText(new_pass);
		((EditText) main.findViewById(R.id.con_new_pwd)).setText(confirm);
		main.findViewById(R.id.edit_password).performClick();
		idle();
		return main;
	}

	@Test
	public void theNewPasswordIsSetAndMainActivityOpens() {
		WebService.User ana = logIn("Ana", "ana@example.com");
		MainActivity main = change("secret1", "newpass", "newpass");
		assertEquals("green: Your password is changed", toast());
		// The service's record holds the new password, so the request reached it.
		assertEquals("newpass", ana.password);
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongOldPasswordOrDifferentNewPasswordsChangeNothing() {
		WebService.User ana = logIn("Ana", "ana@example.com");
		MainActivity main = change("wrong1", "newpass", "newpass");
		assertEquals("red: Old password is wrong", toast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// This second attempt opens the fragment again, and its toast replaces the earlier one.
		change("secret1", "newpass", "newpas2");
		assertEquals("red: New password and Confirm new password does not match!! Please check your password!!", toast());
		// Neither rejected attempt touched the stored password.
		assertEquals("secret1", ana.password);
	}
}
