/*
 * Holds int identifiers for views as public static final fields, filled in three ways as
 * DrawableIds does. A run of mbridge_ fields carries literal, consecutive values and is inlined
 * into callers at compile time. Thirty-three letter-named blank finals get their literals in one
 * static block. Eighteen camel-case fields copy ids from the generated Android R class of
 * com.yg.jni. The class has no methods, and every field is final, so the values cannot change once
 * class initialization has finished.
 */
package ads.applovin;

/**
 * Final, with only the implicit constructor and no instance fields, so it serves purely as a
 * namespace of constants. Reading a literal-initialized mbridge_ field does not initialize the
 * class; reading a letter-named or R-derived field does.
 */
public final class ViewIds {
    /**
     * The literal run climbs by one per line, from 2131363076 here to 2131363259 on
     * mbridge_windwv_content_rl: 2131363259 − 2131363076 = 183, plus one gives the 184 fields.
     * Changing any of these numbers reaches other classes only after they are recompiled, since
     * each use site holds its own copy.
     */
    public static final int mbridge_alertview_close_button = 2131363076;
    public static final int mbridge_alertview_contentview = 2131363077;
    public static final int mbridge_alertview_continue_button = 2131363078;
    public static final int mbridge_alertview_titleview = 2131363079;
    public static final int mbridge_animation_click_view = 2131363080;
    public static final int mbridge_bottom_finger_bg = 2131363081;
    public static final int mbridge_bottom_icon_iv = 2131363082;
    public static final int mbridge_bottom_item_rl = 2131363083;
    public static final int mbridge_bottom_iv = 2131363084;
    public static final int mbridge_bottom_play_bg = 2131363085;
    public static final int mbridge_bottom_ration = 2131363086;
    public static final int mbridge_bottom_title_tv = 2131363087;
    public static final int mbridge_bt_container = 2131363088;
    public static final int mbridge_bt_container_root = 2131363089;
    public static final int mbridge_center_view = 2131363090;
    public static final int mbridge_choice_frl = 2131363091;
    public static final int mbridge_choice_one_countdown_tv = 2131363092;
    public static final int mbridge_cta_layout = 2131363093;
    public static final int mbridge_ec_layout_center = 2131363094;
    public static final int mbridge_ec_layout_top = 2131363095;
    public static final int mbridge_full_animation_content = 2131363096;
    public static final int mbridge_full_animation_player = 2131363097;
    public static final int mbridge_full_iv_close = 2131363098;
    public static final int mbridge_full_pb_loading = 2131363099;
    public static final int mbridge_full_player_parent = 2131363100;
    public static final int mbridge_full_rl_close = 2131363101;
    public static final int mbridge_full_rl_playcontainer = 2131363102;
    public static final int mbridge_full_tv_display_content = 2131363103;
    public static final int mbridge_full_tv_display_description = 2131363104;
    public static final int mbridge_full_tv_display_icon = 2131363105;
    public static final int mbridge_full_tv_display_title = 2131363106;
    public static final int mbridge_full_tv_feeds_star = 2131363107;
    public static final int mbridge_full_tv_install = 2131363108;
    public static final int mbridge_interstitial_iv_close = 2131363109;
    public static final int mbridge_interstitial_pb = 2131363110;
    public static final int mbridge_interstitial_wv = 2131363111;
    public static final int mbridge_iv_adbanner = 2131363112;
    public static final int mbridge_iv_adbanner_bg = 2131363113;
    public static final int mbridge_iv_appicon = 2131363114;
    public static final int mbridge_iv_close = 2131363115;
    public static final int mbridge_iv_flag = 2131363116;
    public static final int mbridge_iv_icon = 2131363117;
    public static final int mbridge_iv_iconbg = 2131363118;
    public static final int mbridge_iv_link = 2131363119;
    public static final int mbridge_iv_logo = 2131363120;
    public static final int mbridge_iv_pause = 2131363121;
    public static final int mbridge_iv_play = 2131363122;
    public static final int mbridge_iv_playend_pic = 2131363123;
    public static final int mbridge_iv_sound = 2131363124;
    public static final int mbridge_iv_sound_animation = 2131363125;
    public static final int mbridge_iv_vastclose = 2131363126;
    public static final int mbridge_iv_vastok = 2131363127;
    public static final int mbridge_layout_bottomLayout = 2131363128;
    public static final int mbridge_ll_loading = 2131363129;
    public static final int mbridge_ll_playerview_container = 2131363130;
    public static final int mbridge_lv_desc_tv = 2131363131;
    public static final int mbridge_lv_icon_iv = 2131363132;
    public static final int mbridge_lv_item_rl = 2131363133;
    public static final int mbridge_lv_iv = 2131363134;
    public static final int mbridge_lv_iv_bg = 2131363135;
    public static final int mbridge_lv_iv_burl = 2131363136;
    public static final int mbridge_lv_iv_cover = 2131363137;
    public static final int mbridge_lv_sv_starlevel = 2131363138;
    public static final int mbridge_lv_title_tv = 2131363139;
    public static final int mbridge_lv_tv_install = 2131363140;
    public static final int mbridge_more_offer_ll_item = 2131363141;
    public static final int mbridge_moreoffer_hls = 2131363142;
    public static final int mbridge_my_big_img = 2131363143;
    public static final int mbridge_native_ec_controller = 2131363144;
    public static final int mbridge_native_ec_layer_layout = 2131363145;
    public static final int mbridge_native_ec_layout = 2131363146;
    public static final int mbridge_native_ec_rl = 2131363147;
    public static final int mbridge_native_endcard_feed_btn = 2131363148;
    public static final int mbridge_native_order_camp_controller = 2131363149;
    public static final int mbridge_native_order_camp_feed_btn = 2131363150;
    public static final int mbridge_native_pb = 2131363151;
    public static final int mbridge_native_rl_root = 2131363152;
    public static final int mbridge_nativex_webview_layout = 2131363153;
    public static final int mbridge_nativex_webview_layout_webview = 2131363154;
    public static final int mbridge_order_view_h_lv = 2131363155;
    public static final int mbridge_order_view_iv_close = 2131363156;
    public static final int mbridge_order_view_lv = 2131363157;
    public static final int mbridge_order_viewed_tv = 2131363158;
    public static final int mbridge_playercommon_ll_loading = 2131363159;
    public static final int mbridge_playercommon_ll_sur_container = 2131363160;
    public static final int mbridge_playercommon_rl_root = 2131363161;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 differ only in name and take
     * the adjacent values 2131363162, 2131363163 and 2131363164.
     */
    public static final int mbridge_progress = 2131363162;
    public static final int mbridge_progressBar = 2131363163;
    public static final int mbridge_progressBar1 = 2131363164;
    public static final int mbridge_reward_bottom_layout = 2131363165;
    public static final int mbridge_reward_bottom_widget = 2131363166;
    public static final int mbridge_reward_choice_one_like_iv = 2131363167;
    public static final int mbridge_reward_click_tv = 2131363168;
    public static final int mbridge_reward_cta_layout = 2131363169;
    public static final int mbridge_reward_desc_tv = 2131363170;
    public static final int mbridge_reward_end_card_item_iv = 2131363171;
    public static final int mbridge_reward_end_card_item_title_tv = 2131363172;
    public static final int mbridge_reward_end_card_like_tv = 2131363173;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131363174;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131363175;
    public static final int mbridge_reward_header_layout = 2131363176;
    public static final int mbridge_reward_icon_riv = 2131363177;
    public static final int mbridge_reward_logo_iv = 2131363178;
    public static final int mbridge_reward_popview = 2131363179;
    public static final int mbridge_reward_root_container = 2131363180;
    public static final int mbridge_reward_scale_webview_layout = 2131363181;
    public static final int mbridge_reward_segment_progressbar = 2131363182;
    public static final int mbridge_reward_stars_mllv = 2131363183;
    public static final int mbridge_reward_title_tv = 2131363184;
    public static final int mbridge_rl_content = 2131363185;
    public static final int mbridge_rl_mediaview_root = 2131363186;
    public static final int mbridge_rl_playing_close = 2131363187;
    public static final int mbridge_sound_switch = 2131363188;
    public static final int mbridge_splash_feedback = 2131363189;
    public static final int mbridge_splash_iv_foregroundimage = 2131363190;
    public static final int mbridge_splash_iv_icon = 2131363191;
    public static final int mbridge_splash_iv_image = 2131363192;
    public static final int mbridge_splash_iv_image_bg = 2131363193;
    public static final int mbridge_splash_iv_link = 2131363194;
    public static final int mbridge_splash_landscape_foreground = 2131363195;
    public static final int mbridge_splash_layout_appinfo = 2131363196;
    public static final int mbridge_splash_layout_foreground = 2131363197;
    public static final int mbridge_splash_topcontroller = 2131363198;
    public static final int mbridge_splash_tv_adcircle = 2131363199;
    public static final int mbridge_splash_tv_adrect = 2131363200;
    public static final int mbridge_splash_tv_app_desc = 2131363201;
    public static final int mbridge_splash_tv_appinfo = 2131363202;
    public static final int mbridge_splash_tv_click = 2131363203;
    public static final int mbridge_splash_tv_permission = 2131363204;
    public static final int mbridge_splash_tv_privacy = 2131363205;
    public static final int mbridge_splash_tv_skip = 2131363206;
    public static final int mbridge_splash_tv_title = 2131363207;
    public static final int mbridge_sv_starlevel = 2131363208;
    public static final int mbridge_tag_icon = 2131363209;
    public static final int mbridge_tag_title = 2131363210;
    public static final int mbridge_temp_container = 2131363211;
    public static final int mbridge_textView = 2131363212;
    public static final int mbridge_text_layout = 2131363213;
    public static final int mbridge_textureview = 2131363214;
    public static final int mbridge_title_layout = 2131363215;
    public static final int mbridge_top_control = 2131363216;
    public static final int mbridge_top_finger_bg = 2131363217;
    public static final int mbridge_top_icon_iv = 2131363218;
    public static final int mbridge_top_item_rl = 2131363219;
    public static final int mbridge_top_iv = 2131363220;
    public static final int mbridge_top_play_bg = 2131363221;
    public static final int mbridge_top_ration = 2131363222;
    public static final int mbridge_top_title_tv = 2131363223;
    public static final int mbridge_tv_appdesc = 2131363224;
    public static final int mbridge_tv_apptitle = 2131363225;
    public static final int mbridge_tv_count = 2131363226;
    public static final int mbridge_tv_cta = 2131363227;
    public static final int mbridge_tv_desc = 2131363228;
    public static final int mbridge_tv_flag = 2131363229;
    public static final int mbridge_tv_install = 2131363230;
    public static final int mbridge_tv_number = 2131363231;
    public static final int mbridge_tv_number_layout = 2131363232;
    public static final int mbridge_tv_reward_status = 2131363233;
    public static final int mbridge_tv_title = 2131363234;
    public static final int mbridge_tv_vasttag = 2131363235;
    public static final int mbridge_tv_vasttitle = 2131363236;
    public static final int mbridge_vec_btn = 2131363237;
    public static final int mbridge_vec_iv_close = 2131363238;
    public static final int mbridge_vec_iv_icon = 2131363239;
    public static final int mbridge_vec_tv_desc = 2131363240;
    public static final int mbridge_vec_tv_title = 2131363241;
    public static final int mbridge_vfpv = 2131363242;
    public static final int mbridge_vfpv_fl = 2131363243;
    public static final int mbridge_video_common_alertview_cancel_button = 2131363244;
    public static final int mbridge_video_common_alertview_confirm_button = 2131363245;
    public static final int mbridge_video_common_alertview_contentview = 2131363246;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131363247;
    public static final int mbridge_video_common_alertview_private_action_button = 2131363248;
    public static final int mbridge_video_common_alertview_titleview = 2131363249;
    public static final int mbridge_video_progress_bar = 2131363250;
    public static final int mbridge_video_templete_container = 2131363251;
    public static final int mbridge_video_templete_progressbar = 2131363252;
    public static final int mbridge_video_templete_videoview = 2131363253;
    public static final int mbridge_video_templete_webview_parent = 2131363254;
    public static final int mbridge_videoview_bg = 2131363255;
    public static final int mbridge_view_cover = 2131363256;
    public static final int mbridge_viewgroup_ctaroot = 2131363257;
    public static final int mbridge_windwv_close = 2131363258;
    /**
     * End of the literal run. The nearest letter-named values lie outside it, viewIdLowerV at
     * 2131363069 just below its start and viewIdLowerW at 2131363304 above this end, so no
     * letter-named literal falls inside the range.
     */
    public static final int mbridge_windwv_content_rl = 2131363259;

