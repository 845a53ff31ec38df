/*
 * Turns a click into a camera capture request, keeping the upload button disabled only while
 * launchCamera sends the request.
 */
package com.at.sketchify;

import android.view.View;

class CameraCaptureListener implements View.OnClickListener{
    private final FullscreenActivity activity;

    CameraCaptureListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadButton.setEnabled(false);
        activity.launchCamera();
        activity.uploadButton.setEnabled(true);
    }
}
