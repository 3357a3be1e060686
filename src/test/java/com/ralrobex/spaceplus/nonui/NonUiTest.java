/*
 * Checks parts of the app that have no screen of their own: analytics reporting, the upload of
 * cached events, the residual-folder query, the config content provider and the native junk
 * scanner. Servers that take network calls are started inside the test. Their URLs reach the code
 * through system properties, and the tests read what arrived from each server's received queue
 * with a timeout. Because system properties are shared by the whole JVM, the properties are
 * cleared after every test.
 */
package com.ralrobex.spaceplus.nonui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralrobex.natv.NativeJunkScanner;
import com.ralrobex.spaceplus.antivirus.AntiVirusIgnoreActivity;
import com.ralrobex.spaceplus.junk.engine.JunkFileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.EventReporter;
import app.transfer.ServerConfig;
import space.core.query.net.residual.config.ResidualQueryConfig;
import space.soldalia.ResidualFolders;
import standin.CollectorServer;
import standin.QueryServer;
import standin.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class NonUiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without this cleanup, a later test would still find URLs that point at servers which have
     * already stopped.
     */
    @After
    public void clearSettings() {
        System.clearProperty(ServerConfig.KEY_COLLECTOR_URL);
        System.clearProperty(ServerConfig.KEY_UPLOAD_URL);
        System.clearProperty(ResidualQueryConfig.KEY_URLS);
    }

    @Test
    public void analyticsEventReachesCollector() throws Exception {
        CollectorServer collector = new CollectorServer();
        System.setProperty(ServerConfig.KEY_COLLECTOR_URL, collector.start());
        // The client was set up by the app's start; leaving a page reports a page event.
        Robolectric.buildActivity(AntiVirusIgnoreActivity.class).setup().get().onBackPressed();

        // Waits up to 10 s; on timeout got is null and the next line fails with a
        // NullPointerException.
        JSONObject got = collector.received.poll(10, TimeUnit.SECONDS);
        collector.stop();
        // Payload layout: d.ev holds the events, he.s holds the package name, and ak holds the app
        // key.
        JSONObject event = got.getJSONObject("d").getJSONArray("ev").getJSONObject(0);
        assertEquals("page", event.getString("eid"));
        assertEquals("6005", event.getJSONObject("pr").getString("page"));
        assertEquals(app.getPackageName(), got.getJSONObject("he").getString("s"));
        assertEquals("sdk.security.clean", got.getString("ak"));
    }

    @Test
    public void unsentEventsAreUploadedGzippedWhole() throws Exception {
        // Starting and then stopping a server yields a URL with no listener, so every report sent
        // to it fails.
        CollectorServer down = new CollectorServer();
        System.setProperty(ServerConfig.KEY_COLLECTOR_URL, down.start());
        down.stop();
        EventReporter.init(app);
        EventReporter.reportEvent("scan_end", null);
        File cache = new File(app.getFilesDir(), "behaviors.cache");
        // Waits up to 100 × 100 ms for the event to be written to the cache after the failed send;
        // a file that does not exist yet has length 0.
        for (int i = 0; i < 100 && cache.length() == 0; i++) {
            Thread.sleep(100);
        }
        byte[] kept = Files.readAllBytes(cache.toPath());
        assertTrue(new String(kept, "UTF-8").contains("scan_end"));

        UploadServer upload = new UploadServer();
        System.setProperty(ServerConfig.KEY_UPLOAD_URL, upload.start());
        // A second init with an upload URL set sends the cache; the behaviors part must equal the
        // cached bytes exactly, so the whole file is sent.
        EventReporter.init(app);
        Map<String, byte[]> parts = upload.received.poll(10, TimeUnit.SECONDS);
        upload.stop();
        assertArrayEquals(kept, parts.get("behaviors"));
        assertEquals("sdk.security.clean", new String(parts.get("appkey"), "UTF-8"));
    }

    @Test
    public void residualQueryReturnsThePackagesFolders() throws Exception {
        Map<String, List<String>> table = new HashMap<>();
        table.put("com.example.gone", Arrays.asList("Android/data/com.example.gone", "gone/cache"));
        table.put("com.example.other", Collections.singletonList("other"));
        QueryServer server = new QueryServer(table);
        CollectorServer down = new CollectorServer();
        String deadUrl = down.start();
        down.stop();
        // The unreachable URL comes first in the comma-separated list, so the query only succeeds
        // if it moves on to the next server after a failure.
        System.setProperty(ResidualQueryConfig.KEY_URLS, deadUrl + "," + server.start());

        List<String> gone = ResidualFolders.query(app, "com.example.gone");
        // A package that is not in the table gives an empty list, not null.
        List<String> none = ResidualFolders.query(app, "com.example.clean");
        server.stop();
        assertEquals(Arrays.asList("Android/data/com.example.gone", "gone/cache"), gone);
        assertEquals(Collections.emptyList(), none);
    }

    @Test
    public void configProviderAnswersThroughContentResolver() {
        Uri uri = Uri.parse("content://com.ralrobex.battery.virus.android.globalpref/configs");
        ContentValues values = new ContentValues();
        values.put("config_key", "lang");
        values.put("config_value", "en");
        // Stores a setting as a config_key and config_value pair through the provider.
        app.getContentResolver().insert(uri, values);

        // The projection lists config keys; the cursor has one column per requested key, and a key
        // that was never set reads as null.
        Cursor cursor = app.getContentResolver().query(uri, new String[] {"lang", "unset"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("en", cursor.getString(cursor.getColumnIndex("lang")));
        assertTrue(cursor.isNull(cursor.getColumnIndex("unset")));
        cursor.close();
        // For configs/<key>, getType answers with the stored value rather than a MIME type.
        assertEquals("en", app.getContentResolver().getType(Uri.withAppendedPath(uri, "lang")));
    }

    @Test
    public void nativeScannerSizesFolder() throws Exception {
        File root = new File(app.getFilesDir(), "junk");
        write(new File(root, "a.log"), 100);
        write(new File(root, "skip.tmp"), 50);
        write(new File(root, "sub/b.log"), 200);
        write(new File(root, "sub/deep/c.log"), 400);
        write(new File(root, "keep/d.log"), 800);

        long[] stats = new long[3];
        JunkFileItem item = new JunkFileItem();
        // With depth 2 and skip.tmp excluded by name, the bytes counted are 100 + 200 + 800 = 1100
        // from a.log, b.log and d.log, and three files are counted; c.log lies one level deeper
        // and is left out.
        NativeJunkScanner.a(root.getPath(), 2, item, stats, Collections.singletonList("skip.tmp"));
        assertEquals(1100, stats[0]);
        assertEquals(3, stats[1]);
        assertEquals(3, stats[2]);

        JunkFileItem all = new JunkFileItem();
        // Here keep/ is excluded by its full path and deep/ by its name, while skip.tmp is in
        // neither list, so the size is 100 + 50 + 200 = 350.
        assertTrue(NativeJunkScanner.a(root.getPath(), 0, all, Collections.singletonList(new File(root, "keep").getPath()),
                Collections.singletonList("deep")));
        assertEquals(350, all.size);
        assertEquals(root.getPath(), all.path);
        // A path to a plain file returns false; the cast chooses the overload that takes a list of
        // paths.
        assertFalse(NativeJunkScanner.a(new File(root, "a.log").getPath(), 0, all, (List<String>) null, null));
    }

    private static void write(File file, int size) throws Exception {
        // Creates any parent folders, then writes size zero bytes so that the file length is
        // exact.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
