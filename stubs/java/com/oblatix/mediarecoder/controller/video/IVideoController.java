// Stand-in for the camera talk-back recorder's video source type (com.oblatix.mediarecoder).
package com.oblatix.mediarecoder.controller.video;

public interface IVideoController {
}
