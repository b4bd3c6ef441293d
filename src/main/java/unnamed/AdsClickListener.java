/*
 * Opens the plan screen's advert link in a browser when the advert image is tapped. The link is
 * read from the fragment at click time, and PlanResponseListener sets it from a successful reply.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdsClickListener implements View.OnClickListener {
    final PlanFragment fragment;

    AdsClickListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing to open until a plan response has set the link.
        if (fragment.adsLink == null || fragment.adsLink.equals("")) {
            return;
        }
        Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.adsLink));
        fragment.startActivity(openBrowser);
    }
}
