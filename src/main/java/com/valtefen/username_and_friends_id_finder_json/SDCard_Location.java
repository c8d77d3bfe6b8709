/*
 * Writes an exception's stack trace to a text file named from the current time and date, and
 * returns that trace as a String; the two helpers build the name parts.
 */
package com.valtefen.username_and_friends_id_finder_json;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class SDCard_Location extends Activity {

	/**
	 * Static, so a call that fails before capturing returns the previous trace, or null on the
	 * first call.
	 */
	private static String stackString; // Variable to store error stack trace

	/*
	 * Creating txt file after crash or handle certain exceptions
	 */
	@SuppressLint("SdCardPath")
	public static String SD(Exception e) {
		try {
			Time today = new Time(Time.getCurrentTimezone());
			today.setToNow();
			/* getting current time */
			today.format("%k-%M-%S");

			String etime = SDCard_Location.getCurrentTime();

			/* getting today's date */
			String edate = SDCard_Location.getTodaysDate();

			/* Creating filename using current date and time */
			String emsg = etime + "_" + edate;

			// The folder must already exist, since createNewFile makes no parents; any failure is
			// dropped by the empty catch.
			String filePath = "/sdcard/sample_app/sample_app_driver_error/"
					+ emsg + ".txt";
			stackString = Log.getStackTraceString(e);
			File myFile = new File(filePath);
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

			myOutWriter.append(stackString);
			myOutWriter.close();
			fOut.close();
		} catch (Exception ex) {
		}

		return stackString;

	}

	/*
	 * Getting current time and date
	 */
	private static String getTodaysDate() {

		final Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; the sum packs the digits as year, month,
		// day.
		int todaysDate = (c.get(Calendar.YEAR) * 10000)
				+ ((c.get(Calendar.MONTH) + 1) * 100)
				+ (c.get(Calendar.DAY_OF_MONTH));
		Log.w("DATE:", String.valueOf(todaysDate));
		return (String.valueOf(todaysDate));

	}

	private static String getCurrentTime() {

		final Calendar c = Calendar.getInstance();
		// No zero padding: 09:05:07 gives 9*10000 + 5*100 + 7 = 90507.
		int currentTime = (c.get(Calendar.HOUR_OF_DAY) * 10000)
				+ (c.get(Calendar.MINUTE) * 100) + (c.get(Calendar.SECOND));
		Log.w("TIME:", String.valueOf(currentTime));
		return (String.valueOf(currentTime));

	}

}
