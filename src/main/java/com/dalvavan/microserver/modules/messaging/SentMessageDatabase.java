package com.dalvavan.microserver.modules.messaging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

class SentMessageDatabase extends SQLiteOpenHelper
{
    private Context context;

	public SentMessageDatabase(Context context)
    {
	    super(context, "com.dalvavan.library.sms.messages.db", null, 1);
        this.context = context;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE sent ");
        sb.append("( ");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("address TEXT,");
        sb.append("seen INTEGER,");
        sb.append("body TEXT,");
        sb.append("date INTEGER ");
        sb.append(") ");
        db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
        String sql = "DROP TABLE IF EXISTS sent";
        db.execSQL(sql);
        onCreate(db);
	}

    public int insertSentMessage(String recipient, String body)
    {
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues(4);
	    values.put("date", new Date().getTime()/1000);
	    values.put("address", recipient);
	    values.put("body", body);
	    values.put("seen", 0);

	    int newId = (int) db.insert("sent", null, values);
	    db.close();
        return newId;
    }

    public int updateSeen(String id, int flag)
	{
	    SQLiteDatabase db = getWritableDatabase();
        ContentValues args = new ContentValues(1);
	    args.put("seen", flag);
	    int rows = db.update("sent", args, "_id = ? ", new String[]{ id });
	    db.close();
	    return rows;
	}

    public ArrayList<SmsMessage> querySent()
    {
	    ArrayList<SmsMessage> resultList = new ArrayList<SmsMessage>();
        String[] projection = new String[] {
            "_id",
            "address",
            "body",
            "date",
            "seen"
        };

        // The sent list is this database's own table, where insertSentMessage and updateSeen work.
        Cursor cursor = getReadableDatabase().query("sent", projection, null, null, null, null, "date DESC");
        if (cursor == null)
        {
            Log.e("Messsaging Module", "could not retrieve SMS sentbox content");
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

            // insertSentMessage stores the date in seconds already.
            SmsMessage msg = new SmsMessage(msgId, address, body, (int) date, seen);
            resultList.add(msg);
        }
        cursor.close();

        return resultList;
	}

}
