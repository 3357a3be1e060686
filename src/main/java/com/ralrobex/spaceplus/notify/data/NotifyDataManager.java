/*
 * Keeps intercepted notifications in the private "notify_intercept" preferences: the list is a
 * JSON array under "list", loaded into memory on first use and rewritten whole on each change,
 * while the total, the flags and the clean count sit under separate keys written with apply.
 * addNotify is the only path that raises the total and the new-intercept flag, so removing or
 * clearing entries never lowers the total. New ids come from nextId, one past the highest id
 * loaded, and the list methods lock on the singleton.
 */
package com.ralrobex.spaceplus.notify.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.notify.data.model.NotifyEntity;
import com.ralrobex.spaceplus.notify.util.NotifyPermissionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications intercepted by NotifyListenerService (newest first, kept in the prefs file
 * "notify_intercept"), their total, the intercept switch, the clean count and the new-intercept flag.
 */
public class NotifyDataManager {

    private static NotifyDataManager instance;

    /**
     * Null until entities() first loads it; after that the in-memory list is what counts, and save
     * mirrors it to preferences.
     */
    private List<NotifyEntity> entities;

    private int nextId;

    public static synchronized NotifyDataManager getInstance() {
        if (instance == null) {
            instance = new NotifyDataManager();
        }
        return instance;
    }

    /**
     * Looked up on each call through the application context.
     */
    private SharedPreferences prefs() {
        return SpaceApplication.getAppContext().getSharedPreferences("notify_intercept", Context.MODE_PRIVATE);
    }

    private synchronized List<NotifyEntity> entities() {
        if (entities == null) {
            entities = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(prefs().getString("list", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    NotifyEntity entity = new NotifyEntity();
                    entity.id = o.getInt("id");
                    entity.packageName = o.getString("pkg");
                    entity.title = o.optString("title");
                    entity.text = o.optString("text");
                    entities.add(entity);
                    // Loaded ids 3 and 7 leave nextId at 8, so new entries never reuse a stored
                    // id.
                    nextId = Math.max(nextId, entity.id + 1);
                }
            } catch (Exception e) {
                // Unreadable stored data yields an empty list; the stored value stays until the
                // next save overwrites it.
                entities.clear();
            }
        }
        return entities;
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (NotifyEntity e : entities) {
                array.put(new JSONObject().put("id", e.id).put("pkg", e.packageName)
                        .put("title", e.title).put("text", e.text));
            }
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers.
        }
        // apply writes in the background; the in-memory list already holds the change.
        prefs().edit().putString("list", array.toString()).apply();
    }

    /** Stores a newly intercepted notification and raises the new-intercept flag. */
    public synchronized void addNotify(NotifyEntity entity) {
        // Newest first, by insertion at index 0; the id is set before save, so it is stored with
        // the entry.
        entities().add(0, entity);
        entity.id = nextId++;
        save();
        // The total is raised only here, under this method's lock, so concurrent adds do not lose
        // counts.
        prefs().edit().putInt("total", getInterceptTotal() + 1).apply();
        setNewIntercept(SpaceApplication.getAppContext(), true);
    }

    /** How many notifications were intercepted in all. */
    public int getInterceptTotal() {
        return prefs().getInt("total", 0);
    }

    public synchronized List<NotifyEntity> getInterceptedList() {
        // A copy, so callers can iterate or change it without touching the stored list.
        return new ArrayList<>(entities());
    }

    public synchronized void removeNotify(NotifyEntity entity) {
        // Matches by id rather than by reference; the first match is removed and saved, and a null
        // entity or no match changes nothing. Calling entities() in the condition makes sure the
        // list is loaded before the field is read.
        for (int i = 0; entity != null && i < entities().size(); i++) {
            if (entities.get(i).id == entity.id) {
                entities.remove(i);
                save();
                return;
            }
        }
    }

    public synchronized void clearNotifies() {
        entities().clear();
        save();
    }

    public boolean hasNewIntercept(Context context) {
        return prefs().getBoolean("new_intercept", false);
    }

    public void setNewIntercept(Context context, boolean value) {
        prefs().edit().putBoolean("new_intercept", value).apply();
    }

    public int getCleanCount() {
        return prefs().getInt("clean_count", 0);
    }

    public void setCleanCount(int count) {
        prefs().edit().putInt("clean_count", count).apply();
    }

    /** The clean count from which the result page carries recommendations. */
    public int getRecommendThreshold(Context context) {
        // Fixed at 3, whatever context is passed.
        return 3;
    }

    public boolean isNotifyAccessEnabled(Context context) {
        return NotifyPermissionUtils.hasNotifyPermission(context);
    }

    /** Whether the system has cut the listener off although access is granted. */
    public boolean isSwitchBlocked() {
        // False when never set.
        return prefs().getBoolean("listener_blocked", false);
    }

    public void setSwitchBlocked(boolean blocked) {
        prefs().edit().putBoolean("listener_blocked", blocked).apply();
    }

    /** Whether the user has turned interception off in the intercept settings. */
    public boolean isSwitchDisabled() {
        // Stored inverted as "intercept_on", which defaults to true, so interception counts as
        // enabled until it is turned off.
        return !prefs().getBoolean("intercept_on", true);
    }

    public void setSwitchDisabled(boolean disabled) {
        prefs().edit().putBoolean("intercept_on", !disabled).apply();
    }
}
