/*
 * Plays the ads library's part against AdapterOwner. One EventLog serves as both the banner and
 * the interstitial mediation listener, and the owner is asked for one ad of each kind. The
 * AdListener that the owner attached to each ad is then fired by hand. The test checks that each
 * event reaches the matching listener method, in order and with its error code, and that the
 * adapter passed along is the owner itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.zzfd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Does the ads library's part: asks an AdapterOwner for a banner and an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdapterOwnerTest
{

  @Test
  public void adEventsReachTheMediationListenerWithTheOwner()
  {
    Context context = RuntimeEnvironment.getApplication();
    AdapterOwner owner = new AdapterOwner();
    EventLog log = new EventLog();
    Bundle serverParameters = new Bundle();
    // The ad unit reaches the owner inside the server parameters, under the key that AdapterOwner
    // defines.
    serverParameters.putString(AdapterOwner.AD_UNIT_ID_PARAMETER, "ca-app-pub-0000000000000000/0000000000");
    // The request the ads library hands to its mediation adapters (its own MediationAdRequest).
    MediationAdRequest request = new zzfd(null, AdRequest.GENDER_UNKNOWN, null, null, false,
        MediationAdRequest.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, false);

    // The same log is the listener for both requests, so its lists hold both ads' events in the
    // order they fire.
    owner.requestBannerAd(context, log, serverParameters, AdSize.BANNER, request, new Bundle());
    owner.requestInterstitialAd(context, log, serverParameters, request, new Bundle());

    // Under Robolectric the real load starts but never reports back, so the events are fired as the
    // ads library fires them: on the AdListener each ad was given.
    AdListener banner = ((AdView) owner.getBannerView()).getAdListener();
    // Failure fires before success, so the ordered check below shows that both pass through in
    // firing order with the code as given.
    banner.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
    banner.onAdLoaded();
    // The interstitial's listener is read straight from the owner's interstitialAd field.
    AdListener interstitial = owner.interstitialAd.getAdListener();
    interstitial.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    interstitial.onAdLoaded();

    // ERROR_CODE_NETWORK_ERROR and ERROR_CODE_NO_FILL are 2 and 3 in AdRequest, which is where the
    // codes in these strings come from.
    assertEquals(Arrays.asList("banner onAdFailedToLoad 2", "banner onAdLoaded",
        "interstitial onAdFailedToLoad 3", "interstitial onAdLoaded"), log.events);
    // Every recorded sender must be the owner object itself, not an ad it holds.
    for (Object source : log.sources)
    {
      assertSame(owner, source);
    }
  }

  /** The ads library's listener: records and prints every event with the adapter that sent it. */
  static final class EventLog implements MediationBannerListener, MediationInterstitialListener
  {
    /**
     * events and sources grow together in record, so entry i of each list comes from the same
     * call.
     */
    final List<String> events = new ArrayList<>();
    final List<Object> sources = new ArrayList<>();

    private void record(Object source, String event)
    {
      System.out.println(event + " from " + source.getClass().getSimpleName());
      sources.add(source);
      events.add(event);
    }

    /**
     * The overloads share names, so banner callbacks tag their events "banner" and interstitial
     * ones "interstitial"; a failure also appends its code.
     */
    public void onAdLoaded(MediationBannerAdapter a) { record(a, "banner onAdLoaded"); }
    public void onAdFailedToLoad(MediationBannerAdapter a, int code) { record(a, "banner onAdFailedToLoad " + code); }
    public void onAdOpened(MediationBannerAdapter a) { record(a, "banner onAdOpened"); }
    public void onAdClosed(MediationBannerAdapter a) { record(a, "banner onAdClosed"); }
    public void onAdLeftApplication(MediationBannerAdapter a) { record(a, "banner onAdLeftApplication"); }
    public void onAdClicked(MediationBannerAdapter a) { record(a, "banner onAdClicked"); }
    public void onAdLoaded(MediationInterstitialAdapter a) { record(a, "interstitial onAdLoaded"); }
    public void onAdFailedToLoad(MediationInterstitialAdapter a, int code) { record(a, "interstitial onAdFailedToLoad " + code); }
    public void onAdOpened(MediationInterstitialAdapter a) { record(a, "interstitial onAdOpened"); }
    public void onAdClosed(MediationInterstitialAdapter a) { record(a, "interstitial onAdClosed"); }
    public void onAdLeftApplication(MediationInterstitialAdapter a) { record(a, "interstitial onAdLeftApplication"); }
    public void onAdClicked(MediationInterstitialAdapter a) { record(a, "interstitial onAdClicked"); }
  }
}
