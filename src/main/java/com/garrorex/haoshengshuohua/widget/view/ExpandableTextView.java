/*
 * A vertical LinearLayout that holds a content TextView and a toggle TextView, and clamps the
 * content to MAX_COLLAPSED_LINES when it runs longer. setText raises mRelayout. The next onMeasure
 * then measures the text at full length and, only if it exceeds three lines, clamps it while
 * collapsed and shows the toggle. onClick flips mCollapsed and the line limit without recounting
 * lines. The content view is looked up or created by findViews, which runs after inflation or
 * directly in the code-only constructor.
 */
package com.garrorex.haoshengshuohua.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

/**
 * A text that shows its first lines and a "展开"/"收起" toggle when it is longer. Its content is
 * the child TextView with the id of {@link #contentId()} (made here when the layout has none); the
 * toggle is added after it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isExpanded);
    }

    /**
     * Text of this many lines or fewer never shows the toggle.
     */
    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private TextView mButton;
    /**
     * Survives setText, so new text set on an expanded view stays expanded.
     */
    private boolean mCollapsed = true;
    /**
     * Set by setText and cleared by the first onMeasure that handles it. Lines are therefore
     * counted once per text change rather than on every layout pass.
     */
    private boolean mRelayout;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        findViews();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No findViews here, because children from XML exist only after inflation; onFinishInflate
        // handles that case.
        setOrientation(VERTICAL);
    }

    protected int contentId() {
        return R.id.id_expand_textview;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        mTv = findViewById(contentId());
        // When the layout has no child with contentId, a TextView is created and inserted first,
        // so the toggle added below sits after it.
        if (mTv == null) {
            mTv = new TextView(getContext());
            mTv.setId(contentId());
            addView(mTv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The toggle always goes last and starts hidden. Only onMeasure reveals it.
        mButton = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        addView(mButton, lp);
        mButton.setText("展开");
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mButton.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        mButton.setText(mCollapsed ? "展开" : "收起");
        // Expanded means no line limit. The toggle stays visible in both states because mRelayout
        // is not raised here.
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        if (mListener != null) {
            mListener.onExpandStateChanged(!mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A plain pass when no new text is pending. While the view is GONE, mRelayout stays set
        // until it is shown and measured.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        mButton.setVisibility(GONE);
        // Measured unclamped first so getLineCount gives the real length. For example, five lines
        // gives 5, which is over the limit of 3.
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Three lines or fewer: the toggle stays GONE and the full text shows.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mButton.setVisibility(VISIBLE);
        // Measured again because the clamp and the now-visible toggle change this layout's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        mTv.setText(text);
        requestLayout();
    }

    /** Aligns the text. */
    @Override
    public void setGravity(int gravity) {
        // mTv is null until findViews has run, so until then the gravity goes to the layout
        // itself. Afterwards it only aligns the content text.
        if (mTv == null) {
            super.setGravity(gravity);
        } else {
            mTv.setGravity(gravity);
        }
    }

    /** The visibility of the toggle: VISIBLE when the text is longer than the collapsed lines. */
    public int getTextVisibility() {
        return mButton.getVisibility();
    }
}
