package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/**
 * Forwards banner ad events to the mediation listener on behalf of the owning adapter.
 */
final class BannerAdAdapter extends AdListener implements zza
{

  /**
   * Passed as the source of every event, so the mediation listener can tell which adapter reported
   * it.
   */
  final AdapterOwner owner;

  final MediationBannerListener bannerListener;

  /**
   * Creates a new instance.
   *
   * @param mediationAdapter the adapter passed along with every event
   * @param listener         the listener that will be notified of events
   */
  public BannerAdAdapter(AdapterOwner mediationAdapter, MediationBannerListener listener)
  {
    owner = mediationAdapter;
    bannerListener = listener;
  }

  /**
   * Each callback forwards to the listener method of the same name with no added logic. Error
   * codes pass through unchanged.
   */
  @Override
  public void onAdClicked()
  {
    bannerListener.onAdClicked(owner);
  }

  @Override
  public void onAdClosed()
  {
    bannerListener.onAdClosed(owner);
  }

  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    bannerListener.onAdFailedToLoad(owner, errorCode);
  }

  @Override
  public void onAdLeftApplication()
  {
    bannerListener.onAdLeftApplication(owner);
  }

  @Override
  public void onAdLoaded()
  {
    bannerListener.onAdLoaded(owner);
  }

  @Override
  public void onAdOpened()
  {
    bannerListener.onAdOpened(owner);
  }
}
