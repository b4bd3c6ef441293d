/*
 * Loads account info over Volley, builds the profile screen and drives the avatar change flow.
 * onViewCreated queues one request; its success listener calls addUserInfo, showStatusInfo and
 * addBalances, and showError switches to the error text or to a toast. Swipe refresh and taps on
 * the error text call loadUserDetail again. For avatars, a camera or picker result is cropped into
 * a fixed external-storage file, then decoded, Base64-encoded and uploaded. The helper listener
 * classes read this fragment's package-private fields directly, so onCreateView must set them up
 * before any request or callback runs.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.ChangeUsernameActivity;
import com.albevex.mynatcom.activities.SelectImageActivity;
import com.albevex.mynatcom.customviews.BalanceView;
import com.albevex.mynatcom.customviews.DetailUserView;
import com.albevex.mynatcom.models.AccountSummary;
import com.albevex.mynatcom.models.AvatarSourceCallback;
import com.albevex.mynatcom.models.NameChangeCallback;
import com.albevex.mynatcom.models.UserProfile;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;
import com.albevex.mynatcom.utils.BitmapUtils;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the account profile, status lines and balances from one POST. It is also the profile
 * view's callback: the image hooks start the camera or picker, and openNameChange opens the
 * username screen.
 */
public final class UserDetailFragment extends Fragment implements AvatarSourceCallback, NameChangeCallback
{
    /**
     * These fields are package-private so the listener classes in this package can toggle
     * visibility and fill the layouts.
     */
    LinearLayout userDetailLayout, balancesLayout;
    ProgressBar loadingBar;
    SwipeRefreshLayout refreshLayout;
    TextView errorText;
    /**
     * Set to the hosting activity in onCreateView; the helpers use it for resources, preferences
     * and toasts.
     */
    Context context;
    private TextView statusText, productCodeText, startDateText;

    /**
     * Assigned only in addUserInfo, so it stays null until a load succeeds; the avatar upload
     * success listener sets its image.
     */
    DetailUserView userView;

