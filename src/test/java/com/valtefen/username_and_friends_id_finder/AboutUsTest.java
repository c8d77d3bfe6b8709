package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;

public class AboutUsTest extends AppTestBase {

	@Test
	public void announcementIsShownAndFeedbackIsStored() {
		logIn("Ana", "ana@example.com");
		// Position 4 of the menu is the About us fragment.
		MainActivity main = show(4);
		assertEquals(service.announcement, ((TextView) main.findViewById(R.id.message_show)).getText().toString());

		EditText message = main.findViewById(R.id.edit_send_mess);
		message.setText("Great app & thanks");
		main.findViewById(R.id.send_feedback).performClick();
		idle();
		assertEquals("green: Thank you for your feedback", toast());
		assertEquals("Great app & thanks", service.feedback.get(0));
		// A sent message clears the field.
		assertEquals("", message.getText().toString());

		// With the service stopped the send fails, and the text stays in the field.
		service.stop();
		message.setText("Again");
		main.findViewById(R.id.send_feedback).performClick();
		idle();
		assertEquals("Again", message.getText().toString());
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		logIn("Ana", "ana@example.com");
		MainActivity main = show(4);
		((EditText) main.findViewById(R.id.edit_send_mess)).setText("  ");
		main.findViewById(R.id.send_feedback).performClick();
		idle();
		assertEquals("red: Please fill feedback!! ", toast());
		assertTrue(service.feedback.isEmpty());
	}
}
