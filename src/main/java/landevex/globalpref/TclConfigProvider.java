/*
 * Exposes ConfigStore through the ContentProvider interface. query returns a ConfigSnapshot built
 * from the keys passed as the projection, getType returns the value for the URI's last path
 * segment, and insert stores the config_key and config_value pair. delete and update only return
 * 0. onCreate must run first, because each method returns null or does nothing while the store
 * field is unset.
 */
package landevex.globalpref;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * "Content provider" for global configs.
 * 
 */
public class TclConfigProvider extends ContentProvider {

	private ConfigStore configStore;

	@Override
	public boolean onCreate() {
		// Get the configStore instance.
		configStore = ConfigStore.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Retrieve value from the config store.
		if (configStore != null) {
			// The projection, not the selection, supplies the keys to load.
			return configStore.loadValues(projection);
		} else {
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		// This method is used to retrieve a single config value as string.
		String key = uri.getLastPathSegment();

		// Retrieve value from the config store.
		if (configStore != null) {
			// getType is used as a single-value lookup, so the string returned is a config value,
			// not a MIME type.
			return configStore.getValue(key);
		} else {
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// This method is used to store the given key/value pair in persistable
		// storage.
		String key = (String) values.get("config_key");
		// A value stored under either key that is not a String makes its cast throw
		// ClassCastException.
		String value = (String) values.get("config_value");

		// Put value to the config store.
		if (configStore != null) {
			configStore.putValue(key, value);
		}

		// Always returns null instead of a row URI.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Delete operation is unsupported.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Update operation is unsupported.
		return 0;
	}
}
