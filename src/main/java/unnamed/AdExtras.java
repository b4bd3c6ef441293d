/*
 * Deprecated marker that extends the mobile ads NetworkExtras type without adding members.
 */
package unnamed;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface AdExtras extends NetworkExtras {
}
