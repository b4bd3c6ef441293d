/*
 * Shows a billing record search. On first becoming visible it prefills a date range, fetches the
 * allowed maximum range and the record types, and fills the type spinner with them. Search,
 * swipe-refresh and error-tap listeners post the date range, and showItems lists the returned
 * records; picking a type other than the first then filters the last result locally. The listener
 * classes work directly on this fragment's package-private views and lists, and the loading flag
 * and selectedType decide whether a search goes to the server.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.CallRecord;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingFragment extends Fragment {
    /**
     * Set from the activity in onCreateView; every listener uses it for resources, toasts and
     * shared preferences.
     */
    Context context;
    Spinner typeSpinner;
    TextView errorText;
    EditText startDateField;
    ProgressBar loadingBar;
    BillingInfoAdapter adapter;
    EditText endDateField;
    /**
     * Holds the search controls; it is hidden whenever the top-level errorText is shown.
     */
    LinearLayout contentLayout;
    /**
     * Full last server result, kept so type filtering can rebuild filteredItems without a new
     * request.
     */
    ArrayList items;
    ArrayList allItems;
    /**
     * The adapter's backing list, so changes to it appear on screen only after
     * adapter.notifyDataSetChanged().
     */
    ArrayList filteredItems;
    SpinnerAdapter typeAdapter;
    TextView searchErrorText;
    ProgressBar searchLoadingBar;
    /**
     * Type names from the server's comma-separated list; created in setUserVisibleHint, so it is
     * null until the fragment first becomes visible.
     */
    ArrayList typeList;
    RequestQueue requestQueue;
    SwipeRefreshLayout refreshLayout;
    /**
     * True while a server search is in flight; SearchClickListener skips a second request while it
     * is set, and both showItems and showErrorMessage(String, boolean) clear it.
     */
    boolean loading = false;
    /**
     * Null when the spinner is on its first entry, meaning searches go to the server; otherwise
     * the type name used to filter items locally.
     */
    String selectedType = null;
    /**
     * Exclusive day limit for a search range until the server's max_range replaces it; with 3, a
     * range two days long passes and a three-day range fails.
     */
    int maxRange = 3;
    private Button searchButton;
    private ListView listView;
    /**
     * Makes the one-time setup in setUserVisibleHint run only on the first visible call.
     */
    private boolean initialized = false;

    /**
     * Posts the token-only BillingRequest on this fragment's queue; the reply and any error go to
     * the listener objects passed here.
     */
    final void loadBillingData() {
        final BillingRequest request = new BillingRequest(this, Request.Method.POST, ApiUrls.wsViewDetailBillingInfoUrl,
                new BillingInfoResponseListener(this),
                new BillingInfoErrorListener(this)
        );
        this.requestQueue.add(request);
    }

    // Applies the search options (maximum day range and record types) sent by the server.
    final void handleBillingInfoResponse(final String response) {
        try {
            // An empty body changes nothing, so the loading bar stays up.
            if (0 != response.compareTo("")) {
                final JSONObject json = new JSONObject(response);
                final String code = json.getString("errorCode");
                // Only "000000" reads data; the content layout is shown first, and if parsing data
                // then fails, showErrorMessage hides it again and shows the retry text.
                if (code.equals("000000")) {
                    final JSONObject dataObject = json.getJSONObject("data");
                    this.loadingBar.setVisibility(View.GONE);
                    this.errorText.setVisibility(View.GONE);
                    this.contentLayout.setVisibility(View.VISIBLE);
                    try {
                        this.maxRange = dataObject.getInt("max_range");
                        final String types = dataObject.getString("type");
                        this.typeList.clear();
                        // Splits a value such as "A,B,C" into three spinner entries, replacing any
                        // earlier list; the first entry is the one TypeSelectedListener treats as
                        // no filter.
                        this.typeList.addAll(Arrays.asList(types.split(",")));
                        this.typeAdapter.notifyDataSetChanged();
                        // getSelectedView is null while the spinner has no item view, so the
                        // disable is guarded.
                        if (this.typeSpinner.getSelectedView() != null) {
                            this.typeSpinner.getSelectedView().setEnabled(false);
                        }
                    } catch (final Exception e) {
                        this.showErrorMessage(this.context.getResources().getString(R.string.error_retry));
                    }
                } else if (code.equals("000006")) {
                    // Code "000006" shows the server message in a dialog the user cannot cancel,
                    // and leaves the loading state as it was.
                    AppUtils.showNonCancelableDialog(this.context, json.getString("message"));
                } else {
                    // Any other code shows the server's message as the top-level error.
                    this.showErrorMessage(json.getString("message"));
                }
            }
        } catch (final Exception e) {
            // Malformed JSON or a missing errorCode or message field lands here.
            this.showErrorMessage(this.context.getResources().getString(R.string.error_retry));
        }
    }

    /**
     * Replaces the shown records with the parsed array and re-enables the type spinner; a
     * JSONException from a bad element propagates to the caller after both lists have already been
     * cleared.
     */
    final void showItems(final JSONArray list) throws JSONException {
        this.loading = false;
        this.filteredItems.clear();
        this.items.clear();
        this.searchLoadingBar.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshLayout.setRefreshing(false);
        this.typeSpinner.setEnabled(true);
        this.typeSpinner.setClickable(true);
        if (list.length() > 0) {
            final ArrayList<CallRecord> parsedList = new ArrayList<CallRecord>();
            for (int i = 0; i < list.length(); ++i) {
                parsedList.add(new CallRecord(list.getJSONObject(i)));
            }

            // Both lists get the same records: filteredItems for display, items as the unfiltered
            // copy that SearchClickListener filters from.
            this.filteredItems.addAll(parsedList);
            this.items.addAll(this.filteredItems);
            this.adapter.notifyDataSetChanged();
        } else {
            // An empty array counts as no result and is shown inline, leaving the spinner
            // disabled.
            this.showErrorMessage(this.context.getResources().getString(R.string.no_result), false);
        }
    }

    /**
     * Top-level error: hides the search controls entirely and puts the message in errorText, which
     * has a retry click listener set in onCreateView.
     */
    final void showErrorMessage(final String message) {
        this.loadingBar.setVisibility(View.GONE);
        this.errorText.setText(message);
        this.errorText.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Search-area error: with refresh true only a toast appears and the current list stays;
     * otherwise the list is replaced by the tappable searchErrorText and the spinner is disabled.
     * Either way loading and the refresh spinner are reset.
     */
    final void showErrorMessage(final String msg, final boolean refresh) {
        this.loading = false;
        if (refresh) {
            AppUtils.showToast(this.context, msg);
        } else {
            this.searchLoadingBar.setVisibility(View.GONE);
            this.searchErrorText.setText(msg);
            this.searchErrorText.setVisibility(View.VISIBLE);
            this.refreshLayout.setVisibility(View.GONE);
            this.typeSpinner.setEnabled(false);
            this.typeSpinner.setClickable(false);
        }
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Returns true only when both strings parse as MM/dd/yyyy, the end is strictly after the start
     * and the whole-day gap is below maxRange; each rejection shows a toast, except a parse
     * failure, which returns false silently.
     */
    final boolean validateDateRange(final String fromDate, final String toDate) {
        boolean valid = false;
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            final Date start;
            final Date end;
            start = dateFormat.parse(fromDate);
            end = dateFormat.parse(toDate);
            // Equal dates are rejected too, since compareTo returns 0 for them.
            if (end.compareTo(start) <= 0) {
                AppUtils.showToast(this.context, this.context.getResources().getString(R.string.text_invalid_start_date));
            } else if ((int) (Math.abs(end.getTime() - start.getTime()) / DateUtils.DAY_IN_MILLIS) >= this.maxRange) {
                AppUtils.showToast(this.context,
                        this.context.getResources().getString(R.string.text_invalid_date_range, this.maxRange));
            } else {
                valid = true;
            }
        } catch (final Exception e) {
        }
        return valid;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_billing_checking, container, false);
        this.getActivity().setTitle(this.getActivity().getString(R.string.app_name));
        // Set before any listener is created below, since each of them reads fragment.context.
        this.context = this.getActivity();
        this.startDateField = (EditText) rootView.findViewById(R.id.edt_start_date);
        this.endDateField = (EditText) rootView.findViewById(R.id.edt_to_date);
        this.typeSpinner = (Spinner) rootView.findViewById(R.id.sp_type);
        this.searchButton = (Button) rootView.findViewById(R.id.btn_search);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        this.refreshLayout.setColorSchemeResources(R.color.main_orange, R.color.main_orange, R.color.main_orange);
        this.contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        this.listView = (ListView) rootView.findViewById(R.id.lv_content);
        this.loadingBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        this.searchLoadingBar = (ProgressBar) rootView.findViewById(R.id.pg_search_loading);
        this.errorText = (TextView) rootView.findViewById(R.id.txt_error);
        this.searchErrorText = (TextView) rootView.findViewById(R.id.txt_search_error);

        // Each listener gets this fragment and reads or changes its fields directly.
        this.startDateField.setOnClickListener(new StartDateClickListener(this));
        this.endDateField.setOnClickListener(new EndDateClickListener(this));
        this.typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.searchErrorText.setOnClickListener(new SearchErrorClickListener(this));
        this.errorText.setOnClickListener(new BillingInfoRetryClickListener(this));
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The queue belongs to this view and is stopped in onDestroyView.
        this.requestQueue = Volley.newRequestQueue(this.context);
        this.filteredItems = new ArrayList();
        this.items = new ArrayList<>();
        // Bound to filteredItems rather than items, so local filtering changes what the list
        // shows.
        this.adapter = new BillingInfoAdapter(this.context, this.filteredItems);
        this.listView.setAdapter(this.adapter);
        this.allItems = new ArrayList();
        // No search has run yet, so the list area and its progress bar start hidden.
        this.searchLoadingBar.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs its setup only the first time the fragment becomes visible; it uses the views and
        // context from onCreateView, so those must already exist.
        if (isVisibleToUser && !this.initialized) {
            this.initialized = true;

            this.typeList = new ArrayList();
            this.typeAdapter = new SpinnerAdapter(this.context, this.typeList);
            // The spinner stays disabled until showItems enables it after a successful search.
            this.typeSpinner.setEnabled(false);
            this.typeSpinner.setClickable(false);
            this.typeSpinner.setAdapter(this.typeAdapter);

            final Calendar current = Calendar.getInstance();
            try {
                final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                final String endDate = dateFormat.format(current.getTime());
                this.endDateField.setText(endDate);
                // The default range starts two days before today, a whole-day gap of 2, inside the
                // default maxRange of 3.
                current.add(Calendar.DAY_OF_YEAR, -2);
                final String startDate = dateFormat.format(current.getTime());
                this.startDateField.setText(startDate);
            } catch (final Exception e) {
                AppUtils.showToast(this.context, this.getResources().getString(R.string.error));
            }
            // The options are fetched only after typeList and typeAdapter exist, because
            // handleBillingInfoResponse writes into them.
            if (AppUtils.isNetworkAvailable(this.context)) {
                this.loadBillingData();
            } else {
                this.showErrorMessage(this.context.getResources().getString(R.string.no_connection_retry));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Stops the queue's dispatchers so its requests are not processed after the view goes
        // away.
        this.requestQueue.stop();
        super.onDestroyView();
    }
}
