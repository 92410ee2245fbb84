package com.dalvavan.microserver.modules.messaging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

class SmsInbox
{
    private Context context;

    public SmsInbox(Context context)
    {
        this.context = context;
    }

    public int updateSeen(String id, int flag)
    {
        ContentValues args = new ContentValues();
	    args.put("seen", flag);
	    return context.getContentResolver().update(MessagingModule.INBOX_URI, args, "_id = ?", new String[]{ id });
    }

	public ArrayList<SmsMessage> query(String id)
	{
		ArrayList<SmsMessage> resultList = new ArrayList<SmsMessage>();

        String[] projection = new String[] {
            "_id",
            "address",
            "body",
            "date",
            "seen"
        };

    	ContentResolver resolver = context.getContentResolver();
    	Cursor cursor;

    	if (id == null || id.length() == 0)
            cursor = resolver.query(MessagingModule.INBOX_URI, projection, null, null, "date DESC");
        else
            cursor = resolver.query(MessagingModule.INBOX_URI, projection, "_id = ?", new String[] { id }, "date DESC");

        if (cursor == null)
        {
            Log.e("Messsaging Module", "could not retrieve SMS inbox content");
            return resultList;
        }

        final int _id_index = cursor.getColumnIndex("_id");
        final int address_index = cursor.getColumnIndex("address");
        final int body_index = cursor.getColumnIndex("body");
        final int date_index = cursor.getColumnIndex("date");
        final int seen_index = cursor.getColumnIndex("seen");

        while (cursor.moveToNext())
        {
            int msgId  = cursor.getInt(_id_index);
            String address = cursor.getString(address_index);
            String body = cursor.getString(body_index);
            long date = cursor.getLong(date_index);
            int seen = cursor.getInt(seen_index);

            SmsMessage msg = new SmsMessage(msgId, address, body, (int)(date/1000), seen);
            resultList.add(msg);
        }
        cursor.close();

        return resultList;
	}


}
