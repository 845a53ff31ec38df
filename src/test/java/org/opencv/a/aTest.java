package org.opencv.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.opencv.core.Mat;
import org.opencv.core.b;

public class aTest {
    private static Mat filled(int... values) {
        Mat m = new Mat(1, values.length / 2, b.r);
        m.a(0, 0, values);
        return m;
    }

    @Test
    public void packedAndUnpackedListGivesMatsWithTheOriginalsValues() {
        List<Mat> mats = Arrays.asList(filled(1, 2, 3, 4), filled(-1, 7));
        Mat packed = a.a(mats);
        assertEquals(b.r, packed.g());
        assertEquals(2, packed.f());
        List<Mat> back = new ArrayList<>();
        a.a(packed, back);
        assertEquals(2, back.size());
        int[] first = new int[4];
        back.get(0).b(0, 0, first);
        assertArrayEquals(new int[] {1, 2, 3, 4}, first);
        int[] second = new int[2];
        back.get(1).b(0, 0, second);
        assertArrayEquals(new int[] {-1, 7}, second);
    }

    @Test
    public void nullListPacksToAnEmptyMat() {
        Mat packed = a.a(null);
        assertEquals(0, packed.f());
        assertEquals(0, packed.b());
    }

    @Test
    public void unpackingIntoNullOrFromAnotherTypeThrows() {
        assertThrows(IllegalArgumentException.class, () -> a.a(a.a(Arrays.asList(filled(1, 2))), null));
        List<Mat> kept = new ArrayList<>(Arrays.asList(filled(5, 6)));
        assertThrows(IllegalArgumentException.class, () -> a.a(new Mat(1, 1, b.y), kept));
        assertEquals(1, kept.size());
    }
}
