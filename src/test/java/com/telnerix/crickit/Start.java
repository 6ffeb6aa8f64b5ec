package com.telnerix.crickit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. Robolectric plays the device; this does the host's part,
 * running the feed stand-in, pointing the app at it and starting the manifest's launcher activity, and prints what its screen and any dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FeedServer feeds = new FeedServer();
		// the property must be set before the launcher activity is built, so that the app reaches
		// this feed server.
		System.setProperty("crickit.feeds", feeds.base());
		Context context = RuntimeEnvironment.getApplication();
		// a real device's telephony answers "" where Robolectric's answers null
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
		// this is the manifest's MAIN and LAUNCHER activity; without one the intent is null and
		// the next line throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// idling runs the posted work, so the screen and any dialog are filled in before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		// the shown dialogs include dismissed ones, so only those still showing are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) {
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView());
			}
	}

	static void print(View view) {
		// a view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
