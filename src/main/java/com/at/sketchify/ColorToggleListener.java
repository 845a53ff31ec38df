/*
 * Switches line colour between black (colorMode 0) and white (colorMode 1), keeps the filter
 * radios consistent with that choice, and re-runs the filter.
 */
package com.at.sketchify;

import android.view.View;

class ColorToggleListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    ColorToggleListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same -1 that onCreate starts with; applyFilter sets it back to thickness after a
        // successful run.
        activity.lastThickness = -1;
        // By the time onClick runs, isChecked already holds the new state.
        if (activity.colorCheckBox.isChecked()) {
            activity.colorCheckBox.setText("White");
            activity.colorMode = 1;
            // White mode does not offer filter 0, so a selected filter 0 moves to filter 1 and
            // filterType follows the radios.
            activity.radioFilter0.setEnabled(false);
            if(activity.radioFilter0.isChecked()) {
                activity.radioFilter0.setChecked(false);
                activity.radioFilter1.setChecked(true);
                activity.filterType = 1;
            }
        } else{
            activity.colorCheckBox.setText("Black");
            activity.colorMode = 0;
            activity.radioFilter0.setEnabled(true);
        }
        activity.applyFilter();
    }
}
