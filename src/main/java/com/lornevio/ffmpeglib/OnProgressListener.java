/*
 * Callback interface with one method that tells its implementer that work finished.
 */
package com.lornevio.ffmpeglib;

public interface OnProgressListener {
    void onFinish();
}
