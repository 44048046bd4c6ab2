/*
 * Maps names to int identifiers in thirteen nested groups. Callers read a field such as
 * AppResources.string.app_name and pass the number on. The code holds no logic, and no group
 * refers to any other. Each group's values fall in a range of their own, and the ranges rise in
 * the order the groups are declared, from 2130771982 in anim to 2132017838 in style, so no two
 * fields in the file start with the same value. Reading a field initializes only its own nested
 * class. The outer class has no static state to set up, so nothing has to be called first.
 */
package io.brasarel.app;

/**
 * Holds int identifiers, grouped by kind into nested classes. Every field is public static but not
 * final. So the values are read from these classes at run time rather than copied into the code
 * that uses them. They also cannot appear as switch case labels or annotation values, because both
 * require constant expressions. Any code that can see a field can reassign it, and every later
 * reader in the same class loader then gets the new value.
 */
public final class AppResources {

    /**
     * Nothing here is meant to be instantiated; all access goes through the static members of the
     * nested classes.
     */
    private AppResources() {}

    /**
     * Within each group, fields are listed in character order of their names, and their values
     * increase in that same order. Keep that order when adding an entry so a name and its
     * neighbours can be checked at a glance. The values are not consecutive:
     * anim_pop_shift_from_top is 2130771989 and the next entry, fade_in, is 2130772014, a step of
     * 25. Never derive one identifier from a neighbour by arithmetic.
     */
    public static final class anim {

        /**
         * The eight anim_* entries happen to be consecutive (2130771982 to 2130771989), but
         * nothing enforces that, so don't rely on it.
         */
        public static int anim_open_shift = 2130771982;
        /**
         * Each open entry has a matching _exit entry directly after it, one value higher.
         * anim_open_shift is 2130771982 and anim_open_shift_exit is 2130771983. A caller that
         * wants the enter and exit pair must still name both fields, because that pairing is a
         * fact of this listing and not a rule any code checks.
         */
        public static int anim_open_shift_exit = 2130771983;
        public static int anim_open_shift_to_top = 2130771984;
        public static int anim_open_shift_to_top_exit = 2130771985;
        /**
         * The four pop entries start at 2130771986, exactly 4 above anim_open_shift. So the open
         * set and the pop set each have four members. A pop entry is not the open entry with a
         * flag added; it is a separate number with its own name.
         */
        public static int anim_pop_shift = 2130771986;
        public static int anim_pop_shift_exit = 2130771987;
        /**
         * The word exit sits in different places in the two sets. The open set ends its name with
         * it, as in anim_open_shift_to_top_exit. The pop set puts it before from_top, as in
         * anim_pop_shift_exit_from_top. References must copy each name exactly as listed, or they
         * will not compile.
         */
        public static int anim_pop_shift_exit_from_top = 2130771988;
        public static int anim_pop_shift_from_top = 2130771989;
        /**
         * fade_in and fade_out are separate values (2130772014 and 2130772015); passing one where
         * the other is meant is not caught, since both are plain int.
         */
        public static int fade_in = 2130772014;
        /**
         * Every value in this file is positive and within about 17 million of Integer.MAX_VALUE;
         * fade_out is 16711632 below it. Adding two identifiers therefore overflows. For example,
         * fade_in plus fade_out gives 4261544029, which wraps to -33423267 as an int. Treat the
         * values as opaque tags and do no arithmetic on them.
         */
        public static int fade_out = 2130772015;

        /**
         * Private, so only code inside AppResources can create an instance. The same pattern
         * closes every nested group below.
         */
        private anim() {}
    }

    /**
     * The group name does not set the field type. portrait_only is an int identifier like every
     * other field here, not a boolean value.
     */
    public static final class bool {

        /**
         * Reading this field gives only its identifier, 2131034120, which is non-zero. A truth
         * test on the field itself is therefore always true and says nothing about the value it
         * identifies.
         */
        public static int portrait_only = 2131034120;

        private bool() {}
    }

    /**
     * Many colours come in families: a base name plus _dark, _light, _contrast, _contrast_dark and
     * _contrast_light. Each member has its own value, and choosing among them is left to the
     * caller. This group does not link a base name to its variants.
     */
    public static final class color {

        /**
         * app_blue opens the colour group at 2131099680, and white closes it at 2131101007. The 80
         * colour fields are spread over a span of 1328 values, so most numbers in that range
         * belong to no field here. Because no field holds 0 or a negative number, a caller can
         * test for 0 as "no colour chosen" without matching any listed entry.
         */
        public static int app_blue = 2131099680;
        /**
         * The _00, _10 and _20 suffixes take the consecutive values 2131099681, 2131099682 and
         * 2131099683. The number in the name is not the step between values, and nothing here
         * turns the suffix into a shade or a percentage.
         */
        public static int app_dark_00 = 2131099681;
        public static int app_dark_10 = 2131099682;
        public static int app_dark_20 = 2131099683;
        /**
         * The light set has only _00 (2131099684) and _20 (2131099685); there is no app_light_10.
         * Code that builds a name from a suffix, or picks by analogy with the dark set, would find
         * no such field and would not compile.
         */
        public static int app_light_00 = 2131099684;
        public static int app_light_20 = 2131099685;
        public static int app_secondary = 2131099686;
        /**
         * black is 2131099696, ten above app_secondary (2131099686). The gap shows that
         * alphabetical neighbours can be far apart. A lookup that scans a value range instead of
         * naming the field could land on a number that no entry here owns.
         */
        public static int black = 2131099696;
        public static int callout_background = 2131099711;
        public static int callout_text = 2131099712;
        /**
         * colorAccent is camel case among snake-case names. It still sorts before color_bg_base,
         * because 'A' (65) comes before '_' (95) in character order. Both names must be written
         * exactly, since color_accent does not exist.
         */
        public static int colorAccent = 2131099742;
        public static int color_bg_base = 2131099743;
        public static int color_divider = 2131099749;
        public static int color_icon = 2131099751;
        public static int color_icon_secondary = 2131099752;
        /**
         * color_transparent holds 2131099753, a non-zero identifier and not a colour value with
         * zero alpha. Passing the field where a colour value is expected would pass the
         * identifier's bits instead.
         */
        public static int color_transparent = 2131099753;
        /**
         * The three color_txt_* entries are consecutive: base 2131099754, prominent 2131099755 and
         * secondary 2131099756. Picking a text emphasis means naming the field. Adding to
         * color_txt_base is not a rule the code keeps.
         */
        public static int color_txt_base = 2131099754;
        public static int color_txt_prominent = 2131099755;
        public static int color_txt_secondary = 2131099756;
        public static int gray = 2131099849;
        /**
         * inline_code_background and inline_code_text are a consecutive pair (2131099853 and
         * 2131099854). callout_background and callout_text above form a similar pair. Each
         * background is meant to be read together with the matching text entry of the same prefix,
         * but the pairing rests on the names alone.
         */
        public static int inline_code_background = 2131099853;
        public static int inline_code_text = 2131099854;
        /**
         * mark_background (2131100289) is 435 above inline_code_text (2131099854), the widest gap
         * between neighbours in the first block of colours. It has no _text partner in this group.
         */
        public static int mark_background = 2131100289;
        /**
         * message_bubble_in and message_bubble_in_dark differ by 4 (2131100454 and 2131100458).
         * Because of the name ordering, the variants of one family are interleaved rather than
         * grouped by suffix.
         */
        public static int message_bubble_in = 2131100454;
        /**
         * Within each six-member colour family the order is fixed by name: base, _contrast,
         * _contrast_dark, _contrast_light, _dark, _light, at offsets 0 to 5 from the base. For
         * message_bubble_in that is 2131100454 to 2131100459. The same pattern holds for
         * message_bubble_out, each brasarel_* family and thread_bubble.
         */
        public static int message_bubble_in_contrast = 2131100455;
        public static int message_bubble_in_contrast_dark = 2131100456;
        public static int message_bubble_in_contrast_light = 2131100457;
        public static int message_bubble_in_dark = 2131100458;
        public static int message_bubble_in_light = 2131100459;
        /**
         * message_bubble_out starts at 2131100460, six above message_bubble_in, right after the
         * last in variant. The in and out families are separate entries with nothing tying them
         * together. Swapping them produces no error, only the other bubble's identifier.
         */
        public static int message_bubble_out = 2131100460;
        public static int message_bubble_out_contrast = 2131100461;
        public static int message_bubble_out_contrast_dark = 2131100462;
        public static int message_bubble_out_contrast_light = 2131100463;
        public static int message_bubble_out_dark = 2131100464;
        public static int message_bubble_out_light = 2131100465;
        /**
         * popup_primary_btn (2131100543) and popup_primary_btn_text (2131100544) have no dark,
         * light or contrast variants, unlike the families around them. Code that chooses variants
         * by theme has nothing to switch to for these two.
         */
        public static int popup_primary_btn = 2131100543;
        public static int popup_primary_btn_text = 2131100544;
        /**
         * The brasarel_* families run in one block from 2131100948 to 2131100994, ordered by full
         * name. Adding a family with a name that sorts inside that range would shift where it
         * appears, not the values already listed.
         */
        public static int brasarel_background_base = 2131100948;
        public static int brasarel_background_base_contrast = 2131100949;
        public static int brasarel_background_base_contrast_dark = 2131100950;
        public static int brasarel_background_base_contrast_light = 2131100951;
        public static int brasarel_background_base_dark = 2131100952;
        public static int brasarel_background_base_light = 2131100953;
        /**
         * brasarel_primary opens at 2131100965, twelve above brasarel_background_base_light
         * (2131100953). Between them lie values no field here names. The six families of the block
         * are therefore not packed evenly: a family's start cannot be computed from the one before
         * it.
         */
        public static int brasarel_primary = 2131100965;
        public static int brasarel_primary_contrast = 2131100966;
        public static int brasarel_primary_contrast_dark = 2131100967;
        public static int brasarel_primary_contrast_light = 2131100968;
        public static int brasarel_primary_dark = 2131100969;
        public static int brasarel_primary_light = 2131100970;
        public static int brasarel_secondary = 2131100971;
        public static int brasarel_secondary_contrast = 2131100972;
        public static int brasarel_secondary_contrast_dark = 2131100973;
        public static int brasarel_secondary_contrast_light = 2131100974;
        public static int brasarel_secondary_dark = 2131100975;
        public static int brasarel_secondary_light = 2131100976;
        /**
         * brasarel_teaser and its five variants end at 2131100982 with brasarel_teaser_light. Only
         * then come brasarel_teaser_text_primary and brasarel_teaser_text_secondary, because 'l'
         * sorts before 't'. The two text families share the teaser prefix but are families of
         * their own, each with six values.
         */
        public static int brasarel_teaser = 2131100977;
        public static int brasarel_teaser_contrast = 2131100978;
        public static int brasarel_teaser_contrast_dark = 2131100979;
        public static int brasarel_teaser_contrast_light = 2131100980;
        public static int brasarel_teaser_dark = 2131100981;
        public static int brasarel_teaser_light = 2131100982;
        public static int brasarel_teaser_text_primary = 2131100983;
        public static int brasarel_teaser_text_primary_contrast = 2131100984;
        public static int brasarel_teaser_text_primary_contrast_dark = 2131100985;
        public static int brasarel_teaser_text_primary_contrast_light = 2131100986;
        public static int brasarel_teaser_text_primary_dark = 2131100987;
        public static int brasarel_teaser_text_primary_light = 2131100988;
        public static int brasarel_teaser_text_secondary = 2131100989;
        public static int brasarel_teaser_text_secondary_contrast = 2131100990;
        public static int brasarel_teaser_text_secondary_contrast_dark = 2131100991;
        public static int brasarel_teaser_text_secondary_contrast_light = 2131100992;
        public static int brasarel_teaser_text_secondary_dark = 2131100993;
        public static int brasarel_teaser_text_secondary_light = 2131100994;
        /**
         * thread_bubble and its five variants sit directly after brasarel_teaser_text_secondary_light
         * (2131100994), at 2131100995 to 2131101000.
         */
        public static int thread_bubble = 2131100995;
        public static int thread_bubble_contrast = 2131100996;
        public static int thread_bubble_contrast_dark = 2131100997;
        public static int thread_bubble_contrast_light = 2131100998;
        public static int thread_bubble_dark = 2131100999;
        public static int thread_bubble_light = 2131101000;
        /**
         * white (2131101007) is seven above thread_bubble_light (2131101000), the last value in
         * the group. Like black, it is a single entry with no dark, light or contrast variants.
         */
        public static int white = 2131101007;

