/*
 * Subclasses give the authority, which also names the SharedPreferences file that holds the
 * values. Each call opens the preferences again and works on one key, taken from the URI's last
 * path segment. Values are stored as strings. Writes are committed synchronously, so the returned
 * count follows a finished write.
 */
package us.zoom.androidlib.app.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Key/value preferences reached as content://&lt;authority&gt;/&lt;key&gt;: query gives the value in
 * the column "value", insert and update store the "value" of the content values, delete removes it.
 */
public abstract class ZMBasePreferencesProvider extends ContentProvider {
	public static final String COLUMN_VALUE = "value";

	public abstract String getAuthorities();

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(getAuthorities(), Context.MODE_PRIVATE);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_VALUE});
		SharedPreferences prefs = getPreferences();
		String key = uri.getLastPathSegment();
		// A key that isn't stored gives a cursor with no rows, not a row holding null.
		if (key != null && prefs.contains(key)) {
			cursor.addRow(new Object[] {prefs.getString(key, null)});
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Insert is the same write as update; it returns the URI on success and null when there is
		// no key or no "value".
		return update(uri, values, null, null) > 0 ? uri : null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String key = uri.getLastPathSegment();
		// A URI with no path segment, null values or values without "value" writes nothing and
		// returns 0. A "value" of null is still written, which clears the key.
		if (key == null || values == null || !values.containsKey(COLUMN_VALUE)) {
			return 0;
		}
		// commit rather than apply, so the write is on disk before 1 is returned.
		getPreferences().edit().putString(key, values.getAsString(COLUMN_VALUE)).commit();
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String key = uri.getLastPathSegment();
		SharedPreferences prefs = getPreferences();
		// Returns 0 when there is no key or nothing is stored under it.
		if (key == null || !prefs.contains(key)) {
			return 0;
		}
		prefs.edit().remove(key).commit();
		return 1;
	}
}
