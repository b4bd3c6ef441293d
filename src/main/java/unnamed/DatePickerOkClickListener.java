/*
 * OK-button handler for DatePickerDialogCompat. It reads the date straight from the held
 * DatePicker and forwards year, month and day to the stored OnDateSetListener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

final class DatePickerOkClickListener implements DialogInterface.OnClickListener
{
    final DatePickerDialogCompat dialog;
    private final DatePicker picker;
    private final DatePickerDialog.OnDateSetListener listener;

    DatePickerOkClickListener(DatePickerDialogCompat dialog, DatePicker picker, DatePickerDialog.OnDateSetListener listener)
    {
        this.dialog   = dialog;
        this.picker   = picker;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Clearing focus first lets a field that is still being edited commit its value before the
        // date getters are read.
        picker.clearFocus();
        // getMonth is zero-based, as DatePicker reports it, so January arrives as 0.
        listener.onDateSet(picker, picker.getYear(),
                picker.getMonth(), picker.getDayOfMonth());
    }
}
