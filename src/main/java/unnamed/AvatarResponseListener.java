/*
 * Handles the avatar upload reply. It closes the progress dialog, parses the JSON body, and on
 * code "000000" puts the uploaded bitmap into the fragment's avatar view and into the activity's
 * profile image. A toast follows in every case, with either the server's message or the generic
 * error string.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class AvatarResponseListener implements Response.Listener<String> {

    /**
     * This is the same scaled bitmap that was encoded and sent, so the screen shows what was
     * uploaded without loading it again.
     */
    private final Bitmap bitmap;
    final HomeFragment fragment;

    AvatarResponseListener(HomeFragment homeFragment, Bitmap bitmap) {
        this.fragment = homeFragment;
        this.bitmap = bitmap;
    }

    public final void onResponse(String response) {
        this.fragment.showProgress(false, "");
        String message = null;
        try {
            if (response.compareTo("") != 0) {
                JSONObject json = new JSONObject(response);
                String errorCode = json.getString("errorCode");
                message = json.getString("message");
                // Any other code leaves both images unchanged but still shows the server message
                // read above.
                if (errorCode.equals("000000")) {
                    this.fragment.avatarView.setImageBitmap(this.bitmap);
                    if (HomeActivity.profileImage != null) {
                        HomeActivity.profileImage.setImageBitmap(this.bitmap);
                    }
                }
            } else {
                message = this.fragment.getResources().getString(R.string.error);
            }
        } catch (Exception e) {
            message = this.fragment.getResources().getString(R.string.error);
        }
        AppUtils.showToast(this.fragment.context, message);
    }
}
