/*
 * Builds the avatar upload POST, whose form body carries the login token and the Base64 JPEG under
 * "image_url". Volley calls getParams when it builds the body and URL-encodes each value.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class AvatarUploadRequest extends StringRequest {

    private final String imageData;
    final HomeFragment fragment;

    AvatarUploadRequest(HomeFragment homeFragment, int method, String url, Listener<String> responseListener, ErrorListener errorListener, String imageData) {
        // Always POST; the method argument is ignored.
        super(Method.POST, url, responseListener, errorListener);
        this.fragment = homeFragment;
        this.imageData = imageData;
    }

    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        try {
            // The token comes from the private preferences file named by login_share_private, or
            // "" when absent. A failure here is swallowed, so the image is still sent without a
            // token.
            params.put("token", this.fragment.context.getSharedPreferences(this.fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
        } catch (Exception e) {
        }
        params.put("image_url", this.imageData);
        return params;
    }
}
