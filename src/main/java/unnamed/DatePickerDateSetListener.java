/*
 * Receives the date chosen in a date picker dialog and writes it into one text field of the
 * transfer history screen, using the pattern given at construction. If formatting fails, the field
 * is left unchanged and a toast shows the generic error string.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final String dateFormat;
    private final EditText dateInput;
    private final TransferHistoryFragment fragment;

    DatePickerDateSetListener(TransferHistoryFragment fragment, String dateFormat, EditText dateInput) {

        this.fragment=fragment;
        this.dateFormat=dateFormat;
        this.dateInput=dateInput;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Starts from the current time, so only day, month and year are replaced. The month
        // arrives zero-based from the picker: March is 2, which Calendar.MONTH also expects.
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        //Format the picked date and show it in the input field
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

            String date=sdf.format(calendar.getTime());
            dateInput.setText(date);
        }catch (Exception ex)
        {
            AppUtils.showToast(fragment.context, fragment.getResources().getString(R.string.error));
        }
    }
}
