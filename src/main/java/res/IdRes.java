package res;

import com.yg.jni.R;

/**
 * View ids the custom adapters look up in their native layouts. XmAdapter and VmAdapter use the
 * same names where both use a view for the same part of the native interstitial (same layout,
 * same role).
 */
public final class IdRes {
    public static final int ad_title = R.id.ad_title;
    public static final int ad_subtitle = R.id.ad_subtitle;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_image = R.id.ad_image;
    public static final int ad_choices_container = R.id.ad_choices_container;
    public static final int ad_close = R.id.ad_close;
    public static final int close_area = R.id.close_area;
    public static final int filter_mask_1 = R.id.filter_mask_1;
    public static final int filter_mask_2 = R.id.filter_mask_2;
    public static final int ad_media = R.id.ad_media;
    public static final int full_area = R.id.full_area;
    public static final int ad_domain = R.id.ad_domain;
    public static final int banner_title = R.id.banner_title;
    public static final int banner_body = R.id.banner_body;
    public static final int banner_call_to_action = R.id.banner_call_to_action;
    public static final int banner_choices_container = R.id.banner_choices_container;
}
