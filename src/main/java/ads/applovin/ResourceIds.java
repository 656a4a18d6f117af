/*
 * Holds Android resource ids as int constants for code in this package. Most values are literals
 * on the field. The resId fields are blank finals filled in the static block, and the last group
 * is copied from another generated R.layout class when this class is initialized.
 */
package ads.applovin;

/**
 * Being final, it cannot be subclassed, and it holds only static members.
 */
public final class ResourceIds {
    /**
     * Blank final: Java requires each of these to be assigned exactly once in the static block, so
     * adding one means adding its assignment there too.
     */
    public static final int resId01;

    public static final int resId02;

    public static final int resId03;

    public static final int resId04;

    public static final int resId05;

    public static final int resId06;

    public static final int resId07;

    public static final int resId08;

    public static final int resId09;

    public static final int resId10;

    public static final int resId11;

    public static final int resId12;

    public static final int resId13;

    /**
     * A literal initializer makes this a compile-time constant that is copied into every class
     * reading it, so a changed value takes effect only after those classes are recompiled.
     */
    public static final int mbridge_activity = 2131558869;

    public static final int mbridge_alertview_layout = 2131558870;

    public static final int mbridge_bt_container = 2131558871;

    public static final int mbridge_cm_alertview = 2131558872;

    public static final int mbridge_cm_feedback_notice_layout = 2131558873;

    public static final int mbridge_cm_feedbackview = 2131558874;

    public static final int mbridge_cm_loading_layout = 2131558875;

    public static final int mbridge_interstitial_activity = 2131558876;

    public static final int mbridge_more_offer_activity = 2131558877;

    public static final int mbridge_nativex_fullbasescreen = 2131558878;

    public static final int mbridge_nativex_fullscreen_top = 2131558879;

    public static final int mbridge_nativex_mbmediaview = 2131558880;

    public static final int mbridge_nativex_playerview = 2131558881;

    public static final int mbridge_order_layout_item = 2131558882;

    public static final int mbridge_order_layout_list_landscape = 2131558883;

    public static final int mbridge_order_layout_list_portrait = 2131558884;

    public static final int mbridge_playercommon_player_view = 2131558885;

    /**
     * These ids refer to the intended resources only while the app build assigns them these same
     * numbers; a regenerated resource table with other numbers leaves them pointing elsewhere.
     */
    public static final int mbridge_reward_activity_video_templete = 2131558886;

    public static final int mbridge_reward_activity_video_templete_transparent = 2131558887;

    public static final int mbridge_reward_clickable_cta = 2131558888;

    public static final int mbridge_reward_end_card_layout_landscape = 2131558889;

    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558890;

    public static final int mbridge_reward_end_card_layout_portrait = 2131558891;

    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558892;

    public static final int mbridge_reward_end_card_more_offer_item = 2131558893;

    public static final int mbridge_reward_endcard_h5 = 2131558894;

    public static final int mbridge_reward_endcard_native_half_landscape = 2131558895;

    public static final int mbridge_reward_endcard_native_half_portrait = 2131558896;

    public static final int mbridge_reward_endcard_native_hor = 2131558897;

    public static final int mbridge_reward_endcard_native_land = 2131558898;

    public static final int mbridge_reward_endcard_vast = 2131558899;

    public static final int mbridge_reward_layer_floor = 2131558900;

    public static final int mbridge_reward_layer_floor_302 = 2131558901;

    public static final int mbridge_reward_layer_floor_5002010 = 2131558902;

    public static final int mbridge_reward_layer_floor_802 = 2131558903;

    public static final int mbridge_reward_layer_floor_902 = 2131558904;

    public static final int mbridge_reward_layer_floor_904 = 2131558905;

    public static final int mbridge_reward_layer_floor_bottom = 2131558906;

    public static final int mbridge_reward_layer_floor_half_portrait = 2131558907;

    public static final int mbridge_reward_more_offer_view = 2131558908;

    public static final int mbridge_reward_videoend_cover = 2131558909;

    public static final int mbridge_reward_videoview_item = 2131558910;

    public static final int mbridge_reward_view_tag_item = 2131558911;

    public static final int mbridge_same_choice_one_layout_landscape = 2131558912;

    public static final int mbridge_same_choice_one_layout_portrait = 2131558913;

    public static final int mbridge_splash_landscape = 2131558914;

    public static final int mbridge_splash_portrait = 2131558915;

    /**
     * Declared after the literal group but assigned in the same static block as resId01 to
     * resId13.
     */
    public static final int resId14;

    public static final int resId15;

    public static final int resId16;
    static {
        resId01 = 2131558598;
        resId02 = 2131558599;
        resId03 = 2131558757;
        resId04 = 2131558974;
        resId05 = 2131558975;
        resId06 = 2131558978;
        resId07 = 2131558979;
        resId08 = 2131558980;
        resId09 = 2131558981;
        resId10 = 2131558982;
        resId11 = 2131558983;
        resId12 = 2131558985;
        resId13 = 2131559041;
        resId14 = 2131559042;
        resId15 = 2131559043;
        resId16 = 2131559044;
    }

    /**
     * Read from another R.layout class instead of written as literals, so these follow that
     * table's ids rather than fixed numbers.
     */
    public static final int splashLayout = com.yg.jni.R.layout.splash_layout;
    public static final int closeButtonLayout = com.yg.jni.R.layout.close_button_layout;
    public static final int nativeInline = com.yg.jni.R.layout.native_inline;
    public static final int nativeInlineLandscape = com.yg.jni.R.layout.native_inline_landscape;
    public static final int nativeOverlay = com.yg.jni.R.layout.native_overlay;
    public static final int nativeOverlayLandscape = com.yg.jni.R.layout.native_overlay_landscape;
}
