/*
 * Checks Converters' packing of Mat lists into single-column CV_32SC2 Mats of native addresses.
 * Core.merge and Core.split pass their lists through this packing, so a merge-split round trip
 * must return the original values. The other tests cover a null list, a null output list and a Mat
 * of the wrong type.
 */
package org.opencv.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * No Robolectric runner is needed, since only OpenCV's Java and native code is used.
 */
public class ConvertersTest {
    @BeforeClass
    public static void loadOpenCv() {
        System.loadLibrary("opencv_java");
    }

    /**
     * Builds a one-row CV_32SC1 Mat holding the given values in order.
     */
    private static Mat filled(int... values) {
        Mat m = new Mat(1, values.length, CvType.CV_32SC1);
        m.put(0, 0, values);
        return m;
    }

    @Test
    public void mergeAndSplitPassTheirMatsThroughPackedLists() {
        Mat merged = new Mat();
        // The two one-row Mats become one two-channel Mat and are split back; -1 checks that a
        // negative value survives the round trip.
        Core.merge(Arrays.asList(filled(1, 2), filled(-1, 7)), merged);
        List<Mat> back = new ArrayList<>();
        Core.split(merged, back);
        assertEquals(2, back.size());
        int[] first = new int[2];
        back.get(0).get(0, 0, first);
        assertArrayEquals(new int[] {1, 2}, first);
        int[] second = new int[2];
        back.get(1).get(0, 0, second);
        assertArrayEquals(new int[] {-1, 7}, second);
    }

    @Test
    public void nullListPacksToAnEmptyMat() {
        Mat packed = Converters.vector_Mat_to_Mat(null);
        assertEquals(0, packed.rows());
        assertEquals(0, packed.cols());
    }

    @Test
    public void unpackingIntoNullOrFromAnotherTypeThrows() {
        assertThrows(IllegalArgumentException.class,
                () -> Converters.Mat_to_vector_Mat(Converters.vector_Mat_to_Mat(Arrays.asList(filled(1, 2))), null));
        List<Mat> kept = new ArrayList<>(Arrays.asList(filled(5, 6)));
        // A CV_64FC1 Mat fails the type check before the list is cleared, so kept still holds its
        // one Mat.
        assertThrows(IllegalArgumentException.class, () -> Converters.Mat_to_vector_Mat(new Mat(1, 1, CvType.CV_64FC1), kept));
        assertEquals(1, kept.size());
    }
}
