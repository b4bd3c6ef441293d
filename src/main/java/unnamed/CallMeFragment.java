/*
 * Fragment screen where the user enters or picks a phone number, sends it with a type 1 or type 2
 * request, and keeps a horizontal list of favourite contacts. onCreateView inflates the views,
 * creates the Volley queue and wires separate listener classes that call back into the
 * package-visible members here. onViewCreated then opens the database and loads favourites, so it
 * depends on onCreateView having set context. Contact picking goes through
 * pickContactWithPermission and ends in onActivityResult, where request code 111 fills the phone
 * field and 222 stores a favourite.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
 * Sends type 1 or type 2 requests for the number in phoneInput. Favourite contacts are kept in
 * FavouriteDatabase, using key 1 in every database call.
 */
public final class CallMeFragment extends Fragment {
	
	/**
	 * Set to the host activity in onCreateView; the listener classes use it for resources, toasts
	 * and preferences.
	 */
	Context context;
	RequestQueue requestQueue;

	private ProgressBar loadingBar;
	private TextView errorText;
	private ScrollView contentLayout;
	EditText phoneInput;
	private ImageButton contactPickerButton;
	private HorizontalListView favouriteList;
	FrameLayout favouriteContainer;
	private FloatingActionButton addFavouriteButton;
	private Button callMeButton;
	private Button iShareMeButton;
	
	/**
	 * Raw list of TextBundle items shared with favouriteAdapter; each change here is followed by
	 * notifyDataSetChanged so the list view stays in step.
	 */
	ArrayList favourites;
	ContactAdapter favouriteAdapter;
	
