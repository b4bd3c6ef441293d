/*
 * Fragment screen that sends a transfer to another phone number. It loads quick amounts and a
 * charge text from the server, lets the user fill the number from contacts or stored favourites,
 * and posts the transfer in two rounds: first without and then with a one-time code. Setup is
 * split in two. onCreateView binds views, listeners and the Volley queue, while the favourites
 * database, the list and the first load wait for setUserVisibleHint, so those fields stay null
 * until the page is first shown. The package-private fields are shared state that the listener
 * classes read and write directly, and contact picking runs through checkContactPermission,
 * onRequestPermissionsResult, pickContact and onActivityResult, keyed by request codes 111 (fill
 * the phone field) and 222 (add a favourite).
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;
import com.albevex.mynatcom.utils.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class IShareFragment extends Fragment
{
    /**
     * Created lazily by showProgress and reused for every later progress display.
     */
    ProgressDialog progressDialog;

    /**
     * Host activity, set in onCreateView. Listeners and requests use it for resources, toasts and
     * preferences, and showQuickNumbers casts it to Activity to inflate buttons.
     */
    Context context;

    private RequestQueue requestQueue;

    /**
     * Set once the lazy setup in setUserVisibleHint has run, so that setup happens at most once
     * per fragment instance.
     */
    private boolean initialized = false;

    private ScrollView contentLayout;

    private LinearLayout quickNumbersLayout;

    ProgressBar progressBar;

    TextView errorText;

    EditText phoneInput;

    EditText amountInput;

    private ImageButton contactPickerButton;

    private FloatingActionButton addFavouriteButton;

    FrameLayout favouriteContainer;

    private HorizontalListView favouriteList;

    private Button sendButton;

    private TextView chargeText;

    /**
     * Raw list of TextBundle contacts shared with ContactAdapter. The favourite listeners index it
     * by adapter position, so it must be changed in place and followed by notifyDataSetChanged.
     */
    ArrayList favourites;

    ContactAdapter favouriteAdapter;

    /**
     * Opened in setUserVisibleHint and closed in onDestroyView.
     */
    FavouriteDatabase dbHelper;

    /**
     * Posts the info request. QuickNumbersResponseListener hands a successful payload to
     * showQuickNumbers, while a Volley error or a failed reply ends in showError. The retry
     * listener also calls this after swapping the error text for the progress bar.
     */
    final void loadData()
    {
        QuickNumbersRequest request = new QuickNumbersRequest(this, Request.Method.POST,
                ApiUrls.wsIshareInfoUrl, new QuickNumbersResponseListener(this),
                new QuickNumbersErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Puts the page in its error state. The error text also works as the retry button
     * (IShareRetryClickListener), so its wording decides whether a tap retries.
     */
    void showError(String text)
    {
        progressBar.setVisibility(View.GONE);
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        addFavouriteButton.setVisibility(View.GONE);
    }

    /**
     * Shared by both transfer rounds: IShareSendClickListener passes a null otp, and
     * OtpConfirmClickListener calls again with the entered code. The same otp goes to the request,
     * which adds it as a parameter only when it is non-null, and to the response listener, which
     * uses it to tell the rounds apart. The progress dialog opened here is closed by whichever
     * listener answers.
     */
    void sendTopup(String msisdn, String topupAmount, String otp)
    {
        showProgress(true, getResources().getString(R.string.please_wait));

        TransferRequest request = new TransferRequest(this, Request.Method.POST,
                ApiUrls.wsIshareUrl,
                new TransferResponseListener(this, otp), new TransferErrorListener(this),
                msisdn, topupAmount, otp);
        requestQueue.add(request);
    }

    @SuppressLint("InflateParams")
    void showQuickNumbers(JSONObject data)
    {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        addFavouriteButton.setVisibility(View.VISIBLE);

        try
        {
            String[] quickNumbers = data.getString("quick_numbers").split(",");
            // A retry after a failed read adds the buttons again, so the earlier set goes first.
            quickNumbersLayout.removeAllViews();

            for (int i = 0; i < quickNumbers.length; i++)
            {
                String value = quickNumbers[i];

                // Inflating with a null root drops the layout's own root params, so explicit
                // wrap-content params are supplied when the view is added.
                View itemView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.item_button_oval, null);
                Button btn = (Button) itemView.findViewById(R.id.btn_oval);
                btn.setText(value);

                btn.setOnClickListener(new QuickNumberClickListener(this, value));

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                quickNumbersLayout.addView(itemView, params);
            }

            // Read after the buttons are added, so a missing "ishare_charge" switches the page to
            // the error state.
            String ishareCharge = data.getString("ishare_charge");
            chargeText.setText(context.getResources().getString(R.string.text_ishare_charge, ishareCharge));
        }
        catch (Exception e)
        {
            showError(context.getResources().getString(R.string.error_retry));
        }
    }

    /**
     * With show true it creates the dialog on first use, changes the message only when one is
     * given, and shows it non-cancelable, so it stays up until a listener hides it. With show
     * false it dismisses the dialog only if one was ever created; e.g. showProgress(false, "")
     * before any show does nothing.
     */
    final void showProgress(boolean show, String message)
    {
        if (show)
        {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(context);

            if (message != null)
                progressDialog.setMessage(message);

            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else
        {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Opens the system picker over phone entries, so the returned URI names a phone data row from
     * which onActivityResult can read NUMBER, DISPLAY_NAME, PHOTO_URI and CONTACT_ID. The request
     * code is passed through unchanged.
     */
    private void pickContact(int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Goes straight to pickContact when the device is below Android M or READ_CONTACTS is already
     * held. Otherwise it asks for the permission, and onRequestPermissionsResult resumes with the
     * same request code.
     */
    @SuppressLint("NewApi")
    public final void checkContactPermission(int requestCode)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CONTACTS);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            {
                // When a rationale is due, the request is made only after the explanation dialog
                // is dismissed, by ISharePermissionRationaleDismissListener.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.yes, null);
                    builder.setMessage("please confirm Contacts access");
                    builder.setOnDismissListener(new ISharePermissionRationaleDismissListener(this, requestCode));
                    builder.show();
                }
                else
                {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
                }
            }
            else
            {
                pickContact(requestCode);
            }
        }
        else
            pickContact(requestCode);
    }

    /**
     * Ignores cancelled picks. Each case queries the returned row and closes the cursor in
     * finally, so it is closed even when a read throws.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            Cursor cursor = null;
            switch (requestCode)
            {
                case 111:
                    try
                    {
                        String phone;

                        Uri contactUri = data.getData();
                        cursor = context.getContentResolver().query(contactUri,
                                null, null, null, null);
                        cursor.moveToFirst();
                        int phoneIndex = cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER);
                        phone = cursor.getString(phoneIndex);

                        // A null number leaves the phone field unchanged.
                        if (phone != null)
                        {
                            // Keeps digits only, e.g. "555-0199" becomes "5550199", matching what
                            // a favourite tap produces.
                            phone = phone.replaceAll("[^0-9]", "");

                            phoneInput.setText(phone);
                            phoneInput.setSelection(phone.length());
                            phoneInput.requestFocus();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        if (cursor != null)
                            cursor.close();
                    }
                    break;
                // 222: store the picked contact as a favourite unless its CONTACT_ID is already
                // stored. The number is stored as picked; IShareFavouriteItemClickListener strips it
                // later.
                case 222:
                    try
                    {
                        Uri contactUri = data.getData();
                        cursor = context.getContentResolver().query(contactUri,
                                null, null, null, null);

                        cursor.moveToFirst();

                        int phoneIndex = cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phone = cursor.getString(phoneIndex);
                        int nameIndex = cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        String name = cursor.getString(nameIndex);
                        int photoIndex = cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
                        String photoUri = cursor.getString(photoIndex);

                        int idIndex = cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                        String contactId = cursor.getString(idIndex);

                        // The CONTACT_ID is checked first, so picking the same contact twice only
                        // shows the text_fav_contact_exist toast.
                        if (!dbHelper.isFavourite(2, contactId))
                        {
                            TextBundle contact = new TextBundle(contactId, phone, name, photoUri);
                            long rowId = dbHelper.insertContact(2, contact);

                            // insertContact returns -1 on failure; in that case the list is left
                            // as it was and only an error toast is shown.
                            if (rowId != -1)
                            {
                                favourites.add(contact);
                                favouriteAdapter.notifyDataSetChanged();

                                // The strip is hidden while the list is empty, so adding the first
                                // favourite reveals it.
                                if (favouriteContainer.getVisibility() == View.GONE)
                                    favouriteContainer.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                AppUtils.showToast(context, context.getResources().getString(R.string.error));
                            }
                        }
                        else
                        {
                            AppUtils.showToast(context,
                                    context.getResources().getString(R.string.text_fav_contact_exist));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (cursor != null)
                            cursor.close();
                    }
                    break;
            }
        }
    }

    /**
     * Binds the views and wires every listener. Each listener keeps this fragment as owner and
     * works on its package-private fields. A new Volley queue is created for each view and stopped
     * in onDestroyView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_ishare, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));

        context = getActivity();
        requestQueue = Volley.newRequestQueue(context);

        contentLayout = (ScrollView) v.findViewById(R.id.layout_content);
        progressBar = (ProgressBar) v.findViewById(R.id.pg_loading);
        errorText = (TextView) v.findViewById(R.id.txt_error);
        phoneInput = (EditText) v.findViewById(R.id.edt_phone);
        favouriteContainer = (FrameLayout) v.findViewById(R.id.container_favourite);
        favouriteList = (HorizontalListView) v.findViewById(R.id.layout_favourite);
        quickNumbersLayout = (LinearLayout) v.findViewById(R.id.layout_quick_numbers);
        chargeText = (TextView) v.findViewById(R.id.txt_charge);
        amountInput = (EditText) v.findViewById(R.id.edt_amount);
        contactPickerButton = (ImageButton) v.findViewById(R.id.btn_contact_picker);
        sendButton = (Button) v.findViewById(R.id.btn_send);
        addFavouriteButton = (FloatingActionButton) v.findViewById(R.id.fab_add_favourite);

        errorText.setOnClickListener(new IShareRetryClickListener(this));
        contactPickerButton.setOnClickListener(new IShareContactPickerClickListener(this));
        addFavouriteButton.setOnClickListener(new IShareAddFavouriteClickListener(this));
        sendButton.setOnClickListener(new IShareSendClickListener(this));
        favouriteList.setOnItemClickListener(new IShareFavouriteItemClickListener(this));
        favouriteList.setOnItemLongClickListener(new IShareFavouriteItemLongClickListener(this));

        return v;
    }

    /**
     * Both codes resume the same way: a granted first result opens the picker with that code. A
     * denial or an empty result array, which Android delivers when the request is interrupted,
     * does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 111:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)
                    pickContact(requestCode);
                break;
            case 222:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)
                    pickContact(requestCode);
                break;
        }
    }

    /**
     * Lazy setup for a paged fragment. It runs only on the first call with isVisibleToUser true,
     * and relies on onCreateView having already set context and the views.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !initialized)
        {
            initialized = true;

            dbHelper = new FavouriteDatabase(context);
            dbHelper.getWritableDatabase();
            favourites = new ArrayList();
            // Loads the stored favourites before the adapter is attached, so the list shows them
            // as soon as it is set up.
            favourites.addAll(dbHelper.getContacts(2));
            favouriteAdapter = new ContactAdapter(context, favourites);
            favouriteList.attachAdapter(favouriteAdapter);

            if (favourites.size() > 0)
                favouriteContainer.setVisibility(View.VISIBLE);

            // Without a network the page goes straight to the error state, whose text lets
            // IShareRetryClickListener retry later.
            if (AppUtils.isNetworkAvailable(context))
            {
                loadData();
            }
            else
            {
                showError(context.getResources().getString(R.string.no_connection_retry));
            }
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Stops the queue's dispatchers before the views go away, then closes the database only if
        // setUserVisibleHint created it.
        requestQueue.stop();

        if (dbHelper != null)
            dbHelper.close();

        super.onDestroyView();
    }
}
