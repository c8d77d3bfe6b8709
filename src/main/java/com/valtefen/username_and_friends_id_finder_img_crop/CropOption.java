/*
 * Plain holder grouping a text title, a Drawable icon and an Intent.
 */
package com.valtefen.username_and_friends_id_finder_img_crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	
	 public CharSequence title;
	 public Drawable icon;
	 public Intent appIntent;
	

}
