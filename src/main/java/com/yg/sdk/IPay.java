/*
 * Defines the contract for a payment plugin: initialising it with a callback, configuring it,
 * querying products, starting a purchase and receiving activity results. The Application lifecycle
 * hooks are mirrored as do-methods. @Keep stops code shrinking from removing or renaming it.
 */
package com.yg.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.Keep;

import com.yg.configs.PayConfig;

import plugins.PayInitCallback;

@Keep
public interface IPay {
    void init(Context context, PayInitCallback callback);

    void setConfig(PayConfig config);

    void queryAllProductDetail();

    void purchaseIntentReq(String productId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void doOnTerminate();

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnLowMemory();

    void doOnTrimMemory();
}
