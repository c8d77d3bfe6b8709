/*
 * Robolectric tests of the main activity's menu screens, run against the in-memory WebService that
 * AppTestBase exposes as service. Users are seeded with logIn and register, and show(i) opens
 * MainActivity on menu entry i. idle is called after each action that waits on an answer, and
 * toast() returns the last message with its colour prefix. Checks read list and grid adapters, the
 * intent that started the next screen, or the fragment in frame_container. Counts follow the
 * stub's rules, such as ten users per country page and most-liked ordered by liker count.
 */
package com.valtefen.username_and_friends_id_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finder_json.Json_Response;
import com.valtefen.username_and_friends_id_finder_url.Url_string;
import com.valtefen.username_and_friends_id_finders.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import webservice.WebService;

public class MainScreenTest extends AppTestBase {

	@Test
	public void theMenuReachesEachFragment() {
		logIn("Ana", "ana@example.com");
		// The array is in menu order, so show(i) must put fragments[i] in frame_container;
		// reordering the menu means reordering this array too.
		Class<?>[] fragments = { Home_Fragment.class, Most_like_fragment.class, Fragment_Prof_show_page.class,
				Change_password.class, About_us_fragment.class };
		for (int i = 0; i < fragments.length; i++) {
			MainActivity main = show(i);
			assertEquals(fragments[i], main.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
		}
	}

	@Test
	public void usersByCountryPageAndFilterByGender() {
		logIn("Ana", "ana@example.com");
		// Albania ends up with twelve users (Ana, these ten girls and Bo), so page one fills
		// PAGE_SIZE and page two holds the other two.
		for (int i = 1; i <= 10; i++) {
			register("Girl" + i, "girl" + i + "@example.com", "Albania", "Female");
		}
		register("Bo", "bo@example.com", "Albania", "Male");
		register("Cy", "cy@example.com", "Brazil", "Male");
		MainActivity main = show(0);
		ListView list = main.findViewById(R.id.listview_country);
		assertEquals(WebService.PAGE_SIZE, list.getAdapter().getCount());

		// the next page continues the country shown; the gender buttons load the selected one
		((Spinner) main.findViewById(R.id.country_spi)).setSelection(3);
		// Position 3 is Brazil, the fourth country in the stub's list.
		idle();
		main.findViewById(R.id.country_btn).performClick();
		idle();
		// Page two appends Albania's last two users to the ten already shown, so earlier pages
		// stay in the adapter: 10 + 2 = 12.
		assertEquals(12, list.getAdapter().getCount());
		main.findViewById(R.id.country_btn).performClick();
		idle();
		// Page three starts at index (3 - 1) * 10 = 20, past the 12 found, and because that is not
		// the first page the stub answers "No more users".
		assertEquals("red: No more users", toast());

		main.findViewById(R.id.btn_male).performClick();
		idle();
		// Male in Brazil matches only Cy, while Albania's Bo is left out, so the gender button
		// uses the selected country.
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(View_list_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("Cy", detail.getStringExtra("name"));
		assertEquals("Cy_kik", detail.getStringExtra("kik_id"));
		assertEquals(String.valueOf(service.byEmail("cy@example.com").id), detail.getStringExtra("userid"));

		// With the server stopped, each request fails: the next-page button leaves the one row in
		// place, while a gender load drops the adapter altogether.
		service.stop();
		main.findViewById(R.id.country_btn).performClick();
		idle();
		assertEquals(1, list.getAdapter().getCount());
		main.findViewById(R.id.btn_female).performClick();
		idle();
		assertNull(list.getAdapter());
	}

	@Test
	public void withoutNetworkAtStartTheButtonsStillLoad() {
		logIn("Ana", "ana@example.com");
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected NetworkInfo is saved before it is cleared so it can be restored after the
		// start-up warning.
		NetworkInfo connected = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		network.setActiveNetworkInfo(null);
		MainActivity main = show(0);
		assertEquals("red: Internet not connected please connect internet!! ", toast());

		network.setActiveNetworkInfo(connected);
		// Once the network is back, the country button loads page one itself; Ana is the only
		// user, so there is one row.
		main.findViewById(R.id.country_btn).performClick();
		idle();
		assertEquals(1, ((ListView) main.findViewById(R.id.listview_country)).getAdapter().getCount());
		main.findViewById(R.id.btn_female).performClick();
		idle();
		// The female search finds nobody on page one, so the stub's first == 0 branch answers "No
		// users found" rather than "No more users".
		assertEquals("red: No users found", toast());
	}

	@Test
	public void leavingScreensBeforeTheirAnswersIsNoCrash() {
		logIn("Ana", "ana@example.com");
		List<Runnable> pending = new ArrayList<>();
		// AsyncTasks are collected in pending instead of running, so each screen's request is
		// still unanswered when the menu moves on.
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		MainActivity main = show(1);
		for (int position : new int[] { 2, 4, 3 }) {
			shadowOf(main).clickMenuItem(position);
			idle();
		}
		service.stop();
		// The queued tasks run only after the last switch and against a stopped server, so each
		// one fails for a fragment that has already been replaced.
		pending.forEach(Runnable::run);
		idle();
		assertEquals(Change_password.class, main.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
	}

	@Test
	public void mostLikedUsersComeFirstWithTheirLikesAndViews() {
		WebService.User ana = logIn("Ana", "ana@example.com");
		WebService.User bo = register("Bo", "bo@example.com", "Brazil", "Male");
		WebService.User cy = register("Cy", "cy@example.com", "Canada", "Male");
		// Ana and Bo each like Cy once, and Ana views him once, through the same URLs the app
		// calls, giving Cy 2 likes and 1 view.
		for (WebService.User liker : new WebService.User[] { ana, bo }) {
			Json_Response.getResponse(Url_string.main_url + "profile-like.php?user_id=" + cy.id + "&sender_id=" + liker.id);
		}
		Json_Response.getResponse(Url_string.main_url + "profile-view.php?user_id=" + cy.id + "&sender_id=" + ana.id);

		MainActivity main = show(1);
		GridView grid = main.findViewById(R.id.gridview_most);
		// The stub sorts all three users by liker count, descending, so Cy with 2 comes first and
		// the two users with 0 follow.
		assertEquals(3, grid.getAdapter().getCount());
		android.view.View cell = grid.getAdapter().getView(0, null, grid);
		// liked_txt carries the like count and most_liked_txt the view count.
		assertEquals("2", ((TextView) cell.findViewById(R.id.liked_txt)).getText().toString());
		assertEquals("1", ((TextView) cell.findViewById(R.id.most_liked_txt)).getText().toString());
		cell.performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(View_list_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("Cy", detail.getStringExtra("name"));
		assertEquals("2", detail.getStringExtra("liked"));
	}
}
