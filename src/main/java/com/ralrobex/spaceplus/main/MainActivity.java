package com.ralrobex.spaceplus.main;

import android.os.Bundle;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;

/**
 * The home screen: the app's start.
 */
public class MainActivity extends BaseActivity {

    /** The page that sent the user home (written by the other screens). */
    public static String sourcePage;
    public static String sourcePageCode;
    public static String pageId;
    public static String lastPageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
