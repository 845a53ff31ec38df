/* Stand-in for OpenCV's CvException: what the pure-Java OpenCV stand-in throws. */
package org.opencv.core;

public class CvException extends RuntimeException {
    public CvException(String message) {
        super(message);
    }
}
