/*
 * Submit handler that reads the selected type code and amount by spinner position and sends them
 * through sendCreditSubmit.
 */
package unnamed;

import android.view.View;

final class CreditSubmitClickListener implements View.OnClickListener {
	
	final CreditMeFragment owner;
	
	CreditSubmitClickListener(CreditMeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		String type = owner.types.get(owner.typeSpinner.getSelectedItemPosition());
		// The "HTG" text is removed and spaces trimmed, e.g. "500 HTG" becomes "500".
		String amount = owner.amounts.get(owner.amountSpinner.getSelectedItemPosition()).replace("HTG", "").trim();
		
		owner.sendCreditSubmit(type, amount);
	}
}
