/*
 * Starts FullscreenActivity from the package's launcher intent and checks its controls before any
 * input: both slider labels read 0, both sliders run to 30, the colour box reads Black with the
 * first filter chosen, and the flipper holds three pages.
 */
package com.at.sketchify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherIntentOpensTheScreenAtItsStartingValues() {
        // The package manager gives the launcher intent for the package, so the test also needs
        // the activity to be declared as its launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.at.sketchify");
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class, launch).setup().get();
        // Views are looked up by id, not through the activity's fields, so the check covers the
        // layout as inflated.
        assertEquals("Thickness: 0", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals("Contrast: 0", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.kernel_size)).getMax());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.contrast)).getMax());
        // The starting colour mode shows Black, and the first filter radio button starts checked.
        assertEquals("Black", ((CheckBox) activity.findViewById(R.id.checkBox)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.radio0)).isChecked());
        assertEquals(3, activity.flipper.getChildCount());
    }
}
