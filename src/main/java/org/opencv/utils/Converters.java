/*
 * Passes lists of Mat as a column Mat of native addresses: vector_Mat_to_Mat packs each Mat's
 * 64-bit native pointer into a row of two 32-bit ints, and Mat_to_vector_Mat reads such a column
 * back, wrapping each address in a new Mat.
 */
package org.opencv.utils;

import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Converters {

    public static Mat vector_Mat_to_Mat(List<Mat> mats) {
        Mat mat;
        // A null or empty list gives an empty Mat.
        int count = (mats != null) ? mats.size() : 0;
        if (count > 0) {
            mat = new Mat(count, 1, CvType.CV_32SC2);
            int buff[] = new int[count * 2];
            for (int i = 0; i < count; i++) {
                long addr = mats.get(i).nativeObj;
                // High word first, then low word; address 0x100000002 is stored as 1 and 2.
                buff[i * 2 + 0] = (int) (addr >> 32);
                buff[i * 2 + 1] = (int) (addr & 0xffffffffL);
            }
            mat.put(0, 0, buff);
        } else {
            mat = new Mat();
        }
        return mat;
    }

    public static void Mat_to_vector_Mat(Mat mat, List<Mat> mats) {
        if (mats == null)
            throw new IllegalArgumentException("mats == null");
        int rows = mat.rows();
        // Only an N×1 two-int-channel Mat, as built above, is accepted.
        if (CvType.CV_32SC2 != mat.type() || mat.cols() != 1)
            throw new IllegalArgumentException("CvType.CV_32SC2 != m.type() ||  m.cols()!=1\n" + mat);
        mats.clear();
        int buff[] = new int[rows * 2];
        mat.get(0, 0, buff);
        for (int i = 0; i < rows; i++) {
            // The mask keeps a negative low int from sign-filling the high word.
            long addr = (((long)buff[i * 2 + 0]) << 32) | (((long)buff[i * 2 + 1]) & 0xffffffffL);
            mats.add(new Mat(addr));
        }
    }

}
