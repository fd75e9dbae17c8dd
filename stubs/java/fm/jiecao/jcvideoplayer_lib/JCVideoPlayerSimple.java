// Stand-in for the app's own build of jiecao's JCVideoPlayerSimple: the served 5.5.4 one has no
// cover image and no setIntoType. Here it is the standard player (cover in thumbImageView) that
// keeps the entry type it is given; android-libs leaves the served class out.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerSimple extends JCVideoPlayerStandard {
    public int intoType;

    public JCVideoPlayerSimple(Context context) {
        super(context);
    }

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntoType(int intoType) {
        this.intoType = intoType;
    }
}
