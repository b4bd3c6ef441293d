/*
 * Picasso callback for the advert image load. On success it hides the advert spinner; on error the
 * spinner stays visible.
 */
package unnamed;

import android.view.View;

import com.squareup.picasso.Callback;

final class AdsImageCallback implements Callback {
    final PlanFragment fragment;

    AdsImageCallback(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
        // Hide loading
        fragment.adsProgressBar.setVisibility(View.GONE);
    }
}
