/*
 * Tests of the registration page. A valid form creates a user in the stub with the chosen values,
 * a reused email is refused and the page stays open, and a malformed email or short password is
 * rejected on the page without reaching the service.
 */
package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import webservice.WebService;

public class RegistrationTest extends AppTestBase {

	/**
	 * Fills and submits the form with fixed values except email and password; gender position 1
	 * and country position 4 reach the stub as Male and Canada.
	 */
	Registration_page fill(String email, String password) {
		Registration_page page = Robolectric.setupActivity(Registration_page.class);
		idle();
		((EditText) page.findViewById(R.id.name_edit)).setText("Bo");
		((EditText) page.findViewById(R.id.email_edit)).setText(email);
		((EditText) page.findViewById(R.id.pass_edit)).setText(password);
		((EditText) page.findViewById(R.id.kik_edit)).setText("bo_kik");
		((EditText) page.findViewById(R.id.age_edit)).setText("31");
		((Spinner) page.findViewById(R.id.gender_spi)).setSelection(1);
		((Spinner) page.findViewById(R.id.country_spi)).setSelection(4);
		page.findViewById(R.id.submit_btn).performClick();
		idle();
		return page;
	}

	@Test
	public void registeringStoresTheUser() {
		Registration_page page = fill("bo@example.com", "pass word");
		assertEquals("green: Registration successful, please login", toast());
		assertTrue(page.isFinishing());
		WebService.User bo = service.byEmail("bo@example.com");
		// The inner space of the password survives URL encoding and the stub's decoding, since its
		// trim only cuts the ends.
		assertEquals("pass word", bo.password);
		assertEquals("Male", bo.gender);
		assertEquals("Canada", bo.country);
		assertEquals("31", bo.age);
	}

	@Test
	public void anEmailRegistersOnce() {
		register("Ana", "ana@example.com", "Albania", "Female");
		Registration_page page = fill("ana@example.com", "secret2");
		// This text is the stub's own reply (no "!!"), so the check happened on the server; the
		// first user keeps the name Ana.
		assertEquals("red: This email is already registered", toast());
		assertFalse(page.isFinishing());
		assertEquals("Ana", service.byEmail("ana@example.com").name);
	}

	@Test
	public void theFormIsCheckedBeforeAnyRequest() {
		fill("bo@example", "secret2");
		assertEquals("red: Please enter valid E-mailid!!", toast());
		// "abc" has 3 characters, one short of the minimum of 4; the email is valid this time, so
		// only the password blocks the form.
		fill("bo@example.com", "abc");
		assertEquals("red: Password should be from 4 to 20 characters. Please check your password!!", toast());
		// Neither attempt reached registration.php, since no user with that email exists.
		assertNull(service.byEmail("bo@example.com"));
	}
}
