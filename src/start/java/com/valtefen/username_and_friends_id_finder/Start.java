// The app's start: Robolectric is the app's host here. It starts the web service replacement
// (stubs/server), gives the device an id, runs the manifest's launcher activity (Login_page_kid)
// as the device would and saves a PNG of what the screen shows.
// Run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package com.valtefen.username_and_friends_id_finder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The service starts first, so requests made while the activity sets up get answers.
		WebService service = WebService.start();
		Application app = RuntimeEnvironment.getApplication();
		// The id is set before launch, so code that reads it during creation finds one.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

		// The launcher is taken from the manifest, so a change of launcher activity needs no
		// change here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the work posted to the main thread, so answers already received are on screen
		// before the capture.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view, so the PNG covers the whole
		// window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start/" + launcher.getSimpleName() + ".png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen of " + launcher.getSimpleName() + " is saved in " + png);
		service.stop();
	}
}
