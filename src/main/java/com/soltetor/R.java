package com.soltetor;

public final class R {
  private R() {}

  public static final class attr {
    public static int backGroundColor=0x7f04004b;
    public static int backgroundDrawable=0x7f04004f;
    public static int bg_color=0x7f04007a;
    public static int finalNumber=0x7f04022c;
    public static int initialNumber=0x7f040299;
    public static int paint_color=0x7f0403d9;
    public static int paint_width=0x7f0403da;
    public static int sriv_border_color=0x7f04046b;
    public static int sriv_border_width=0x7f04046c;
    public static int sriv_left_bottom_corner_radius=0x7f04046d;
    public static int sriv_left_top_corner_radius=0x7f04046e;
    public static int sriv_oval=0x7f04046f;
    public static int sriv_right_bottom_corner_radius=0x7f040470;
    public static int sriv_right_top_corner_radius=0x7f040471;
    public static int textColor=0x7f0404ed;
    public static int textSize=0x7f0404ff;
    public static int zoom_enabled=0x7f04057a;

    private attr() {}
  }
  public static final class bool {
    public static int portrait_only=0x7f050007;

    private bool() {}
  }
  public static final class color {
    public static int accept_green_color=0x7f06001b;
    public static int action_divider_color=0x7f06001c;
    public static int action_setting_divider_color=0x7f06001d;
    public static int amplifier_color=0x7f06001e;
    public static int bg_color=0x7f060025;
    public static int bg_gray_color=0x7f060026;
    public static int black=0x7f060027;
    public static int btn_apply_disable_color=0x7f06002e;
    public static int dark_bg_color=0x7f060057;
    public static int dark_gray_color=0x7f060058;
    public static int dashboard_seprator_color=0x7f060059;
    public static int dashboard_welcome_bg_color=0x7f06005a;
    public static int delete_bg_color=0x7f06005e;
    public static int divider_color=0x7f060089;
    public static int dot_gray_color=0x7f06008a;
    public static int edt_border_color=0x7f06008b;
    public static int feed_circle_color=0x7f06008f;
    public static int feed_notification_switch_color=0x7f060090;
    public static int feed_player_bg_color=0x7f060091;
    public static int feed_video_hover=0x7f060092;
    public static int feeds_divider_color=0x7f060093;
    public static int feeds_filter_selected=0x7f060094;
    public static int feeds_filter_unselected=0x7f060095;
    public static int feeds_image_share_bg_color=0x7f060096;
    public static int feeds_player_dlg_bg=0x7f060097;
    public static int feeds_player_dlg_txt_color=0x7f060098;
    public static int feeds_txt_color=0x7f060099;
    public static int feeds_txt_date_color=0x7f06009a;
    public static int feeds_txt_detail_date_color=0x7f06009b;
    public static int feeds_txt_filter_selected=0x7f06009c;
    public static int feeds_txt_filter_unselected=0x7f06009d;
    public static int filter_bg_color=0x7f06009e;
    public static int filter_text_color=0x7f06009f;
    public static int iap_button_grd_1=0x7f0600a4;
    public static int iap_button_grd_2=0x7f0600a5;
    public static int icon_gray_color=0x7f0600a6;
    public static int in_bg_color=0x7f0600a7;
    public static int initiator_color=0x7f0600a9;
    public static int instruction_bg_color=0x7f0600aa;
    public static int language_checked_bg_color=0x7f0600ab;
    public static int light_gray_color=0x7f0600ac;
    public static int light_sky_blue_color=0x7f0600ad;
    public static int maximizer_color=0x7f060305;
    public static int music_bg_color=0x7f06034e;
    public static int music_icon_color=0x7f06034f;
    public static int new_bg_color=0x7f060350;
    public static int out_bg_color=0x7f060355;
    public static int pdf_bg_color=0x7f060356;
    public static int pdf_divider_color=0x7f060357;
    public static int pending_yellow_color=0x7f060358;
    public static int red=0x7f060361;
    public static int reject_red_color=0x7f060362;
    public static int row_audio_bg_color=0x7f060365;
    public static int row_bg_color=0x7f060366;
    public static int sky_blue_color=0x7f06036b;
    public static int status_bar_color=0x7f06036c;
    public static int switch_thumb=0x7f06036e;
    public static int switch_thumb_color=0x7f06036f;
    public static int switch_thumb_uncheck_color=0x7f060376;
    public static int switch_track=0x7f060377;
    public static int switch_track_color=0x7f060378;
    public static int switch_track_uncheck_color=0x7f060379;
    public static int tab_bg_color=0x7f06037a;
    public static int tag_bg_color=0x7f06037b;
    public static int theme_color=0x7f06037c;
    public static int transparent=0x7f06037f;
    public static int transparent_50=0x7f060380;
    public static int txt_color=0x7f060381;
    public static int txt_feeds_icon_color=0x7f060382;
    public static int txt_gray_color=0x7f060383;
    public static int txt_music_color=0x7f060384;
    public static int txt_music_gray_color=0x7f060385;
    public static int txt_music_speed_color=0x7f060386;
    public static int txt_new_color=0x7f060387;
    public static int txt_reset_disable_color=0x7f060388;
    public static int txt_storage_empty=0x7f060389;
    public static int txt_sub_color=0x7f06038a;
    public static int txt_tab_color=0x7f06038b;
    public static int txt_whats_new_color=0x7f06038c;
    public static int video_control_bg=0x7f06038f;
    public static int white=0x7f060391;

    private color() {}
  }
  public static final class dimen {
    public static int action_bar_button_padding=0x7f070349;
    public static int action_bar_button_padding_half=0x7f07034a;
    public static int actionbar_elevation_size=0x7f07034b;
    public static int btn_corner_size=0x7f07034d;
    public static int btn_height=0x7f07034e;
    public static int card_corner_size=0x7f07034f;
    public static int edt_corner_size=0x7f0703b2;
    public static int edt_height=0x7f0703b3;
    public static int elevation_size=0x7f0703b4;
    public static int img_height=0x7f0703bf;
    public static int img_search_height=0x7f0703c0;
    public static int mandatory_padding=0x7f070548;
    public static int recyclerview_padding=0x7f070657;
    public static int row_height=0x7f070658;
    public static int setting_view_height=0x7f070659;
    public static int txt_extra_large_size=0x7f070663;
    public static int txt_extra_small_size=0x7f070664;
    public static int txt_height=0x7f070665;
    public static int txt_large_size=0x7f070666;
    public static int txt_size=0x7f070667;
    public static int txt_small_size=0x7f070668;
    public static int txt_title_size=0x7f070669;
    public static int welcome_img_height=0x7f07066a;

