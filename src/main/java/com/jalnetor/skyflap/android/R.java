package com.jalnetor.skyflap.android;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int horizontal_page_margin=0x7f040002;
        public static final int margin_huge=0x7f040003;
        public static final int margin_large=0x7f040004;
        public static final int margin_medium=0x7f040005;
        public static final int margin_small=0x7f040006;
        public static final int margin_tiny=0x7f040007;
        public static final int vertical_page_margin=0x7f040008;
    }
    public static final class id {
        public static final int action_settings=0x7f08000a;
        public static final int button_scan=0x7f080004;
        public static final int button_send=0x7f080009;
        public static final int edit_text_out=0x7f080008;
        public static final int in=0x7f080007;
        public static final int listView=0x7f080006;
        public static final int new_devices=0x7f080003;
        public static final int paired_devices=0x7f080001;
        public static final int title_new_devices=0x7f080002;
        public static final int title_paired_devices=0x7f080000;
        public static final int tvPD=0x7f080005;
    }
    public static final class layout {
        public static final int activity_device_list=0x7f030000;
        public static final int bluetooth=0x7f030001;
        public static final int device_name=0x7f030002;
        public static final int fragment_bluetooth_chat=0x7f030003;
        public static final int message=0x7f030004;
    }
    public static final class menu {
        public static final int menu_device_list=0x7f070000;
        public static final int menu_multiplayer_selection=0x7f070001;
        public static final int menu_test=0x7f070002;
    }
    public static final class string {
        public static final int action_settings=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int bt_not_enabled_leaving=0x7f050002;
        public static final int button_scan=0x7f050003;
        public static final int discoverable=0x7f050004;
        public static final int hello_world=0x7f050005;
        public static final int insecure_connect=0x7f050006;
        public static final int none_found=0x7f050007;
        public static final int none_paired=0x7f050008;
        public static final int not_connected=0x7f050009;
        public static final int sample_hide_log=0x7f05000a;
        public static final int sample_show_log=0x7f05000b;
        public static final int scanning=0x7f05000c;
        public static final int secure_connect=0x7f05000d;
        public static final int select_device=0x7f05000e;
        public static final int send=0x7f05000f;
        public static final int title_activity_device_list=0x7f050010;
        public static final int title_activity_multiplayer_selection=0x7f050011;
        public static final int title_connected_to=0x7f050012;
        public static final int title_connecting=0x7f050013;
        public static final int title_not_connected=0x7f050014;
        public static final int title_other_devices=0x7f050015;
        public static final int title_paired_devices=0x7f050016;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int GdxTheme=0x7f060001;
        public static final int Theme_Base=0x7f060002;
        public static final int Theme_Sample=0x7f060003;
        public static final int Widget=0x7f060004;
        public static final int Widget_SampleMessage=0x7f060005;
        public static final int Widget_SampleMessageTile=0x7f060006;
    }
}
