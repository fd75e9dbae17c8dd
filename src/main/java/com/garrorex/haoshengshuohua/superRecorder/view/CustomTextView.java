/*
 * Text view that shows square icons on any of its four sides, set from XML attributes when
 * inflated and from resource ids at runtime. The two constructors that take attributes run
 * initAttrs, which reads one edge size and up to four drawables, bounds each to a size-by-size
 * square and installs them with setCompoundDrawables. Each runtime setter reads the current
 * compound drawables back, replaces one side and reinstalls all four, so the other sides and the
 * earlier icon size carry over from call to call.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garrorex.haoshengshuohua.R;

public class CustomTextView extends AppCompatTextView {

    /**
     * Without an attribute set there is nothing to read, so no drawables are installed here.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The styleable holds the size and the four drawable attributes; the array is recycled
            // only after every drawable has been taken from it.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // Icon edge in pixels, used for both width and height; it falls back to 48 px when
            // drawableWidth is not set in XML.
            int size = ta.getDimensionPixelSize(R.styleable.CustomTextView_drawableWidth, 48);
            Drawable drawableBottom = null;
            Drawable drawableLeft = null;
            Drawable drawableRight = null;
            Drawable drawableTop = null;
            // From Lollipop the TypedArray inflates the drawables itself; below that, each one is
            // loaded by resource id through AppCompatResources, which can also inflate vector
            // drawables on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableLeft = ta.getDrawable(R.styleable.CustomTextView_drawableLeft);
                drawableRight = ta.getDrawable(R.styleable.CustomTextView_drawableRight);
                drawableBottom = ta.getDrawable(R.styleable.CustomTextView_drawableBottom);
                drawableTop = ta.getDrawable(R.styleable.CustomTextView_drawableTop);
            } else {
                // A value of -1 marks an absent attribute, so that side stays null.
                int leftRes = ta.getResourceId(R.styleable.CustomTextView_drawableLeft, -1);
                int rightRes = ta.getResourceId(R.styleable.CustomTextView_drawableRight, -1);
                int bottomRes = ta.getResourceId(R.styleable.CustomTextView_drawableBottom, -1);
                int topRes = ta.getResourceId(R.styleable.CustomTextView_drawableTop, -1);
                if (leftRes != -1) {
                    drawableLeft = AppCompatResources.getDrawable(context, leftRes);
                }
                if (rightRes != -1) {
                    drawableRight = AppCompatResources.getDrawable(context, rightRes);
                }
                if (bottomRes != -1) {
                    drawableBottom = AppCompatResources.getDrawable(context, bottomRes);
                }
                if (topRes != -1) {
                    drawableTop = AppCompatResources.getDrawable(context, topRes);
                }
            }
            // Each present drawable is forced into a size-by-size square at the origin, whatever
            // its own aspect ratio; setCompoundDrawables draws with the bounds it is given, so
            // without them the icon would have no usable size.
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, size, size);
            }
            if (drawableRight != null) {
                drawableRight.setBounds(0, 0, size, size);
            }
            if (drawableBottom != null) {
                drawableBottom.setBounds(0, 0, size, size);
            }

            if (drawableTop != null) {
                drawableTop.setBounds(0, 0, size, size);
            }


            // The argument order is left, top, right, bottom, which differs from the order the
            // locals were declared in.
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
            ta.recycle();
        }
    }

    /**
     * 设置左边的图片
     *
     * @param id 图片的id，如果为-1则设为null
     */
    public void setDrawableLeft(int id) {
        // The array comes back as left, top, right, bottom. As in setDrawableTop, the new left
        // drawable keeps the old left size and the other sides keep theirs.
        Drawable[] drawables = getCompoundDrawables();
        // Width of the current left drawable, taken from the right edge of its bounds because
        // bounds start at 0; it stays 0 when there is no left drawable.
        int drawableSize = 0;
        if (drawables[0] != null) {
            drawableSize = drawables[0].getBounds().right;
        }
        // An id of -1 clears the left side instead of loading a resource.
        if (id == -1) {
            drawables[0] = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // If loading throws, the exception is only printed, and drawables[0] still holds
                // the previous left drawable, which is then re-bounded and kept.
                try {
                    drawables[0] = getResources().getDrawable(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                drawables[0] = AppCompatResources.getDrawable(getContext(), id);
            }
        }

        // The old width is reused for both dimensions, so an old 48 by 48 left icon makes the new
        // one 48 by 48 whatever its own size; with no old icon, the new one takes its intrinsic
        // width and height.
        if (drawableSize != 0 && drawables[0] != null) {
            drawables[0].setBounds(0, 0, drawableSize, drawableSize);
        } else if (drawables[0] != null) {
            drawables[0].setBounds(0, 0, drawables[0].getIntrinsicWidth(), drawables[0].getIntrinsicHeight());
        }
        // All four drawables are passed back so the other sides keep their drawables and bounds.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置右边的图片
     *
     * @param id 图片的id，如果为-1则设为null
     */
    public void setDrawableRight(int id) {
        // These are the same steps as in setDrawableLeft, applied to index 2, the right side of
        // the left-top-right-bottom array.
        Drawable[] drawables = getCompoundDrawables();
        int drawableSize = 0;
        if (drawables[2] != null) {
            drawableSize = drawables[2].getBounds().right;
        }
        if (id == -1) {
            drawables[2] = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    drawables[2] = getResources().getDrawable(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                drawables[2] = AppCompatResources.getDrawable(getContext(), id);
            }
        }
        if (drawableSize != 0 && drawables[2] != null) {
            drawables[2].setBounds(0, 0, drawableSize, drawableSize);
        } else if (drawables[2] != null) {
            drawables[2].setBounds(0, 0, drawables[2].getIntrinsicWidth(), drawables[2].getIntrinsicHeight());
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置顶部的图片
     *
     * @param id 图片的id，如果为-1则设为null
     */
    public void setDrawableTop(int id) {
        // Like the other setters, this one keeps the old top size and draws with explicit
        // bounds, leaving the other sides as they are.
        Drawable[] drawables = getCompoundDrawables();
        int drawableSize = 0;
        if (drawables[1] != null) {
            // Only the width is read, so a top icon bounded 48 wide by 30 high makes the new one
            // 48 by 48.
            drawableSize = drawables[1].getBounds().right;
        }
        if (id == -1) {
            drawables[1] = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    drawables[1] = getResources().getDrawable(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                drawables[1] = AppCompatResources.getDrawable(getContext(), id);
            }
        }
        // When there was no top drawable, the new one is given its intrinsic size.
        if (drawableSize != 0 && drawables[1] != null) {
            drawables[1].setBounds(0, 0, drawableSize, drawableSize);
        } else if (drawables[1] != null) {
            drawables[1].setBounds(0, 0, drawables[1].getIntrinsicWidth(), drawables[1].getIntrinsicHeight());
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置底部的图片
     *
     * @param id 图片的id，如果为-1则设为null
     */
    public void setDrawableBottom(int id) {
        // These are the same steps as in the other setters, applied to index 3, the bottom side;
        // an id of -1 removes the bottom icon and leaves the other three.
        Drawable[] drawables = getCompoundDrawables();
        int drawableSize = 0;
        if (drawables[3] != null) {
            drawableSize = drawables[3].getBounds().right;
        }
        if (id == -1) {
            drawables[3] = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    drawables[3] = getResources().getDrawable(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                drawables[3] = AppCompatResources.getDrawable(getContext(), id);
            }
        }
        if (drawableSize != 0 && drawables[3] != null) {
            drawables[3].setBounds(0, 0, drawableSize, drawableSize);
        } else if (drawables[3] != null) {
            drawables[3].setBounds(0, 0, drawables[3].getIntrinsicWidth(), drawables[3].getIntrinsicHeight());
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

}