    /**
     * viewIdLowerA through viewIdLowerZ are 26 blank finals. With no initializer they are not
     * constant variables, so callers read them from this class at run time. Java's
     * definite-assignment rule forces the static block to assign each exactly once, so a new field
     * declared here needs its own assignment there.
     */
    public static final int viewIdLowerA;

    public static final int viewIdLowerB;

    public static final int viewIdLowerC;

    public static final int viewIdLowerD;

    public static final int viewIdLowerE;

    public static final int viewIdLowerF;

    public static final int viewIdLowerG;

    public static final int viewIdLowerH;

    public static final int viewIdLowerI;

    public static final int viewIdLowerJ;

    public static final int viewIdLowerK;

    public static final int viewIdLowerL;

    public static final int viewIdLowerM;

    public static final int viewIdLowerN;

    public static final int viewIdLowerO;

    public static final int viewIdLowerP;

    public static final int viewIdLowerQ;

    public static final int viewIdLowerR;

    public static final int viewIdLowerS;

    public static final int viewIdLowerT;

    public static final int viewIdLowerU;

    public static final int viewIdLowerV;

    public static final int viewIdLowerW;

    public static final int viewIdLowerX;

    public static final int viewIdLowerY;

    public static final int viewIdLowerZ;

    /**
     * viewIdUpperA through viewIdUpperG are seven more blank finals under the same assignment
     * rule. Upper-case letters stop at G, while the lower-case series covers the whole alphabet.
     */
    public static final int viewIdUpperA;

