// Stand-in for the Hummer SDK's built-in Image component: shows an app drawable by name or an image URL (Glide).
package com.didi.hummer.component.imageview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummer.render.utility.YogaResUtils;

public class Image extends HMBase<ImageView> {
    private int gifRepeatCount;

    public Image(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected ImageView createViewInstance(Context context) {
        return new ImageView(context);
    }

    public void setSrc(String src) {
        if (src == null || src.length() == 0) {
            getView().setImageDrawable(null);
        } else if (src.startsWith("http://") || src.startsWith("https://") || src.startsWith("file://")) {
            Glide.with(getContext()).load(src).into(getView());
        } else {
            int id = YogaResUtils.a(src, "drawable", null);
            if (id != 0) {
                getView().setImageResource(id);
            }
        }
    }

    public void setGifSrc(String src) {
        setSrc(src);
    }

    public void setGifRepeatCount(int count) {
        gifRepeatCount = count;
    }

    public int getGifRepeatCount() {
        return gifRepeatCount;
    }

    public void load(String src) {
        setSrc(src);
    }
}
