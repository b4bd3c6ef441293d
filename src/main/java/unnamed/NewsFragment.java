/*
 * Shows a paged, pull-to-refresh list of news loaded from the URL in its arguments. onCreateView
 * wires the list, the swipe-refresh layout, the error text and a footer with a loading row and a
 * retry row; onViewCreated builds the queue and adapter and loads the first page. requestNews
 * sends a NewsStringRequest whose listeners call showNews or showMessage with the same loadMore
 * and refresh flags, which decide whether results replace or extend the list and where errors
 * appear. The loading flag and loadMoreUrl are shared with NewsScrollListener so the next page
 * starts only when idle and more remains.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.News;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsFragment extends Fragment {

    // Variables
    SwipeRefreshLayout refreshLayout;
    String url;
    String loadMoreUrl;
    ListView newsList;
    ProgressBar loadingBar;
    TextView errorText;
    Context context;
    private String cachedResponse = null;
    private ArrayList newsItems;
    private NewsAdapter newsAdapter;
    private RequestQueue requestQueue;
    private View rootView;
    private LinearLayout loadingFooterList;
    LinearLayout layoutDisconnectFooterList;
    private Button btnRetryFooterList;
    private View footerView;
    boolean loading = false;

    /**
     * onViewCreated reads the url argument stored here, so this is the way to create the fragment.
     */
    public static NewsFragment newInstance(String url) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_single_tab, container, false);
        context = getActivity();

        // Define Views
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_orange,
                R.color.main_orange,
                R.color.main_orange);
        newsList = (ListView) rootView.findViewById(R.id.lv_news);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText = (TextView) rootView.findViewById(R.id.text_error);

        // Footer
        footerView = inflater.inflate(R.layout.footer_progress_bar, null);
        loadingFooterList = (LinearLayout) footerView.findViewById(R.id.layoutLoadingFooterList);
        layoutDisconnectFooterList = (LinearLayout) footerView.findViewById(R.id.layoutDisconnectFooterList);
        btnRetryFooterList = (Button)footerView.findViewById(R.id.btnRetryFooterList);
        // Added before setAdapter so the list wraps the adapter with its footer; false makes the
        // footer rows unselectable.
        newsList.addFooterView(footerView, null, false);

        // Set Events
        newsList.setOnScrollListener(new NewsScrollListener(this));
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));
        errorText.setOnClickListener(new ErrorTextClickListener(this));
        btnRetryFooterList.setOnClickListener(new RetryButtonClickListener(this));

        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both start as the first page URL: url stays fixed for refreshes and retries, while
        // loadMoreUrl is replaced by each page's load_more value.
        loadMoreUrl = getArguments().getString("url");
        url = loadMoreUrl;
        requestQueue = Volley.newRequestQueue(context);
        newsItems = new ArrayList();
        newsAdapter = new NewsAdapter(context, newsItems);
        newsList.setAdapter(newsAdapter);

        // Check if we have cached news
        if (cachedResponse != null && !cachedResponse.equals("")) {
            try {
                showNews(new JSONObject(cachedResponse), false, false);
            } catch (Exception e) {
                showMessage(context.getResources().getString(R.string.no_connection_retry), false, false);
            }
        } else {
            // We don't have cached news
            if (AppUtils.isNetworkAvailable(context)) {
                requestNews(url, false, false);
            } else {
                showMessage(context.getResources().getString(R.string.no_connection_retry), false, false);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        requestQueue.stop();
        super.onDestroyView();
    }

    void requestNews(String url, final boolean loadMore, final boolean refresh) {
        // Set before the request goes out and cleared by showNews or showMessage, so
        // NewsScrollListener does not start another page while one is pending.
        loading = true;

        // Footer
        if (loadMore) {
            layoutDisconnectFooterList.setVisibility(View.GONE);
            loadingFooterList.setVisibility(View.VISIBLE);
        }

        // Both listeners get the same flags so either outcome is shown in the place that matches
        // this request.
        NewsStringRequest request = new NewsStringRequest(this, Request.Method.POST, url,
                new NewsResponseListener(this, loadMore, refresh),
                new NewsErrorListener(this, loadMore, refresh));
        requestQueue.add(request);
    }

    void showNews(JSONObject response, final boolean loadMore, final boolean refresh) throws JSONException {
        loading = false;
        // A first load or refresh replaces the list, hides the spinner, shows the list and stops
        // the pull-to-refresh animation; a page append only hides both footer rows.
        if (!loadMore) {
            // Refresh Items
            newsItems.clear();
            newsAdapter.notifyDataSetChanged();
            loadingBar.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        } else {
            // Footer
            layoutDisconnectFooterList.setVisibility(View.GONE);
            loadingFooterList.setVisibility(View.GONE);
        }
        if (response.has("article")) {
            JSONObject news = response.getJSONObject("article");
            if (news.has("articles")) {
                JSONArray newsArray = news.getJSONArray("articles");
                // Entries are parsed into a temporary list first, so a malformed entry throws
                // before any of the page is added; the JSONException goes back to
                // NewsResponseListener, which shows the retry error.
                if (newsArray.length() > 0) {
                    // We have news
                    ArrayList<News> tempNews = new ArrayList();
                    for (int n = 0; n < newsArray.length(); n++) {
                        tempNews.add(new News(newsArray.getJSONObject(n)));
                    }
                    newsItems.addAll(tempNews);
                    newsAdapter.notifyDataSetChanged();
                } else if (!loadMore) {
                    showMessage(context.getResources().getString(R.string.no_result), false, false);
                }
            } else if (!loadMore) {
                showMessage(context.getResources().getString(R.string.no_result), false, false);
            }
            // Without load_more the URL becomes empty, which NewsScrollListener treats as the last
            // page.
            if (news.has("load_more")) {
                loadMoreUrl = news.getString("load_more");
            } else {
                loadMoreUrl = "";
            }
        } else {
            // When this lands in the error text, tapping it will not retry, since
            // ErrorTextClickListener ignores no_data.
            showMessage(context.getResources().getString(R.string.no_data), loadMore, refresh);
        }
    }

    /**
     * Three outcomes: loadMore true shows the footer retry row; loadMore false with refresh true
     * shows a toast and keeps the list; both false replace the list with the error text.
     */
    final void showMessage(String message, final boolean loadMore, final boolean refresh) {
        loading = false;
        if (!loadMore) {
            if (refresh) {
                AppUtils.showToast(context, message);
            } else {
                loadingBar.setVisibility(View.GONE);
                errorText.setText(message);
                errorText.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
            // Stops the pull-to-refresh spinner in both cases that are not appends.
            refreshLayout.setRefreshing(false);
        } else {
            // Footer
            layoutDisconnectFooterList.setVisibility(View.VISIBLE);
            loadingFooterList.setVisibility(View.GONE);
        }
    }

}