    public static final int viewIdUpperB;

    public static final int viewIdUpperC;

    public static final int viewIdUpperD;

    public static final int viewIdUpperE;

    public static final int viewIdUpperF;

    public static final int viewIdUpperG;

    static {
        {
            // The upper-case values rise with the letter, from A 2131363309 through B 2131363312,
            // C 2131363314, D 2131363327 and E 2131363353 to F 2131363518 and G 2131363545. All
            // seven exceed every lower-case value, the largest of which is viewIdLowerZ at
            // 2131363307.
            viewIdUpperA = 2131363309;

            // The lower-case values also rise strictly with the letter, from A 2131361860 to Z
            // 2131363307. Ordering these fields by letter therefore orders them by value, and no
            // two share a number. For example, B 2131361865 < C 2131361866 < D 2131361869.
            viewIdLowerA = 2131361860;

            viewIdUpperB = 2131363312;

            viewIdLowerB = 2131361865;

            viewIdUpperC = 2131363314;

            viewIdLowerC = 2131361866;

            viewIdUpperD = 2131363327;

            viewIdLowerD = 2131361869;

            viewIdUpperE = 2131363353;

            viewIdLowerE = 2131361870;

            viewIdUpperF = 2131363518;

            viewIdLowerF = 2131361879;

            viewIdUpperG = 2131363545;

            // The gap from viewIdLowerF (2131361879) to viewIdLowerG (2131362419) is 540, so the
            // lower-case values do not form a contiguous range the way the mbridge_ run does.
            viewIdLowerG = 2131362419;

            // From here on only lower-case letters remain, since upper-case assignments ended with
            // G just above.
            viewIdLowerH = 2131362421;

            viewIdLowerI = 2131362452;

            viewIdLowerJ = 2131362473;

            viewIdLowerK = 2131362474;

            viewIdLowerL = 2131362550;

            viewIdLowerM = 2131362553;

            viewIdLowerN = 2131362556;

            viewIdLowerO = 2131362557;

            viewIdLowerP = 2131362660;

            viewIdLowerQ = 2131362670;

            viewIdLowerR = 2131362671;

            viewIdLowerS = 2131362752;

            viewIdLowerT = 2131362758;

            viewIdLowerU = 2131362764;

            // 2131363069 lies seven below mbridge_alertview_close_button (2131363076), the start
            // of the literal run. Checking each group against the others shows that no literal in
            // this class repeats another.
            viewIdLowerV = 2131363069;

            // viewIdLowerW through viewIdLowerZ take the four consecutive values 2131363304 to
            // 2131363307. The next value used, viewIdUpperA at 2131363309, skips 2131363308.
            viewIdLowerW = 2131363304;

            viewIdLowerX = 2131363305;

            viewIdLowerY = 2131363306;

            viewIdLowerZ = 2131363307;
        }
    }

