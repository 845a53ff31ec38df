/* Stand-in for OpenCV's Android Utils: copies between a Bitmap and a Mat in pure Java. */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.Mat;

public class Utils {
    /** Makes the Mat a CV_8UC4 RGBA copy of the bitmap. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        double[] v = new double[pixels.length * 4];
        for (int k = 0; k < pixels.length; k++) {
            v[4 * k] = (pixels[k] >> 16) & 255;
            v[4 * k + 1] = (pixels[k] >> 8) & 255;
            v[4 * k + 2] = pixels[k] & 255;
            v[4 * k + 3] = pixels[k] >>> 24;
        }
        mat.set(h, w, 24, v);
    }

    /** Writes an 8-bit Mat of 1, 3 or 4 channels and of the bitmap's size into the bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight(), channels = mat.channels();
        if (mat.f() != h || mat.b() != w || (mat.g() & 7) != 0 || channels == 2 || channels > 4)
            throw new CvException("matToBitmap: " + mat + " does not fit a " + w + "x" + h + " bitmap");
        double[] v = mat.values();
        int[] pixels = new int[w * h];
        for (int k = 0; k < pixels.length; k++) {
            int p = k * channels;
            int r = (int) v[p], g = channels == 1 ? r : (int) v[p + 1], b = channels == 1 ? r : (int) v[p + 2];
            int alpha = channels == 4 ? (int) v[p + 3] : 255;
            pixels[k] = alpha << 24 | r << 16 | g << 8 | b;
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
