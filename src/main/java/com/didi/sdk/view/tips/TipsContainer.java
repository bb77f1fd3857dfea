package com.didi.sdk.view.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;

/**
 * The container of the Tips
 */

public class TipsContainer extends FrameLayout {
    /**
     * This listener is told when the container is added to or removed from the activity.
     */
    private OnActivityListener activityListener;
    private ITips currentTips;
    /**
     * The count is static and shared by every container in the process, so one container's
     * clearAll resets it for all.
     */
    private static int tipCount;
    private Activity activity;
    private boolean attached = false;
    private OnTipClearListener clearListener;

    /**
     * The attached flag makes repeat calls do nothing. The container is added over the activity
     * content at full size.
     */
    private void attachToActivity() {
        if (attached) {
            return;
        }

        attached = true;
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (activityListener != null) {
            activityListener.onAttached();
        }
    }
    /**
     * Resets tipCount without detaching this container.
     *
     * @see #detachFromActivity()
     * @see #clearAll()
     */
    @Deprecated
    private void clearCurrentTips() {
        // This dismisses only the latest tips. Removing the views and zeroing the count leaves the
        // container attached.
        if (currentTips != null) {
            currentTips.dismiss();
        }

        removeAllViews();
        tipCount = 0;

    }

    private void init(Activity activity) {
        this.activity = activity;
        // The background is transparent so the full-size overlay does not hide the activity
        // beneath it.
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 暴露这个变量给客户端使用
     *
     * @return boolean
     */
    public static boolean hasActiveTips() {
        // Any nonzero count, including a negative one, counts as active.
        return tipCount != 0;
    }

    public static void decrementTipCount() {
        // Nothing here stops the count from going below zero.
        tipCount--;
    }

    /**
     * Creates a container for the tips shown in the given activity.
     *
     * @param activity the activity the container is added to
     */
    public TipsContainer(@NonNull Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * 客户端需要控制TipsContainer的显示和隐藏的时候使用
     */
    public TipsContainer(@NonNull Activity activity, OnActivityListener listener) {
        super(activity);
        //determine whether to add or detach from current Window
        this.activityListener = listener;
        init(activity);
    }

    @Override
    public void addView(View child) {
        // ViewGroup routes this through addView(child, -1), so the parent guard below still
        // applies.
        super.addView(child);
    }

    /**
     * Clears all the Tips attached to the Activity
     *
     * @see #detachFromActivity()
     * @see #clearCurrentTips()
     */
    public void clearAll() {
        // The order is: views removed, container detached, listener told, then the shared count
        // reset.
        removeAllViews();
        detachFromActivity();
        if (clearListener != null) {
            clearListener.onDismiss();
        }
        tipCount = 0;
    }

    /**
     * @see #detachFromActivity()
     */
    public void dismissTips () {
        // This dismisses only the most recently shown tips, since earlier ones are not kept.
        if (currentTips != null) {
            currentTips.dismiss();
        }
    }

    public void detachFromActivity() {
        if (!attached) {
            return;
        }

        // The flag is cleared before the parent check, so a container without a ViewGroup parent
        // is marked detached without onDetached being called.
        attached = false;
        ViewParent parent = getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
                if (activityListener != null) {
                    activityListener.onDetached();
                }
            }
        }
    }

    /**
     * Aligns Tips with its anchor, but no offset will be added
     *
     * @param tipsView real View to show
     * @param anchor   the view to attach
     * @param vp       the vertical position of the Tips related to the anchor
     * @param hp       the horizontal position of the Tips related to the anchor
     */

    public void showTips(@NonNull TipsView tipsView, @NonNull final View anchor,
                         @Position.VerticalPosition int vp, @Position.HorizontalPosition int hp) {
        showTipsWithOffset(tipsView, anchor, vp, hp, 0, 0);
    }

    public void showTipsWithOffset(@NonNull TipsView tipsView, @NonNull final View anchor,
                                   @Position.VerticalPosition int vp, @Position.HorizontalPosition
                                           int hp, int voffset, int hoffset) {
        showTipsWithLayout(tipsView, anchor, vp, hp, voffset, hoffset, false);
    }

    /**
     * @param tipsView     real view to show
     * @param anchor       the view to attach
     * @param vp           the vertical position of the Tips related to the anchor
     * @param hp           the horizontal position of the Tips related to the anchor
     * @param voffset      vertical offset
     * @param hoffset      horizontal offset
     * @param shouldAlignRight passed on to the tips as its right-alignment flag
     */