    private dimen() {}
  }
  public static final class drawable {
    public static int circle_feeds=0x7f0800ba;
    public static int circle_feeds_player_bg=0x7f0800bb;
    public static int circle_theme=0x7f0800bc;
    public static int five_item_one=0x7f0800dd;
    public static int four_item_one=0x7f0800de;
    public static int ic_actionbar_bg=0x7f0800e1;
    public static int ic_arrow_right=0x7f0800e3;
    public static int ic_back=0x7f0800e6;
    public static int ic_bookmark_nodata=0x7f0800e7;
    public static int ic_check_box_checked=0x7f0800ee;
    public static int ic_check_box_unchecked=0x7f0800ef;
    public static int ic_checkmark=0x7f0800f2;
    public static int ic_close=0x7f0800f6;
    public static int ic_drag_indicator=0x7f0800f9;
    public static int ic_favourite=0x7f0800fb;
    public static int ic_favourite_selected=0x7f0800fc;
    public static int ic_feed_add_calender=0x7f0800fd;
    public static int ic_feed_onboarding_bg=0x7f0800fe;
    public static int ic_feeds_audio_play=0x7f0800ff;
    public static int ic_feeds_cast=0x7f080100;
    public static int ic_feeds_download=0x7f080101;
    public static int ic_feeds_filter_audio=0x7f080102;
    public static int ic_feeds_filter_compact=0x7f080103;
    public static int ic_feeds_filter_default=0x7f080104;
    public static int ic_feeds_filter_event=0x7f080105;
    public static int ic_feeds_filter_pdf=0x7f080106;
    public static int ic_feeds_filter_post=0x7f080107;
    public static int ic_feeds_filter_quote=0x7f080108;
    public static int ic_feeds_filter_video=0x7f080109;
    public static int ic_feeds_footer_img_ar=0x7f08010a;
    public static int ic_feeds_footer_img_en=0x7f08010b;
    public static int ic_feeds_footer_img_in=0x7f08010c;
    public static int ic_feeds_icon_pdf_text=0x7f08010d;
    public static int ic_feeds_icon_share=0x7f08010e;
    public static int ic_feeds_nodata=0x7f08010f;
    public static int ic_feeds_onboarding_icon=0x7f080110;
    public static int ic_feeds_placeholder_audio=0x7f080111;
    public static int ic_feeds_placeholder_event=0x7f080112;
    public static int ic_feeds_placeholder_pdf=0x7f080113;
    public static int ic_feeds_placeholder_post=0x7f080114;
    public static int ic_feeds_placeholder_quotes=0x7f080115;
    public static int ic_feeds_placeholder_video=0x7f080116;
    public static int ic_feeds_player_next=0x7f080117;
    public static int ic_feeds_player_pause=0x7f080118;
    public static int ic_feeds_player_play=0x7f080119;
    public static int ic_feeds_player_previous=0x7f08011a;
    public static int ic_feeds_player_repeat=0x7f08011b;
    public static int ic_feeds_quotes_bottom=0x7f08011c;
    public static int ic_feeds_quotes_bottom_old=0x7f08011d;
    public static int ic_feeds_quotes_top=0x7f08011e;
    public static int ic_feeds_quotes_top_old=0x7f08011f;
    public static int ic_feeds_servererror=0x7f080120;
    public static int ic_feeds_share=0x7f080121;
    public static int ic_feeds_video_play=0x7f080122;
    public static int ic_iap_amplifier=0x7f080143;
    public static int ic_iap_initiator=0x7f080144;
    public static int ic_iap_maximizer=0x7f080145;
    public static int ic_language=0x7f080148;
    public static int ic_language_checked=0x7f080149;
    public static int ic_launcher_background=0x7f08014a;
    public static int ic_launcher_foreground=0x7f08014b;
    public static int ic_logo=0x7f08014c;
    public static int ic_menu_filter=0x7f080156;
    public static int ic_menu_logo=0x7f080157;
    public static int ic_menu_search=0x7f080158;
    public static int ic_menu_search_old=0x7f080159;
    public static int ic_menu_setting=0x7f08015a;
    public static int ic_menu_subcategory=0x7f08015b;
    public static int ic_more_option=0x7f08015c;
    public static int ic_music_cast=0x7f0801e4;
    public static int ic_music_close=0x7f0801e5;
    public static int ic_music_icon=0x7f0801e6;
    public static int ic_music_multi_wave=0x7f0801e7;
    public static int ic_music_multi_wave_ar=0x7f0801e8;
    public static int ic_music_next=0x7f0801e9;
    public static int ic_music_pause=0x7f0801ea;
    public static int ic_music_play=0x7f0801eb;
    public static int ic_music_previous=0x7f0801ec;
    public static int ic_music_repeat=0x7f0801ed;
    public static int ic_music_single_wave=0x7f0801ee;
    public static int ic_music_single_wave_ar=0x7f0801ef;
    public static int ic_notification_logo=0x7f0801f0;
    public static int ic_pdf_share=0x7f0801f1;
    public static int ic_phone_landscape=0x7f0801f2;
    public static int ic_play_preview=0x7f0801f3;
    public static int ic_player_art=0x7f0801f4;
    public static int ic_provider=0x7f0801f5;
    public static int ic_radiobutton_off=0x7f0801f6;
    public static int ic_radiobutton_on=0x7f0801f7;
    public static int ic_setting_advanced=0x7f0801f9;
    public static int ic_setting_feedback=0x7f0801fa;
    public static int ic_setting_language=0x7f0801fb;
    public static int ic_setting_rate=0x7f0801fc;
    public static int ic_setting_share=0x7f0801fd;
    public static int ic_setting_storage=0x7f0801fe;
    public static int ic_storage_empty=0x7f0801ff;
    public static int ic_storage_music_close=0x7f080200;
    public static int ic_tab_bookmark=0x7f080201;
    public static int ic_tab_bookmark_selected=0x7f080202;
    public static int ic_tab_feed=0x7f080203;
    public static int ic_tab_feed_selected=0x7f080204;
    public static int ic_tab_home=0x7f080205;
    public static int ic_tab_home_selected=0x7f080206;
    public static int ic_video_landscape=0x7f080208;
    public static int ic_video_minus=0x7f080209;
    public static int ic_video_plus=0x7f08020a;
    public static int ic_video_portrait=0x7f08020b;
    public static int ic_welcome_audio=0x7f080214;
    public static int ic_welcome_bookmark=0x7f080215;
    public static int ic_welcome_document=0x7f080216;
    public static int ic_welcome_night_mode=0x7f080217;
    public static int ic_welcome_notification=0x7f080218;
    public static int item_eight=0x7f08021a;
    public static int item_five=0x7f08021b;
    public static int item_four=0x7f08021c;
    public static int item_nine=0x7f08021d;
    public static int item_one=0x7f08021e;
    public static int item_seven=0x7f08021f;
    public static int item_six=0x7f080220;
    public static int item_ten=0x7f080221;
    public static int item_three=0x7f080222;
    public static int item_two=0x7f080223;
    public static int progress_background=0x7f08028a;
    public static int rounded_border_pdf_bg=0x7f0802b4;
    public static int rounded_corner_delete_bg=0x7f0802b5;
    public static int rounded_corner_feeds_onboarding_bg=0x7f0802b6;
    public static int rounded_corner_filter_selected=0x7f0802b7;
    public static int rounded_corner_filter_top_bg=0x7f0802b8;
    public static int rounded_corner_filter_unselected=0x7f0802b9;
    public static int rounded_corner_iap_bg=0x7f0802ba;
    public static int rounded_corner_iap_button_bg=0x7f0802bb;
    public static int rounded_corner_iap_selected_bg=0x7f0802bc;
    public static int rounded_corner_indicator_bg=0x7f0802bd;
    public static int rounded_corner_instruction_bg=0x7f0802be;
    public static int rounded_corner_music_gray_bg=0x7f0802bf;
    public static int rounded_corner_new_bg=0x7f0802c0;
    public static int rounded_corner_pdf_bg=0x7f0802c1;
    public static int rounded_corner_row_bg=0x7f0802c2;
    public static int rounded_corner_theme_bg=0x7f0802c3;
    public static int seekbar_bg=0x7f0802c4;
    public static int seekbar_thumb=0x7f0802c5;
    public static int seven_item_four=0x7f0802c6;
    public static int seven_item_one=0x7f0802c7;
    public static int seven_item_three=0x7f0802c8;
    public static int seven_item_two=0x7f0802c9;
    public static int six_item_one=0x7f0802ca;
    public static int tab_bookmark=0x7f0802cd;
    public static int tab_feed=0x7f0802ce;
    public static int tab_home=0x7f0802cf;
    public static int temp=0x7f0802d0;
    public static int two_item_last=0x7f0802d5;

    private drawable() {}
  }
  public static final class font {
    public static int arbfonts_arabic_ui_display=0x7f090000;
    public static int arbfonts_arabic_ui_display_bold=0x7f090001;
    public static int arbfonts_arabic_ui_display_light=0x7f090002;
    public static int arbfonts_arabic_ui_display_medium=0x7f090003;
    public static int ibmplexsansarabic_bold=0x7f090004;
    public static int ibmplexsansarabic_regular=0x7f090005;
    public static int ibmplexsansarabic_semibold=0x7f090006;
    public static int sf_pro_display_bold=0x7f090007;
    public static int sf_pro_display_light=0x7f090008;
    public static int sf_pro_display_medium=0x7f090009;
    public static int sf_pro_display_regular=0x7f09000a;

