// Stand-in for Android-PickerView's view.TimePickerView (com.bigkoo.pickerview): wheels for the date/time fields chosen by type.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * One wheel per shown field (year, month, day, hours, minutes, seconds), each kept inside the range:
 * a wheel's bounds follow the fields above it (the days of the picked month, the range's first and last day).
 * Fields not shown keep those of the date first shown (setDate, else now), limited to the range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final int[] mValues = new int[6];
    private final int[] mStart = new int[6];
    private final int[] mEnd = new int[6];
    private final NumberPicker[] mWheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar start = options.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = options.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mStart[i] = start.get(FIELDS[i]);
            mEnd[i] = end.get(FIELDS[i]);
            mValues[i] = date.get(FIELDS[i]);
        }
        update(0);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        for (int i = 0; i < 6; i++) {
            if (i >= mOptions.type.length || !mOptions.type[i]) {
                continue;
            }
            final int field = i;
            mWheels[i] = newWheel(row);
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mValues[field] = newVal;
                    update(field + 1);
                }
            });
            if (mOptions.centerLabel && mOptions.labels[i] != null) {
                TextView label = new TextView(getContext());
                label.setText(mOptions.labels[i]);
                row.addView(label);
            }
        }
        update(0);
    }

    /** Limits fields from..5 to the range, given the fields above them, and shows them on their wheels. */
    private void update(int from) {
        for (int i = from; i < 6; i++) {
            boolean onStart = true;
            boolean onEnd = true;
            for (int j = 0; j < i; j++) {
                onStart &= mValues[j] == mStart[j];
                onEnd &= mValues[j] == mEnd[j];
            }
            int min = onStart ? mStart[i] : (i == 2 ? 1 : 0);
            int max = onEnd ? mEnd[i] : maxOf(i);
            if (i == 2) {
                max = Math.min(max, maxOf(2));
            }
            mValues[i] = Math.max(min, Math.min(mValues[i], max));
            if (mWheels[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    texts[v - min] = text(i, v);
                }
                setWheel(mWheels[i], min, texts, mValues[i]);
            }
        }
    }

    /** The largest value field i can take, given the fields above it. */
    private int maxOf(int i) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValues[0], mValues[1], 1);
        return c.getActualMaximum(FIELDS[i]);
    }

    private String text(int i, int value) {
        String text = i == 0 ? String.valueOf(value)
                : String.format(Locale.getDefault(), "%02d", i == 1 ? value + 1 : value);
        String label = mOptions.labels[i];
        return !mOptions.centerLabel && label != null ? text + label : text;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
