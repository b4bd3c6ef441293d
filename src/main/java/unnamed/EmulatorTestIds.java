package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * Device id of the emulator for test ad requests.
 */
@Deprecated
public final class EmulatorTestIds
{
  /**
   * Add as a test device so an emulator receives test ads.
   */
  public static final String EMULATOR_DEVICE_ID = AdRequest.DEVICE_ID_EMULATOR;
}
