/*
 * Handles a failed avatar upload by closing the progress dialog the upload opened. No error
 * message is shown to the user.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AvatarErrorListener implements Response.ErrorListener {

    final HomeFragment fragment;

    AvatarErrorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public final void onErrorResponse(VolleyError error) {
        this.fragment.showProgress(false, "");
    }
}
