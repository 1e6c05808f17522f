/*
 * Date callback that copies the picked date into the list's endYear, endMonth and endDay fields
 * and writes it into endText for display.
 */
package core.base.app.common.pages;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The query's end date picker: keeps the date picked (month 1-12) and shows it.
 */
public class EndDatePickerListener implements DatePickerDialog.OnDateSetListener {

    public GuaListActivity activity;

    public EndDatePickerListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.endYear = year;
        // DatePicker months run 0-11, so one is added; picking the fifth of March gives 2, which
        // is stored as 3 and shown unpadded as year-3-5.
        activity.endMonth = month + 1;
        activity.endDay = dayOfMonth;
        activity.endText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }
}