    /**
     * These eighteen fields copy ids from com.yg.jni.R.id. Each is a compile-time constant only if
     * its R field is a constant variable; otherwise it is read while this class initializes, after
     * the static block, because initializers run top to bottom.
     */
    public static final int splashContainer = com.yg.jni.R.id.splash_container;
    public static final int splashLogo = com.yg.jni.R.id.splash_logo;
    public static final int adContainer = com.yg.jni.R.id.ad_container;
    public static final int advertiser = com.yg.jni.R.id.advertiser;
    public static final int body = com.yg.jni.R.id.body;
    public static final int callToAction = com.yg.jni.R.id.call_to_action;
    public static final int clickArea = com.yg.jni.R.id.click_area;
    /**
     * closeButton and closeCard read two separate R fields, close_button and close_card. Whether
     * their values differ depends on that R class, not on anything here.
     */
    public static final int closeButton = com.yg.jni.R.id.close_button;
    public static final int closeCard = com.yg.jni.R.id.close_card;
    public static final int contentBlock = com.yg.jni.R.id.content_block;
    public static final int countdownLayout = com.yg.jni.R.id.countdown_layout;
    public static final int countdownText = com.yg.jni.R.id.countdown_text;
    public static final int extraContent = com.yg.jni.R.id.extra_content;
    public static final int icon = com.yg.jni.R.id.icon;
    public static final int mediaContent = com.yg.jni.R.id.media_content;
    public static final int optionsContent = com.yg.jni.R.id.options_content;
    public static final int overlayContainer = com.yg.jni.R.id.overlay_container;
    /**
     * Last initializer of the class. Once it has run, the class is fully initialized, and all 33
     * letter-named and 18 R-derived values are fixed.
     */
    public static final int title = com.yg.jni.R.id.title;
}
