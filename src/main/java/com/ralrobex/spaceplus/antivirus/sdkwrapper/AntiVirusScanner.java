/*
 * Wraps the virus engine. One shared ScanEngine is created lazily on the application context. Both
 * entry points pass a PackageInfo fetched with signatures to check, which turns a non-null verdict
 * into an AntiVirusInfo. A null verdict means clean. scanInstalled walks every installed package;
 * scanPackage looks one up by name and returns null when it is missing.
 */
package com.ralrobex.spaceplus.antivirus.sdkwrapper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tcl.security.virusengine.ScanEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the virus engine over the installed apps (call it off the main thread).
 */
public class AntiVirusScanner {
    /**
     * Created on first use under the class lock and kept from then on.
     */
    private static ScanEngine engine;

    /** The engine, its signature table read once. */
    private static synchronized ScanEngine engine(Context context) {
        if (engine == null) {
            // Uses the application context, so the static engine holds on to no activity.
            engine = new ScanEngine(context.getApplicationContext());
        }
        return engine;
    }

    /** The risky apps among all installed packages. */
    public static List<AntiVirusInfo> scanInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        ScanEngine engine = engine(context);
        List<AntiVirusInfo> result = new ArrayList<>();
        // Each package is fetched with the same GET_SIGNATURES flag that scanPackage uses, so both
        // paths give the engine the same data.
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            AntiVirusInfo risk = check(pm, engine, info);
            if (risk != null) {
                result.add(risk);
            }
        }
        return result;
    }

    /** The verdict for one installed package; null when it is clean or not installed. */
    public static AntiVirusInfo scanPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return check(pm, engine(context), pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Maps one verdict; null from the engine passes straight through as null.
     */
    private static AntiVirusInfo check(PackageManager pm, ScanEngine engine, PackageInfo info) {
        ScanEngine.Verdict verdict = engine.scan(info);
        if (verdict == null) {
            return null;
        }
        AntiVirusInfo risk = new AntiVirusInfo();
        // The package name comes from the verdict, not from the PackageInfo.
        risk.packageName = verdict.packageName;
        risk.virusName = verdict.virusName;
        risk.description = verdict.description;
        risk.suggest = verdict.suggestion;
        // When the PackageInfo has no applicationInfo, the app name falls back to the package
        // name.
        risk.appName = info.applicationInfo != null
                ? String.valueOf(info.applicationInfo.loadLabel(pm)) : info.packageName;
        return risk;
    }
}
