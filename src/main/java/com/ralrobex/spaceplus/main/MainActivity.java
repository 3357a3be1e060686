/*
 * Shows the home screen: a vertical list fed by HardwarePageAdapter with the hardware data that
 * HardwareInfoLoader loads once in each onCreate, plus an options menu built from the parallel
 * ENTRIES and ENTRY_TITLES arrays. Each menu item's id and order are its index in those arrays, so
 * selecting an item starts the activity at that same index.
 */
package com.ralrobex.spaceplus.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.hardware.HardwareInfoLoader;
import com.ralrobex.spaceplus.hardware.view.HardwarePageAdapter;
import com.ralrobex.spaceplus.setting.about.AboutActivity;

/**
 * The home screen: the hardware page, whose tools open their screens, and a menu entry to each
 * screen that no tool starts.
 */
public class MainActivity extends BaseActivity {

    /** The page that sent the user home (written by the other screens). */
    public static String sourcePage;
    public static String sourcePageCode;
    public static String pageId;
    public static String lastPageId;

    /**
     * Parallel to ENTRY_TITLES: entry i pairs with title i, so both arrays must keep the same
     * length and order.
     */
    private static final Class<?>[] ENTRIES = {AboutActivity.class};
    private static final int[] ENTRY_TITLES = {R.string.yr};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView page = (RecyclerView) findViewById(R.id.main_list);
        page.setLayoutManager(new LinearLayoutManager(this));
        // The hardware data is read once here and handed to the adapter; it is not reloaded while
        // this activity lives.
        page.setAdapter(new HardwarePageAdapter(this, HardwareInfoLoader.load(this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.add(Menu.NONE, i, i, ENTRY_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids outside 0 to ENTRIES.length - 1 belong to other menu items, such as the up button,
        // and go to the superclass.
        if (item.getItemId() >= 0 && item.getItemId() < ENTRIES.length) {
            startActivity(new Intent(this, ENTRIES[item.getItemId()]));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
