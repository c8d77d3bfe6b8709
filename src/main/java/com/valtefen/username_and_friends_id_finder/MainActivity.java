package com.valtefen.username_and_friends_id_finder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valtefen.username_and_friends_id_finders.R;

/**
 * The screen after login. Its options menu reaches each fragment; the users by country come
 * first.
 */
public class MainActivity extends Activity {

	/**
	 * A menu item's id is its index here, and displayView's cases follow this order.
	 */
	public static final int[] MENU_TITLES = { R.string.home, R.string.most_liked, R.string.my_profile,
			R.string.change_password, R.string.about_us };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The action bar is coloured only on API 14 and up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#088A08")));
		}
		// After recreation, the fragment manager restores the fragment shown before, so the home
		// list is added only on first creation.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU_TITLES.length; i++) {
			// Id and order are both i, so getItemId() maps straight back to a position.
			menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		displayView(item.getItemId());
		return true;
	}

	/**
	 * Shows the fragment of the menu entry at position.
	 */
	void displayView(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = new Most_like_fragment();
			break;
		case 2:
			fragment = new Fragment_Prof_show_page();
			break;
		case 3:
			fragment = new Change_password();
			break;
		case 4:
			fragment = new About_us_fragment();
			break;
		default:
			// Position 0 and any id without a case show the home list.
			fragment = new Home_Fragment();
		}
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		// A position outside 0 to 4 throws here; the menu only creates ids 0 to 4.
		setTitle(MENU_TITLES[position]);
	}
}
