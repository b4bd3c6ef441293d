/*
 * Shows a paged, date-filtered list of transfers and holds the state its listener classes read and
 * write: the date fields, the type filter, the loading flag, the next page URL and the request
 * queue. The listeners build requests from that state. The success and error listeners then call
 * showTransfers or showMessage, which clear loading and switch between the progress bar, the list,
 * the full error text and the footer views. The request queue, list and adapter are created in
 * onViewCreated, after onCreateView has found the views, so requests can only be queued after both
 * have run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TransferRecord;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransferHistoryFragment extends Fragment {
    EditText startDateInput;
    Context context;
    EditText endDateInput;
    private Spinner typeSpinner;
    private Button searchButton;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    ProgressBar progressBar;
    TextView errorText;
    private View footerView;
    LinearLayout loadingFooter;
    LinearLayout disconnectFooter;
    private Button retryButton;
    /**
     * Records shown by the adapter; showTransfers clears it for a first page and appends to it for
     * a later page.
     */
    private ArrayList transfers;
    private TransferAdapter adapter;
    private SpinnerAdapter typeAdapter;
    /**
     * URL of the next page to fetch. An empty string means there are no more pages, and the scroll
     * listener then stops loading more. It is first set in onViewCreated.
     */
    String nextPageUrl;
    RequestQueue requestQueue;

    /**
     * Set to true by listeners just before they queue a request, and set back to false in
     * showMessage and showTransfers. While true, the scroll listener starts no further page load.
     */
    boolean loading = false;
    /**
     * Null means no type filter, and the request then leaves out type_transfer; otherwise it holds
     * "1" or "2" as set by the spinner listener.
     */
    String transferType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(
                R.layout.fragment_transfer_history, container, false);

        getActivity().setTitle(getActivity().getString(R.string.app_name));


        context = getActivity();

        startDateInput = (EditText) rootView.findViewById(R.id.edt_start_date);
        endDateInput =(EditText) rootView.findViewById(R.id.edt_to_date);
        typeSpinner =(Spinner) rootView.findViewById(R.id.sp_type);
        searchButton=(Button) rootView.findViewById(R.id.btn_search);
        refreshLayout=(SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_orange);

        listView=(ListView) rootView.findViewById(R.id.lv_content);
        progressBar=(ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText=(TextView) rootView.findViewById(R.id.txt_error);

        // The footer is inflated without a parent and added below the list as non-selectable. Its
        // loading and disconnect sections are shown or hidden around next-page loads.
        footerView=inflater.inflate(R.layout.footer_progress_bar, null);
        loadingFooter= (LinearLayout) footerView.findViewById(R.id.layoutLoadingFooterList);
        disconnectFooter= (LinearLayout) footerView.findViewById(R.id.layoutDisconnectFooterList);
        retryButton=(Button) footerView.findViewById(R.id.btnRetryFooterList);

        listView.addFooterView(footerView, null, false);

        startDateInput.setOnClickListener(new TransferHistoryStartDateClickListener(this));
        endDateInput.setOnClickListener(new TransferHistoryEndDateClickListener(this));
        typeSpinner.setOnItemSelectedListener(new TransferTypeSelectedListener(this));
        searchButton.setOnClickListener(new TransferHistorySearchClickListener(this));
        listView.setOnScrollListener(new TransferScrollListener(this));
        refreshLayout.setOnRefreshListener(new TransferRefreshListener(this));
        errorText.setOnClickListener(new ErrorRetryClickListener(this));
        retryButton.setOnClickListener(new TransferHistoryRetryClickListener(this));

        // Spinner entries come from a string array, and their order matters:
        // TransferTypeSelectedListener maps positions 0, 1 and the rest to the filter values.
        String[] typeNames=context.getResources().getStringArray(R.array.magic_account_history);
        ArrayList<String> spinnerTypes=new ArrayList<>(Arrays.asList(typeNames));

        typeAdapter=new SpinnerAdapter(context, spinnerTypes);

        typeSpinner.setAdapter(typeAdapter);

        // The default range runs from seven days ago to today. Calendar.add on DAY_OF_YEAR rolls
        // back into the previous month or year when needed, so the 3rd of a month gives a start
        // date late in the month before.
        Calendar calendar=Calendar.getInstance();

        try {
            SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            String currentDate=format.format(calendar.getTime());
            endDateInput.setText(currentDate);
            calendar.add(Calendar.DAY_OF_YEAR, -7);

            String sevenDaysDate=format.format(calendar.getTime());
            startDateInput.setText(sevenDaysDate);
        }

        catch (Exception ex)
        {
            AppUtils.showToast(context, getResources().getString(R.string.error));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        nextPageUrl= ApiUrls.transferHistoryUrl;

        // A new queue per created view; it is stopped again in onDestroyView.
        requestQueue= Volley.newRequestQueue(context);
        transfers =new ArrayList();
        adapter = new TransferAdapter(context, transfers);
        listView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Ends a load and shows a message in the way that fits the load mode. A plain first-page load
     * hides the list and shows the message in the error text. A refresh only toasts it. Both
     * first-page cases stop the refresh spinner. A next-page load hides the loading footer; it
     * clears nextPageUrl when the message is no-result, and otherwise shows the disconnect footer
     * with its retry button.
     */
    final void showMessage(String message, boolean loadingMore, boolean refreshing)
    {
        loading=false;

        if(!loadingMore) {
            if(refreshing)
            {
                AppUtils.showToast(context, message);
            }

            else {
                progressBar.setVisibility(View.GONE);
                errorText.setText(message);
                errorText.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
        }

        else {

            // The no-result case is recognised by comparing the message text with the resource
            // string, so callers must pass exactly that string.
            if(message.equals(context.getResources().getString(R.string.no_result)))
            {
                nextPageUrl="";
                disconnectFooter.setVisibility(View.GONE);
            }
            else {
                disconnectFooter.setVisibility(View.VISIBLE);
            }
            loadingFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a response's data block. A first page clears the list, hides the progress bar and
     * shows the list area; a later page hides both footers before appending. An absent or empty
     * transfers array on a first page falls through to the no-result message, which hides the list
     * again. On a later page that case only leaves the list as it was. Then nextPageUrl comes from
     * load_more, or becomes empty, which ends paging.
     */
    final void showTransfers(JSONObject data, boolean loadingMore) throws JSONException {

        loading=false;

        if(!loadingMore) {
            transfers.clear();

            progressBar.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }

        else {
            disconnectFooter.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
        }

        if (data.has("transfers")) {
            JSONArray transferArray = data.getJSONArray("transfers");
            if (transferArray.length() > 0) {

                // Records are gathered in a separate list first, so a parse failure partway
                // through appends none of this page. The JSONException goes up to the caller.
                ArrayList<TransferRecord> moreTransactions=new ArrayList<>();

                for (int i = 0; i < transferArray.length(); i++) {
                    TransferRecord transferRecord = new TransferRecord(transferArray.getJSONObject(i));
                    moreTransactions.add(transferRecord);
                }

                transfers.addAll(moreTransactions);

                adapter.notifyDataSetChanged();
            } else {
                if (!loadingMore) {
                    showMessage(context.getResources().getString(R.string.no_result), false, false);
                }
            }
        } else {
            if (!loadingMore) {
                showMessage(context.getResources().getString(R.string.no_result), false, false);
            }
        }

        // A response without load_more marks the last page by setting an empty URL.
        if(data.has("load_more"))
        {
            nextPageUrl=data.getString("load_more");
        }

        else
        {
            nextPageUrl="";
        }
    }

    @Override
    public void onDestroyView()
    {
        // Stops the queue's dispatchers before the view is torn down, since the listeners write
        // into this fragment's views.
        requestQueue.stop();
        super.onDestroyView();
    }
}
