/*
 * Robolectric test that resolves the launcher activity from the manifest and drives it through
 * setup. It checks the activity is MainActivity and visible, then draws its window into a PNG and
 * prints the visible texts.
 */
package com.ralrobex.spaceplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.ralrobex.spaceplus.app.SpaceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as its host does: the manifest's launcher activity through its lifecycle.
 * Saves a screenshot of its window as target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void appStartsOnTheHomeScreen() throws Exception {
        SpaceApplication app = (SpaceApplication) RuntimeEnvironment.getApplication();
        // The application object that Robolectric made must be the one SpaceApplication holds as
        // its instance.
        assertEquals(app, SpaceApplication.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        // setup runs create, start, post-create and resume, then makes the activity visible.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        assertEquals("com.ralrobex.spaceplus.main.MainActivity", activity.getClass().getName());
        assertTrue(activity.getWindow().getDecorView().isShown());

        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window not yet measured still gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; otherwise opening the file throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("On screen:" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Buttons and other TextView subclasses are included; only shown views with some text
        // count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        // Children are visited depth first in child order, so texts come out in that order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
