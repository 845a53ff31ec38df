/*
 * Opens the system picker for an image from external media storage.
 */
package com.at.sketchify;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryPickListener implements View.OnClickListener{

    private final FullscreenActivity activity;

    GalleryPickListener(FullscreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 2 makes onActivityResult read the chosen image URI from the returned
        // intent.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
