/*
 * Updates the charge line on a CreditMeFragment when the user picks an amount. It looks up the
 * loan list for the currently selected type and shows that entry's total fee through the
 * R.string.text_airtime_charge format.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.PaymentSummary;

import java.util.ArrayList;

final class AirtimeAmountSelectedListener implements AdapterView.OnItemSelectedListener
{
    final CreditMeFragment owner;

    AirtimeAmountSelectedListener(CreditMeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The type is read from the other spinner, because this callback only reports the amount
        // position.
        String key = owner.types.get(owner.typeSpinner.getSelectedItemPosition());
        ArrayList<PaymentSummary> list = owner.loansByType.get(key);
        // position indexes the same list the amount spinner was filled from, so the fee belongs to
        // the amount on screen.
        String feeText = list.get(position).getTotalFee();
        owner.chargeText.setText(owner.context.getResources()
                .getString(R.string.text_airtime_charge, feeText));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {

    }
}
