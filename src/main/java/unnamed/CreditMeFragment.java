/*
 * Fragment that loads credit options from the server, fills a type spinner and an amount spinner,
 * and submits the chosen pair. onCreateView builds the views and attaches listener classes;
 * onViewCreated creates the lists and adapters, then calls loadCreditTypes when a network is
 * available, or else shows an error text that CreditRetryClickListener turns into a retry. The
 * response is parsed into types, typeNames, amounts and loansByType, which the spinner and submit
 * listeners read. Submitting opens a non-cancelable progress dialog before queuing the request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.PaymentSummary;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CreditMeFragment extends Fragment {
	
	Context context;
	RequestQueue requestQueue;

	ProgressBar loadingBar;
	TextView errorText;
	private ScrollView contentLayout;
	Spinner amountSpinner;
	Spinner typeSpinner;
	TextView chargeText;
	private Button creditButton;
	
	/**
	 * types and typeNames are parallel: the spinner shows typeNames, and the same position in
	 * types gives the code sent on submit.
	 */
	ArrayList<String> types;
	private ArrayList<String> typeNames;
	/**
	 * Amount strings of the first type only, filled at load time.
	 */
	ArrayList<String> amounts;
	/**
	 * Maps each type code to its PaymentSummary loan list.
	 */
	HashMap<String, ArrayList<PaymentSummary>> loansByType;
	
	SpinnerAdapter amountAdapter;
	private SpinnerAdapter typeAdapter;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Called on start and by the retry listener, which first hides the error text and shows the
	 * loading bar.
	 */
	final void loadCreditTypes() {
		
		AirtimeTokenRequest request = new AirtimeTokenRequest(this, Request.Method.POST, ApiUrls.creditMeInfoUrl,
				new AirtimeResponseListener(this), new AirtimeErrorListener(this));
		
		requestQueue.add(request);
	}
	
	/**
	 * errorCode "000000" fills the spinners, "000006" shows a non-cancelable dialog and leaves the
	 * views as they are, and any other code puts the server message in the error text. An empty
	 * response changes nothing, so the loading bar stays; a parse failure shows the retry message.
	 */
	void handleCreditTypesResponse(String response) {
		
		try {
			
			if (response.compareTo("") != 0) {
				
				JSONObject res = new JSONObject(response);
				String code = res.getString("errorCode");
	
				if (code.equals("000000")) showCreditData(res.getJSONObject("data"));
	
				else if (code.equals("000006")) {
	
					AppUtils.showNonCancelableDialog(context, res.getString("message"));
				}
	
				else {
	
					String error = res.getString("message");
					showError(error);
				}
			}
		}
		catch (Exception e) {
			
			showError(context.getResources().getString(R.string.error_retry));
		}
	}
	
	void sendCreditSubmit(String type, String amount) {
		
		showProgress(true, getResources().getString(R.string.please_wait));
		
		CreditSubmitRequest request = new CreditSubmitRequest(this, Request.Method.POST, ApiUrls.wsCreditMeUrl,
				new AirtimeSubmitResponseListener(this), new AirtimeSubmitErrorListener(this), type, amount);
		
		requestQueue.add(request);
	}
	
	/**
	 * Replaces the content with the error text, which also acts as the retry button.
	 */
	void showError(String error) {
		
		loadingBar.setVisibility(View.GONE);
		
		errorText.setText(error);
		
		errorText.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}
	
	@SuppressLint("InflateParams")
	private void showCreditData(JSONObject data) {
		
		loadingBar.setVisibility(View.GONE);
		
		errorText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		
		try {
			
			String charge = null;
			
			JSONArray creditMe = data.getJSONArray("credit_me");
			
			for (int typeIndex = 0; typeIndex < creditMe.length(); typeIndex++) {
				
				JSONObject entry = creditMe.getJSONObject(typeIndex);
				
				types.add(entry.getString("type"));
				typeNames.add(entry.getString("name"));
				
				ArrayList loans = new ArrayList();
				
				JSONArray loanList = entry.getJSONArray("list_loan");
				
				for (int i = 0; i < loanList.length(); i++) {
					
					PaymentSummary summary = new PaymentSummary(loanList.getJSONObject(i));
					loans.add(summary);
					
					// the amount spinner lists the loans of the first type only
					if (typeIndex == 0) amounts.add(summary.getAmount());
					
					// charge is overwritten by each type's first loan, so after the loop it holds
					// the fee of the first loan of the last type whose list_loan isn't empty; it
					// stays null if every list is empty.
					if (i == 0) charge = summary.getTotalFee();
				}
				
				loansByType.put(entry.getString("type"), loans);
			}
			
			// Adapters are notified once, after the whole array has been read.
			typeAdapter.notifyDataSetChanged();
			amountAdapter.notifyDataSetChanged();
			
			chargeText.setText(context.getResources().getString(R.string.text_airtime_charge, charge));
		}
		catch (Exception e) {
			
			showError(context.getResources().getString(R.string.error_retry));
		}
	}
	
	/**
	 * A null message keeps the previous text; hiding when no dialog exists does nothing.
	 */
	final void showProgress(boolean visible, String message) {
		
		if (visible) {
			
			if (progressDialog == null) progressDialog = new ProgressDialog(context);
			
			if (message != null) progressDialog.setMessage(message);
			
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		else if (progressDialog != null) progressDialog.dismiss();
	}
	
	/**
	 * Same handling as the call request: "000006" opens a non-cancelable dialog, other codes toast
	 * the message, empty responses are ignored and parse failures toast a generic error.
	 */
	void handleCreditSubmitResponse(String response) {
		
		try {
			
			if (response.compareTo("") != 0) {
				
				JSONObject res = new JSONObject(response);
				String message = res.getString("message");
				
				if (res.getString("errorCode").equals("000006")) {
					
					AppUtils.showNonCancelableDialog(context, res.getString("message"));
				}
				else AppUtils.showToast(context, message);
			}
		}
		catch (Exception e) {
			
			AppUtils.showToast(context, context.getResources().getString(R.string.error));
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View rootView = inflater.inflate(R.layout.fragment_credit_me, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));
        
        context = getActivity();
        requestQueue = Volley.newRequestQueue(context);
        
        contentLayout = (ScrollView) rootView.findViewById(R.id.layout_content);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText = (TextView) rootView.findViewById(R.id.txt_error);
        
        amountSpinner = (Spinner) rootView.findViewById(R.id.sp_amount);
        typeSpinner = (Spinner) rootView.findViewById(R.id.sp_type);
        chargeText = (TextView) rootView.findViewById(R.id.txt_charge);
        creditButton = (Button) rootView.findViewById(R.id.btn_credit_me);
        
        errorText.setOnClickListener(new CreditRetryClickListener(this));
        
        creditButton.setOnClickListener(new CreditSubmitClickListener(this));
        
        typeSpinner.setOnItemSelectedListener(new AirtimeOptionSelectedListener(this));
        
        amountSpinner.setOnItemSelectedListener(new AirtimeAmountSelectedListener(this));
        
        return rootView;
    }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		// Lists and adapters must exist before loadCreditTypes runs, because showCreditData
		// appends to them.
		types = new ArrayList();
		typeNames = new ArrayList();
		amounts = new ArrayList();
		loansByType = new HashMap();
		
		amountAdapter = new SpinnerAdapter(context, amounts);
		amountSpinner.setAdapter(amountAdapter);
		
		typeAdapter = new SpinnerAdapter(context, typeNames);
		typeSpinner.setAdapter(typeAdapter);
		
		if (AppUtils.isNetworkAvailable(context)) loadCreditTypes();
		
		else showError(context.getResources().getString(R.string.no_connection_retry));
	}
	
	@Override
	public final void onDestroyView() {
		
		// Stops the queue made in onCreateView; a new one is made with the next view.
		requestQueue.stop();
		super.onDestroyView();
	}
}