	FavouriteDatabase database;
	/**
	 * Created on the first show and reused for later requests.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Called on a favourite long click; the position is held by DeleteConfirmListener and used
	 * only if the user confirms, while cancel just dismisses.
	 */
	void confirmDeleteFavourite(int position) {
		
		ConfirmDialog dialog = new ConfirmDialog(context, "", context.getResources().getString(R.string.text_del_fav_contact), false);
		dialog.setListeners(new DeleteConfirmListener(this, dialog, position), new DeleteCancelListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Shows a non-cancelable progress dialog, then queues the POST; CallIShareMeResponseListener
	 * or CallIShareMeErrorListener dismiss it when the request ends.
	 */
	void sendCallIShareMeRequest(int type, String phone) {
		
		showProgress(true, getResources().getString(R.string.please_wait));
		
		CallIShareMeRequest request = new CallIShareMeRequest(this, Request.Method.POST, ApiUrls.callAndIshareMeUrl,
				new CallIShareMeResponseListener(this), new CallIShareMeErrorListener(this), type, phone);
		
		requestQueue.add(request);
	}
	
	/**
	 * An empty response is ignored silently, leaving no feedback. A JSON failure, such as a
	 * missing "message" or "errorCode" key, ends in the generic error toast.
	 */
	void handleCallIShareMeResponse(String response) {
		
		try {
			
			if (response.compareTo("") != 0) {
				
				JSONObject json = new JSONObject(response);
				String message = json.getString("message");
				
				// Only errorCode "000006" gets a non-cancelable dialog; every other code shows the
				// server message as a toast.
				if (json.getString("errorCode").equals("000006")) {
					
					AppUtils.showNonCancelableDialog(context, json.getString("message"));
				}
				else AppUtils.showToast(context, message);
			}
		}
		catch (Exception e) {
			
			AppUtils.showToast(context, context.getResources().getString(R.string.error));
		}
	}
	
	/**
	 * A null message keeps the previous dialog text; hiding before any dialog was created does
	 * nothing.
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
	 * Opens the system picker limited to phone entries, so the returned URI points at one phone
	 * row with NUMBER, DISPLAY_NAME, PHOTO_URI and CONTACT_ID columns.
	 */
	private void startContactPicker(int requestCode) {
		
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		
	    startActivityForResult(intent, requestCode);
	}
	
	/**
	 * The database row is deleted first, keyed by contact ID; the in-memory list changes only when
	 * that succeeds, so list and database stay matched. The container hides once the last
	 * favourite is gone.
	 */
	void removeFavourite(int index) {
		
		String contactId = ((TextBundle)favourites.get(index)).getContactId();
		
		if (database.removeContact(1, contactId)) {
			
			favourites.remove(index);
			favouriteAdapter.notifyDataSetChanged();
			
			if (favourites.size() == 0) favouriteContainer.setVisibility(View.GONE);
		}
		else AppUtils.showToast(context, context.getResources().getString(R.string.error));
	}
	
	/**
	 * On API 23 and above READ_CONTACTS is checked first; without it, either a rationale dialog is
	 * shown whose dismissal requests the permission, or the permission is requested straight away.
	 * Either way the same request code returns in onRequestPermissionsResult, which then opens the
	 * picker. Older APIs open the picker at once.
	 */
	@SuppressLint("NewApi")
	public final void pickContactWithPermission(int requestCode) {
		
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        
	    	if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
	            
	    		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
	                
	    			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
	                
	    			alertBuilder.setTitle("Contacts access needed");
	    			alertBuilder.setPositiveButton(android.R.string.yes, null);
	    			alertBuilder.setMessage("please confirm Contacts access");
	    			alertBuilder.setOnDismissListener(new PermissionRationaleDismissListener(this, requestCode));
	    			alertBuilder.show();
	            }
	            else requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, requestCode);
	        }
	        else startContactPicker(requestCode);
	    }
	    else startContactPicker(requestCode);
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Cancelled picks, with any result other than RESULT_OK, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			
			Cursor cursor = null;
			switch(requestCode) {
			
				// Code 111, from ContactPickerClickListener: fill the phone field with the picked
				// number.
				case 111:
					
					try {
						
						Uri uri = data.getData();
						cursor = context.getContentResolver().query(uri, null, null, null, null);
	
						cursor.moveToFirst();
						int phoneIndex = cursor.getColumnIndex(Phone.NUMBER);
						String phone = cursor.getString(phoneIndex);
	
						if (phone != null) {
	
							// Keeps digits only, e.g. "+1 (555) 010-0199" becomes "15550100199";
							// the cursor is then placed after the last digit.
							phone = phone.replaceAll("[^0-9]", "");
							phoneInput.setText(phone);
							phoneInput.setSelection(phone.length());
							phoneInput.requestFocus();
						}
					}
					catch (Exception e) {}
					finally { if (cursor != null) cursor.close(); }
					
					break;
					
				// Code 222, from AddFavouriteClickListener: store the picked contact as a
				// favourite unless its contact ID is already saved under key 1.
				case 222:
					
					try {
						
						Uri uri = data.getData();
						cursor = context.getContentResolver().query(uri, null, null, null, null);
	
						cursor.moveToFirst();
						int phoneIndex = cursor.getColumnIndex(Phone.NUMBER);
						String phone = cursor.getString(phoneIndex);
						
						int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
						String name = cursor.getString(nameIndex);
						
						int photoIndex = cursor.getColumnIndex(Phone.PHOTO_URI);
						String photo = cursor.getString(photoIndex);
						
						int idIndex = cursor.getColumnIndex(Phone.CONTACT_ID);
						String id = cursor.getString(idIndex);
						
						if (!database.isFavourite(1, id)) {
							
							TextBundle favourite = new TextBundle(id, phone, name, photo);
							
							// A return of -1 counts as failure and leaves the list unchanged; on
							// success the container is shown in case this is the first favourite.
							if (database.insertContact(1, favourite) != -1) {
								
								favourites.add(favourite);
								favouriteAdapter.notifyDataSetChanged();
								
								if (favouriteContainer.getVisibility() == View.GONE) favouriteContainer.setVisibility(View.VISIBLE);
							}
							else AppUtils.showToast(context, context.getResources().getString(R.string.error));
						}
						else AppUtils.showToast(context, context.getResources().getString(R.string.text_fav_contact_exist));
					}
					catch (Exception e) {
						
						e.printStackTrace();
					}
					finally { if (cursor != null) cursor.close(); }
					
					break;
			}
		}
	}
	
	/**
	 * Only views and listeners are set up here; the database and favourite list wait for
	 * onViewCreated.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View rootView = inflater.inflate(R.layout.fragment_call_ishare_me, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));
        
        context = getActivity();
        // A new queue is made on each view creation and used by sendCallIShareMeRequest.
        requestQueue = Volley.newRequestQueue(context);
        
        contentLayout = (ScrollView) rootView.findViewById(R.id.layout_content);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pg_loading);
        errorText = (TextView) rootView.findViewById(R.id.txt_error);
        
        phoneInput = (EditText) rootView.findViewById(R.id.edt_phone);
        favouriteContainer = (FrameLayout) rootView.findViewById(R.id.container_favourite);
        favouriteList = (HorizontalListView) rootView.findViewById(R.id.layout_favourite);
        contactPickerButton = (ImageButton) rootView.findViewById(R.id.btn_contact_picker);
        callMeButton = (Button) rootView.findViewById(R.id.btn_call_me);
        iShareMeButton = (Button) rootView.findViewById(R.id.btn_ishare_me);
        addFavouriteButton = (FloatingActionButton) rootView.findViewById(R.id.fab_add_favourite);
        
        contactPickerButton.setOnClickListener(new ContactPickerClickListener(this));
        addFavouriteButton.setOnClickListener(new AddFavouriteClickListener(this));
        callMeButton.setOnClickListener(new CallMeClickListener(this));
        iShareMeButton.setOnClickListener(new IShareMeClickListener(this));
        
        favouriteList.setOnItemClickListener(new FavouriteItemClickListener(this));
        favouriteList.setOnItemLongClickListener(new FavouriteItemLongClickListener(this));
        
        return rootView;
    }
	
	/**
	 * Stops this view's queue and closes the database opened in onViewCreated; both are created
	 * again with the next view.
	 */
	@Override
	public final void onDestroyView() {
		
		requestQueue.stop();
		database.close();
		super.onDestroyView();
	}
	
	/**
	 * Both codes reopen the picker with the same code, so the result reaches the matching
	 * onActivityResult branch; a denial or an empty result array does nothing.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		
        switch (requestCode) {
        
            case 111:
                
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startContactPicker(requestCode);
                break;
                
            case 222:
                
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startContactPicker(requestCode);
                break;
        }
    }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		// Needs context from onCreateView, so this must run after it.
		database = new FavouriteDatabase(context);
		database.getWritableDatabase();
		
		favourites = new ArrayList();
		// Favourites under key 1 are loaded into a fresh list each time the view is built; the
		// container is shown only when at least one exists.
		favourites.addAll(database.getContacts(1));
		
		favouriteAdapter = new ContactAdapter(context, favourites);
		favouriteList.attachAdapter(favouriteAdapter);
		
		if (favourites.size() > 0) favouriteContainer.setVisibility(View.VISIBLE);
		
		// The loading bar and error text are hidden and the content shown at once, since this
		// screen fetches nothing on start.
		loadingBar.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		addFavouriteButton.setVisibility(View.VISIBLE);
	}
}
