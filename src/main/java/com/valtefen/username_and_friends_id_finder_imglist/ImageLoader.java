package com.valtefen.username_and_friends_id_finder_imglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from the web off the UI thread and sets it on an ImageView.
 */
public class ImageLoader {

	/**
	 * The context is not kept.
	 */
	public ImageLoader(Context context) {
	}

	/**
	 * Each call starts its own task on the shared pool, so several images load in parallel and can
	 * finish in any order.
	 */
	public void DisplayImage(String url, final ImageView imageView) {
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				try {
					InputStream in = new URL(urls[0]).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
				} catch (Exception e) {
					Log.e("ImageLoader", "Error loading image " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// After a failed download or undecodable data, the view keeps what it showed
				// before.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}
}
