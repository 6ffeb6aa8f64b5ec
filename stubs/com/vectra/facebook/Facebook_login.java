package com.vectra.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook sign-in and sharing wrapper (a sign-in service, not rebuilt): it signs in
 * nowhere and posts nothing; a story to share is handed to the system share sheet.
 */
public class Facebook_login {

	public static void Facebook_init(Activity activity, Bundle savedInstanceState) {
		// no session to open: the stand-in signs in nowhere
	}

	public void updateView(Bundle savedInstanceState, Activity activity) {
		// no session whose state could be shown
	}

	public void fbsharebtn(Activity activity, String name, String caption, String picture, String link) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, caption);
		send.putExtra(Intent.EXTRA_TEXT, name + "\n" + caption + "\n" + picture + "\n" + link);
		activity.startActivity(Intent.createChooser(send, "Share"));
	}
}
