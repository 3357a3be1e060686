/*
 * Stand-in for the maker's virus engine (com.tcl.security.virusengine), which the app only wraps
 * (antivirus.sdkwrapper). It checks each installed package against the signature table shipped as
 * the app's raw resource "virusengine_signatures": a line "kind|value|virus name|description|
 * suggestion", kind being "package" (package name), "cert" (SHA-256 of a signing certificate)
 * or "apk" (SHA-256 of the APK file). A package is flagged only when one of its values is listed.
 */
package com.tcl.security.virusengine;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ScanEngine {

    /** One match: the threat found in a package. */
    public static class Verdict {
        public String packageName;
        public String virusName;
        public String description;
        public String suggestion;
    }

    private final Map<String, String[]> table = new HashMap<>();

    public ScanEngine(Context context) {
        int id = context.getResources().getIdentifier("virusengine_signatures", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|");
                if (fields.length == 5 && !line.startsWith("#")) {
                    table.put(fields[0] + ":" + fields[1].toLowerCase(), fields);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("signature table unreadable", e);
        }
    }

    /** The verdict for a package (read with its signatures), or null when nothing matches. */
    public Verdict scan(PackageInfo info) {
        String[] hit = table.get("package:" + info.packageName.toLowerCase());
        if (hit == null && info.signatures != null) {
            for (int i = 0; hit == null && i < info.signatures.length; i++) {
                hit = table.get("cert:" + sha256(info.signatures[i].toByteArray()));
            }
        }
        if (hit == null && info.applicationInfo != null && info.applicationInfo.sourceDir != null) {
            File apk = new File(info.applicationInfo.sourceDir);
            if (apk.isFile()) {
                hit = table.get("apk:" + sha256(apk));
            }
        }
        if (hit == null) {
            return null;
        }
        Verdict verdict = new Verdict();
        verdict.packageName = info.packageName;
        verdict.virusName = hit[2];
        verdict.description = hit[3];
        verdict.suggestion = hit[4];
        return verdict;
    }

    private static String sha256(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String sha256(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
