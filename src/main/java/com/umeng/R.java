package com.umeng;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int umeng_socialize_back_icon = 0x7f08029a;
    public static final int umeng_socialize_btn_bg = 0x7f08029b;
    public static final int umeng_socialize_copy = 0x7f08029c;
    public static final int umeng_socialize_copyurl = 0x7f08029d;
    public static final int umeng_socialize_delete = 0x7f08029e;
    public static final int umeng_socialize_edit_bg = 0x7f08029f;
    public static final int umeng_socialize_menu_default = 0x7f0802a1;
    public static final int umeng_socialize_more = 0x7f0802a2;
    public static final int umeng_socialize_share_music = 0x7f0802a5;
    public static final int umeng_socialize_share_video = 0x7f0802a6;
    public static final int umeng_socialize_share_web = 0x7f0802a7;

    private drawable() {}
  }

  public static final class id {
    public static final int progress_bar_parent = 0x7f09039c;
    public static final int root = 0x7f0903b8;
    public static final int socialize_image_view = 0x7f090403;
    public static final int socialize_text_view = 0x7f090404;
    public static final int umeng_back = 0x7f090593;
    public static final int umeng_del = 0x7f090594;
    public static final int umeng_image_edge = 0x7f090595;
    public static final int umeng_share_btn = 0x7f090596;
    public static final int umeng_share_icon = 0x7f090597;
    public static final int umeng_socialize_follow = 0x7f090598;
    public static final int umeng_socialize_follow_check = 0x7f090599;
    public static final int umeng_socialize_share_bottom_area = 0x7f09059a;
    public static final int umeng_socialize_share_edittext = 0x7f09059b;
    public static final int umeng_socialize_share_titlebar = 0x7f09059c;
    public static final int umeng_socialize_share_word_num = 0x7f09059d;
    public static final int umeng_socialize_titlebar = 0x7f09059e;
    public static final int umeng_title = 0x7f09059f;
    public static final int umeng_web_title = 0x7f0905a0;
    public static final int webView = 0x7f09065c;

    private id() {}
  }

  public static final class layout {
    public static final int socialize_share_menu_item = 0x7f0c01a3;
    public static final int umeng_socialize_oauth_dialog = 0x7f0c01b9;
    public static final int umeng_socialize_share = 0x7f0c01ba;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f0052;
    public static final int umeng_socialize_sharetodouban = 0x7f0f034b;
    public static final int umeng_socialize_sharetolinkin = 0x7f0f034c;
    public static final int umeng_socialize_sharetorenren = 0x7f0f034d;
    public static final int umeng_socialize_sharetosina = 0x7f0f034e;
    public static final int umeng_socialize_sharetotencent = 0x7f0f034f;
    public static final int umeng_socialize_sharetotwitter = 0x7f0f0350;

    private string() {}
  }

  public static final class style {
    public static final int Theme_UMDefault = 0x7f1001dc;
    public static final int umeng_socialize_popup_dialog = 0x7f100315;

    private style() {}
  }
}
