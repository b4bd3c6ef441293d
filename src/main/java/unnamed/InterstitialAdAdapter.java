package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * Forwards interstitial ad events to the mediation listener on behalf of the owning adapter.
 */
final class InterstitialAdAdapter extends AdListener implements zza
{

  /**
   * Reported as the source of each event, which lets the interstitial listener match events to the
   * adapter that loaded the ad.
   */
  final AdapterOwner owner;

  final MediationInterstitialListener interstitialListener;

  /**
   * Creates a new instance.
   *
   * @param mediationAdapter the adapter passed along with every event
   * @param listener         the listener that will be notified of events.
   */
  public InterstitialAdAdapter(AdapterOwner mediationAdapter, MediationInterstitialListener listener)
  {
    owner = mediationAdapter;
    interstitialListener = listener;
  }

  /**
   * Every callback forwards to the same-named listener method without filtering. The failure code
   * passes through unchanged.
   */
  @Override
  public void onAdClicked()
  {
    interstitialListener.onAdClicked(owner);
  }

  @Override
  public void onAdClosed()
  {
    interstitialListener.onAdClosed(owner);
  }

  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    interstitialListener.onAdFailedToLoad(owner, errorCode);
  }

  @Override
  public void onAdLeftApplication()
  {
    interstitialListener.onAdLeftApplication(owner);
  }

  @Override
  public void onAdLoaded()
  {
    interstitialListener.onAdLoaded(owner);
  }

  @Override
  public void onAdOpened()
  {
    interstitialListener.onAdOpened(owner);
  }
}
