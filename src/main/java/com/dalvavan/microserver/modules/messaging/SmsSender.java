package com.dalvavan.microserver.modules.messaging;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;

class SmsSender
{
	private static BroadcastReceiver sentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("Messsaging Module", "SMS sent onReceive");
			switch (getResultCode())
			{
			case Activity.RESULT_OK:
				Log.d("Messsaging Module", "message has been sent");
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Log.d("Messsaging Module", "error result=" + getResultCode());
				break;
			}
			context.unregisterReceiver(this);
		}
	};

	private BroadcastReceiver deliveredReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("Messsaging Module", "SMS delivered onReceive");
			switch (getResultCode())
			{
			case Activity.RESULT_OK:
				Log.d("Messsaging Module", "message has been delivered");
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Log.d("Messsaging Module", "error result=" + getResultCode());
				break;
			}
			context.unregisterReceiver(this);
		}
	};

	public int sendSms(Context context, String phoneNumber, String message)
	{
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent("com.dalvavan.library.sms.SENT"), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent("com.dalvavan.library.sms.DELIVERED"), 0);

		Context appContext = context.getApplicationContext();
		appContext.registerReceiver(sentReceiver, new IntentFilter("com.dalvavan.library.sms.SENT"));
		appContext.registerReceiver(deliveredReceiver, new IntentFilter("com.dalvavan.library.sms.DELIVERED"));

		SmsManager sm = SmsManager.getDefault();
		try {
			ArrayList<String> parts = sm.divideMessage(message);
			if (parts.size() > 1) {
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				ArrayList<PendingIntent> deliveredIntents = new ArrayList<PendingIntent>();
				for (int i = 0; i < parts.size(); i++) {
					sentIntents.add(sentPI);
					deliveredIntents.add(deliveredPI);
				}
				sm.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, deliveredIntents);
			} else
				sm.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
		} catch (RuntimeException e) {
			appContext.unregisterReceiver(sentReceiver);
			appContext.unregisterReceiver(deliveredReceiver);
			throw e;
		}

		SentMessageDatabase safePlace = new SentMessageDatabase(context);
        int id = safePlace.insertSentMessage(phoneNumber, message);
		if (id < 0)
			Log.e("Messsaging Module", "a problem when saving sent item");
        return id;
	}
}
