/*
 * Keeps one process-wide ConfigStore over a private SharedPreferences file named after the package
 * plus ".common", with an in-memory string cache in front of it. Reads check the cache first and
 * fall back to the preferences, caching absent keys as null as well. Writes update the cache and
 * commit to the preferences synchronously. Every method is synchronized, and getInstance builds
 * the single instance from the first context passed to it.
 */
package landevex.globalpref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Configuration store is used for retrieving/storing configuration items stored in
 * Android SharedPreferences.
 * 
 * 
 */
public class ConfigStore {

	/**
	 * Single instance of config store
	 */
	private static ConfigStore instance;
	
	/**
	 * Get the singleton instance of the config store
	 * 
	 * @return the singleton instance
	 */
	synchronized static ConfigStore getInstance(Context context) {
		// Only the first call uses its context. Later calls ignore theirs and return the same
		// instance.
		if (instance == null) {
			instance = new ConfigStore(context);
		}
		
		return instance;
	}
	
	/**
	 * Shared preferences from which actual values are retrieved.
	 */
	private SharedPreferences prefs;
		
	/**
	 * Map holding values already read from SharedPreferences.
	 */
	private HashMap<String, String> cache = new HashMap<String, String>();
		
	private ConfigStore(Context context) {
		// Open common preferences of this package.
		prefs = context.getSharedPreferences(context.getPackageName() + ".common", Context.MODE_PRIVATE);
	}
	
    /**
     * Loads values from shared preferences into the cache and wraps them in a ConfigSnapshot.
     * Keys that are not found are cached with a null value.
     * 
     * @param keys keys that should be loaded.
     * @return snapshot object constructed from the cached values.
     */
	synchronized ConfigSnapshot loadValues(String[] keys) {
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Uses containsKey rather than a null check, so a key cached as null is not read from
			// the preferences again.
			if (!cache.containsKey(key)) {
				String value = prefs.getString(key, null);
				cache.put(key, value);
			}
		}
		
		// Use cached values to construct the snapshot
		return new ConfigSnapshot(keys, cache);
	}

	/**
	 * The cache is updated before the preferences, so reads see the new value even while commit is
	 * still writing.
	 */
	synchronized void putValue(String key, String value) {
		// Put value to cache
		cache.put(key, value);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit blocks the caller until the value is written.
		editor.commit();
	}

	synchronized String getValue(String key) {
		String value;
		
		// Once a key is cached, changes made to the preferences file by other code are not seen.
		if (cache.containsKey(key)) {
			value = cache.get(key);
		} else {
			value = prefs.getString(key, null);
			cache.put(key, value);
		}
		
		return value;
	}

}
