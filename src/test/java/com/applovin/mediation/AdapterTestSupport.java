package com.applovin.mediation;

import static org.robolectric.Shadows.shadowOf;

import ads.applovin.ResourceIds;
import ads.applovin.ViewIds;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATDeviceUtils;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.tradplus.ads.open.TradPlusSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalAdServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import sdk.core.SdkManager;

/**
 * MAX's side of the adapters for tests and the example: the device, the parameters MAX hands
 * over, listeners that record what the adapters call back.
 */
public final class AdapterTestSupport {
    /**
     * A run of MAX against the adapters: the local server as the bid and report host, the device
     * and activity from start(), and the listener callbacks so far.
     */
    public static class Run extends ExternalResource {
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        public LocalAdServer server;
        public Activity activity;

        @Override
        public void before() throws Exception {
            server = LocalAdServer.start();
            activity = start();
        }

        @Override
        public void after() {
            server.stop();
        }

        /** MAX's load call; returns once its load result came back. */
        public void load(Runnable call) throws InterruptedException {
            int mark = calls.size();
            call.run();
            untilLoadResult(calls, mark);
        }
    }

    /**
     * A Xiaomi phone with an advertising id, in the game's activity after the game's
     * SdkManager.initWithCallbacks; no ad left loaded by an earlier run.
     */
    public static Activity start() {
        ShadowBuild.setManufacturer("Xiaomi");
        ATDeviceUtils.gaid = "38400000-8cf0-11bd-b23e-10b96e40000d";
        AdGlobalSdk.failLoads = false;
        TradPlusSdk.failLoads = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.initWithCallbacks(activity, null, null);
        XmAdapter.setCurInterBidInfo(null);
        XmAdapter.setCurRewardVideoBidInfo(null);
        XmAdapter.setCurBannerBidInfo(null);
        VmAdapter.setCurLoadedInterAdInfo(null);
        VmAdapter.setCurLoadedVideoAdInfo(null);
        VmAdapter.setCurLoadedBannerAdInfo(null);
        return activity;
    }

    public static AppLovinSdk sdk() {
        return AppLovinSdk.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The custom network's server parameters, e.g. "app_id" with the children's JSON. */
    public static MaxAdapterInitializationParameters serverParameters(String... keyValues) {
        Bundle server = bundle((Object[]) keyValues);
        return new MaxAdapterInitializationParameters() {
            @Override
            public Bundle getServerParameters() {
                return server;
            }

            @Override
            public Boolean hasUserConsent() {
                return null;
            }

            @Override
            public Boolean isDoNotSell() {
                return null;
            }

            @Override
            public Boolean isAgeRestrictedUser() {
                return null;
            }
        };
    }

    /** The ad unit's custom parameters: Strings and Doubles, key then value. */
    public static MaxAdapterResponseParameters customParameters(Object... keyValues) {
        Bundle custom = bundle(keyValues);
        return () -> custom;
    }

    private static Bundle bundle(Object... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Double) {
                bundle.putDouble((String) keyValues[i], (Double) keyValues[i + 1]);
            } else {
                bundle.putString((String) keyValues[i], (String) keyValues[i + 1]);
            }
        }
        return bundle;
    }

    /** A listener that adds each callback, as "name args", to calls (and prints it). */
    public static <T> T listener(Class<T> type, List<String> calls) {
        return listener(type, calls, new ArrayList<>());
    }

    /** Likewise, and keeps the views (a banner's) and native ads it is given in kept. */
    public static <T> T listener(Class<T> type, List<String> calls, List<Object> kept) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            if (args != null && (args[0] instanceof View || args[0] instanceof MaxNativeAd)) {
                kept.add(args[0]);
            }
            String call = method.getName() + (args == null ? "" : " " + Arrays.toString(args));
            calls.add(call);
            System.out.println("   MAX <- " + call);
            return null;
        }));
    }

    /** MAX shows a native ad: a view from the binder, prepared by the ad, on screen. */
    public static void showNative(Object ad, Activity activity) {
        MaxNativeAdView view = new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(ResourceIds.nativeInline)
                .setTitleTextViewId(ViewIds.title).setAdvertiserTextViewId(ViewIds.advertiser).build(), activity);
        ((MaxNativeAd) ad).prepareViewForInteraction(view);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Runs the main thread's work until a load result follows calls' first mark entries. */
    public static void untilLoadResult(List<String> calls, int mark) throws InterruptedException {
        until(() -> {
            synchronized (calls) {
                return calls.subList(mark, calls.size()).stream().anyMatch(call -> call.contains("Load"));
            }
        });
    }

    /** Runs the main thread's work until done (the adapters' bids run on their own threads). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
