/*
 * Handles the avatar upload response: it closes the progress dialog, parses the JSON body and, on
 * errorCode "000000", shows the uploaded bitmap in the profile view and in HomeActivity's static
 * profile image. The server message, or the generic error text, is toasted at the end.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class AvatarUploadSuccessListener implements Response.Listener<String>
{
    final UserDetailFragment fragment;
    private final Bitmap bitmap;

    AvatarUploadSuccessListener(UserDetailFragment fragment, Bitmap bitmap)
    {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void onResponse(String response)
    {
        String message;
        // The dialog is dismissed first, so it closes even when parsing fails.
        fragment.showProgress(false, "");
        try
        {
            if (response.compareTo("") != 0)
            {
                JSONObject jsonObject = new JSONObject(response);
                String errorCode = jsonObject.getString("errorCode");
                // The server message is toasted for any errorCode, not only success; a missing key
                // throws, and the generic error text is used instead.
                message = jsonObject.getString("message");

                if (errorCode.equals("000000"))
                {
                    fragment.userView.getAvatarView().setImageBitmap(bitmap);
                    // HomeActivity.profileImage is static and may be null, so it is updated only
                    // when set.
                    if (HomeActivity.profileImage != null)
                        HomeActivity.profileImage.setImageBitmap(bitmap);
                }
            }
            else
                message = fragment.getResources().getString(R.string.error);
        }
        catch (Exception e)
        {
            message = fragment.getResources().getString(R.string.error);
        }

        AppUtils.showToast(fragment.context, message);
    }
}
