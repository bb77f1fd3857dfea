/*
 * Binds DataBean items into banner pages: each holder inflates one item layout, and binding fills
 * its image and ad label. A non-empty URL is loaded through the shared image loader; otherwise the
 * drawable resource is used, which the URL-only DataBean constructor leaves at 0.
 */
package com.didi.bike.cms.ui.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.cms.R;
import com.youth.bannerpuhui.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<DataBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, DataBean data, int position, int size) {
        //图片加载自己实现
        if (!TextUtils.isEmpty(data.img)) {
            AmmoxTechService.getImageLoader()
                    .displayUrlWithError(data.img, 0, holder.image);
        } else {
            // Reached only when the URL is null or empty.
            holder.image.setImageResource(data.imgRes);
        }
        // INVISIBLE keeps the label's space in the layout, so items keep the same size whether or
        // not they are ads.
        holder.adLabel.setVisibility(data.showAd() ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lego_loop_banner_item_view, parent, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    /**
     * Looks up the image and label views once per holder so binding does not search the view tree
     * again.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView adLabel;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.banner_img);
            adLabel = view.findViewById(R.id.banner_ad);
        }
    }
}
