package com.didi.sdk.reiff;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int reiff_icon_recovery = 2131232076;
        public static final int reiff_recover_center_icon = 2131232077;
        public static final int reiff_shape_recover_btn_bg = 2131232078;
        public static final int reiff_title_below_bg = 2131232079;
    }

    public static final class id {
        private id() {
        }

        public static final int iv_center_icon = 2131297166;
        public static final int ll_center = 2131297310;
        public static final int ll_operate = 2131297317;
        public static final int tv_close = 2131298193;
        public static final int tv_repair = 2131298313;
        public static final int tv_sub_title = 2131298329;
        public static final int tv_title = 2131298346;
        public static final int v_shadow = 2131298536;
    }

    public static final class layout {
        private layout() {
        }

        public static final int reiff_activity_recovery = 2131493483;
    }

    public static final class style {
        private style() {
        }

        public static final int ReiffTheme = 2131951955;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886164;
        public static final int reiff_recove_sub_title = 2131887491;
        public static final int reiff_recove_title = 2131887492;
        public static final int reiff_recover_note_1 = 2131887493;
        public static final int reiff_recover_note_2 = 2131887494;
        public static final int reiff_recover_note_title = 2131887495;
        public static final int reiff_repair_btn = 2131887496;
    }
}
