/*
 * Turns a list of string maps into grid cells, inflating one gridview_row per entry that shows the
 * LIKED and MOSTV values and passes the FLAG value with the cell's ImageView to an ImageLoader.
 * Tapping a cell looks the same map up again and starts View_list_detail with nine of its values
 * as string extras. Maps are read through key constants from Most_like_fragment. The list is kept
 * by reference, so changes to it show up in the next getCount and getView.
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

import com.valtefen.username_and_friends_id_finder.Most_like_fragment;
import com.valtefen.username_and_friends_id_finder.View_list_detail;
import com.valtefen.username_and_friends_id_finders.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewAdapter extends BaseAdapter {
	Context context;
	TextView liked_value, mostv_value, age_value, email_value, country,
			name, gender_txt_value, usr_id_value, kik_id;
	ImageView flag;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Scratch slot shared by all cells: each getView call overwrites it, so afterwards it holds
	 * only the most recently bound entry.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();

	ImageLoader imageLoader;
	LayoutInflater inflater;

	public GridViewAdapter(Context a, ArrayList<HashMap<String, String>> d) {

		context = a;
		this.data = d;
		// One loader is built per adapter and reused for every cell.
		imageLoader = new ImageLoader(a);
	}

	@Override
	public int getCount() {
		// Cell count tracks the list's current size; an empty list shows no cells.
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

		// Inflate GridView Layout file gridview_row.xml
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view is inflated on every call and the recycled view argument is unused;
		// attachToRoot false keeps the parent's layout params without adding the view.
		View vi = inflater.inflate(R.layout.gridview_row, parent, false);
		resultp = data.get(position);

		liked_value = (TextView) vi.findViewById(R.id.liked_txt);
		mostv_value = (TextView) vi.findViewById(R.id.most_liked_txt);
		flag = (ImageView) vi.findViewById(R.id.image_grid);

		liked_value.setText(resultp.get(Most_like_fragment.LIKED));
		mostv_value.setText(resultp.get(Most_like_fragment.MOSTV));
		imageLoader.DisplayImage(resultp.get(Most_like_fragment.FLAG), flag);

		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reloaded because later getView calls may have replaced resultp; the final
				// position captured by this handler picks the tapped entry.
				resultp = data.get(position);

				String name_str = resultp.get(Most_like_fragment.NAME);
				Log.v("name_str", name_str);
				String country_str = resultp.get(Most_like_fragment.COUNTRY);
				Log.v("country_str", country_str);
				String kik_id_str = resultp.get(Most_like_fragment.KIKID);
				Log.v("kik_id_str", kik_id_str);
				String age_value_str = resultp.get(Most_like_fragment.AGE);
				Log.v("age_value_str", age_value_str);
				String usr_id_value_str = resultp.get(Most_like_fragment.USERID);
				Log.v("usr_id_value", usr_id_value_str);
				String EMAIL_str = resultp.get(Most_like_fragment.EMAIL);
				Log.v("EMAIL_str", EMAIL_str);
				String FLAG_str = resultp.get(Most_like_fragment.FLAG);
				Log.v("FLAG_str", FLAG_str);
				String GENDER_str = resultp.get(Most_like_fragment.GENDER);
				Log.v("GENDER_str", GENDER_str);
				String LIKED_str = resultp.get(Most_like_fragment.LIKED);
				Log.v("LIKED_str", LIKED_str);

				Intent int_view_menu = new Intent(context,
						View_list_detail.class);
				// Each value goes under a fixed key, e.g. the USERID entry is sent as "userid"; a
				// key absent from the map is sent as a null extra.
				int_view_menu.putExtra("name",
						resultp.get(Most_like_fragment.NAME));
				int_view_menu.putExtra("kik_id",
						resultp.get(Most_like_fragment.KIKID));
				int_view_menu.putExtra("age_value",
						resultp.get(Most_like_fragment.AGE));
				int_view_menu.putExtra("email_value",
						resultp.get(Most_like_fragment.EMAIL));
				int_view_menu.putExtra("country",
						resultp.get(Most_like_fragment.COUNTRY));
				int_view_menu.putExtra("gender",
						resultp.get(Most_like_fragment.GENDER));
				int_view_menu.putExtra("liked",
						resultp.get(Most_like_fragment.LIKED));
				int_view_menu.putExtra("flag",
						resultp.get(Most_like_fragment.FLAG));
				int_view_menu.putExtra("userid",
						resultp.get(Most_like_fragment.USERID));
				// The Context given to the constructor launches the detail screen.
				context.startActivity(int_view_menu);

			}
		});

		return vi;
	}
}