    /**
     * A new queue is made in each onCreateView, and onDestroyView stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Created lazily by showProgress and reused for later uploads.
     */
    private ProgressDialog progressDialog;
    /**
     * Label set by setPendingAction and matched against "Take Photo" or "Choose from Library" when
     * permission request 123 returns.
     */
    private String pendingAction;
    /**
     * Source URI for the next crop: the camera file or the picked image file.
     */
    private Uri imageUri;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));

        context = getActivity();

        requestQueue = Volley.newRequestQueue(context);

        userDetailLayout = (LinearLayout) rootView.findViewById(R.id.layout_user_detail);
        balancesLayout = (LinearLayout) rootView.findViewById(R.id.layout_balances);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText = (TextView) rootView.findViewById(R.id.txt_error);
        statusText = (TextView) rootView.findViewById(R.id.txt_status);
        productCodeText = (TextView) rootView.findViewById(R.id.txt_product_code);
        startDateText = (TextView) rootView.findViewById(R.id.txt_start_date);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_orange, R.color.main_orange, R.color.main_orange);

        // Both listeners hold this fragment and call back into loadUserDetail.
        errorText.setOnClickListener(new UserDetailErrorRetryClickListener(this));
        refreshLayout.setOnRefreshListener(new UserDetailRefreshListener(this));

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The first load passes isRefresh false, so a failure shows the full-screen error text
        // rather than a toast.
        if (AppUtils.isNetworkAvailable(context))
            loadUserDetail(false);
        else
            showError(context.getResources().getString(R.string.no_connection_retry), false);
    }

    @Override
    public final void onDestroyView()
    {
        requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * Each call queues a new request with new listeners that carry isRefresh. That flag decides
     * whether old views are cleared and whether errors become toasts.
     */
    void loadUserDetail(boolean isRefresh)
    {
        UserDetailRequest request = new UserDetailRequest(this, Request.Method.POST, ApiUrls.wsGetAccInfoUrl, new UserDetailSuccessListener(this, isRefresh), new UserDetailErrorListener(this, isRefresh));
        requestQueue.add(request);
    }

    void showError(String message, boolean isRefresh)
    {
        // The refresh spinner is stopped in both branches.
        refreshLayout.setRefreshing(false);

        // A refresh error keeps the current content and only toasts. A first-load error hides the
        // spinner and the content and shows the tappable error text.
        if (isRefresh)
            AppUtils.showToast(context, message);
        else
        {
            loadingBar.setVisibility(View.GONE);
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the profile view from the userinfo object and passes this fragment as both callbacks.
     * A missing key or a failing constructor is swallowed, which leaves no profile view and leaves
     * userView unchanged.
     */
    void addUserInfo(JSONObject result)
    {
        try
        {
            JSONObject userInfo = result.getJSONObject("userinfo");
            UserProfile user = new UserProfile(userInfo);

            userView = new DetailUserView(context, this, this, user);
            userDetailLayout.addView(userView);
        }
        catch (Exception ignored) {}
    }

    /**
     * Adds one BalanceView per balance entry, in array order. If an entry fails, the views already
     * added stay and the remaining entries are skipped.
     */
    final void addBalances(JSONObject result)
    {
        try
        {
            JSONArray balances = result.getJSONArray("balance");
            for (int i = 0; i < balances.length(); i++)
            {
                JSONObject balObj = balances.getJSONObject(i);
                AccountSummary balItem = new AccountSummary(balObj);
                BalanceView balView = new BalanceView(context, balItem);
                balancesLayout.addView(balView);
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Builds three "Label: value" lines with everything after the first colon in blue bold.
     * Example: in "Status: Active" the colon is at 6, so the span covers 7 to 14. A colon inside
     * the value (a time of day) stays inside the span.
     */
    void showStatusInfo(JSONObject result)
    {
        String line;
        SpannableString styledLine;
        int colonIndex;

        try
        {
            // A missing actStatus, productCode or staDate key throws, which skips that line and
            // every later one; lines set earlier keep their text.
            line = context.getResources().getString(R.string.text_status) + ": " + result.getString("actStatus");
            styledLine = new SpannableString(line);
            colonIndex = line.indexOf(":");
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_blue));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            if (colonIndex >= 0)
            {
                styledLine.setSpan(highlightSpan, colonIndex + 1, line.length(), 0);
                styledLine.setSpan(boldSpan, colonIndex + 1, line.length(), 0);
            }
            statusText.setText(styledLine);

            line = context.getResources().getString(R.string.text_product_code) + ": " + result.getString("productCode");
            styledLine = new SpannableString(line);
            colonIndex = line.indexOf(":");
            if (colonIndex >= 0)
            {
                styledLine.setSpan(highlightSpan, colonIndex + 1, line.length(), 0);
                styledLine.setSpan(boldSpan, colonIndex + 1, line.length(), 0);
            }
            productCodeText.setText(styledLine);

            line = context.getResources().getString(R.string.text_start_date) + ": " + result.getString("staDate");
            styledLine = new SpannableString(line);
            colonIndex = line.indexOf(":");
            if (colonIndex >= 0)
            {
                styledLine.setSpan(highlightSpan, colonIndex + 1, line.length(), 0);
                styledLine.setSpan(boldSpan, colonIndex + 1, line.length(), 0);
            }
            startDateText.setText(styledLine);
        }
        catch (Exception ignored) {}
    }

    @Override
    public final void openNameChange()
    {
        // Started from the activity context, so no result comes back to this fragment.
        Intent intent = new Intent(context, ChangeUsernameActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * The ImageView argument is not used. pickFromLibrary opens the in-app picker, and takePhoto
     * opens the camera.
     */
    @Override
    public final void pickFromLibrary(ImageView container)
    {
        openImagePicker();
    }

    @Override
    public final void setPendingAction(String action)
    {
        // Saved so that onRequestPermissionsResult can resume the chosen action after the
        // permission prompt.
        pendingAction = action;
    }

    @Override
    public final void takePhoto(ImageView container)
    {
        openCamera();
    }

    private void openCamera()
    {
        // The camera writes the full image to imageUri through EXTRA_OUTPUT. onActivityResult
        // rebuilds this same path for request code 1, so the file name must match there.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "/tem_example_ava_camera_item.jpg");
        try
        {
            // If creating the file fails, the failure is ignored and the intent is still sent with
            // the file's URI.
            file.createNewFile();
        }
        catch (IOException ignored) {}

        imageUri = Uri.fromFile(file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        try
        {
            cameraIntent.putExtra("return-data", true);
            // Request code 1 marks a camera result in onActivityResult. If no activity can handle
            // the intent, the exception is printed and nothing else happens.
            startActivityForResult(cameraIntent, 1);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    private void openImagePicker()
    {
        Intent intent = new Intent(context, SelectImageActivity.class);
        // Request code 2: onActivityResult reads the chosen file path from the picker's image_url
        // extra.
        startActivityForResult(intent, 2);
        ((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * Camera (1) and picker (2) results are both cropped square into the same output file, and the
     * crop result uploads it. Only RESULT_OK acts, except Crop.RESULT_ERROR, which shows the
     * invalid-format toast.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1:
                    // Re-derives the camera file from the fixed path that openCamera passed
                    // through EXTRA_OUTPUT.
                    File cameraFile = new File(Environment.getExternalStorageDirectory(), "/tem_example_ava_camera_item.jpg");
                    try
                    {
                        cameraFile.createNewFile();
                    }
                    catch (IOException ignored) {}

                    imageUri = Uri.fromFile(cameraFile);

                    // The Crop.REQUEST_CROP case reads the crop output back from this exact path,
                    // so the two must change together.
                    File cropFile = new File(Environment.getExternalStorageDirectory(), "/tem_example_ava_item.jpg");
                    try
                    {
                        cropFile.createNewFile();
                    }
                    catch (IOException ignored) {}

                    Uri destination = Uri.fromFile(cropFile);
                    // The crop screen reports back under Crop.REQUEST_CROP to this fragment's
                    // onActivityResult.
                    Crop.of(imageUri, destination).asSquare().start(context, this);
                    break;

                case 2:
                    // The picker's image_url extra is a file path, turned here into a file URI to
                    // use as the crop source.
                    imageUri = Uri.fromFile(new File(data.getStringExtra("image_url")));

                    File cropFile2 = new File(Environment.getExternalStorageDirectory(), "/tem_example_ava_item.jpg");
                    try
                    {
                        cropFile2.createNewFile();
                    }
                    catch (IOException ignored) {}

                    Uri destination2 = Uri.fromFile(cropFile2);
                    Crop.of(imageUri, destination2).asSquare().start(context, this);
                    break;

                // result of the crop screen
                case Crop.REQUEST_CROP:
                    Bundle bundle = data.getExtras();
                    String imageUrl = Environment.getExternalStorageDirectory() + "/tem_example_ava_item.jpg";

                    // Only a crop result that has extras is decoded and uploaded.
                    if (bundle != null)
                    {
                        // Decoded with 200 by 200 as the target size; AvatarUploadSuccessListener
                        // later displays this same bitmap object.
                        Bitmap bitmap = BitmapUtils.decodeScaled(imageUrl, 200.0F, 200.0F);
                        if (!AppUtils.isNetworkAvailable(context))
                            AppUtils.showToast(context, getResources().getString(R.string.no_connection));
                        else
                        {
                            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                            // JPEG at quality 100, then Base64 with the DEFAULT flag, which breaks
                            // the output into lines.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
                            String encodedImage = Base64.encodeToString(jpegStream.toByteArray(), Base64.DEFAULT);

                            // The non-cancelable dialog stays up until one of the upload listeners
                            // calls showProgress(false).
                            showProgress(true, getResources().getString(R.string.please_wait));
                            UserDetailAvatarUploadRequest request = new UserDetailAvatarUploadRequest(this, Request.Method.POST, ApiUrls.updateUserAvatarUrl, new AvatarUploadSuccessListener(this, bitmap), new AvatarUploadErrorListener(this), encodedImage);
                            requestQueue.add(request);
                        }
                    }
                    // The crop file is deleted after every crop result, whether or not an upload
                    // was queued; when a bitmap was decoded, it already holds the image.
                    try
                    {
                        File file = new File(imageUrl);
                        if (file.exists())
                            file.delete();
                    }
                    catch (Exception ignored) {}
                    break;
            }
        }
        else if (resultCode == Crop.RESULT_ERROR)
        {
            AppUtils.showToast(context, getResources().getString(R.string.text_pic_invalid_format));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Only the first grant result is checked. The saved pendingAction label picks which
            // flow resumes, and any other label does nothing.
            case 123:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        if (pendingAction.equals("Take Photo"))
                            openCamera();
                        else if (pendingAction.equals("Choose from Library"))
                            openImagePicker();
                    }
                }
                break;
        }
    }

    void showProgress(boolean isShow, String message)
    {
        // One dialog instance is reused; a null message keeps the previous text. Hiding dismisses
        // the dialog but keeps the instance for the next upload.
        if (isShow)
        {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(context);

            if (message != null)
                progressDialog.setMessage(message);

            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else if (progressDialog != null)
            progressDialog.dismiss();
    }
}
