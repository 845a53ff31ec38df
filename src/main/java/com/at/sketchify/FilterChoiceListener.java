/*
 * Copies the checked radio button into filterType and re-runs the filter.
 */
package com.at.sketchify;

import android.view.View;

class FilterChoiceListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    FilterChoiceListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no listed id matches, filterType keeps its previous value, and applyFilter still
        // runs.
        switch(activity.filterGroup.getCheckedRadioButtonId()){
            case R.id.radio0:
                activity.filterType = 0;
                break;
            case R.id.radio1:
                activity.filterType = 1;
                break;
            case R.id.radio2:
                activity.filterType = 2;
                break;
        }
        activity.applyFilter();
    }
}
