/*
 * Runs a free-SMS screen. onCreateView binds the views and their listener objects. onViewCreated
 * then opens the favourites database, fills the favourite strip from it and, when the network is
 * up, posts the info request; handleSmsInfoResponse fills the note and the remaining count from
 * that request's reply. Sending hands phone and message to a SendMessageRequest on the same queue
 * behind a blocking progress dialog. Contacts come from the system picker after a READ_CONTACTS
 * check, and the request code decides whether a pick fills the phone field or adds a favourite.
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

/**
 * Sends free SMS and shows the note and remaining SMS count. It also keeps a strip of favourite
 * contacts stored through FavouriteDatabase, always under the same 4.
 */
public final class FreeSmsFragment extends Fragment
{
    /**
     * Set to the host activity in onCreateView; every later resource lookup, toast and dialog
     * reads it, so the methods below must not run before that.
     */
    Context context;

    ScrollView contentView;
    ProgressBar progressBar;
    TextView errorView;
    EditText phoneEdit;
    EditText msgEdit;
    TextView numberTypingView;
    TextView noteView;
    TextView restSmsView;
    FrameLayout favouriteContainer;
    FloatingActionButton addFavouriteButton;
    ContactAdapter favouriteAdapter;
    /**
     * Created in onViewCreated and closed in onDestroyView, so each view lifetime gets its own
     * helper.
     */
    FavouriteDatabase dbHelper;
    /**
     * Passed to favouriteAdapter in onViewCreated; each add or remove below is followed by
     * notifyDataSetChanged.
     */
    ArrayList<TextBundle> favourites;
    /**
     * One queue per view lifetime: it is created in onCreateView and stopped in onDestroyView, and
     * both the info request and the send request go through it.
     */
    RequestQueue requestQueue;
    private ImageButton contactPickerButton;
    private HorizontalListView favouriteList;
    private Button sendButton;
    /**
     * Created lazily by showProgress and reused on every later call.
     */
    private ProgressDialog progressDialog;

    /**
     * Queues the info request on the shared queue without changing any views; onViewCreated calls
     * it only after isNetworkAvailable returns true.
     */
    final void loadSmsInfo()
    {
        TokenStringRequest loadRequest = new TokenStringRequest(
                this,
                Request.Method.POST,
                ApiUrls.getSmsInfoUrl,
                new SmsInfoResponseListener(this),
                new ErrorRetryListener(this)
        );
        requestQueue.add(loadRequest);
    }

