/*
 * Asks for external-storage write access when its button is tapped. The answer always ends the
 * screen, and opens the junk screen first only if access was granted.
 */
package com.ralrobex.spaceplus.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;

/**
 * Asks for storage access; once granted the junk screen opens.
 */
public class PermissionRequestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        findViewById(R.id.er).setOnClickListener(v -> requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // The results array is empty when the request was interrupted, which counts as a refusal.
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, JunkActivity.class));
        }
        finish();
    }
}
