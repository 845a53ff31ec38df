/* Stand-in for OpenCV's native library libopencv_java.so. FullscreenActivity loads it when its
 * class loads; the OpenCV classes in stubs/ are pure Java, so it holds nothing. */
