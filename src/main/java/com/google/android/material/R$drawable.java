package com.google.android.material;

/**
 * Holds the integer IDs of the drawable resources, one static field per drawable name. Each value
 * must match the resource table packed into the same build. A hand-edited value makes a lookup
 * return a different drawable, or throw Resources.NotFoundException if no drawable has that ID.
 */
public final class R$drawable {
    /**
     * The fields are static but not final, so the compiler does not inline them as constants into
     * calling code. Callers read the current value at run time, which lets the build renumber IDs
     * without recompiling callers. As a cost, these fields cannot be used as switch case labels,
     * which require compile-time constants.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080029;
    
    /**
     * IDs rise with the alphabetical order of the names, but only the relative order is fixed.
     * Adding or removing a drawable can shift every later entry index, so never store these
     * numbers outside the running build.
     */
    public static int abc_action_bar_item_background_material = 0x7f08002a;
    
    public static int abc_btn_borderless_material = 0x7f08002b;
    
    public static int abc_btn_check_material = 0x7f08002c;
    
    public static int abc_btn_check_material_anim = 0x7f08002d;
    
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;
    
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;
    
    public static int abc_btn_colored_material = 0x7f080030;
    
    public static int abc_btn_default_mtrl_shape = 0x7f080031;
    
    public static int abc_btn_radio_material = 0x7f080032;
    
    public static int abc_btn_radio_material_anim = 0x7f080033;
    
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
    
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
    
    /**
     * Neighbouring names do not always get neighbouring IDs. Here the value steps by one from the
     * entry above, but further down the list 0x7f080077 is followed by 0x7f08007f. Code must not
     * step from one ID to another by adding or subtracting.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;
    
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;
    
    public static int abc_cab_background_internal_bg = 0x7f080038;
    
    public static int abc_cab_background_top_material = 0x7f080039;
    
    public static int abc_cab_background_top_mtrl_alpha = 0x7f08003a;
    
    public static int abc_control_background_material = 0x7f08003b;
    
    public static int abc_dialog_material_background = 0x7f08003c;
    
    public static int abc_edit_text_material = 0x7f08003d;
    
    public static int abc_ic_ab_back_material = 0x7f08003e;
    
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
    
    public static int abc_ic_clear_material = 0x7f080040;
    
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
    
    public static int abc_ic_go_search_api_material = 0x7f080042;
    
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
    
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
    
    public static int abc_ic_menu_overflow_material = 0x7f080045;
    
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
    
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
    
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
    
    public static int abc_ic_search_api_material = 0x7f080049;
    
    public static int abc_ic_voice_search_api_material = 0x7f08004a;
    
    public static int abc_item_background_holo_dark = 0x7f08004b;
    
    public static int abc_item_background_holo_light = 0x7f08004c;
    
    public static int abc_list_divider_material = 0x7f08004d;
    
    public static int abc_list_divider_mtrl_alpha = 0x7f08004e;
    
    public static int abc_list_focused_holo = 0x7f08004f;
    
    public static int abc_list_longpressed_holo = 0x7f080050;
    
    public static int abc_list_pressed_holo_dark = 0x7f080051;
    
    public static int abc_list_pressed_holo_light = 0x7f080052;
    
    public static int abc_list_selector_background_transition_holo_dark = 0x7f080053;
    
    public static int abc_list_selector_background_transition_holo_light = 0x7f080054;
    
    public static int abc_list_selector_disabled_holo_dark = 0x7f080055;
    
    public static int abc_list_selector_disabled_holo_light = 0x7f080056;
    
    public static int abc_list_selector_holo_dark = 0x7f080057;
    
    public static int abc_list_selector_holo_light = 0x7f080058;
    
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
    
    public static int abc_popup_background_mtrl_mult = 0x7f08005a;
    
    public static int abc_ratingbar_indicator_material = 0x7f08005b;
    
    public static int abc_ratingbar_material = 0x7f08005c;
    
    public static int abc_ratingbar_small_material = 0x7f08005d;
    
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
    
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;
    
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;
    
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f080061;
    
    public static int abc_scrubber_track_mtrl_alpha = 0x7f080062;
    
    public static int abc_seekbar_thumb_material = 0x7f080063;
    
    public static int abc_seekbar_tick_mark_material = 0x7f080064;
    
    public static int abc_seekbar_track_material = 0x7f080065;
    
    public static int abc_spinner_mtrl_am_alpha = 0x7f080066;
    
    public static int abc_spinner_textfield_background_material = 0x7f080067;
    
    public static int abc_star_black_48dp = 0x7f080068;
    
    public static int abc_star_half_black_48dp = 0x7f080069;
    
    public static int abc_switch_thumb_material = 0x7f08006a;
    
    public static int abc_switch_track_mtrl_alpha = 0x7f08006b;
    
    public static int abc_tab_indicator_material = 0x7f08006c;
    
    public static int abc_tab_indicator_mtrl_alpha = 0x7f08006d;
    
    public static int abc_text_cursor_material = 0x7f08006e;
    
    public static int abc_text_select_handle_left_mtrl = 0x7f08006f;
    
    public static int abc_text_select_handle_middle_mtrl = 0x7f080070;
    
    public static int abc_text_select_handle_right_mtrl = 0x7f080071;
    
    public static int abc_textfield_activated_mtrl_alpha = 0x7f080072;
    
    public static int abc_textfield_default_mtrl_alpha = 0x7f080073;
    
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;
    
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f080075;
    
    public static int abc_textfield_search_material = 0x7f080076;
    
    /**
     * The "abc_", "m3_" and "mtrl_" prefixes only group the names. Lookups use the int value
     * alone, so two drawables with different prefixes are distinct resources even if their file
     * contents are identical.
     */
    public static int abc_vector_test = 0x7f080077;
    
