/*
 * Maps the spinner position to the fragment's transferType: 0 gives null (no filter, and the
 * parameter is left out), 1 gives "1", and any other position gives "2". The value is only read
 * when the next request builds its parameters; a selection alone does not reload the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class TransferTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    private final TransferHistoryFragment fragment;

    TransferTypeSelectedListener(TransferHistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

        if(position==0)
        {
            fragment.transferType=null;
        }

        else if (position==1)
        {
            fragment.transferType="1";
        }

        else {
            fragment.transferType="2";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
