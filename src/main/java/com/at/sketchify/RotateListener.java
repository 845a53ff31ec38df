/*
 * Rotates the loaded image a quarter turn per click and refreshes the preview without running the
 * filter again.
 */
package com.at.sketchify;

import android.view.View;

class RotateListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    RotateListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rotation is ignored until an image has loaded.
        if(activity.loadState == 1){
            activity.sourceBitmap = activity.rotateBitmap(activity.sourceBitmap, 90);
            // When the filtered view is shown, the stored filtered copy is rotated too, so the
            // result is not lost.
            if(activity.displayMode == 1) {
                activity.displayBitmap = activity.rotateBitmap(activity.displayBitmap, 90);
                activity.previewImage.setImageBitmap(activity.displayBitmap);
            }
            else
                activity.previewImage.setImageBitmap(activity.getScaledBitmap());
        }
    }

}