    private font() {}
  }
  public static final class id {
    public static int action_Language_Arabic=0x7f0a0034;
    public static int action_Language_English=0x7f0a0035;
    public static int action_Language_Indonesian=0x7f0a0036;
    public static int action_favourite=0x7f0a0041;
    public static int action_subcategory=0x7f0a0048;
    public static int appbar_Feeds_Event=0x7f0a0061;
    public static int appbar_Feeds_Player=0x7f0a0062;
    public static int appbar_Feeds_Post=0x7f0a0063;
    public static int appbar_Feeds_Quotes=0x7f0a0064;
    public static int appbar_PDFViewer=0x7f0a0065;
    public static int btn_Downloaded_Audio_DeleteAll=0x7f0a007c;
    public static int btn_Feeds_Player_Cast=0x7f0a007d;
    public static int btn_Feeds_ServerError=0x7f0a007e;
    public static int btn_IAP_ChangePlan_Subscription=0x7f0a007f;
    public static int btn_IAP_Subscription=0x7f0a0080;
    public static int btn_PDFViewer_Music_Cast=0x7f0a0081;
    public static int btn_Search_Clear=0x7f0a0082;
    public static int btn_Video_Music_Cast=0x7f0a0083;
    public static int btn_Welcome_Continue=0x7f0a0084;
    public static int btn_WhatsNew_Continue=0x7f0a0085;
    public static int chk_Advanced_Translation=0x7f0a00ac;
    public static int chk_Language_Arabic=0x7f0a00ad;
    public static int chk_Language_English=0x7f0a00ae;
    public static int chk_Language_French=0x7f0a00af;
    public static int chk_Language_Indonesian=0x7f0a00b0;
    public static int chk_Language_Malayalam=0x7f0a00b1;
    public static int chk_Language_Swahili=0x7f0a00b2;
    public static int chk_Language_Translation=0x7f0a00b3;
    public static int chk_Language_Turkish=0x7f0a00b4;
    public static int chk_Language_Urdu=0x7f0a00b5;
    public static int chk_Setting_Theme_Auto=0x7f0a00b6;
    public static int chk_Setting_Theme_Dark=0x7f0a00b7;
    public static int chk_Setting_Theme_Light=0x7f0a00b8;
    public static int cv_Dlg_Feeds_View=0x7f0a00d6;
    public static int cv_Home_Eight=0x7f0a00d7;
    public static int cv_Home_Five=0x7f0a00d8;
    public static int cv_Home_Four=0x7f0a00d9;
    public static int cv_Home_Nine=0x7f0a00da;
    public static int cv_Home_One=0x7f0a00db;
    public static int cv_Home_Seven=0x7f0a00dc;
    public static int cv_Home_Six=0x7f0a00dd;
    public static int cv_Home_Ten=0x7f0a00de;
    public static int cv_Home_Three=0x7f0a00df;
    public static int cv_Home_Two=0x7f0a00e0;
    public static int cv_Row_Feeds_Cover=0x7f0a00e1;
    public static int cv_Row_Feeds_PDF_Cover=0x7f0a00e2;
    public static int cv_Row_Feeds_Post_Cover=0x7f0a00e3;
    public static int cv_Row_Search=0x7f0a00e4;
    public static int cv_Row_Search_Audio=0x7f0a00e5;
    public static int cv_Row_SubCategory=0x7f0a00e6;
    public static int di_Dlg_Pdf_Alert=0x7f0a00f4;
    public static int di_PDFViewer=0x7f0a00f5;
    public static int edt_Search=0x7f0a010f;
    public static int fragment_container=0x7f0a012c;
    public static int fragment_container_Bookmark=0x7f0a012d;
    public static int fragment_container_Feeds=0x7f0a012e;
    public static int img_Advanced_Back=0x7f0a014f;
    public static int img_Category_Back=0x7f0a0150;
    public static int img_Dashboard_Premium=0x7f0a0151;
    public static int img_Dashboard_Search=0x7f0a0152;
    public static int img_Dashboard_Setting=0x7f0a0153;
    public static int img_Dlg_Feeds_View_Audio=0x7f0a0154;
    public static int img_Dlg_Feeds_View_Compact=0x7f0a0155;
    public static int img_Dlg_Feeds_View_Default=0x7f0a0156;
    public static int img_Dlg_Feeds_View_Event=0x7f0a0157;
    public static int img_Dlg_Feeds_View_PDF=0x7f0a0158;
    public static int img_Dlg_Feeds_View_Post=0x7f0a0159;
    public static int img_Dlg_Feeds_View_Quotes=0x7f0a015a;
    public static int img_Dlg_Feeds_View_Video=0x7f0a015b;
    public static int img_Dlg_Language_Arabic=0x7f0a015c;
    public static int img_Dlg_Language_English=0x7f0a015d;
    public static int img_Dlg_Language_French=0x7f0a015e;
    public static int img_Dlg_Language_Indonesian=0x7f0a015f;
    public static int img_Dlg_Language_Malayalam=0x7f0a0160;
    public static int img_Dlg_Language_Swahili=0x7f0a0161;
    public static int img_Dlg_Language_Turkish=0x7f0a0162;
    public static int img_Dlg_Language_Urdu=0x7f0a0163;
    public static int img_Feeds_Event_Back=0x7f0a0164;
    public static int img_Feeds_Event_Cover=0x7f0a0165;
    public static int img_Feeds_Event_Favourite=0x7f0a0166;
    public static int img_Feeds_Event_Save=0x7f0a0167;
    public static int img_Feeds_Event_Share=0x7f0a0168;
    public static int img_Feeds_Player_Back=0x7f0a0169;
    public static int img_Feeds_Player_Bg=0x7f0a016a;
    public static int img_Feeds_Player_Cover=0x7f0a016b;
    public static int img_Feeds_Player_More=0x7f0a016c;
    public static int img_Feeds_Player_Next=0x7f0a016d;
    public static int img_Feeds_Player_Play=0x7f0a016e;
    public static int img_Feeds_Player_Previous=0x7f0a016f;
    public static int img_Feeds_Player_Repeat=0x7f0a0170;
    public static int img_Feeds_Post_Back=0x7f0a0171;
    public static int img_Feeds_Post_Cover=0x7f0a0172;
    public static int img_Feeds_Post_CoverShare_Bottom=0x7f0a0173;
    public static int img_Feeds_Post_Favourite=0x7f0a0174;
    public static int img_Feeds_Post_Save=0x7f0a0175;
    public static int img_Feeds_Post_Share=0x7f0a0176;
    public static int img_Feeds_Quotes_Back=0x7f0a0177;
    public static int img_Feeds_Quotes_Favourite=0x7f0a0178;
    public static int img_Feeds_Quotes_Share=0x7f0a0179;
    public static int img_Home_Eight=0x7f0a017a;
    public static int img_Home_Five=0x7f0a017b;
    public static int img_Home_Four=0x7f0a017c;
    public static int img_Home_Nine=0x7f0a017d;
    public static int img_Home_One=0x7f0a017e;
    public static int img_Home_Seven=0x7f0a017f;
    public static int img_Home_Six=0x7f0a0180;
    public static int img_Home_Ten=0x7f0a0181;
    public static int img_Home_Three=0x7f0a0182;
    public static int img_Home_Two=0x7f0a0183;
    public static int img_IAP=0x7f0a0184;
    public static int img_IAP_ChangePlan=0x7f0a0185;
    public static int img_IAP_ChangePlan_Subscription_Amplifier=0x7f0a0186;
    public static int img_IAP_ChangePlan_Subscription_Initiator=0x7f0a0187;
    public static int img_IAP_ChangePlan_Subscription_Maximizer=0x7f0a0188;
    public static int img_IAP_ChangePlan_Toolbar_Back=0x7f0a0189;
    public static int img_IAP_Detail=0x7f0a018a;
    public static int img_IAP_Details_Toolbar_Back=0x7f0a018b;
    public static int img_IAP_Subscription_Amplifier=0x7f0a018c;
    public static int img_IAP_Subscription_Initiator=0x7f0a018d;
    public static int img_IAP_Subscription_Maximizer=0x7f0a018e;
    public static int img_IAP_Toolbar_Back=0x7f0a018f;
    public static int img_Language_Back=0x7f0a0190;
    public static int img_PDFViewer_Back=0x7f0a0191;
    public static int img_PDFViewer_Favourite=0x7f0a0192;
    public static int img_PDFViewer_Language=0x7f0a0193;
    public static int img_PDFViewer_Menu=0x7f0a0194;
    public static int img_PDFViewer_Music_Close=0x7f0a0195;
    public static int img_PDFViewer_Music_Next=0x7f0a0196;
    public static int img_PDFViewer_Music_Play=0x7f0a0197;
    public static int img_PDFViewer_Music_Previous=0x7f0a0198;
    public static int img_PDFViewer_Music_Repeat=0x7f0a0199;
    public static int img_PDFViewer_Share=0x7f0a019a;
    public static int img_Row_Audio_Icon=0x7f0a019b;
    public static int img_Row_Feeds_Bookmark=0x7f0a019c;
    public static int img_Row_Feeds_Compact_Bookmark=0x7f0a019d;
    public static int img_Row_Feeds_Compact_Cover=0x7f0a019e;
    public static int img_Row_Feeds_Compact_Icon=0x7f0a019f;
    public static int img_Row_Feeds_Compact_Share=0x7f0a01a0;
    public static int img_Row_Feeds_Cover=0x7f0a01a1;
    public static int img_Row_Feeds_Icon=0x7f0a01a2;
    public static int img_Row_Feeds_PDF_Bookmark=0x7f0a01a3;
    public static int img_Row_Feeds_PDF_Cover=0x7f0a01a4;
    public static int img_Row_Feeds_PDF_Icon=0x7f0a01a5;
    public static int img_Row_Feeds_PDF_Share=0x7f0a01a6;
    public static int img_Row_Feeds_Post_Bookmark=0x7f0a01a7;
    public static int img_Row_Feeds_Post_Cover=0x7f0a01a8;
    public static int img_Row_Feeds_Post_Icon=0x7f0a01a9;
    public static int img_Row_Feeds_Post_Share=0x7f0a01aa;
    public static int img_Row_Feeds_Share=0x7f0a01ab;
    public static int img_Row_Search_Arrow=0x7f0a01ac;
    public static int img_Row_Storage_Audio_Close=0x7f0a01ad;
    public static int img_Row_SubCategory=0x7f0a01ae;
    public static int img_Row_SubCategory_Arrow=0x7f0a01af;
    public static int img_Row_SubCategory_Drag=0x7f0a01b0;
    public static int img_SVGViewer_Share=0x7f0a01b1;
    public static int img_Search_Close=0x7f0a01b2;
    public static int img_Setting_AppIcon=0x7f0a01b3;
    public static int img_Setting_Back=0x7f0a01b4;
    public static int img_Setting_IAP=0x7f0a01b5;
    public static int img_Splash=0x7f0a01b6;
    public static int img_Tab_Icon=0x7f0a01b7;
    public static int img_Video_Back=0x7f0a01b8;
    public static int img_Video_Favourite=0x7f0a01b9;
    public static int img_Video_Full=0x7f0a01ba;
    public static int img_Video_Next=0x7f0a01bb;
    public static int img_Video_Play=0x7f0a01bc;
    public static int img_Video_Previous=0x7f0a01bd;
    public static int img_WebView_Back=0x7f0a01be;
    public static int layout_Advanced_Reset=0x7f0a01cd;
    public static int layout_Advanced_Sleep=0x7f0a01ce;
    public static int layout_Bookmark=0x7f0a01cf;
    public static int layout_Bookmark_Feeds=0x7f0a01d0;
    public static int layout_Bookmark_Feeds_NoResult=0x7f0a01d1;
    public static int layout_Bookmark_NoResult=0x7f0a01d2;
    public static int layout_Dashboard=0x7f0a01d3;
    public static int layout_Dashboard_ImageTitle=0x7f0a01d4;
    public static int layout_Dashboard_Title=0x7f0a01d5;
    public static int layout_Dlg_Feeds_Option_Cast=0x7f0a01d6;
    public static int layout_Dlg_Feeds_Option_Download=0x7f0a01d7;
    public static int layout_Dlg_Feeds_Option_Share=0x7f0a01d8;
    public static int layout_Dlg_Feeds_View_Audio=0x7f0a01d9;
    public static int layout_Dlg_Feeds_View_Compact=0x7f0a01da;
    public static int layout_Dlg_Feeds_View_Default=0x7f0a01db;
    public static int layout_Dlg_Feeds_View_Event=0x7f0a01dc;
    public static int layout_Dlg_Feeds_View_PDF=0x7f0a01dd;
    public static int layout_Dlg_Feeds_View_Post=0x7f0a01de;
    public static int layout_Dlg_Feeds_View_Quotes=0x7f0a01df;
    public static int layout_Dlg_Feeds_View_Video=0x7f0a01e0;
    public static int layout_Dlg_Language_Arabic=0x7f0a01e1;
    public static int layout_Dlg_Language_English=0x7f0a01e2;
    public static int layout_Dlg_Language_French=0x7f0a01e3;
    public static int layout_Dlg_Language_Indonesian=0x7f0a01e4;
    public static int layout_Dlg_Language_Malayalam=0x7f0a01e5;
    public static int layout_Dlg_Language_Swahili=0x7f0a01e6;
    public static int layout_Dlg_Language_Turkish=0x7f0a01e7;
    public static int layout_Dlg_Language_Urdu=0x7f0a01e8;
    public static int layout_Dlg_Pdf_Alert=0x7f0a01e9;
    public static int layout_Dlg_Pdf_Alert_Page=0x7f0a01ea;
    public static int layout_Dlg_Pdf_Alert_PageController=0x7f0a01eb;
    public static int layout_Dlg_Pdf_Instruction=0x7f0a01ec;
    public static int layout_Downloaded_Audio=0x7f0a01ed;
    public static int layout_Downloaded_Audio_EmptyHolder=0x7f0a01ee;
    public static int layout_Feeds_Event=0x7f0a01ef;
    public static int layout_Feeds_Event_AudioSection=0x7f0a01f0;
    public static int layout_Feeds_Event_Cover=0x7f0a01f1;
    public static int layout_Feeds_Event_PDF=0x7f0a01f2;
    public static int layout_Feeds_Event_Save=0x7f0a01f3;
    public static int layout_Feeds_Event_Share=0x7f0a01f4;
    public static int layout_Feeds_Event_VideoSection=0x7f0a01f5;
    public static int layout_Feeds_NoResult=0x7f0a01f6;
    public static int layout_Feeds_Player=0x7f0a01f7;
    public static int layout_Feeds_Player_Holder=0x7f0a01f8;
    public static int layout_Feeds_Post=0x7f0a01f9;
    public static int layout_Feeds_Post_CoverShare_Bottom=0x7f0a01fa;
    public static int layout_Feeds_Post_Share=0x7f0a01fb;
    public static int layout_Feeds_Quotes=0x7f0a01fc;
    public static int layout_Feeds_Quotes_Content=0x7f0a01fd;
    public static int layout_Feeds_Quotes_Save=0x7f0a01fe;
    public static int layout_Feeds_Quotes_Share=0x7f0a01ff;
    public static int layout_Feeds_Quotes_ShareQuote=0x7f0a0200;
    public static int layout_Feeds_ServerError=0x7f0a0201;
    public static int layout_IAP=0x7f0a0202;
    public static int layout_IAP_ChangePlan=0x7f0a0203;
    public static int layout_IAP_ChangePlan_Instruction_1=0x7f0a0204;
    public static int layout_IAP_ChangePlan_Instruction_2=0x7f0a0205;
    public static int layout_IAP_ChangePlan_Instruction_3=0x7f0a0206;
    public static int layout_IAP_ChangePlan_Instruction_4=0x7f0a0207;
    public static int layout_IAP_ChangePlan_Subscription_Amplifier=0x7f0a0208;
    public static int layout_IAP_ChangePlan_Subscription_Initiator=0x7f0a0209;
    public static int layout_IAP_ChangePlan_Subscription_Maximizer=0x7f0a020a;
    public static int layout_IAP_Detail_BottomBar=0x7f0a020b;
    public static int layout_IAP_Instruction_1=0x7f0a020c;
    public static int layout_IAP_Instruction_2=0x7f0a020d;
    public static int layout_IAP_Instruction_3=0x7f0a020e;
    public static int layout_IAP_Instruction_4=0x7f0a020f;
    public static int layout_IAP_Subscription_Amplifier=0x7f0a0210;
    public static int layout_IAP_Subscription_Initiator=0x7f0a0211;
    public static int layout_IAP_Subscription_Maximizer=0x7f0a0212;
    public static int layout_Language_Arabic=0x7f0a0213;
    public static int layout_Language_English=0x7f0a0214;
    public static int layout_Language_French=0x7f0a0215;
    public static int layout_Language_Indonesian=0x7f0a0216;
    public static int layout_Language_Malayalam=0x7f0a0217;
    public static int layout_Language_Swahili=0x7f0a0218;
    public static int layout_Language_Translation=0x7f0a0219;
    public static int layout_Language_Turkish=0x7f0a021a;
    public static int layout_Language_Urdu=0x7f0a021b;
    public static int layout_PDFView_Count=0x7f0a021c;
    public static int layout_PDFViewer=0x7f0a021d;
    public static int layout_PDFViewer_Bottom=0x7f0a021e;
    public static int layout_PDFViewer_BottomControl=0x7f0a021f;
    public static int layout_PDFViewer_Holder=0x7f0a0220;
    public static int layout_PDFViewer_Music=0x7f0a0221;
    public static int layout_PDFViewer_MusicPreview=0x7f0a0222;
    public static int layout_PDFViewer_PageIndicator=0x7f0a0223;
    public static int layout_Row_Audio=0x7f0a0224;
    public static int layout_Row_Feeds=0x7f0a0225;
    public static int layout_Row_Feeds_AudioSection=0x7f0a0226;
    public static int layout_Row_Feeds_Compact=0x7f0a0227;
    public static int layout_Row_Feeds_PDF=0x7f0a0228;
    public static int layout_Row_Feeds_Post=0x7f0a0229;
    public static int layout_Row_Feeds_VideoSection=0x7f0a022a;
    public static int layout_Row_Storage_Audio=0x7f0a022b;
    public static int layout_SVGViewer_Count=0x7f0a022c;
    public static int layout_Setting_Advanced=0x7f0a022d;
    public static int layout_Setting_App=0x7f0a022e;
    public static int layout_Setting_AppIcon=0x7f0a022f;
    public static int layout_Setting_Feedback=0x7f0a0230;
    public static int layout_Setting_Feeds_Notification=0x7f0a0231;
    public static int layout_Setting_InAppPurchase=0x7f0a0232;
    public static int layout_Setting_Language=0x7f0a0233;
    public static int layout_Setting_RateUs=0x7f0a0234;
    public static int layout_Setting_ShareApp=0x7f0a0235;
    public static int layout_Setting_Storage=0x7f0a0236;
    public static int layout_Setting_Theme_Auto=0x7f0a0237;
    public static int layout_Setting_Theme_Dark=0x7f0a0238;
    public static int layout_Setting_Theme_Light=0x7f0a0239;
    public static int layout_Tab=0x7f0a023a;
    public static int layout_VideoView=0x7f0a023b;
    public static int layout_Video_ActionBar=0x7f0a023c;
    public static int layout_Video_Controls=0x7f0a023d;
    public static int layout_WhatsNew_Four=0x7f0a023e;
    public static int layout_WhatsNew_One=0x7f0a023f;
    public static int layout_WhatsNew_Three=0x7f0a0240;
    public static int layout_WhatsNew_Two=0x7f0a0241;
    public static int llProgress=0x7f0a024e;
    public static int pBar_Webview=0x7f0a02f5;
    public static int pdfView=0x7f0a02ff;
    public static int progressBar=0x7f0a0307;
    public static int rv_Bookmark=0x7f0a0316;
    public static int rv_Bookmark_Feeds=0x7f0a0317;
    public static int rv_Category=0x7f0a0318;
    public static int rv_Dlg_AudioList=0x7f0a0319;
    public static int rv_Downloaded_Audio=0x7f0a031a;
    public static int rv_Feeds=0x7f0a031b;
    public static int rv_Search=0x7f0a031c;
    public static int seekBar_Feeds_Player=0x7f0a0331;
    public static int seekBar_PDFViewer_Music=0x7f0a0332;
    public static int seekBar_Video=0x7f0a0333;
    public static int swipe_Bookmark=0x7f0a0367;
    public static int swipe_Feeds=0x7f0a0368;
    public static int switch_Dlg_Feeds_Onboarding_Notification=0x7f0a0369;
    public static int switch_Setting_AdHoc_Notification=0x7f0a036a;
    public static int switch_Setting_Feeds_Notification=0x7f0a036b;
    public static int switch_Setting_Notification=0x7f0a036c;
    public static int tabBar_Bookmark=0x7f0a036d;
    public static int tabBar_IAP=0x7f0a036e;
    public static int tabBar_IAP_ChangePlan=0x7f0a036f;
    public static int tab_Dashboard=0x7f0a0371;
    public static int toolbar_Category=0x7f0a039c;
    public static int toolbar_Common=0x7f0a039d;
    public static int toolbar_Feeds_Event=0x7f0a039e;
    public static int toolbar_Feeds_Player=0x7f0a039f;
    public static int toolbar_Feeds_Post=0x7f0a03a0;
    public static int toolbar_Feeds_Quotes=0x7f0a03a1;
    public static int toolbar_IAP=0x7f0a03a2;
    public static int toolbar_IAP_ChangePlan=0x7f0a03a3;
    public static int toolbar_IAP_Details=0x7f0a03a4;
    public static int toolbar_Language=0x7f0a03a5;
    public static int toolbar_PDFViewer=0x7f0a03a6;
    public static int toolbar_Search=0x7f0a03a7;
    public static int toolbar_Setting=0x7f0a03a8;
    public static int toolbar_WebView=0x7f0a03a9;
    public static int txt_Advanced_Title=0x7f0a03ba;
    public static int txt_Bookmark_Feeds_NoResult=0x7f0a03bb;
    public static int txt_Bookmark_NoResult=0x7f0a03bc;
    public static int txt_Category_Title=0x7f0a03bd;
    public static int txt_Dashboard_Edit=0x7f0a03be;
    public static int txt_Dashboard_SubTitle=0x7f0a03bf;
    public static int txt_Dashboard_Title=0x7f0a03c0;
    public static int txt_Dlg_Feeds_Onboarding_Continue=0x7f0a03c1;
    public static int txt_Dlg_Feeds_Onboarding_Notification=0x7f0a03c2;
    public static int txt_Dlg_Feeds_View_Apply=0x7f0a03c3;
    public static int txt_Dlg_Feeds_View_Audio=0x7f0a03c4;
    public static int txt_Dlg_Feeds_View_Compact=0x7f0a03c5;
    public static int txt_Dlg_Feeds_View_Default=0x7f0a03c6;
    public static int txt_Dlg_Feeds_View_Event=0x7f0a03c7;
    public static int txt_Dlg_Feeds_View_PDF=0x7f0a03c8;
    public static int txt_Dlg_Feeds_View_Post=0x7f0a03c9;
    public static int txt_Dlg_Feeds_View_Quotes=0x7f0a03ca;
    public static int txt_Dlg_Feeds_View_Reset=0x7f0a03cb;
    public static int txt_Dlg_Feeds_View_Video=0x7f0a03cc;
    public static int txt_Dlg_Language_Arabic=0x7f0a03cd;
    public static int txt_Dlg_Language_English=0x7f0a03ce;
    public static int txt_Dlg_Language_French=0x7f0a03cf;
    public static int txt_Dlg_Language_Indonesian=0x7f0a03d0;
    public static int txt_Dlg_Language_Malayalam=0x7f0a03d1;
    public static int txt_Dlg_Language_Swahili=0x7f0a03d2;
    public static int txt_Dlg_Language_Turkish=0x7f0a03d3;
    public static int txt_Dlg_Language_Urdu=0x7f0a03d4;
    public static int txt_Dlg_Pdf_Alert=0x7f0a03d5;
    public static int txt_Dlg_Pdf_Alert_Page=0x7f0a03d6;
    public static int txt_Downloaded_Audio_Size=0x7f0a03d7;
    public static int txt_Feeds_Date=0x7f0a03d8;
    public static int txt_Feeds_Event=0x7f0a03d9;
    public static int txt_Feeds_Event_AudioDuration=0x7f0a03da;
    public static int txt_Feeds_Event_Date=0x7f0a03db;
    public static int txt_Feeds_Event_PDF_PDFName=0x7f0a03dc;
    public static int txt_Feeds_Event_Save=0x7f0a03dd;
    public static int txt_Feeds_Event_Share=0x7f0a03de;
    public static int txt_Feeds_Event_Title=0x7f0a03df;
    public static int txt_Feeds_Event_VideoDuration=0x7f0a03e0;
    public static int txt_Feeds_NoResult=0x7f0a03e1;
    public static int txt_Feeds_Player_ArtistName=0x7f0a03e2;
    public static int txt_Feeds_Player_EndTime=0x7f0a03e3;
    public static int txt_Feeds_Player_Speed=0x7f0a03e4;
    public static int txt_Feeds_Player_StartTime=0x7f0a03e5;
    public static int txt_Feeds_Player_Title=0x7f0a03e6;
    public static int txt_Feeds_Post=0x7f0a03e7;
    public static int txt_Feeds_Post_Save=0x7f0a03e8;
    public static int txt_Feeds_Post_Share=0x7f0a03e9;
    public static int txt_Feeds_Post_Title=0x7f0a03ea;
    public static int txt_Feeds_Quotes=0x7f0a03eb;
    public static int txt_Feeds_Quotes_By=0x7f0a03ec;
    public static int txt_Feeds_Quotes_Share=0x7f0a03ed;
    public static int txt_Feeds_Quotes_ShareQuote=0x7f0a03ee;
    public static int txt_Feeds_Quotes_ShareQuote_By=0x7f0a03ef;
    public static int txt_Feeds_Quotes_Title=0x7f0a03f0;
    public static int txt_Feeds_ServerError=0x7f0a03f1;
    public static int txt_Feeds_Url=0x7f0a03f2;
    public static int txt_Home_Eight=0x7f0a03f3;
    public static int txt_Home_Eight_New=0x7f0a03f4;
    public static int txt_Home_Five=0x7f0a03f5;
    public static int txt_Home_Five_New=0x7f0a03f6;
    public static int txt_Home_Four=0x7f0a03f7;
    public static int txt_Home_Four_New=0x7f0a03f8;
    public static int txt_Home_Nine=0x7f0a03f9;
    public static int txt_Home_Nine_New=0x7f0a03fa;
    public static int txt_Home_One=0x7f0a03fb;
    public static int txt_Home_One_New=0x7f0a03fc;
    public static int txt_Home_Seven=0x7f0a03fd;
    public static int txt_Home_Seven_New=0x7f0a03fe;
    public static int txt_Home_Six=0x7f0a03ff;
    public static int txt_Home_Six_New=0x7f0a0400;
    public static int txt_Home_Ten=0x7f0a0401;
    public static int txt_Home_Ten_New=0x7f0a0402;
    public static int txt_Home_Three=0x7f0a0403;
    public static int txt_Home_Three_New=0x7f0a0404;
    public static int txt_Home_Two=0x7f0a0405;
    public static int txt_Home_Two_New=0x7f0a0406;
    public static int txt_IAP_ChangePlan_Description=0x7f0a0407;
    public static int txt_IAP_ChangePlan_Instruction_4=0x7f0a0408;
    public static int txt_IAP_ChangePlan_Subscription_Amplifier_Amount=0x7f0a0409;
    public static int txt_IAP_ChangePlan_Subscription_Amplifier_Description=0x7f0a040a;
    public static int txt_IAP_ChangePlan_Subscription_Amplifier_Duration=0x7f0a040b;
    public static int txt_IAP_ChangePlan_Subscription_Amplifier_Title=0x7f0a040c;
    public static int txt_IAP_ChangePlan_Subscription_Initiator_Amount=0x7f0a040d;
    public static int txt_IAP_ChangePlan_Subscription_Initiator_Description=0x7f0a040e;
    public static int txt_IAP_ChangePlan_Subscription_Initiator_Duration=0x7f0a040f;
    public static int txt_IAP_ChangePlan_Subscription_Initiator_Title=0x7f0a0410;
    public static int txt_IAP_ChangePlan_Subscription_Maximizer_Amount=0x7f0a0411;
    public static int txt_IAP_ChangePlan_Subscription_Maximizer_Description=0x7f0a0412;
    public static int txt_IAP_ChangePlan_Subscription_Maximizer_Duration=0x7f0a0413;
    public static int txt_IAP_ChangePlan_Subscription_Maximizer_Title=0x7f0a0414;
    public static int txt_IAP_ChangePlan_Title=0x7f0a0415;
    public static int txt_IAP_ChangePlan_Toolbar_Title=0x7f0a0416;
    public static int txt_IAP_Description=0x7f0a0417;
    public static int txt_IAP_Detail_CancelSubs=0x7f0a0418;
    public static int txt_IAP_Detail_ChangePlan=0x7f0a0419;
    public static int txt_IAP_Detail_Contribution=0x7f0a041a;
    public static int txt_IAP_Detail_Description=0x7f0a041b;
    public static int txt_IAP_Detail_Title=0x7f0a041c;
    public static int txt_IAP_Details_Toolbar_Title=0x7f0a041d;
    public static int txt_IAP_Instruction_4=0x7f0a041e;
    public static int txt_IAP_Subscription_Amplifier_Amount=0x7f0a041f;
    public static int txt_IAP_Subscription_Amplifier_Description=0x7f0a0420;
    public static int txt_IAP_Subscription_Amplifier_Duration=0x7f0a0421;
    public static int txt_IAP_Subscription_Amplifier_Title=0x7f0a0422;
    public static int txt_IAP_Subscription_Initiator_Amount=0x7f0a0423;
    public static int txt_IAP_Subscription_Initiator_Description=0x7f0a0424;
    public static int txt_IAP_Subscription_Initiator_Duration=0x7f0a0425;
    public static int txt_IAP_Subscription_Initiator_Title=0x7f0a0426;
    public static int txt_IAP_Subscription_Maximizer_Amount=0x7f0a0427;
    public static int txt_IAP_Subscription_Maximizer_Description=0x7f0a0428;
    public static int txt_IAP_Subscription_Maximizer_Duration=0x7f0a0429;
    public static int txt_IAP_Subscription_Maximizer_Title=0x7f0a042a;
    public static int txt_IAP_Subscription_Restore=0x7f0a042b;
    public static int txt_IAP_Title=0x7f0a042c;
    public static int txt_IAP_Toolbar_Title=0x7f0a042d;
    public static int txt_Language_Title=0x7f0a042e;
    public static int txt_PDFView_Count=0x7f0a042f;
    public static int txt_PDFViewer_MusicPreview_Title=0x7f0a0430;
    public static int txt_PDFViewer_Music_EndTime=0x7f0a0431;
    public static int txt_PDFViewer_Music_Speed=0x7f0a0432;
    public static int txt_PDFViewer_Music_StartTime=0x7f0a0433;
    public static int txt_PDFViewer_Music_Title=0x7f0a0434;
    public static int txt_PDFViewer_Title=0x7f0a0435;
    public static int txt_Row_Audio_Title=0x7f0a0436;
    public static int txt_Row_Feeds_AudioDuration=0x7f0a0437;
    public static int txt_Row_Feeds_Compact_Date=0x7f0a0438;
    public static int txt_Row_Feeds_Compact_Description=0x7f0a0439;
    public static int txt_Row_Feeds_Date=0x7f0a043a;
    public static int txt_Row_Feeds_Description=0x7f0a043b;
    public static int txt_Row_Feeds_PDF_AudioDuration=0x7f0a043c;
    public static int txt_Row_Feeds_PDF_Date=0x7f0a043d;
    public static int txt_Row_Feeds_PDF_Description=0x7f0a043e;
    public static int txt_Row_Feeds_PDF_PDFName=0x7f0a043f;
    public static int txt_Row_Feeds_Post_Date=0x7f0a0440;
    public static int txt_Row_Feeds_Post_Description=0x7f0a0441;
    public static int txt_Row_Feeds_Url=0x7f0a0442;
    public static int txt_Row_Feeds_VideoDuration=0x7f0a0443;
    public static int txt_Row_Search=0x7f0a0444;
    public static int txt_Row_Search_AudioTitle=0x7f0a0445;
    public static int txt_Row_Search_OtherLanguage=0x7f0a0446;
    public static int txt_Row_Storage_Audio_Description=0x7f0a0447;
    public static int txt_Row_Storage_Audio_Size=0x7f0a0448;
    public static int txt_Row_Storage_Audio_Title=0x7f0a0449;
    public static int txt_Row_SubCategory=0x7f0a044a;
    public static int txt_Row_SubCategory_New=0x7f0a044b;
    public static int txt_SVGView_Count=0x7f0a044c;
    public static int txt_Setting_AdHoc_Notification=0x7f0a044d;
    public static int txt_Setting_Feeds_Notification=0x7f0a044e;
    public static int txt_Setting_IAP_Description=0x7f0a044f;
    public static int txt_Setting_IAP_Title=0x7f0a0450;
    public static int txt_Setting_Notification=0x7f0a0451;
    public static int txt_Setting_Privacy=0x7f0a0452;
    public static int txt_Setting_Terms=0x7f0a0453;
    public static int txt_Setting_Title=0x7f0a0454;
    public static int txt_Setting_Version=0x7f0a0455;
    public static int txt_Tab=0x7f0a0456;
    public static int txt_Video_Time=0x7f0a0457;
    public static int txt_Video_Title=0x7f0a0458;
    public static int txt_WebView_Title=0x7f0a0459;
    public static int videoView=0x7f0a0460;
    public static int view_PDFView_Divider=0x7f0a0461;
    public static int view_SVGViewer_Divider=0x7f0a0462;
    public static int view_Video_Overlay=0x7f0a0463;
    public static int vp_PDFViewer=0x7f0a046d;
    public static int webView=0x7f0a046e;
    public static int webView_SVGViewer=0x7f0a046f;

