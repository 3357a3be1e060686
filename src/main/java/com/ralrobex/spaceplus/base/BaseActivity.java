/*
 * Gives every screen a vertical frame whose first child is a toolbar, hidden until asked for, with
 * the page's layout below it, and fills the annotated view fields after each setContentView.
 * Visible time is summed across resume and pause, and a finishing page runs its four exit hooks
 * once. The back key and the home item go through dispatchBackKey and dispatchUp, which ask the
 * overridable hooks in turn and fall back to the default behaviour when none answers true.
 * Permission results are passed on to permissionTask when one is set.
 */
package com.ralrobex.spaceplus.base;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tcl.mig.commonframework.common.annotation.ViewTreasure;
import com.tcl.mig.commonframework.util.permission.PermissionRequest;
import com.tcl.mig.commonframework.util.permission.PermissionTask;

import java.lang.reflect.Field;

/**
 * The base of every screen of the app: fills the annotated view fields, owns the title bar,
 * routes the back key and the bar's up button to the pages' hooks and times the visit.
 * The hooks are written under several names; every one is called, and a true answer means the
 * page handled the event itself.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate, so it is null before then.
     */
    public Context context;

    protected PermissionRequest permissionRequest;

    protected PermissionTask permissionTask;

    private Toolbar toolbar;
    private LinearLayout frame;
    private TitleBar titleBar;
    /**
     * Milliseconds shown in earlier resumed periods; onPause folds the running period into it.
     */
    private long stayTime;
    /**
     * When the current resumed period began, or 0 while paused; getStayTime relies on 0 meaning no
     * period is running.
     */
    private long resumeTime;
    /**
     * Set by the first dispatchPageExit, so a page whose onPause and onDestroy both see it
     * finishing reports only once.
     */
    private boolean stayReported;

    /** The title bar's switches, on the page's action bar. */
    public class TitleBar {

        /**
         * Each switch does nothing when getActionBar returns null.
         */
        public void setBackVisible(boolean visible) {
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(visible);
            }
        }

        public void setTitleVisible(boolean visible) {
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.setDisplayShowTitleEnabled(visible);
            }
        }

        public void setBackEnabled(boolean enabled) {
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.setHomeButtonEnabled(enabled);
            }
        }

        /**
         * The same switch as setBackVisible: it shows or hides the up arrow.
         */
        public void setHomeEnabled(boolean enabled) {
            setBackVisible(enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame is passed as parent only so the layout's own params are read; attach is false
        // because setContentView(View) adds the view with its own params.
        setContentView(getLayoutInflater().inflate(layoutResID, getFrame(), false));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout frame = getFrame();
        // Child 0 is always the toolbar from getFrame; every later child is an earlier content
        // view, removed so a second call replaces the page instead of stacking it.
        while (frame.getChildCount() > 1) {
            frame.removeViewAt(1);
        }
        // Height 0 with weight 1 makes the page take all the room the toolbar leaves.
        frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(frame);
        // Runs after the frame is in the window, so findViewById on the decor view reaches the new
        // views.
        injectViews(this, getWindow().getDecorView());
    }

    /** The page's layout under the toolbar (which shows once getToolbar is called). */
    private LinearLayout getFrame() {
        // Built once and reused; the toolbar goes in first and hidden, so it takes no space until
        // getToolbar shows it.
        if (frame == null) {
            frame = new LinearLayout(this);
            frame.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(this);
            toolbar.setVisibility(View.GONE);
            frame.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return frame;
    }

    /** Fills the target's fields marked with a ViewInject or ViewTreasure id from the root view. */
    public static void injectViews(Object target, View root) {
        // Walks from the target's class up through its superclasses and stops at the first
        // android.* class or the top, so fields of app base classes are filled too and framework
        // fields are never touched.
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int id = viewId(field);
                // 0 means the field carries none of the three annotations.
                if (id == 0) {
                    continue;
                }
                try {
                    // Needed for private fields; an id not found under root leaves the field null,
                    // and a view of the wrong type makes field.set throw IllegalArgumentException.
                    field.setAccessible(true);
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    // Turned into an unchecked exception so callers need not declare it.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static int viewId(Field field) {
        // The annotations are tried in this order and the first one present gives the id.
        com.tcl.mig.commonframework.common.annotation.ViewInject inject =
                field.getAnnotation(com.tcl.mig.commonframework.common.annotation.ViewInject.class);
        if (inject != null) {
            return inject.id();
        }
        com.tcl.mig.commonframework.common.inject.ViewInject frameworkInject =
                field.getAnnotation(com.tcl.mig.commonframework.common.inject.ViewInject.class);
        if (frameworkInject != null) {
            return frameworkInject.id();
        }
        ViewTreasure treasure = field.getAnnotation(ViewTreasure.class);
        return treasure != null ? treasure.id() : 0;
    }

    public Toolbar getToolbar() {
        // Creates the frame if setContentView has not run yet, so the toolbar exists before it is
        // shown.
        getFrame();
        toolbar.setVisibility(View.VISIBLE);
        return toolbar;
    }

    public TitleBar getTitleBar() {
        // Made on first use and reused after.
        if (titleBar == null) {
            titleBar = new TitleBar();
        }
        return titleBar;
    }

    public void setPageTitle(int resId) {
        setTitle(resId);
    }

    public void setTitleRes(int resId) {
        setPageTitle(resId);
    }

    /** Colours the title bar and the status bar. */
    public void setTitleBarColor(int color) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color));
        }
        // The toolbar is coloured only once getFrame has created it.
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        getWindow().setStatusBarColor(color);
    }

    public void setThemeColor(int color) {
        setTitleBarColor(color);
    }

    /** The view that holds the page, for popups and overlays. */
    public ViewGroup getContentRoot() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /** Milliseconds the page has been shown so far. */
    public long getStayTime() {
        // Adds the running period while resumed: 3000 ms from earlier visits plus a resume 2000 ms
        // ago gives 5000.
        return stayTime + (resumeTime > 0 ? System.currentTimeMillis() - resumeTime : 0);
    }

    public long getPageStayTime() {
        return getStayTime();
    }

    /** False when the user turned animations off. */
    public boolean shouldAnimate() {
        // Reads the global animator duration scale, taking 1 when the setting is absent; only a
        // scale of exactly 0 turns animation off.
        return Settings.Global.getFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // Folds the running period into stayTime before clearing resumeTime, so the exit report
        // below sees the full time.
        stayTime = getStayTime();
        resumeTime = 0;
        super.onPause();
        // A finishing page reports here; the flag in dispatchPageExit then makes the onDestroy
        // call do nothing.
        if (isFinishing()) {
            dispatchPageExit();
        }
    }

    @Override
    protected void onDestroy() {
        // The same check as in onPause; whichever of the two runs first reports.
        if (isFinishing()) {
            dispatchPageExit();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no hook claims the key.
        if (!dispatchBackKey()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item is always consumed; onSupportNavigateUp runs only if no up hook
            // returned true.
            if (!dispatchUp()) {
                onSupportNavigateUp();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionTask != null) {
            permissionTask.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    final boolean dispatchBackKey() {
        // The hooks are asked left to right and the first true answer skips the rest; all false
        // means the page left the key to the default.
        return handleBackPressed() || onBackKeyPressed() || handleBackKey() || handleBack() || handleExit();
    }

    final boolean dispatchUp() {
        // Asked left to right like the back hooks; the first true answer stops the chain.
        return handleHomePressed() || onTitleBackPressed() || handleNavigationBack() || onNavigateBack()
                || onBackClicked();
    }

    /** Reports the stay time once, when the page is left. */
    final void dispatchPageExit() {
        // A second call, from onDestroy after onPause, returns here.
        if (stayReported) {
            return;
        }
        stayReported = true;
        // The four hooks run in this order, each able to read getStayTime().
        onPageExit();
        reportPageTime();
        onReportStayTime();
        reportStayTime();
    }

    // The back key: true when the page handled it.

    protected boolean handleBackPressed() {
        return false;
    }

    protected boolean onBackKeyPressed() {
        return false;
    }

    protected boolean handleBackKey() {
        return false;
    }

    protected boolean handleBack() {
        return false;
    }

    protected boolean handleExit() {
        return false;
    }

    // The title bar's up button: true when the page handled it.

    protected boolean handleHomePressed() {
        return false;
    }

    protected boolean onTitleBackPressed() {
        return false;
    }

    protected boolean handleNavigationBack() {
        return false;
    }

    protected boolean onNavigateBack() {
        return false;
    }

    protected boolean onBackClicked() {
        return false;
    }

    // Leaving the page: report getStayTime().

    protected void onPageExit() {
    }

    protected void reportPageTime() {
    }

    protected void onReportStayTime() {
    }

    protected void reportStayTime() {
    }
}