    // aapt resource value: 0x7f08007f
    public static int avd_hide_password = 0x7f08007f;
    
    // aapt resource value: 0x7f080080
    public static int avd_show_password = 0x7f080080;
    
    // aapt resource value: 0x7f0800a1
    public static int btn_checkbox_checked_mtrl = 0x7f0800a1;
    
    // aapt resource value: 0x7f0800a2
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a2;
    
    // aapt resource value: 0x7f0800a3
    public static int btn_checkbox_unchecked_mtrl = 0x7f0800a3;
    
    // aapt resource value: 0x7f0800a4
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a4;
    
    // aapt resource value: 0x7f0800a6
    public static int btn_radio_off_mtrl = 0x7f0800a6;
    
    // aapt resource value: 0x7f0800a7
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f0800a7;
    
    // aapt resource value: 0x7f0800a8
    public static int btn_radio_on_mtrl = 0x7f0800a8;
    
    // aapt resource value: 0x7f0800a9
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f0800a9;
    
    // aapt resource value: 0x7f0800de
    public static int design_fab_background = 0x7f0800de;
    
    // aapt resource value: 0x7f0800df
    public static int design_ic_visibility = 0x7f0800df;
    
    // aapt resource value: 0x7f0800e0
    public static int design_ic_visibility_off = 0x7f0800e0;
    
    // aapt resource value: 0x7f0800e1
    public static int design_password_eye = 0x7f0800e1;
    
    // aapt resource value: 0x7f0800e2
    public static int design_snackbar_background = 0x7f0800e2;
    
    // aapt resource value: 0x7f080162
    public static int ic_arrow_back_black_24 = 0x7f080162;
    
    // aapt resource value: 0x7f080191
    public static int ic_clear_black_24 = 0x7f080191;
    
    // aapt resource value: 0x7f080192
    public static int ic_clock_black_24dp = 0x7f080192;
    
    // aapt resource value: 0x7f0801f4
    public static int ic_keyboard_black_24dp = 0x7f0801f4;
    
    // aapt resource value: 0x7f0801f6
    public static int ic_m3_chip_check = 0x7f0801f6;
    
    // aapt resource value: 0x7f0801f7
    public static int ic_m3_chip_checked_circle = 0x7f0801f7;
    
    // aapt resource value: 0x7f0801f8
    public static int ic_m3_chip_close = 0x7f0801f8;
    
    // aapt resource value: 0x7f080202
    public static int ic_mtrl_checked_circle = 0x7f080202;
    
