/*
 * Refills the amount spinner when a credit type is picked. The amounts for that type are copied
 * from loansByType into the shared amounts list, and the adapter is told of the change. The first
 * amount is then selected and its fee is shown as the charge.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.PaymentSummary;

import java.util.ArrayList;

final class AirtimeOptionSelectedListener implements AdapterView.OnItemSelectedListener
{
    final CreditMeFragment owner;

    AirtimeOptionSelectedListener(CreditMeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        owner.amounts.clear();
        String key = owner.types.get(position);
        ArrayList<PaymentSummary> loans = owner.loansByType.get(key);

        for(int i = 0; i < loans.size(); ++i)
        {
            owner.amounts.add(loans.get(i).getAmount());
        }

        owner.amountAdapter.notifyDataSetChanged();
        owner.amountSpinner.setSelection(0);
        // Index 0 is read directly, so each type in loansByType needs at least one entry; an empty
        // list throws here.
        String totalFee = loans.get(0).getTotalFee();
        owner.chargeText.setText(owner.context.getResources().getString(R.string.text_airtime_charge, totalFee));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
