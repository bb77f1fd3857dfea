package com.didi.aoe.ocr;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130969050;
    public static final int fontProviderAuthority = 2130969052;
    public static final int fontProviderCerts = 2130969053;
    public static final int fontProviderFetchStrategy = 2130969054;
    public static final int fontProviderFetchTimeout = 2130969055;
    public static final int fontProviderPackage = 2130969056;
    public static final int fontProviderQuery = 2130969057;
    public static final int fontStyle = 2130969058;
    public static final int fontWeight = 2130969060;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100094;
    public static final int notification_icon_bg_color = 2131100095;
    public static final int notification_material_background_media_default_color = 2131100096;
    public static final int primary_text_default_material_dark = 2131100278;
    public static final int ripple_material_light = 2131100311;
    public static final int secondary_text_default_material_dark = 2131100318;
    public static final int secondary_text_default_material_light = 2131100319;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165385;
    public static final int compat_button_inset_vertical_material = 2131165386;
    public static final int compat_button_padding_horizontal_material = 2131165387;
    public static final int compat_button_padding_vertical_material = 2131165388;
    public static final int compat_control_corner_material = 2131165389;
    public static final int notification_action_icon_size = 2131166004;
    public static final int notification_action_text_size = 2131166005;
    public static final int notification_big_circle_margin = 2131166006;
    public static final int notification_content_margin_start = 2131166007;
    public static final int notification_large_icon_height = 2131166008;
    public static final int notification_large_icon_width = 2131166009;
    public static final int notification_main_column_padding_top = 2131166010;
    public static final int notification_media_narrow_margin = 2131166011;
    public static final int notification_right_icon_size = 2131166012;
    public static final int notification_right_side_padding_top = 2131166013;
    public static final int notification_small_icon_background_padding = 2131166014;
    public static final int notification_small_icon_size_as_large = 2131166015;
    public static final int notification_subtext_size = 2131166016;
    public static final int notification_top_pad = 2131166017;
    public static final int notification_top_pad_large_text = 2131166018;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131231566;
    public static final int notification_bg = 2131231567;
    public static final int notification_bg_low = 2131231568;
    public static final int notification_bg_low_normal = 2131231569;
    public static final int notification_bg_low_pressed = 2131231570;
    public static final int notification_bg_normal = 2131231571;
    public static final int notification_bg_normal_pressed = 2131231572;
    public static final int notification_icon_background = 2131231573;
    public static final int notification_template_icon_bg = 2131231574;
    public static final int notification_template_icon_low_bg = 2131231575;
    public static final int notification_tile_bg = 2131231576;
    public static final int notify_panel_notification_icon_bg = 2131231578;

    private drawable() {}
  }

  public static final class id {
    public static final int action0 = 2131296322;
    public static final int action_container = 2131296335;
    public static final int action_divider = 2131296337;
    public static final int action_image = 2131296338;
    public static final int action_text = 2131296347;
    public static final int actions = 2131296348;
    public static final int async = 2131296379;
    public static final int blocking = 2131296419;
    public static final int cancel_action = 2131296556;
    public static final int chronometer = 2131296605;
    public static final int end_padder = 2131296898;
    public static final int forever = 2131296972;
    public static final int icon = 2131297089;
    public static final int icon_group = 2131297090;
    public static final int info = 2131297134;
    public static final int italic = 2131297149;
    public static final int line1 = 2131297279;
    public static final int line3 = 2131297281;
    public static final int media_actions = 2131297470;
    public static final int normal = 2131297539;
    public static final int notification_background = 2131297544;
    public static final int notification_main_column = 2131297545;
    public static final int notification_main_column_container = 2131297546;
    public static final int right_icon = 2131297753;
    public static final int right_side = 2131297755;
    public static final int status_bar_latest_event_content = 2131297917;
    public static final int text = 2131297999;
    public static final int text2 = 2131298000;
    public static final int time = 2131298042;
    public static final int title = 2131298049;

    private id() {}
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361798;
    public static final int status_bar_notification_info_maxnum = 2131361829;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131493283;
    public static final int notification_action_tombstone = 2131493284;
    public static final int notification_media_action = 2131493285;
    public static final int notification_media_cancel_action = 2131493286;
    public static final int notification_template_big_media = 2131493287;
    public static final int notification_template_big_media_custom = 2131493288;
    public static final int notification_template_big_media_narrow = 2131493289;
    public static final int notification_template_big_media_narrow_custom = 2131493290;
    public static final int notification_template_custom_big = 2131493291;
    public static final int notification_template_icon_group = 2131493292;
    public static final int notification_template_lines_media = 2131493293;
    public static final int notification_template_media = 2131493294;
    public static final int notification_template_media_custom = 2131493295;
    public static final int notification_template_part_chronometer = 2131493296;
    public static final int notification_template_part_time = 2131493297;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131886164;
    public static final int status_bar_notification_info_overflow = 2131887543;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131952060;
    public static final int TextAppearance_Compat_Notification_Info = 2131952061;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131952062;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952063;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952064;
    public static final int TextAppearance_Compat_Notification_Media = 2131952065;
    public static final int TextAppearance_Compat_Notification_Time = 2131952066;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131952067;
    public static final int TextAppearance_Compat_Notification_Title = 2131952068;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131952069;
    public static final int Widget_Compat_NotificationActionContainer = 2131952327;
    public static final int Widget_Compat_NotificationActionText = 2131952328;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamily = { 2130969052, 2130969053, 2130969054, 2130969055,
    2130969056, 2130969057 };
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143,
    16844144, 2130969050, 2130969058, 2130969059, 2130969060, 2130969802 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;

    private styleable() {}
  }
}
