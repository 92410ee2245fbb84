package au.com.melneren.toyotalink.presentation.data.store;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * Content provider over SharedPreferences behind {@link MultiPreferences}, so every process of the
 * app reads and writes the same preferences. A uri names the preferences file, the type code
 * (1 String, 2 Integer, 3 Long, 4 Boolean, 5 every key) and the key.
 */
public class MultiProvider extends ContentProvider {
    public static final String AUTHORITY = "au.com.melneren.toyotalink.multiprovider";

    private static final int TYPE_BOOLEAN = 4;
    private static final int TYPE_ALL = 5;

    public static Uri createQueryUri(String name, String key, int type) {
        return new Uri.Builder()
                .scheme("content")
                .authority(AUTHORITY)
                .appendPath(name)
                .appendPath(String.valueOf(type))
                .appendQueryParameter("key", key)
                .build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences preferences(Uri uri) {
        return getContext().getSharedPreferences(uri.getPathSegments().get(0), Context.MODE_PRIVATE);
    }

    private static int type(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return Integer.parseInt(segments.get(1));
    }

    /**
     * One row with the column "value" when the key is stored (booleans as 1 or 0), no row when it
     * is not, so the caller keeps its default.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        Object value = preferences(uri).getAll().get(uri.getQueryParameter("key"));
        if (value != null) {
            if (type(uri) == TYPE_BOOLEAN) {
                value = Boolean.TRUE.equals(value) ? 1 : 0;
            }
            cursor.addRow(new Object[]{value});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String key = values.getAsString("key");
        SharedPreferences.Editor editor = preferences(uri).edit();
        switch (type(uri)) {
            case 1:
                editor.putString(key, values.getAsString("value"));
                break;
            case 2:
                editor.putInt(key, values.getAsInteger("value"));
                break;
            case 3:
                editor.putLong(key, values.getAsLong("value"));
                break;
            case TYPE_BOOLEAN:
                editor.putBoolean(key, values.getAsBoolean("value"));
                break;
            default:
                return 0;
        }
        editor.apply();
        return 1;
    }

    /**
     * Removes the key whatever its type, or every key for type 5.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = preferences(uri).edit();
        if (type(uri) == TYPE_ALL) {
            editor.clear();
        } else {
            editor.remove(uri.getQueryParameter("key"));
        }
        editor.apply();
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
