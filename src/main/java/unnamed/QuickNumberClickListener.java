/*
 * Copies a quick-amount button's text into the amount field and puts the cursor after it; e.g.
 * "100" leaves the cursor at position 3.
 */
package unnamed;

import android.view.View;

final class QuickNumberClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    private final String text;

    QuickNumberClickListener(IShareFragment owner, String text)
    {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View v)
    {
        owner.amountInput.setText(text);
        owner.amountInput.setSelection(text.length());
        owner.amountInput.requestFocus();
    }
}