    /**
     * Asks before deleting: the position is handed to DialogItemClickListener together with the
     * dialog, and nothing is removed here.
     */
    final void confirmDeleteFavourite(int position)
    {
        ConfirmDialog confirmDialog = new ConfirmDialog(context,
                "",
                context.getResources().getString(R.string.text_del_fav_contact),
                false);
        confirmDialog.setListeners(new DialogItemClickListener(this, confirmDialog, position),
                new DismissDialogClickListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Parses a JSON body carrying errorCode, message and data. An empty body leaves the screen
     * unchanged. "000000" reveals the content and fills the note and remaining count from data.
     * "000006" shows message in a non-cancelable dialog, and any other code shows message in the
     * error view. A null body, malformed JSON or a missing key ends in the outer catch with the
     * retry text.
     */
    final void handleSmsInfoResponse(String response)
    {
        try
        {
            if(response.compareTo("") != 0)
            {
                JSONObject json = new JSONObject(response);
                String errorCode = json.getString("errorCode");

                if(errorCode.equals("000000"))
                {
                    JSONObject dataObject = json.getJSONObject("data");
                    // The content is revealed before description and rest_sms are read, so if
                    // either is missing the inner catch swaps back to the error view.
                    progressBar.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    addFavouriteButton.setVisibility(View.VISIBLE);

                    try
                    {
                        String note = dataObject.getString("description");
                        noteView.setText(note);
                        String rest = dataObject.getString("rest_sms");
                        restSmsView.setText(rest);
                    }
                    catch(Exception e)
                    {
                        showError(context.getResources().getString(R.string.error_retry));
                    }
                }
                else if(errorCode.equals("000006"))
                {
                    String serverMsg = json.getString("message");
                    AppUtils.showNonCancelableDialog(context, serverMsg);
                }
                else
                {
                    String message = json.getString("message");
                    showError(message);
                }
            }
        }
        catch(Exception e)
        {
            showError(context.getResources().getString(R.string.error_retry));
        }
    }

    /**
     * The non-cancelable progress dialog is shown before the request is queued, and this method
     * does not dismiss it.
     */
    final void sendSms(String phone, String msg)
    {
        showProgress(true, getResources().getString(R.string.please_wait));
        SendMessageRequest request =  new SendMessageRequest(this,
                Request.Method.POST,
                ApiUrls.wsSendSmsUrl,
                new ReplyResponseListener(this),
                new ErrorToastListener(this),
                phone,
                msg);
        requestQueue.add(request);
    }

    /**
     * Deletes from the database first and changes the in-memory list only when removeContact
     * reports success, so the strip stays matched to the table. Removing the last favourite hides
     * the whole strip. position must be a valid index into favourites.
     */
    final void removeFavourite(int position)
    {
        String contactId = favourites.get(position).getContactId();
        boolean removeResult = dbHelper.removeContact(4, contactId);

        if(removeResult)
        {
            favourites.remove(position);
            favouriteAdapter.notifyDataSetChanged();

            if(favourites.size() == 0)
            {
                favouriteContainer.setVisibility(View.GONE);
            }
        }
        else
        {
            AppUtils.showToast(context, context.getResources().getString(R.string.error));
        }
    }

    /**
     * Uses the same errorCode scheme as handleSmsInfoResponse but reports through toasts. On
     * "000000" the remaining count is refreshed from data.rest_sms when present, and the server
     * message is toasted either way. A null body or a parse failure gives the generic error toast.
     */
    final void handleSendResponse(String response)
    {
        try
        {
            if(response.compareTo("") != 0)
            {
                JSONObject mainObject = new JSONObject(response);
                // message is read before branching, so a reply without it ends in the catch even
                // when errorCode is "000000".
                String message = mainObject.getString("message");
                String errorCode = mainObject.getString("errorCode");

                if(errorCode.equals("000000"))
                {
                    try
                    {
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        String restSms = dataObject.getString("rest_sms");
                        restSmsView.setText(restSms);
                    }
                    catch(Exception e)
                    {

                    }

                    AppUtils.showToast(context, message);
                }
                else if(errorCode.equals("000006"))
                {
                    String serverMsg = mainObject.getString("message");
                    AppUtils.showNonCancelableDialog(context, serverMsg);
                }
                else
                {
                    AppUtils.showToast(context, message);
                }
            }
        }
        catch(Exception e)
        {
            AppUtils.showToast(context, context.getResources().getString(R.string.error));
        }
    }

    /**
     * Hides the content and the add-favourite button and shows the text in errorView, which
     * carries the ReloadClickListener set in onCreateView.
     */
    void showError(String errorMsg)
    {
        progressBar.setVisibility(View.GONE);
        errorView.setText(errorMsg);
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        addFavouriteButton.setVisibility(View.GONE);
    }

    /**
     * With isShow false the message is ignored and an existing dialog is dismissed. A null message
     * keeps whatever text the reused dialog showed last.
     */
    final void showProgress(boolean isShow, String message)
    {
        if(isShow)
        {
            if(progressDialog == null)
            {
                progressDialog = new ProgressDialog(context);
            }

            if(message != null)
            {
                progressDialog.setMessage(message);
            }

            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else
        {
            if(progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Opens the phone-number picker; callerCode comes back as requestCode in onActivityResult,
     * where 111 and 222 choose what to do with the pick.
     */
    private void pickContact(int callerCode)
    {
        Intent contactPickerIntent = new Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, callerCode);
    }

    /**
     * Before Build.VERSION_CODES.M the picker opens directly. From M on, READ_CONTACTS is checked:
     * when granted, the picker opens. When the system advises a rationale, an explanation dialog
     * is shown. Otherwise the permission is requested with callerCode as the request code, so
     * onRequestPermissionsResult can reopen the same picker.
     */
    @SuppressLint("NewApi")
    public final void requestContactPermission(final int callerCode)
    {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            //check permission
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS);

            if(permissionCheck != PackageManager.PERMISSION_GRANTED)
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS))
                {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setTitle("Contacts access needed");
                    alertBuilder.setPositiveButton(android.R.string.yes, null);
                    alertBuilder.setMessage("please confirm Contacts access");
                    // The OK button has no listener of its own; dismissing the dialog hands
                    // callerCode to ContactsPermissionDismissListener.
                    alertBuilder.setOnDismissListener(new ContactsPermissionDismissListener(this, callerCode));
                    alertBuilder.show();
                }
                else
                {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CONTACTS}, callerCode);
                }
            }
            else
            {
                pickContact(callerCode);
            }
        }
        else
        {
            //just pick contact
            pickContact(callerCode);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed pick returns here without touching the phone field or the
        // favourites.
        if(resultCode != Activity.RESULT_OK)
        {
            return;
        }

        Cursor cursor = null;
        switch(requestCode)
        {
            // Fills the phone field with the picked number stripped to digits and places the
            // cursor at the end; for example "+1 (555) 010-2" becomes "15550102".
            case 111:
                try
                {
                    Uri result = data.getData();

                    // Any failure from the query onward, including an empty cursor, is dropped by
                    // the empty catch and leaves the field unchanged.
                    cursor = context.getContentResolver().query(result, null, null, null, null);
                    cursor.moveToFirst();

                    String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    if(phoneNo != null)
                    {
                        phoneNo = phoneNo.replaceAll("[^0-9]", "");
                        phoneEdit.setText(phoneNo);
                        phoneEdit.setSelection(phoneNo.length());
                        phoneEdit.requestFocus();
                    }
                }
                catch(Exception e)
                {
                }
                finally
                {
                    // The finally closes the cursor on every path, including when reading it
                    // throws.
                    if(cursor != null)
                    {
                        cursor.close();
                    }
                }
                break;

            // Adds the picked contact as a favourite unless isFavourite already finds its contact
            // id. The list and strip change only after insertContact returns something other than
            // -1, which keeps them in step with the table.
            case 222:
                try
                {
                    Uri contactUri = data.getData();

                    cursor = context.getContentResolver().query(contactUri, null, null, null, null);
                    cursor.moveToFirst();
                    String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                    boolean isFav = dbHelper.isFavourite(4, contactId);

                    if(!isFav)
                    {
                        TextBundle favourite = new TextBundle(contactId, phoneNo, name, photoUri);
                        long result = dbHelper.insertContact(4, favourite);

                        if(result != -1)
                        {
                            favourites.add(favourite);
                            favouriteAdapter.notifyDataSetChanged();
                            // The first favourite added makes the strip appear.
                            if(favouriteContainer.getVisibility() == View.GONE)
                            {
                                favouriteContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            AppUtils.showToast(context, context.getResources()
                                    .getString(R.string.error));
                        }
                    }
                    else
                    {
                        AppUtils.showToast(context, context.getResources()
                                .getString(R.string.text_fav_contact_exist));
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if(cursor != null)
                    {
                        cursor.close();
                    }
                }
                break;
        }
    }

    /**
     * context is assigned here and every later method reads it. The queue and all click,
     * long-click and text listeners are wired before onViewCreated loads favourites and data.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_free_sms, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));
        context = getActivity();

        requestQueue = Volley.newRequestQueue(context);
        contentView = (ScrollView) rootView.findViewById(R.id.layout_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorView = (TextView) rootView.findViewById(R.id.txt_error);
        numberTypingView = (TextView) rootView.findViewById(R.id.txt_number_typing);
        phoneEdit = (EditText) rootView.findViewById(R.id.edt_phone);
        msgEdit = (EditText) rootView.findViewById(R.id.edt_msg);
        noteView = (TextView) rootView.findViewById(R.id.txt_note);
        restSmsView = (TextView) rootView.findViewById(R.id.txt_rest_sms);

        favouriteContainer = (FrameLayout) rootView.findViewById(R.id.container_favourite);
        favouriteList = (HorizontalListView) rootView.findViewById(R.id.layout_favourite);
        contactPickerButton = (ImageButton) rootView.findViewById(R.id.btn_contact_picker);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        addFavouriteButton = (FloatingActionButton) rootView.findViewById(R.id.fab_add_favourite);

        errorView.setOnClickListener(new ReloadClickListener(this));
        contactPickerButton.setOnClickListener(new FreeSmsContactPickerClickListener(this));
        addFavouriteButton.setOnClickListener(new FreeSmsAddFavouriteClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        favouriteList.setOnItemClickListener(new ContactItemClickListener(this));
        favouriteList.setOnItemLongClickListener(new ItemLongClickListener(this));
        msgEdit.addTextChangedListener(new CharCountWatcher(this));

        return rootView;
    }

    /**
     * Stops the queue and closes the database opened in onViewCreated, pairing with the setup done
     * there and in onCreateView.
     */
    @Override
    public final void onDestroyView()
    {
        requestQueue.stop();
        dbHelper.close();
        super.onDestroyView();
    }

    /**
     * Both request codes reopen the picker with the same code, but only when the first grant
     * result is PERMISSION_GRANTED. A denial, or an empty result array from an interrupted
     * request, does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch(requestCode)
        {
            case 111:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    pickContact(requestCode);
                }
            }
            break;

            case 222:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    pickContact(requestCode);
                }
            }
            break;
        }
    }

    /**
     * Opens the database before reading the favourites and shows the strip only when at least one
     * is stored. It then loads the SMS info or shows the offline message; the favourites are
     * filled either way.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        dbHelper = new FavouriteDatabase(context);
        dbHelper.getWritableDatabase();

        favourites = new ArrayList<>();
        favourites.addAll(dbHelper.getContacts(4));
        favouriteAdapter = new ContactAdapter(context, favourites);
        favouriteList.attachAdapter(favouriteAdapter);

        if(favourites.size() > 0)
        {
            favouriteContainer.setVisibility(View.VISIBLE);
        }

        if(AppUtils.isNetworkAvailable(context))
        {
            loadSmsInfo();
        }
        else
        {
            showError(context.getResources().getString(R.string.no_connection_retry));
        }
    }
}
