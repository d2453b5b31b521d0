/*
 * Holds integer identifiers for drawable resources, one public static final int per resource,
 * which callers pass wherever Android expects a drawable resource id, such as
 * Resources.getDrawable or ContextCompat.getDrawable. The class has no state or behaviour of its
 * own and serves only as a namespace for these constants. Every field is a compile-time constant,
 * so Java copies its value into each class that reads it, and a changed value reaches a caller
 * only once that caller is recompiled.
 */
package io.selvimex.android.navigation;

/**
 * Declared final so it cannot be subclassed; fields are read through the class name, for example
 * R$drawable.abc_vector_test.
 */
public final class R$drawable {

  /**
   * The private constructor stops instantiation, since there is nothing per-instance to hold.
   */
  private R$drawable() {}

  /**
   * Names run in alphabetical order and values rise strictly with them, so no value appears twice;
   * neighbours here differ by one, as 2131230774 for this field and 2131230775 for the next.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230774;
  public static final int abc_action_bar_item_background_material = 2131230775;
  public static final int abc_btn_borderless_material = 2131230776;
  public static final int abc_btn_check_material = 2131230777;
  public static final int abc_btn_check_material_anim = 2131230778;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230779;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230780;
  public static final int abc_btn_colored_material = 2131230781;
  public static final int abc_btn_default_mtrl_shape = 2131230782;
  public static final int abc_btn_radio_material = 2131230783;
  public static final int abc_btn_radio_material_anim = 2131230784;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230785;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230786;
  /**
   * Digits inside a name say nothing about the value: this field and the next are 00001 and 00012
   * in their names, yet their ids are the consecutive 2131230787 and 2131230788.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230787;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230788;
  public static final int abc_cab_background_internal_bg = 2131230789;
  public static final int abc_cab_background_top_material = 2131230790;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230791;
  public static final int abc_control_background_material = 2131230792;
  public static final int abc_dialog_material_background = 2131230793;
  public static final int abc_edit_text_material = 2131230794;
  public static final int abc_ic_ab_back_material = 2131230795;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230796;
  public static final int abc_ic_clear_material = 2131230797;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230798;
  public static final int abc_ic_go_search_api_material = 2131230799;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230800;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230801;
  public static final int abc_ic_menu_overflow_material = 2131230802;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230803;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230804;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230805;
  public static final int abc_ic_search_api_material = 2131230806;
  public static final int abc_ic_voice_search_api_material = 2131230807;
  public static final int abc_item_background_holo_dark = 2131230808;
  public static final int abc_item_background_holo_light = 2131230809;
  public static final int abc_list_divider_material = 2131230810;
  public static final int abc_list_divider_mtrl_alpha = 2131230811;
  public static final int abc_list_focused_holo = 2131230812;
  public static final int abc_list_longpressed_holo = 2131230813;
  public static final int abc_list_pressed_holo_dark = 2131230814;
  public static final int abc_list_pressed_holo_light = 2131230815;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230816;
  public static final int abc_list_selector_background_transition_holo_light = 2131230817;
  public static final int abc_list_selector_disabled_holo_dark = 2131230818;
  public static final int abc_list_selector_disabled_holo_light = 2131230819;
  public static final int abc_list_selector_holo_dark = 2131230820;
  public static final int abc_list_selector_holo_light = 2131230821;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230822;
  public static final int abc_popup_background_mtrl_mult = 2131230823;
  public static final int abc_ratingbar_indicator_material = 2131230824;
  public static final int abc_ratingbar_material = 2131230825;
  public static final int abc_ratingbar_small_material = 2131230826;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230827;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230828;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230829;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230830;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230831;
  public static final int abc_seekbar_thumb_material = 2131230832;
  public static final int abc_seekbar_tick_mark_material = 2131230833;
  public static final int abc_seekbar_track_material = 2131230834;
  public static final int abc_spinner_mtrl_am_alpha = 2131230835;
  public static final int abc_spinner_textfield_background_material = 2131230836;
  public static final int abc_star_black_48dp = 2131230837;
  public static final int abc_star_half_black_48dp = 2131230838;
  public static final int abc_switch_thumb_material = 2131230839;
  public static final int abc_switch_track_mtrl_alpha = 2131230840;
  public static final int abc_tab_indicator_material = 2131230841;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230842;
  public static final int abc_text_cursor_material = 2131230843;
  public static final int abc_text_select_handle_left_mtrl = 2131230844;
  public static final int abc_text_select_handle_middle_mtrl = 2131230845;
  public static final int abc_text_select_handle_right_mtrl = 2131230846;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230847;
  public static final int abc_textfield_default_mtrl_alpha = 2131230848;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230849;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230850;
  public static final int abc_textfield_search_material = 2131230851;
  /**
   * This field holds 2131230852 and the next holds 2131230983, a step of 131, so ids cannot be
   * derived from one another by adding offsets; each must be read from its own field.
   */
  public static final int abc_vector_test = 2131230852;
  public static final int avd_hide_password = 2131230983;
  public static final int avd_show_password = 2131230984;
  public static final int btn_checkbox_checked_mtrl = 2131230985;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230986;
  public static final int btn_checkbox_unchecked_mtrl = 2131230987;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230988;
  public static final int btn_radio_off_mtrl = 2131230989;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230990;
  public static final int btn_radio_on_mtrl = 2131230991;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230992;
  /**
   * Another break in the sequence: the previous field holds 2131230992 and this one 2131231036, a
   * step of 44.
   */
  public static final int design_fab_background = 2131231036;
  public static final int design_ic_visibility = 2131231037;
  public static final int design_ic_visibility_off = 2131231038;
  public static final int design_password_eye = 2131231039;
  public static final int design_snackbar_background = 2131231040;
  /**
   * The value jumps from 2131231040 on the previous line to 2131231230 here, a step of 190, the
   * largest in the class.
   */
  public static final int ic_clock_black_24dp = 2131231230;
  public static final int ic_keyboard_black_24dp = 2131231231;
  /**
   * After 2131231231 on the previous line the sequence resumes at 2131231236, a step of 5, while
   * the two fields before it differ by one.
   */
  public static final int ic_mtrl_checked_circle = 2131231236;
  public static final int ic_mtrl_chip_checked_black = 2131231237;
  public static final int ic_mtrl_chip_checked_circle = 2131231238;
  public static final int ic_mtrl_chip_close_circle = 2131231239;
  public static final int material_cursor_drawable = 2131231259;
  public static final int material_ic_calendar_black_24dp = 2131231260;
  public static final int material_ic_clear_black_24dp = 2131231261;
  public static final int material_ic_edit_black_24dp = 2131231262;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231263;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231264;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231265;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231266;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231267;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231268;
  /**
   * Previous field holds 2131231268 and this one 2131231382, a step of 114; the fields sharing
   * this name prefix then run by one until the next break.
   */
  public static final int mtrl_dialog_background = 2131231382;
  public static final int mtrl_dropdown_arrow = 2131231383;
  public static final int mtrl_ic_arrow_drop_down = 2131231384;
  public static final int mtrl_ic_arrow_drop_up = 2131231385;
  public static final int mtrl_ic_cancel = 2131231386;
  /**
   * Steps from 2131231386 to 2131231390, so the four values in between belong to none of these
   * names.
   */
  public static final int mtrl_ic_error = 2131231390;
  public static final int mtrl_navigation_bar_item_background = 2131231392;
  public static final int mtrl_popupmenu_background = 2131231393;
  /**
   * Jumps from 2131231393 to 2131231407, a step of 14, before the ids settle back into runs of
   * one.
   */
  public static final int mtrl_tabs_default_indicator = 2131231407;
  /**
   * Because each field is a constant initialised by a literal, it can serve directly as a case
   * label in a switch over a resource id.
   */
  public static final int navigation_empty_icon = 2131231409;
  public static final int notification_action_background = 2131231410;
  public static final int notification_bg = 2131231411;
  public static final int notification_bg_low = 2131231412;
  public static final int notification_bg_low_normal = 2131231413;
  public static final int notification_bg_low_pressed = 2131231414;
  public static final int notification_bg_normal = 2131231415;
  public static final int notification_bg_normal_pressed = 2131231416;
  public static final int notification_icon_background = 2131231417;
  /**
   * One value is skipped here: the previous field holds 2131231417 and this one 2131231419.
   */
  public static final int notification_template_icon_bg = 2131231419;
  public static final int notification_template_icon_low_bg = 2131231420;
  public static final int notification_tile_bg = 2131231421;
  public static final int notify_panel_notification_icon_bg = 2131231422;
  /**
   * Steps from 2131231422 to 2131231425; the class keeps no list or lookup, so code that needs
   * every id must name each field.
   */
  public static final int test_level_drawable = 2131231425;
  public static final int tooltip_frame_dark = 2131231426;
  /**
   * Holds the largest value in the class, 2131231427; nothing here checks that an int handed to a
   * resource lookup matches one of these fields.
   */
  public static final int tooltip_frame_light = 2131231427;
}
