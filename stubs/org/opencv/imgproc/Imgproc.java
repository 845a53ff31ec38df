/* Stand-in for OpenCV's Imgproc, with the one-letter members of the app's renamed OpenCV build:
 * the colour conversions and the erode and dilate that the sketch filter uses, in pure Java. */
package org.opencv.imgproc;

import org.opencv.core.Mat;

public class Imgproc {
    /** cvtColor: 83 is RGB to YUV (3 or 4 channels in), 85 YUV to RGB; 3 channels out. */
    public static void a(Mat src, Mat dst, int code) {
        int channels = src.channels();
        double[] s = src.values();
        double[] v = new double[s.length / channels * 3];
        for (int k = 0; k < v.length; k += 3) {
            int p = k / 3 * channels;
            if (code == 83) {
                double y = 0.299 * s[p] + 0.587 * s[p + 1] + 0.114 * s[p + 2];
                v[k] = y;
                v[k + 1] = 0.492 * (s[p + 2] - y) + 128;
                v[k + 2] = 0.877 * (s[p] - y) + 128;
            } else {
                v[k] = s[p] + 1.140 * (s[p + 2] - 128);
                v[k + 1] = s[p] - 0.395 * (s[p + 1] - 128) - 0.581 * (s[p + 2] - 128);
                v[k + 2] = s[p] + 2.032 * (s[p + 1] - 128);
            }
        }
        dst.set(src.f(), src.b(), (src.g() & 7) | (2 << 3), v);
    }

    /** erode */
    public static void a(Mat src, Mat dst, Mat kernel) {
        morph(src, dst, kernel, -1);
    }

    /** dilate */
    public static void b(Mat src, Mat dst, Mat kernel) {
        morph(src, dst, kernel, 1);
    }

    /**
     * The minimum (sign -1) or maximum (sign 1) over the kernel's non-zero cells, anchored at its
     * centre; an empty kernel is a 3x3 window. Cells outside the image are left out.
     */
    private static void morph(Mat src, Mat dst, Mat kernel, int sign) {
        boolean empty = kernel.f() * kernel.b() == 0;
        int kRows = empty ? 3 : kernel.f(), kCols = empty ? 3 : kernel.b();
        int rows = src.f(), cols = src.b(), channels = src.channels();
        double[] s = src.values();
        double[] v = new double[s.length];
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < cols; x++)
                for (int ch = 0; ch < channels; ch++) {
                    double best = -sign * Double.MAX_VALUE;
                    for (int ky = 0; ky < kRows; ky++)
                        for (int kx = 0; kx < kCols; kx++) {
                            int yy = y + ky - kRows / 2, xx = x + kx - kCols / 2;
                            if (yy < 0 || yy >= rows || xx < 0 || xx >= cols
                                    || !empty && kernel.values()[(ky * kCols + kx) * kernel.channels()] == 0)
                                continue;
                            double value = s[(yy * cols + xx) * channels + ch];
                            if (sign * value > sign * best)
                                best = value;
                        }
                    v[(y * cols + x) * channels + ch] = best;
                }
        dst.set(rows, cols, src.g(), v);
    }
}
