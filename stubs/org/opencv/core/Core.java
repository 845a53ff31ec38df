/* Stand-in for OpenCV's Core, with the one-letter members of the app's renamed OpenCV build:
 * split, merge and element-wise arithmetic in pure Java. Results take the first operand's type. */
package org.opencv.core;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleBinaryOperator;

public class Core {
    /** split: as OpenCV, the new channels reach the list packed by address through org.opencv.a.a. */
    public static void a(Mat m, List mv) {
        int channels = m.channels();
        List<Mat> parts = new ArrayList<>();
        for (int ch = 0; ch < channels; ch++) {
            double[] v = new double[m.f() * m.b()];
            for (int k = 0; k < v.length; k++)
                v[k] = m.values()[k * channels + ch];
            Mat part = new Mat();
            part.set(m.f(), m.b(), m.g() & 7, v);
            parts.add(part);
        }
        org.opencv.a.a.a(org.opencv.a.a.a(parts), mv);
        Reference.reachabilityFence(parts);
    }

    /** merge: the given single-channel Mats, reached through their packed addresses. */
    public static void a(List mv, Mat dst) {
        List<Mat> parts = new ArrayList<>();
        org.opencv.a.a.a(org.opencv.a.a.a(mv), parts);
        Mat first = parts.get(0);
        int channels = parts.size();
        double[] v = new double[first.values().length * channels];
        for (int ch = 0; ch < channels; ch++)
            for (int k = 0; k < first.values().length; k++)
                v[k * channels + ch] = parts.get(ch).values()[k];
        dst.set(first.f(), first.b(), (first.g() & 7) | ((channels - 1) << 3), v);
    }

    /** add */
    public static void a(Mat x, Mat y, Mat dst) {
        apply(x, y, null, dst, (p, q) -> p + q);
    }

    /** subtract */
    public static void b(Mat x, Mat y, Mat dst) {
        apply(x, y, null, dst, (p, q) -> p - q);
    }

    /** multiply */
    public static void c(Mat x, Mat y, Mat dst) {
        apply(x, y, null, dst, (p, q) -> p * q);
    }

    /** subtract a scalar */
    public static void a(Mat x, c s, Mat dst) {
        apply(x, null, s, dst, (p, q) -> p - q);
    }

    /** multiply by a scalar */
    public static void b(Mat x, c s, Mat dst) {
        apply(x, null, s, dst, (p, q) -> p * q);
    }

    /** divide by a scalar; x / 0 gives 0 */
    public static void c(Mat x, c s, Mat dst) {
        apply(x, null, s, dst, (p, q) -> q == 0 ? 0 : p / q);
    }

    /** add a scalar */
    public static void d(Mat x, c s, Mat dst) {
        apply(x, null, s, dst, (p, q) -> p + q);
    }

    private static void apply(Mat x, Mat y, c s, Mat dst, DoubleBinaryOperator op) {
        int channels = x.channels();
        double[] v = new double[x.values().length];
        for (int k = 0; k < v.length; k++)
            v[k] = op.applyAsDouble(x.values()[k], y != null ? y.values()[k] : s.val[k % channels]);
        dst.set(x.f(), x.b(), x.g(), v);
    }
}
