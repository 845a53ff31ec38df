/* Stand-in for OpenCV's Android Utils, whose native half only the Android build of OpenCV has:
 * copies between a Bitmap and a Mat in Java. */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    /** Makes the Mat a CV_8UC4 RGBA copy of the bitmap. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] v = new byte[pixels.length * 4];
        for (int k = 0; k < pixels.length; k++) {
            v[4 * k] = (byte) (pixels[k] >> 16);
            v[4 * k + 1] = (byte) (pixels[k] >> 8);
            v[4 * k + 2] = (byte) pixels[k];
            v[4 * k + 3] = (byte) (pixels[k] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, v);
    }

    /** Writes an 8-bit Mat of 1, 3 or 4 channels and of the bitmap's size into the bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight(), channels = mat.channels();
        if (mat.rows() != h || mat.cols() != w || mat.depth() != CvType.CV_8U || channels == 2 || channels > 4)
            throw new CvException("matToBitmap: " + mat + " does not fit a " + w + "x" + h + " bitmap");
        byte[] v = new byte[w * h * channels];
        mat.get(0, 0, v);
        int[] pixels = new int[w * h];
        for (int k = 0; k < pixels.length; k++) {
            int p = k * channels;
            int r = v[p] & 255, g = channels == 1 ? r : v[p + 1] & 255, b = channels == 1 ? r : v[p + 2] & 255;
            int alpha = channels == 4 ? v[p + 3] & 255 : 255;
            pixels[k] = alpha << 24 | r << 16 | g << 8 | b;
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
