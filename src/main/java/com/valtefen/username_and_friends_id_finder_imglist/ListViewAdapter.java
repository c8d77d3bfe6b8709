/*
 * Turns a list of string maps into list rows, inflating one row layout per entry. Each row fills
 * eight text fields with the entry's name, country, kik id, age, user id, email, gender and liked
 * values, and passes the FLAG value with the row's ImageView to an ImageLoader. Tapping a row
 * looks the map up again and starts View_list_detail with nine values as string extras. Keys come
 * from Home_Fragment constants. The list is kept by reference, so later changes to it appear on
 * the next getCount and getView.
 */
package com.valtefen.username_and_friends_id_finder_imglist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.username_and_friends_id_finder.Home_Fragment;
import com.valtefen.username_and_friends_id_finder.View_list_detail;
import com.valtefen.username_and_friends_id_finders.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {
	Context context;
	TextView liked_value, age_value, email_value, country, name,
			gender_txt_value, usr_id_value, kik_id;
	ImageView flag;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Shared by all rows and overwritten by every getView call, so it only reflects the last row
	 * bound.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();

	ImageLoader imageLoader;
	LayoutInflater inflater;

	public ListViewAdapter(Context a, ArrayList<HashMap<String, String>> d) {

		context = a;

		this.data = d;
		imageLoader = new ImageLoader(a);
	}

	@Override
	public int getCount() {
		// Row count is the list's size at the moment of the call; an empty list gives no rows.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// Inflate list row layout file row.xml
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row each time and ignores the recycled view; attachToRoot false lets the
		// ListView add the row itself.
		View vi = inflater.inflate(R.layout.row, parent, false);
		resultp = data.get(position);

		// These view fields are reassigned for each row, so after binding they point into the
		// latest row only.
		name = (TextView) vi.findViewById(R.id.tvtitle);
		country = (TextView) vi.findViewById(R.id.tvdesc);
		kik_id = (TextView) vi.findViewById(R.id.kik_value);
		age_value = (TextView) vi.findViewById(R.id.age_value);
		usr_id_value = (TextView) vi.findViewById(R.id.usr_id);
		email_value = (TextView) vi.findViewById(R.id.email_txt);
		gender_txt_value = (TextView) vi.findViewById(R.id.gender_txt);
		liked_value = (TextView) vi.findViewById(R.id.liked_txt);
		flag = (ImageView) vi.findViewById(R.id.image);

		name.setText(resultp.get(Home_Fragment.NAME));
		country.setText(resultp.get(Home_Fragment.COUNTRY));
		kik_id.setText(resultp.get(Home_Fragment.KIKID));
		age_value.setText(resultp.get(Home_Fragment.AGE));
		usr_id_value.setText(resultp.get(Home_Fragment.USERID));
		email_value.setText(resultp.get(Home_Fragment.EMAIL));
		gender_txt_value.setText(resultp.get(Home_Fragment.GENDER));
		liked_value.setText(resultp.get(Home_Fragment.LIKED));
		imageLoader.DisplayImage(resultp.get(Home_Fragment.FLAG), flag);

		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fetched again because resultp may belong to another row by now; the captured
				// final position selects the tapped entry.
				resultp = data.get(position);

				String name_str = resultp.get(Home_Fragment.NAME);
				Log.v("name_str", name_str);
				String country_str = resultp.get(Home_Fragment.COUNTRY);
				Log.v("country_str", country_str);
				String kik_id_str = resultp.get(Home_Fragment.KIKID);
				Log.v("kik_id_str", kik_id_str);
				String age_value_str = resultp.get(Home_Fragment.AGE);
				Log.v("age_value_str", age_value_str);
				String usr_id_value_str = resultp.get(Home_Fragment.USERID);
				Log.v("usr_id_value", usr_id_value_str);
				String EMAIL_str = resultp.get(Home_Fragment.EMAIL);
				Log.v("EMAIL_str", EMAIL_str);
				String FLAG_str = resultp.get(Home_Fragment.FLAG);
				Log.v("FLAG_str", FLAG_str);
				String GENDER_str = resultp.get(Home_Fragment.GENDER);
				Log.v("GENDER_str", GENDER_str);
				String LIKED_str = resultp.get(Home_Fragment.LIKED);
				Log.v("LIKED_str", LIKED_str);

				Intent int_view_menu = new Intent(context,
						View_list_detail.class);
				// Each value travels under a fixed key, e.g. the COUNTRY entry as "country";
				// absent map keys become null extras.
				int_view_menu.putExtra("name",
						resultp.get(Home_Fragment.NAME));
				int_view_menu.putExtra("kik_id",
						resultp.get(Home_Fragment.KIKID));
				int_view_menu.putExtra("age_value",
						resultp.get(Home_Fragment.AGE));
				int_view_menu.putExtra("email_value",
						resultp.get(Home_Fragment.EMAIL));
				int_view_menu.putExtra("country",
						resultp.get(Home_Fragment.COUNTRY));
				int_view_menu.putExtra("gender",
						resultp.get(Home_Fragment.GENDER));
				int_view_menu.putExtra("liked",
						resultp.get(Home_Fragment.LIKED));
				int_view_menu.putExtra("flag",
						resultp.get(Home_Fragment.FLAG));
				int_view_menu.putExtra("userid",
						resultp.get(Home_Fragment.USERID));
				// Started from the Context given to the constructor.
				context.startActivity(int_view_menu);

			}
		});
		return vi;
	}
}