    private id() {}
  }
  public static final class layout {
    public static int activity_advanced=0x7f0d001c;
    public static int activity_category_list=0x7f0d001d;
    public static int activity_change_plan=0x7f0d001e;
    public static int activity_dashboard=0x7f0d001f;
    public static int activity_downloaded_audio_list=0x7f0d0020;
    public static int activity_feeds_event=0x7f0d0021;
    public static int activity_feeds_player=0x7f0d0022;
    public static int activity_feeds_post=0x7f0d0023;
    public static int activity_feeds_quotes=0x7f0d0024;
    public static int activity_in_app_purchase=0x7f0d0025;
    public static int activity_in_app_purchase_details=0x7f0d0026;
    public static int activity_language=0x7f0d0027;
    public static int activity_pdf_viewer=0x7f0d0028;
    public static int activity_search=0x7f0d0029;
    public static int activity_setting=0x7f0d002a;
    public static int activity_single_pdf_viewer=0x7f0d002b;
    public static int activity_splash=0x7f0d002c;
    public static int activity_video_player=0x7f0d002d;
    public static int activity_webview=0x7f0d002e;
    public static int activity_welcome=0x7f0d002f;
    public static int activity_whats_new=0x7f0d0030;
    public static int bookmark_fragment=0x7f0d0031;
    public static int dialog_progress=0x7f0d0048;
    public static int dlg_audio_list_fragment=0x7f0d0049;
    public static int dlg_feeds_filter=0x7f0d004a;
    public static int dlg_feeds_onboarding=0x7f0d004b;
    public static int dlg_feeds_player_more=0x7f0d004c;
    public static int dlg_instruction=0x7f0d004d;
    public static int dlg_language_selection=0x7f0d004e;
    public static int feeds_fragment=0x7f0d0051;
    public static int home_fragment=0x7f0d0052;
    public static int pdf_view_fragment=0x7f0d00a7;
    public static int row_audio_item=0x7f0d00a8;
    public static int row_feeds_compact_item=0x7f0d00a9;
    public static int row_feeds_item=0x7f0d00aa;
    public static int row_feeds_pdf_item=0x7f0d00ab;
    public static int row_feeds_post_item=0x7f0d00ac;
    public static int row_search_item=0x7f0d00ad;
    public static int row_storage_audio_item=0x7f0d00ae;
    public static int row_subcategory_one_item=0x7f0d00af;
    public static int row_subcategory_three_item=0x7f0d00b0;
    public static int row_subcategory_two_item=0x7f0d00b1;
    public static int row_tab=0x7f0d00b2;
    public static int svg_view_fragment=0x7f0d00bb;

