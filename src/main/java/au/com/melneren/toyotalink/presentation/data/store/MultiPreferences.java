/*
 * Stores and reads typed key-value pairs in a named store by sending ContentResolver calls to URIs
 * built by MultiProvider.createQueryUri from the store name, the key and a type code. The codes
 * are 1 for strings, 2 for ints, 3 for longs, 4 for booleans and 5 for clear. Each setter sends an
 * update carrying "key" and "value" columns. Each getter queries the same URI, reads the "value"
 * column of the first row, and falls back to the caller's default when there is no cursor or no
 * row.
 */
package au.com.melneren.toyotalink.presentation.data.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MultiPreferences {
    /**
     * Store name passed into every URI, so instances with different names address separate key
     * sets.
     */
    private String mName;
    private Context mContext;

    public MultiPreferences(String name, Context context) {
        mName = name;
        mContext = context;
    }

    // String
    public void setString(String key, String value) {
        Uri uri = MultiProvider.createQueryUri(mName, key, 1);

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        mContext.getContentResolver().update(uri, values, null, null);
    }

    public String getString(String key, String defaultString) {
        String value = defaultString;
        Uri uri = MultiProvider.createQueryUri(mName, key, 1);

        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String columnValue = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                // A stored value that comes back as an empty string is treated as absent, so the
                // default is returned instead.
                if (!columnValue.equals(""))
                    value = columnValue;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return value;
    }

    // Integer
    public void setInt(String key, int value) {
        Uri uri = MultiProvider.createQueryUri(mName, key, 2);

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        mContext.getContentResolver().update(uri, values, null, null);
    }

    public int getInt(String key, int defaultInt) {
        int value = defaultInt;
        Uri uri = MultiProvider.createQueryUri(mName, key, 2);

        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnValue = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            // The value -1 acts as "not found". For example, after setInt(k, -1), getInt(k, 5)
            // returns 5.
            if (columnValue != -1)
                value = columnValue;
        }
        if (cursor != null)
            cursor.close();

        return value;
    }

    // Long
    public void setLong(String key, long value) {
        Uri uri = MultiProvider.createQueryUri(mName, key, 3);

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        mContext.getContentResolver().update(uri, values, null, null);
    }

    public long getLong(String key, long defaultLong) {
        long value = defaultLong;
        Uri uri = MultiProvider.createQueryUri(mName, key, 3);

        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            long columnValue = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
            // Same rule as getInt: a stored -1L is indistinguishable from a missing key and yields
            // the default.
            if (columnValue != -1)
                value = columnValue;
        }
        if (cursor != null)
            cursor.close();

        return value;
    }

    // Boolean
    public void setBoolean(String key, boolean value) {
        Uri uri = MultiProvider.createQueryUri(mName, key, 4);

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        mContext.getContentResolver().update(uri, values, null, null);
    }

    public boolean getBoolean(String key, boolean defaultBoolean) {
        // The default is encoded as 1 or 0 so it can be compared with the integer the cursor
        // returns.
        int value = defaultBoolean ? 1 : 0;
        Uri uri = MultiProvider.createQueryUri(mName, key, 4);

        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnValue = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            if (columnValue != value)
                value = columnValue;
        }
        if (cursor != null)
            cursor.close();

        // Only a column value of exactly 1 reads as true. With default true and a stored 0, value
        // becomes 0 and false is returned.
        return value == 1;
    }

    public void remove(String key) {
        // Builds the delete URI with type code 2 whatever type the key was written with.
        Uri uri = MultiProvider.createQueryUri(mName, key, 2);

        mContext.getContentResolver().delete(uri, null, null);
    }

    public void clear() {
        // Code 5 with an empty key targets the whole named store rather than one entry.
        Uri uri = MultiProvider.createQueryUri(mName, "", 5);

        mContext.getContentResolver().delete(uri, null, null);
    }
}
