/*
 * Writes the date chosen in a picker dialog back into one EditText, formatted with the given
 * pattern; the Calendar starts at now, so only its day, month and year change.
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

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final String pattern;
    private final EditText dateField;

    final BillingFragment fragment;
    DateSetListener(final BillingFragment fragment, final String pattern, final EditText dateField) {
        this.fragment = fragment;
        this.pattern = pattern;
        this.dateField = dateField;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        final Calendar pickedDate = Calendar.getInstance();
        pickedDate.set(Calendar.DAY_OF_MONTH, day);
        pickedDate.set(Calendar.MONTH, month);
        pickedDate.set(Calendar.YEAR, year);
        try {
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            final String formattedDate = format.format(pickedDate.getTime());
            dateField.setText(formattedDate);
        } catch (final Exception e) {
            // A pattern SimpleDateFormat rejects leads here and leaves the field's text unchanged.
            AppUtils.showToast(fragment.context, fragment.getResources().getString(R.string.error));
        }
    }
}