        private color() {}
    }

    /**
     * All fields are int identifiers, whatever the names suggest. For example, font_12sp holds
     * 2131165424, not 12. Turning one into an actual size is up to the code that looks it up.
     */
    public static final class dimen {

        /**
         * The elevation_* names carry a numeric suffix (elevation_button_2 to _8, elevation_card_1
         * to _8). The field value does not encode that number.
         */
        public static int elevation_app_bar = 2131165353;
        /**
         * The button set starts at _2; there is no elevation_button_1, while the card set starts
         * at elevation_card_1. elevation_app_bar (2131165353) through elevation_fab (2131165371)
         * take 19 consecutive values with no gaps.
         */
        public static int elevation_button_2 = 2131165354;
        public static int elevation_button_3 = 2131165355;
        public static int elevation_button_4 = 2131165356;
        public static int elevation_button_5 = 2131165357;
        public static int elevation_button_6 = 2131165358;
        public static int elevation_button_7 = 2131165359;
        public static int elevation_button_8 = 2131165360;
        /**
         * elevation_card_1 (2131165361) directly follows elevation_button_8 (2131165360). So the
         * button and card sets touch without a gap, and the boundary between them shows only in
         * the names.
         */
        public static int elevation_card_1 = 2131165361;
        public static int elevation_card_2 = 2131165362;
        public static int elevation_card_3 = 2131165363;
        public static int elevation_card_4 = 2131165364;
        public static int elevation_card_5 = 2131165365;
        public static int elevation_card_6 = 2131165366;
        public static int elevation_card_7 = 2131165367;
        public static int elevation_card_8 = 2131165368;
        public static int elevation_dialog = 2131165369;
        public static int elevation_drawer = 2131165370;
        public static int elevation_fab = 2131165371;
        /**
         * The font_Nsp entries follow character order, not numeric order. That is why font_1sp
         * follows font_19sp and font_2sp follows font_29sp.
         */
        public static int font_10sp = 2131165422;
        public static int font_11sp = 2131165423;
        public static int font_12sp = 2131165424;
        public static int font_13sp = 2131165425;
        public static int font_14sp = 2131165426;
        public static int font_15sp = 2131165427;
        public static int font_16sp = 2131165428;
        public static int font_17sp = 2131165429;
        public static int font_18sp = 2131165430;
        public static int font_19sp = 2131165431;
        /**
         * Worked example of the ordering: font_19sp is 2131165431 and font_1sp is 2131165432. So a
         * smaller suffix can have a larger value, and sorting these fields by value does not sort
         * them by size.
         */
        public static int font_1sp = 2131165432;
        public static int font_20sp = 2131165433;
        public static int font_21sp = 2131165434;
        public static int font_22sp = 2131165435;
        public static int font_23sp = 2131165436;
        public static int font_24sp = 2131165437;
        public static int font_25sp = 2131165438;
        public static int font_26sp = 2131165439;
        public static int font_27sp = 2131165440;
        public static int font_28sp = 2131165441;
        public static int font_29sp = 2131165442;
        /**
         * font_2sp is 2131165443, larger than font_29sp (2131165442). Compare suffixes by parsing
         * the name, never by comparing the field values.
         */
        public static int font_2sp = 2131165443;
        public static int font_30sp = 2131165444;
        public static int font_31sp = 2131165445;
        public static int font_32sp = 2131165446;
        public static int font_33sp = 2131165447;
        public static int font_34sp = 2131165448;
        public static int font_35sp = 2131165449;
        public static int font_36sp = 2131165450;
        public static int font_37sp = 2131165451;
        public static int font_38sp = 2131165452;
        public static int font_39sp = 2131165453;
        /**
         * font_3sp is 2131165454. It comes right after font_39sp (2131165453) and before font_40sp
         * (2131165455), so three of the single-digit sizes sit among the 30s and 40s by value.
         */
        public static int font_3sp = 2131165454;
        public static int font_40sp = 2131165455;
        /**
         * font_4sp (2131165456) follows font_40sp (2131165455). Ordering a list of these fields by
         * value therefore gives 39, 3, 40, 4, 5 and so on. A size picker must take its order from
         * the names or from its own list.
         */
        public static int font_4sp = 2131165456;
        public static int font_5sp = 2131165457;
        public static int font_6sp = 2131165458;
        public static int font_7sp = 2131165459;
        public static int font_8sp = 2131165460;
        public static int font_9sp = 2131165461;
        /**
         * rt_item_padding (2131165462) follows font_9sp (2131165461) with no gap. It is the only
         * rt_* entry in this group; the other rt_* names are in drawable and layout.
         */
        public static int rt_item_padding = 2131165462;

        private dimen() {}
    }

    /**
     * The leading underscore puts _shape_circle first, because '_' sorts before lower-case
     * letters. Its name must be used exactly as spelled, including the underscore.
     */
    public static final class drawable {

