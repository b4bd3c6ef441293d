/*
 * Handles a failed avatar upload by hiding the fragment's blocking progress dialog; no message is
 * shown and the avatar image is left as it was.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AvatarUploadErrorListener implements Response.ErrorListener
{
    final UserDetailFragment fragment;

    AvatarUploadErrorListener(UserDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        fragment.showProgress(false, "");
    }
}
