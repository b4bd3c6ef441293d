/*
 * Tap handler on the BillingFragment error text, which serves as a retry button: it reloads
 * billing data when a network is available.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class BillingInfoRetryClickListener implements View.OnClickListener {
	
	final BillingFragment owner;
	
	BillingInfoRetryClickListener(BillingFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		// When the error text equals the no_data string, the tap does nothing.
		if (!owner.errorText.getText().toString().equals(owner.context.getResources().getString(R.string.no_data))) {
			
			if (AppUtils.isNetworkAvailable(owner.context)) {
			
				owner.errorText.setVisibility(View.GONE);
				owner.loadingBar.setVisibility(View.VISIBLE);
				
				owner.loadBillingData();
			}
			else if (!owner.errorText.getText().toString().equals(owner.context.getResources().getString(R.string.no_connection))) {
				
				AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.no_connection));
			}
		}
	}
}
