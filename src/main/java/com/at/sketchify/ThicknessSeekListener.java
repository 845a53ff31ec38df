/*
 * Keeps the thickness label in step with the slider during a drag. When the drag ends, it stores a
 * thickness scaled to the preview and re-runs the filter.
 */
package com.at.sketchify;

import android.widget.SeekBar;

class ThicknessSeekListener implements SeekBar.OnSeekBarChangeListener{

    private final FullscreenActivity activity;

    ThicknessSeekListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        activity.thicknessLabel.setText("Thickness: "+activity.thicknessBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: slider 10 with scaleFactor 1.5 gives floor(6.67) = 6; with scaleFactor 1 it
        // stays 10.
        activity.thickness = (int)Math.floor(activity.thicknessBar.getProgress()/activity.scaleFactor); //original pix / scalefactor
        activity.applyFilter();
    }
}
