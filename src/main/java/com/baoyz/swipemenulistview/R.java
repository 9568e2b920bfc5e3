package com.baoyz.swipemenulistview;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837575;
        public static final int xlistview_arrow = 2130837773;
    }

    public static final class id {
        public static final int xlistview_header_arrow = 2131297316;
        public static final int xlistview_header_content = 2131297312;
        public static final int xlistview_header_hint_textview = 2131297314;
        public static final int xlistview_header_progressbar = 2131297317;
        public static final int xlistview_header_text = 2131297313;
        public static final int xlistview_header_time = 2131297315;
    }

    public static final class layout {
        public static final int xlistview_header = 2130903236;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int basic_action_1 = 2131099658;
        public static final int basic_action_2 = 2131099659;
        public static final int basic_del = 2131099660;
        public static final int str_green = 2131099654;
        public static final int str_orange = 2131099653;
        public static final int str_red = 2131099655;
        public static final int str_sky_blue = 2131099657;
        public static final int str_yellow = 2131099656;
        public static final int xlistview_header_hint_loading = 2131099651;
        public static final int xlistview_header_hint_normal = 2131099649;
        public static final int xlistview_header_hint_ready = 2131099650;
        public static final int xlistview_header_last_time = 2131099652;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
