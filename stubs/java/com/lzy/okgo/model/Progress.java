// Stand-in for OkGo's Progress (com.lzy.okgo.model): bytes done of an upload or download.
package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Speed and status are not kept, unlike OkGo's Progress.
 */
public class Progress implements Serializable {
    public String tag;
    public String url;
    public String filePath;
    public float fraction;
    public long currentSize;
    public long totalSize = -1;

    void update(long current, long total) {
        currentSize = current;
        totalSize = total;
        fraction = total > 0 ? current * 1f / total : 0;
    }

    public static Progress of(String url, long current, long total) {
        Progress p = new Progress();
        p.url = url;
        p.update(current, total);
        return p;
    }
}
