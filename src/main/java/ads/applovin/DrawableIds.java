/*
 * Holds int identifiers for drawables as public static final fields, set up in three different
 * ways. The mbridge_ fields have literal initializers, so they are constant variables whose
 * numbers are copied into every class that reads them at compile time. drawableIdA and drawableIdB
 * are blank finals assigned in the static block, so they are read from this class at run time. The
 * last two copy values from the generated Android R class of com.yg.jni. The class has no methods
 * and no mutable state, and nothing can change any value after class initialization.
 */
package ads.applovin;

/**
 * Final, with only the implicit constructor and no instance fields, so every value is reached
 * through the class name. Reading a literal-initialized field does not initialize this class,
 * while reading any of the last four fields does.
 */
public final class DrawableIds {
    /**
     * The literal values rise by exactly one per line, from 2131231667 here to 2131231820 on
     * mbridge_video_common_half_star: 2131231820 − 2131231667 = 153, plus one gives the 154
     * fields, so no value is skipped or repeated. Because each of these is inlined at compile
     * time, a changed number only reaches other classes once they are recompiled.
     */
    public static final int mbridge_arrow_down_white = 2131231667;
    public static final int mbridge_arrow_down_white_blackbg = 2131231668;
    public static final int mbridge_arrow_up_black = 2131231669;
    public static final int mbridge_arrow_up_white = 2131231670;
    public static final int mbridge_banner_close = 2131231671;
    public static final int mbridge_bottom_media_control = 2131231672;
    public static final int mbridge_cm_alertview_bg = 2131231673;
    public static final int mbridge_cm_alertview_cancel_bg = 2131231674;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231675;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231676;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231677;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231678;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231679;
    public static final int mbridge_cm_backward = 2131231680;
    public static final int mbridge_cm_backward_disabled = 2131231681;
    public static final int mbridge_cm_backward_nor = 2131231682;
    public static final int mbridge_cm_backward_selected = 2131231683;
    public static final int mbridge_cm_browser = 2131231684;
    public static final int mbridge_cm_btn_shake = 2131231685;
    public static final int mbridge_cm_circle_50black = 2131231686;
    public static final int mbridge_cm_end_animation = 2131231687;
    public static final int mbridge_cm_exits = 2131231688;
    public static final int mbridge_cm_exits_nor = 2131231689;
    public static final int mbridge_cm_exits_selected = 2131231690;
    public static final int mbridge_cm_feedback_btn_bg = 2131231691;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231692;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231693;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231694;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231695;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231696;
    public static final int mbridge_cm_forward = 2131231697;
    public static final int mbridge_cm_forward_disabled = 2131231698;
    public static final int mbridge_cm_forward_nor = 2131231699;
    public static final int mbridge_cm_forward_selected = 2131231700;
    public static final int mbridge_cm_head = 2131231701;
    public static final int mbridge_cm_highlight = 2131231702;
    public static final int mbridge_cm_progress = 2131231703;
    public static final int mbridge_cm_progress_drawable = 2131231704;
    public static final int mbridge_cm_progress_icon = 2131231705;
    public static final int mbridge_cm_refresh = 2131231706;
    public static final int mbridge_cm_refresh_nor = 2131231707;
    public static final int mbridge_cm_refresh_selected = 2131231708;
    public static final int mbridge_cm_tail = 2131231709;
    public static final int mbridge_demo_star_nor = 2131231710;
    public static final int mbridge_demo_star_sel = 2131231711;
    public static final int mbridge_finger_media_control = 2131231712;
    public static final int mbridge_icon_click_circle = 2131231713;
    public static final int mbridge_icon_click_hand = 2131231714;
    public static final int mbridge_icon_play_bg = 2131231715;
    public static final int mbridge_interstitial_close = 2131231716;
    public static final int mbridge_interstitial_over = 2131231717;
    public static final int mbridge_native_advanced_close_icon = 2131231718;
    public static final int mbridge_native_bg_loading_camera = 2131231719;
    public static final int mbridge_nativex_close = 2131231720;
    public static final int mbridge_nativex_cta_land_nor = 2131231721;
    public static final int mbridge_nativex_cta_land_pre = 2131231722;
    public static final int mbridge_nativex_cta_por_nor = 2131231723;
    public static final int mbridge_nativex_cta_por_pre = 2131231724;
    public static final int mbridge_nativex_full_land_close = 2131231725;
    public static final int mbridge_nativex_full_protial_close = 2131231726;
    public static final int mbridge_nativex_fullview_background = 2131231727;
    public static final int mbridge_nativex_pause = 2131231728;
    public static final int mbridge_nativex_play = 2131231729;
    public static final int mbridge_nativex_play_bg = 2131231730;
    public static final int mbridge_nativex_play_progress = 2131231731;
    /**
     * The eight numbered sound fields take eight consecutive values, 2131231732 to 2131231739,
     * like the rest of the run.
     */
    public static final int mbridge_nativex_sound1 = 2131231732;
    public static final int mbridge_nativex_sound2 = 2131231733;
    public static final int mbridge_nativex_sound3 = 2131231734;
    public static final int mbridge_nativex_sound4 = 2131231735;
    public static final int mbridge_nativex_sound5 = 2131231736;
    public static final int mbridge_nativex_sound6 = 2131231737;
    public static final int mbridge_nativex_sound7 = 2131231738;
    public static final int mbridge_nativex_sound8 = 2131231739;
    public static final int mbridge_nativex_sound_animation = 2131231740;
    public static final int mbridge_nativex_sound_bg = 2131231741;
    public static final int mbridge_nativex_sound_close = 2131231742;
    public static final int mbridge_nativex_sound_open = 2131231743;
    public static final int mbridge_order_layout_list_bg = 2131231744;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231745;
    public static final int mbridge_reward_close = 2131231746;
    public static final int mbridge_reward_close_ec = 2131231747;
    public static final int mbridge_reward_end_card_shape_bg = 2131231748;
    public static final int mbridge_reward_end_close_shape_oval = 2131231749;
    public static final int mbridge_reward_end_land_shape = 2131231750;
    public static final int mbridge_reward_end_pager_logo = 2131231751;
    public static final int mbridge_reward_end_shape_oval = 2131231752;
    public static final int mbridge_reward_flag_cn = 2131231753;
    public static final int mbridge_reward_flag_en = 2131231754;
    public static final int mbridge_reward_more_offer_default_bg = 2131231755;
    public static final int mbridge_reward_notice = 2131231756;
    public static final int mbridge_reward_popview_close = 2131231757;
    public static final int mbridge_reward_shape_choice = 2131231758;
    public static final int mbridge_reward_shape_choice_rl = 2131231759;
    public static final int mbridge_reward_shape_end_pager = 2131231760;
    public static final int mbridge_reward_shape_mf_selector = 2131231761;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231762;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231763;
    public static final int mbridge_reward_shape_order = 2131231764;
    public static final int mbridge_reward_shape_order_history = 2131231765;
    public static final int mbridge_reward_shape_progress = 2131231766;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231767;
    public static final int mbridge_reward_sound_close = 2131231768;
    public static final int mbridge_reward_sound_open = 2131231769;
    public static final int mbridge_reward_two_title_arabia_land = 2131231770;
    public static final int mbridge_reward_two_title_arabia_por = 2131231771;
    public static final int mbridge_reward_two_title_en_land = 2131231772;
    public static final int mbridge_reward_two_title_en_por = 2131231773;
    public static final int mbridge_reward_two_title_france_land = 2131231774;
    public static final int mbridge_reward_two_title_france_por = 2131231775;
    public static final int mbridge_reward_two_title_germany_land = 2131231776;
    public static final int mbridge_reward_two_title_germany_por = 2131231777;
    public static final int mbridge_reward_two_title_japan_land = 2131231778;
    public static final int mbridge_reward_two_title_japan_por = 2131231779;
    public static final int mbridge_reward_two_title_korea_land = 2131231780;
    public static final int mbridge_reward_two_title_korea_por = 2131231781;
    public static final int mbridge_reward_two_title_russian_land = 2131231782;
    public static final int mbridge_reward_two_title_russian_por = 2131231783;
    /**
     * Unlike the neighbouring title fields, the two zh fields come without a _land or _por pair,
     * and the numbering stays unbroken across them (2131231784, 2131231785).
     */
    public static final int mbridge_reward_two_title_zh = 2131231784;
    public static final int mbridge_reward_two_title_zh_trad = 2131231785;
    public static final int mbridge_reward_user = 2131231786;
    public static final int mbridge_reward_vast_end_close = 2131231787;
    public static final int mbridge_reward_vast_end_ok = 2131231788;
    public static final int mbridge_reward_video_icon = 2131231789;
    public static final int mbridge_reward_video_progress_bg = 2131231790;
    public static final int mbridge_reward_video_progressbar_bg = 2131231791;
    public static final int mbridge_reward_video_time_count_num_bg = 2131231792;
    public static final int mbridge_shape_btn = 2131231793;
    public static final int mbridge_shape_corners_bg = 2131231794;
    public static final int mbridge_shape_line = 2131231795;
    public static final int mbridge_shape_splash_circle_14 = 2131231796;
    public static final int mbridge_shape_splash_corners_14 = 2131231797;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231798;
    public static final int mbridge_slide_hand = 2131231799;
    public static final int mbridge_slide_rightarrow = 2131231800;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231801;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231802;
    public static final int mbridge_splash_btn_arrow_right = 2131231803;
    public static final int mbridge_splash_btn_circle = 2131231804;
    public static final int mbridge_splash_btn_finger = 2131231805;
    public static final int mbridge_splash_btn_go = 2131231806;
    public static final int mbridge_splash_btn_light = 2131231807;
    public static final int mbridge_splash_button_bg_gray = 2131231808;
    public static final int mbridge_splash_button_bg_gray_55 = 2131231809;
    public static final int mbridge_splash_button_bg_green = 2131231810;
    public static final int mbridge_splash_close_bg = 2131231811;
    public static final int mbridge_splash_m_circle = 2131231812;
    public static final int mbridge_splash_notice = 2131231813;
    public static final int mbridge_splash_pop_ad = 2131231814;
    public static final int mbridge_splash_pop_ad_en = 2131231815;
    public static final int mbridge_splash_popview_close = 2131231816;
    public static final int mbridge_splash_popview_default = 2131231817;
    public static final int mbridge_video_common_full_star = 2131231818;
    public static final int mbridge_video_common_full_while_star = 2131231819;
    /**
     * Last field of the literal run. A field added after it keeps the sequence unbroken only if it
     * takes 2131231821.
     */
    public static final int mbridge_video_common_half_star = 2131231820;

