/*
 * Shows a DatePickerDialogCompat seeded with the year, month and day from the arguments bundle and
 * wired to the listener given through setDateSetListener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class DatePickerFragment extends DialogFragment
{
    private int year, month, day;
    DatePickerDialog.OnDateSetListener dateSetListener;

    public final void setDateSetListener(DatePickerDialog.OnDateSetListener listener)
    {
        dateSetListener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new DatePickerDialogCompat(getActivity(), dateSetListener, year, month, day);
    }

    @Override
    public final void setArguments(Bundle args)
    {
        // The values are copied when the arguments are set, so both this and setDateSetListener
        // must run before onCreateDialog. A missing key reads as 0.
        super.setArguments(args);
        this.year   = args.getInt("year");
        this.month  = args.getInt("month");
        this.day    = args.getInt("day");
    }
}
