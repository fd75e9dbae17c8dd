// Stand-in for the camera talk-back recorder's encoded-audio receiver (com.oblatix.mediarecoder).
package com.oblatix.mediarecoder.controller.audio;

public interface OnAudioEncodeListener {
}
