/*
 * Runs the pay-for-me screen: the user types or picks a phone number, and the pay button hands it
 * to the dialler. A horizontal strip of favourite contacts, kept in a local database, supplies
 * numbers on tap. The button and list listeners call back into this fragment and read its
 * package-private fields, so onCreateView and onViewCreated must set those fields before any
 * click. Picking a contact goes through requestContactPermission, then the permission result or
 * the rationale dismissal, then startContactPicker and onActivityResult. Request code 111 fills
 * the phone field and 222 saves a favourite.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.AppUtils;
import com.albevex.mynatcom.utils.HorizontalListView;

import java.util.ArrayList;

public final class PayForMeFragment extends Fragment {
    EditText phoneInput;
    Context context;
    /**
     * Raw list whose items the listeners cast to TextBundle; after each add or remove the code
     * calls notifyDataSetChanged on favouriteAdapter.
     */
    ArrayList favourites;
    ContactAdapter favouriteAdapter;
    /**
     * Opened in onViewCreated and closed in onDestroyView, so it can only be used while the view
     * exists.
     */
    FavouriteDatabase database;
    /**
     * Made visible when favourites are loaded or added, and set to gone when the last favourite is
     * deleted.
     */
    FrameLayout favouriteContainer;

    private ProgressBar progressBar;
    private TextView errorText;
    private ImageButton contactPickerButton;
    private ScrollView contentScroll;
    private HorizontalListView favouriteList;
    private FloatingActionButton addFavouriteButton;
    private Button payButton;

    /**
     * Opens the contact picker for requestCode, first asking for READ_CONTACTS on API 23+ if it is
     * not granted yet. When a rationale is due, the request is made only after the dialog is
     * dismissed, by PayForMePermissionRationaleDismissListener.
     */
    @SuppressLint({ "NewApi" })
    public final void requestContactPermission(int requestCode) {
        // Below API 23, READ_CONTACTS is granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), android.Manifest.permission.READ_CONTACTS))// display ui and wait for the user input
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
                    alertDialogBuilder.setTitle("Contacts access needed");
                    // The positive button has no listener and just closes the dialog, which fires
                    // the dismiss listener and with it the permission request.
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, null);
                    alertDialogBuilder.setMessage("please confirm Contacts access");
                    alertDialogBuilder.setOnDismissListener(new PayForMePermissionRationaleDismissListener(this, requestCode));
                    alertDialogBuilder.show();
                } else {
                    // The same request code comes back in onRequestPermissionsResult, which then
                    // opens the matching picker.
                    requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, requestCode);
                }
            } else {
                startContactPicker(requestCode);
            }
        } else {
            startContactPicker(requestCode);
        }
    }

    /**
     * Picks from phone-number rows rather than whole contacts, so the returned URI points at one
     * number row carrying NUMBER, DISPLAY_NAME, PHOTO_URI and CONTACT_ID.
     */
    private void startContactPicker(int requestCode) {
        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactIntent, requestCode);
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Cancelled picks do nothing, and request codes other than 111 and 222 fall through the
        // switch untouched.
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            switch (reqCode) {
                case 111:
                    try {
                        Uri result = data.getData();
                        cursor = context.getContentResolver().query(result, null, null, null, null);
                        // With no row, moveToFirst returns false and the getString that follows
                        // throws; the empty catch swallows this and the field stays unchanged.
                        cursor.moveToFirst();
                        String phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (phoneNum != null) {
                            // Only digits are kept, so a picked "+234 (801) 555" becomes
                            // "234801555" before it fills the field and the cursor moves to the
                            // end.
                            phoneNum = phoneNum.replaceAll("[^0-9]", "");
                            phoneInput.setText(phoneNum);
                            phoneInput.setSelection(phoneNum.length());
                            phoneInput.requestFocus();
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // The cursor is closed on every path, including after a swallowed
                        // exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
                case 222:
                    try {
                        Uri result = data.getData();
                        cursor = context.getContentResolver().query(result, null, null, null, null);
                        cursor.moveToFirst();
                        String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String image = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                        // CONTACT_ID is the key used for the duplicate check and, as
                        // getContactId, for later deletes.
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                        // Check if contact already exist.
                        boolean contactExist = database.isFavourite(3, id);

                        // A contact already stored under this CONTACT_ID is not added again; the
                        // user gets a toast instead.
                        if (contactExist) {
                            AppUtils.showToast(context, context.getResources().getString(R.string.text_fav_contact_exist));
                        } else {
                            // Save contact
                            TextBundle newContact = new TextBundle(id, num, name, image);

                            // A result of -1 is treated as failure; any other value means the row
                            // was stored.
                            boolean inserted = database.insertContact(3, newContact) != -1;

                            // Check if insert was successfully
                            if (inserted) {
                                // The in-memory list changes only after a successful insert, which
                                // keeps it in step with the database.
                                favourites.add(newContact);
                                favouriteAdapter.notifyDataSetChanged();

                                // Check if favourite list disabled
                                if (favouriteContainer.getVisibility() == View.GONE) {
                                    favouriteContainer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                AppUtils.showToast(context, context.getResources().getString(R.string.error));
                            }
                        }
                    } catch (Exception e) {
                        // Failures here, such as a pick with no row, are only logged: nothing is
                        // saved and no toast is shown.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }


                    break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_for_me, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));

        // The listeners and onViewCreated read context, and onViewCreated runs after this method,
        // so context is set before the database is opened.
        context = getActivity();

        contentScroll = (ScrollView) view.findViewById(R.id.layout_content);
        progressBar = (ProgressBar) view.findViewById(R.id.pg_loading);
        errorText = (TextView) view.findViewById(R.id.txt_error);
        phoneInput = (EditText) view.findViewById(R.id.edt_phone);
        favouriteContainer = (FrameLayout) view.findViewById(R.id.container_favourite);
        favouriteList = (HorizontalListView) view.findViewById(R.id.layout_favourite);
        contactPickerButton = (ImageButton) view.findViewById(R.id.btn_contact_picker);
        payButton = (Button) view.findViewById(R.id.btn_pay_for_me);
        addFavouriteButton = (FloatingActionButton) view.findViewById(R.id.fab_add_favourite);

        // Choose contact
        contactPickerButton.setOnClickListener(new PayForMeContactPickerClickListener(this));

        // Add favourite
        addFavouriteButton.setOnClickListener(new PayForMeAddFavouriteClickListener(this));

        // Pay for me
        payButton.setOnClickListener(new PayClickListener(this));

        // Select favourite
        favouriteList.setOnItemClickListener(new PayForMeFavouriteItemClickListener(this));

        // Do action on favourite
        favouriteList.setOnItemLongClickListener(new PayForMeFavouriteItemLongClickListener(this));

        return view;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only 111 and 222 are handled; a denial, or the empty result Android gives for an
        // interrupted request, does nothing and no picker opens.
        switch (requestCode) {
            case 111: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startContactPicker(requestCode);
                }
                break;
            }
            case 222: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startContactPicker(requestCode);
                }
                break;
            }
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Open database
        database = new FavouriteDatabase(context);
        database.getWritableDatabase();

        // Get favourite contacts
        favourites = new ArrayList();
        // Favourites are reread from the database each time the view is created, so a recreated
        // view starts from stored data.
        favourites.addAll(database.getContacts(3));

        // Create favourite adapter
        favouriteAdapter = new ContactAdapter(context, favourites);

        // Add favourite adapter
        favouriteList.attachAdapter(favouriteAdapter);

        // Check if favourite is not empty
        if (favourites.size() > 0) {
            // Show layout
            favouriteContainer.setVisibility(View.VISIBLE);
        }

        // Stop loading
        progressBar.setVisibility(View.GONE);

        // Hide error
        errorText.setVisibility(View.GONE);

        // Show content and action
        contentScroll.setVisibility(View.VISIBLE);
        // The add-favourite button appears only once the database and the list exist, because its
        // result path writes to both.
        addFavouriteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the open in onViewCreated; a later view creates a fresh FavouriteDatabase.
        database.close();
        super.onDestroyView();
    }
}
