/*
 * Forwards release, pause and resume to one of three ad holders: the first non-null of primaryAd,
 * secondaryAd and tertiaryAd, in that order. The others get nothing, and pause never reaches
 * tertiaryAd.
 */
package com.yg.ad.applovin;

import ads.applovin.AdapterLoader;

import app.codes.StringConstants;

import strings.LocalStrings;

public class AdDispatcher {
  private ApplovinAd adData = null;
  public ExtraAdapter primaryAd;
  public AdapterLoaderGroup secondaryAd;
  public AdapterLoader tertiaryAd;
  public String adUnitKey = LocalStrings.get(StringConstants.defaultAdUnitKey);
  public boolean active = false;

  public AdDispatcher(ApplovinAd ad) {
    adData = ad;
  }

  public void release() {
    if (primaryAd != null)
      primaryAd.destroy();
    else if (secondaryAd != null)
      secondaryAd.destroy();
    else if (tertiaryAd != null)
      tertiaryAd.destroy();
  }

  public void pause() {
    if (primaryAd != null)
      primaryAd.pause();
    else if (secondaryAd != null)
      secondaryAd.pause();
  }

  /**
   * For secondaryAd the call also passes lastRevenueIndex and priority, read from the ApplovinAd
   * given to the constructor.
   */
  public void resume() {
    if (primaryAd != null)
      primaryAd.resume();
    else if (secondaryAd != null)
      secondaryAd.resume(adData.lastRevenueIndex, adData.priority);
    else if (tertiaryAd != null)
      tertiaryAd.resume();
  }
}
