package com.didi.sdk.onehotpatch;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165303;
        public static final int activity_vertical_margin = 2131165304;

        private dimen() {
        }
    }

    public static final class id {
        public static final int boot_time = 2131296427;

        public static final int clear = 2131296611;
        public static final int copyId = 2131296650;
        public static final int deviceID = 2131296703;
        public static final int installed_version = 2131297143;
        public static final int installing_version = 2131297144;
        public static final int loaded_version = 2131297331;
        public static final int ota = 2131297582;
        public static final int patch_detail = 2131297597;
        public static final int restart = 2131297739;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886164;
        public static final int permission_desp = 2131887280;
        public static final int tips = 2131887659;
        public static final int progess_dialog_message = 2131887475;
        public static final int download_fail_message = 2131886462;
        public static final int delete_tips = 2131886275;


        private string() {
        }
    }

    public static final class layout {

        public static final int hotpatch_debug_layout = 2131493128;


        private layout() {
        }
    }
}
