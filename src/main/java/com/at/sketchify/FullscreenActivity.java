/*
 * Hosts the one-screen sketch editor: it loads a photo from the camera or gallery into
 * sourceBitmap, corrects its orientation, caps its size and shows a smaller preview. The listener
 * classes set the shared filter fields (thickness, contrast, colorMode, filterType) and call
 * applyFilter, which runs PencilSketch on a preview-sized copy. loadState stays 0 until an image
 * has loaded and gates filtering, rotating and saving. ready blocks a second filter or save while
 * one is running. Horizontal swipes move among three ViewFlipper pages and change page alpha and
 * which load buttons work.
 */
package com.at.sketchify;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.opencv.android.Utils;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class FullscreenActivity extends Activity {
    /**
     * 0 until an image has loaded, then 1; applyFilter, RotateListener and SaveListener do nothing
     * while it is 0.
     */
    int loadState;
    private Button saveButton;
    private float touchDownX;
    private float touchUpX;
    /**
     * Busy flag shared by applyFilter and SaveListener: it is false while one of them is
     * processing, and each skips its work then.
     */
    boolean ready;
    Button uploadButton;
    SeekBar thicknessBar;
    SeekBar contrastBar;
    private int pageIndex;
    ViewFlipper flipper;
    RadioGroup filterGroup;
    RadioButton radioFilter0;
    RadioButton radioFilter1;
    RadioButton radioFilter2;
    CheckBox colorCheckBox;
    int colorMode;
    private Button galleryButton;
    EditText fileNameInput;
    TextView thicknessLabel;
    TextView contrastLabel;
    /**
     * Full-size working image; scaleIfLarge limits its size after a load, and RotateListener
     * replaces it with rotated copies.
     */
    Bitmap sourceBitmap;
    /**
     * Full-resolution filtered image; only SaveListener fills it, and savePicture writes it when
     * displayMode is 1.
     */
    Bitmap resultBitmap;
    /**
     * Copy of the filtered preview; RotateListener rotates it so the filtered view can turn
     * without filtering again.
     */
    Bitmap displayBitmap;
    ImageView previewImage;
    /**
     * Slider value divided by scaleFactor and floored, so the line width suits the smaller preview
     * image.
     */
    int thickness;
    int contrast;
    int filterType;
    private File photoFile;
    /**
     * 0 while the plain source is shown, 1 after applyFilter has shown a filtered preview; this
     * chooses what rotate and save act on.
     */
    int displayMode;
    /**
     * 1.5 when getScaledBitmap had to shrink the source, 1 when it did not; onCreate starts it at
     * 1.5 before any image exists.
     */
    double scaleFactor;
    int lastThickness;
    private Uri photoUri;
    private Button rotateButton;
    private boolean hasImage;
    private Button pencilPresetButton;
    private Button charcoalPresetButton;
    private Button paintingPresetButton;
    private Button cartoonPresetButton;
    private String fileName;

    static{
        // Loads the OpenCV native library when the class is loaded, before any Mat is created.
        System.loadLibrary("opencv_java");
    }

    private File createTempFile(String prefix, String suffix) throws IOException {
        // Temp files go in a hidden .temp folder at the root of external storage; mkdir creates
        // only that last level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.temp/";
        File temp = new File(path);
        if(!temp.exists())
            temp.mkdir();
        return File.createTempFile(prefix, suffix, temp);
    }

    /**
     * Caps very large photos at fixed sizes for common aspect ratios, keeping the aspect ratio.
     * Example: 3000 wide by 4000 high is 12,000,000 pixels, over 2,400,000. h/w is exactly
     * 4000/3000 = 1.3333333333333333 and h > w, so t_h is 1800 and the width becomes
     * 3000*1800/4000 = 1350. A square 2000 by 2000 takes the else scaling branch and becomes 1536
     * by 1536. Other ratios keep their own size.
     */
    private void scaleIfLarge(){
        int h = sourceBitmap.getHeight();
        int w = sourceBitmap.getWidth();
        int t_h = h;
        int t_w = w;
        if(h * w > 2400000) {
            if ((double) h / w == 1.3333333333333333 || (double) h / w == 0.75) {
                if (h > w) {
                    t_h = 1800;
                    t_w = 1350;
                } else {
                    t_h = 1350;
                    t_w = 1800;
                }
            } else if ((double) h / w == 1.7777777777777777 || (double) h / w == 0.5625) {
                if (h > w) {
                    t_h = 2048;
                    t_w = 1152;
                } else {
                    t_h = 1152;
                    t_w = 2048;
                }
            } else if (h == w) {
                t_h = 1536;
                t_w = 1536;
            } else {
                t_h = h;
                t_w = w;
            }

            // Only one target side is used; the other side is derived from the source ratio, so
            // rounding cannot distort the image.
            if (h > w) {
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) ((double) w * t_h / h), t_h, true);
            } else {
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, t_w, (int) ((double) h * t_w / w), true);
            }
        }
    }

    private PencilSketch processor;

    final void applyFilter(){

        // Does nothing before an image has loaded or while another filter or save is running, so
        // presets just store their settings then.
        if(loadState ==1 && ready){
            ready = false;
            // Child 1 of the flipper is the settings page; it is disabled for the duration of the
            // run.
            flipper.getChildAt(1).setEnabled(false);

            try {
                // Filters a preview-sized copy, not the full source, so each slider release stays
                // fast; full-resolution filtering happens only when saving.
                Bitmap bp = getScaledBitmap();

                Mat source;
                try {
                    source = new Mat(bp.getHeight(), bp.getWidth(), CvType.CV_64FC3);
                } catch (CvException e1) {
                    source = new Mat();
                    System.out.println(e1.toString());
                }
                Utils.bitmapToMat(bp, source);
                displayMode = 1;
                processor = new PencilSketch(source, thickness, contrast, colorMode, filterType, null);
                // The result is written back into the same scaled bitmap, so the preview
                // dimensions stay unchanged.
                Utils.matToBitmap(processor.getResult(), bp);
                // A separate copy is kept so RotateListener can rotate the filtered view without
                // filtering again.
                displayBitmap = Bitmap.createBitmap(bp);
                previewImage.setImageBitmap(bp);
                lastThickness = thickness;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
            // Runs after both success and a caught exception, so a failed run does not leave the
            // settings page disabled.
            ready = true;
            flipper.getChildAt(1).setEnabled(true);
        }
    }

    // Function to launch Camera
    final void launchCamera() {
        // Request code 1 routes the result to the camera branch of onActivityResult. The camera
        // starts only if some app handles image capture and a temp path can be reserved.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            // create the File where the photo should go
            createPhotoFile();
            // createPhotoFile leaves photoFile null when no temp path could be made, and the
            // camera is then not started.
            if (photoFile == null)
                return;
            // The camera writes the full-size photo to this file URI; onActivityResult reads it
            // back from photoFile.
            photoUri = Uri.fromFile(photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * Returns a copy of sourceBitmap that fits half the first flipper page along its longer side,
     * and records scaleFactor. Example: a 1350 by 1800 portrait on a page 1600 high gives t_h =
     * 800 and t_w = 1350*800/1800 = 600. 1800*1350 is more than 800*600, so the image is scaled
     * and scaleFactor becomes 1.5. A source already small enough is copied unscaled with
     * scaleFactor 1.
     */
    final Bitmap getScaledBitmap(){
        Bitmap toDisplay;
        int w, h, t_w, t_h;
        h = sourceBitmap.getHeight();
        w = sourceBitmap.getWidth();
        if (h > w) {
            t_h = flipper.getChildAt(0).getHeight() / 2;
            t_w = (int) ((double) w * t_h / h);
        } else {
            t_w = flipper.getChildAt(0).getWidth() / 2;
            t_h = (int) ((double) h * t_w / w);
        }
        // Downscales only; a source smaller than the target is never enlarged.
        if (h * w > t_h * t_w) {
            if (h > w) {
                toDisplay = Bitmap.createScaledBitmap(sourceBitmap, (int) ((double) w * t_h / h), t_h, true);
            } else {
                toDisplay = Bitmap.createScaledBitmap(sourceBitmap, t_w, (int) ((double) h * t_w / w), true);
            }
            scaleFactor = 1.5;
        } else {
            toDisplay = Bitmap.createBitmap(sourceBitmap);
            scaleFactor = 1;
        }
        return toDisplay;
    }

    /**
     * Uses the typed name if there is one, otherwise a name like JPEG_ followed by date and time
     * from the current clock. The file goes in the app-named folder under the public Pictures
     * directory, with .jpg appended.
     */
    private File getPictureFile() {
        if(fileNameInput.getText().toString().equals("")){
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            fileName = "JPEG_" + timeStamp ;
        }
        else
            fileName = fileNameInput.getText().toString();

        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/" + getResources().getString(R.string.app_name) + "/");

        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdir();

        return new File(mediaStorageDir.getPath() + "/" + fileName + ".jpg");
    }

    /**
     * Writes the filtered full-resolution image when the filtered view is current, otherwise the
     * unfiltered source. It then registers the file with MediaStore so it shows up in gallery
     * apps.
     */
    final void savePicture(){
        try {
            File pictureFile = getPictureFile();
            FileOutputStream fos = new FileOutputStream(pictureFile);
            if (displayMode == 1) {
                // resultBitmap must already have been built for this image; SaveListener does that
                // just before calling here.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            else
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            ContentValues image = new ContentValues();

            image.put(MediaStore.Images.Media.TITLE, fileName);
            image.put(MediaStore.Images.Media.DESCRIPTION, "");
            image.put(MediaStore.Images.Media.DATE_TAKEN,System.currentTimeMillis());
            // The bucket id is the hash of the lowercased folder path; the bucket name is the
            // lowercased folder name.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, pictureFile.getParent().toLowerCase(Locale.US).hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, pictureFile.getParentFile().getName().toLowerCase(Locale.US));
            // The raw file path column links the MediaStore row to the JPEG just written.
            image.put("_data", pictureFile.getAbsolutePath());

            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            // The toast appears only if every step above completed without an IOException.
            Toast toast = Toast.makeText(getApplicationContext(),"Picture saved!",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }catch(IOException e){
            System.out.println(e.toString());
        }
    }

    /**
     * Rotates about the origin; createBitmap with the matrix shifts the result into view, so a 90
     * or 270 degree turn swaps width and height.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Reserves a unique temp path, then deletes the empty file so only the name remains for the
     * camera to write to. photoFile stays null if this fails.
     */
    public void createPhotoFile(){
        photoFile = null;
        try {
            photoFile = createTempFile("picture", ".jpg");
            photoFile.delete();
        } catch (Exception e) {
            // Error occurred
        }
    }

    /**
     * Reads the EXIF orientation of the camera photo in photoFile and rotates sourceBitmap to
     * stand upright. Only on success does it mark an image as loaded and re-enable the upload
     * button; an IOException leaves loadState as it was.
     */
    public void fixOrientation(){
        Bitmap toDisplay = sourceBitmap;
        try {
            ExifInterface exif = new ExifInterface(photoFile.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    toDisplay = rotateBitmap(toDisplay, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    toDisplay = rotateBitmap(toDisplay, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    toDisplay = rotateBitmap(toDisplay, 270);
                    break;
            }

            sourceBitmap = toDisplay;
            loadState = 1;
            uploadButton.setEnabled(true);
        } catch(IOException e){
            System.out.println(e.toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        try {
            // Hides the soft keyboard when a touch ends outside the focused text field, so the
            // rest of the screen can be reached.
            if (getCurrentFocus() instanceof EditText) {
                View w = getCurrentFocus();
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts screen coordinates into the field's parent space. Example: raw x 500,
                // field on screen at 300 with left 20 gives 500 + 20 - 300 = 220, which is
                // compared with the field's left and right.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch(Exception e){}
        // The event is always passed on, whether or not the keyboard was hidden or an exception
        // was swallowed.
        return super.dispatchTouchEvent( event );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Request code 1 comes from launchCamera and code 2 from GalleryPickListener.
        switch(requestCode) {
            case 1:
                if(resultCode == RESULT_OK){
                    // photo.jpg is the saved file from the camera.
                    getContentResolver().notifyChange(Uri.fromFile(photoFile), null);
                    try {
                        sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(photoFile));
                    } catch (IOException e){
                        System.out.println(e.toString());
                        // Leaves the camera branch without loading anything if the photo cannot be
                        // decoded.
                        break;
                    }
                    fixOrientation();
                    // The preview is made before scaleIfLarge, so it comes from the
                    // orientation-corrected bitmap at full size.
                    Bitmap bp = getScaledBitmap();
                    scaleIfLarge();
                    previewImage.setImageBitmap(bp);
                    hasImage = true;
                    displayMode = 0;//go back to displaying the source image
                    // The two turns add up to a full turn, so sourceBitmap ends in the same
                    // orientation and size, held in a new bitmap.
                    sourceBitmap = rotateBitmap(sourceBitmap, 90);
                    sourceBitmap = rotateBitmap(sourceBitmap, 270);
                }

                break;

            case 2:
                if(resultCode == RESULT_OK){
                    Uri selectedImage = imageReturnedIntent.getData();
                    // Do something with the gallery image
                    createPhotoFile();
                    // The stream is opened only to read EXIF data; getBitmap decodes the pixels
                    // from the URI separately. try-with-resources closes the stream.
                    try (InputStream imageStream = getContentResolver().openInputStream(selectedImage)) {
                        sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        ExifInterface exif = new ExifInterface(imageStream);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Bitmap toDisplay = sourceBitmap;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_NORMAL:
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                toDisplay = rotateBitmap(toDisplay, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                toDisplay = rotateBitmap(toDisplay, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                toDisplay = rotateBitmap(toDisplay, 270);
                                break;
                            // Any other orientation value turns a landscape bitmap to portrait
                            // with a -90 degree rotation; a portrait bitmap is left as it is.
                            default:
                                if(toDisplay.getWidth() > toDisplay.getHeight()) {
                                    toDisplay = rotateBitmap(toDisplay, -90);
                                }
                        }
                        sourceBitmap = toDisplay;
                        toDisplay = getScaledBitmap();
                        scaleIfLarge();
                        previewImage.setImageBitmap(toDisplay);
                        // Unlike the camera path, the gallery path sets loadState and the upload
                        // button here instead of in fixOrientation.
                        loadState = 1;
                        hasImage = true;
                        uploadButton.setEnabled(true);
                        displayMode = 0;//go back to displaying the source image
                        sourceBitmap = rotateBitmap(sourceBitmap, 90);
                        sourceBitmap = rotateBitmap(sourceBitmap, 270);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        setContentView(R.layout.activity_fullscreen);
        ready = true;
        colorMode = 0;
        displayMode = 0;
        pageIndex = 0;
        // Starting value before any image has been measured; getScaledBitmap replaces it on each
        // load or rotate.
        scaleFactor = 1.5;
        // Same -1 sentinel that ColorToggleListener restores.
        lastThickness = -1;
        thicknessBar = (SeekBar) findViewById(R.id.kernel_size);
        contrastBar = (SeekBar) findViewById(R.id.contrast);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        filterGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioFilter0 = (RadioButton) findViewById(R.id.radio0);
        radioFilter1 = (RadioButton) findViewById(R.id.radio1);
        radioFilter2 = (RadioButton) findViewById(R.id.radio2);
        colorCheckBox = (CheckBox) findViewById(R.id.checkBox);
        galleryButton = (Button) findViewById(R.id.up_gallery);
        fileNameInput = (EditText) findViewById(R.id.editText);
        filterType = 0;
        hasImage = false;

        rotateButton = (Button) findViewById(R.id.rotate_image);
        pencilPresetButton = (Button) findViewById(R.id.pencil_preset);
        charcoalPresetButton = (Button) findViewById(R.id.charcoal_preset);
        paintingPresetButton = (Button) findViewById(R.id.painting_preset);
        cartoonPresetButton = (Button) findViewById(R.id.cartoon_preset);

        pencilPresetButton.setOnClickListener(new PencilPresetListener(this));
        charcoalPresetButton.setOnClickListener(new CharcoalPresetListener(this));
        paintingPresetButton.setOnClickListener(new PaintingPresetListener(this));
        cartoonPresetButton.setOnClickListener(new CartoonPresetListener(this));

        fileName = "";

        saveButton = (Button) findViewById(R.id.save_pic);

        rotateButton.setOnClickListener(new RotateListener(this));
        galleryButton.setOnClickListener(new GalleryPickListener(this));
        FilterChoiceListener filterListener = new FilterChoiceListener(this);
        // A single listener serves all three radios, because it reads the group's checked id
        // instead of the clicked view.
        radioFilter0.setOnClickListener(filterListener);
        radioFilter1.setOnClickListener(filterListener);
        radioFilter2.setOnClickListener(filterListener);
        saveButton.setOnClickListener(new SaveListener(this));
        colorCheckBox.setOnClickListener(new ColorToggleListener(this));

        // Children 0 and 1 are the first two of the three pages that onTouchEvent steps through.
        flipper.getChildAt(0).setBackgroundColor(Color.BLACK);
        flipper.getChildAt(1).setBackgroundColor(Color.BLACK);
        flipper.setDisplayedChild(pageIndex);
        flipper.setInAnimation(this, R.anim.in_from_right);
        flipper.setOutAnimation(this, R.anim.out_to_left);


        thicknessLabel = (TextView) findViewById(R.id.textView);
        contrastLabel = (TextView) findViewById(R.id.textView2);
        previewImage = (ImageView) findViewById(R.id.imageView);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thickness = 0;
        contrast = 0;
        // Progress is set while the default maximum still applies; both bars are capped at 30 just
        // below.
        thicknessBar.setProgress(thickness);
        contrastBar.setProgress(contrast);
        thicknessLabel.setText("Thickness: " + thickness);
        contrastLabel.setText("Contrast: " + contrast);
        thicknessBar.setMax(30);
        contrastBar.setMax(30);
        thicknessBar.setOnSeekBarChangeListener(new ThicknessSeekListener(this));
        contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));

        uploadButton = (Button) findViewById(R.id.upload);
        uploadButton.setOnClickListener(new CameraCaptureListener(this));
        // No image is loaded yet, so filter, rotate and save are gated until a load sets this to
        // 1.
        loadState = 0;
    }

    /**
     * Treats a horizontal swipe longer than 150 pixels as page navigation: a right swipe goes back
     * and a left swipe goes forward, within pages 0 to 2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                float diff = touchUpX - touchDownX;
                if(Math.abs(diff) > 150){
                    if(diff > 0 && pageIndex != 0){
                        pageIndex--;
                        flipper.setInAnimation(this, R.anim.in_from_left);
                        flipper.setOutAnimation(this, R.anim.out_to_right);
                        flipper.setDisplayedChild(pageIndex);
                    }
                    else if(diff < 0 && pageIndex != 2){
                        pageIndex++;
                        flipper.setInAnimation(this, R.anim.in_from_right);
                        flipper.setOutAnimation(this, R.anim.out_to_left);
                        flipper.setDisplayedChild(pageIndex);
                    }

                    // Page 0 hides the flipper fully and enables both load buttons; pages 1 and 2
                    // disable them. Page 2 dims the preview to 0.35 behind a fully opaque flipper.
                    if(pageIndex == 0){
                        flipper.setAlpha(0);
                        previewImage.setAlpha(1.0f);
                        uploadButton.setEnabled(true);
                        galleryButton.setEnabled(true);
                    }
                    else if(pageIndex == 2){
                        previewImage.setAlpha(0.35f);
                        flipper.setAlpha(1.0f);
                        uploadButton.setEnabled(false);
                        galleryButton.setEnabled(false);
                    }
                    else{
                        flipper.setAlpha(0.7f);
                        previewImage.setAlpha(1.0f);
                        uploadButton.setEnabled(false);
                        galleryButton.setEnabled(false);
                    }
                }

                break;

            default: break;
        }
        // Touch handling always falls through to the default handler, whether or not a page turn
        // happened.
        return super.onTouchEvent(event);
    }
}
