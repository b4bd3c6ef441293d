/*
 * Shows the service packages of one plan type in an expandable list and lets the user register or
 * unregister them through a web service. onCreate reads the title and plan type from the intent,
 * builds the Volley queue and the adapter around groupTitles and childrenByGroup, and loads the
 * packages when a network is available. populateServices refills those same collections in place
 * and notifies the adapter, splitting packages into a registered group and an available group.
 * Register and unregister requests show a non-cancelable progress dialog, and a successful result
 * reloads the whole list. The static methods take the activity as an argument and act on its
 * fields and views.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.PackageCallback;
import com.albevex.mynatcom.models.ServiceInfo;
import com.albevex.mynatcom.models.ServicePackage;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import unnamed.ConfirmDialog;
import unnamed.EditDialog;
import unnamed.PlanExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives package taps through the PackageCallback methods below, each of which opens a dialog.
 */
@SuppressLint("ClickableViewAccessibility")
public class DetailPlanActivity extends AppCompatActivity implements PackageCallback{

    //Variables
    RequestQueue requestQueue;

    /**
     * Visible only after a successful load; showError hides it.
     */
    private ExpandableListView packageList;

    /**
     * Group titles in display order, at most two, with "Your Services" before "Available"; the
     * adapter holds this same instance, so it is cleared and refilled rather than replaced.
     */
    private ArrayList groupTitles;
    /**
     * Maps each group title to its list of ServicePackage items; shared with the adapter like
     * groupTitles.
     */
    private HashMap childrenByGroup;

    /**
     * Packages of planType split by their registration flag; both lists are reused across loads.
     */
    private ArrayList registeredServices, availableServices;

    private PlanExpandableAdapter adapter;

    /**
     * Taken from the "type" intent extra; only ServiceInfo entries whose service type equals it
     * are shown.
     */
    private String planType;

    ProgressBar loadingBar;
    TextView errorText;

    /**
     * Created lazily by showProgress and reused for every later request.
     */
    private ProgressDialog progressDialog;

    //Process request
    final void loadServicePackages(){

        // The activity is handed to both listeners so the response or error can be routed back to
        // it; nothing here makes the loading bar visible.
        TokenRequest request = new TokenRequest(this, Request.Method.POST, ApiUrls.wsViewServiceUrl, new DetailPlanInfoListener(this), new DetailPlanRetryListener(this));

        requestQueue.add(request);

    }

    //Handle the service package list response
    static void handleServicesResponse(DetailPlanActivity activity, String response){

        // Any exception, such as invalid JSON or a missing key, falls through to the retry text.
        try{

            // An empty response leaves every view as it is.
            if(response.compareTo("")!=0){

                JSONObject object = new JSONObject(response);
                String errorCode = object.getString("errorCode");

                // "000000" fills the list, "000006" opens a dialog the user cannot cancel, and any
                // other code shows the server message in place of the list.
                if(errorCode.equals("000000")){

                    activity.populateServices(object.getJSONObject("data").getJSONArray("service_package"));

                }else if(errorCode.equals("000006")){

                    AppUtils.showNonCancelableDialog(activity, object.getString("message"));

                }else{

                    activity.showError(object.getString("message"));

                }

            }

        }catch (Exception ex){

            activity.showError(activity.getResources().getString(R.string.error_retry));

        }

    }

