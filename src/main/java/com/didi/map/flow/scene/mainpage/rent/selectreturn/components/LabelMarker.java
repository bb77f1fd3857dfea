/*
 * Renders a text label plus a small anchor image as one map marker. Settings come through the
 * setters or the chaining with* methods. show() inflates a left- or right-facing layout and fills
 * it with text shaped by LabelMarkerTextRules, the text colour and the anchor bitmap. It then
 * draws the view into a bitmap and adds that as a marker whose anchor point falls on the anchor
 * image. hide() removes the marker, and refresh() removes and rebuilds it, so settings changed
 * after show() reach the map only through refresh().
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.common.map.MapView;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.R;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didi.sdk.view.StrokeTextView;

public class LabelMarker {

    //region Attributes

    public static final int DIRECTION_LEFT = 1;
    /**
     * setDirection accepts only these two values; left selects the left layout and mirrors the
     * horizontal anchor.
     */
    public static final int DIRECTION_RIGHT = 2;

    //endregion

    //region Private Members

    private Marker marker;
    private MapView mapView;

    private String text;
    private int textColor;
    private int direction;
    private BitmapDescriptor anchorIcon;
    /**
     * Stays null until setPosition receives a non-null value; a null argument never clears it.
     */
    private LatLng position;

    //endregion

    //region Private Methods

    public LabelMarker(MapView mapView) {
        this.mapView = mapView;

        Context context = mapView.getContext();

        // Defaults are empty text, the label colour and anchor drawable from resources, and the
        // right-facing layout.
        this.text = "";
        this.textColor = context.getResources().getColor(R.color.label_marker_text);
        this.direction = DIRECTION_RIGHT;
        this.anchorIcon = BitmapDescriptorFactory.fromResource(context, R.drawable.label_marker_anchor);
    }

    private void createMarker() {
        int layoutId = isLeftDirection() ? R.layout.label_marker_left : R.layout.label_marker_right;
        View layoutView = LayoutInflater.from(mapView.getContext()).inflate(layoutId, null);

        StrokeTextView textView = layoutView.findViewById(R.id.label_marker_text);
        ImageView anchorView = layoutView.findViewById(R.id.label_marker_anchor);

        // One-element out-parameter that formatText fills with the line count; it starts at 0.
        int[] lines = new int[1];
        textView.setText(LabelMarkerTextRules.formatText(text, lines));
        textView.setGravity(lines[0] > 1 ? Gravity.LEFT : Gravity.CENTER);
        textView.setTextColor(textColor);

        Bitmap anchorBitmap = anchorIcon.getBitmap();
        anchorView.setImageBitmap(anchorBitmap);

        // Vertical centre of the first text line, taken as half of text size plus stroke. Example:
        // text size 36px and stroke 4px give 20; a 24px-high anchor bitmap has half-height 12, so
        // marginTop is 8 and the image centres on that line. anchorWidth is likewise a half size,
        // the image's horizontal centre.
        float anchorCenterY = (textView.getTextSize() + textView.getStrokeWidth()) / 2.0f;
        float anchorWidth = anchorBitmap.getWidth() / 2.0f;
        float anchorHeight = anchorBitmap.getHeight() / 2.0f;

        int marginTop = (int) (anchorCenterY - anchorHeight);
        ViewGroup.MarginLayoutParams anchorParams = (ViewGroup.MarginLayoutParams) anchorView.getLayoutParams();
        anchorParams.setMargins(anchorParams.leftMargin, marginTop, anchorParams.rightMargin, 0);
        anchorView.setLayoutParams(anchorParams);

        Bitmap labelBitmap = captureViewBitmap(layoutView);
        // If the view cannot be drawn, no marker is added and show() has no effect.
        if (labelBitmap == null) {
            return;
        }

        float edgeGap = MapUtil.dpToPx(mapView.getContext(), 1.0f);
        // Anchor ratios are fractions of the label bitmap. Example: half anchor width 12 on a
        // 200px-wide label gives u = 0.06, or 0.94 for the left layout; marginTop 8, a 1dp gap of
        // 3px and label height 62 give v = (12 + 8 + 3) / 62 ≈ 0.37.
        float anchorU = anchorWidth * 1.0f / labelBitmap.getWidth();
        float anchorV = (anchorHeight + marginTop + edgeGap) * 1.0f / labelBitmap.getHeight();
        if (isLeftDirection()) {
            anchorU = 1.0f - anchorU;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setPosition(position).setIcon(BitmapDescriptorFactory.fromBitmap(labelBitmap));
        markerOptions.setAnchor(anchorU, anchorV);
        markerOptions.setZIndex(ZIndexUtil.getZIndex(6));

        marker = mapView.getMap().addMarkerToDefault(markerOptions);
        marker.showInfoWindow();
    }

    /**
     * Measures the detached view with unspecified specs so it takes its natural size, lays it out
     * at the origin and returns its drawing cache, or null for a null view.
     */
    private static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }

        view.setDrawingCacheEnabled(true);
        // The inflated root has no parent, so it gets wrap-content layout params before measuring.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    private boolean isLeftDirection() {
        return direction == DIRECTION_LEFT;
    }

    /**
     * Clearing the field makes a second hide() a no-op.
     */
    private void removeFromMap() {
        if (marker != null) {
            mapView.getMap().removeElement2(marker);
            marker = null;
        }
    }

    //endregion

    //region Public Methods

    public LabelMarker withAnchorIcon(BitmapDescriptor anchorIcon) {
        setAnchorIcon(anchorIcon);
        return this;
    }

    public LabelMarker withDirection(int direction) {
        setDirection(direction);
        return this;
    }

    public LabelMarker withPosition(LatLng position) {
        setPosition(position);
        return this;
    }

    public LabelMarker withText(String text) {
        setText(text);
        return this;
    }

    public LabelMarker withTextColor(int color) {
        setTextColor(color);
        return this;
    }

    /**
     * Adds a marker from the current settings without removing one already shown; refresh()
     * removes it first.
     */
    public void show() {
        createMarker();
    }

    public void hide() {
        removeFromMap();
    }

    public void setAnchorIcon(BitmapDescriptor anchorIcon) {
        // Rejects an icon without a bitmap, because createMarker reads the bitmap's size.
        if (anchorIcon != null && anchorIcon.getBitmap() != null) {
            this.anchorIcon = anchorIcon;
        }
    }

    public void setDirection(int direction) {
        if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) {
            this.direction = direction;
        }
    }

    public void setPosition(LatLng position) {
        if (position != null) {
            this.position = position;
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void refresh() {
        removeFromMap();
        show();
    }

    public Marker getMarker() {
        return this.marker;
    }

    //endregion
}
