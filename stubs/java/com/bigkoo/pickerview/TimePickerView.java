/*
 * Stand-in for the old PickerView's TimePickerView (com.bigkoo.pickerview; not served from a Maven
 * registry): the members this app calls, written from its callers. show() asks for the date with
 * the platform's DatePickerDialog (limited to setRangDate's range) and then for the time with its
 * TimePickerDialog, as setType asks (year, month, day, hour, minute, second), and hands the picked
 * Date, kept within the range, to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String cancelText;
        private String submitText;
        private boolean outSideCancelable = true;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Where the wheels' unit labels go; the platform dialogs draw their own. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final Calendar picked = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        picked.setTimeInMillis(System.currentTimeMillis());
        clampToRange();
        boolean[] type = builder.type;
        if (type[0] || type[1] || type[2]) {
            showDate();
        } else if (type[3] || type[4]) {
            showTime();
        } else {
            deliver();
        }
    }

    private void showDate() {
        DatePickerDialog dialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
            picked.set(year, month, day);
            if (builder.type[3] || builder.type[4]) {
                showTime();
            } else {
                deliver();
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        prepare(dialog, dialog);
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(builder.context, (view, hour, minute) -> {
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            deliver();
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        prepare(dialog, dialog);
    }

    // The dialog itself answers its buttons, so the texts change and the behaviour stays.
    private void prepare(AlertDialog dialog, DialogInterface.OnClickListener buttons) {
        if (builder.submitText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, buttons);
        if (builder.cancelText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, buttons);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    private void deliver() {
        if (!builder.type[3]) picked.set(Calendar.HOUR_OF_DAY, 0);
        if (!builder.type[4]) picked.set(Calendar.MINUTE, 0);
        // With type[5] set, the second stays the one from the current time, since no dialog here
        // asks for it; the library's picker shows a seconds wheel for the user to choose it.
        if (!builder.type[5]) picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        clampToRange();
        builder.listener.onTimeSelect(picked.getTime(), null);
    }

    private void clampToRange() {
        if (builder.startDate != null && picked.before(builder.startDate)) {
            picked.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && picked.after(builder.endDate)) {
            picked.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }
}
