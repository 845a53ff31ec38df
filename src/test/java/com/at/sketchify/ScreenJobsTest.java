/*
 * Drives FullscreenActivity through its screen actions under Robolectric: loading a photo from a
 * camera app or the gallery, EXIF turning, presets, filter and colour controls, sliders, rotating,
 * saving, swiping between the flipper's pages and hiding the keyboard. Each test starts from a
 * freshly built activity. A camera load runs registerCameraApp, then takePhoto, which clicks the
 * button, writes a JPEG where the started intent asks for it and delivers RESULT_OK. The
 * DecodingMedia shadow makes MediaStore decode those written files, so pixel colours and sizes can
 * be checked.
 */
package com.at.sketchify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow applies to every test in the class, so any MediaStore.Images.Media.getBitmap call by
 * the activity goes through DecodingMedia.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenJobsTest.DecodingMedia.class)
public class ScreenJobsTest {
    /** Decodes the URI's stream, as the platform does, where Robolectric gives a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // The stream is closed by try-with-resources; BitmapFactory.decodeStream returns null
            // for data it cannot decode.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private FullscreenActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start, resume and making it visible, so views
        // and listeners exist before each test.
        activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
    }

    /** A white w x h picture whose top-left quarter is red, written as a JPEG with an EXIF orientation. */
    private static void writePhoto(File file, int w, int h, int orientation) throws IOException {
        Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bp.eraseColor(Color.WHITE);
        // Only the top-left quarter is red, so for 400x300 that is x < 200 and y < 150; where it
        // ends up shows how the picture was turned.
        for (int y = 0; y < h / 2; y++)
            for (int x = 0; x < w / 2; x++)
                bp.setPixel(x, y, Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Orientation 0 writes no EXIF tag at all.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
    }

    private static boolean red(Bitmap bp, int x, int y) {
        int p = bp.getPixel(x, y);
        // The loose thresholds let JPEG compression noise still count as red.
        return Color.red(p) > 200 && Color.green(p) < 80;
    }

    private void registerCameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Without this entry no activity resolves ACTION_IMAGE_CAPTURE, and the camera button
        // starts nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Touches the camera button; the camera app writes a w x h photo and returns it. */
    private void takePhoto(int w, int h, int orientation) throws IOException {
        activity.findViewById(R.id.upload).performClick();
        // The camera request must be started for a result with request code 1.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written at the path of the intent's EXTRA_OUTPUT URI before the result
        // arrives, and the result carries no data intent, so the activity must read the picture
        // from the location it chose.
        writePhoto(new File(output.getPath()), w, h, orientation);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    private void loadPhoto() throws IOException {
        registerCameraApp();
        takePhoto(400, 300, 0);
    }

    private Bitmap preview() {
        BitmapDrawable shown = (BitmapDrawable) activity.previewImage.getDrawable();
        return shown == null ? null : shown.getBitmap();
    }

    @Test
    public void cameraPhotoLoadsWithAPreviewHalfThePage() throws IOException {
        loadPhoto();
        assertEquals(1, activity.loadState);
        assertEquals(400, activity.sourceBitmap.getWidth());
        // A landscape photo's preview must be half the first page's width; scaleFactor is expected
        // to be 1.5.
        assertEquals(activity.flipper.getChildAt(0).getWidth() / 2, preview().getWidth());
        assertEquals(1.5, activity.scaleFactor, 0);
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifOrientation() throws IOException {
        registerCameraApp();
        // Orientation 6 turns the picture clockwise: 400x300 becomes 300x400 with new x = 299 - y
        // and new y = x, so the red quarter moves to x 150..299, y 0..199 and (225, 100) is red.
        takePhoto(400, 300, 6);
        assertEquals(300, activity.sourceBitmap.getWidth());
        assertTrue(red(activity.sourceBitmap, 225, 100));
        // Orientation 3 turns it half-way round, moving red to x >= 200, y >= 150: (300, 225) is
        // red and the old corner point (100, 75) is not.
        takePhoto(400, 300, 3);
        assertEquals(400, activity.sourceBitmap.getWidth());
        assertTrue(red(activity.sourceBitmap, 300, 225));
        assertFalse(red(activity.sourceBitmap, 100, 75));
        // Orientation 8 turns it anticlockwise with new x = y and new y = 399 - x, so red covers x
        // < 150, y > 199: (75, 300) is red and (225, 300) is not.
        takePhoto(400, 300, 8);
        assertTrue(red(activity.sourceBitmap, 75, 300));
        assertFalse(red(activity.sourceBitmap, 225, 300));
    }

    @Test
    public void cameraStartsOnlyWithACameraAppAndAPlaceForThePhoto() throws IOException {
        // With no camera app registered, the click must start nothing and leave the upload button
        // enabled.
        activity.findViewById(R.id.upload).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.uploadButton.isEnabled());
        registerCameraApp();
        // A plain file where the temp folder should be: no temp photo file can be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".temp").createNewFile());
        // Even with a camera app present, the blocked temp folder must stop the camera from
        // starting.
        activity.findViewById(R.id.upload).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void pickFromGallery(int resultCode) throws IOException {
        // The gallery button must start an ACTION_PICK on external images; a 300x400 portrait is
        // then returned as a file URI in the result data.
        activity.findViewById(R.id.up_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        writePhoto(picked, 300, 400, 0);
        shadowOf(activity).receiveResult(pick, resultCode, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void galleryPickLoadsAndShowsThePicture() throws IOException {
        pickFromGallery(Activity.RESULT_OK);
        assertEquals(1, activity.loadState);
        // For a portrait picture the preview is sized by height, half the page's height, and red
        // at (75, 100) shows it was not turned.
        assertEquals(400, activity.sourceBitmap.getHeight());
        assertTrue(red(activity.sourceBitmap, 75, 100));
        assertEquals(activity.flipper.getChildAt(0).getHeight() / 2, preview().getHeight());
    }

    @Test
    public void cancelledGalleryPickLoadsNothing() throws IOException {
        // A cancelled pick leaves loadState at 0 and shows no preview.
        pickFromGallery(Activity.RESULT_CANCELED);
        assertEquals(0, activity.loadState);
        assertNull(preview());
    }

    @Test
    public void presetsSetTheirValuesAndFilterThePreview() throws IOException {
        loadPhoto();
        // button, colour mode, filter, thickness slider, contrast
        int[][] presets = {{R.id.pencil_preset, 0, 0, 7, 3}, {R.id.charcoal_preset, 0, 0, 0, 30},
                {R.id.painting_preset, 1, 1, 12, 0}, {R.id.cartoon_preset, 0, 2, 8, 4}};
        for (int[] preset : presets) {
            Bitmap before = preview();
            activity.findViewById(preset[0]).performClick();
            assertEquals(preset[1], activity.colorMode);
            assertEquals(preset[1] == 1 ? "White" : "Black", activity.colorCheckBox.getText().toString());
            assertEquals(preset[2], activity.filterType);
            assertEquals(preset[2] == 0, activity.radioFilter0.isChecked());
            assertEquals(preset[3], activity.thicknessBar.getProgress());
            // The stored thickness is the slider value divided by 1.5 and truncated: 7 gives 4, 12
            // gives 8, 8 gives 5, 0 gives 0.
            assertEquals((int) (preset[3] / 1.5), activity.thickness);
            assertEquals("Thickness: " + preset[3], activity.thicknessLabel.getText().toString());
            assertEquals(preset[4], activity.contrast);
            assertEquals("Contrast: " + preset[4], activity.contrastLabel.getText().toString());
            assertEquals(1, activity.displayMode);
            // Each preset must replace the preview with a new bitmap equal to displayBitmap, with
            // displayMode at 1.
            assertTrue(preview() != before && preview().sameAs(activity.displayBitmap));
        }
    }

    @Test
    public void presetBeforeAPictureChangesSettingsOnly() {
        // Before any picture, a preset still sets thickness (7 / 1.5 = 4) and the contrast label,
        // but displayMode stays 0 and no preview appears.
        activity.findViewById(R.id.pencil_preset).performClick();
        assertEquals(4, activity.thickness);
        assertEquals("Contrast: 3", activity.contrastLabel.getText().toString());
        assertEquals(0, activity.displayMode);
        assertNull(preview());
    }

    @Test
    public void filterButtonsAndColourToggle() throws IOException {
        loadPhoto();
        activity.radioFilter2.performClick();
        assertEquals(2, activity.filterType);
        assertEquals(1, activity.displayMode);
        activity.radioFilter0.performClick();
        assertEquals(0, activity.filterType);
        Bitmap grey = preview();
        // Switching to White must disable filter 0, select filter 1 and redraw the preview;
        // switching back re-enables filter 0.
        activity.colorCheckBox.performClick();
        assertEquals("White", activity.colorCheckBox.getText().toString());
        assertEquals(1, activity.colorMode);
        assertFalse(activity.radioFilter0.isEnabled());
        assertTrue(activity.radioFilter1.isChecked());
        assertEquals(1, activity.filterType);
        assertTrue(preview() != grey);
        activity.colorCheckBox.performClick();
        assertEquals("Black", activity.colorCheckBox.getText().toString());
        assertEquals(0, activity.colorMode);
        assertTrue(activity.radioFilter0.isEnabled());
    }

    @Test
    public void slidersStoreTheirValuesOnRelease() throws IOException {
        loadPhoto();
        // setProgress updates the label at once, but the value is stored only in
        // onStopTrackingTouch, which is called here through the shadow's listener because no touch
        // happens.
        activity.thicknessBar.setProgress(7);
        assertEquals("Thickness: 7", activity.thicknessLabel.getText().toString());
        shadowOf(activity.thicknessBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.thicknessBar);
        assertEquals(4, activity.thickness);
        activity.contrastBar.setProgress(5);
        assertEquals("Contrast: 5", activity.contrastLabel.getText().toString());
        SeekBar.OnSeekBarChangeListener contrast = shadowOf(activity.contrastBar).getOnSeekBarChangeListener();
        contrast.onStopTrackingTouch(activity.contrastBar);
        // Contrast is stored as the slider value, unscaled, and releasing the slider leaves
        // displayMode at 1.
        assertEquals(5, activity.contrast);
        assertEquals(1, activity.displayMode);
    }

    @Test
    public void rotateTurnsThePictureAndTheFilteredPreview() throws IOException {
        // Rotating with no picture loaded must leave sourceBitmap null.
        activity.findViewById(R.id.rotate_image).performClick();
        assertNull(activity.sourceBitmap);
        loadPhoto();
        // One rotation turns 400x300 clockwise into 300x400, with red at (225, 100) as for EXIF
        // orientation 6, and the preview becomes taller than wide.
        activity.findViewById(R.id.rotate_image).performClick();
        assertEquals(300, activity.sourceBitmap.getWidth());
        assertTrue(red(activity.sourceBitmap, 225, 100));
        assertTrue(preview().getHeight() > preview().getWidth());
        activity.findViewById(R.id.pencil_preset).performClick();
        Bitmap filtered = preview();
        // Rotating again after a preset swaps the filtered preview's width and height, and two
        // turns bring the source back to 400 wide.
        activity.findViewById(R.id.rotate_image).performClick();
        assertEquals(filtered.getHeight(), preview().getWidth());
        assertEquals(filtered.getWidth(), preview().getHeight());
        assertEquals(400, activity.sourceBitmap.getWidth());
    }

    @Test
    public void saveWritesTheFullSizePicture() throws IOException {
        // The public Pictures folder is created first so the save has a parent to write into.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        loadPhoto();
        activity.findViewById(R.id.pencil_preset).performClick();
        activity.fileNameInput.setText("mine");
        activity.findViewById(R.id.save_pic).performClick();
        // The typed name is saved as Sketchify/mine.jpg under Pictures.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sketchify/mine.jpg");
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The saved file has the full source width of 400, not the preview's size.
        assertEquals(400, written.getWidth());
        int p = written.getPixel(100, 75);
        // (100, 75) lies in the red quarter, so near-equal red and green show the sketch was
        // saved, not the original photo.
        assertTrue(Math.abs(Color.red(p) - Color.green(p)) < 10);
        // A save clears the name field, records one content-resolver insert and shows a toast.
        assertEquals("", activity.fileNameInput.getText().toString());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals("Picture saved!", ShadowToast.getTextOfLatestToast());
        // Saving with an empty name must produce exactly one generated name of JPEG_, eight
        // digits, _, six digits and .jpg.
        activity.findViewById(R.id.save_pic).performClick();
        String[] names = saved.getParentFile().list((dir, name) -> name.matches("JPEG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(1, names.length);
    }

    private void swipe(float fromX, float toX) {
        // A swipe is a down and an up at height 450; moving from x 300 to 100 goes to the next
        // page, and from 100 to 300 to the previous one.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 450, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 450, 0));
    }

    private void assertPage(int page, float flipperAlpha, float previewAlpha, boolean buttons) {
        assertEquals(page, activity.flipper.getDisplayedChild());
        assertEquals(flipperAlpha, activity.flipper.getAlpha(), 0);
        assertEquals(previewAlpha, activity.previewImage.getAlpha(), 0);
        assertEquals(buttons, activity.uploadButton.isEnabled());
        assertEquals(buttons, activity.findViewById(R.id.up_gallery).isEnabled());
    }

    @Test
    public void swipesMoveBetweenThePages() {
        swipe(300, 100);
        // Page 1 shows the flipper at 0.7 alpha over a full preview, with both load buttons
        // disabled.
        assertPage(1, 0.7f, 1f, false);
        swipe(300, 100);
        assertPage(2, 1f, 0.35f, false);
        // A 100-pixel swipe on the last page leaves it on page 2.
        swipe(300, 200);
        assertPage(2, 1f, 0.35f, false);
        swipe(100, 300);
        assertPage(1, 0.7f, 1f, false);
        swipe(100, 300);
        // Back on page 0 the flipper is fully transparent and the load buttons work again.
        assertPage(0, 0f, 1f, true);
    }

    @Test
    public void tapOutsideTheNameFieldHidesTheKeyboard() {
        swipe(300, 100);
        swipe(300, 100);
        // Idling the main looper lets pending main-thread work run before the name field is
        // focused and measured.
        shadowOf(Looper.getMainLooper()).idle();
        activity.fileNameInput.requestFocus();
        // The shadow's current focus is set by hand so the activity sees the field as focused.
        shadowOf(activity).setCurrentFocus(activity.fileNameInput);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.fileNameInput, 0);
        int[] at = new int[2];
        activity.fileNameInput.getLocationOnScreen(at);
        float insideX = at[0] + activity.fileNameInput.getWidth() / 2f, insideY = at[1] + activity.fileNameInput.getHeight() / 2f;
        // An ACTION_UP inside the field keeps the keyboard shown, while one 40 pixels above it
        // must hide the keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, insideX, insideY, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, insideX, at[1] - 40, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