        public static int _shape_circle = 2131230760;
        /**
         * android_status_bar_icon (2131230846) is 86 above _shape_circle (2131230760), so drawable
         * values are sparse. Being next in the listing says nothing about how close two entries
         * are in value.
         */
        public static int android_status_bar_icon = 2131230846;
        public static int btn_colored = 2131230885;
        public static int debug_placeholder = 2131230937;
        public static int drawer_bg = 2131230950;
        public static int h_post_ic_video = 2131230951;
        /**
         * ic_add_black (2131231070) and ic_add_plus (2131231071) are consecutive but separate
         * images. The name suffix is the only way to tell which one a caller gets.
         */
        public static int ic_add_black = 2131231070;
        public static int ic_add_plus = 2131231071;
        public static int ic_arrow_back = 2131231073;
        /**
         * ic_arrow_back (2131231073) and ic_arrow_back_white (2131231075) are distinct entries two
         * apart. Choosing the white variant is the caller's decision.
         */
        public static int ic_arrow_back_white = 2131231075;
        /**
         * ic_arrow_drop_down_black, ic_arrow_expand, ic_arrow_forward_white and ic_arrow_white are
         * four separate arrow entries (2131231077, 2131231078, 2131231080, 2131231083). No
         * direction or colour is encoded in the values, so each variant must be named.
         */
        public static int ic_arrow_drop_down_black = 2131231077;
        public static int ic_arrow_expand = 2131231078;
        public static int ic_arrow_forward_white = 2131231080;
        public static int ic_arrow_white = 2131231083;
        public static int ic_card_more = 2131231084;
        /**
         * ic_channel_selected_circle (2131231104) is 20 above ic_card_more (2131231084). It has no
         * unselected counterpart here.
         */
        public static int ic_channel_selected_circle = 2131231104;
        public static int ic_chat_black_24dp = 2131231105;
        /**
         * The six ic_chat_icon_* entries (2131231106 to 2131231111) mix two kinds of state under
         * one prefix: group, private and public, next to none, offline and online. A caller
         * choosing an icon must map its own state to the field by name. No value groups the
         * entries by kind.
         */
        public static int ic_chat_icon_group = 2131231106;
        public static int ic_chat_icon_none = 2131231107;
        public static int ic_chat_icon_offline = 2131231108;
        public static int ic_chat_icon_online = 2131231109;
        public static int ic_chat_icon_private = 2131231110;
        public static int ic_chat_icon_public = 2131231111;
        /**
         * Two checkbox schemes live side by side. ic_checkbox_off and ic_checkbox_on (2131231116
         * and 2131231117) use off and on, while ic_circle_checkbox_checked and
         * ic_circle_checkbox_unchecked (2131231118 and 2131231119) use checked and unchecked. The
         * rt_checkbox_* pair further down is a third scheme.
         */
        public static int ic_checkbox_off = 2131231116;
        public static int ic_checkbox_on = 2131231117;
        public static int ic_circle_checkbox_checked = 2131231118;
        public static int ic_circle_checkbox_unchecked = 2131231119;
        public static int ic_create_black = 2131231147;
        public static int ic_create_chat = 2131231148;
        public static int ic_delete_image = 2131231149;
        public static int ic_drawer_bookmark = 2131231158;
        public static int ic_drawer_help_and_support = 2131231159;
        public static int ic_drawer_item_expand = 2131231160;
        public static int ic_drawer_login = 2131231161;
        public static int ic_drawer_logout = 2131231162;
        public static int ic_drawer_settings_and_privacy = 2131231163;
        public static int ic_drawer_user_directory = 2131231164;
        public static int ic_email = 2131231194;
        /**
         * ic_gender_diverse, ic_gender_female and ic_gender_male are consecutive (2131231212 to
         * 2131231214). The matching strings are named profile_gender_diversity,
         * profile_gender_female and profile_gender_male. Diverse and diversity differ, so a name
         * built from one set does not find the other.
         */
        public static int ic_gender_diverse = 2131231212;
        public static int ic_gender_female = 2131231213;
        public static int ic_gender_male = 2131231214;
        public static int ic_launcher = 2131231221;
        public static int ic_open_in_new_black_24dp = 2131231241;
        public static int ic_post_search_delete_option = 2131231268;
        public static int ic_post_search_pin_option = 2131231269;
        public static int ic_profile_images = 2131231270;
        public static int ic_profile_post_filter = 2131231271;
        public static int ic_profile_report = 2131231272;
        public static int ic_profile_start_chat = 2131231274;
        /**
         * ic_radiobutton_dot (2131231278) and ic_radiobutton_ring (2131231279) are separate
         * images. Which one stands for a selected or unselected state is not recorded here.
         */
        public static int ic_radiobutton_dot = 2131231278;
        public static int ic_radiobutton_ring = 2131231279;
        public static int ic_refresh = 2131231280;
        public static int ic_search_cancel = 2131231285;
        public static int ic_search_tag_checked = 2131231286;
        public static int ic_search_tag_unchecked = 2131231287;
        public static int ic_search_white_24dp = 2131231289;
        /**
         * The tab icons are named chat, feed and me (2131231290 to 2131231292). The tab view ids
         * in the id group are nav_tab_chats, nav_tab_feed and nav_tab_profile. Chat does not match
         * chats, and me does not match profile, so code that links an icon to a tab must pair them
         * by hand.
         */
        public static int ic_tab_chat = 2131231290;
        public static int ic_tab_feed = 2131231291;
        public static int ic_tab_me = 2131231292;
        public static int ic_tag_cancel = 2131231327;
        public static int ic_toolbar_arrow_down = 2131231330;
        public static int ic_toolbar_edit = 2131231331;
        public static int ic_toolbar_notifications = 2131231332;
        public static int ic_toolbar_search = 2131231333;
        public static int ic_user_checked = 2131231337;
        public static int notification_big = 2131231531;
        /**
         * The seven profile_ic_social_* entries (2131231532 to 2131231538) include
         * profile_ic_social_x but no twitter entry. The string group has
         * label_user_profile_twitter but no x entry. Matching a social icon to its label therefore
         * cannot rely on the suffix for that network.
         */
        public static int profile_ic_social_facebook = 2131231532;
        public static int profile_ic_social_instagram = 2131231533;
        public static int profile_ic_social_linkedin = 2131231534;
        public static int profile_ic_social_snapchat = 2131231535;
        public static int profile_ic_social_tiktok = 2131231536;
        public static int profile_ic_social_x = 2131231537;
        public static int profile_ic_social_youtube = 2131231538;
        /**
         * rt_checkbox_cheked and rt_checkbox_uncheked are consecutive (2131231539 and 2131231540)
         * and must be referenced exactly as spelled here. Their counterparts in the other checkbox
         * schemes have different values.
         */
        public static int rt_checkbox_cheked = 2131231539;
        public static int rt_checkbox_uncheked = 2131231540;
        /**
         * rt_ic_pause and rt_ic_play (2131231541 and 2131231542) are a toggle pair, and so are
         * rt_ic_volume_off and rt_ic_volume_on just below. The caller picks one of each pair from
         * its own playback state; nothing here tracks that state.
         */
        public static int rt_ic_pause = 2131231541;
        public static int rt_ic_play = 2131231542;
        public static int rt_ic_volume_off = 2131231543;
        public static int rt_ic_volume_on = 2131231544;
        /**
         * Each of the three networks has both an rt_icon_* and an rt_logo_* entry, three apart:
         * rt_icon_facebook is 2131231545 and rt_logo_facebook is 2131231548. The icon and the logo
         * are different entries, and mixing them up is not caught when compiling.
         */
        public static int rt_icon_facebook = 2131231545;
        public static int rt_icon_instagram = 2131231546;
        public static int rt_icon_twitter = 2131231547;
        public static int rt_logo_facebook = 2131231548;
        public static int rt_logo_instagram = 2131231549;
        public static int rt_logo_twitter = 2131231550;
        /**
         * shape_shadow_t_b (2131231629) and shape_unread_count (2131231631) are two apart, and no
         * shape_* entry in this group holds the value between them.
         */
        public static int shape_shadow_t_b = 2131231629;
        public static int shape_unread_count = 2131231631;
        public static int splash_logo = 2131231635;
        public static int welcome_logo = 2131231657;

        private drawable() {}
    }

    /**
     * Two pairs of names look alike but hold different values: context (2131296256) versus
     * font_context (2131296257), and headline (2131296261) versus font_headline (2131296258).
     * Swapping them compiles fine, because both are int.
     */
    public static final class font {

        public static int context = 2131296256;
        public static int font_context = 2131296257;
        public static int font_headline = 2131296258;
        /**
         * Two more look-alike pairs follow the ones above: font_text (2131296259) versus text
         * (2131296267), and font_welcome (2131296260) versus welcome (2131296268). In each pair
         * the font_ name has the lower value.
         */
        public static int font_text = 2131296259;
        public static int font_welcome = 2131296260;
        public static int headline = 2131296261;
        public static int roboto_bold = 2131296262;
        /**
         * roboto_regular (2131296264) is two above roboto_bold (2131296262), another case where
         * adjacent entries are not consecutive.
         */
        public static int roboto_regular = 2131296264;
        /**
         * The id group also has fields named text and headline, with values 2131362168 and
         * 2131361948. Only the group prefix, font.text versus id.text, decides which number a
         * reference gets. An unqualified name after a static import of both groups would be
         * ambiguous and would not compile.
         */
        public static int text = 2131296267;
        public static int welcome = 2131296268;

        private font() {}
    }

    /**
     * View and navigation ids. They are looked up by value at run time like every other field here, so
     * two names never share a value even where the views sit in different layouts.
     */
    public static final class id {

