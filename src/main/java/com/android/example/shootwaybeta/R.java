package com.android.example.shootwaybeta;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int spinner_items = 2130903040;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int halfwhite = 2131099753;
        public static int ic_launcher_background = 2131099756;
        public static int morewhite = 2131100356;
        public static int white = 2131100438;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131230886;
        public static int ic_launcher_foreground = 2131230887;
        public static int icon1 = 2131230896;
        public static int icon1_50 = 2131230897;
        public static int icon1_pink = 2131230898;
        public static int icon_f = 2131230899;
    }

    public static final class id {
        private id() {}

        public static int action_settings00 = 2131296323;
        public static int action_settings01 = 2131296324;
        public static int action_settings2 = 2131296325;
        public static int action_settings3 = 2131296326;
        public static int action_settings4 = 2131296327;
        public static int back_button = 2131296351;
        public static int button1 = 2131296363;
        public static int button2 = 2131296364;
        public static int day_et = 2131296409;
        public static int elevation_et = 2131296446;
        public static int fab = 2131296456;
        public static int fab3 = 2131296457;
        public static int fab_back = 2131296458;
        public static int fab_share = 2131296459;
        public static int fileName = 2131296461;
        public static int floatingActionButton1 = 2131296477;
        public static int fragment_container_map = 2131296480;
        public static int fullscreen_content_controls = 2131296483;
        public static int hour_et = 2131296501;
        public static int image_capture_button = 2131296510;
        public static int main = 2131296535;
        public static int map = 2131296536;
        public static int minute_et = 2131296565;
        public static int month_et = 2131296566;
        public static int qr_code = 2131296655;
        public static int scrollView = 2131296676;
        public static int second_et = 2131296688;
        public static int settings_text = 2131296692;
        public static int spinner = 2131296710;
        public static int textView = 2131296754;
        public static int textView2 = 2131296755;
        public static int textView3 = 2131296756;
        public static int toolbar = 2131296771;
        public static int toolbar_title = 2131296772;
        public static int tv1 = 2131296787;
        public static int tv2 = 2131296788;
        public static int twist_et = 2131296789;
        public static int validate_button = 2131296795;
        public static int vertical_centerline = 2131296796;
        public static int video_capture_button = 2131296798;
        public static int viewFinder = 2131296799;
        public static int year_et = 2131296819;
        public static int zoomableImageView = 2131296820;
    }

    public static final class layout {
        private layout() {}

        public static int activity_intermediate = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_main2 = 2131492894;
        public static int activity_maps = 2131492895;
        public static int activity_maps2 = 2131492896;
        public static int activity_maps_adjust = 2131492897;
        public static int activity_maps_adjust2 = 2131492898;
        public static int activity_privacy_policy = 2131492899;
        public static int activity_proceed = 2131492900;
        public static int activity_qrreader_ss = 2131492901;
        public static int activity_receiver = 2131492902;
        public static int activity_show_photo = 2131492903;
        public static int activity_show_string = 2131492904;
        public static int activity_start = 2131492905;
        public static int activity_termsofservice = 2131492906;
        public static int activity_this_app = 2131492907;
        public static int fragment_maps = 2131492924;
    }

    public static final class menu {
        private menu() {}

        public static int menu_main = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }

    public static final class string {
        private string() {}

        public static int PrivacyPolicy = 2131886080;
        public static int This_app = 2131886081;
        public static int action_settings00 = 2131886109;
        public static int action_settings01 = 2131886110;
        public static int action_settings2 = 2131886111;
        public static int action_settings3 = 2131886112;
        public static int action_settings4 = 2131886113;
        public static int adjust = 2131886114;
        public static int adjust_guide = 2131886115;
        public static int app_name = 2131886117;
        public static int noQRFound = 2131886284;
        public static int save = 2131886295;
        public static int sharePhoto = 2131886301;
        public static int siteURL = 2131886304;
        public static int start_capture = 2131886305;
        public static int stop_capture = 2131886307;
        public static int take_photo = 2131886310;
        public static int termsOfService = 2131886312;
        public static int title_activity_main2 = 2131886313;
        public static int title_activity_maps = 2131886314;
        public static int title_activity_maps2 = 2131886315;
        public static int title_activity_maps_adjust = 2131886316;
        public static int title_activity_maps_adjust2 = 2131886317;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_Shootwaybeta = 2131951736;
        public static int Theme_Shootwaybeta = 2131952248;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
    }
}