    //Send a register service request
    static void requestRegisterService(DetailPlanActivity activity, String serviceCode, String account){

        // The dialog stays up until hideProgress dismisses it.
        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));

        // The entered account is sent along with the service code.
        ServiceParamRequest request = new ServiceParamRequest(activity, Request.Method.POST, ApiUrls.wsRegisterServiceUrl, new DetailPlanRegisterResponseListener(activity), new DetailPlanRegisterErrorListener(activity), serviceCode, account);

        activity.requestQueue.add(request);

    }

    //Hide the progress dialog
    static void hideProgress(DetailPlanActivity activity, boolean show, String message){

        // The show flag is not used, so this always dismisses; showProgress ignores the message
        // when hiding.
        activity.showProgress(false, message);

    }

    //Show error text
    private void showError(String message){
        // Swaps the loading bar and the list for the message; the text view is tappable through
        // the listener set in onCreate.
        loadingBar.setVisibility(View.GONE);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        packageList.setVisibility(View.GONE);
    }

    //Populate new data
    @SuppressLint({"InflateParams"})
    private void populateServices(JSONArray data){

        // Visibility is switched before parsing, so a parse failure lets showError switch it back.
        loadingBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        packageList.setVisibility(View.VISIBLE);

        // On a parse failure the retry error text is shown in place of the list.
        try{

            // Cleared first because the same collections are refilled on every reload, for example
            // after a register, and would otherwise hold duplicates.
            groupTitles.clear();
            registeredServices.clear();
            availableServices.clear();
            childrenByGroup.clear();

            for(int i=0;i<data.length();i++){

                // Entries whose service type differs from planType are skipped entirely.
                ServiceInfo tmpServiceInfo = new ServiceInfo(data.getJSONObject(i));

                if(tmpServiceInfo.getServiceType().equals(planType)){

                    for(ServicePackage tmpPackage : (ArrayList<ServicePackage>) tmpServiceInfo.getPackages()){

                        // Only a flag of 1 counts as registered; any other value puts the package
                        // in the available group.
                        if(tmpPackage.getIsReg()==1){

                            registeredServices.add(tmpPackage);

                        }else{

                            availableServices.add(tmpPackage);

                        }

                    }

                }

            }

            // An empty group gets no title, so the list never shows an empty header.
            if(registeredServices.size()>0) {

                groupTitles.add("Your Services");
                childrenByGroup.put(groupTitles.get(0),registeredServices);

            }

            if(availableServices.size()>0) {

                groupTitles.add("Available");
                // The available list sits under whichever index it got: with only available
                // packages groupTitles is ["Available"] and uses index 0, and with both groups it
                // uses index 1.
                if (groupTitles.size() == 1) {

                    childrenByGroup.put(groupTitles.get(0),availableServices);

                } else {

                    childrenByGroup.put(groupTitles.get(1),availableServices);

                }

            }

            // With one group that group is expanded; with two, index 1 ("Available") is expanded;
            // with none, nothing is expanded and the list shows empty.
            if(groupTitles.size()>0){

                if(groupTitles.size()==1){

                    packageList.expandGroup(0);

                }else{

                    packageList.expandGroup(1);

                }

            }

            // Called only after both the titles and the map are complete, so the adapter never
            // sees a title without children.
            adapter.notifyDataSetChanged();

        }catch (Exception ex){

            // Reached, for example, when an entry cannot be turned into a ServiceInfo.
            showError(getResources().getString(R.string.error_retry));

        }




    }

    //Loading progress dialog
    final void showProgress(boolean showProgressDialog, String message) {
        // A null message keeps whatever message the reused dialog showed last.
        if (showProgressDialog) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }

            if (message != null) {
                progressDialog.setMessage(message);
            }

            // Non-cancelable, so the user cannot dismiss it before the response arrives.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    //Show error text from a listener
    static void showErrorMessage(DetailPlanActivity activity, String message){

        // Lets the listeners reach the private showError.
        activity.showError(message);

    }

    //Send an unregister service request
    static void requestUnregisterService(DetailPlanActivity activity, String serviceCode, String account){

        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));

        // Unlike a register request, no account is sent.
        ServiceParamRequest request = new ServiceParamRequest(activity, Request.Method.POST, ApiUrls.wsCancelServiceUrl, new DetailPlanUnregisterResponseListener(activity), new DetailPlanUnregisterErrorListener(activity), serviceCode, null);

        activity.requestQueue.add(request);

    }

    //Handle the register service response
    static void handleRegisterResponse(DetailPlanActivity activity, String response){

        // The progress dialog is not dismissed here; hideProgress does that separately.
        try{

            if(response.compareTo("")!=0){

                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                String errorCode = object.getString("errorCode");

                // Success shows the server message in a dialog, "000006" shows a non-cancelable
                // dialog, and other codes show the message as a toast.
                if(errorCode.equals("000000")){

                    AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.text_register_service), message);

                    // The list is reloaded only when a network is available; otherwise the old
                    // registration state stays on screen.
                    if(AppUtils.isNetworkAvailable(activity)){

                        activity.loadServicePackages();

                    }

                }else if(errorCode.equals("000006")){

                    AppUtils.showNonCancelableDialog(activity, object.getString("message"));

                }else{

                    AppUtils.showToast(activity, message);

                }

            }

        }catch (Exception ex){

            // Invalid JSON or a missing "message" or "errorCode" key shows a generic error toast.
            AppUtils.showToast(activity, activity.getResources().getString(R.string.error));

        }

    }

    //Handle the unregister service response
    static void handleUnregisterResponse(DetailPlanActivity activity, String response){

        // Follows the same code handling as handleRegisterResponse, but with the unregister title.
        try{

            if(response.compareTo("")!=0){

                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                String errorCode = object.getString("errorCode");

                if(errorCode.equals("000000")){

                    AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.text_unregister_service), message);

                    if(AppUtils.isNetworkAvailable(activity)){

                        activity.loadServicePackages();

                    }

                }else if(errorCode.equals("000006")){

                    AppUtils.showNonCancelableDialog(activity, object.getString("message"));

                }else{

                    AppUtils.showToast(activity, message);

                }

            }

        }catch (Exception ex){

            AppUtils.showToast(activity, activity.getResources().getString(R.string.error));

        }

    }

    //Take action on onclick package item
    @Override
    public final void onPackageSelected(ServicePackage item) {
        // Packages flagged 1 first ask for an account number in an EditDialog; all others go
        // straight to a confirmation dialog.
        if(item.getIsAccount()==1){

            EditDialog dialog = new EditDialog(this,item.getPackageName(),getResources().getString(R.string.text_enter_account),false);
            dialog.setListeners(new DetailPlanOptionListener(this, dialog, item), new CancelOptionDialogListener(this, dialog));

            dialog.show();

        }else{

            ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.text_register_service),getResources().getString(R.string.text_register_service_msg));

            dialog.setListeners(new DetailPlanRegisterConfirmListener(this, dialog, item), new CancelDialogListener(this, dialog));

            dialog.show();

        }

    }

    //Ask to unregister a package
    @Override
    public final void onPackageCancelClicked(ServicePackage item) {

        // Registered packages offer cancellation through this confirm dialog, whose listener is
        // given the item.
        ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.text_unregister_service),getResources().getString(R.string.text_unregister_service_msg));

        dialog.setListeners(new DetailPlanUnregisterConfirmListener(this, dialog, item), new DismissDialogListener(this, dialog));

        dialog.show();
    }

    //Show the package description
    @Override
    public final void onPackageNameClicked(ServicePackage item) {
        // Nothing happens when the description is null or empty.
        if(item.getPackageDescription()!=null && !item.getPackageDescription().equals("")){

            AppUtils.showMessageDialog(this,item.getPackageName(),item.getPackageDescription());

        }

    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
        // Plays the same back transition as the home button.
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_plan);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Colouring the status bar needs API 21 or later, hence the version check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        // Assumes the theme provides an action bar; getSupportActionBar would otherwise return
        // null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);

        planType = getIntent().getStringExtra("type");

        //------Reference views
        loadingBar = (ProgressBar) findViewById(R.id.pg_loading);
        errorText = (TextView) findViewById(R.id.txt_error);

        packageList = (ExpandableListView)findViewById(R.id.lv_packages);
        // Null removes the default expand arrow from the groups.
        packageList.setGroupIndicator(null);

        requestQueue = Volley.newRequestQueue(this);

        // Both collections must exist before the adapter is built, because the adapter receives
        // these instances.
        groupTitles = new ArrayList<>();
        childrenByGroup = new HashMap<>();

        adapter = new PlanExpandableAdapter(this,this,groupTitles,childrenByGroup);

        packageList.setAdapter(adapter);

        // Created before the first load so populateServices can clear them.
        registeredServices = new ArrayList();
        availableServices = new ArrayList();

        errorText.setOnClickListener(new DetailPlanClickListener(this));

        // Without a network the retry text is shown and no request is queued.
        if(AppUtils.isNetworkAvailable(this)){

            loadServicePackages();

        }else{

            showError(getResources().getString(R.string.no_connection_retry));

        }

    }

    @Override
    protected void onDestroy() {

        // Stops the queue before the activity goes away, so queued requests are no longer
        // processed.
        requestQueue.stop();

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes with the same back animation as onBackPressed.
                finish();
                overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
