/*
 * Places two map markers at one position: a dot icon and a text label showing a shortened address
 * name. Each marker is drawn by inflating a layout and capturing the measured view as a bitmap.
 * addToMap creates both markers, and either one may be null when the name is empty or the capture
 * fails, so getMarkers and removeFromMap skip null markers. abbreviateName splits longer names
 * across two lines and picks a break point next to a bracket so that the bracket stays with its
 * text.
 */
package com.didi.map.flow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.R;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didi.sdk.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址名称marker
 */
public class AddressNameMarkerWrapper {

    private Context context;
    private LatLng position;

    private Marker dotMarker; // 圆点marker
    private Marker textMarker; // 气泡marker
    private String addressName; // 气泡文字
    /**
     * Both sets hold ASCII and full-width brackets; abbreviateName checks fixed character
     * positions against them to choose where to break a line.
     */
    private static final char[] openBrackets = {'(', '[', '（'}; //只根据括号进行截取

    private static final char[] closeBrackets = {')', ']', '）'}; //只根据括号进行截取

    public AddressNameMarkerWrapper(Context context, LatLng latLng, String addressName) {
        this.context = context;
        this.position = latLng;
        this.addressName = addressName;
    }

    private boolean containsChar(char[] bracketsArr, char target) {
        // 遍历括号数组
        for (char bracket : bracketsArr) {
            // 如果找到一个匹配，返回true
            if (target == bracket) {
                return true;
            }
        }
        // 没有找到，返回false
        return false;
    }

    /**
     * 生成圆点marker
     */
    private Marker createDotMarker(Map map) {
        MarkerOptions dotMarkerOptions = new MarkerOptions();

        // No parent is given, so viewToBitmap measures and lays the view out itself before
        // capturing it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.mfv_address_name_dot, null);

        Bitmap bitmap = viewToBitmap(itemView);
        if (bitmap == null) {
            return null;
        }
        dotMarkerOptions
                .setPosition(position)
                .setAnchor(0.5f, 0.5f)
                .setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .setAnimated(false)
                .setSmoothMovement(true)
                .zIndex(ZIndexUtil.getZIndex(9));

        return map.addMarkerToDefault(dotMarkerOptions);
    }

    private Bitmap viewToBitmap(View view) {
        Bitmap ret = null;
        try {
            // UNSPECIFIED specs let the view take its natural size, and layout gives it those
            // bounds so the drawing cache has that size; any exception leaves the result null, and
            // both callers then skip adding their marker.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
            view.buildDrawingCache();
            // 生成bitmap
            ret = view.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String insertLineBreak(String str, int index) {
        // Index may run from 0 to length, e.g. ("ABCDEFGHIJ", 7) gives "ABCDEFG\nHIJ".
        return str.substring(0, index) + "\n" + str.substring(index, str.length());
    }

    private boolean isOpenBracket(char c) {
        return containsChar(openBrackets, c);
    }

    private boolean isCloseBracket(char c) {
        return containsChar(closeBrackets, c);
    }

    /**
     * 根据逻辑，截取文字，处理文字，拼接...\n
     */

    private String abbreviateName(String name) {
        int nameLength = name.length();
        // Over 14 chars keeps the first and last 6 around an ellipsis break, e.g. a 20-char name
        // becomes its chars 0–5 + "...\n..." + chars 14–19.
        if (nameLength > 14) {
            return name.substring(0, 6) + "...\n..." + name.substring(nameLength - 6, nameLength);
        } else if (nameLength >= 8) {
            // For 11–14 chars the default break falls after 7 chars; an open bracket at index 6
            // moves it before the bracket, e.g. "ABCDEF(GHIJ" gives "ABCDEF\n(GHIJ", and a close
            // bracket at index 7 moves it after the bracket, to index 8.
            if (nameLength > 10) {
                if (isOpenBracket(name.charAt(6))) {
                    return insertLineBreak(name, 6);
                } else if (isCloseBracket(name.charAt(7))) {
                    return insertLineBreak(name, 8);
                } else {
                    return insertLineBreak(name, 7);
                }
            } else {
                // For 8–10 chars the default break falls after 6 chars; an open bracket at index 5
                // moves it to 7, or to 8 when index 7 closes the bracket; with exactly 8 chars
                // that last case breaks nothing.
                if (isOpenBracket(name.charAt(5))) {
                    if (isCloseBracket(name.charAt(7))) {
                        if (nameLength != 8) {
                            return insertLineBreak(name, 8);
                        }
                    } else {
                        return insertLineBreak(name, 7);
                    }
                } else if (isCloseBracket(name.charAt(6))) {
                    return insertLineBreak(name, 7);
                } else {
                    return insertLineBreak(name, 6);
                }
            }
        }
        // Names under 8 chars, plus the 8-char case above, come back unchanged.
        return name;
    }

    /**
     * 生成文字marker
     */
    private Marker createTextMarker(Map map) {
        // Null or empty names produce no text marker.
        if (TextUtils.isEmpty(addressName)) {
            return null;
        }
        String formatName = abbreviateName(addressName);
        MarkerOptions textMarkerOptions = new MarkerOptions();
        View view = LayoutInflater.from(context).inflate(R.layout.mfv_address_name_text, null);
        StrokeTextView stv = view.findViewById(R.id.tv_address_name);
        stv.setText(formatName);
        // Fake bold is set before capture so the bitmap shows bold text.
        stv.getPaint().setFakeBoldText(true);
        Bitmap bitmap = viewToBitmap(view);
        if (bitmap == null) {
            return null;
        }
        textMarkerOptions
                .setPosition(position)
                .setAnchor(0, 0.5f)
                .setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .setAnimated(false)
                .setSmoothMovement(true)
                .zIndex(ZIndexUtil.getZIndex(9));

        return map.addMarkerToDefault(textMarkerOptions);
    }

    public void addToMap(Map map) {
        dotMarker = createDotMarker(map);
        // The dot is added before the text; each field keeps whatever its create method returned,
        // null included.
        textMarker = createTextMarker(map);
    }

    public String getAddressName() {
        return addressName;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * A new list is built on each call and holds only markers that were actually created.
     */
    public List<IMapElement> getMarkers() {
        List<IMapElement> elements = new ArrayList<>();
        if (dotMarker != null) {
            elements.add(dotMarker);
        }
        if (textMarker != null) {
            elements.add(textMarker);
        }
        return elements;
    }

    /**
     * Requires addToMap to have produced a text marker; otherwise textMarker is null and this call
     * throws NullPointerException.
     */
    public int getTextMarkerValue(){
        return  textMarker.getMarkerSize().width;
    }

    public void removeFromMap(Map map) {
        // A null map is ignored; the marker fields keep their references after removal.
        if (map == null) {
            return;
        }
        if (dotMarker != null) {
            map.removeElement2(dotMarker);
        }
        if (textMarker != null) {
            map.removeElement2(textMarker);
        }
    }


}