    public void showTipsWithLayout(@NonNull TipsView tipsView, @NonNull final View anchor,
                                      @Position.VerticalPosition int vp,
                                      @Position.HorizontalPosition int hp,
                                      int voffset, int hoffset, boolean shouldAlignRight) {

        // @NonNull is not enforced at runtime, so null arguments return without attaching or
        // counting.
        if (tipsView == null || anchor == null) {
            return;
        }

        attachToActivity();

        // Each call replaces currentTips without dismissing the previous one, and adds one to the
        // shared count.
        currentTips = new TipsWithoutLine(activity, this);
        currentTips.attach(anchor, tipsView);
        // Line length 0 is passed because this variant has no line.
        currentTips.show(vp, hp, 0, voffset, hoffset, shouldAlignRight);
        tipCount++;
    }


    /**
     * Add a tips with a line
     *
     * @param tipsView     real view to show
     * @param anchor       the view to attach
     * @param vp           vertical position,see {@link Position.VerticalPosition}
     * @param hp           horizontal position,see {@link Position.HorizontalPosition}
     * @param lineLength   line lengh
     */

    public void showTipsWithLine(@NonNull TipsView tipsView, @NonNull final View anchor,
                                    @Position.VerticalPosition int vp,
                                    @Position.HorizontalPosition int hp, int lineLength) {
        showTipsWithLineText(tipsView, anchor, vp, hp, lineLength, 0, 0, 0, "");
    }

    /**
    *@param voffset  offset vertically
     *@param hoffset offset horizontally
    *
    **/
    public void showTipsWithLineOffset(@NonNull TipsView tipsView, @NonNull final View anchor,
                                       @Position.VerticalPosition int position,
                                       @Position.HorizontalPosition int center, int lenth,
                                       int voffset, int hoffset) {
        // position, center and lenth are passed on as the vertical position, horizontal position
        // and line length.
        showTipsWithLineText(tipsView, anchor, position, center, lenth, voffset, hoffset, 0, "");
    }

    /**
     * 自定义Tips界面，根据anchor的位置显示
     *
     * @param tipsView   real view to show
     * @param anchor     the view to attach
     * @param vp         vertical position,see {@link Position.VerticalPosition}
     * @param hp         horizontal position,see {@link Position.HorizontalPosition}
     * @param lineLength line length
     * @param voffset    vertical offset
     * @param hoffset    horizontal offset
     * @param delayMs    1000L表示一秒
     */

    public void showTipsWithLineText(@NonNull TipsView tipsView, @NonNull final View anchor,
                                               @Position.VerticalPosition int vp,
                                               @Position.HorizontalPosition int hp,
                                               int lineLength, int voffset, int hoffset,
                                               long delayMs, String text) {



        if (tipsView == null || anchor == null) {
            return;
        }

        attachToActivity();

        // A TipsWithLine is needed here because delay and text are set on it through a cast after
        // attach.
        currentTips = new TipsWithLine(activity, this);
        currentTips.attach(anchor, tipsView);
        ((TipsWithLine) currentTips).setDelayAndText(delayMs, text);
        currentTips.show(vp, hp, lineLength, voffset, hoffset, false);
        tipCount++;
    }


    public void showTipsWithLineDelay(@NonNull TipsView tipsView, @NonNull final View anchor,
                                         @Position.VerticalPosition int vp,
                                         @Position.HorizontalPosition int hp,
                                         final int lineLength, long delayMs, String text) {
        showTipsWithLineText(tipsView, anchor, vp, hp, lineLength, 0, 0, delayMs, text);
    }

    /**
     * 当Container被移除/隐藏的时候， Tips关闭时所调用的 回调
     */
    public interface OnTipClearListener {
        void onDismiss();
    }

    /**
     * Callbacks for when this {@link TipsContainer} is added to or removed from the
     * {@link android.app.Activity}
     */
    public interface OnActivityListener {
        /**
         * Attach this {@link TipsContainer}
         */
        void onAttached();

        /**
         * Remove or detach this {@link TipsContainer}
         */
        void onDetached();
    }

    public void setOnClearListener(OnTipClearListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void addView(View child, int index) {
        // A child that already has a parent is ignored rather than added, since ViewGroup would
        // throw for it.
        if (child.getParent() != null) {
            return;
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, int width) {
        // The same guard applies to the overload taking two ints.
        if (child.getParent() != null) {
            return;
        }

        super.addView(child, index, width);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams layoutParams) {
        // The same guard applies here.
        if (child.getParent() != null) {
            return;
        }

        super.addView(child, layoutParams);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams layoutParams) {
        // The same guard applies to the index and layout-params overload.
        if (child.getParent() != null) {
            return;
        }

        super.addView(child, index, layoutParams);
    }
}
