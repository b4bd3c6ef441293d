/*
 * Setup runs in two lifecycle steps. onCreateView binds the views, creates the Volley queue and
 * attaches listeners that each hold this fragment. onViewCreated then loads the stored favourites,
 * fills the account type spinner, and either posts the quick numbers request or shows the offline
 * error. Picked contacts return through onActivityResult, where the request code decides whether
 * the number fills the phone field or becomes a new favourite. onDestroyView stops the queue and
 * closes the database created in onViewCreated.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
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
import android.widget.Spinner;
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
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Transfer screen. It loads quick amount buttons from the server, keeps a favourites strip backed
 * by FavouriteDatabase, and sends transfers through TransferMoneySendClickListener. The listener
 * classes read and write the package-private fields directly, so making them private breaks those
 * classes.
 */
public final class TransferMoneyFragment extends Fragment {
    /**
     * Request code for a pick whose number is written into phoneInput by onActivityResult.
     */
    static final int SELECT_CONTACT_REQUEST = 111;
    /**
     * Request code for a pick that is stored as a new favourite instead of filling the phone
     * field.
     */
    static final int SELECT_FAV_CONTACT_REQUEST = 222;

    /**
     * Set to the hosting activity in onCreateView; showQuickNumbers casts it to Activity to get a
     * layout inflater, so it must stay an activity.
     */
    Context context;
    private ScrollView contentScroll;
    ProgressBar progressBar;
    TextView errorText;

    private ImageButton contactPickerButton;
    private LinearLayout quickNumbersLayout;
    private HorizontalListView favouriteList;
    FrameLayout favouriteContainer;

    EditText phoneInput;
    EditText amountInput;
    Spinner typeSpinner;
    EditText passwordInput;
    private Button sendButton;
    private FloatingActionButton addFavouriteButton;

    private SpinnerAdapter typeAdapter;

    RequestQueue requestQueue;
    /**
     * Created on the first showProgress(true, ...) call and reused afterwards, so it stays null
     * until something shows progress.
     */
    ProgressDialog progressDialog;

