package com.didi.map.outer.model;

import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.BitmapFormater;

public final class BitmapDescriptorFactory {

    /**
     * Hues are degrees on the 0–360 color wheel, meant for defaultMarkerWithHue; for example, 0 is
     * red and 120 is green.
     */
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_CYAN = 180.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_MAGENTA = 300.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ROSE = 330.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_YELLOW = 60.0F;

    private BitmapDescriptorFactory() {
    }

    /**
     * Creates a {@link BitmapDescriptor} using the default marker image.
     * 创建一个默认的标签
     *
     * @return a {@link BitmapDescriptor}.
     */
    public static BitmapDescriptor defaultMarker() {
        // Each factory passes its own type code to BitmapFormater along with the matching setter;
        // fromBitmapAndCopy and fromView share 7 because both supply a ready Bitmap.
        BitmapFormater formater = new BitmapFormater(5);
        return new BitmapDescriptor(formater);
    }

    public static BitmapDescriptor defaultMarkerWithHue(float hue) {
        BitmapFormater formater = new BitmapFormater(6);
        formater.setDefuatlColor(hue);
        return new BitmapDescriptor(formater);
    }

    /**
     * Create a {@link BitmapDescriptor} using an image file included in the APK's assets folder.
     *
     * @param assetName the name of a file in the assets folder of the application.
     * @return a {@link BitmapDescriptor}.
     */
    public static BitmapDescriptor fromAsset(String assetName) {
        BitmapFormater formater = new BitmapFormater(2);
        formater.setAssetsName(assetName);
        return new BitmapDescriptor(formater);
    }

    /**
     * Creates a {@link BitmapDescriptor} from a copy of the given image.
     *
     * @param image the {@link Bitmap} of the image.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // A null image returns null; a non-null image always goes through fromBitmapAndCopy with
        // needCopy true.
        return image != null ? fromBitmapAndCopy(image, true) : null;
    }

    /**
     * With needCopy false, the caller's Bitmap instance itself is stored in the formater.
     */
    public static BitmapDescriptor fromBitmapAndCopy(Bitmap copy, boolean needCopy) {
        if (copy == null) {
            return null;
        } else {
            Bitmap bitmap = needCopy ? MapUtil.createBitmapFromBitmap(copy) : copy;
            BitmapFormater formater = new BitmapFormater(7);
            formater.setBitmap(bitmap);
            return new BitmapDescriptor(formater);
        }
    }

    /**
     * fromFile and fromPath differ only in type code and setter; neither checks the path.
     */
    public static BitmapDescriptor fromFile(String path) {
        BitmapFormater formater = new BitmapFormater(3);
        formater.setFileName(path);
        return new BitmapDescriptor(formater);
    }

    public static BitmapDescriptor fromPath(String path) {
        BitmapFormater formater = new BitmapFormater(4);
        formater.setPathName(path);
        return new BitmapDescriptor(formater);
    }

    /**
     * Creates a {@link BitmapDescriptor} using an image already in the application's resources.
     *
     * @param resourceId the identifier of the desired bitmap.
     * @return a {@link BitmapDescriptor}.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        BitmapFormater formater = new BitmapFormater(1);
        formater.setResourceId(resourceId);
        return new BitmapDescriptor(formater);
    }

    /**
     * Creates a {@link BitmapDescriptor} using a View.
     *
     * @param view The view to be used for the Bitmap.
     * @return a {@link BitmapDescriptor}.
     */
    public static BitmapDescriptor fromView(View view) {
        // A null view yields null rather than a descriptor.
        if (view == null) {
            return null;
        }

        // The bitmap is taken from the view at this moment, so later changes to the view are not
        // reflected.
        Bitmap bitmap = MapUtil.createBitmapFromView(view);
        BitmapFormater formater = new BitmapFormater(7);
        formater.setBitmap(bitmap);
        return new BitmapDescriptor(formater);
    }
}
