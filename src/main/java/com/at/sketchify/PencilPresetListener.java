/*
 * Applies the pencil preset: black lines, filter 0, thickness slider 7 and contrast 3. It then
 * re-runs the filter.
 */
package com.at.sketchify;

import android.view.View;

class PencilPresetListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    PencilPresetListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorCheckBox.setChecked(false);
        activity.colorCheckBox.setText("Black");
        activity.filterType = 0;
        activity.colorMode = 0;
        // Filter 0 is re-enabled because an earlier white-mode choice may have disabled it.
        activity.radioFilter0.setEnabled(true);
        activity.radioFilter0.setChecked(true);
        activity.radioFilter1.setChecked(false);
        activity.radioFilter2.setChecked(false);
        activity.thicknessBar.setProgress(7);
        // floor(7 / 1.5) = floor(4.67) = 4 when the preview was shrunk; 7 when scaleFactor is 1.
        activity.thickness = (int) Math.floor(7.0 / activity.scaleFactor);
        activity.thicknessLabel.setText("Thickness: 7");
        activity.contrastBar.setProgress(3);
        activity.contrast = 3;
        activity.contrastLabel.setText("Contrast: 3");
        activity.applyFilter();
    }
}
