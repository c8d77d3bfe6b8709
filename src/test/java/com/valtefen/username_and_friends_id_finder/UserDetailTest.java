/*
 * Tests of the detail screen for another user, opened with the extras the list passes. Opening it
 * records a view, a like counts once per viewer, and share, copy, open-in-app and full image are
 * checked. openDetail builds the activity and idles, so requests started on open have finished
 * before the checks. View and liker counts are read from the stub's User, which the stub changes
 * in place.
 */
package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import webservice.WebService;

public class UserDetailTest extends AppTestBase {

	/** Opens the detail of bo as the list does, for a logged-in viewer. */
	View_list_detail openDetail(WebService.User bo) {
		// The flag URL ends in user_image.png, and the stub answers any path with that last part
		// using its PNG resource.
		Intent intent = new Intent(app(), View_list_detail.class).putExtra("name", bo.name)
				.putExtra("kik_id", bo.snapchat_id).putExtra("age_value", bo.age).putExtra("email_value", bo.email)
				.putExtra("country", bo.country).putExtra("gender", bo.gender).putExtra("liked", "0")
				.putExtra("flag", "http://newsystem.example/webservice/merge/user_image.png")
				.putExtra("userid", String.valueOf(bo.id));
		View_list_detail detail = Robolectric.buildActivity(View_list_detail.class, intent).setup().get();
		idle();
		return detail;
	}

	@Test
	public void openingRecordsAViewAndALikeCountsOncePerUser() {
		WebService.User ana = logIn("Ana", "ana@example.com");
		WebService.User bo = register("Bo", "bo@example.com", "Brazil", "Male");
		View_list_detail detail = openDetail(bo);
		// Opening the screen alone calls profile-view.php, which raises bo.views from 0 to 1.
		assertEquals(1, bo.views);
		assertEquals("Bo", ((TextView) detail.findViewById(R.id.user_dis)).getText().toString());

		detail.findViewById(R.id.like_btn).performClick();
		idle();
		// Success also comes with the red prefix; the shown count goes from the extra's "0" to 1.
		assertEquals("red: You liked Bo", toast());
		assertEquals("1", ((TextView) detail.findViewById(R.id.like_img_txt)).getText().toString());
		assertTrue(bo.likers.contains(String.valueOf(ana.id)));

		// A second like from Ana is refused because likers is a set that already holds her id, so
		// its size stays 1.
		detail.findViewById(R.id.like_btn).performClick();
		idle();
		assertEquals("red: You already liked Bo", toast());
		assertEquals(1, bo.likers.size());
	}

	@Test
	public void aFailedLikeIsNotCounted() {
		logIn("Ana", "ana@example.com");
		View_list_detail detail = openDetail(register("Bo", "bo@example.com", "Brazil", "Male"));
		// With the server stopped, the like request fails and the count keeps the value "0" it
		// started with.
		service.stop();
		detail.findViewById(R.id.like_btn).performClick();
		idle();
		assertEquals("0", ((TextView) detail.findViewById(R.id.like_img_txt)).getText().toString());
	}

	@Test
	public void shareCopyOpenAndShowImage() {
		logIn("Ana", "ana@example.com");
		View_list_detail detail = openDetail(register("Bo", "bo@example.com", "Brazil", "Male"));

		detail.findViewById(R.id.share_btn).performClick();
		Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("KIK Id:Bo_kik", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Sharing kik Id of Bo", shared.getStringExtra(Intent.EXTRA_SUBJECT));

		detail.findViewById(R.id.copy_btn).performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Bo_kik", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		detail.findViewById(R.id.open_btn).performClick();
		// With no kik app installed in the test environment, the open button falls back to this
		// toast.
		assertEquals("red: KIK Application not Found !! ", toast());

		detail.findViewById(R.id.show_btn).performClick();
		Intent full = shadowOf(detail).getNextStartedActivity();
		assertEquals(Full_img.class.getName(), full.getComponent().getClassName());
		// Only create() runs, not setup(), and before idle, so the drawable read next is the one
		// shown before the image answer; after idle the loaded image must have replaced it.
		Full_img image = Robolectric.buildActivity(Full_img.class, full).create().get();
		Drawable placeholder = ((ImageView) image.findViewById(R.id.full_prof_img)).getDrawable();
		idle();
		assertNotSame(placeholder, ((ImageView) image.findViewById(R.id.full_prof_img)).getDrawable());
	}
}
