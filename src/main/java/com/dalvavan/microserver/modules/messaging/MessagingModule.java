package com.dalvavan.microserver.modules.messaging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;
import com.dalvavan.microserver.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class MessagingModule extends AbstractMSModuleImpl {
	public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	public static final Uri SENT_URI = Uri.parse("content://sms/sent");

	public static HashMap<String, Contact> contactCache = new HashMap<String, Contact>();
	
	static Header[] defaultHeaders = new Header[] { 
		new BasicHeader("Cache-Control", "no-cache, no-store, must-revalidate"),
		new BasicHeader("Access-Control-Allow-Origin", "*"),
		new BasicHeader("Access-Control-Allow-Methods", "GET,POST"),
		new BasicHeader("Access-Control-Allow-Headers", "*"),
		new BasicHeader("Access-Control-Allow-Credentials", "true"),
	};

	@Override
	protected byte[] doStart() {
		MicroServer.Logger.d("Messsaging Module", "doStart");
		try {
			byte[] result;

			if (isGetMethod()) {
				result = handleGet();
			} else if (isPostMethod()) {
				result = handlePost();
			} else {
				MicroServer.Logger.d("Messsaging Module", "It is unsupported method. " + getRequestInfo().getMethod());
				sendResponse(405, "un-supported method", defaultHeaders, null);
				result = null;
			}
			
			if (result != null) {
				sendResponse(200, "", defaultHeaders, result);
			} else {
				sendResponse(500, "No Contacts Data", defaultHeaders, null);
			}
		} catch (RequestException e) {
			sendResponse(405, e.getMessage());
		}
		return null;
	}
	
	private byte[] handleGet() throws RequestException
	{
		return processCommand(getRequestInfo().getQueries());
	}
	
	private byte[] handlePost() throws RequestException
	{
		byte[] body = getWholeBody();
		return processCommand(new String(body));
	}

	public byte[] processCommand(String queryString)
	{
		Log.d("Messsaging Module", "processCommand queryStr=" + queryString);

		Map<String, String> query = new HashMap<String, String>();
		String[] entries = queryString.split("&");
		for (String e : entries)
		{
			String[] kv = e.split("=");
			if (kv.length != 2)
			{
				Log.w("Messsaging Module", "malformed query parameter(ignored) " + e);
				continue;
			}

			try
			{
				kv[0] = URLDecoder.decode(kv[0], "UTF-8");
				kv[1] = URLDecoder.decode(kv[1], "UTF-8");
			}
			catch (UnsupportedEncodingException e1)
			{
				Log.e("Messsaging Module", "error while decoding query parameter", e1);
			}

			query.put(kv[0], kv[1]);
		}

		String cmd = query.get("cmd");
		String category= query.get("category");

		if ("send".equals(cmd)) return handleSend(query);
		else if ("mark".equals(cmd)) return handleMark(query);
		else if ("inbox".equals(category)) return handleInbox(query);
		else if ("sent".equals(category)) return handleSent(query);
		return null;
	}

	static class RequestException extends Exception
	{
		private static final long serialVersionUID = 7279867929054641380L;
		
	}


	private static String[] queryContactInfo(String contactId, Context context)
	{
		// initialize to empty strings so that callers never receive null values.
		String[] contactInfo = new String[]{ "", "", "", "" };
		String[] namePrj = new String[]{ Phone.NUMBER, StructuredName.FAMILY_NAME
				,StructuredName.GIVEN_NAME ,StructuredName.MIDDLE_NAME};

		final String contactSelection = ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ? "
			+ " AND " + Phone.CONTACT_ID + " = ? ";

		final String[] args = new String[] { StructuredName.CONTENT_ITEM_TYPE, contactId };
 		ContentResolver resolver = context.getContentResolver();
		Cursor cur = resolver.query(
				ContactsContract.Data.CONTENT_URI, namePrj, contactSelection, args, null);

 		if (cur == null) return contactInfo;
 		if (cur.moveToFirst())
 		{
 			contactInfo[0] = cur.getString(cur.getColumnIndex(Phone.NUMBER));
 			contactInfo[1] = cur.getString(cur.getColumnIndex(StructuredName.GIVEN_NAME));
 			contactInfo[2] = cur.getString(cur.getColumnIndex(StructuredName.FAMILY_NAME));
 			contactInfo[3] = cur.getString(cur.getColumnIndex(StructuredName.MIDDLE_NAME));
 		}
		cur.close();


		if (contactInfo[0] == null)
			contactInfo[0] = "";
		if (contactInfo[1] == null)
			contactInfo[1] = "";
		if (contactInfo[2] == null)
			contactInfo[2] = "";
		if (contactInfo[3] == null)
			contactInfo[3] = "";
		return contactInfo;
	}


	public static Contact lookupContact(String phoneNumber, Context context)
	{
        if (phoneNumber == null || phoneNumber.equals(""))
        {
        	Log.d("Messsaging Module", "phonenumber is null or empty.");
            return null;
        }

        Contact matchedContact = null;

        if (contactCache.containsKey(phoneNumber))
        {
        	Log.d("Messsaging Module", "lookup() found in the cache");
            return contactCache.get(phoneNumber);
        }

		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] matcherPrj = new String[]{ PhoneLookup._ID, PhoneLookup.DISPLAY_NAME };
		ContentResolver resolver = context.getContentResolver();
		if (resolver != null)
		{
			Cursor cur = resolver.query(uri, matcherPrj, null, null, null);
			if (cur == null) return null;

			if (cur.moveToFirst())
			{
				String id =
					cur.getString(cur.getColumnIndex(PhoneLookup._ID));
				String name =
					cur.getString(cur.getColumnIndex(PhoneLookup.DISPLAY_NAME));

				matchedContact = new Contact();
				matchedContact.phoneNumber = phoneNumber;
				matchedContact.id = id;

				String[] contactInfo = queryContactInfo(id, context);
                matchedContact.firstName = contactInfo[1];
                matchedContact.lastName = contactInfo[2];
                if (matchedContact.firstName.equals("") && matchedContact.lastName.equals(""))
                	matchedContact.firstName = name;
                contactCache.put(phoneNumber, matchedContact);
			}
			else
			{
				Log.d("Messsaging Module", "lookup_by_phonenumber() unknown phonenumber=" + phoneNumber);
			}
			cur.close();
		}
		return matchedContact;
	}

	private byte[] formatResponse(ArrayList<SmsMessage> items, Map<String, String> params, int statusCode, String warning)
	{
		byte[] responseBody = null;
		String format = params.get("format");
		if (format != null && format.equalsIgnoreCase("json"))
		{
			JsonMessageFormatter msgFormatter = new JsonMessageFormatter();
			msgFormatter.init(items, params, getContext());
			try
			{
				responseBody = msgFormatter.buildResponse(statusCode, warning);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				TextMessageFormatter msgFormatter = new TextMessageFormatter();
				msgFormatter.init(items, params, getContext());
				responseBody = msgFormatter.buildResponse(statusCode, warning);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		return responseBody;
	}

	private byte[] handleInbox(Map<String, String> query)
	{
        String id = query.get("id");
        SmsInbox inbox = new SmsInbox(getContext());
        ArrayList<SmsMessage> items = inbox.query(id);

        return formatResponse(items, query, 0, "OK");
	}

	private byte[] handleSent(Map<String, String> query)
	{
        SentMessageDatabase sentmsgs = new SentMessageDatabase(getContext());
        ArrayList<SmsMessage> items = sentmsgs.querySent();

        return formatResponse(items, query, 0, "OK");
	}

	private byte[] handleSend(Map<String, String> query)
	{
		String numbers = query.get("numbers");
		String message = query.get("message");
        if (numbers == null)
        	return null;
        if (message == null)
        	message = "";

        Log.d("Messsaging Module", "processSend() to:" + numbers + " message:" + message);

        SmsSender sender = new SmsSender();
        int id = sender.sendSms(getContext(), numbers, message);
        if (id >= 0)
        {
        	query.put("id", Integer.toString(id));
        	return formatResponse(null, query, 0, "OK");
        }
        else
        {
        	return formatResponse(null, query, -1, "error");
        }
	}

	private byte[] handleMark(Map<String, String> query)
	{
		String msgId = query.get("msg-id");
		String type = query.get("type");
		int readState = Utils.toInt(query.get("read-state"), -1);
        if (type == null)
        	type = "inbox";

        if (!type.equals("inbox") && !type.equals("sent") || msgId == null || readState == -1)
        {
            return formatResponse(null, query, -1, "invalid parameter");
        }

        int affectedRows = 0;
        if (type.equals("inbox"))
        {
            SmsInbox inbox = new SmsInbox(getContext());
            affectedRows = inbox.updateSeen(msgId, readState);
        }
        else
        {
            SentMessageDatabase sentmsgs = new SentMessageDatabase(getContext());
            affectedRows = sentmsgs.updateSeen(msgId, readState);
        }

        if (affectedRows == 0)
        {
            return formatResponse(null, query, -1, "error update msg");
        }

        return formatResponse(null, query, 0, "OK");
	}
}
