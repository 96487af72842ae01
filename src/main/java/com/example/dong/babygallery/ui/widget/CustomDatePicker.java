/*
 * Wraps a platform DatePicker in an AlertDialog whose range is fixed once from the constructor's
 * strings. Each show parses its string into selected and moves the picker to that day. Confirming
 * overwrites only the year, month and day of selected before formatting it with FORMAT, so the
 * time of day comes from the show call.
 */
package com.example.dong.babygallery.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog to pick a date between startDate and endDate (both "yyyy-MM-dd HH:mm"). Confirming
 * hands the picked date with the hour and minute given to show to the ResultHandler in the same form.
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private ResultHandler handler;
    private AlertDialog dialog;
    private DatePicker datePicker;
    /**
     * Replaced on every show; its hour and minute are what the confirmed result carries.
     */
    private Calendar selected = Calendar.getInstance();

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        datePicker = new DatePicker(context);
        datePicker.setMaxDate(parse(endDate).getTimeInMillis());
        datePicker.setMinDate(parse(startDate).getTimeInMillis());
        dialog = new AlertDialog.Builder(context)
                .setView(datePicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Calendar and DatePicker both count months from zero, so the values pass
                        // straight through; e.g. after show with time 14:30, picking any day gives
                        // a result ending in 14:30.
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                    }
                })
                .create();
    }

    /**
     * Takes "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (then 00:00).
     */
    private static Calendar parse(String time) {
        // Starts from now, so a string that fits neither pattern yields the current time and the
        // failure is only printed.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            try {
                // A date-only string parses to midnight of that day.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return calendar;
    }

    public void showSpecificTime(boolean show) {
        // Both callers hide the hour and minute, so there is no time picker to show.
    }

    public void setIsLoop(boolean isLoop) {
        // The platform date picker has no such switch; it stops at the start and end dates either way.
    }

    /**
     * The dialog is built once in the constructor; each show reuses it and only moves the picker's
     * date.
     */
    public void show(String time) {
        selected = parse(time);
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
