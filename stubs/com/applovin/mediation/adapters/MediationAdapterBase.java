package com.applovin.mediation.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the MAX SDK's base class of custom network adapters, created with the SDK that
 * wraps them. No network: images are not fetched.
 */
public abstract class MediationAdapterBase implements MaxAdapter, MaxNativeAdAdapter {
    private static final ExecutorService CACHING_EXECUTOR = Executors.newCachedThreadPool();

    private static final MaxReward DEFAULT_REWARD = new MaxReward() {
        @Override
        public String toString() {
            return "MaxReward(default)";
        }
    };

    private final AppLovinSdk sdk;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    protected AppLovinSdk getWrappingSdk() {
        return sdk;
    }

    protected Context getApplicationContext() {
        return sdk.getApplicationContext();
    }

    /** The ad unit's reward; the stand-in has one default reward. */
    protected MaxReward getReward() {
        return DEFAULT_REWARD;
    }

    protected ExecutorService getCachingExecutorService() {
        return CACHING_EXECUTOR;
    }

    /** The future holds no drawable: nothing is downloaded here. */
    protected Future<Drawable> createDrawableFuture(String url, Resources resources) {
        return CompletableFuture.completedFuture(null);
    }

    protected void e(String message) {
        Log.e(getClass().getSimpleName(), message);
    }
}