        /**
         * The two leading underscores put __user_info_barrier first. The second '_' (95) sorts
         * before the 'c' (99) of _card_content_barier. Both names must be used with their exact
         * count of underscores.
         */
        public static int __user_info_barrier = 2131361792;
        public static int _card_content_barier = 2131361796;
        /**
         * appBar (2131361800) and app_bar_layout (2131361808) are distinct ids that differ only in
         * case and separators. appBar sorts first because 'B' (66) comes before '_' (95).
         */
        public static int appBar = 2131361800;
        public static int app_bar_layout = 2131361808;
        public static int app_player = 2131361812;
        public static int background = 2131361816;
        public static int barrier3 = 2131361820;
        public static int barrier_source = 2131361824;
        /**
         * bottobBar is used as spelled. References to any other spelling do not compile, because
         * no such field exists here.
         */
        public static int bottobBar = 2131361828;
        public static int buffering = 2131361832;
        public static int caption = 2131361836;
        public static int cardActions = 2131361840;
        public static int card_bar = 2131361844;
        public static int card_content = 2131361848;
        public static int checkbox = 2131361852;
        public static int collapsing_toolbar_content = 2131361856;
        public static int collapsing_toolbar_layout = 2131361860;
        /**
         * comments (2131361864) and commentsView (2131361868) are separate ids. Finding one does
         * not reach the other.
         */
        public static int comments = 2131361864;
        public static int commentsView = 2131361868;
        public static int container = 2131361872;
        public static int controls = 2131361876;
        /**
         * description (2131361884) is eight above controls (2131361876); the gaps in this group
         * are 4, 8 or 12. Even ids in sequence should not be reached by stepping from a neighbour.
         */
        public static int description = 2131361884;
        public static int divider = 2131361888;
        public static int divider_container = 2131361892;
        public static int drawer_container = 2131361896;
        public static int drawer_content = 2131361900;
        public static int empty_view = 2131361904;
        public static int empty_view_text = 2131361908;
        public static int fab = 2131361912;
        public static int feed_coordinator = 2131361916;
        public static int fullscreen = 2131361920;
        /**
         * gallery, galleryCopyright, galleryCountLabel, galleryCountShadow, galleryPager and
         * galleryView share a prefix but are six separate ids, 4 apart from 2131361924 to
         * 2131361944.
         */
        public static int gallery = 2131361924;
        public static int galleryCopyright = 2131361928;
        public static int galleryCountLabel = 2131361932;
        public static int galleryCountShadow = 2131361936;
        public static int galleryPager = 2131361940;
        public static int galleryView = 2131361944;
        public static int headline = 2131361948;
        public static int highlightedComments = 2131361952;
        public static int icon = 2131361956;
        public static int icon_open = 2131361960;
        public static int icon_pdf = 2131361964;
        public static int icon_pinned = 2131361968;
        public static int icon_pinned_dot = 2131361972;
        public static int image = 2131361976;
        public static int indicator = 2131361980;
        public static int link = 2131361984;
        public static int mainRefreshSrl = 2131361988;
        public static int mainTabsNavigation = 2131361992;
        /**
         * The three nav_tab_* ids are 2131361996, 2131362000 and 2131362008. The step of 8 before
         * nav_tab_profile means a third tab is not simply the first plus 8.
         */
        public static int nav_tab_chats = 2131361996;
        public static int nav_tab_feed = 2131362000;
        public static int nav_tab_profile = 2131362008;
        public static int newsList = 2131362020;
        public static int overlay = 2131362028;
        public static int pager = 2131362032;
        public static int personAvatar = 2131362036;
        public static int personInfo = 2131362040;
        public static int personName = 2131362044;
        public static int placeholder = 2131362048;
        public static int play = 2131362052;
        public static int playIcon = 2131362056;
        public static int play_btn = 2131362060;
        public static int playback = 2131362064;
        public static int playback_duration = 2131362068;
        public static int playback_time = 2131362072;
        /**
         * playerView (2131362076) and player_view (2131362080) are two different ids, as are play
         * (2131362052) and play_btn (2131362060). A lookup using the wrong spelling returns a
         * different id rather than failing to compile.
         */
        public static int playerView = 2131362076;
        public static int player_view = 2131362080;
        public static int post_tabs = 2131362084;
        /**
         * posted, postedTime and posted_at are three separate ids (2131362088, 2131362092,
         * 2131362096), differing only in suffix and case.
         */
        public static int posted = 2131362088;
        public static int postedTime = 2131362092;
        public static int posted_at = 2131362096;
        public static int posts = 2131362100;
        public static int preview = 2131362104;
        public static int previewCopyright = 2131362108;
        public static int profile_view = 2131362116;
        public static int progress = 2131362120;
        public static int published = 2131362124;
        public static int quoteImage = 2131362128;
        public static int quoteText = 2131362132;
        public static int readMoreAction = 2131362136;
        public static int screen_root = 2131362140;
        public static int source = 2131362144;
        public static int story_header = 2131362152;
        public static int tab_container = 2131362156;
        public static int table = 2131362160;
        public static int tags = 2131362164;
        public static int text = 2131362168;
        public static int thumb = 2131362172;
        public static int timebar = 2131362176;
        public static int title = 2131362180;
        public static int toolbar = 2131362184;
        public static int translate = 2131362188;
        /**
         * The tv* ids (tvCaption, tvCopyright, tvPosition, tvSubHeading) are separate from caption
         * and from galleryCopyright and previewCopyright. Each must be named in full.
         */
        public static int tvCaption = 2131362192;
        public static int tvCopyright = 2131362196;
        public static int tvPosition = 2131362200;
        public static int tvSubHeading = 2131362204;
        public static int userAvatar = 2131362208;
        public static int userDetails = 2131362212;
        public static int userName = 2131362216;
        public static int userView = 2131362220;
        public static int user_posts = 2131362224;
        public static int veil = 2131362232;
        public static int video_is_processing = 2131362236;
        public static int volume = 2131362240;
        /**
         * webView (2131362244) is the highest id value. Every value in this group is divisible by
         * 4, since the first is and every step is 4, 8 or 12, but the code relies on this nowhere.
         */
        public static int webView = 2131362244;

        private id() {}
    }

    /**
     * These are identifiers, not durations. animation_duration holds 2131427330, so using the
     * field directly as a time value would give a meaningless number.
     */
    public static final class integer {

        /**
         * animation_duration (2131427330) and animation_duration_small (2131427331) are the only
         * two entries. A caller chooses between them by name.
         */
        public static int animation_duration = 2131427330;
        public static int animation_duration_small = 2131427331;

        private integer() {}
    }

    /**
     * Layout files, one field per file in res/layout. A binding class reads its layout through these
     * fields, so the field and the file must keep the same name.
     */
    public static final class layout {

        /**
         * Layout values start at 2131558400 and, like id, move in steps of 4, 8 or 12.
         * fragment_detail_oembed (2131558416) follows dialog_video_player (2131558412), and layout
         * entries sharing a prefix are not otherwise linked.
         */
        public static int activity_youtube_player = 2131558400;
        public static int card_google_ad = 2131558404;
        public static int dialog_video_player = 2131558412;
        public static int fragment_detail_oembed = 2131558416;
        public static int fragment_feed_2 = 2131558420;
        public static int fragment_gallery_viewer = 2131558424;
        public static int fragment_main_new = 2131558428;
        public static int fragment_user_profile = 2131558436;
        /**
         * include_article, include_article_big and include_article_small (2131558440, 2131558444,
         * 2131558448) mirror list_item_card_article and its _big and _small forms (2131558476
         * onward) by name only. The offset between the two triples is not a rule the code keeps.
         */
        public static int include_article = 2131558440;
        public static int include_article_big = 2131558444;
        public static int include_article_small = 2131558448;
        public static int include_details_image = 2131558452;
        public static int include_file_link_preview = 2131558456;
        public static int include_gallery = 2131558460;
        public static int include_social = 2131558464;
        /**
         * The list_item_card_* names do not match string.card_type_* one to one. The layouts have
         * feed where the strings have posts, keep thread as list_item_thread without the card
         * prefix, and add article_big and article_small. Pick each card layout by its own name.
         */
        public static int list_item_card_article = 2131558476;
        public static int list_item_card_article_big = 2131558480;
        public static int list_item_card_article_small = 2131558484;
        public static int list_item_card_audio = 2131558488;
        public static int list_item_card_feed = 2131558492;
        public static int list_item_card_gallery = 2131558496;
        public static int list_item_card_pdf = 2131558500;
        public static int list_item_card_social = 2131558504;
        public static int list_item_card_text = 2131558508;
        public static int list_item_card_video = 2131558512;
        public static int list_item_thread = 2131558516;
        public static int main_activity = 2131558520;
        public static int oembed_player_view = 2131558524;
        /**
         * rt_audio (2131558528) and rt_view_audio (2131558572) are different layouts, as are
         * rt_video and rt_view_video. rt_table, rt_table_row and rt_table_cell are three more
         * separate entries, and any nesting among them lies outside this class.
         */
        public static int rt_audio = 2131558528;
        public static int rt_call_out = 2131558532;
        public static int rt_check_list = 2131558536;
        public static int rt_check_list_item = 2131558540;
        public static int rt_code = 2131558544;
        public static int rt_delimeter = 2131558548;
        public static int rt_table = 2131558552;
        public static int rt_table_cell = 2131558556;
        public static int rt_table_row = 2131558560;
        public static int rt_user_ref = 2131558564;
        public static int rt_video = 2131558568;
        public static int rt_view_audio = 2131558572;
        public static int rt_view_video = 2131558576;
        /**
         * view_gallery_pager (2131558580) and view_gallery_pager_item (2131558584) end the layout
         * group.
         */
        public static int view_gallery_pager = 2131558580;
        public static int view_gallery_pager_item = 2131558584;

        private layout() {}
    }

    /**
     * This group and string share names such as time_mins_ago versus time_val_moment_ago, but the
     * values lie in separate ranges: plurals start at 2131820544 and string at 2131951664. Both
     * are int, so passing one where the other is expected is not caught when compiling.
     */
    public static final class plurals {

        /**
         * The comment_time_* and time_* sets cover the same units (mins, hours, days, weeks,
         * months, years) under different values. Code that picks a unit must use the set it means.
         */
        public static int comment_time_days_ago = 2131820544;
        /**
         * The units follow name order, days, hours, mins, months, weeks, years, not size order.
         * comment_time_mins_ago (2131820546) lies between the hours and months entries, so sorting
         * by value does not sort by length of time.
         */
        public static int comment_time_hours_ago = 2131820545;
        public static int comment_time_mins_ago = 2131820546;
        public static int comment_time_months_ago = 2131820547;
        public static int comment_time_weeks_ago = 2131820548;
        public static int comment_time_years_ago = 2131820549;
        /**
         * comments_likes (2131820550) is followed by reactions_plural_others (2131820554), a step
         * of 4.
         */
        public static int comments_likes = 2131820550;
        /**
         * reactions_plural_others (2131820554) and reactions_plural_you_and_others (2131820555)
         * are separate texts. Choosing between them depends on whether the current user is among
         * those counted, which the caller decides.
         */
        public static int reactions_plural_others = 2131820554;
        public static int reactions_plural_you_and_others = 2131820555;
        /**
         * Each time_* entry is exactly 12 above its comment_time_* counterpart. time_days_ago is
         * 2131820556 and comment_time_days_ago is 2131820544. The equal spacing holds only in this
         * listing and must not stand in for naming the field.
         */
        public static int time_days_ago = 2131820556;
        public static int time_hours_ago = 2131820557;
        public static int time_mins_ago = 2131820558;
        public static int time_months_ago = 2131820559;
        public static int time_weeks_ago = 2131820560;
        public static int time_years_ago = 2131820561;

        private plurals() {}
    }

    /**
     * A single entry. The group exists so that this identifier is reached as raw.pref_general.
     */
    public static final class raw {

        public static int pref_general = 2131886082;

        private raw() {}
    }

    /**
     * Field names are the only handle callers have. Renaming one breaks every reference by name,
     * even though the value stays the same, so names are kept exactly as spelled.
     */
    public static final class string {

