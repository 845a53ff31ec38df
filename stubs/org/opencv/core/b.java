/* Stand-in for OpenCV's CvType under the name the app's renamed OpenCV build gives it: the type
 * codes the app uses. A type is depth + ((channels - 1) << 3); depth 0 is 8-bit unsigned, 4 is
 * 32-bit signed and 6 is double. */
package org.opencv.core;

public class b {
    /** CV_8UC1 */
    public static final int a = 0;
    /** CV_8UC3 */
    public static final int c = 16;
    /** CV_32SC2 */
    public static final int r = 12;
    /** CV_64FC1 */
    public static final int y = 6;
    /** CV_64FC3 */
    public static final int A = 22;
}
