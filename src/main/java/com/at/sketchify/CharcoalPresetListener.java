/*
 * Applies the charcoal preset: black lines, filter 0, thickness 0 and contrast 30, the slider
 * maximum. It then re-runs the filter.
 */
package com.at.sketchify;

import android.view.View;

class CharcoalPresetListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    CharcoalPresetListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorCheckBox.setChecked(false);
        activity.colorCheckBox.setText("Black");
        activity.colorMode = 0;
        activity.filterType = 0;
        // Filter 0 is re-enabled because white mode leaves it disabled.
        activity.radioFilter0.setEnabled(true);
        activity.radioFilter0.setChecked(true);
        activity.radioFilter1.setChecked(false);
        activity.radioFilter2.setChecked(false);
        activity.thicknessBar.setProgress(0);
        // Zero divided by any scaleFactor is still zero, so the value is set without the division
        // the other presets use.
        activity.thickness = 0;
        activity.thicknessLabel.setText("Thickness: 0");
        activity.contrastBar.setProgress(30);
        activity.contrast = 30;
        activity.contrastLabel.setText("Contrast: 30");
        activity.applyFilter();
    }
}
