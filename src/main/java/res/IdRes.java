package res;

import com.yg.jni.R;

/**
 * View ids the custom adapters look up in their native layouts. XmAdapter's short names and
 * VmAdapter's descriptive names name the same views where both adapters use a view for the same
 * part of the native interstitial (same layout, same role).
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

    public static final int g = ad_title;
    public static final int i = ad_subtitle;
    public static final int b = ad_call_to_action;
    public static final int w = ad_icon;
    public static final int H = ad_choices_container;
    public static final int s = ad_close;
    public static final int l = close_area;
    public static final int t = filter_mask_1;
    public static final int u = filter_mask_2;
    public static final int c = R.id.ad_media;
    public static final int j = R.id.full_area;
    public static final int A = R.id.ad_domain;
    public static final int D = R.id.banner_title;
    public static final int B = R.id.banner_body;
    public static final int C = R.id.banner_call_to_action;
    public static final int d = R.id.banner_choices_container;
}
