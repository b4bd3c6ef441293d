/*
 * A date dialog whose OK button reports the date itself. The base dialog is built with no
 * listener, and the inner DatePicker is fetched by reflection from the private mDatePicker field.
 * The OK button is then rebound to a DatePickerOkClickListener that calls callBack.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.lang.reflect.Field;

final class DatePickerDialogCompat extends DatePickerDialog
{
    public DatePickerDialogCompat(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth)
    {
        // With a null listener the base class has no callback to report to, so the date reaches
        // callBack only through the OK button set below. If the reflection throws, the catch
        // leaves the buttons as the base class made them.
        super(context, null, year, monthOfYear, dayOfMonth);

        try
        {
            Field mDatePickerField = DatePickerDialog.class.getDeclaredField("mDatePicker");
            mDatePickerField.setAccessible(true);
            final DatePicker picker = (DatePicker) mDatePickerField.get(this);

            setCancelable(true);
            setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
            setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), new DatePickerOkClickListener(this, picker, callBack));
        }
        catch(Exception ex)
        {

        }
    }
}
