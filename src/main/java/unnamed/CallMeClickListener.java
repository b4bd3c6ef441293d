/*
 * Click handler for the call-me button: it sends a type 1 request with the trimmed phone input, or
 * asks for a number when the field is blank.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class CallMeClickListener implements View.OnClickListener {
	
	final CallMeFragment owner;
	
	CallMeClickListener(CallMeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		// Whitespace-only input counts as empty, e.g. "  " trims to length 0 and only shows the
		// toast.
		if (owner.phoneInput.getText() == null || owner.phoneInput.getText().toString().trim().length() == 0) {
			
			AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.text_not_enter_phone_number));
			owner.phoneInput.requestFocus();
		}
		else owner.sendCallIShareMeRequest(1, owner.phoneInput.getText().toString().trim());
	}
}
