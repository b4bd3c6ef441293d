/*
 * Implements both mediation adapter interfaces in one object. A banner request builds an AdView
 * and an interstitial request builds an InterstitialAd. Each gets the ad unit id from the server
 * bundle and a listener wrapping the mediation listener, then loads a request copied from the
 * mediation targeting. getBannerView and showInterstitial return or show what those requests
 * built, so the matching request must run first. The lifecycle methods pause, resume and release
 * only the banner.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * Mediation adapter that loads a banner or an interstitial for the ads library and reports its
 * events through BannerAdAdapter / InterstitialAdAdapter.
 */
public final class AdapterOwner implements MediationBannerAdapter, MediationInterstitialAdapter
{

  /**
   * Server parameter holding the ad unit id, as the ads library hands it in.
   */
  public static final String AD_UNIT_ID_PARAMETER = "pubid";

  /**
   * Null until requestBannerAd runs, and null again after onDestroy.
   */
  AdView adView;

  /**
   * Set by requestInterstitialAd. showInterstitial uses it with no null check, so it must be
   * called after a request.
   */
  InterstitialAd interstitialAd;

  @Override
  public void requestBannerAd(Context context, MediationBannerListener listener, Bundle serverParameters,
                              AdSize adSize, MediationAdRequest mediationAdRequest, Bundle extras)
  {
    adView = new AdView(context);
    adView.setAdSize(adSize);
    adView.setAdUnitId(serverParameters.getString(AD_UNIT_ID_PARAMETER));
    // The wrapper gets both this adapter and the mediation listener, so banner events can be
    // reported to the mediation side on this adapter's behalf.
    adView.setAdListener(new BannerAdAdapter(this, listener));
    adView.loadAd(buildAdRequest(mediationAdRequest));
  }

  @Override
  public View getBannerView()
  {
    return adView;
  }

  @Override
  public void requestInterstitialAd(Context context, MediationInterstitialListener listener,
                                    Bundle serverParameters, MediationAdRequest mediationAdRequest,
                                    Bundle extras)
  {
    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(serverParameters.getString(AD_UNIT_ID_PARAMETER));
    interstitialAd.setAdListener(new InterstitialAdAdapter(this, listener));
    interstitialAd.loadAd(buildAdRequest(mediationAdRequest));
  }

  @Override
  public void showInterstitial()
  {
    interstitialAd.show();
  }

  @Override
  public void onDestroy()
  {
    if (adView != null)
    {
      adView.destroy();
      adView = null;
    }
    // The interstitial gets no destroy call; its reference is simply dropped.
    interstitialAd = null;
  }

  @Override
  public void onPause()
  {
    if (adView != null)
    {
      adView.pause();
    }
  }

  @Override
  public void onResume()
  {
    if (adView != null)
    {
      adView.resume();
    }
  }

  /**
   * Carries the targeting of the mediation request over to the ad request.
   */
  private static AdRequest buildAdRequest(MediationAdRequest mediationAdRequest)
  {
    final AdRequest.Builder builder = new AdRequest.Builder();
    // Only non-null targeting values are copied. Gender is passed through as it is.
    if (mediationAdRequest.getBirthday() != null)
    {
      builder.setBirthday(mediationAdRequest.getBirthday());
    }
    builder.setGender(mediationAdRequest.getGender());
    if (mediationAdRequest.getKeywords() != null)
    {
      for (String keyword : mediationAdRequest.getKeywords())
      {
        builder.addKeyword(keyword);
      }
    }
    if (mediationAdRequest.getLocation() != null)
    {
      builder.setLocation(mediationAdRequest.getLocation());
    }
    // For test requests, the emulator id from EmulatorTestIds is added as a test device.
    if (mediationAdRequest.isTesting())
    {
      builder.addTestDevice(EmulatorTestIds.EMULATOR_DEVICE_ID);
    }
    return builder.build();
  }
}
