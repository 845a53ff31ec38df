/*
 * Keeps the contrast label in step with the slider while it is dragged. The stored contrast is
 * only updated, and the filter only re-run, when the drag ends.
 */
package com.at.sketchify;

import android.widget.SeekBar;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener{

    private final FullscreenActivity activity;

    ContrastSeekListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Also fires on programmatic setProgress calls, such as those made by the presets.
        activity.contrastLabel.setText("Contrast: "+activity.contrastBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Contrast is stored as the raw slider value; unlike thickness, it is not divided by
        // scaleFactor.
        activity.contrast = activity.contrastBar.getProgress();
        activity.applyFilter();
    }

}
