/*
 * Drives the splash screen's start-up decisions: the SIM operator check, the connection check, the
 * registration check against the feed and SMS registration for SIMs without a number. sim and
 * mobileData set the shadow telephony and mobile network state before each start. start builds a
 * splash and waits until it finishes or shows the expected dialog, then returns what it launched.
 * reply delivers the gateway's answer SMS as a system broadcast.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.customTools.Singleton;
import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager;

public class SplashActivityTest extends AppCase {
	static final String REGISTER = "To avail CricKit,You have to register your number. Kindly press OK on the pop up. Message will be sent to 717 without any charges. Thank You";
	Context app = RuntimeEnvironment.getApplication();

	void sim(String operator, String serial, String number) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setNetworkOperatorName(operator);
		shadowOf(tm).setSimOperatorName(operator);
		shadowOf(tm).setSimSerialNumber(serial);
		shadowOf(tm).setLine1Number(number);
	}

	void mobileData(boolean on) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
						: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, on));
	}

	/**
	 * Null when there is no dialog or the latest one was dismissed, so only a dialog still on
	 * screen can match.
	 */
	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	//the start, till it opens Home or shows a dialog
	Intent start(final String expectedMessage) throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Callers pass "" when they expect no dialog, so only the splash finishing ends the wait.
		await(() -> splash.isFinishing() || expectedMessage.equals(message()));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void aSimOfAnotherNetworkIsRefused() throws Exception {
		sim("Jazz", "8992", "03001234567");
		start("This App is only For Zong Customer");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setPhoneCount(2);
		start("This App is only for Zong Customer, your primary SIM (SIM 1) is of other network. Please switch your Zong SIM on primary slot.");
	}

	@Test
	public void withoutAConnectionTheStartAsksForOne() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		sim("Zong", "8992", "03101234567");
		start("Connect to internet");
	}

	@Test
	public void aSubscribedNumberLoadsItsFollowedMatchesAndOpensHome() throws Exception {
		feeds.subscribe("03101234567", "Subscribed");
		// Match 104 is followed before the start, so the loaded followed-match map is expected to
		// map "104" to "1", and the GCM registration lets the start send its registration id to
		// the feed.
		new URL(feeds.base() + "follow.php?action=FOLLOW&match_id=104&msisdn=03101234567").openStream().close();
		GCMRegistrar.register(app, "sender");
		sim("Zong", "8992", "03101234567");

		Intent home = start("");
		assertEquals(Home_tabs.class.getName(), home.getComponent().getClassName());
		assertEquals("1", Singleton.getInstance().map.get("104"));
		assertEquals("03101234567", BaseActivity.msisdn);
		assertTrue(feeds.hits("reg_check.php").toString().contains("msisdn=03101234567&operator=Zong"));
		await(() -> feeds.hits("gcm_register.php").toString().contains("msisdn=03101234567&regId=com.telnerix.crickit"));
	}

	@Test
	public void eachRegistrationAnswerTakesItsOwnWay() throws Exception {
		feeds.subscribe("03111234567", "Success");
		mobileData(true);
		sim("ZONG", "8993", "03111234567");
		// An upper-case operator name still passes, and a "Success" answer with mobile data on
		// opens home and keeps that answer as the subscription state.
		assertEquals(Home_tabs.class.getName(), start("").getComponent().getClassName());
		assertEquals("Success", BaseActivity.getUser_sub_check());

		mobileData(false);
		sim("ZONG", "8994", "03111234567");
		start(app.getString(R.string.network_error_message_3g));

		sim("ZONG", "8995", "03121234567");
		start("Not Subscribed");

		// A reply the app cannot read gives the network problem dialog; restoring it in finally
		// keeps the altered reply from reaching later cases even when the wait fails.
		feeds.update("reg_check.php", "<html>Service Unavailable</html>");
		try {
			sim("ZONG", "8990", "03121234567");
			start("Network Problem Please try again later");
		} finally {
			feeds.restore("reg_check.php");
		}
	}

	@Test
	public void theZongPrefixDecidesWhetherTheNumberIsKnown() throws Exception {
		// The test expects the 92-prefixed number to reach the check unchanged, while a 0345
		// number is met with the registration prompt.
		sim("Zong", "8996", "923151234567");
		start("Not Subscribed");
		assertTrue(feeds.hits("reg_check.php").toString().contains("msisdn=923151234567&"));

		sim("Zong", "8997", "03451234567");
		start(REGISTER);
	}

	//the operator's gateway: its reply as the system hands it on, a 3GPP SMS-DELIVER PDU in 7-bit text
	void reply(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// A zero-length service-centre address comes first, as the system hands the PDU on.
		pdu.write(0);
		pdu.write(0x04);
		pdu.write(from.length());
		pdu.write(0x81);
		// Digits are packed two per byte, low nibble first, with an odd count padded by F: "717"
		// becomes "717F", written as 0x17 and 0xF7.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		// Protocol identifier and data coding scheme 0 select the 7-bit default alphabet, whose
		// codes for letters, digits and space match ASCII.
		pdu.write(0);
		pdu.write(0);
		for (int b : new int[] { 0x51, 0x30, 0x10, 0x21, 0, 0, 0 })
			pdu.write(b);
		pdu.write(text.length());
		int bits = 0, septets = 0;
		// Each character's 7 bits join the buffer above those still pending, and whole bytes leave
		// low first: "Yo" gives 0x59, then 0x6F << 7 makes 0x37D9, so 0xD9 is written and 0x37
		// waits with 6 bits.
		for (char c : text.toCharArray()) {
			bits |= c << septets;
			for (septets += 7; septets >= 8; septets -= 8, bits >>= 8)
				pdu.write(bits & 0xFF);
		}
		if (septets > 0)
			pdu.write(bits);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSimWithoutANumberRegistersBySmsAndTheReplyCarriesTheNumber() throws Exception {
		final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		//a short-code answer that names no number to send to sends nothing
		feeds.update("shortcode.txt", "[{\"RegSendTo\": null, \"RegReceivedFrom\": null, \"RegKW\": \"CRIC\"}]");
		try {
			BaseActivity.mynumsent = "";
			sim("Zong", "8991", "");
			start(REGISTER);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> "null".equals(BaseActivity.mynumsent));
		} finally {
			feeds.restore("shortcode.txt");
		}
		assertNull(sms.getLastSentTextMessageParams());

		sim("Zong", "8998", "");
		start(REGISTER);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals("717", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("CRIC", sms.getLastSentTextMessageParams().getText());

		// A reply from a sender other than 717 is ignored, leaving UsrNumber at -1; the one from
		// 717 has its number saved and checked with the feed.
		reply("8000", "Your number is 03161234567");
		assertEquals("-1", BaseActivity.loadSharedPref(app, "UsrNumber"));
		reply("717", "Your number is 03161234567");
		await(() -> feeds.hits("reg_check.php").toString().contains("msisdn=03161234567&"));
		assertEquals("03161234567", BaseActivity.loadSharedPref(app, "UsrNumber"));
	}
}
