/*
 * Saves the current picture. When the filtered view is shown, it first re-runs PencilSketch on the
 * full-size sourceBitmap into resultBitmap, then calls savePicture, which writes either that
 * result or the unfiltered source. It shares the ready flag and the settings-page disabling with
 * applyFilter, so a save and a filter run never overlap. After a successful save the name field is
 * cleared, so the next save without a typed name gets a timestamped name.
 */
package com.at.sketchify;

import android.graphics.Bitmap;
import android.view.View;

import org.opencv.android.Utils;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

class SaveListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    SaveListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skips the save before an image has loaded or while a filter or save is already running.
        if(activity.loadState ==1 && activity.ready) {
            activity.ready = false;
            activity.flipper.getChildAt(1).setEnabled(false);
            try {
                if (activity.displayMode == 1) {
                    Mat source;
                    try {
                        source = new Mat(activity.sourceBitmap.getHeight(), activity.sourceBitmap.getWidth(), CvType.CV_64FC3);
                    } catch (CvException e1) {
                        source = new Mat();
                        System.out.println(e1.toString());
                    }
                    Utils.bitmapToMat(activity.sourceBitmap, source);
                    activity.displayMode = 1;
                    // Made with the source's size and config so matToBitmap can write the
                    // full-resolution result into it.
                    activity.resultBitmap = Bitmap.createBitmap(activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), activity.sourceBitmap.getConfig());
                    // Passes the raw slider values, not thickness divided by scaleFactor, because
                    // the image here is full size rather than the shrunk preview.
                    PencilSketch processor = new PencilSketch(source, activity.thicknessBar.getProgress(), activity.contrastBar.getProgress(), activity.colorMode, activity.filterType, null);
                    System.out.println(activity.thicknessBar.getProgress() + " fff " + activity.contrastBar.getProgress());
                    Utils.matToBitmap(processor.getResult(), activity.resultBitmap);
                }
                activity.savePicture();
                // Runs only if savePicture returns normally; an exception from the filter step
                // skips the save.
                activity.fileNameInput.setText("");
            } catch (Exception e) {
                System.out.println(e.toString());
            }
            // Reached after both success and a caught exception, so the busy flag and the settings
            // page are always restored.
            activity.ready = true;
            activity.flipper.getChildAt(1).setEnabled(true);
        }
    }

}
