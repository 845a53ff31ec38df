package org.opencv.a;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.b;

public class a {

    public static Mat a(List mats) {
        Mat mat;
        // A null list is treated like an empty one and yields an empty Mat.
        int count = (mats != null) ? mats.size() : 0;
        if (count > 0) {
            mat = new Mat(count, 1, b.r);
            int TMP_BUFF[] = new int[count * 2];
            for (int i = 0; i < count; i++) {
                long addr = ((Mat) mats.get(i)).a;
                // Each 64-bit native address is split high word first, so 0x100000002 is stored as
                // 1 and 2.
                TMP_BUFF[i * 2 + 0] = (int) (addr >> 32);
                TMP_BUFF[i * 2 + 1] = (int) (addr & 0xffffffffL);
            }
            mat.a(0, 0, TMP_BUFF);
        } else {
            mat = new Mat();
        }
        return mat;
    }

    public static void a(Mat mat, List mats) {
        if (mats == null)
            throw new IllegalArgumentException("mats == null");
        int rows = mat.f();
        // Only a single-column Mat of the packing type is accepted, and the check runs before the
        // list is cleared.
        if (b.r != mat.g() || mat.b() != 1)
            throw new IllegalArgumentException("CvType.CV_32SC2 != m.type() ||  m.cols()!=1\n" + mat);
        mats.clear();
        int TMP_BUFF[] = new int[rows * 2];
        mat.b(0, 0, TMP_BUFF);
        for (int i = 0; i < rows; i++) {
            // Masking the low word stops sign extension, which would turn a low word of -1 into
            // ones across the high 32 bits.
            long addr = (((long)TMP_BUFF[i * 2 + 0]) << 32) | (((long)TMP_BUFF[i * 2 + 1]) & 0xffffffffL);
            mats.add(new Mat(addr));
        }
    }

}
