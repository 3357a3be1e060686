/*
 * Holds one process-wide instance, replaced on each init, that posts analytics events as JSON on
 * one background thread. A failed post appends the event body as a line to a file in the app's
 * files directory. init starts a CacheTask on that file when it is non-empty, and any cache task
 * reporting success deletes the file. Event posts and cache uploads share the same single-thread
 * executor, so they run one at a time in submission order.
 */
package app.transfer;

import android.content.Context;

import app.CacheHost;
import app.CacheTaskBase;
import app.util.ErrorLog;
import app.util.HttpPost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts each analytics event to the collector (ServerConfig.getCollectorUrl()) off the UI thread.
 * Events that cannot be posted are kept in a behaviour file, which a CacheTask uploads at the next
 * init.
 */
public class Uploader implements CacheHost {
    static final String CACHE_FILE = "behaviors.cache";

    private static Uploader instance;

    /**
     * A single worker means appends in keep and the delete in onTaskDone never run at the same
     * time as each other or as a post.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final File cacheFile;
    private final String appKey;
    private final String deviceJson;
    private final JSONObject userJson;

    private Uploader(Context context, String appKey, String deviceJson, JSONObject userJson) {
        this.cacheFile = new File(context.getFilesDir(), CACHE_FILE);
        this.appKey = appKey;
        this.deviceJson = deviceJson;
        this.userJson = userJson;
    }

    public static synchronized void init(Context context, String appKey, String deviceJson, JSONObject userJson) {
        instance = new Uploader(context.getApplicationContext(), appKey, deviceJson, userJson);
        // length() is 0 for a missing file too, so no upload starts when nothing was kept.
        if (instance.cacheFile.length() > 0) {
            CacheTask task = new CacheTask(instance, appKey, deviceJson);
            task.setFilePath(instance.cacheFile.getPath());
            task.start();
        }
    }

    /**
     * Null until the first init.
     */
    public static synchronized Uploader getInstance() {
        return instance;
    }

    /** Posts the event with the app key and the user JSON; keeps it in the behaviour file on failure. */
    public void send(JSONObject event) {
        final String url = ServerConfig.getCollectorUrl();
        if (url == null) {
            return;
        }
        final String body;
        try {
            // The event is rebuilt from its string, so adding "ak" and "us" leaves the caller's
            // object unchanged; a failure here drops the event.
            body = new JSONObject(event.toString()).put("ak", appKey).put("us", userJson).toString();
        } catch (Exception e) {
            ErrorLog.log(e);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null answer means a non-200 status or an error inside HttpPost.
                if (HttpPost.post(url, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)) == null) {
                    keep(body);
                }
            }
        });
    }

    @Override
    public void execute(CacheTaskBase task) {
        executor.execute(task);
    }

    @Override
    public void onTaskDone(CacheTaskBase task, boolean success) {
        // On failure the file is kept, so the next init tries it again.
        if (success) {
            cacheFile.delete();
        }
    }

    private void keep(String body) {
        try {
            // Opened in append mode; each kept event becomes one newline-terminated line.
            FileOutputStream out = new FileOutputStream(cacheFile, true);
            out.write((body + "\n").getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