    /**
     * Favourite contacts shown in the strip, loaded in onViewCreated; code that changes this list
     * calls notifyDataSetChanged on favouriteAdapter afterwards.
     */
    ArrayList favourites;
    ContactAdapter favouriteAdapter;
    /**
     * Created in onViewCreated and closed in onDestroyView, so it is null before the view exists.
     */
    FavouriteDatabase database;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_transfer_money, container, false);

        getActivity().setTitle(getActivity().getString(R.string.app_name));

        // Set before the listeners are attached because onViewCreated, showQuickNumbers and
        // onActivityResult all read it.
        context = getActivity();
        requestQueue = Volley.newRequestQueue(context);

        contentScroll = (ScrollView) rootView.findViewById(R.id.layout_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText = (TextView) rootView.findViewById(R.id.txt_error);
        phoneInput = (EditText) rootView.findViewById(R.id.edt_phone);
        favouriteContainer = (FrameLayout) rootView.findViewById(R.id.container_favourite);
        favouriteList = (HorizontalListView) rootView.findViewById(R.id.layout_favourite);
        quickNumbersLayout = (LinearLayout) rootView.findViewById(R.id.layout_quick_numbers);
        amountInput = (EditText) rootView.findViewById(R.id.edt_amount);
        contactPickerButton = (ImageButton) rootView.findViewById(R.id.btn_contact_picker);
        typeSpinner = (Spinner) rootView.findViewById(R.id.sp_type);
        passwordInput = (EditText) rootView.findViewById(R.id.edt_password);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        addFavouriteButton = (FloatingActionButton) rootView.findViewById(R.id.fab_add_favourite);

        errorText.setOnClickListener(new TransferMoneyErrorRetryClickListener(this));
        contactPickerButton.setOnClickListener(new ContactPickClickListener(this));
        addFavouriteButton.setOnClickListener(new TransferMoneyAddFavouriteClickListener(this));
        sendButton.setOnClickListener(new TransferMoneySendClickListener(this));
        favouriteList.setOnItemClickListener(new TransferMoneyFavouriteItemClickListener(this));
        favouriteList.setOnItemLongClickListener(new TransferMoneyFavouriteItemLongClickListener(this));

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here rather than in onCreateView; since onDestroyView closes it, a rebuilt view
        // gets a new instance.
        database = new FavouriteDatabase(context);
        database.getWritableDatabase();

        favourites = new ArrayList<>();
        favourites.addAll(database.getContacts(0));
        favouriteAdapter = new ContactAdapter(context, favourites);
        favouriteList.attachAdapter(favouriteAdapter);
        // Visibility is only changed here when at least one favourite was loaded; with none, the
        // strip keeps whatever visibility the layout gives it.
        if (favourites.size() > 0)
            favouriteContainer.setVisibility(View.VISIBLE);

        String[] types = context.getResources().getStringArray(R.array.magic_account_type_array);

        // TransferMoneySendClickListener treats index 0 of this array as no type chosen and index 1
        // as "magic". Any later index is sent as "main_balance".
        ArrayList accountList = new ArrayList<>(Arrays.asList(types));
        typeAdapter = new SpinnerAdapter(context, accountList);
        typeSpinner.setAdapter(typeAdapter);

        // Without a network the error text replaces the form and no request is sent. Tapping the
        // error text retries through TransferMoneyErrorRetryClickListener.
        if (AppUtils.isNetworkAvailable(context))
            requestQuickNumbers();
        else
            showError(context.getResources().getString(R.string.no_connection));
    }

    /**
     * Posts to ApiUrls.transferInfoUrl; success and failure go to the two listener objects, each
     * built with this fragment.
     */
    final void requestQuickNumbers() {
        TransferMoneyQuickNumbersRequest request = new TransferMoneyQuickNumbersRequest(this, Request.Method.POST,
                ApiUrls.transferInfoUrl, new TransferMoneyQuickNumbersResponseListener(this), new TransferMoneyQuickNumbersErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Puts the screen into its error state: progress and form hidden, message shown. The
     * add-favourite button is hidden too, so no favourite can be added while the form is gone.
     */
    void showError(String errorStr) {
        progressBar.setVisibility(View.GONE);
        errorText.setText(errorStr);
        errorText.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
        addFavouriteButton.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    void showQuickNumbers(JSONObject jsonObject) {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
        addFavouriteButton.setVisibility(View.VISIBLE);

        try {
            // If the key is missing, getString throws, the catch below swallows it, and the form
            // stays shown with no quick buttons.
            String data = jsonObject.getString("quick_numbers");
            // Entries are not trimmed, so "100, 200" gives a second button labelled " 200" with
            // the leading space.
            String[] quickNumbers = data.split(",");

            for (int i = 0; i < quickNumbers.length; i++) {
                String quickNumber = quickNumbers[i];

                // With a null parent the XML layout params are dropped; the WRAP_CONTENT params
                // below size each button instead.
                final View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_button_oval, null);
                Button quickButton = (Button) itemView.findViewById(R.id.btn_oval);
                quickButton.setText(quickNumber);
                quickButton.setOnClickListener(new TransferMoneyQuickNumberClickListener(this, quickNumber));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                quickNumbersLayout.addView(itemView, params);
            }
        } catch (Exception ex) {
            // Do nothing
        }
    }

    /**
     * Shows or hides one shared, non-cancelable dialog. A null msg keeps the previous message, and
     * hiding before any show does nothing because no dialog exists yet.
     */
    final void showProgress(boolean isShow, String msg) {
        if (isShow) {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(context);
            if (msg != null)
                progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Picks from phone-number rows, so the returned Uri points at one phone entry; requestCode
     * decides how onActivityResult uses it.
     */
    public final void startContactPicker(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other non-OK results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            switch (requestCode) {
                case SELECT_CONTACT_REQUEST:
                    try {
                        // A null intent, an empty cursor or a missing column throws, and the empty
                        // catch leaves the phone field unchanged.
                        Uri uri = data.getData();
                        cursor = context.getContentResolver().query(uri, null, null, null, null);
                        cursor.moveToFirst();
                        int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number = cursor.getString(numberIndex);
                        if (number != null) {
                            // Keeps only digits, so a picked "(012) 345-67" becomes "01234567";
                            // the cursor is then placed after the last digit.
                            number = number.replaceAll("[^0-9]", "");
                            phoneInput.setText(number);
                            phoneInput.setSelection(number.length());
                            phoneInput.requestFocus();
                        }
                    } catch (Exception ex) {
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    break;
                case SELECT_FAV_CONTACT_REQUEST:
                    try {
                        Uri uri = data.getData();
                        cursor = context.getContentResolver().query(uri, null, null, null, null);
                        cursor.moveToFirst();
                        int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number = cursor.getString(numberIndex);
                        int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        String name = cursor.getString(nameIndex);
                        int photoIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
                        String imgUri = cursor.getString(photoIndex);
                        // The contact id is what isFavourite checks and TextBundle stores, so two
                        // numbers of one contact count as the same favourite.
                        int idIndex = cursor.getColumnIndex(ContactsContract.Contacts.Photo.CONTACT_ID);
                        String id = cursor.getString(idIndex);

                        if (database.isFavourite(0, id)) {
                            AppUtils.showToast(context, context.getResources().getString(R.string.text_fav_contact_exist));
                        } else {
                            // The number is stored as picked, with its formatting.
                            // TransferMoneyFavouriteItemClickListener strips it when it is used.
                            TextBundle contact = new TextBundle(id, number, name, imgUri);
                            // A return of -1 is treated as a failed insert: the list stays
                            // unchanged and an error toast is shown.
                            if (database.insertContact(0, contact) != -1) {
                                favourites.add(contact);
                                favouriteAdapter.notifyDataSetChanged();
                                // Shows the strip again when it was hidden, as happens after
                                // DeleteConfirmClickListener removes the last favourite.
                                if (favouriteContainer.getVisibility() == View.GONE)
                                    favouriteContainer.setVisibility(View.VISIBLE);
                            } else {
                                AppUtils.showToast(context, context.getResources().getString(R.string.error));
                            }
                        }
                    } catch (Exception ex) {
                        // Failures here are printed rather than silently dropped, but no toast is
                        // shown.
                        ex.printStackTrace();
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Stops the queue created in onCreateView and closes the database created in onViewCreated
        // before the view is released.
        requestQueue.stop();
        database.close();
        super.onDestroyView();
    }
}
