/*
 * Checks the base activity's shared behaviour through a small subclass. It covers the context
 * field, ViewInject binding of a field to its view, and routing the back key and the toolbar up
 * item to overridable hooks whose true result keeps the page open. It also checks that one page
 * life reports its stay time exactly once. HookPage counts each hook call so the test can assert
 * how often each one ran.
 */
package com.ralrobex.spaceplus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.tcl.mig.commonframework.common.inject.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Overrides one back name and one up name, as the pages do. */
    public static class HookPage extends BaseActivity {
        /**
         * back, up and stayReports count hook calls; handle is what both hooks return, and true
         * means the event is consumed.
         */
        int back;
        int up;
        int stayReports;
        boolean handle = true;

        /**
         * The test's check that label is a TextView shows the binding sees the view this subclass
         * sets in onCreate after super.onCreate, not only views present during the base onCreate.
         */
        @ViewInject(id = 0x7f0f1234)
        TextView label;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView view = new TextView(this);
            view.setId(0x7f0f1234);
            setContentView(view);
        }

        @Override
        public boolean handleBackKey() {
            back++;
            return handle;
        }

        @Override
        public boolean onBackClicked() {
            up++;
            return handle;
        }

        @Override
        protected void reportStayTime() {
            super.reportStayTime();
            stayReports++;
        }
    }

    @Test
    public void backAndUpReachTheHooks() {
        ActivityController<HookPage> controller = Robolectric.buildActivity(HookPage.class).setup();
        HookPage page = controller.get();
        assertSame(page, page.context);
        assertTrue(page.label instanceof TextView);

        // With handle true, both the back press and the home item are consumed by the hooks, so
        // the page stays open.
        page.onBackPressed();
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(1, page.back);
        assertEquals(1, page.up);
        assertFalse(page.isFinishing());

        // Once the hook returns false, the default back behaviour finishes the activity.
        page.handle = false;
        page.onBackPressed();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        // Pause, stop and destroy together must produce exactly one report, counted after the base
        // reportStayTime runs.
        assertEquals(1, page.stayReports);
    }
}