    /**
     * A blank final with no initializer, so it is not a constant variable: other classes read it
     * from this class at run time, and the first such read initializes the class. Java's
     * definite-assignment rule requires the static block to assign it exactly once; a missing or
     * repeated assignment is a compile error.
     */
    public static final int drawableIdA;

    /**
     * Same rules as drawableIdA. It too is assigned only in the static block and is never inlined
     * into callers.
     */
    public static final int drawableIdB;

    static {
        {
            // 2131231665 and 2131231666 sit directly below mbridge_arrow_down_white (2131231667),
            // so together with the named run they cover the unbroken range 2131231665 to
            // 2131231820. The inner braces open a block that declares no locals, so they affect
            // neither scope nor order.
            drawableIdA = 2131231665;

            // Static initializers and field initializers run top to bottom. Neither assignment
            // here reads another field, so swapping these two lines would not change either value.
            drawableIdB = 2131231666;
        }
    }

    /**
     * Takes the value of com.yg.jni.R.drawable.close_background_outer. It is a compile-time
     * constant only if that R field is itself a constant variable. Otherwise it is read while this
     * class initializes, after the static block above, and that read first initializes the R
     * drawable class.
     */
    public static final int closeBackgroundOuter = com.yg.jni.R.drawable.close_background_outer;
    /**
     * Same rule as closeBackgroundOuter, with the value of close_background_inner. No literal in
     * this class is compared with or derived from these two R values.
     */
    public static final int closeBackgroundInner = com.yg.jni.R.drawable.close_background_inner;
}
