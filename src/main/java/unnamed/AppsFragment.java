/*
 * Shows a list of apps fetched from a server. onCreateView finds the views and attaches the click
 * listeners; onViewCreated then builds the request queue and the adapter over the apps list, and
 * either starts the first load or shows a no-connection message. loadApps posts an
 * AppsStringRequest whose listeners call back into showApps or showError, which switch the screen
 * between spinner, error text and list. The listener classes read and change the package-private
 * fields directly, so those fields are state shared with them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.AppInfo;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public final class AppsFragment extends Fragment {

    // Variables
    Context context;
    ProgressBar loadingBar;
    TextView errorText;
    /**
     * Holds AppInfo entries and is the same list the adapter reads, so it is cleared and refilled
     * in place rather than replaced.
     */
    ArrayList apps;
    private ListView appList;
    private RequestQueue requestQueue;
    private AppListAdapter appAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more_albevex_app, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));
        // Set here and read by every listener and request; it must be set before onViewCreated
        // runs.
        context = getActivity();

        // Define Views
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText = (TextView) rootView.findViewById(R.id.txt_error);
        appList = (ListView) rootView.findViewById(R.id.lv_apps);

        // Set Events
        appList.setOnItemClickListener(new AppItemClickListener(this));
        errorText.setOnClickListener(new AppsErrorTextClickListener(this));

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One queue per view; it is stopped in onDestroyView, so it lives only as long as this
        // view.
        requestQueue = Volley.newRequestQueue(context);
        apps = new ArrayList();
        appAdapter = new AppListAdapter(context, apps);
        appList.setAdapter(appAdapter);

        // Load Apps
        if (AppUtils.isNetworkAvailable(context)) {
            loadApps();
        } else {
            showError(context.getResources().getString(R.string.no_connection_retry));
        }
    }

    @Override
    public final void onDestroyView() {
        // Stop dispatching queued requests once the view is gone.
        requestQueue.stop();
        super.onDestroyView();
    }

    final void loadApps() {
        // The request reads the login token through this fragment's context when Volley builds the
        // body.
        AppsStringRequest request = new AppsStringRequest(this, Request.Method.POST, ApiUrls.getAppInfoUrl,
                new AppsResponseListener(this), new AppsErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * The message set here is later compared by AppsErrorTextClickListener to decide whether a tap
     * retries.
     */
    void showError(String msg) {
        loadingBar.setVisibility(View.GONE);
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
        appList.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    void showApps(JSONArray apps) {
        loadingBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        appList.setVisibility(View.VISIBLE);

        try {

            // Cleared first so a reload replaces the entries instead of appending; if an entry
            // fails to parse, the entries added so far stay but the list is hidden by showError.
            this.apps.clear();
            for (int p = 0; p < apps.length(); p++) {
                AppInfo app = new AppInfo(apps.getJSONObject(p));
                this.apps.add(app);
            }
            appAdapter.notifyDataSetChanged();
        } catch (Exception ignore) {
            showError(context.getResources().getString(R.string.error_retry));
        }
    }
}