    // aapt resource value: 0x7f080203
    public static int ic_mtrl_chip_checked_black = 0x7f080203;
    
    // aapt resource value: 0x7f080204
    public static int ic_mtrl_chip_checked_circle = 0x7f080204;
    
    // aapt resource value: 0x7f080205
    public static int ic_mtrl_chip_close_circle = 0x7f080205;
    
    // aapt resource value: 0x7f080233
    public static int ic_search_black_24 = 0x7f080233;
    
    // aapt resource value: 0x7f080278
    public static int m3_avd_hide_password = 0x7f080278;
    
    // aapt resource value: 0x7f080279
    public static int m3_avd_show_password = 0x7f080279;
    
    // aapt resource value: 0x7f08027a
    public static int m3_bottom_sheet_drag_handle = 0x7f08027a;
    
    // aapt resource value: 0x7f08027b
    public static int m3_password_eye = 0x7f08027b;
    
    // aapt resource value: 0x7f08027c
    public static int m3_popupmenu_background_overlay = 0x7f08027c;
    
    // aapt resource value: 0x7f08027d
    public static int m3_radiobutton_ripple = 0x7f08027d;
    
    // aapt resource value: 0x7f08027e
    public static int m3_selection_control_ripple = 0x7f08027e;
    
    // aapt resource value: 0x7f08027f
    public static int m3_tabs_background = 0x7f08027f;
    
    // aapt resource value: 0x7f080280
    public static int m3_tabs_line_indicator = 0x7f080280;
    
    // aapt resource value: 0x7f080281
    public static int m3_tabs_rounded_line_indicator = 0x7f080281;
    
    // aapt resource value: 0x7f080282
    public static int m3_tabs_transparent_background = 0x7f080282;
    
    // aapt resource value: 0x7f080283
    public static int material_cursor_drawable = 0x7f080283;
    
    // aapt resource value: 0x7f080284
    public static int material_ic_calendar_black_24dp = 0x7f080284;
    
    // aapt resource value: 0x7f080285
    public static int material_ic_clear_black_24dp = 0x7f080285;
    
    // aapt resource value: 0x7f080286
    public static int material_ic_edit_black_24dp = 0x7f080286;
    
    // aapt resource value: 0x7f080287
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080287;
    
    // aapt resource value: 0x7f080288
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080288;
    
    // aapt resource value: 0x7f080289
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080289;
    
    // aapt resource value: 0x7f08028a
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08028a;
    
    // aapt resource value: 0x7f08028b
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f08028b;
    
    // aapt resource value: 0x7f08028c
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f08028c;
    
    // aapt resource value: 0x7f0802fe
    public static int mtrl_bottomsheet_drag_handle = 0x7f0802fe;
    
    // aapt resource value: 0x7f0802ff
    public static int mtrl_checkbox_button = 0x7f0802ff;
    
    // aapt resource value: 0x7f080300
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f080300;
    
    // aapt resource value: 0x7f080301
    public static int mtrl_checkbox_button_icon = 0x7f080301;
    
    // aapt resource value: 0x7f080302
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080302;
    
    // aapt resource value: 0x7f080303
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080303;
    
    // aapt resource value: 0x7f080304
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080304;
    
    // aapt resource value: 0x7f080305
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080305;
    
    // aapt resource value: 0x7f080306
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080306;
    
    // aapt resource value: 0x7f080307
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080307;
    
    // aapt resource value: 0x7f080308
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f080308;
    
    // aapt resource value: 0x7f080309
    public static int mtrl_dialog_background = 0x7f080309;
    
    // aapt resource value: 0x7f08030a
    public static int mtrl_dropdown_arrow = 0x7f08030a;
    
    // aapt resource value: 0x7f08030b
    public static int mtrl_ic_arrow_drop_down = 0x7f08030b;
    
    // aapt resource value: 0x7f08030c
    public static int mtrl_ic_arrow_drop_up = 0x7f08030c;
    
    // aapt resource value: 0x7f08030d
    public static int mtrl_ic_cancel = 0x7f08030d;
    
