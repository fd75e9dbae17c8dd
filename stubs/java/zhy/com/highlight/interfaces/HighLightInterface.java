// Stand-in for HighLight's callbacks (zhy.com.highlight.interfaces): layout done, mask tapped, guide removed.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    interface OnLayoutCallback {
        void onLayouted();
    }

    interface OnClickCallback {
        void onClick();
    }

    interface OnRemoveCallback {
        void onRemove();
    }
}
