package com.zeus.gmc.sdk.mobileads.columbus.bid;

import android.content.Context;

/**
 * Stand-in for Xiaomi ads' bidder token: the token is the request info it is given, unchanged.
 */
public class BidderTokenProvider {
    public static String getBidToken(Context context, String requestInfo) {
        return requestInfo;
    }
}