    private layout() {}
  }
  public static final class menu {
    public static int menu_pdf=0x7f0f0001;
    public static int menu_pdf_language=0x7f0f0002;

    private menu() {}
  }
  public static final class mipmap {
    public static int ic_launcher=0x7f100000;
    public static int ic_launcher_background=0x7f100001;
    public static int ic_launcher_foreground=0x7f100002;
    public static int ic_launcher_round=0x7f100003;

    private mipmap() {}
  }
  public static final class string {
    public static int action_font_bold=0x7f13001b;
    public static int action_font_ragular=0x7f13001c;
    public static int activate_feeds_notifications=0x7f13001d;
    public static int ad_hoc_notifications=0x7f13001e;
    public static int add_to_calender=0x7f13001f;
    public static int advanced=0x7f130020;
    public static int agree=0x7f130021;
    public static int almost_done_we_have_sent_your_code_to=0x7f130022;
    public static int amp=0x7f130023;
    public static int amplifier=0x7f130024;
    public static int amplifier_contributor=0x7f130025;
    public static int amplifier_contributor_description=0x7f130026;
    public static int annually=0x7f130028;
    public static int app_icon=0x7f130029;
    public static int app_id=0x7f13002a;
    public static int app_name=0x7f13002b;
    public static int app_share_content=0x7f13002c;
    public static int app_share_description=0x7f13002d;
    public static int app_share_image=0x7f13002e;
    public static int app_share_title=0x7f13002f;
    public static int apple_id=0x7f130031;
    public static int apple_login_failed=0x7f130032;
    public static int apply=0x7f130033;
    public static int arabic=0x7f130034;
    public static int at_this_moment_you_dont_have_any_files_in_your_bookmarks=0x7f130035;
    public static int audio=0x7f130036;
    public static int audio_downloaded_successfully=0x7f130037;
    public static int audio_files=0x7f130038;
    public static int auto=0x7f130039;
    public static int auto_renew_for_s_per_month_cancel_anytime=0x7f13003a;
    public static int auto_renew_for_s_per_year_cancel_anytime=0x7f13003b;
    public static int ba_alawi=0x7f13003c;
    public static int ba_alawi_app=0x7f13003d;
    public static int baalawi_app=0x7f13003e;
    public static int soltetor_net=0x7f13003f;
    public static int soltetor_notifications=0x7f130040;
    public static int beta=0x7f130041;
    public static int bookmark_empty=0x7f130042;
    public static int bookmarks=0x7f130043;
    public static int by_continuing_i_agree_to_terms_and_conditions_and_privacy_policy=0x7f13004a;
    public static int cancel=0x7f130052;
    public static int cancel_membership=0x7f130053;
    public static int cast=0x7f130054;
    public static int change_plan=0x7f130083;
    public static int clear=0x7f130087;
    public static int clear_data_confirmation_message=0x7f130088;
    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f13008c;
    public static int compact=0x7f13009f;
    public static int confirm_deletion=0x7f1300a0;
    public static int continue_with_apple=0x7f1300a1;
    public static int continue_with_google=0x7f1300a2;
    public static int continue_with_sms=0x7f1300a3;
    public static int continue_without_notifications=0x7f1300a4;
    public static int contribution_description=0x7f1300a5;
    public static int dark=0x7f1300a6;
    public static int default_=0x7f1300a7;
    public static int default_notification_channel_id=0x7f1300a9;
    public static int default_web_client_id=0x7f1300ab;
    public static int delete_all=0x7f1300ac;
    public static int delete_downloads_confirmation=0x7f1300ad;
    public static int display=0x7f1300af;
    public static int do_it_later=0x7f1300b0;
    public static int documents=0x7f1300b1;
    public static int done=0x7f1300b2;
    public static int dont_ask_me_again=0x7f1300b3;
    public static int download=0x7f1300b4;
    public static int download_now=0x7f1300b5;
    public static int download_post_image=0x7f1300b6;
    public static int download_post_video=0x7f1300b7;
    public static int downloading=0x7f1300b8;
    public static int edit=0x7f1300ba;
    public static int empty_storage_message=0x7f1300bb;
    public static int english=0x7f1300bc;
    public static int error=0x7f1300bd;
    public static int error_while_logged_in_with_apple=0x7f1300c0;
    public static int error_while_logged_in_with_google=0x7f1300c1;
    public static int event=0x7f1300c2;
    public static int ex_ahmed_ali=0x7f1300c3;
    public static int exit_message=0x7f1300c4;
    public static int favourites=0x7f1300cb;
    public static int featured=0x7f1300cd;
    public static int feedback=0x7f1300ce;
    public static int feeds=0x7f1300cf;
    public static int feeds_bookmark_empty=0x7f1300d0;
    public static int feeds_empty=0x7f1300d1;
    public static int feeds_onboarding_alert=0x7f1300d2;
    public static int force_update_message=0x7f1300d3;
    public static int french=0x7f1300d4;
    public static int gcm_defaultSenderId=0x7f1300d5;
    public static int google_api_key=0x7f1300d6;
    public static int google_app_id=0x7f1300d7;
    public static int google_crash_reporting_api_key=0x7f1300d8;
    public static int google_login=0x7f1300d9;
    public static int google_login_failed=0x7f1300da;
    public static int google_storage_bucket=0x7f1300db;
    public static int hello_blank_fragment=0x7f1300dc;
    public static int here_you_will_find_all_the_media_files_you_have_downloaded_currently_there_are_no_files=0x7f1300dd;
    public static int hide_or_show_content_translation_and_transliteration=0x7f1300df;
    public static int home=0x7f1300e0;
    public static int iap_instruction_1=0x7f1300e1;
    public static int iap_instruction_2=0x7f1300e2;
    public static int iap_instruction_3=0x7f1300e3;
    public static int iap_instruction_4=0x7f1300e4;
    public static int iap_instruction_amplifier=0x7f1300e5;
    public static int iap_instruction_initiator=0x7f1300e6;
    public static int iap_instruction_maximizer=0x7f1300e7;
    public static int indonesian=0x7f1300ec;
    public static int initiator=0x7f1300ed;
    public static int initiator_contributor=0x7f1300ee;
    public static int initiator_contributor_description=0x7f1300ef;
    public static int internal_storage=0x7f1300f0;
    public static int invest_in_eternal_rewards=0x7f1300f1;
    public static int language=0x7f1300f3;
    public static int learn_about_the_ba_alawi_tariqa=0x7f1300f4;
    public static int light=0x7f1300f5;
    public static int live_event=0x7f1300f6;
    public static int loading=0x7f1300f7;
    public static int maintenance=0x7f130108;
    public static int malyalam=0x7f130109;
    public static int mark_as_favourites=0x7f13010a;
    public static int maximizer=0x7f130121;
    public static int maximizer_contributor=0x7f130122;
    public static int maximizer_contributor_description=0x7f130123;
    public static int membership=0x7f130125;
    public static int mobile_number=0x7f130126;
    public static int monthly=0x7f130127;
    public static int most_streamed=0x7f130128;
    public static int most_viewed=0x7f130129;
    public static int music_multi_wave=0x7f13018a;
    public static int music_single_wave=0x7f13018b;
    public static int name=0x7f13018c;
    public static int network_error=0x7f130190;
    public static int network_issue_to_play_audio=0x7f130191;
    public static int new_=0x7f130192;
    public static int news_server_is_temporarily_unavailable=0x7f130193;
    public static int next=0x7f130194;
    public static int no_appropriate_application_found=0x7f130195;
    public static int no_internet_connection=0x7f130196;
    public static int no_sleep=0x7f130197;
    public static int notification_setting_message=0x7f130199;
    public static int notification_title=0x7f13019a;
    public static int notifications=0x7f13019b;
    public static int notify_channel_description=0x7f13019c;
    public static int notify_channel_id=0x7f13019d;
    public static int notify_channel_name=0x7f13019e;
    public static int ok=0x7f1301a0;
    public static int page=0x7f1301a2;
    public static int page_p1_of_p2=0x7f1301a3;
    public static int payment_cancelled=0x7f1301a9;
    public static int pdf=0x7f1301aa;
    public static int pdf_first_info_dailog=0x7f1301ab;
    public static int play=0x7f1301ac;
    public static int please_click_back_again_to_exit=0x7f1301ad;
    public static int post=0x7f1301ae;
    public static int post_image_download_failed=0x7f1301af;
    public static int post_image_downloaded=0x7f1301b0;
    public static int post_video_download_failed=0x7f1301b1;
    public static int post_video_downloaded=0x7f1301b2;
    public static int privacy_policy=0x7f1301b3;
    public static int privacy_policy_terms_of_use=0x7f1301b4;
    public static int profile=0x7f1301b5;
    public static int project_id=0x7f1301b6;
    public static int quotes=0x7f1301b7;
    public static int rate_app_message=0x7f1301ba;
    public static int rate_app_title=0x7f1301bb;
    public static int rate_btn_neg=0x7f1301bc;
    public static int rate_btn_nut=0x7f1301bd;
    public static int rate_btn_pos=0x7f1301be;
    public static int rate_us=0x7f1301bf;
    public static int re_order=0x7f1301c0;
    public static int readers_choice=0x7f1301c1;
    public static int recently_added=0x7f1301c2;
    public static int removed_from_favourites=0x7f1301c3;
    public static int resend=0x7f1301c4;
    public static int reset=0x7f1301c5;
    public static int reset_small=0x7f1301c6;
    public static int reset_the_app=0x7f1301c7;
    public static int restore_purchases=0x7f1301c8;
    public static int retry=0x7f1301c9;
    public static int s_per_month=0x7f1301ca;
    public static int s_per_year=0x7f1301cb;
    public static int save_image=0x7f1301cc;
    public static int save_video=0x7f1301cd;
    public static int settings=0x7f1301d3;
    public static int share=0x7f1301d4;
    public static int share_the_app=0x7f1301d5;
    public static int sign_out=0x7f1301d8;
    public static int sign_up_to_enjoy_the_premium_features=0x7f1301d9;
    public static int sort=0x7f1301da;
    public static int storage=0x7f1301dc;
    public static int str_permission_msg=0x7f1301dd;
    public static int subscribe_to_baalawi_app=0x7f1301de;
    public static int subscribe_to_soltetor=0x7f1301df;
    public static int subscription=0x7f1301e0;
    public static int subscription_activated=0x7f1301e1;
    public static int subscription_details_has_been_restored=0x7f1301e2;
    public static int successfully_logged_in=0x7f1301e3;
    public static int swahili=0x7f1301e4;
    public static int swipe_left_to_switch_between_pages_within_the_same_category=0x7f1301e5;
    public static int sync=0x7f1301e7;
    public static int terms_of_use=0x7f1301ed;
    public static int text_appearance=0x7f1301ee;
    public static int thank_you_for_being_amplifier_contributor=0x7f1301ef;
    public static int thank_you_for_being_initiator_contributor=0x7f1301f0;
    public static int thank_you_for_being_maximizer_contributor=0x7f1301f1;
    public static int thank_you_for_your_support=0x7f1301f2;
    public static int the_url_you_clicked_on_is_invalid=0x7f1301f3;
    public static int theme=0x7f1301f4;
    public static int there_is_no_any_active_subscription_available=0x7f1301f5;
    public static int this_option_will_clear_the_database_and_reset_the_app=0x7f1301f6;
    public static int to_delete_a_file_from_your_storage_swipe_left_on_the_item=0x7f1301f7;
    public static int total_storage_usage=0x7f1301f9;
    public static int transliteration_amp_translations=0x7f1301fa;
    public static int turkish=0x7f1301fb;
    public static int txt_continue=0x7f1301fc;
    public static int unable_to_open_subscription_page=0x7f1301fd;
    public static int update=0x7f1301fe;
    public static int update_message=0x7f1301ff;
    public static int update_title=0x7f130200;
    public static int upgrade_to_s=0x7f130201;
    public static int urdu=0x7f130202;
    public static int user_denied_notification_permission_please_allow_notifications_for_change_permission_click_on_settings=0x7f130203;
    public static int version=0x7f130204;
    public static int via_soltetor_app=0x7f130205;
    public static int video=0x7f130206;
    public static int video_files=0x7f130207;
    public static int video_is_buffering=0x7f130208;
    public static int view=0x7f130209;
    public static int we_can_not_detect_any_internet_connectivity_please_check_your_internet_connection_and_try_again=0x7f13020a;
    public static int welcome_description_five=0x7f13020b;
    public static int welcome_description_four=0x7f13020c;
    public static int welcome_description_one=0x7f13020d;
    public static int welcome_description_three=0x7f13020e;
    public static int welcome_description_two=0x7f13020f;
    public static int welcome_title_five=0x7f130210;
    public static int welcome_title_four=0x7f130211;
    public static int welcome_title_one=0x7f130212;
    public static int welcome_title_three=0x7f130213;
    public static int welcome_title_two=0x7f130214;
    public static int welcome_to=0x7f130215;
    public static int what_s_new_in=0x7f130216;
    public static int whats_new_description_four=0x7f130217;
    public static int whats_new_description_one=0x7f130218;
    public static int whats_new_description_three=0x7f130219;
    public static int whats_new_description_two=0x7f13021a;
    public static int when_you_enable_this_option_the_screen_will_remain_on_at_all_times_while_you_use_the_app=0x7f13021b;
    public static int write_here_what_you_looking_for=0x7f13021c;
    public static int yearly=0x7f13021d;
    public static int you_are_using_an_older_version=0x7f13021e;
    public static int zero_time=0x7f13021f;