        /**
         * String values run from 2131951664 (action_add_from_gallery) to 2131952705, with gaps.
         * The group is the largest here, so near-duplicate names are common; several are noted
         * below.
         */
        public static int action_add_from_gallery = 2131951664;
        public static int action_add_photo_from_camera = 2131951665;
        public static int action_add_video_from_camera = 2131951666;
        public static int action_cancel = 2131951667;
        public static int action_change_profile_photo = 2131951668;
        public static int action_chat_banned = 2131951669;
        public static int action_chat_copy_message_source = 2131951670;
        public static int action_chat_copy_message_text = 2131951671;
        public static int action_chat_join = 2131951672;
        public static int action_chat_leave = 2131951673;
        public static int action_content_read_more = 2131951674;
        /**
         * action_continue_without_login (2131951675), continue_without_login (2131951848) and
         * sso_continue_without_sign_in (2131952562) are three separate identifiers, not aliases.
         */
        public static int action_continue_without_login = 2131951675;
        public static int action_done = 2131951676;
        public static int action_filters_clear_all = 2131951677;
        /**
         * action_forgot_password (2131951678), forgot_password (2131952112) and
         * menu_forgot_password_url (2131952290) are distinct entries. The last one's name ends in
         * _url, but its field is an int identifier like the rest.
         */
        public static int action_forgot_password = 2131951678;
        public static int action_get_started = 2131951679;
        public static int action_register = 2131951680;
        public static int action_retry = 2131951681;
        public static int action_send = 2131951682;
        /**
         * The action_someone_* entries are one value each (2131951683 to 2131951703). Each event
         * name must be matched to its own field; there is no shared base value to offset from.
         */
        public static int action_someone_added_someone = 2131951683;
        public static int action_someone_changed_chat_to_private = 2131951684;
        public static int action_someone_changed_chat_to_public_read = 2131951685;
        public static int action_someone_changed_chat_to_public_write = 2131951686;
        public static int action_someone_has_changed_chat_title_to = 2131951687;
        public static int action_someone_has_changed_purpose_of_chat = 2131951688;
        public static int action_someone_has_created_chat = 2131951689;
        public static int action_someone_has_joined_chat = 2131951690;
        public static int action_someone_has_left_chat = 2131951691;
        /**
         * The pinned-card kinds are article, audio, image, mix, other, pdf, social, text and
         * video. card_type_* uses gallery where this set uses image, and has no mix or other.
         * Matching a pinned event to a card type must be done field by field.
         */
        public static int action_someone_has_pinned_article_card = 2131951692;
        public static int action_someone_has_pinned_audio_card = 2131951693;
        public static int action_someone_has_pinned_image_card = 2131951694;
        public static int action_someone_has_pinned_mix = 2131951695;
        public static int action_someone_has_pinned_other_card = 2131951696;
        public static int action_someone_has_pinned_pdf_card = 2131951697;
        public static int action_someone_has_pinned_social_card = 2131951698;
        public static int action_someone_has_pinned_text_card = 2131951699;
        public static int action_someone_has_pinned_video_card = 2131951700;
        public static int action_someone_has_unpinned_card = 2131951701;
        public static int action_someone_has_unpinned_mix = 2131951702;
        public static int action_someone_removed = 2131951703;
        public static int action_yes = 2131951704;
        /**
         * agree (2131951705) and disagree (2131951880) are 175 apart despite being a pair. Each
         * must be named; one cannot be found from the other.
         */
        public static int agree = 2131951705;
        public static int alert_incomplete_profile = 2131951706;
        public static int allow_push_alert_confirm = 2131951707;
        public static int allow_push_alert_decline = 2131951708;
        public static int allow_push_alert_message = 2131951709;
        public static int allow_push_alert_title = 2131951710;
        public static int already_have_account = 2131951711;
        /**
         * app_name (2131951713) follows already_have_account (2131951711) with a step of 2, so
         * string values are not consecutive either.
         */
        public static int app_name = 2131951713;
        /**
         * appstore_name (2131951716) is three above app_name (2131951713). They are separate
         * entries, so one cannot stand in for the other.
         */
        public static int appstore_name = 2131951716;
        public static int bio_email_description = 2131951717;
        public static int bio_email_hint_email = 2131951718;
        public static int bio_email_hint_password = 2131951719;
        public static int bio_email_title = 2131951720;
        public static int bio_login_with = 2131951721;
        public static int bio_login_with_description = 2131951722;
        public static int bio_login_with_email = 2131951723;
        public static int bio_login_with_sso = 2131951724;
        /**
         * The card_type_* values are consecutive (2131951738 to 2131951746), but code must still
         * name each field rather than index from card_type_article.
         */
        public static int card_type_article = 2131951738;
        public static int card_type_audio = 2131951739;
        public static int card_type_gallery = 2131951740;
        public static int card_type_pdf = 2131951741;
        public static int card_type_posts = 2131951742;
        public static int card_type_social = 2131951743;
        public static int card_type_text = 2131951744;
        public static int card_type_thread = 2131951745;
        public static int card_type_video = 2131951746;
        /**
         * cd_empty (2131951748) and empty (2131951970) are separate identifiers. Choosing between
         * them depends on the name, not on any shared value.
         */
        public static int cd_close = 2131951747;
        public static int cd_empty = 2131951748;
        public static int change = 2131951749;
        public static int channel_notifications_hint = 2131951750;
        /**
         * The three chat_access_type_* names use the same private, public_read and public_write
         * suffixes as action_someone_changed_chat_to_*. The two sets have different values, and
         * the suffix is the only link between them.
         */
        public static int chat_access_type_private = 2131951754;
        public static int chat_access_type_public_read = 2131951755;
        public static int chat_access_type_public_write = 2131951756;
        public static int chat_created_at = 2131951757;
        public static int chat_participant_search_screen = 2131951766;
        public static int chat_promotion_see_all = 2131951767;
        public static int chat_shared_post = 2131951768;
        /**
         * chat_type_group and chat_type_p2p (2131951769 and 2131951770) are the only two chat
         * types listed.
         */
        public static int chat_type_group = 2131951769;
        public static int chat_type_p2p = 2131951770;
        public static int comment_content_attachment = 2131951797;
        public static int comment_edited_label = 2131951798;
        public static int comment_header_go_to = 2131951799;
        public static int comment_header_the_source_card = 2131951800;
        /**
         * comment_time_val_moment_ago sits in string (2131951802), while the other comment_time_*
         * units are in plurals. time_val_moment_ago (2131952674) mirrors it. A caller handling
         * ages under a minute must switch groups as well as fields.
         */
        public static int comment_time_val_moment_ago = 2131951802;
        public static int comments_add_a_comment = 2131951803;
        public static int comments_add_comment = 2131951804;
        public static int comments_count = 2131951805;
        public static int comments_edit = 2131951806;
        public static int comments_edit_option = 2131951807;
        public static int comments_edit_option_delete = 2131951808;
        public static int comments_edit_option_edit = 2131951809;
        public static int comments_empty_list = 2131951810;
        public static int comments_image_processing = 2131951811;
        public static int comments_pick_media_pick_media = 2131951812;
        public static int comments_pick_media_take_photo = 2131951813;
        public static int comments_pick_media_take_video = 2131951814;
        public static int comments_pick_media_title = 2131951815;
        /**
         * The four comments_popup_* entries (delete, edit, reply, report) are separate from
         * comments_edit_option_delete and comments_edit_option_edit just above. Each menu must use
         * its own set.
         */
        public static int comments_popup_delete = 2131951816;
        public static int comments_popup_edit = 2131951817;
        public static int comments_popup_reply = 2131951818;
        public static int comments_popup_report = 2131951819;
        public static int comments_reply = 2131951820;
        public static int comments_reply_to_user = 2131951821;
        public static int comments_show_more_comments = 2131951822;
        public static int comments_show_more_replies = 2131951823;
        public static int comments_title = 2131951824;
        public static int comments_video_processing = 2131951825;
        /**
         * confirm (2131951844) is 19 above comments_video_processing (2131951825), another gap
         * between alphabetical neighbours.
         */
        public static int confirm = 2131951844;
        public static int consent_preference = 2131951846;
        public static int contact_us = 2131951847;
        public static int continue_without_login = 2131951848;
        public static int cp_bookmark = 2131951851;
        public static int cp_channel_logo = 2131951852;
        public static int cp_user_directory = 2131951853;
        public static int create_account = 2131951854;
        public static int create_your_account_in_second = 2131951855;
        public static int deactivate_account_popup_message = 2131951864;
        public static int deactivate_account_popup_title = 2131951865;
        /**
         * delete (2131951874), comments_popup_delete, comments_edit_option_delete and
         * post_action_delete are four distinct identifiers for similar words. The context decides
         * which field applies.
         */
        public static int delete = 2131951874;
        public static int delete_post_text = 2131951875;
        public static int delete_search_query = 2131951876;
        public static int dialog_confirm_title = 2131951878;
        public static int didnt_receive_email = 2131951879;
        public static int disagree = 2131951880;
        public static int dont_have_account = 2131951885;
        public static int draft_hint_styling = 2131951886;
        public static int drawer_channels = 2131951887;
        public static int drawer_item_bookmars = 2131951888;
        public static int drawer_item_help_and_support = 2131951889;
        public static int drawer_item_logout = 2131951890;
        public static int drawer_item_settings_and_privacy = 2131951891;
        public static int drawer_item_user_directory = 2131951892;
        public static int edit_profile_title = 2131951894;
        /**
         * The six emoji_title_* entries are consecutive (2131951964 to 2131951969) in name order:
         * angry, haha, like, love, sorry, wow. That order has no link to any reaction order a
         * caller may use.
         */
        public static int emoji_title_angry = 2131951964;
        public static int emoji_title_haha = 2131951965;
        public static int emoji_title_like = 2131951966;
        public static int emoji_title_love = 2131951967;
        public static int emoji_title_sorry = 2131951968;
        public static int emoji_title_wow = 2131951969;
        public static int empty = 2131951970;
        public static int empty_channel_list = 2131951971;
        public static int empty_chat_direct_description = 2131951972;
        public static int empty_chat_direct_title = 2131951973;
        public static int empty_chat_folows_description = 2131951974;
        public static int empty_chat_folows_title = 2131951975;
        public static int empty_chat_public_description = 2131951976;
        public static int empty_chat_public_title = 2131951977;
        public static int empty_feed_title = 2131951978;
        public static int empty_no_forward_to = 2131951979;
        public static int empty_notifications_description = 2131951980;
        public static int empty_notifications_title = 2131951981;
        public static int empty_stories_title = 2131951982;
        public static int empty_tags_description = 2131951983;
        public static int empty_tags_title = 2131951984;
        /**
         * enter_password and enter_pasword_sent_to are both referenced exactly as spelled.
         */
        public static int enter_password = 2131951985;
        public static int enter_pasword_sent_to = 2131951986;
        /**
         * The error_* entries include near-duplicate pairs with different values, such as
         * error_failed_to_load_item (2131952004) and failed_to_load_item (2131952098). Callers
         * must use the one they mean.
         */
        public static int error_accept_terms_of_service_to_proceed = 2131951988;
        public static int error_cant_load_channels = 2131951989;
        public static int error_cant_process_url = 2131951990;
        public static int error_chat_deeplink_channel_access_error = 2131951991;
        public static int error_chat_deeplink_chat_is_disabled = 2131951992;
        public static int error_chat_deeplink_chat_is_private = 2131951993;
        public static int error_chat_deeplink_chat_load_error = 2131951994;
        public static int error_chat_deeplink_demo_user = 2131951995;
        public static int error_chat_deeplink_error = 2131951996;
        public static int error_chat_deeplink_not_logged_in = 2131951997;
        public static int error_content_is_not_available = 2131951998;
        public static int error_email_already_registered = 2131951999;
        public static int error_empty_channel_list = 2131952000;
        public static int error_extension_cant_process_url = 2131952001;
        public static int error_extension_video_to_large = 2131952002;
        public static int error_failed_to_load_comments = 2131952003;
        public static int error_failed_to_load_item = 2131952004;
        public static int error_failed_to_load_user_posts = 2131952005;
        public static int error_failed_to_send_comment = 2131952006;
        /**
         * error_no_internet (2131952025) is 19 above error_failed_to_send_comment (2131952006).
         * The error_* entries are not one unbroken run.
         */
        public static int error_no_internet = 2131952025;
        public static int error_opt_passcode_invalid = 2131952029;
        public static int error_post_item_duplicate_url = 2131952030;
        public static int error_reached_max_post_media = 2131952031;
        public static int error_server_error = 2131952032;
        public static int error_unknown_error = 2131952033;
        public static int error_user_banned = 2131952034;
        public static int error_user_unauthorized = 2131952035;
        /**
         * error_video_to_large (2131952036) and error_extension_video_to_large (2131952002) are
         * separate texts with separate values.
         */
        public static int error_video_to_large = 2131952036;
        public static int error_wrong_email = 2131952037;
        public static int error_wrong_password = 2131952038;
        public static int error_wrong_url = 2131952039;
        public static int error_wrong_user_name = 2131952040;
        public static int error_you_just_reader = 2131952041;
        public static int failed_to_load_item = 2131952098;
        public static int feed_chat_promotion_title = 2131952103;
        public static int forgot_password = 2131952112;
        public static int format_article_by = 2131952113;
        public static int format_email_error = 2131952114;
        public static int format_error = 2131952115;
        public static int format_name_error = 2131952116;
        public static int format_read_time = 2131952117;
        public static int forward = 2131952118;
        public static int hint_access_dashboard = 2131952128;
        public static int hint_add_comment = 2131952129;
        /**
         * hint_email (2131952130), login_hint_email (2131952231) and bio_email_hint_email
         * (2131951718) are three distinct hint identifiers.
         */
        public static int hint_email = 2131952130;
        public static int hint_enter_message = 2131952131;
        public static int hint_hotification_settings = 2131952132;
        public static int hint_password = 2131952133;
        public static int hint_type_message = 2131952134;
        public static int hint_user_name = 2131952135;
        public static int iar_message = 2131952140;
        /**
         * iar_message (2131952140) and iar_title (2131952143) are three apart and are used as
         * spelled.
         */
        public static int iar_title = 2131952143;
        public static int label_action_select_story = 2131952150;
        public static int label_attachment_preview = 2131952151;
        /**
         * label_chat_detail_n_members and label_n_participants (2131952174) are different entries.
         * The two counts they name are filled in by separate code.
         */
        public static int label_chat_detail_n_members = 2131952152;
        public static int label_chat_direct = 2131952153;
        public static int label_chat_info_access = 2131952154;
        public static int label_chat_info_created = 2131952155;
        public static int label_chat_info_header = 2131952156;
        public static int label_chat_info_participants = 2131952157;
        public static int label_chat_info_pinned = 2131952158;
        public static int label_chat_info_type = 2131952159;
        public static int label_chat_public = 2131952160;
        public static int label_chat_public_chat = 2131952161;
        public static int label_chat_you_follow = 2131952162;
        public static int label_edit = 2131952164;
        public static int label_edit_profile = 2131952165;
        public static int label_exit = 2131952166;
        public static int label_exit_without_changes = 2131952167;
        public static int label_n_participants = 2131952174;
        public static int label_participants_list_header = 2131952175;
        /**
         * label_participants_n_more and label_chat_detail_n_members identify texts whose names
         * contain n. Supplying the count is up to the code that reads the text.
         */
        public static int label_participants_n_more = 2131952176;
        public static int label_participants_see_all = 2131952177;
        public static int label_posted_in_header = 2131952178;
        public static int label_privacy_policy = 2131952179;
        /**
         * The five label_role_* entries (admin, editor, editor_limited, reader, staff) run from
         * 2131952180 to 2131952184. A caller maps its own role value to one of them by name.
         */
        public static int label_role_admin = 2131952180;
        public static int label_role_editor = 2131952181;
        public static int label_role_editor_limited = 2131952182;
        public static int label_role_reader = 2131952183;
        public static int label_role_staff = 2131952184;
        public static int label_save = 2131952185;
        public static int label_select_channel = 2131952186;
        public static int label_select_channel_forward = 2131952187;
        public static int label_share_to = 2131952188;
        public static int label_socials = 2131952189;
        public static int label_status_connecting = 2131952190;
        public static int label_terms_of_service = 2131952191;
        public static int label_unread_messages = 2131952192;
        /**
         * The label set has label_user_profile_info (2131952197), which the lavel_description and
         * placeholder sets lack. So offsets between the sets are not constant: email is 19 apart
         * from its lavel_description partner (2131952195 to 2131952214), but instagram is only 18
         * apart (2131952198 to 2131952216).
         */
        public static int label_user_profile_email = 2131952195;
        public static int label_user_profile_facebook = 2131952196;
        public static int label_user_profile_info = 2131952197;
        public static int label_user_profile_instagram = 2131952198;
        public static int label_user_profile_linkedin = 2131952199;
        /**
         * Between label_user_profile_linkedin (2131952199) and label_user_profile_name
         * (2131952201), and between _phone (2131952202) and _snapchat (2131952204), there is a gap
         * of 2. The other two per-field sets below show gaps at the same points.
         */
        public static int label_user_profile_name = 2131952201;
        public static int label_user_profile_phone = 2131952202;
        public static int label_user_profile_snapchat = 2131952204;
        public static int label_user_profile_tiktok = 2131952205;
        public static int label_user_profile_twitter = 2131952206;
        public static int label_user_profile_youtube = 2131952207;
        /**
         * label_user_typing and label_users_typing are consecutive (2131952208 and 2131952209) and
         * differ by one letter. The caller picks one by how many users are typing.
         */
        public static int label_user_typing = 2131952208;
        public static int label_users_typing = 2131952209;
        public static int label_validation_error = 2131952210;
        public static int label_you = 2131952211;
        /**
         * The lavel_description_user_profile_* entries pair with the label_user_profile_* and
         * placeholder_user_profile_* entries by suffix only. No field links the three sets
         * together.
         */
        public static int lavel_description_user_profile_email = 2131952214;
        public static int lavel_description_user_profile_facebook = 2131952215;
        public static int lavel_description_user_profile_instagram = 2131952216;
        public static int lavel_description_user_profile_linkedin = 2131952217;
        public static int lavel_description_user_profile_name = 2131952219;
        public static int lavel_description_user_profile_phone = 2131952220;
        public static int lavel_description_user_profile_snapchat = 2131952222;
        public static int lavel_description_user_profile_tiktok = 2131952223;
        public static int lavel_description_user_profile_twitter = 2131952224;
        public static int lavel_description_user_profile_youtube = 2131952225;
        public static int loading_content_title = 2131952229;
        public static int login = 2131952230;
        public static int login_hint_email = 2131952231;
        public static int login_or_register = 2131952232;
        public static int login_with_facebook = 2131952233;
        public static int login_with_google = 2131952234;
        public static int main_toolbar_menu_notifications = 2131952251;
        public static int main_toolbar_menu_profile_edit = 2131952252;
        public static int main_toolbar_menu_profile_share = 2131952253;
        public static int main_toolbar_menu_search = 2131952254;
        public static int menu_create_chat = 2131952289;
        public static int menu_forgot_password_url = 2131952290;
        public static int menu_logout = 2131952291;
        public static int menu_privacy_url = 2131952292;
        public static int menu_search = 2131952293;
        public static int menu_settings = 2131952294;
        public static int menu_terms_of_service_url = 2131952295;
        public static int nc_comments_name = 2131952369;
        public static int no_chat_available = 2131952370;
        public static int note_commented_on_your_post = 2131952374;
        public static int note_earlier = 2131952375;
        public static int note_liked_your_comment = 2131952376;
        public static int note_replied_to_your_comment = 2131952377;
        public static int note_this_month = 2131952378;
        public static int note_this_week = 2131952379;
        public static int note_today = 2131952380;
        public static int notification_change_chat_to_private = 2131952381;
        public static int notification_change_chat_to_public = 2131952382;
        public static int notification_change_chat_to_read_only = 2131952383;
        public static int notification_change_name_of_chat = 2131952384;
        public static int notification_change_purpose_of_chat = 2131952385;
        public static int notification_channels_preferences = 2131952386;
        public static int notification_chat_deleted = 2131952387;
        public static int notification_multiple_users_invited = 2131952388;
        public static int notification_multiple_users_removed = 2131952389;
        /**
         * notification_one_user_invited and notification_multiple_users_invited are separate
         * texts, and the removed pair works the same way. The caller picks by count; nothing here
         * does it.
         */
        public static int notification_one_user_invited = 2131952390;
        public static int notification_one_user_removed = 2131952391;
        public static int notification_pin_card_to_chat = 2131952392;
        public static int notification_pin_mix_to_chat = 2131952393;
        public static int notification_preference = 2131952394;
        public static int notification_self_join = 2131952395;
        public static int notification_self_leave = 2131952396;
        public static int notification_unpin_card_from_chat = 2131952397;
        public static int notification_unpin_mix_from_chat = 2131952398;
        public static int notification_user_banned_in_chat = 2131952399;
        public static int notification_user_mentioned_in_chat = 2131952400;
        /**
         * Camera and record_audio each have a title and a message entry.
         * permission_rationale_negative (2131952421) and permission_rationale_positive
         * (2131952422) are shared by both.
         */
        public static int permission_rationale_camera_message = 2131952419;
        public static int permission_rationale_camera_title = 2131952420;
        public static int permission_rationale_negative = 2131952421;
        public static int permission_rationale_positive = 2131952422;
        public static int permission_rationale_record_audio_message = 2131952423;
        public static int permission_rationale_record_audio_title = 2131952424;
        public static int pin_search_query = 2131952426;
        public static int pin_search_query_error = 2131952427;
        public static int placeholder_admin = 2131952428;
        /**
         * placeholder_no_user_posts_published, _scheduled and _unpublished (2131952429 to
         * 2131952431) use the same three states as profile_tab_posts_published, _scheduled and
         * _unpublished (2131952506 to 2131952508).
         */
        public static int placeholder_no_user_posts_published = 2131952429;
        public static int placeholder_no_user_posts_scheduled = 2131952430;
        public static int placeholder_no_user_posts_unpublished = 2131952431;
        /**
         * The placeholder_user_profile_* values are exactly 220 above their lavel_description
         * partners, for example 2131952434 versus 2131952214 for email. As the label set shows,
         * such offsets are not kept across all sets, so reference each field by name.
         */
        public static int placeholder_user_profile_email = 2131952434;
        public static int placeholder_user_profile_facebook = 2131952435;
        public static int placeholder_user_profile_instagram = 2131952436;
        public static int placeholder_user_profile_linkedin = 2131952437;
        public static int placeholder_user_profile_name = 2131952439;
        public static int placeholder_user_profile_phone = 2131952440;
        public static int placeholder_user_profile_snapchat = 2131952442;
        public static int placeholder_user_profile_tiktok = 2131952443;
        public static int placeholder_user_profile_twitter = 2131952444;
        public static int placeholder_user_profile_youtube = 2131952445;
        public static int post_action_delete = 2131952454;
        public static int post_action_edit = 2131952455;
        public static int post_action_move_to_back = 2131952456;
        public static int post_action_move_to_top = 2131952457;
        public static int post_action_publish = 2131952458;
        public static int post_action_unpublish = 2131952459;
        public static int post_download_file = 2131952460;
        public static int post_downloading_file = 2131952461;
        public static int post_open_file = 2131952462;
        public static int post_open_file_title = 2131952463;
        public static int post_pdf_open_pdf = 2131952464;
        public static int post_search_header_clear_all = 2131952465;
        public static int post_search_header_empty = 2131952466;
        public static int post_search_header_recent = 2131952467;
        public static int preference_biometric = 2131952468;
        /**
         * Six profile fields (bio, company, department, location, position, url) each take three
         * consecutive values: base, _edit_hint and _edit_message. profile_bio is 2131952470, then
         * 2131952471 and 2131952472. Gender has its own larger set instead.
         */
        public static int profile_bio = 2131952470;
        public static int profile_bio_edit_hint = 2131952471;
        public static int profile_bio_edit_message = 2131952472;
        public static int profile_company = 2131952473;
        public static int profile_company_edit_hint = 2131952474;
        public static int profile_company_edit_message = 2131952475;
        public static int profile_complete_profile = 2131952476;
        public static int profile_department = 2131952477;
        public static int profile_department_edit_hint = 2131952478;
        public static int profile_department_edit_message = 2131952479;
        public static int profile_feed_edit_title = 2131952480;
        public static int profile_feed_empty_desctiption = 2131952481;
        public static int profile_feed_empty_title = 2131952482;
        public static int profile_feed_title = 2131952483;
        public static int profile_gender = 2131952484;
        public static int profile_gender_diversity = 2131952485;
        public static int profile_gender_female = 2131952486;
        public static int profile_gender_hint = 2131952487;
        public static int profile_gender_label = 2131952488;
        public static int profile_gender_male = 2131952489;
        public static int profile_gender_none = 2131952490;
        public static int profile_hint_missing_photo = 2131952491;
        public static int profile_location = 2131952492;
        public static int profile_location_edit_hint = 2131952493;
        public static int profile_location_edit_message = 2131952494;
        public static int profile_position = 2131952495;
        public static int profile_position_edit_hint = 2131952496;
        public static int profile_position_edit_message = 2131952497;
        public static int profile_start_chat = 2131952498;
        public static int profile_start_chat_message = 2131952499;
        public static int profile_tab_posts_filter = 2131952500;
        public static int profile_tab_posts_filter_date_all_time = 2131952501;
        public static int profile_tab_posts_filter_date_custom = 2131952502;
        /**
         * The date filters follow name order: all_time, custom, last_24h, last_30d, last_7d.
         * last_30d (2131952504) therefore comes before last_7d (2131952505), and a filter menu
         * ordered by value would not be ordered by period length.
         */
        public static int profile_tab_posts_filter_date_last_24h = 2131952503;
        public static int profile_tab_posts_filter_date_last_30d = 2131952504;
        public static int profile_tab_posts_filter_date_last_7d = 2131952505;
        public static int profile_tab_posts_published = 2131952506;
        public static int profile_tab_posts_scheduled = 2131952507;
        public static int profile_tab_posts_unpublished = 2131952508;
        public static int profile_tags = 2131952509;
        public static int profile_tags_hint = 2131952510;
        public static int profile_tags_label = 2131952511;
        public static int profile_url = 2131952512;
        public static int profile_url_edit_hint = 2131952513;
        public static int profile_url_edit_message = 2131952514;
        /**
         * The push_comments_* entries come in threes per action (plain, _by_two,
         * _by_two_and_others). Each has its own value, and which one to use is chosen by the
         * caller.
         */
        public static int push_comments_commented = 2131952516;
        public static int push_comments_commented_by_two = 2131952517;
        public static int push_comments_commented_by_two_and_others = 2131952518;
        /**
         * Between push_comments_liked_by_two_and_others (2131952521) and push_comments_replied
         * (2131952523) one value is skipped, so the three triples are not spaced evenly.
         */
        public static int push_comments_liked = 2131952519;
        public static int push_comments_liked_by_two = 2131952520;
        public static int push_comments_liked_by_two_and_others = 2131952521;
        public static int push_comments_replied = 2131952523;
        public static int push_comments_replied_by_two = 2131952524;
        public static int push_comments_replied_by_two_and_others = 2131952525;
        public static int quote_person_handle = 2131952526;
        /**
         * reactions_you_like in string (2131952529) is separate from
         * plurals.reactions_plural_you_and_others (2131820555). The first is a single text; the
         * second is looked up from the plurals group.
         */
        public static int reactions_you_like = 2131952529;
        public static int register = 2131952530;
        public static int register_with_email = 2131952531;
        public static int report = 2131952532;
        public static int report_user = 2131952533;
        public static int screen_profile = 2131952541;
        public static int settings_deactivate_account = 2131952554;
        public static int share = 2131952555;
        public static int share_deeplink = 2131952556;
        public static int share_options = 2131952557;
        public static int share_original = 2131952558;
        public static int sso_continue_without_sign_in = 2131952562;
        public static int sso_login_with_credentials = 2131952563;
        public static int sso_login_with_credentials_click_here = 2131952564;
        public static int sso_login_with_sso = 2131952565;
        public static int sso_title = 2131952566;
        public static int start_channel_footer = 2131952567;
        public static int tab_notifications = 2131952572;
        public static int tab_profile = 2131952573;
        /**
         * The brasarel_2fa_* block runs from 2131952574 to 2131952603 without gaps. Adding an entry
         * here does not renumber the existing fields.
         */
        public static int brasarel_2fa_action_cancel = 2131952574;
        public static int brasarel_2fa_action_contact_us = 2131952575;
        public static int brasarel_2fa_action_copy_code = 2131952576;
        public static int brasarel_2fa_action_do_not_have_code = 2131952577;
        public static int brasarel_2fa_action_login = 2131952578;
        public static int brasarel_2fa_action_open_google_auth = 2131952579;
        public static int brasarel_2fa_action_recovery_help = 2131952580;
        public static int brasarel_2fa_action_show_barcode = 2131952581;
        public static int brasarel_2fa_action_show_manual = 2131952582;
        public static int brasarel_2fa_action_validate = 2131952583;
        public static int brasarel_2fa_dialog_passcode_in_buffer_cancel = 2131952584;
        public static int brasarel_2fa_dialog_passcode_in_buffer_message = 2131952585;
        public static int brasarel_2fa_dialog_passcode_in_buffer_paste = 2131952586;
        public static int brasarel_2fa_dialog_passcode_in_buffer_title = 2131952587;
        public static int brasarel_2fa_error_no_passcode = 2131952588;
        public static int brasarel_2fa_hint_account_name = 2131952589;
        public static int brasarel_2fa_hint_enter_backup_code = 2131952590;
        public static int brasarel_2fa_hint_enter_code = 2131952591;
        public static int brasarel_2fa_hint_your_key = 2131952592;
        public static int brasarel_2fa_recovery_title = 2131952593;
        /**
         * step_1 has no _text or _title split, while the manual and qr forms of step 1 and step_2
         * each have both. brasarel_2fa_step_manual_1_* and brasarel_2fa_step_qr_1_* are two
         * parallel versions of the first step.
         */
        public static int brasarel_2fa_step_1 = 2131952594;
        public static int brasarel_2fa_step_2_text = 2131952595;
        public static int brasarel_2fa_step_2_title = 2131952596;
        public static int brasarel_2fa_step_manual_1_text = 2131952597;
        public static int brasarel_2fa_step_manual_1_title = 2131952598;
        public static int brasarel_2fa_step_qr_1_text = 2131952599;
        public static int brasarel_2fa_step_qr_1_title = 2131952600;
        public static int brasarel_2fa_title = 2131952601;
        public static int brasarel_2fa_toast_copied_to_clipboard = 2131952602;
        public static int brasarel_2fa_verification_title = 2131952603;
        public static int brasarel_add_new_article = 2131952604;
        public static int brasarel_add_new_post = 2131952605;
        public static int brasarel_add_new_thread = 2131952606;
        public static int brasarel_dialog_app_lock_text = 2131952607;
        public static int brasarel_dialog_app_lock_title = 2131952608;
        public static int brasarel_dialog_app_no = 2131952609;
        public static int brasarel_dialog_app_yes = 2131952610;
        public static int brasarel_dialog_wait = 2131952611;
        /**
         * These brasarel_error_* entries (2131952612 to 2131952617) are separate from the plain
         * error_* set. Code that reports a server or credential failure must choose the one it
         * means.
         */
        public static int brasarel_error_chat_access_denied = 2131952612;
        public static int brasarel_error_required_device_lock = 2131952613;
        public static int brasarel_error_server_unavailable = 2131952614;
        public static int brasarel_error_session_expired = 2131952615;
        public static int brasarel_error_unknown_credentials = 2131952616;
        public static int brasarel_error_wrong_user_credentials = 2131952617;
        /**
         * The four shared_attachment kinds are article, image, social and video, with 2131952625
         * as a generic fallback name. There is no entry for the audio, pdf or text kinds found
         * elsewhere.
         */
        public static int brasarel_notification_shared_attachment_article = 2131952621;
        public static int brasarel_notification_shared_attachment_image = 2131952622;
        public static int brasarel_notification_shared_attachment_social = 2131952623;
        public static int brasarel_notification_shared_attachment_video = 2131952624;
        public static int brasarel_notification_user_shared_something = 2131952625;
        /**
         * The brasarel_publicher_* names are used exactly as spelled. A reference with a corrected
         * spelling would not compile.
         */
        public static int brasarel_publicher_action_publish = 2131952626;
        public static int brasarel_publicher_field_abstract = 2131952627;
        public static int brasarel_publicher_field_abstract_hint = 2131952628;
        /**
         * Each _to_long entry belongs to one publisher field: abstract, caption, content,
         * headline, source, text or title. The hint, empty and required variants are present for
         * only some fields, so a field-by-suffix lookup can miss.
         */
        public static int brasarel_publicher_field_abstract_to_long = 2131952629;
        public static int brasarel_publicher_field_caption = 2131952630;
        public static int brasarel_publicher_field_caption_hint = 2131952631;
        public static int brasarel_publicher_field_caption_to_long = 2131952632;
        public static int brasarel_publicher_field_content = 2131952633;
        public static int brasarel_publicher_field_content_hint = 2131952634;
        public static int brasarel_publicher_field_content_to_long = 2131952635;
        public static int brasarel_publicher_field_headline = 2131952636;
        public static int brasarel_publicher_field_headline_hint = 2131952637;
        public static int brasarel_publicher_field_headline_to_long = 2131952638;
        public static int brasarel_publicher_field_image = 2131952639;
        public static int brasarel_publicher_field_image_hint = 2131952640;
        public static int brasarel_publicher_field_media = 2131952641;
        public static int brasarel_publicher_field_media_error = 2131952642;
        public static int brasarel_publicher_field_media_hint = 2131952643;
        public static int brasarel_publicher_field_social_empty = 2131952644;
        public static int brasarel_publicher_field_source = 2131952645;
        public static int brasarel_publicher_field_source_empty = 2131952646;
        public static int brasarel_publicher_field_source_to_long = 2131952647;
        public static int brasarel_publicher_field_text = 2131952648;
        public static int brasarel_publicher_field_text_empty = 2131952649;
        public static int brasarel_publicher_field_text_hint = 2131952650;
        public static int brasarel_publicher_field_text_required = 2131952651;
        public static int brasarel_publicher_field_text_to_long = 2131952652;
        public static int brasarel_publicher_field_title = 2131952653;
        public static int brasarel_publicher_field_title_empty = 2131952654;
        public static int brasarel_publicher_field_title_hint = 2131952655;
        public static int brasarel_publicher_field_title_required = 2131952656;
        public static int brasarel_publicher_field_title_to_long = 2131952657;
        public static int brasarel_publicher_field_url = 2131952658;
        public static int brasarel_publicher_field_url_empty = 2131952659;
        public static int brasarel_publicher_field_url_error = 2131952660;
        public static int brasarel_publicher_option_publish_now = 2131952661;
        public static int brasarel_publicher_option_select_mix = 2131952662;
        public static int brasarel_publicher_option_share_to = 2131952663;
        public static int brasarel_publicher_title_edit_post = 2131952664;
        public static int brasarel_publicher_title_edit_url = 2131952665;
        public static int brasarel_publicher_title_media_select = 2131952666;
        public static int brasarel_publicher_type_article_post = 2131952667;
        public static int brasarel_publicher_type_media_post = 2131952668;
        public static int brasarel_publicher_type_text_post = 2131952669;
        public static int text_at = 2131952671;
        public static int thread_join = 2131952672;
        public static int thread_title = 2131952673;
        /**
         * time_val_moment_ago (2131952674) and comment_time_val_moment_ago (2131951802) are 872
         * apart. They have the same suffix but are different entries.
         */
        public static int time_val_moment_ago = 2131952674;
        public static int toast_copied_to_clipboard = 2131952675;
        public static int toast_downloading = 2131952676;
        public static int toast_success = 2131952677;
        /**
         * tos_and_pp, tos_and_pp_with_dialog_text and tos_and_pp_with_explanation are consecutive
         * (2131952688 to 2131952690), three separate texts for the same subject.
         */
        public static int tos_and_pp = 2131952688;
        public static int tos_and_pp_with_dialog_text = 2131952689;
        public static int tos_and_pp_with_explanation = 2131952690;
        public static int translation_hide = 2131952691;
        public static int translation_show = 2131952692;
        public static int ui_error_failed_to_load_image = 2131952693;
        /**
         * The user_* entries (department, email, location, phone, position) are separate from both
         * label_user_profile_* and profile_*. The same field name can lead to three different
         * identifiers.
         */
        public static int user_department = 2131952694;
        public static int user_email = 2131952695;
        public static int user_location = 2131952696;
        public static int user_phone = 2131952697;
        public static int user_position = 2131952698;
        public static int verify = 2131952701;
        public static int welcome_subtitle = 2131952703;
        public static int welcome_title = 2131952704;
        /**
         * you_need_to_login_nto_comment_on_this_post (2131952705) is the last string value and is
         * used as spelled.
         */
        public static int you_need_to_login_nto_comment_on_this_post = 2131952705;

