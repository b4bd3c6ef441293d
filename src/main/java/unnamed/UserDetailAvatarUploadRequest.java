/*
 * Volley request that POSTs a Base64 JPEG avatar together with the saved login token as form
 * parameters. The response goes to the success and error listeners that the fragment passes in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class UserDetailAvatarUploadRequest extends StringRequest
{
    final UserDetailFragment fragment;
    private final String encodedImage;

    UserDetailAvatarUploadRequest(UserDetailFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String encodedImage)
    {
        super(Method.POST, url, listener, errorListener);

        this.fragment = fragment;
        this.encodedImage = encodedImage;
    }

    @Override
    protected final Map<String, String> getParams()
    {
        // Volley calls getParams when it builds the form body. If reading the preferences throws,
        // the token entry is left out, but image_url is still sent.
        Map<String, String> params = new HashMap<>();
        try
        {
            SharedPreferences preferences = fragment.context.getSharedPreferences(fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            String myToken = preferences.getString("token", "");
            params.put("token", myToken);
        }
        catch (Exception ignored) {}

        params.put("image_url", encodedImage);
        return params;
    }
}
