/*
 * Maps each drawable resource name to the int ID that Android resource lookups take, as public
 * static final constants. Callers pass a field such as abc_btn_check_material to any API that
 * takes a drawable ID, and the platform resolves it against the app's packaged resource table. The
 * class holds no state beyond these constants, and it cannot be instantiated or subclassed. Every
 * value shares the prefix 0x7f08, so all entries sit in one resource type of one package, and the
 * fields run in ascending ID order.
 */
package io.selvimex.flutter.ads_max;

public final class R$drawable {
  /**
   * Each initializer is a compile-time constant, so javac copies the value into every class that
   * reads the field, and a changed value reaches a caller only after that caller is recompiled.
   * Under Android's resource ID layout, 0x7f080036 splits into package byte 0x7f, type byte 0x08
   * and entry index 0x0036, which is 54.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080036;
  public static final int abc_action_bar_item_background_material = 0x7f080037;
  public static final int abc_btn_borderless_material = 0x7f080038;
  public static final int abc_btn_check_material = 0x7f080039;
  public static final int abc_btn_check_material_anim = 0x7f08003a;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003c;
  public static final int abc_btn_colored_material = 0x7f08003d;
  public static final int abc_btn_default_mtrl_shape = 0x7f08003e;
  public static final int abc_btn_radio_material = 0x7f08003f;
  public static final int abc_btn_radio_material_anim = 0x7f080040;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080041;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080042;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080043;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080044;
  public static final int abc_cab_background_internal_bg = 0x7f080045;
  public static final int abc_cab_background_top_material = 0x7f080046;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080047;
  public static final int abc_control_background_material = 0x7f080048;
  public static final int abc_dialog_material_background = 0x7f080049;
  public static final int abc_edit_text_material = 0x7f08004a;
  public static final int abc_ic_ab_back_material = 0x7f08004b;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004c;
  public static final int abc_ic_clear_material = 0x7f08004d;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004e;
  public static final int abc_ic_go_search_api_material = 0x7f08004f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080050;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080051;
  public static final int abc_ic_menu_overflow_material = 0x7f080052;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080053;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080054;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080055;
  public static final int abc_ic_search_api_material = 0x7f080056;
  public static final int abc_ic_voice_search_api_material = 0x7f080057;
  public static final int abc_item_background_holo_dark = 0x7f080058;
  public static final int abc_item_background_holo_light = 0x7f080059;
  public static final int abc_list_divider_material = 0x7f08005a;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08005b;
  public static final int abc_list_focused_holo = 0x7f08005c;
  public static final int abc_list_longpressed_holo = 0x7f08005d;
  public static final int abc_list_pressed_holo_dark = 0x7f08005e;
  public static final int abc_list_pressed_holo_light = 0x7f08005f;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080060;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080061;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080062;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080063;
  public static final int abc_list_selector_holo_dark = 0x7f080064;
  public static final int abc_list_selector_holo_light = 0x7f080065;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080066;
  public static final int abc_popup_background_mtrl_mult = 0x7f080067;
  public static final int abc_ratingbar_indicator_material = 0x7f080068;
  public static final int abc_ratingbar_material = 0x7f080069;
  public static final int abc_ratingbar_small_material = 0x7f08006a;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006b;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006c;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006d;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006e;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006f;
  public static final int abc_seekbar_thumb_material = 0x7f080070;
  public static final int abc_seekbar_tick_mark_material = 0x7f080071;
  public static final int abc_seekbar_track_material = 0x7f080072;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080073;
  public static final int abc_spinner_textfield_background_material = 0x7f080074;
  public static final int abc_star_black_48dp = 0x7f080075;
  public static final int abc_star_half_black_48dp = 0x7f080076;
  public static final int abc_switch_thumb_material = 0x7f080077;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080078;
  public static final int abc_tab_indicator_material = 0x7f080079;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007a;
  public static final int abc_text_cursor_material = 0x7f08007b;
  public static final int abc_text_select_handle_left_mtrl = 0x7f08007c;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08007d;
  public static final int abc_text_select_handle_right_mtrl = 0x7f08007e;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007f;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080080;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080081;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080082;
  public static final int abc_textfield_search_material = 0x7f080083;
  public static final int abc_vector_test = 0x7f080084;
  /**
   * The al_exo_ fields continue the same ascending 0x7f08 run, starting at entry index 0x0087,
   * which is 135. An ID has meaning only with the Resources of the package that defines it, so
   * passing one to another package's Resources can return an unrelated drawable or throw
   * Resources.NotFoundException.
   */
  public static final int al_exo_controls_fastforward = 0x7f080087;
  public static final int al_exo_controls_fullscreen_enter = 0x7f080088;
  public static final int al_exo_controls_fullscreen_exit = 0x7f080089;
  public static final int al_exo_controls_next = 0x7f08008a;
  public static final int al_exo_controls_pause = 0x7f08008b;
  public static final int al_exo_controls_play = 0x7f08008c;
  public static final int al_exo_controls_previous = 0x7f08008d;
  public static final int al_exo_controls_repeat_all = 0x7f08008e;
  public static final int al_exo_controls_repeat_off = 0x7f08008f;
  public static final int al_exo_controls_repeat_one = 0x7f080090;
  public static final int al_exo_controls_rewind = 0x7f080091;
  public static final int al_exo_controls_shuffle_off = 0x7f080092;
  public static final int al_exo_controls_shuffle_on = 0x7f080093;
  public static final int al_exo_controls_vr = 0x7f080094;
  public static final int al_exo_notification_fastforward = 0x7f080095;
  public static final int al_exo_notification_next = 0x7f080096;
  public static final int al_exo_notification_pause = 0x7f080097;
  public static final int al_exo_notification_play = 0x7f080098;
  public static final int al_exo_notification_previous = 0x7f080099;
  public static final int al_exo_notification_rewind = 0x7f08009a;
  public static final int al_exo_notification_small_icon = 0x7f08009b;
  public static final int al_exo_notification_stop = 0x7f08009c;
  public static final int al_exo_styled_controls_audiotrack = 0x7f08009d;
  public static final int al_exo_styled_controls_check = 0x7f08009e;
  public static final int al_exo_styled_controls_fastforward = 0x7f08009f;
  public static final int al_exo_styled_controls_fullscreen_enter = 0x7f0800a0;
  public static final int al_exo_styled_controls_fullscreen_exit = 0x7f0800a1;
  public static final int al_exo_styled_controls_next = 0x7f0800a2;
  public static final int al_exo_styled_controls_overflow_hide = 0x7f0800a3;
  public static final int al_exo_styled_controls_overflow_show = 0x7f0800a4;
  public static final int al_exo_styled_controls_pause = 0x7f0800a5;
  public static final int al_exo_styled_controls_play = 0x7f0800a6;
  public static final int al_exo_styled_controls_previous = 0x7f0800a7;
  public static final int al_exo_styled_controls_repeat_all = 0x7f0800a8;
  public static final int al_exo_styled_controls_repeat_off = 0x7f0800a9;
  public static final int al_exo_styled_controls_repeat_one = 0x7f0800aa;
  public static final int al_exo_styled_controls_rewind = 0x7f0800ab;
  public static final int al_exo_styled_controls_settings = 0x7f0800ac;
  public static final int al_exo_styled_controls_shuffle_off = 0x7f0800ad;
  public static final int al_exo_styled_controls_shuffle_on = 0x7f0800ae;
  public static final int al_exo_styled_controls_speed = 0x7f0800af;
  public static final int al_exo_styled_controls_subtitle_off = 0x7f0800b0;
  public static final int al_exo_styled_controls_subtitle_on = 0x7f0800b1;
  public static final int al_exo_styled_controls_vr = 0x7f0800b2;
  /**
   * Each field name must equal the name of the drawable it identifies.
   * Resources.getIdentifier(name, "drawable", packageName) resolves by that same name and returns
   * 0 when nothing matches, so a lookup by string stays in step with these constants only while
   * the names agree.
   */
  public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800b3;
  public static final int applovin_exo_edit_mode_logo = 0x7f0800b4;
  public static final int applovin_exo_ic_audiotrack = 0x7f0800b5;
  public static final int applovin_exo_ic_check = 0x7f0800b6;
  public static final int applovin_exo_ic_chevron_left = 0x7f0800b7;
  public static final int applovin_exo_ic_chevron_right = 0x7f0800b8;
  public static final int applovin_exo_ic_default_album_image = 0x7f0800b9;
  public static final int applovin_exo_ic_forward = 0x7f0800ba;
  public static final int applovin_exo_ic_fullscreen_enter = 0x7f0800bb;
  public static final int applovin_exo_ic_fullscreen_exit = 0x7f0800bc;
  public static final int applovin_exo_ic_pause_circle_filled = 0x7f0800bd;
  public static final int applovin_exo_ic_play_circle_filled = 0x7f0800be;
  public static final int applovin_exo_ic_rewind = 0x7f0800bf;
  public static final int applovin_exo_ic_settings = 0x7f0800c0;
  public static final int applovin_exo_ic_skip_next = 0x7f0800c1;
  public static final int applovin_exo_ic_skip_previous = 0x7f0800c2;
  public static final int applovin_exo_ic_speed = 0x7f0800c3;
  public static final int applovin_exo_ic_subtitle_off = 0x7f0800c4;
  public static final int applovin_exo_ic_subtitle_on = 0x7f0800c5;
  public static final int applovin_exo_icon_circular_play = 0x7f0800c6;
  public static final int applovin_exo_icon_fastforward = 0x7f0800c7;
  public static final int applovin_exo_icon_fullscreen_enter = 0x7f0800c8;
  public static final int applovin_exo_icon_fullscreen_exit = 0x7f0800c9;
  public static final int applovin_exo_icon_next = 0x7f0800ca;
  public static final int applovin_exo_icon_pause = 0x7f0800cb;
  public static final int applovin_exo_icon_play = 0x7f0800cc;
  public static final int applovin_exo_icon_previous = 0x7f0800cd;
  public static final int applovin_exo_icon_repeat_all = 0x7f0800ce;
  public static final int applovin_exo_icon_repeat_off = 0x7f0800cf;
  public static final int applovin_exo_icon_repeat_one = 0x7f0800d0;
  public static final int applovin_exo_icon_rewind = 0x7f0800d1;
  public static final int applovin_exo_icon_shuffle_off = 0x7f0800d2;
  public static final int applovin_exo_icon_shuffle_on = 0x7f0800d3;
  public static final int applovin_exo_icon_stop = 0x7f0800d4;
  public static final int applovin_exo_icon_vr = 0x7f0800d5;
  /**
   * The ID alone says nothing about the drawable's format. The same constant works whether the
   * resource is a bitmap, vector, shape or selector, and the platform picks the variant for the
   * current configuration, such as screen density or night mode, at lookup time.
   */
  public static final int applovin_exo_rounded_rectangle = 0x7f0800d6;
  public static final int applovin_ic_baseline_add_circle_outline = 0x7f0800d7;
  public static final int applovin_ic_check_mark_bordered = 0x7f0800d8;
  public static final int applovin_ic_check_mark_borderless = 0x7f0800d9;
  public static final int applovin_ic_disclosure_arrow = 0x7f0800da;
  /**
   * 0 is never a valid resource ID, which lets a 0 from a name lookup signal that no such drawable
   * exists. Every constant in this class is nonzero.
   */
  public static final int applovin_ic_mediation_adcolony = 0x7f0800db;
  public static final int applovin_ic_mediation_admob = 0x7f0800dc;
  public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0800dd;
  public static final int applovin_ic_mediation_applovin = 0x7f0800de;
  public static final int applovin_ic_mediation_bidmachine = 0x7f0800df;
  public static final int applovin_ic_mediation_chartboost = 0x7f0800e0;
  public static final int applovin_ic_mediation_criteo = 0x7f0800e1;
  public static final int applovin_ic_mediation_facebook = 0x7f0800e2;
  public static final int applovin_ic_mediation_fyber = 0x7f0800e3;
  public static final int applovin_ic_mediation_google_ad_manager = 0x7f0800e4;
  public static final int applovin_ic_mediation_hyprmx = 0x7f0800e5;
  public static final int applovin_ic_mediation_inmobi = 0x7f0800e6;
  public static final int applovin_ic_mediation_ironsource = 0x7f0800e7;
  public static final int applovin_ic_mediation_line = 0x7f0800e8;
  public static final int applovin_ic_mediation_maio = 0x7f0800e9;
  public static final int applovin_ic_mediation_mintegral = 0x7f0800ea;
  public static final int applovin_ic_mediation_mobilefuse = 0x7f0800eb;
  public static final int applovin_ic_mediation_mytarget = 0x7f0800ec;
  public static final int applovin_ic_mediation_nend = 0x7f0800ed;
  public static final int applovin_ic_mediation_ogury_presage = 0x7f0800ee;
  public static final int applovin_ic_mediation_pangle = 0x7f0800ef;
  public static final int applovin_ic_mediation_placeholder = 0x7f0800f0;
  public static final int applovin_ic_mediation_smaato = 0x7f0800f1;
  public static final int applovin_ic_mediation_tiktok = 0x7f0800f2;
  public static final int applovin_ic_mediation_unity = 0x7f0800f3;
  public static final int applovin_ic_mediation_verve = 0x7f0800f4;
  public static final int applovin_ic_mediation_vungle = 0x7f0800f5;
  public static final int applovin_ic_mediation_yandex = 0x7f0800f6;
  public static final int applovin_ic_mute_to_unmute = 0x7f0800f7;
  public static final int applovin_ic_pause_icon = 0x7f0800f8;
  public static final int applovin_ic_play_icon = 0x7f0800f9;
  public static final int applovin_ic_privacy_icon = 0x7f0800fa;
  public static final int applovin_ic_privacy_icon_layered_list = 0x7f0800fb;
  public static final int applovin_ic_replay_icon = 0x7f0800fc;
  public static final int applovin_ic_unmute_to_mute = 0x7f0800fd;
  public static final int applovin_ic_warning = 0x7f0800fe;
  public static final int applovin_ic_warning_outline = 0x7f0800ff;
  public static final int applovin_ic_white_small = 0x7f080100;
  public static final int applovin_ic_x_mark = 0x7f080101;
  public static final int applovin_rounded_black_background = 0x7f080104;
  public static final int applovin_rounded_button = 0x7f080105;
  public static final int applovin_rounded_text_view_border = 0x7f080106;
  /**
   * These fields are constant expressions, so they are valid case labels in a switch over a
   * drawable ID.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080109;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08010a;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08010b;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08010c;
  public static final int btn_radio_off_mtrl = 0x7f08010d;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08010e;
  public static final int btn_radio_on_mtrl = 0x7f08010f;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080110;
  public static final int common_full_open_on_phone = 0x7f080129;
  public static final int common_google_signin_btn_icon_dark = 0x7f08012a;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08012b;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08012c;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08012d;
  public static final int common_google_signin_btn_icon_disabled = 0x7f08012e;
  public static final int common_google_signin_btn_icon_light = 0x7f08012f;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080130;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080131;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080132;
  public static final int common_google_signin_btn_text_dark = 0x7f080133;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080134;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080135;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080136;
  public static final int common_google_signin_btn_text_disabled = 0x7f080137;
  public static final int common_google_signin_btn_text_light = 0x7f080138;
  public static final int common_google_signin_btn_text_light_focused = 0x7f080139;
  public static final int common_google_signin_btn_text_light_normal = 0x7f08013a;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08013b;
  /**
   * An int ID is not an image. A caller still needs a Context or Resources, for example
   * ContextCompat.getDrawable(context, googleg_standard_color_18), to obtain the drawable, and it
   * is loaded at that call.
   */
  public static final int googleg_disabled_color_18 = 0x7f080194;
  public static final int googleg_standard_color_18 = 0x7f080195;
  /**
   * Static final ints are visible to every thread without synchronization, because final static
   * fields are published when class initialization completes.
   */
  public static final int notification_action_background = 0x7f0802b2;
  public static final int notification_bg = 0x7f0802b3;
  public static final int notification_bg_low = 0x7f0802b4;
  public static final int notification_bg_low_normal = 0x7f0802b5;
  public static final int notification_bg_low_pressed = 0x7f0802b6;
  public static final int notification_bg_normal = 0x7f0802b7;
  public static final int notification_bg_normal_pressed = 0x7f0802b8;
  public static final int notification_icon_background = 0x7f0802b9;
  public static final int notification_template_icon_bg = 0x7f0802bb;
  public static final int notification_template_icon_low_bg = 0x7f0802bc;
  public static final int notification_tile_bg = 0x7f0802bd;
  public static final int notify_panel_notification_icon_bg = 0x7f0802be;
  /**
   * 0x7f0802c1 carries entry index 0x02c1, which is 705. The two fields after it take 706 and 707
   * and end the ascending run.
   */
  public static final int test_level_drawable = 0x7f0802c1;
  public static final int tooltip_frame_dark = 0x7f0802c2;
  public static final int tooltip_frame_light = 0x7f0802c3;

  /**
   * Together with the final class, the private constructor leaves the type as a pure holder of
   * constants. No instance or subclass can be made, and fields are read statically as
   * R$drawable.name.
   */
  private R$drawable() {}
}
