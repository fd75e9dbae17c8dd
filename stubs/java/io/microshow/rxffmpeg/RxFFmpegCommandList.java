// Stand-in for RxFFmpeg's RxFFmpegCommandList (io.microshow.rxffmpeg): an ffmpeg argument list that starts
// with "ffmpeg -y" (the output files are made empty beforehand, so they must be overwritten).
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
