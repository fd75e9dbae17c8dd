// Stand-in for SwitchView (ch.ielse.view): a drawn on/off switch. A tap asks the listener to turn it on
// or off (the listener then calls toggleSwitch); without a listener the tap switches it directly.
package ch.ielse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // app:isOpened, the library's attribute for the starting state
        int isOpened = context.getResources().getIdentifier("isOpened", "attr", context.getPackageName());
        if (attrs != null && isOpened != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{isOpened});
            mOpened = a.getBoolean(0, false);
            a.recycle();
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    toggleSwitch(!mOpened);
                } else if (mOpened) {
                    mListener.toggleToOff(SwitchView.this);
                } else {
                    mListener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    /**
     * Sets the new state at once and only redraws, without the sliding animation the library's
     * toggleSwitch plays.
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft(), top = getPaddingTop(), r = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mOpened ? 0xFF4EBB7F : 0xFFE3E3E3);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = mOpened ? left + w - r : left + r;
        canvas.drawCircle(cx, top + r, r * 0.85f, mPaint);
    }
}
