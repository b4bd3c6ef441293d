/*
 * Wraps a Google Mobile Ads AdSize in an immutable value with named preset sizes. Width, height,
 * equality, hash code and text all delegate to the wrapped AdSize, so two wrappers are equal
 * exactly when their AdSize values are equal.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Wraps an <code>AdSize</code>.
 */
@Deprecated
public final class AdBannerSize
{
  // full width, automatic height
  public static final AdBannerSize SMART_BANNER = new AdBannerSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT);
  /**
   * Each fixed preset passes its width and height to new AdSize; BANNER, for example, is 320 by
   * 50.
   */
  public static final AdBannerSize BANNER = new AdBannerSize(320, 50);
  public static final AdBannerSize MEDIUM_RECTANGLE = new AdBannerSize(300, 250);
  public static final AdBannerSize FULL_BANNER = new AdBannerSize(468, 60);
  public static final AdBannerSize LEADERBOARD = new AdBannerSize(728, 90);
  public static final AdBannerSize WIDE_SKYSCRAPER = new AdBannerSize(160, 600);

  private final AdSize adSize;

  private AdBannerSize(final int width, final int height)
  {
    this(new AdSize(width, height));
  }

  public AdBannerSize(final AdSize adSize)
  {
    this.adSize = adSize;
  }

  public int getWidth()
  {
    return adSize.getWidth();
  }

  public int getHeight()
  {
    return adSize.getHeight();
  }

  @Override
  public boolean equals(final Object object)
  {
    // Null or any other type compares unequal; hashCode delegates the same way, which keeps the
    // equals and hashCode contract.
    if (!(object instanceof AdBannerSize))
    {
      return false;
    }
    final AdBannerSize other = (AdBannerSize) object;
    return adSize.equals(other.adSize);
  }

  @Override
  public int hashCode()
  {
    return adSize.hashCode();
  }

  @Override
  public String toString()
  {
    return adSize.toString();
  }
}
