/*
 * Opens a date picker preset to the date in the start date field, and writes the picked date back
 * into that field as MM/dd/yyyy.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class TransferHistoryStartDateClickListener implements View.OnClickListener{

    private final TransferHistoryFragment fragment;

    TransferHistoryStartDateClickListener(TransferHistoryFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        DatePickerFragment datePicker = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();

        Bundle arguments = new Bundle();
        SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        // Text that does not parse leaves calendar at the current time, so the picker then opens
        // on today.
        try {
            Date date=format.parse(fragment.startDateInput.getText().toString());
            calendar.setTime(date);
        }catch (Exception ex) {
            //To ignore
        }

        // The bundle carries year, zero-based month and day of month, e.g. text beginning 12/01
        // yields month 11 and day 1.
        arguments.putInt("year", calendar.get(Calendar.YEAR));
        arguments.putInt("month", calendar.get(Calendar.MONTH));
        arguments.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setArguments(arguments);
        datePicker.setDateSetListener(new DatePickerDateSetListener(fragment, "MM/dd/yyyy", fragment.startDateInput));
        datePicker.show(fragment.getFragmentManager(), "date picker");
    }
}