    private string() {}
  }
  public static final class style {
    public static int AppTheme=0x7f14000e;
    public static int AppTheme_NoActionBar=0x7f14000f;
    public static int CustomDialogTheme=0x7f14012e;
    public static int FullScreenDialogStyle=0x7f140132;
    public static int MySwitchCompat=0x7f140147;
    public static int NumberPickerTheme=0x7f140148;
    public static int SheetDialog=0x7f1401a6;
    public static int SplashTheme=0x7f1401a7;
    public static int SplashTheme_Base=0x7f1401a8;
    public static int TextInputLayoutStyle=0x7f140237;
    public static int Theme_SolteTor=0x7f14024e;
    public static int Theme_SolteTor_AppBarOverlay=0x7f14024f;
    public static int Theme_SolteTor_PopupOverlay=0x7f140250;
    public static int Theme_Dialog=0x7f14031f;
    public static int fontBold=0x7f1404a2;
    public static int fontLight=0x7f1404a3;
    public static int fontMedium=0x7f1404a4;
    public static int fontMusicPlayerTime=0x7f1404a5;
    public static int fontRegular=0x7f1404a6;
    public static int tab_text=0x7f1404a7;

    private style() {}
  }
  public static final class styleable {
    private styleable() {}
    /**
       Attributes that can be used with a Canvas.
       @see #Canvas_bg_color
       @see #Canvas_paint_color
       @see #Canvas_paint_width
     */
    public static int[] Canvas = {
      0x7f04007a, 0x7f0403d9, 0x7f0403da
    };
    /**
     * @attr name com.soltetor:bg_color
     */
    public static int Canvas_bg_color = 0;
    /**
     * @attr name com.soltetor:paint_color
     */
    public static int Canvas_paint_color = 1;
    /**
     * @attr name com.soltetor:paint_width
     */
    public static int Canvas_paint_width = 2;
    /**
       Attributes that can be used with a ElegantNumberButton.
       @see #ElegantNumberButton_backGroundColor
       @see #ElegantNumberButton_backgroundDrawable
       @see #ElegantNumberButton_finalNumber
       @see #ElegantNumberButton_initialNumber
       @see #ElegantNumberButton_textColor
       @see #ElegantNumberButton_textSize
     */
    public static int[] ElegantNumberButton = {
      0x7f04004b, 0x7f04004f, 0x7f04022c, 0x7f040299,
      0x7f0404ed, 0x7f0404ff
    };
    /**
     * @attr name com.soltetor:backGroundColor
     */
    public static int ElegantNumberButton_backGroundColor = 0;
    /**
     * @attr name com.soltetor:backgroundDrawable
     */
    public static int ElegantNumberButton_backgroundDrawable = 1;
    /**
     * @attr name com.soltetor:finalNumber
     */
    public static int ElegantNumberButton_finalNumber = 2;
    /**
     * @attr name com.soltetor:initialNumber
     */
    public static int ElegantNumberButton_initialNumber = 3;
    /**
     * @attr name com.soltetor:textColor
     */
    public static int ElegantNumberButton_textColor = 4;
    /**
     * @attr name com.soltetor:textSize
     */
    public static int ElegantNumberButton_textSize = 5;
    /**
       Attributes that can be used with a SelectableRoundedImageView.
       @see #SelectableRoundedImageView_android_scaleType
       @see #SelectableRoundedImageView_sriv_border_color
       @see #SelectableRoundedImageView_sriv_border_width
       @see #SelectableRoundedImageView_sriv_left_bottom_corner_radius
       @see #SelectableRoundedImageView_sriv_left_top_corner_radius
       @see #SelectableRoundedImageView_sriv_oval
       @see #SelectableRoundedImageView_sriv_right_bottom_corner_radius
       @see #SelectableRoundedImageView_sriv_right_top_corner_radius
     */
    public static int[] SelectableRoundedImageView = {
      0x0101011d, 0x7f04046b, 0x7f04046c, 0x7f04046d,
      0x7f04046e, 0x7f04046f, 0x7f040470, 0x7f040471
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
     * attribute's value can be found in the {@link #SelectableRoundedImageView}
     * array.
     *
     * @attr name android:scaleType
     */
    public static int SelectableRoundedImageView_android_scaleType = 0;
    /**
     * @attr name com.soltetor:sriv_border_color
     */
    public static int SelectableRoundedImageView_sriv_border_color = 1;
    /**
     * @attr name com.soltetor:sriv_border_width
     */
    public static int SelectableRoundedImageView_sriv_border_width = 2;
    /**
     * @attr name com.soltetor:sriv_left_bottom_corner_radius
     */
    public static int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
    /**
     * @attr name com.soltetor:sriv_left_top_corner_radius
     */
    public static int SelectableRoundedImageView_sriv_left_top_corner_radius = 4;
    /**
     * @attr name com.soltetor:sriv_oval
     */
    public static int SelectableRoundedImageView_sriv_oval = 5;
    /**
     * @attr name com.soltetor:sriv_right_bottom_corner_radius
     */
    public static int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 6;
    /**
     * @attr name com.soltetor:sriv_right_top_corner_radius
     */
    public static int SelectableRoundedImageView_sriv_right_top_corner_radius = 7;
    /**
       Attributes that can be used with a TouchImageView.
       @see #TouchImageView_zoom_enabled
     */
    public static int[] TouchImageView = {
      0x7f04057a
    };
    /**
     * @attr name com.soltetor:zoom_enabled
     */
    public static int TouchImageView_zoom_enabled = 0;
  }
  public static final class xml {
    public static int file_provider_paths=0x7f160001;
    public static int network_security_config=0x7f160003;
    public static int paths=0x7f160004;

    private xml() {}
  }
}
