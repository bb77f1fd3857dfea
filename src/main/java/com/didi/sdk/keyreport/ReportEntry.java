package com.didi.sdk.keyreport;

import com.didi.common.map.model.LatLng;

/**
 * The reporting SDK's entry types: which details page a report opens on, the place it is about,
 * and the host's callback when the report dialog closes.
 */
public class ReportEntry {

    public enum DetailPageType {
        TYPE_ADD_NEW, TYPE_REPORT_ERROR, TYPE_OTHERS
    }

    /** The place a report is about, as the host knows it. */
    public static class ExtraPoiParams {
        public String address;
        public String addressAmend;
        public String poiId;
        public LatLng location;
    }

    public interface DialogCallback {
        void onDismiss();
    }
}
