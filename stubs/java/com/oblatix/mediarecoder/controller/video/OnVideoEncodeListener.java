// Stand-in for the camera talk-back recorder's encoded-video receiver (com.oblatix.mediarecoder).
package com.oblatix.mediarecoder.controller.video;

public interface OnVideoEncodeListener {
}
