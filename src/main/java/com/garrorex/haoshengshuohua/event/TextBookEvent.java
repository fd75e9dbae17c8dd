/*
 * Carries a single int position in a public field set by the constructor.
 */
package com.garrorex.haoshengshuohua.event;

public class TextBookEvent {    //播放课程时编辑区域位置

    public int position;

    public TextBookEvent(int position) {
        this.position = position;
    }

}
