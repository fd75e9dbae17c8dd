// Stand-in for the camera talk-back recorder's audio settings (com.oblatix.mediarecoder): echo cancelling on/off.
package com.oblatix.mediarecoder.configuration;

public class AudioConfiguration {
    public boolean aec;

    public static AudioConfiguration createDefault() {
        return new AudioConfiguration();
    }
}
