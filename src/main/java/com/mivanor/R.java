package com.mivanor;

public final class R {
 

 

    public static final class anim {
        public static final int photo_dialog_in_anim=0x7f040000;
        public static final int photo_dialog_out_anim=0x7f040001;
        public static final int service_dialog_in=0x7f040002;
        public static final int service_dialog_out=0x7f040003;
    }


    public static final class array {


        public static final int select=0x7f080000;

        public static final int stream_entries=0x7f080001;


        public static final int stream_values=0x7f080002;
    }
 

    public static final class attr {
        public static final int adapterViewBackground=0x7f01000b;
        public static final int headerBackground=0x7f01000c;
        public static final int headerTextColor=0x7f01000d;
        public static final int isEnable=0x7f010009;
        public static final int itemNumber=0x7f010005;
        public static final int lineColor=0x7f010006;
        public static final int maskHight=0x7f010007;
        public static final int mode=0x7f01000e;
        public static final int noEmpty=0x7f010008;
        public static final int normalTextColor=0x7f010000;
        public static final int normalTextSize=0x7f010001;
        public static final int right_width=0x7f01000a;
        public static final int selecredTextColor=0x7f010002;
        public static final int selecredTextSize=0x7f010003;
        public static final int unitHight=0x7f010004;
    }
 

    public static final class color {
        public static final int atiquewhite=0x7f0a0050;
        public static final int bg_menu_color=0x7f0a004a;
        public static final int btn_lawconsult_bacolor=0x7f0a003a;
        public static final int btn_lawconsult_touch=0x7f0a0039;
        public static final int btn_login_color=0x7f0a0034;
        public static final int btn_miss_color=0x7f0a0036;
        public static final int btn_prefectperson_bacolor=0x7f0a0037;
        public static final int btn_prefectperson_newcolor=0x7f0a0038;
        public static final int btn_regin_color=0x7f0a0035;
        public static final int btntextcolor=0x7f0a004d;
        public static final int co_top=0x7f0a0049;
        public static final int et_oldpeople_account=0x7f0a0032;
        public static final int et_userfeed_color=0x7f0a0031;
        public static final int floralwhite=0x7f0a004c;
        public static final int gray=0x7f0a004b;
        public static final int ll_background_color=0x7f0a003e;
        public static final int ll_enjoy_title=0x7f0a003d;
        public static final int ll_personal_color=0x7f0a003b;
        public static final int ll_setup_height=0x7f0a003c;
        public static final int province_line_border=0x7f0a0033;
        public static final int red=0x7f0a004e;
        public static final int rl_top_menu_color=0x7f0a0048;
        public static final int suishoupai=0x7f0a0052;
        public static final int suishoupai_bottm_color=0x7f0a0053;
        public static final int top_category_scroll_text_color_day=0x7f0a0054;
        public static final int tv_appoint_success_color=0x7f0a001f;
        public static final int tv_bccolor=0x7f0a0030;
        public static final int tv_bottom_word=0x7f0a0002;
        public static final int tv_center_money=0x7f0a002f;
        public static final int tv_center_ticks=0x7f0a002e;
        public static final int tv_delete_color=0x7f0a0025;
        public static final int tv_details_color=0x7f0a002c;
        public static final int tv_details_jian=0x7f0a002d;
        public static final int tv_dialog_title_color=0x7f0a0018;
        public static final int tv_ebulid_trends_color=0x7f0a0027;
        public static final int tv_enjoy__color=0x7f0a0021;
        public static final int tv_enjoy_movie_color=0x7f0a0020;
        public static final int tv_expose_get_color=0x7f0a0026;
        public static final int tv_facilitate_color=0x7f0a000f;
        public static final int tv_floor_text=0x7f0a0022;
        public static final int tv_floor_texts=0x7f0a0023;
        public static final int tv_giveapptaise_power_color=0x7f0a0009;
        public static final int tv_happy_clor=0x7f0a000c;
        public static final int tv_happy_item=0x7f0a000e;
        public static final int tv_happy_search=0x7f0a000b;
        public static final int tv_happy_title=0x7f0a000d;
        public static final int tv_hotserver_color=0x7f0a0014;
        public static final int tv_hotserver_statscolor=0x7f0a0016;
        public static final int tv_hotserver_time_color=0x7f0a0015;
        public static final int tv_lawconsult_color=0x7f0a0013;
        public static final int tv_login_color=0x7f0a0003;
        public static final int tv_ment_center=0x7f0a0000;
        public static final int tv_message_color=0x7f0a0007;
        public static final int tv_message_power_color=0x7f0a0008;
        public static final int tv_neighborhood_synopsis=0x7f0a0010;
        public static final int tv_neighborhood_worktime=0x7f0a0011;
        public static final int tv_neightborhood_look=0x7f0a0012;
        public static final int tv_parkingdetaile_color=0x7f0a001d;
        public static final int tv_parkingdetailed_suplus_color=0x7f0a001c;
        public static final int tv_personal_center=0x7f0a0005;
        public static final int tv_personal_integal_color=0x7f0a0004;
        public static final int tv_practicetitle_color=0x7f0a0024;
        public static final int tv_realtime_address_color=0x7f0a001b;
        public static final int tv_realtime_monney_color=0x7f0a001a;
        public static final int tv_realtime_road_color=0x7f0a0019;
        public static final int tv_restting_phone_color=0x7f0a001e;
        public static final int tv_revisemanage_delete=0x7f0a000a;
        public static final int tv_setup_message_color=0x7f0a0006;
        public static final int tv_title_color=0x7f0a0001;
        public static final int tv_userall_color=0x7f0a0017;
        public static final int tv_waydetails_job_color=0x7f0a0028;
        public static final int tv_xculture_center=0x7f0a0029;
        public static final int tv_xculture_title=0x7f0a002a;
        public static final int tv_xculturedetails_title=0x7f0a002b;
        public static final int view_color=0x7f0a0040;
        public static final int view_dialogold=0x7f0a0045;
        public static final int view_happy=0x7f0a0044;
        public static final int view_line_color=0x7f0a003f;
        public static final int view_personal=0x7f0a0041;
        public static final int view_realtime=0x7f0a0046;
        public static final int view_realtime_color=0x7f0a0047;
        public static final int view_setup_line=0x7f0a0042;
        public static final int view_userfeed=0x7f0a0043;
        public static final int whitesmoke=0x7f0a004f;
        public static final int yellow=0x7f0a0051;
    }

}
