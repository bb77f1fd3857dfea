/*
 * Shows one image with a close button and an ad label, and picks the image's scale type once both
 * the loaded bitmap's size and the image view's laid-out size are known. bind loads the bitmap
 * through the shared image loader to read its dimensions, and onGlobalLayout records the view's
 * size. Either callback can arrive first, so both call updateScaleType, which waits until all four
 * sizes are nonzero. It then chooses bottom or center fitting and unregisters the layout listener.
 */
package com.didi.bike.cms.ui.alignbottomimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.imageloader.FinishBitmapListener;
import com.didi.bike.cms.R;
import com.didi.bike.cms.ui.banner.DataBean;

public class AlignBottomImgContainer extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private ImageView ivContent,ivClose;
    private int bitmapWidth, bitmapHeight;
    private int viewWidth, viewHeight;

    public AlignBottomImgContainer(@NonNull Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lego_align_bottom_img_layout, this, true);
        ivContent = findViewById(R.id.iv_content);
        ivClose=findViewById(R.id.iv_close);
        // Setting a listener makes the container clickable, so taps on it are consumed here even
        // though the handler does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void updateScaleType() {
        // A zero size means that callback has not yet delivered, so the choice waits for the other
        // one.
        if(viewHeight==0||viewWidth==0||bitmapHeight==0||bitmapWidth==0||ivContent==null){
            return;
        }
        // Compares aspect ratios by cross-multiplying: view 300x400 and bitmap 600x300 give 90000
        // < 240000, so the image scales to 300x150 and sits at the bottom; otherwise it fills the
        // height and is centered.
        if(viewWidth*bitmapHeight<viewHeight*bitmapWidth){//fitEnd
            ivContent.setScaleType(ImageView.ScaleType.FIT_END);
        }else {//fitCenter
            ivContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Once chosen, later layouts no longer recompute the scale type.
        ivContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void removeLayoutListener(){
        ivContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void bind(final DataBean data, OnClickListener onCLickListener, OnClickListener onCloseClickListener) {
        final String imgUrl=data.img;
        final String jumpLink=data.jumpLink;
        AmmoxTechService.getImageLoader().loadUrlBitmap(imgUrl, new FinishBitmapListener() {
            @Override
            public void onBitmapFinished(Bitmap result) {
                // A null bitmap leaves the sizes at zero, so the scale type stays unchanged but
                // the URL is still displayed.
                if(result!=null){
                    bitmapHeight=result.getHeight();
                    bitmapWidth=result.getWidth();
                }
                updateScaleType();
                AmmoxTechService.getImageLoader().displayUrlWithError(imgUrl,0,ivContent);
            }
        });
        // The image is only clickable when there is a jump link; the close button is always wired.
        if(!TextUtils.isEmpty(jumpLink)){
            ivContent.setOnClickListener(onCLickListener);
        }
        ivClose.setOnClickListener(onCloseClickListener);
        findViewById(R.id.ad_tv_label).setVisibility(data.showAd()?VISIBLE:INVISIBLE);
    }

    @Override
    public void onGlobalLayout() {
        if(ivContent!=null){
            viewHeight=ivContent.getHeight();
            viewWidth=ivContent.getWidth();
            updateScaleType();
        }
    }
}
