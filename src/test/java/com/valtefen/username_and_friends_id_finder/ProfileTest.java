/*
 * Tests of the profile screen against the stub service, covering the fields it shows, its share
 * and full-image buttons, and the edit page it opens, with a valid submit and one with a blank
 * field.
 */
package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import webservice.WebService;

public class ProfileTest extends AppTestBase {

	@Test
	public void myProfileShowsSharesAndEdits() {
		WebService.User ana = logIn("Ana", "ana@example.com");
		MainActivity main = show(2);
		assertEquals("Ana", ((TextView) main.findViewById(R.id.user_dis_p)).getText().toString());
		assertEquals("ana@example.com", ((TextView) main.findViewById(R.id.mail_dis_txt_p)).getText().toString());
		assertEquals("Albania", ((TextView) main.findViewById(R.id.country_dis_p)).getText().toString());

		main.findViewById(R.id.share_btnp).performClick();
		// Sharing starts a chooser, so the shared text sits in the wrapped EXTRA_INTENT.
		Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("KIK Id:Ana_kik", shared.getStringExtra(Intent.EXTRA_TEXT));
		main.findViewById(R.id.show_btnp).performClick();
		assertEquals(Full_img.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.edit_btn).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		// The edit page is built from the intent the edit button started, so it gets the same
		// extras; idle lets its pending work finish before the preselected country is read.
		Edit_profile_page page = Robolectric.buildActivity(Edit_profile_page.class, edit).setup().get();
		idle();
		assertEquals("Albania", ((Spinner) page.findViewById(R.id.country_spi)).getSelectedItem());
		((EditText) page.findViewById(R.id.name_edit)).setText("Anna");
		((Spinner) page.findViewById(R.id.country_spi)).setSelection(3);
		// Position 3 is Brazil in the country list.
		page.findViewById(R.id.submit_btn).performClick();
		idle();

		assertEquals("green: Your profile is updated", toast());
		assertTrue(page.isFinishing());
		// The stub updates the stored User in place, so ana shows the change. snapchat_id keeps
		// its value, and edit-profile.php rejects a request without snapchat_id, so the page must
		// resend the unchanged kik id.
		assertEquals("Anna", ana.name);
		assertEquals("Brazil", ana.country);
		assertEquals("Ana_kik", ana.snapchat_id);
		assertEquals("secret1", ana.password);
	}

	@Test
	public void anEmptyFieldIsNotSent() {
		WebService.User ana = logIn("Ana", "ana@example.com");
		MainActivity main = show(2);
		main.findViewById(R.id.edit_btn).performClick();
		Edit_profile_page page = Robolectric.buildActivity(Edit_profile_page.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		idle();
		((EditText) page.findViewById(R.id.name_edit)).setText(" ");
		page.findViewById(R.id.submit_btn).performClick();
		idle();
		// The trailing "!!" marks the app's own message, since the stub's reply has none and the
		// stub would have trimmed " " to empty; the blank name is stopped before any request.
		assertEquals("red: Please fill all fields!!", toast());
		assertEquals("Ana", ana.name);
	}
}
