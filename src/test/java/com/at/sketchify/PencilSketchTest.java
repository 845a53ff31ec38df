/*
 * Checks PencilSketch on a small synthetic picture: a light grey field with a dark square is
 * turned into a Mat, sketched with chosen settings, then read back one pixel at a time. The tests
 * vary the third constructor argument (contrast), the fifth (filter) and the last (a supplied
 * paper Mat), and expect the strokes to appear only along the square's edge. grey() reads the red
 * channel, which equals the grey level for a single-channel result, since matToBitmap copies one
 * channel into red, green and blue.
 */
package com.at.sketchify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PencilSketchTest {
    @BeforeClass
    public static void loadOpenCv() {
        // Mat and Core calls need the native library, so it is loaded once before any test in the
        // class runs.
        System.loadLibrary("opencv_java");
    }

    /** A light grey 20x20 field with a dark square from (6, 6) to (13, 13), as a Mat the way the app makes it. */
    private static Mat picture() {
        Bitmap bp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bp.eraseColor(Color.rgb(200, 200, 200));
        for (int y = 6; y < 14; y++)
            for (int x = 6; x < 14; x++)
                bp.setPixel(x, y, Color.rgb(40, 40, 40));
        // bitmapToMat recreates the Mat as a 20x20 CV_8UC4 RGBA copy, so the declared type here
        // does not survive into the sketch.
        Mat source = new Mat(20, 20, CvType.CV_64FC3);
        Utils.bitmapToMat(bp, source);
        return source;
    }

    private static int grey(Mat result, int x, int y) {
        Bitmap bp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // matToBitmap throws unless the result is 20x20, 8-bit and has 1, 3 or 4 channels, so
        // every result checked here must keep the picture's size.
        Utils.matToBitmap(result, bp);
        return Color.red(bp.getPixel(x, y));
    }

    @Test
    public void darkShapeGivesDarkStrokesAtItsEdgeOnWhitePaper() {
        Mat sketch = new PencilSketch(picture(), 3, 0, 0, 0, null).getResult();
        // Pixel (6, 10) lies on the square's left edge and carries a stroke, while (5, 10) just
        // outside and (10, 10) inside are flat areas and stay white paper.
        assertEquals(95, grey(sketch, 6, 10));
        assertEquals(255, grey(sketch, 0, 0));
        assertEquals(255, grey(sketch, 5, 10));
        assertEquals(255, grey(sketch, 10, 10));
    }

    @Test
    public void blendFiltersWriteColourBackIntoTheSourceAndFilterZeroGivesGrey() {
        // Filters 1 and 2 must hand back the very source Mat as CV_8UC3, while filter 0 returns a
        // separate single-channel grey Mat.
        for (int filter = 1; filter <= 2; filter++) {
            Mat source = picture();
            Mat result = new PencilSketch(source, 3, 0, 0, filter, null).getResult();
            assertSame(source, result);
            assertEquals(CvType.CV_8UC3, result.type());
        }
        Mat source = picture();
        Mat result = new PencilSketch(source, 3, 0, 0, 0, null).getResult();
        assertTrue(result != source);
        assertEquals(CvType.CV_8UC1, result.type());
    }

    @Test
    public void higherContrastDarkensTheStrokes() {
        int soft = grey(new PencilSketch(picture(), 3, 0, 0, 0, null).getResult(), 6, 10);
        // The same edge pixel is sketched with contrast 0 and contrast 1, and the stronger setting
        // must give a lower grey value while the corner stays white.
        Mat hard = new PencilSketch(picture(), 3, 1, 0, 0, null).getResult();
        assertTrue(grey(hard, 6, 10) + " < " + soft, grey(hard, 6, 10) < soft);
        assertEquals(255, grey(hard, 0, 0));
    }

    @Test
    public void suppliedPaperIsUsedInsteadOfADerivedOne() {
        // A paper of 255 everywhere replaces the derived one, and the result then keeps the
        // picture's own levels: 200 in the corner and 40 inside the square.
        Mat paper = Mat.ones(20, 20, CvType.CV_64FC1);
        Core.multiply(paper, new Scalar(255), paper);
        Mat sketch = new PencilSketch(picture(), 3, 0, 0, 0, paper).getResult();
        assertEquals(200, grey(sketch, 0, 0));
        assertEquals(40, grey(sketch, 10, 10));
    }
}
