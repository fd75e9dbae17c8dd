// Stand-in for the camera talk-back recorder's audio source type (com.oblatix.mediarecoder).
package com.oblatix.mediarecoder.controller.audio;

public interface IAudioController {
}
