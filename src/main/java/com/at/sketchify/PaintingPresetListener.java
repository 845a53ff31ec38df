/*
 * Applies the painting preset: white lines, filter 1, thickness slider 12 and contrast 0. It then
 * re-runs the filter.
 */
package com.at.sketchify;

import android.view.View;

class PaintingPresetListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    PaintingPresetListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorCheckBox.setChecked(true);
        activity.colorCheckBox.setText("White");
        activity.colorMode = 1;
        activity.filterType = 1;
        // White mode does not offer filter 0, so it is disabled to match ColorToggleListener.
        activity.radioFilter0.setEnabled(false);
        activity.radioFilter0.setChecked(false);
        activity.radioFilter1.setChecked(true);
        activity.radioFilter2.setChecked(false);
        activity.thicknessBar.setProgress(12);
        // Slider value over scaleFactor, floored: 12 / 1.5 = 8, or 12 when the preview was not
        // shrunk.
        activity.thickness = (int) Math.floor(12.0/activity.scaleFactor);
        activity.thicknessLabel.setText("Thickness: 12");
        activity.contrastBar.setProgress(0);
        activity.contrast = 0;
        activity.contrastLabel.setText("Contrast: 0");
        activity.applyFilter();
    }
}
