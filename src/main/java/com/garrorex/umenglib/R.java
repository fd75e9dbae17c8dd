package com.garrorex.umenglib;

public final class R {
  public static final class color {
    public static final int color_primary = 0x7f0600ce;
    public static final int color_primary_dark = 0x7f0600cf;
    public static final int umeng_socialize_color_group = 0x7f060215;
    public static final int umeng_socialize_comments_bg = 0x7f060216;
    public static final int umeng_socialize_divider = 0x7f060217;
    public static final int umeng_socialize_edit_bg = 0x7f060218;
    public static final int umeng_socialize_grid_divider_line = 0x7f060219;
    public static final int umeng_socialize_list_item_bgcolor = 0x7f06021a;
    public static final int umeng_socialize_list_item_textcolor = 0x7f06021b;
    public static final int umeng_socialize_shareactivity = 0x7f06021c;
    public static final int umeng_socialize_shareactivitydefault = 0x7f06021d;
    public static final int umeng_socialize_text_friends_list = 0x7f06021e;
    public static final int umeng_socialize_text_share_content = 0x7f06021f;
    public static final int umeng_socialize_text_time = 0x7f060220;
    public static final int umeng_socialize_text_title = 0x7f060221;
    public static final int umeng_socialize_text_ucenter = 0x7f060222;
    public static final int umeng_socialize_ucenter_bg = 0x7f060223;
    public static final int umeng_socialize_web_bg = 0x7f060224;
    private color() {}
  }
  public static final class drawable {
    public static final int push_pure_close = 0x7f080427;
    public static final int retry_btn_default = 0x7f080485;
    public static final int retry_btn_press = 0x7f080486;
    public static final int retry_btn_selector = 0x7f080487;
    public static final int stat_sys_third_app_notify = 0x7f080543;
    public static final int umeng_socialize_back_icon = 0x7f08057d;
    public static final int umeng_socialize_btn_bg = 0x7f08057e;
    public static final int umeng_socialize_copy = 0x7f08057f;
    public static final int umeng_socialize_copyurl = 0x7f080580;
    public static final int umeng_socialize_delete = 0x7f080581;
    public static final int umeng_socialize_edit_bg = 0x7f080582;
    public static final int umeng_socialize_fav = 0x7f080583;
    public static final int umeng_socialize_menu_default = 0x7f080584;
    public static final int umeng_socialize_more = 0x7f080585;
    public static final int umeng_socialize_qq = 0x7f080586;
    public static final int umeng_socialize_qzone = 0x7f080587;
    public static final int umeng_socialize_share_music = 0x7f080588;
    public static final int umeng_socialize_share_video = 0x7f080589;
    public static final int umeng_socialize_share_web = 0x7f08058a;
    public static final int umeng_socialize_sina = 0x7f08058b;
    public static final int umeng_socialize_wechat = 0x7f08058c;
    public static final int umeng_socialize_wxcircle = 0x7f08058d;
    public static final int weibosdk_common_shadow_top = 0x7f0805bc;
    public static final int weibosdk_empty_failed = 0x7f0805bd;
    private drawable() {}
  }
  public static final class id {
    public static final int progress_bar_parent = 0x7f0905c7;
    public static final int push_big_bigtext_defaultView = 0x7f0905d5;
    public static final int push_big_bigview_defaultView = 0x7f0905d6;
    public static final int push_big_defaultView = 0x7f0905d7;
    public static final int push_big_notification = 0x7f0905d8;
    public static final int push_big_notification_content = 0x7f0905d9;
    public static final int push_big_notification_date = 0x7f0905da;
    public static final int push_big_notification_icon = 0x7f0905db;
    public static final int push_big_notification_icon2 = 0x7f0905dc;
    public static final int push_big_notification_title = 0x7f0905dd;
    public static final int push_big_pic_default_Content = 0x7f0905de;
    public static final int push_big_text_notification_area = 0x7f0905df;
    public static final int push_pure_bigview_banner = 0x7f0905e0;
    public static final int push_pure_bigview_expanded = 0x7f0905e1;
    public static final int push_pure_close = 0x7f0905e2;
    public static final int root = 0x7f090729;
    public static final int socialize_image_view = 0x7f09077e;
    public static final int socialize_text_view = 0x7f09077f;
    public static final int umeng_back = 0x7f0909dc;
    public static final int umeng_del = 0x7f0909dd;
    public static final int umeng_image_edge = 0x7f0909de;
    public static final int umeng_share_btn = 0x7f0909df;
    public static final int umeng_share_icon = 0x7f0909e0;
    public static final int umeng_socialize_follow = 0x7f0909e1;
    public static final int umeng_socialize_follow_check = 0x7f0909e2;
    public static final int umeng_socialize_share_bottom_area = 0x7f0909e3;
    public static final int umeng_socialize_share_edittext = 0x7f0909e4;
    public static final int umeng_socialize_share_titlebar = 0x7f0909e5;
    public static final int umeng_socialize_share_word_num = 0x7f0909e6;
    public static final int umeng_socialize_titlebar = 0x7f0909e7;
    public static final int umeng_title = 0x7f0909e8;
    public static final int umeng_web_title = 0x7f0909e9;
    public static final int upush_notification_banner = 0x7f0909ef;
    public static final int webView = 0x7f090a42;
    private id() {}
  }
  public static final class layout {
    public static final int push_expandable_big_image_notification = 0x7f0c02d3;
    public static final int push_expandable_big_text_notification = 0x7f0c02d4;
    public static final int push_pure_pic_notification_f6 = 0x7f0c02d5;
    public static final int push_pure_pic_notification_f7 = 0x7f0c02d6;
    public static final int push_pure_pic_notification_f8 = 0x7f0c02d7;
    public static final int push_pure_pic_notification_f9 = 0x7f0c02d8;
    public static final int push_pure_pic_notification_f9_275 = 0x7f0c02d9;
    public static final int push_pure_pic_notification_f9_337 = 0x7f0c02da;
    public static final int socialize_share_menu_item = 0x7f0c02f7;
    public static final int umeng_socialize_oauth_dialog = 0x7f0c0316;
    public static final int umeng_socialize_share = 0x7f0c0317;
    public static final int upush_notification_banner_layout = 0x7f0c0318;
    private layout() {}
  }
  public static final class string {
    public static final int app_name = 0x7f10006e;
    public static final int umeng_socialize_sharetodouban = 0x7f100390;
    public static final int umeng_socialize_sharetolinkin = 0x7f100391;
    public static final int umeng_socialize_sharetorenren = 0x7f100392;
    public static final int umeng_socialize_sharetosina = 0x7f100393;
    public static final int umeng_socialize_sharetotencent = 0x7f100394;
    public static final int umeng_socialize_sharetotwitter = 0x7f100395;
    private string() {}
  }
  public static final class style {
    public static final int Theme_UMDefault = 0x7f110190;
    public static final int umeng_socialize_popup_dialog = 0x7f110241;
    private style() {}
  }
  public static final class xml {
    public static final int wbsdk_filepaths = 0x7f130006;
    private xml() {}
  }
  private R() {}
}
