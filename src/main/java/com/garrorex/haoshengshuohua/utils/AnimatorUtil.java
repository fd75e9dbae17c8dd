/*
 * Loops a back-and-forth horizontal slide on one view until stopped. freeFall moves the view from
 * 0 to mDistance with acceleration, and its end listener calls upThrow, which moves it back with
 * deceleration and then calls freeFall again; mStopped breaks the chain. playAnimator stores the
 * view and queues the first freeFall 80 ms later through a posted Runnable. Both AnimatorSets are
 * built on first use and reused; stopLoading cancels them, removes their listeners and nulls them,
 * so the next start builds new ones. playAnimator must run before any other method, because they
 * all use the stored view.
 */
package com.garrorex.haoshengshuohua.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

//各种的动画
public class AnimatorUtil {

    /**
     * Slide length in pixels, applied to translationX by both legs.
     */
    private static float mDistance = 30;//执行的距离
    private static final int ANIMATION_DURATION = 500;//执行的时间
    /**
     * Passed to both interpolators; a value above 1 makes the easing stronger than the default of
     * 1.
     */
    private static final float FACTOR = 1.2f;//减慢系数

    View view;
    //向上运动的动画
    AnimatorSet mUpAnimatorSet;

    //自由下落的动画
    AnimatorSet mDownAnimatorSet;
    /**
     * Checked by both end listeners before they start the other leg; stopLoading sets it and the
     * start Runnable clears it.
     */
    private boolean mStopped = false;
    /**
     * Runs on the view's message queue, clears the stop flag so the legs chain again, and begins
     * with freeFall.
     */
    private Runnable mFreeFallRunnable = new Runnable() {
        @Override
        public void run() {
            ViewHelper.setTranslationY(view, 0);
            mStopped = false;
            freeFall();
        }
    };


    /**
     * 开始动画
     *
     * @param view
     */
    public void playAnimator(View view) {
        this.view = view;
        startLoading(80);
    }

    /**
     * Returns at once while either leg is running, so repeated calls do not stack loops; otherwise
     * any queued start is removed first, so only one start is ever pending.
     */
    private void startLoading(long delay) {
        //如果当前动画在运行，则不作处理
        if ((mDownAnimatorSet != null && mDownAnimatorSet.isRunning())
                || (mUpAnimatorSet != null && mUpAnimatorSet.isRunning())) {
            return;
        }
        view.removeCallbacks(mFreeFallRunnable);
        if (delay > 0) {
            view.postDelayed(mFreeFallRunnable, delay);
        } else {
            view.post(mFreeFallRunnable);
        }
    }

    /**
     * 停止动画
     */
    public void stopLoading() {
        // Set before cancelling, so an end callback delivered during cancel does not chain the
        // other leg.
        mStopped = true;
        if (mUpAnimatorSet != null) {
            if (mUpAnimatorSet.isRunning()) {
                mUpAnimatorSet.cancel();
            }
            // Removing the listeners and nulling the field leaves no stale set that could restart
            // the loop; the next upThrow builds a new one.
            mUpAnimatorSet.removeAllListeners();
            for (Animator animator : mUpAnimatorSet.getChildAnimations()) {
                animator.removeAllListeners();
            }
            mUpAnimatorSet = null;
        }
        if (mDownAnimatorSet != null) {
            if (mDownAnimatorSet.isRunning()) {
                mDownAnimatorSet.cancel();
            }
            mDownAnimatorSet.removeAllListeners();
            for (Animator animator : mDownAnimatorSet.getChildAnimations()) {
                animator.removeAllListeners();
            }
            mDownAnimatorSet = null;
        }
        // Also removes a start still waiting from startLoading.
        view.removeCallbacks(mFreeFallRunnable);
    }

    /**
     * 向上抛
     */
    public void upThrow() {
        if (mUpAnimatorSet == null) {
            // Runs from mDistance back to 0, reversing freeFall; for example 30 to 0 over 500 ms,
            // fast at first and slowing down.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationX", mDistance, 0f);

            mUpAnimatorSet = new AnimatorSet();
            mUpAnimatorSet.play(anim1);
            mUpAnimatorSet.setDuration(ANIMATION_DURATION);
            mUpAnimatorSet.setInterpolator(new DecelerateInterpolator(FACTOR));
            mUpAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!mStopped) {
                        freeFall();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        // Starting the reused set replays it from mDistance.
        mUpAnimatorSet.start();
    }

    /**
     * 自由下落
     */
    public void freeFall() {
        if (mDownAnimatorSet == null) {
            // Runs from 0 to 30 over 500 ms, slow at first and then faster.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationX", 0f, mDistance);

            mDownAnimatorSet = new AnimatorSet();
            mDownAnimatorSet.play(anim1);
            mDownAnimatorSet.setDuration(ANIMATION_DURATION);
            mDownAnimatorSet.setInterpolator(new AccelerateInterpolator(FACTOR));
            mDownAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!mStopped) {
                        upThrow();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        mDownAnimatorSet.start();
    }

}
