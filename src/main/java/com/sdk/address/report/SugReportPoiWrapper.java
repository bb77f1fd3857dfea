package com.sdk.address.report;

import android.app.Activity;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.apolloparameter.MoreInfo;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.ui.MoreInfoActivity;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Opens the reporting SDK's details page for a place report from the picker: a place that is
 * missing (add new), wrong, or another problem, at the picker's target place.
 */
public class SugReportPoiWrapper {
    public static final int REQUEST_CODE_REPORT = 11150;

    public static void openReportPage(Activity activity, AddressParam param, ReportEntry.DetailPageType type,
                                      ReportEntry.ExtraPoiParams poi) {
        ItemShowInfo showInfo = new ItemShowInfo();
        showInfo.report_type = type == ReportEntry.DetailPageType.TYPE_ADD_NEW ? "50000"
                : type == ReportEntry.DetailPageType.TYPE_REPORT_ERROR ? "51000" : "19000";
        showInfo.report_title = activity.getString(type == ReportEntry.DetailPageType.TYPE_ADD_NEW
                ? R.string.poi_one_address_add_address : R.string.poi_one_address_address_wrong);
        showInfo.hint_text = showInfo.report_title;
        RpcPoiBaseInfo target = param == null ? null : param.targetAddress;
        MapParameter place = new MapParameter(String.valueOf(param == null ? 0 : param.productid), "2");
        if (poi != null) {
            place.address = poi.address;
            place.addressAmend = poi.addressAmend;
            place.poiid = poi.poiId;
            if (poi.location != null) {
                place.latitude = String.valueOf(poi.location.latitude);
                place.longitude = String.valueOf(poi.location.longitude);
            }
        } else if (target != null) {
            place.address = target.displayname;
            place.latitude = String.valueOf(target.lat);
            place.longitude = String.valueOf(target.lng);
        }
        MoreInfo moreInfo = new MoreInfo();
        MoreInfo.Detail detail = moreInfo.new Detail();
        detail.title = showInfo.report_title;
        detail.button_desc = activity.getString(R.string.report_submit);
        moreInfo.detail = detail;
        MoreInfoActivity.startForResult(activity, new ReportItem(showInfo, place), moreInfo, "2", "", "",
                REQUEST_CODE_REPORT);
    }
}
