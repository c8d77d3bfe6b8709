package com.valtefen.username_and_friends_id_finder;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import com.valtefen.username_and_friends_id_finders.R;

/**
 * Shows the terms and conditions of the app.
 */
public class Terms_condition extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_condition);

		// From Ice Cream Sandwich on, the action bar gets a green background; older devices keep
		// the default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#088A08")));
		}
	}
}
