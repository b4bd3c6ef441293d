/*
 * Shows one information page chosen by an integer type argument. On creation it either loads a
 * fixed news URL straight into a JavaScript-enabled WebView (type 3) or posts a ContentRequest
 * whose listeners fill the WebView with returned HTML or show an error text. ProgressChromeClient
 * hides the loading bar as the page finishes, and tapping the error text repeats the same choice
 * through RetryClickListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

public final class InformationFragment extends Fragment {
    int type;
    WebView webView;
    TextView errorText;
    Context context;
    ProgressBar loadingBar;
    private View rootView;
    private RequestQueue requestQueue;
    /**
     * When true, tapping the error text opens HomeActivity with an EXIT extra instead of retrying.
     */
    boolean exitToHome = false;

    /**
     * Stores type in the arguments, which onCreateView and ContentRequest read back; an instance
     * created without arguments fails in onCreateView on getArguments().
     */
    public static InformationFragment newInstance(int type) {
        final InformationFragment fragment = new InformationFragment();
        final Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call, retries included, goes through the queue made in onCreateView.
     */
    final void loadContent() {
        final ContentRequest request = new ContentRequest(this, Request.Method.POST, ApiUrls.servicePageUrl,
                new ContentResponseListener(this),
                new ContentErrorListener(this)
        );
        this.requestQueue.add(request);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_information_support, container, false);
        this.context = this.getActivity();
        // The queue is made before loadContent can run below and is stopped in onDestroyView.
        this.requestQueue = Volley.newRequestQueue(this.context);
        this.webView = (WebView) this.rootView.findViewById(R.id.wb_content);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.errorText = (TextView) this.rootView.findViewById(R.id.txt_error);
        this.errorText.setOnClickListener(new RetryClickListener(this));
        this.loadingBar = (ProgressBar) this.rootView.findViewById(R.id.pg_loading);

        this.type = this.getArguments().getInt("type");
        // Without a network nothing is requested; the no-connection text is shown and acts as the
        // retry button.
        if (AppUtils.isNetworkAvailable(this.context)) {
            switch (this.type) {
                case 3:
                    this.webView.setVisibility(View.VISIBLE);
                    this.webView.loadUrl(ApiUrls.detailNewsPageUrl);
                    break;
                default:
                    this.loadContent();
                    break;
            }
        } else {
            this.loadingBar.setVisibility(View.GONE);
            this.errorText.setText(this.getResources().getString(R.string.no_connection));
            this.errorText.setVisibility(View.VISIBLE);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        this.requestQueue.stop();
        super.onDestroyView();
    }
}
