/*
 * Each preset amount button gets its own listener holding that amount. A tap writes the amount
 * into the amount field, puts the cursor at its end and focuses the field.
 */
package unnamed;

import android.view.View;

final class TransferMoneyQuickNumberClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;
    private final String quickNumber;

    TransferMoneyQuickNumberClickListener(TransferMoneyFragment fragment, String quickNumber) {
        this.fragment = fragment;
        this.quickNumber = quickNumber;
    }

    @Override
    public final void onClick(View v) {
        fragment.amountInput.setText(quickNumber);
        fragment.amountInput.setSelection(quickNumber.length());
        fragment.amountInput.requestFocus();
    }
}
