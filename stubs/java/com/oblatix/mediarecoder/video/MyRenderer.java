// Stand-in for the camera talk-back recorder's preview renderer (com.oblatix.mediarecoder).
package com.oblatix.mediarecoder.video;

public class MyRenderer {
}
