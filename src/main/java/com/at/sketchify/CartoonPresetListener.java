/*
 * Applies the cartoon preset: black lines, filter 2, thickness slider 8 and contrast 4. It then
 * re-runs the filter so the preview follows at once.
 */
package com.at.sketchify;

import android.view.View;

class CartoonPresetListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    CartoonPresetListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorCheckBox.setChecked(false);
        activity.colorCheckBox.setText("Black");
        activity.colorMode = 0;
        activity.filterType = 2;
        // Filter 0 may have been disabled by white mode, so it is re-enabled before the radio
        // states are set.
        activity.radioFilter0.setEnabled(true);
        activity.radioFilter0.setChecked(false);
        activity.radioFilter1.setChecked(false);
        activity.radioFilter2.setChecked(true);
        activity.thicknessBar.setProgress(8);
        // The stored thickness is the slider value over scaleFactor, floored: with 1.5 it is
        // floor(5.33) = 5, with 1 it stays 8.
        activity.thickness = (int) Math.floor(8.0/activity.scaleFactor);
        activity.thicknessLabel.setText("Thickness: 8");
        activity.contrastBar.setProgress(4);
        activity.contrast = 4;
        activity.contrastLabel.setText("Contrast: 4");
        activity.applyFilter();
    }
}
