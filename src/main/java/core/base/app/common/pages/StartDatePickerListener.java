/*
 * Date callback that copies the picked date into the list's startYear, startMonth and startDay
 * fields and writes it into startText for display.
 */
package core.base.app.common.pages;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The query's start date picker: keeps the date picked (month 1-12) and shows it.
 */
public class StartDatePickerListener implements DatePickerDialog.OnDateSetListener {

    public GuaListActivity activity;

    public StartDatePickerListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.startYear = year;
        // DatePicker months run 0-11, so one is added; picking the fifth of March gives 2, which
        // is stored as 3 and shown unpadded as year-3-5.
        activity.startMonth = month + 1;
        activity.startDay = dayOfMonth;
        activity.startText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }
}
