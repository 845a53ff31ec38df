/* Stand-in for OpenCV's Mat, with the one-letter members of the app's renamed OpenCV build: a
 * pure-Java matrix whose elements are held as doubles and saturated to the type's depth. */
package org.opencv.core;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Mat {
    /** The matrix behind each address, held weakly so that it can be freed. */
    private static final Map<Long, WeakReference<Data>> HEAP = new HashMap<>();
    private static long next = 0x7f0000000000L;
    private static final String[] DEPTHS = {"8U", "8S", "16U", "16S", "32S", "32F", "64F", "16F"};

    /** Size, type and elements, shared by every Mat made from the same address. */
    private static final class Data {
        int rows, cols, type;
        double[] values;
    }

    /** The address (OpenCV's nativeObj), by which Mat(long) finds this matrix again. */
    public final long a;
    private final Data data;

    public Mat() {
        this(0, 0, 0);
    }

    public Mat(int rows, int cols, int type) {
        data = new Data();
        set(rows, cols, type, new double[rows * cols * ((type >> 3) + 1)]);
        synchronized (HEAP) {
            HEAP.values().removeIf(ref -> ref.get() == null);
            a = next += 64;
            HEAP.put(a, new WeakReference<>(data));
        }
    }

    public Mat(long addr) {
        WeakReference<Data> ref;
        synchronized (HEAP) {
            ref = HEAP.get(addr);
        }
        data = ref == null ? null : ref.get();
        if (data == null)
            throw new CvException("no Mat at 0x" + Long.toHexString(addr));
        a = addr;
    }

    /** rows */
    public int f() {
        return data.rows;
    }

    /** cols */
    public int b() {
        return data.cols;
    }

    /** type */
    public int g() {
        return data.type;
    }

    /** height */
    public int h() {
        return data.rows;
    }

    /** width */
    public int i() {
        return data.cols;
    }

    public int channels() {
        return (data.type >> 3) + 1;
    }

    /** The elements, channels interleaved, row by row. */
    public double[] values() {
        return data.values;
    }

    /** Makes this matrix rows x cols of the given type holding the values, saturated. */
    public void set(int rows, int cols, int type, double[] values) {
        int depth = type & 7;
        for (int k = 0; k < values.length; k++) {
            if (depth == 0)
                values[k] = Math.min(255, Math.max(0, Math.rint(values[k])));
            else if (depth == 4)
                values[k] = Math.min(Integer.MAX_VALUE, Math.max(Integer.MIN_VALUE, Math.rint(values[k])));
        }
        data.rows = rows;
        data.cols = cols;
        data.type = type;
        data.values = values;
    }

    /** convertTo: the depth of rtype, the same channels. */
    public void a(Mat dst, int rtype) {
        dst.set(data.rows, data.cols, (rtype & 7) | (data.type & ~7), data.values.clone());
    }

    /** ones: the first channel of every element is 1. */
    public static Mat a(int rows, int cols, int type) {
        Mat m = new Mat(rows, cols, type);
        for (int k = 0; k < m.data.values.length; k += m.channels())
            m.data.values[k] = 1;
        return m;
    }

    /** put */
    public void a(int row, int col, int[] values) {
        int start = (row * data.cols + col) * channels();
        for (int k = 0; k < values.length; k++)
            data.values[start + k] = values[k];
    }

    /** get */
    public void b(int row, int col, int[] values) {
        int start = (row * data.cols + col) * channels();
        for (int k = 0; k < values.length && start + k < data.values.length; k++)
            values[k] = (int) data.values[start + k];
    }

    @Override
    public String toString() {
        return "Mat [ " + data.rows + "*" + data.cols + "*CV_" + DEPTHS[data.type & 7] + "C" + channels()
                + ", addr=0x" + Long.toHexString(a) + " ]";
    }
}
