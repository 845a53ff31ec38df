/* Stand-in for OpenCV's Scalar under the name the app's renamed OpenCV build gives it. */
package org.opencv.core;

public class c {
    /** One value a channel; c(v) is (v, 0, 0, 0), as in OpenCV. */
    final double[] val;

    public c(double v0) {
        val = new double[] {v0, 0, 0, 0};
    }
}
