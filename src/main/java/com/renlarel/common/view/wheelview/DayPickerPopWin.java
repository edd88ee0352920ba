/*
 * Pop-up that lets the user pick a year, month and day on three LoopView wheels, built through
 * Builder. The constructor fills the year and month wheels from the builder's range and starts
 * them at initDateTime or today. It refills the day wheel whenever the year or month wheel
 * settles, so the list matches that month's length. onConfirm reads the wheels and reports through
 * OnDatePickedListener; onCentre reports today's date with the centre button's label instead. Each
 * dismisses the pop-up after reporting.
 */
package com.renlarel.common.view.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date picker with year, month and (optionally) day wheels between minYear and maxYear. 确定
 * returns the date as "yyyy-MM-dd" with an empty text; the centre button (e.g. "永久") returns
 * today's date with the button's text. With currentValidate a date before today is refused.
 */
public class DayPickerPopWin extends PickerPopWin {
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc, String text);
    }

    private final Builder builder;
    private final LoopView yearWheel, monthWheel, dayWheel;
    private int sizeSwith;

    private DayPickerPopWin(Builder b) {
        super(b.context);
        builder = b;
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        dayWheel.setVisibility(b.showDayLayout ? View.VISIBLE : View.GONE);
        setCentreBtn(b.textCentre);
        List<String> years = new ArrayList<>();
        for (int y = b.minYear; y <= b.maxYear; y++) years.add(String.valueOf(y));
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(format2(m));
        yearWheel.setDataList(years);
        monthWheel.setDataList(months);
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(b.initDateTime)) {
            try {
                // Only the leading yyyy-MM-dd part is read, since parse stops once it has a match;
                // unparsable text leaves the calendar at today.
                c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(b.initDateTime));
            } catch (ParseException ignored) {
            }
        }
        // A year outside the range gives an index that LoopView clamps to its first or last row.
        yearWheel.setInitPosition(c.get(Calendar.YEAR) - b.minYear);
        monthWheel.setInitPosition(c.get(Calendar.MONTH));
        fillDays(c.get(Calendar.DAY_OF_MONTH) - 1);
        // The day index carries over when the month changes but is capped at the new month's
        // length; e.g. day 31, moved to February 2023, becomes 28.
        yearWheel.setLoopListener(i -> fillDays(dayWheel.getSelectedItem()));
        monthWheel.setLoopListener(i -> fillDays(dayWheel.getSelectedItem()));
    }

    private static String format2(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month index is zero-based, matching Calendar.MONTH. The day is fixed at 1 so that
        // getActualMaximum returns that month's length.
        c.set(builder.minYear + yearWheel.getSelectedItem(), monthWheel.getSelectedItem(), 1);
        return c;
    }

    private void fillDays(int dayIndex) {
        int max = selected().getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) days.add(format2(d));
        dayWheel.setDataList(days);
        dayWheel.setInitPosition(Math.min(dayIndex, max - 1));
    }

    public void setCentreBtn(String text) {
        centreBtn.setText(text);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        centreBtn.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSizeSwith(int sizeSwith) {
        this.sizeSwith = sizeSwith;
    }

    @Override
    protected void onConfirm() {
        Calendar c = selected();
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1;
        // With the day wheel hidden, the result is the first of the month.
        int day = builder.showDayLayout ? dayWheel.getSelectedItem() + 1 : 1;
        String date = year + "-" + format2(month) + "-" + format2(day);
        if (builder.currentValidate) {
            Calendar today = Calendar.getInstance();
            String now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
            // With four-digit years, zero-padded yyyy-MM-dd strings sort in date order, so a
            // string comparison finds dates before today; today itself passes.
            if (date.compareTo(now) < 0) {
                Toast.makeText(mContext, "不能选择今天之前的日期", Toast.LENGTH_SHORT).show();
                // Returns without dismissing, so the user can choose again.
                return;
            }
        }
        builder.listener.onDatePickCompleted(year, month, day, date, "");
        dismiss();
    }

    @Override
    protected void onCentre() {
        Calendar c = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        // The month is reported 1-based, as in onConfirm.
        builder.listener.onDatePickCompleted(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), date, centreBtn.getText().toString());
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private int minYear = 1900;
        /**
         * The default range runs up to next year, computed when the builder is created.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String textCentre = "";
        private boolean showDayLayout = true;
        private boolean currentValidate;
        private String initDateTime;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int val) {
            minYear = val;
            return this;
        }

        public Builder maxYear(int val) {
            maxYear = val;
            return this;
        }

        public Builder textCentre(String val) {
            textCentre = val;
            return this;
        }

        public Builder showDayLayout(boolean val) {
            showDayLayout = val;
            return this;
        }

        public Builder setCurrentValidate(boolean val) {
            currentValidate = val;
            return this;
        }

        /** The date shown first, "yyyy-MM-dd[ HH:mm]"; today by default. */
        public Builder initDateTime(String val) {
            initDateTime = val;
            return this;
        }

        public DayPickerPopWin build() {
            // Fails early on an empty year range, which would leave the year wheel with no rows.
            if (minYear > maxYear) throw new IllegalArgumentException("minYear > maxYear");
            return new DayPickerPopWin(this);
        }
    }
}