        private string() {}
    }

    /**
     * Style names use '_' where a dotted hierarchy would sit, so Brasarel_Popup_Button_Borderless is
     * one field, 2132017828. No nesting is expressed in the Java structure.
     */
    public static final class style {

        public static int Profile = 2132017670;
        public static int Profile_Bio = 2132017671;
        /**
         * Profile_LabelDark (2132017679) is eight above Profile_Bio (2132017671).
         * Profile_LabelGray, Profile_UserName and Profile_Value follow with a one-value gap before
         * Profile_UserName.
         */
        public static int Profile_LabelDark = 2132017679;
        public static int Profile_LabelGray = 2132017680;
        public static int Profile_UserName = 2132017682;
        public static int Profile_Value = 2132017683;
        /**
         * Brasarel (2132017793) and Brasarel_Popup (2132017826) are far apart in value despite the
         * shared prefix. A prefix says nothing about nearby values.
         */
        public static int Brasarel = 2132017793;
        public static int Brasarel_Popup = 2132017826;
        public static int Brasarel_Popup_Button = 2132017827;
        public static int Brasarel_Popup_Button_Borderless = 2132017828;
        public static int Brasarel_Popup_Dialog = 2132017829;
        public static int Brasarel_Popup_Message = 2132017830;
        public static int Brasarel_Popup_Title = 2132017831;
        /**
         * The six RichText_Header_* styles are consecutive, 2132017832 to 2132017837. Code that
         * picks a header style from a level must still map the level to the field by name; no rule
         * adds the level to H1.
         */
        public static int RichText_Header_H1 = 2132017832;
        public static int RichText_Header_H2 = 2132017833;
        public static int RichText_Header_H3 = 2132017834;
        public static int RichText_Header_H4 = 2132017835;
        public static int RichText_Header_H5 = 2132017836;
        public static int RichText_Header_H6 = 2132017837;
        /**
         * TDialog_Fullscreen (2132017838) is the highest value in the file, 15465809 below
         * Integer.MAX_VALUE.
         */
        public static int TDialog_Fullscreen = 2132017838;

        private style() {}
    }

}
