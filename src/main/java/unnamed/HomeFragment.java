/*
 * Runs the home screen and the avatar change. On start it posts the stored token for the home
 * page; HomeResponseListener then feeds the JSON to showHome, which builds a user header and one
 * news block per section inside a swipe-to-refresh layout. Failures go to showError, where
 * isRefresh picks between a toast and a full-screen, tap-to-retry message. For the avatar,
 * takePhoto or pickFromLibrary remembers the target view and starts an activity, and
 * onActivityResult crops the image to a square in a temp file on external storage, then encodes
 * and uploads it. onCreateView must run first, since it sets the context and queue that the other
 * methods use.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.SelectImageActivity;
import com.albevex.mynatcom.customviews.HomeNewsView;
import com.albevex.mynatcom.customviews.HomeUserView;
import com.albevex.mynatcom.models.AvatarSourceCallback;
import com.albevex.mynatcom.models.News;
import com.albevex.mynatcom.models.UserProfile;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;
import com.albevex.mynatcom.utils.BitmapUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeFragment extends Fragment implements AvatarSourceCallback {

    /**
     * The host activity, set in onCreateView. The listener classes read it directly for resources,
     * preferences and toasts.
     */
    Context context;
    ProgressBar progressBar;
    TextView errorText;
    SwipeRefreshLayout refreshLayout;
    /**
     * Created on first use and reused for every later show and hide.
     */
    private ProgressDialog progressDialog;
    /**
     * One queue per view, created in onCreateView and stopped in onDestroyView.
     */
    private RequestQueue requestQueue;
    private LinearLayout contentLayout;
    /**
     * The avatar view passed to takePhoto or pickFromLibrary. AvatarResponseListener sets the
     * uploaded bitmap on it after a success.
     */
    ImageView avatarView;
    /**
     * Source image for the crop: the camera file after a photo, or the chosen file after a library
     * pick.
     */
    private Uri imageUri;

    /**
     * isRefresh is passed to both listeners so that the outcome is handled either as a
     * pull-to-refresh or as a first load.
     */
    void loadHome(final boolean isRefresh) {
        // HomeRequest ignores the method argument and always posts.
        this.requestQueue.add(new HomeRequest(this, Request.Method.POST, ApiUrls.getHomePageUrl, new HomeResponseListener(this, isRefresh), new HomeErrorListener(this, isRefresh)));
    }

    void showHome(JSONObject home, boolean isRefresh) {
        this.progressBar.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshLayout.setRefreshing(false);
        // A refresh clears the old views before adding new ones; a first load appends to the
        // still-empty layout.
        if (isRefresh) {
            this.contentLayout.removeAllViews();
        }
        // Expected shape: "userinfo" is an object, and "article" is an array whose items have
        // "title", "url_more" and an "articles" array. With two sections of 3 and 0 articles, this
        // adds one HomeUserView and two HomeNewsView.
        try {
            UserProfile userProfile = new UserProfile(home.getJSONObject("userinfo"));
            if (HomeActivity.profileImage != null) {
                // Updates the activity's profile picture too, using ic_no_avatar while loading and
                // on failure.
                Picasso.with(this.context).load(userProfile.getImagePath()).placeholder(R.drawable.ic_no_avatar).error(R.drawable.ic_no_avatar).into(HomeActivity.profileImage);
            }
            this.contentLayout.addView(new HomeUserView(this.context, this, userProfile, true));
            JSONArray sections = home.getJSONArray("article");
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                String title = section.getString("title");
                String moreUrl = section.getString("url_more");
                JSONArray articles = section.getJSONArray("articles");
                ArrayList<News> newsList = new ArrayList();
                for (int j = 0; j < articles.length(); j++) {
                    newsList.add(new News(articles.getJSONObject(j)));
                }
                this.contentLayout.addView(new HomeNewsView(this.context, title, newsList, moreUrl));
            }
        } catch (Exception e) {
            // Views added before the failure stay. A first load then hides them behind the error
            // text, while a refresh shows a toast over them.
            showError(this.context.getResources().getString(R.string.error_retry), isRefresh);
        }
    }

    /**
     * Always stops the refresh spinner. A refresh keeps the current content and only shows a
     * toast; a first load replaces the content area with the message, which HomeRetryClickListener
     * makes tappable.
     */
    void showError(String msg, boolean isRefresh) {
        this.refreshLayout.setRefreshing(false);
        if (isRefresh) {
            AppUtils.showToast(this.context, msg);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.errorText.setText(msg);
        this.errorText.setVisibility(View.VISIBLE);
        this.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Request codes 1 (camera, from takePhoto) and 2 (library, from pickFromLibrary) start the
     * crop, and Crop.REQUEST_CROP uploads its output. Every branch of the inner switch returns, so
     * a RESULT_OK result never reaches the RESULT_ERROR case.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                File file;
                Bitmap bitmap;
                String encodedBase64;
                switch (requestCode) {
                    case 1:
                        // The camera has already written its photo to this path through
                        // EXTRA_OUTPUT. createNewFile does nothing when the file exists, and a
                        // failure is ignored.
                        file = new File(Environment.getExternalStorageDirectory(), "/tem_albevex_ava_camera_item.jpg");
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                        this.imageUri = Uri.fromFile(file);
                        // The crop output goes to a separate temp file, so the camera photo stays
                        // intact as the source.
                        file = new File(Environment.getExternalStorageDirectory(), "/tem_albevex_ava_item.jpg");
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                        startCrop(Uri.fromFile(file));
                        return;
                    case 2:
                        // SelectImageActivity returns the chosen file path in the "image_url"
                        // extra.
                        this.imageUri = Uri.fromFile(new File(data.getStringExtra("image_url")));
                        file = new File(Environment.getExternalStorageDirectory(), "/tem_albevex_ava_item.jpg");
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                        startCrop(Uri.fromFile(file));
                        return;
                    // result of the crop screen started by startCrop
                    case Crop.REQUEST_CROP:
                        Bundle extras = data.getExtras();
                        String path = Environment.getExternalStorageDirectory() + "/tem_albevex_ava_item.jpg";
                        // Null extras skip the upload, but the temp file is still deleted below.
                        if (extras != null) {
                            // Decodes the cropped file through BitmapUtils.decodeScaled with 200
                            // by 200. This is the bitmap that is later shown on success.
                            bitmap = BitmapUtils.decodeScaled(path, 200.0f, 200.0f);
                            // Without a network, only a toast is shown and the crop is discarded.
                            if (!AppUtils.isNetworkAvailable(this.context)) {
                                AppUtils.showToast(this.context, getResources().getString(R.string.no_connection));
                            } else {
                                ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                                // JPEG at quality 100, then Base64 with the DEFAULT flags, which
                                // wrap lines.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
                                encodedBase64 = Base64.encodeToString(jpegStream.toByteArray(), Base64.DEFAULT);
                                // The dialog stays up, non-cancelable, until
                                // AvatarResponseListener or AvatarErrorListener closes it.
                                showProgress(true, getResources().getString(R.string.please_wait));
                                // The bitmap goes to the response listener so that a success can
                                // show it without decoding it again.
                                this.requestQueue.add(new AvatarUploadRequest(this, Request.Method.POST, ApiUrls.updateUserAvatarUrl, new AvatarResponseListener(this, bitmap), new AvatarErrorListener(this), encodedBase64));
                            }
                        }
                        // The cropped file is removed once it has been read, on every path. The
                        // upload already holds the encoded bytes, and a failed delete is ignored.
                        try {
                            file = new File(path);
                            if (file.exists()) {
                                file.delete();
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    default:
                        return;
                }
            // A crop error result shows the invalid-format toast, whatever the request code.
            case Crop.RESULT_ERROR:
                AppUtils.showToast(this.context, getResources().getString(R.string.text_pic_invalid_format));
            default:
        }
    }

    public final void pickFromLibrary(ImageView avatar) {
        this.avatarView = avatar;
        startActivityForResult(new Intent(this.context, SelectImageActivity.class), 2);
        ((Activity) this.context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    public final void setPendingAction(String action) {
    }

    public final void takePhoto(ImageView avatar) {
        this.avatarView = avatar;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This is the same camera path that case 1 of onActivityResult uses as the crop source.
        File file = new File(Environment.getExternalStorageDirectory(), "/tem_albevex_ava_camera_item.jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        this.imageUri = Uri.fromFile(file);
        // Asks the camera app to write the full photo to this file, where the crop step reads it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
        try {
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the tap only logs the stack trace and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * asSquare fixes the crop to a 1:1 frame. The result comes back to this fragment's
     * onActivityResult with Crop.REQUEST_CROP.
     */
    private void startCrop(Uri destinationUri) {
        Crop.of(this.imageUri, destinationUri).asSquare().start(this.context, this);
    }

    /**
     * Shows or hides the shared blocking dialog. Hiding before any show does nothing.
     */
    void showProgress(boolean isShow, String loadingText) {
        if (isShow) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this.context);
            }
            // A null text keeps the dialog's previous message.
            if (loadingText != null) {
                this.progressDialog.setMessage(loadingText);
            }
            // Non-cancelable, so back presses and outside taps cannot close it while a request
            // runs.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));
        this.context = getActivity();
        this.requestQueue = Volley.newRequestQueue(this.context);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pg_loading);
        this.errorText = (TextView) view.findViewById(R.id.txt_error);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.refreshLayout.setColorSchemeResources(R.color.main_orange, R.color.main_orange, R.color.main_orange);
        this.errorText.setOnClickListener(new HomeRetryClickListener(this));
        this.refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        return view;
    }

    /**
     * Stops the queue's dispatchers so that no queued request is processed once the view is gone.
     */
    public final void onDestroyView() {
        this.requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * The first load needs a network. Without one, the full-screen error shows
     * no_connection_retry, and a tap on it retries.
     */
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppUtils.isNetworkAvailable(this.context)) {
            loadHome(false);
        } else {
            showError(this.context.getResources().getString(R.string.no_connection_retry), false);
        }
    }
}
