/*
 * Opens a date picker preset to the end date field's current value and writes the chosen date back
 * into that field through DateSetListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class EndDateClickListener implements View.OnClickListener {

    final BillingFragment fragment;

    EndDateClickListener(final BillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Returns the spinner to its first entry, the no-filter choice, so the next search with
        // the new range goes to the server rather than filtering old results.
        fragment.typeSpinner.setSelection(0);
        final Calendar calendar = Calendar.getInstance();
        final Bundle bundleYMD = new Bundle();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

        try {
            calendar.setTime(dateFormat.parse(fragment.endDateField.getText().toString()));
        } catch (Exception ignored) {}

        // MONTH is zero-based.
        bundleYMD.putInt("year", calendar.get(Calendar.YEAR));
        bundleYMD.putInt("month", calendar.get(Calendar.MONTH));
        bundleYMD.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        final DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundleYMD);
        datePickerFragment.setDateSetListener(new DateSetListener(fragment, "MM/dd/yyyy", fragment.endDateField));
        datePickerFragment.show(fragment.getFragmentManager(), "date picker");
    }
}
