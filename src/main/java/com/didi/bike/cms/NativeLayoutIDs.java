/*
 * Holds the known layout id strings and predicates that sort a layout id into dialog, banner,
 * open-screen or red-pack kinds. Each predicate calls equals on a constant, so a null id gives
 * false rather than throwing. LegoView uses isDialog to skip show reporting and ads, and
 * isOpenScreen to cache open-screen variants.
 */
package com.didi.bike.cms;

public class NativeLayoutIDs
{
    /**
     * Private so the class serves only as a holder of constants and static checks.
     */
    private NativeLayoutIDs()
    {

    }

    public static final String DIALOG_IMG = "puhui:dialog:img";
    public static final String DIALOG_IMG_TITLE_CONTENT_BTN = "puhui:dialog:img-title-content-btn";
    public static final String BANNER_IMAGE_STYLE1 = "puhui:banner:image-style1";
    public static final String BANNER_MULTIFRAME_IMAGE_STYLE1 = "puhui:banner:multiframe-image-style1";
    public static final String BANNER_ALIGN_BOTTOM_IMAGE = "puhui:banner:align-bottom-image";
    public static final String BANNER_HOME_DIDI = "puhui:banner:home-didi";
    public static final String DIALOG_RED_PACK = "puhui:dialog:red-pack";
    public static final String BANNER_INFOFLOW_TEXT = "puhui:banner:infoflow-text";
    public static final String BANNER_OPEN_SCREEN = "puhui:banner:open-screen";


    public static boolean isAlignBottomImage(String layoutId)
    {
        return BANNER_ALIGN_BOTTOM_IMAGE.equals(layoutId);
    }

    public static boolean isDialog(String layoutId)
    {
        // Only these two ids count as dialogs; the red-pack id, although under "dialog", is not
        // included.
        return DIALOG_IMG.equals(layoutId) || DIALOG_IMG_TITLE_CONTENT_BTN.equals(layoutId);
    }

    public static boolean isImageBanner(String layoutId)
    {
        // Covers both single-frame and multiframe image banners; isImageStyle1 matches only the
        // single-frame one.
        return BANNER_IMAGE_STYLE1.equals(layoutId) || BANNER_MULTIFRAME_IMAGE_STYLE1.equals(layoutId);
    }

    public static boolean isDialogImg(String layoutId)
    {
        return DIALOG_IMG.equals(layoutId);
    }

    public static boolean isOpenScreen(String layoutId)
    {
        return BANNER_OPEN_SCREEN.equals(layoutId);
    }

    public static boolean isRedPack(String layoutId)
    {
        return DIALOG_RED_PACK.equals(layoutId);
    }

    public static boolean isImageStyle1(String layoutId)
    {
        return BANNER_IMAGE_STYLE1.equals(layoutId);
    }

    public static boolean isInfoflowText(String layoutId)
    {
        return BANNER_INFOFLOW_TEXT.equals(layoutId);
    }
}
