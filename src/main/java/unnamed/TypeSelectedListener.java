/*
 * Maps the spinner selection to fragment.selectedType: the first entry becomes null, meaning
 * search the server, and any other position becomes that entry's name for local filtering; losing
 * the selection keeps the previous value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final BillingFragment fragment;

    TypeSelectedListener(final BillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (0 == position) {
            fragment.selectedType = null;
        } else {
            fragment.selectedType = (String) fragment.typeList.get(position);
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
