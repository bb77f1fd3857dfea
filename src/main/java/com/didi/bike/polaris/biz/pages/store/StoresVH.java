/*
 * Binds one store row of a list. It fills the image, name, location, business hours and a row of
 * service tags. A tap records a click event and opens the store detail screen, with the item
 * passed as a serializable argument. Views are looked up once in the constructor and reused on
 * every bind. After the tag row is filled, a one-shot layout listener removes tags that don't fit,
 * so the visible tags are a leading run of the list.
 */
package com.didi.bike.polaris.biz.pages.store;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import com.didi.bike.config.NavigationConfig;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.network.bean.StoreListResp;
import com.didi.bike.polaris.biz.service.ImageService;
import com.didi.bike.polaris.biz.util.BikeTraceUtils;
import com.didi.bike.polaris.biz.util.ContextHelper;
import com.didi.bike.recyclerview.AutoInflateViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoresVH extends AutoInflateViewHolder {
    private Context context;
    private ImageView storeImageView;
    private TextView titleTv;
    private TextView locationTv;
    private TextView openTimeTv;
    private LinearLayout tagsContainer;

    public StoresVH(@NonNull ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        context = itemView.getContext();
        storeImageView = itemView.findViewById(R.id.store_major_iv);
        titleTv = itemView.findViewById(R.id.store_title_tv);
        locationTv = itemView.findViewById(R.id.store_location_tv);
        openTimeTv = itemView.findViewById(R.id.store_open_time_tv);
        tagsContainer = itemView.findViewById(R.id.store_tags_view_container);
    }

    /**
     * The click is logged first and navigation follows; if no NavController is found for the
     * view's activity, the event is still logged but nothing opens.
     */
    private void navigateToDetail(StoreListResp.StoreItem bikeStoreCenterSvc, View view) {
        traceClick(5);
        Bundle arguments = new Bundle();
        // The whole item goes under key_store_info, which requires StoreItem to be Serializable
        // for putSerializable to accept it.
        arguments.putSerializable("key_store_info", bikeStoreCenterSvc);
        NavController navController = NavigationConfig.findNavController(ContextHelper.getActivity(view));
        if (navController != null) {
            navController.navigate(R.id.fragmentStoreDetail, arguments);
        }
    }

    /**
     * Sends the psc_shop_page_ck event with the pressed control's number under "button"; the row
     * tap passes 5.
     */
    private void traceClick(int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("button", i);
        BikeTraceUtils.trace("psc_shop_page_ck", params);
    }

    public void bind(StoreListResp.StoreItem storeItem) {
        // Items for which isShop returns true are not bound; the method returns before setting a
        // listener, image or text.
        if (storeItem.isShop()) {
            return;
        }
        itemView.setOnClickListener(v -> {
            navigateToDetail(storeItem, v);
        });
        ImageService.INSTANCE.load(storeItem.getShopMajorImg(), R.drawable.plr_default_store, storeImageView);
        titleTv.setText(storeItem.getShopName());
        locationTv.setText(storeItem.getLocationInfo().getPoiName());
        openTimeTv.setText(context.getString(R.string.plr_store_details_business_hours_format, storeItem.getBusinessTime()));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Clearing first matters because holders are reused; without it, tags from an earlier bind
        // would pile up.
        tagsContainer.removeAllViews();
        List<StoreListResp.ServiceTag> tags = storeItem.getServiceTags();
        for (StoreListResp.ServiceTag tag : tags) {
            String tagName = tag.getServiceTagName();
            // Tags whose name is null or empty get no view.
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }
            TextView tagView = (TextView) inflater.inflate(R.layout.plr_store_tag_view_ly, tagsContainer, false);
            tagView.setText(tagName);
            tagsContainer.addView(tagView);
        }
        // Once laid out, drop the first ellipsized tag and every tag after it.
        tagsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Unregistering at once makes the trim run only on the first layout pass after
                // this bind.
                tagsContainer.removeOnLayoutChangeListener(this);
                int firstEllipsizeIndex = -1, count = tagsContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    TextView tv = (TextView) tagsContainer.getChildAt(i);
                    // Only the last line's ellipsis count is read, so a tag counts as cut off when
                    // its final line ends in an ellipsis. For example, with tags A, B, C and D and
                    // C ellipsized, firstEllipsizeIndex is 2, and removeViews(2, 2) drops C and D.
                    int ec = tv.getLayout().getEllipsisCount(tv.getLineCount() - 1);
                    if (ec > 0) {
                        firstEllipsizeIndex = i;
                        break;
                    }
                }
                if (firstEllipsizeIndex != -1) {
                    tagsContainer.removeViews(firstEllipsizeIndex, count - firstEllipsizeIndex);
                }
            }
        });
    }
}
