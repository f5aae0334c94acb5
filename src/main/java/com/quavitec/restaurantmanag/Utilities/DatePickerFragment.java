/*
 * Shows a date picker whose bounds come from the fragment arguments and reports the picked date to
 * the hosting context. onAttach requires that context to implement
 * DatePickerDialog.OnDateSetListener. onCreateDialog reads year, month, day, frommonth, fromday
 * and type, opens on the given date, and limits selection to a range ending on the last day of
 * that year.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    public DatePickerDialog.OnDateSetListener listener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a ClassCastException if the host lacks the listener, since
        // onCreateDialog passes it straight to the dialog.
        try { listener = (DatePickerDialog.OnDateSetListener) context; }
        catch (final ClassCastException e) { throw new ClassCastException(context.toString() + " must implement MyInterface ");
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year, month, day,monthfrom,dayfrom;
        // Arguments must be set; absent int keys read as 0, and month 0 is January because
        // Calendar months are zero-based.
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        day = getArguments().getInt("day");

        monthfrom=getArguments().getInt("frommonth");
        dayfrom=getArguments().getInt("fromday");

        String type = getArguments().getString("type");
        Calendar calendar ;
        calendar = Calendar.getInstance();
        // Type "From" or "FromConfirm" makes January 1 of the year the earliest date. Any other
        // type uses frommonth and fromday, e.g. frommonth 2 and fromday 10 give March 10 of that
        // year. A missing type string throws.
        if (type.equalsIgnoreCase("From") || type.equalsIgnoreCase("FromConfirm"))
            calendar .set(year, 0, 1);

        else
            calendar.set(year, monthfrom, dayfrom);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                                                       listener, year, month, day);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        // latest selectable date is the last day of the given year
        Calendar maxCal = Calendar.getInstance();
        maxCal.set(Calendar.YEAR, year);
        maxCal.set(Calendar.MONTH, Calendar.DECEMBER);
        // Runs after the month is set to December, so the actual maximum resolves to day 31; the
        // time of day stays the current one, as in the minimum.
        maxCal.set(Calendar.DAY_OF_MONTH, maxCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());

        return dialog;
    }
}
