// Stand-in for the DatePickerTimeline library, which no registry here serves: a scrolling row of
// the dates from the first visible one to the last, of which one is selected (the first at start).
package com.github.badoualy.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerTimeline extends HorizontalScrollView {
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, int index);
    }

    private final LinearLayout row;
    private final Calendar first = Calendar.getInstance();
    private final Calendar last = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private OnDateSelectedListener listener;

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setFirstVisibleDate(int year, int month, int day) {
        first.set(year, month, day);
        selected.setTime(first.getTime());
        showDates();
    }

    public void setLastVisibleDate(int year, int month, int day) {
        last.set(year, month, day);
        showDates();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedYear() {
        return selected.get(Calendar.YEAR);
    }

    public int getSelectedMonth() {
        return selected.get(Calendar.MONTH);
    }

    public int getSelectedDay() {
        return selected.get(Calendar.DAY_OF_MONTH);
    }

    private void showDates() {
        row.removeAllViews();
        Calendar date = (Calendar) first.clone();
        SimpleDateFormat label = new SimpleDateFormat("EEE\nd MMM", Locale.US);
        for (int index = 0; !date.after(last); index++, date.add(Calendar.DAY_OF_MONTH, 1)) {
            TextView cell = new TextView(getContext());
            cell.setText(label.format(date.getTime()));
            cell.setPadding(24, 16, 24, 16);
            final Calendar day = (Calendar) date.clone();
            final int position = index;
            cell.setOnClickListener(v -> {
                selected.setTime(day.getTime());
                mark();
                if (listener != null) listener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay(), position);
            });
            row.addView(cell);
        }
        mark();
    }

    private void mark() {
        long days = Math.round((selected.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView cell = (TextView) row.getChildAt(i);
            cell.setBackgroundColor(i == days ? Color.parseColor("#1565C0") : Color.TRANSPARENT);
            cell.setTextColor(i == days ? Color.WHITE : Color.BLACK);
        }
    }
}