    // aapt resource value: 0x7f08030e
    public static int mtrl_ic_check_mark = 0x7f08030e;
    
    // aapt resource value: 0x7f08030f
    public static int mtrl_ic_checkbox_checked = 0x7f08030f;
    
    // aapt resource value: 0x7f080310
    public static int mtrl_ic_checkbox_unchecked = 0x7f080310;
    
    // aapt resource value: 0x7f080311
    public static int mtrl_ic_error = 0x7f080311;
    
    // aapt resource value: 0x7f080312
    public static int mtrl_ic_indeterminate = 0x7f080312;
    
    // aapt resource value: 0x7f080313
    public static int mtrl_navigation_bar_item_background = 0x7f080313;
    
    // aapt resource value: 0x7f080314
    public static int mtrl_popupmenu_background = 0x7f080314;
    
    // aapt resource value: 0x7f080315
    public static int mtrl_popupmenu_background_overlay = 0x7f080315;
    
    // aapt resource value: 0x7f080316
    public static int mtrl_switch_thumb = 0x7f080316;
    
    // aapt resource value: 0x7f080317
    public static int mtrl_switch_thumb_checked = 0x7f080317;
    
    // aapt resource value: 0x7f080318
    public static int mtrl_switch_thumb_checked_pressed = 0x7f080318;
    
    // aapt resource value: 0x7f080319
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f080319;
    
    // aapt resource value: 0x7f08031a
    public static int mtrl_switch_thumb_pressed = 0x7f08031a;
    
    // aapt resource value: 0x7f08031b
    public static int mtrl_switch_thumb_pressed_checked = 0x7f08031b;
    
    // aapt resource value: 0x7f08031c
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f08031c;
    
    // aapt resource value: 0x7f08031d
    public static int mtrl_switch_thumb_unchecked = 0x7f08031d;
    
    // aapt resource value: 0x7f08031e
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f08031e;
    
    // aapt resource value: 0x7f08031f
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f08031f;
    
    // aapt resource value: 0x7f080320
    public static int mtrl_switch_track = 0x7f080320;
    
    // aapt resource value: 0x7f080321
    public static int mtrl_switch_track_decoration = 0x7f080321;
    
    // aapt resource value: 0x7f080322
    public static int mtrl_tabs_default_indicator = 0x7f080322;
    
    // aapt resource value: 0x7f080323
    public static int navigation_empty_icon = 0x7f080323;
    
    // aapt resource value: 0x7f080324
    public static int notification_action_background = 0x7f080324;
    
    // aapt resource value: 0x7f080325
    public static int notification_bg = 0x7f080325;
    
    // aapt resource value: 0x7f080326
    public static int notification_bg_low = 0x7f080326;
    
    // aapt resource value: 0x7f080327
    public static int notification_bg_low_normal = 0x7f080327;
    
    // aapt resource value: 0x7f080328
    public static int notification_bg_low_pressed = 0x7f080328;
    
    // aapt resource value: 0x7f080329
    public static int notification_bg_normal = 0x7f080329;
    
    // aapt resource value: 0x7f08032a
    public static int notification_bg_normal_pressed = 0x7f08032a;
    
    // aapt resource value: 0x7f08032c
    public static int notification_icon_background = 0x7f08032c;
    
    // aapt resource value: 0x7f08032e
    public static int notification_template_icon_bg = 0x7f08032e;
    
    // aapt resource value: 0x7f08032f
    public static int notification_template_icon_low_bg = 0x7f08032f;
    
    // aapt resource value: 0x7f080330
    public static int notification_tile_bg = 0x7f080330;
    
    // aapt resource value: 0x7f080331
    public static int notify_panel_notification_icon_bg = 0x7f080331;
    
    // aapt resource value: 0x7f08039a
    public static int test_level_drawable = 0x7f08039a;
    
    // aapt resource value: 0x7f08039e
    public static int tooltip_frame_dark = 0x7f08039e;
    
    // aapt resource value: 0x7f08039f
    public static int tooltip_frame_light = 0x7f08039f;
    
    /**
     * Private constructor, so the class is never instantiated. All access goes through the static
     * fields.
     */
    private R$drawable() {
    }
}
