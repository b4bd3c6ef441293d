/*
 * Loads one news article from a URL kept in the arguments and shows its title, publish time and
 * HTML content. onViewCreated reads the URL, makes a Volley queue and posts a NewsDetailRequest.
 * Its listeners carry a showInToastIfError flag to handleResponse and showError, where it picks
 * between a toast and replacing the screen with errorView. Tapping errorView runs the retry
 * listener, and the queue is stopped in onDestroyView.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

public final class NewsDetailFragment extends Fragment
{
    Context context;

    ProgressBar progressBar;
    TextView errorView;
    LinearLayout contentLayout;
    TextView titleView;
    TextView publishTimeView;
    WebView contentWebView;
    private String url;
    private View rootView;
    private RequestQueue requestQueue;

    /**
     * The URL goes into the arguments under "url", which onViewCreated reads, so the fragment
     * needs to be created through this method.
     */
    public static NewsDetailFragment newInstance(String url)
    {
        NewsDetailFragment instance = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * "000000" reveals the content, and a data object without article shows R.string.no_data.
     * "000006" shows message in a non-cancelable dialog. Any other code, an empty body or a parse
     * failure goes to showError. Because message is read before the branch, a success reply
     * without it also ends in the catch.
     */
    final void handleResponse(String response, boolean displayOnToastIfError)
    {
        try
        {
            if(response.compareTo("") != 0)
            {
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                String errorCode = json.getString("errorCode");

                if(errorCode.equals("000000"))
                {
                    JSONObject dataObject 	 = json.getJSONObject("data");
                    // Progress is hidden and content shown before the article fields are read. A
                    // missing title, content or published_time therefore ends in the catch, and in
                    // toast mode showError leaves this content visible.
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    if(dataObject.has("article"))
                    {
                        JSONObject content = dataObject.getJSONObject("article");
                        String contentStr = content.getString("content");
                        String title = content.getString("title");
                        String publishTime = content.getString("published_time");
                        titleView.setText(title);
                        publishTimeView.setText(publishTime);

                        // Blank or whitespace-only content is replaced by the no-content text, so
                        // the web view shows a notice instead of an empty page.
                        if(contentStr == null || contentStr.trim().length() == 0)
                        {
                            contentStr = context.getResources().getString(R.string.text_news_no_content);
                        }

                        // With a null base URL the string is loaded as UTF-8 HTML; JavaScript was
                        // turned off in onCreateView.
                        contentWebView.loadDataWithBaseURL(null, contentStr, "text/html", "UTF-8", null);
                    }
                    else
                    {
                        showError(context.getResources().getString(R.string.no_data), displayOnToastIfError);
                    }
                }
                else if(errorCode.equals("000006"))
                {
                    String serverMsg = json.getString("message");
                    AppUtils.showNonCancelableDialog(context, serverMsg);
                }
                else
                {
                    showError(message, displayOnToastIfError);
                }
            }
            else
            {
                showError(context.getResources().getString(R.string.error_retry), displayOnToastIfError);
            }
        }
        catch(Exception e)
        {
            showError(context.getResources().getString(R.string.error_retry), displayOnToastIfError);
        }
    }

    /**
     * In toast mode only a toast appears and the current layout stays as it is. Otherwise the
     * progress bar and content are hidden and errorView shows the text, which
     * NewsDetailRetryClickListener later compares against known strings.
     */
    final void showError(String errorMsg, boolean showInToast)
    {
        if(showInToast)
        {
            AppUtils.showToast(context, errorMsg);
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            errorView.setText(errorMsg);
            errorView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners get the same flag, so parse errors and network failures are reported the same
     * way. No views change here; the retry listener shows the progress bar before calling this.
     */
    void loadNews(boolean showInToastIfError)
    {
        NewsDetailRequest newsRequest = new NewsDetailRequest(this,
                Request.Method.POST,
                url,
                new NewsDetailResponseListener(this, showInToastIfError),
                new NewsDetailErrorListener(this, showInToastIfError));
        requestQueue.add(newsRequest);
    }

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        context = getActivity();

        progressBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorView = (TextView) rootView.findViewById(R.id.text_error);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        titleView = (TextView) rootView.findViewById(R.id.txt_name);
        publishTimeView = (TextView) rootView.findViewById(R.id.txt_publishtime);

        contentWebView = (WebView) rootView.findViewById(R.id.wv_content);
        // Scripts stay off; overview mode with a wide viewport fits the page to the screen width,
        // and built-in zoom lets it be enlarged.
        contentWebView.getSettings().setJavaScriptEnabled(false);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        contentWebView.getSettings().setUseWideViewPort(true);
        contentWebView.getSettings().setSupportZoom(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);

        errorView.setOnClickListener(new NewsDetailRetryClickListener(this));
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // url is set here, not in onCreateView, so loadNews must not run before this point.
        url = getArguments().getString("url");
        requestQueue = Volley.newRequestQueue(context);

        if(AppUtils.isNetworkAvailable(context))
        {
            // The first load reports errors in the full error view rather than as toasts.
            loadNews(false);
        }
        else
        {
            String noConnectionMsg = context.getResources().getString(R.string.no_connection_retry);
            showError(noConnectionMsg, false);
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Each onViewCreated builds a new queue, so stopping it here pairs with that.
        requestQueue.stop();
        super.onDestroyView();
    }
}
