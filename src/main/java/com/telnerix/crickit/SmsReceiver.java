package com.telnerix.crickit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//The reply to the registration SMS: sent from the short code's RegReceivedFrom, its text carries the user's number
public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		for (Object pdu : pdus) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
			Matcher number = Pattern.compile("\\d+").matcher(sms.getMessageBody());
			if (sms.getOriginatingAddress().equals(BaseActivity.mynumrecv) && number.find()) {
				BaseActivity.saveSharedPref(context, "UsrNumber", number.group());
				BaseActivity.Phonenumber = number.group();
				BaseActivity.IMSI = number.group();
			}
		}
	}
}
