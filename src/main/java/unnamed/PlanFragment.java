package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.customviews.PlanView;
import com.albevex.mynatcom.models.ServiceInfo;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONArray;

/**
 * Tab showing service plans and a promotional image loaded from the server. Plans are fetched the
 * first time the tab becomes visible, and later only by tapping the error text.
 */
@SuppressWarnings("deprecation")
public final class PlanFragment extends Fragment {
    Context context;
    ProgressBar progressBar;
    ProgressBar adsProgressBar;
    ImageView adsImage;
    TextView errorText;
    String adsLink;

    private ScrollView contentScroll;
    private LinearLayout plansLayout;
    private RequestQueue requestQueue;
    private boolean loaded = false;

    /**
     * Initialize request.
     */
    final void loadPlans() {
        // PlanRequest posts the login token. Responses go to PlanResponseListener and failures to
        // PlanErrorListener.
        PlanRequest request = new PlanRequest(this, Request.Method.POST, ApiUrls.wsViewServiceUrl, new PlanResponseListener(this), new PlanErrorListener(this));

        // Send request
        requestQueue.add(request);
    }

    /**
     * Tell user about error.
     *
     * @param errorMessage Error message.
     */
    void showError(String errorMessage) {
        // Stop loading
        progressBar.setVisibility(View.GONE);

        // Show error message and retry
        errorText.setText(errorMessage);
        // The error text also acts as the retry button, so it has to stay visible for a retry to
        // be possible.
        errorText.setVisibility(View.VISIBLE);

        // Hide content
        contentScroll.setVisibility(View.GONE);
    }

    /**
     * Show plans.
     *
     * @param plans List of plans.
     */
    @SuppressLint("InflateParams")
    void showPlans(JSONArray plans) {
        // Stop loading
        progressBar.setVisibility(View.GONE);

        // Hide error message
        errorText.setVisibility(View.GONE);

        contentScroll.setVisibility(View.VISIBLE);

        // Show plans
        try {
            PlanView planView;
            // Cleared first so that a retry after a failed parse does not add the plans twice.
            plansLayout.removeAllViews();
            // If a plan fails to parse, the loop stops and the retry error is shown instead.
            for (int i = 0; i < plans.length(); i++) {
                ServiceInfo plan = new ServiceInfo(plans.getJSONObject(i));
                planView = new PlanView(context, plan);
                plansLayout.addView(planView);
            }
        } catch (Exception exception) {
            showError(context.getResources().getString(R.string.error_retry));
        }
    }

    /**
     * Initialise fragment.
     *
     * @param inflater           Layout inflater.
     * @param container          Parent layout.
     * @param savedInstanceState Saved instance.
     * @return New layout view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get view
        View view = inflater.inflate(R.layout.fragment_plan, container, false);

        // Set title.
        getActivity().setTitle(getActivity().getString(R.string.app_name));

        // Stored before the request queue is built. Requests and listeners read the context
        // through this field.
        context = getActivity();

        // Create new volley queue
        requestQueue = Volley.newRequestQueue(context);

        // Get view
        contentScroll = (ScrollView) view.findViewById(R.id.layout_content);
        plansLayout = (LinearLayout) view.findViewById(R.id.layout_packages);
        adsImage = (ImageView) view.findViewById(R.id.image_ads);
        progressBar = (ProgressBar) view.findViewById(R.id.pg_loading);
        adsProgressBar = (ProgressBar) view.findViewById(R.id.pg_loading_image);
        errorText = (TextView) view.findViewById(R.id.txt_error);

        // Ads listener
        adsImage.setOnClickListener(new AdsClickListener(this));

        // Retry on error
        errorText.setOnClickListener(new PlanRetryClickListener(this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * Called when fragment is hidden or visible.
     *
     * @param isVisibleToUser true if visible, false when hidden.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // loaded is set before fetching, so even a failed load is not repeated on later visibility
        // changes. Retries go through the error text instead.
        if (isVisibleToUser && !loaded) {
            loaded = true;
            // Check if network is available
            if (AppUtils.isNetworkAvailable(context)) {
                // Load plans
                loadPlans();
            } else {
                // Show error message and retry
                showError(context.getResources().getString(R.string.no_connection_retry));
            }
        }
    }
}
