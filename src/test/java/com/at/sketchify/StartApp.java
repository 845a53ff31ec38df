/*
 * Builds the launched activity, lets queued main-thread work finish, draws its whole window into
 * an ARGB bitmap and saves that bitmap as a PNG, asserting nothing.
 */
package com.at.sketchify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, not a test: `mvn test -Dtest=StartApp` starts FullscreenActivity
 * through its launcher intent and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.at.sketchify");
        // Building with the package's launcher intent starts the activity the way the launcher
        // would.
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class, launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The picture takes the decor view's current size; Bitmap.createBitmap throws if either
        // side is zero.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, so the target folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
