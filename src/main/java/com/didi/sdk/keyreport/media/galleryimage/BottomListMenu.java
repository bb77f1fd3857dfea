/*
 * Shows a full-width popup at the bottom of the anchor's window, with two option rows and a cancel
 * action, inflated from one of two layouts chosen by isDriverLayout. Choosing an option row hides
 * the popup and reports its position to the ListMenuListener. Cancel and taps on the root view go
 * through dismissMenu, which also notifies the OnDismissListener. show and hide act only when the
 * popup's showing state calls for it, and pair it with slide-in or slide-out animations.
 */
package com.didi.sdk.keyreport.media.galleryimage;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

public class BottomListMenu implements OnClickListener{

    private Activity activity;
    private View menuView;
    private View anchorView;
    private ListMenuListener menuListener;
    private PopupWindow popupWindow;
    private OnDismissListener dismissListener;

    private boolean isDriverLayout = false;

    public BottomListMenu(final Activity activity, View anchorView, String[] items,boolean isDriverLayout) {
        this.isDriverLayout = isDriverLayout;
        this.activity = activity;
        this.anchorView = anchorView;
        this.menuView = View.inflate(this.activity, isDriverLayout?R.layout.driver_report_v_bottom_list_menu:R.layout.report_v_bottom_list_menu, null);
        TextView cancelText = (TextView)menuView.findViewById(R.id.cancel_text);
        menuView.findViewById(R.id.select_gallery).setOnClickListener(this);
        menuView.findViewById(R.id.tack_pic).setOnClickListener(this);

        // items[0] labels the tack_pic row and items[1] the select_gallery row, each then made
        // visible. A null or shorter array leaves rows as the layout defines them, and extra
        // entries are ignored. Both rows are clickable either way.
        if(items != null){
            if(items.length>=1){
                ((TextView)menuView.findViewById(R.id.tack_pic)).setText(items[0]);
                menuView.findViewById(R.id.tack_pic).setVisibility(View.VISIBLE);
            }
            if(items.length>=2){
                ((TextView)menuView.findViewById(R.id.select_gallery)).setText(items[1]);
                menuView.findViewById(R.id.select_gallery).setVisibility(View.VISIBLE);
            }
        }

        // Unlike option picks, which only hide, these paths also reach the OnDismissListener.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMenu();
            }
        };
        menuView.findViewById(R.id.root).setOnClickListener(listener);
        cancelText.setOnClickListener(listener);

        popupWindow = createPopupWindow(menuView);
    }

    @SuppressWarnings("deprecation")
	private PopupWindow createPopupWindow(View root) {
        DisplayMetrics metrics = root.getContext().getApplicationContext().getResources().getDisplayMetrics();
        PopupWindow popup = new PopupWindow(root, metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
        
        // The background drawable lets outside touches close the popup. That close is done by the
        // window itself and bypasses hide and dismissMenu, so neither the slide-out nor the
        // OnDismissListener runs.
        popup.setBackgroundDrawable(new BitmapDrawable());  

        popup.setOutsideTouchable(true);
        popup.update();
        return popup;
    }

    public void hide() {
        // Does nothing unless showing, so repeated calls have no effect; the slide-out animations
        // start after dismiss.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            animateOut(null);
        }
    }

    /**
     * The listener, possibly null, is attached only to the footer animation, not to the background
     * one.
     */
    public void animateOut(final Animation.AnimationListener listener) {
        Animation bgOut = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_bg_slide_out);
        Animation footerOut = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_footer_slide_out);
        footerOut.setAnimationListener(listener);
        menuView.findViewById(R.id.bottom).startAnimation(footerOut);
        menuView.findViewById(R.id.root).startAnimation(bgOut);
    }

    public void dismissMenu(){
        hide();
        if(dismissListener != null){
            dismissListener.dismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener){
        this.dismissListener = listener;
    }

    public void setListMenuListener(ListMenuListener listener) {
        this.menuListener = listener;
    }

    public void show() {
        // The guard keeps the popup from being shown twice; it sits at the bottom of the anchor's
        // window with no offset.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            animateIn(null);
        }
    }

    public void animateIn(final Animation.AnimationListener listener) {
        Animation bgIn = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_bg_slide_in);
        Animation footerIn = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_footer_slide_in);
        footerIn.setAnimationListener(listener);
        menuView.findViewById(R.id.bottom).startAnimation(footerIn);
        menuView.findViewById(R.id.root).startAnimation(bgIn);
    }

    /**
     * Clicks from other views are ignored, and the popup is hidden before the listener runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_gallery) {
            hide();
            if (menuListener != null) {
                menuListener.onItemSelected(1);
            }
        } else if (v.getId() == R.id.tack_pic) {
            hide();
            if (menuListener != null) {
                menuListener.onItemSelected(0);
            }
        }
    }

    /**
     * Receives 0 for the tack_pic row and 1 for the select_gallery row.
     */
    public static interface ListMenuListener {
        public void onItemSelected(int position);
    }

    public static interface OnDismissListener {
        public void dismiss();
    }

}
