/*
 * A full-screen popup that slides a year/month/day wheel panel up from the bottom and lets the
 * user set a begin date and an end date, then reports both strings to a listener on confirm. A
 * Builder collects settings, and the constructor copies them. setSelectedDate turns the start date
 * into wheel indexes, which initView then uses to build the wheels. The wheels write yearPos,
 * monthPos and dayPos through LoopScrollListener callbacks. When scrolling stops, onScrollStop
 * formats those indexes into the begin or end text, chosen by flagDate, which is switched by
 * tapping either date row. Confirm is ignored while a wheel is still moving, and it is refused
 * with a toast when the end date precedes the begin date.
 */
package com.renlarel.common.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class DayPickerPopWin3 extends PopupWindow implements View.OnClickListener, LoopView.OnScrollStopListener {
    public View contentView;

    public DayPickerPopWin3(Builder builder) {
        // The fields are copied before setSelectedDate because it reads minYear and nextValidate.
        // setSelectedDate runs before initView, so the wheels are still null at that point, and
        // only the stored positions change, which initView then applies.
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.textCenter = builder.textCentre;
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;

        this.showDayMonthYear = builder.showDayMonthYear;
        this.showDayLayout = builder.showDayLayout;
        this.currentValidate = builder.currentValidate;
        this.nextValidate = builder.nextValidate;
        setSelectedDate(builder.dateChose);
        initView();
    }

    // Date
    private int yearPos = 0;
    /**
     * Wheel indexes rather than values: yearPos is an offset from minYear, monthPos is 0-based (0
     * is January), and dayPos is 0-based, so index 4 is the 5th.
     */
    private int monthPos = 0;
    private int dayPos = 0;

    private int hourPos = 0;
    private int minutePos = 0;


    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    List<String> hourList = new ArrayList<>();
    List<String> minuteList = new ArrayList<>();

    /**
     * False from the first onScrolling until the matching onScrollStop; confirm is ignored while
     * it is false.
     */
    private boolean isScrollStop = true;

    public TextView beginDate;
    public TextView endDate;
    public TextView cancelBtn, centreBtn, confirmBtn;
    public LinearLayout beginLayout;
    public LinearLayout endLayout;
    public TextView beginLabel;
    public TextView endLabel;

    private static final int DEFAULT_MIN_YEAR = 1900;

    private OnDatePickedListener mListener;

    public int mSizeSwith = 0;

    //Create Builder
    public static class Builder {
        /**
         * Defaults used when no setter is called. maxYear is fixed when the Builder is created as
         * next year, so the current year is the last entry on the wheel. dateChose defaults to
         * today as "yyyy-MM-dd".
         */
        private boolean showDayMonthYear = false;
        private int minYear = DEFAULT_MIN_YEAR;
        private int maxYear = (Calendar.getInstance().get(Calendar.YEAR) + 1);
        private String textCancel = "Cancel";
        private String textConfirm = "Confirm";
        private String textCentre = "Centre";
        private String dateChose = new DateTime().toString("yyyy-MM-dd");
        private int colorCancel = Color.parseColor("#ffffff");
        private int colorConfirm = Color.parseColor("#ffffff");
        private int btnTextSize = 16; // text btnTextSize of Cancel and Confirm button
        private int viewTextSize = 25; // text btnTextSize of pickers

        private boolean showDayLayout = true;
        private boolean currentValidate = true;
        private boolean nextValidate = false;
        private Context context;
        private OnDatePickedListener listener;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int val) {
            minYear = val;
            return this;
        }


        public Builder showDayLayout(boolean val) {
            showDayLayout = val;
            return this;
        }

        public Builder maxYear(int val) {
            maxYear = val;
            return this;
        }

        public Builder setCurrentValidate(boolean currentValidate) {
            this.currentValidate = currentValidate;
            return this;
        }

        public Builder textCancel(String val) {
            textCancel = val;
            return this;
        }

        public Builder textConfirm(String val) {
            textConfirm = val;
            return this;
        }

        public Builder textCentre(String textCentre) {
            this.textCentre = textCentre;
            return this;
        }

        public Builder dateChose(String val) {
            dateChose = val;
            return this;
        }

        public Builder colorCancel(int val) {
            colorCancel = val;
            return this;
        }

        public Builder colorConfirm(int val) {
            colorConfirm = val;
            return this;
        }

        public Builder btnTextSize(int val) {
            btnTextSize = val;
            return this;
        }

        public Builder viewTextSize(int val) {
            viewTextSize = val;
            return this;
        }

        public DayPickerPopWin3 build() {
            // Equal years are rejected too, because initPickerViews lists minYear up to
            // maxYear - 1 and would give an empty year wheel.
            if (minYear >= maxYear) {
                throw new IllegalArgumentException();
            }
            return new DayPickerPopWin3(this);
        }

        public Builder showDayMonthYear(boolean val) {
            showDayMonthYear = val;
            return this;
        }

        public Builder setNextValidate(boolean nextValidate) {
            this.nextValidate = nextValidate;
            return this;
        }
    }

    public void setCancelBtn(String cancelStr) {
        cancelBtn.setText(cancelStr);
    }

    public void setCentreBtn(String centreStr) {
        centreBtn.setText(centreStr);
    }

    public void setConfirmBtn(String confirmStr) {
        confirmBtn.setText(confirmStr);
    }

    public void setSizeSwith(int sizeSwith) {
        this.mSizeSwith = sizeSwith;
    }

    private int minYear; // min year on the wheel
    private int maxYear; // max year on th wheel
    private String textCancel; // text on cancel button
    private String textConfirm; // text on confirm button
    private String textCenter; // text on CenterButton button
    private Context mContext; // Context
    private int colorCancel; // color of Cancel Button
    private int colorConfirm; // color of Confirm Button
    private int btnTextsize; // text btnTextSize of Cancel and Confirm buttons
    private int viewTextSize; // view btnTextSize
    private boolean showDayMonthYear;
    private boolean showDayLayout;
    int currentYear;
    int currentMonth;
    int currentDay;

    private boolean currentValidate;
    private boolean nextValidate;

    public interface OnDatePickedListener {
        public void onDatePickCompleted(String startDate, String endDate);
    }

    /**
     * Rebuilds the shown date from the stored wheel indexes. For example, minYear 2000, yearPos
     * 10, monthPos 2 and dayPos 4 give "2010.03.05". The text goes to the begin row when flagDate
     * is 0, and to the end row otherwise.
     */
    @Override
    public void onScrollStop() {
        isScrollStop = true;
        StringBuffer sb = new StringBuffer();
        int year = minYear + yearPos;// 年
        int month = 1 + monthPos;// 月
        int day = 1 + dayPos;// DAY
        sb.append(String.valueOf(year));
        sb.append(".");
        sb.append(DayPickerPopWin3.format2LenStr(month));
        sb.append(".");
        sb.append(DayPickerPopWin3.format2LenStr(day));

        if (flagDate == 0) {
            setBeginDate(sb.toString());
        } else {
            setEndDate(sb.toString());
        }
        LogUtil.i("DayPickerPopWin3", "onScrollStop sb = " + sb.toString());
    }

    @Override
    public void onScrolling() {
        isScrollStop = false;
    }

    public LoopView yearLoopView, monthLoopView, dayLoopView;
    public View pickerContainerV;
    private View dayLayout;


    //初始化系统的 popWin
    private void initView() {

        // Inflates the layout, binds the rows, buttons and three wheels, registers listeners,
        // configures the popup as a full-screen focusable window, and fills both date rows.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_day_picker3, null);
        beginLayout = (LinearLayout) contentView.findViewById(R.id.begin_layout);
        endLayout = (LinearLayout) contentView.findViewById(R.id.end_layout);
        beginLabel = (TextView) contentView.findViewById(R.id.begin_label);
        endLabel = (TextView) contentView.findViewById(R.id.end_label);
        beginDate = (TextView) contentView.findViewById(R.id.begin_date);
        endDate = (TextView) contentView.findViewById(R.id.end_date);
        cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        centreBtn = (TextView) contentView.findViewById(R.id.btn_center);
        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);

        // 年月日选择
        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);

        yearLoopView.setOnScrollStopListener(this);
        monthLoopView.setOnScrollStopListener(this);
        dayLoopView.setOnScrollStopListener(this);

        dayLayout = contentView.findViewById(R.id.dayLayout);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        if (showDayLayout) {
            dayLayout.setVisibility(View.VISIBLE);
        } else {
            dayLayout.setVisibility(View.GONE);
        }

        // The year and month wheels rebuild the day list because the number of days depends on
        // both. The day wheel only stores its index.
        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                initDayPickerView();
            }
        });

        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                initDayPickerView();
            }
        });

        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
                LogUtil.e("-===----" + dayPos);
            }
        });

        // This runs after setSelectedDate, so the year and month wheels start at the chosen date's
        // positions, and the day wheel starts clamped to that month's length.
        initPickerViews(); // init year and month loop view,
        initDayPickerView(); //init day loop view;
        initTimePickerView(); // init hour and minute lists;
        centreBtn.setText(textCenter);

        //Set cancelBtn
        cancelBtn.setOnClickListener(this);
        if (!TextUtils.isEmpty(textCenter)) {
            centreBtn.setOnClickListener(this);
        }
        //Set confirmBtn
        confirmBtn.setOnClickListener(this);
        // Taps on the backdrop reach onClick but match no branch, so they do nothing.
        contentView.setOnClickListener(this);

        beginLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        //设置SelectPicPopupWindow的View
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        // Both rows start at today's date in formatModel11, independent of dateChose, which only
        // sets the wheel positions.
        String currentDate = DateUtil.getCurrentDate(DateUtil.formatModel11);
        LogUtil.i("DayPickerPopWin3", "currentDate = " + currentDate);
        beginDate.setText(currentDate);
        endDate.setText(currentDate);
    }

    private void setBeginDate(String startDate) {
        beginDate.setText(startDate);
    }

    private void setEndDate(String endDate) {
        this.endDate.setText(endDate);
    }

    // 0: begin date selected, 1: end date selected
    private int flagDate;

    /**
     * Highlights the active row: its label takes main_color and its date takes text_3, while both
     * parts of the other row take text_9. flagDate starts at 0, so the begin row is active until
     * the end row is tapped.
     */
    private void setFlagDateState(int flagDate) {
        this.flagDate = flagDate;
        if (flagDate == 0) {
            beginLabel.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.main_color));
            beginDate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_3));
            endLabel.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_9));
            endDate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_9));
        } else {
            beginLabel.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_9));
            beginDate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_9));
            endLabel.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.main_color));
            endDate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_3));
        }
    }


    private void initPickerViews() {

        //设置滚轮最大最小年份
        int total = (maxYear - minYear);
        // Lists minYear up to maxYear - 1 inclusive. For example, minYear 2000 and maxYear 2025
        // give 25 entries, and index 0 is 2000.
        for (int index = 0; index < total; index++) {
            String year = format2LenStr(minYear + index);
            yearList.add(year);
        }


        // Months are listed as "01" to "12", so a wheel index plus one gives the calendar month.
        for (int index = 0; index < 12; index++) {
            String month = format2LenStr(1 + index);
            monthList.add(month);

        }
        yearLoopView.setDataList((ArrayList) yearList);
        yearLoopView.setInitPosition(yearPos);

        monthLoopView.setDataList((ArrayList) monthList);
        monthLoopView.setInitPosition(monthPos);

    }

    /**
     * Builds a fresh day list sized to the selected year and month and pushes it to the day wheel.
     * The day is set to 1 first so that today's day of month cannot push the calendar into the
     * next month. Without it, being on the 31st and selecting February would count March's days
     * instead. February of a non-leap year gives 28 entries.
     */
    private void initDayPickerView() {
        Calendar calendar = Calendar.getInstance();
        dayList = new ArrayList<>();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, minYear + yearPos);
        calendar.set(Calendar.MONTH, monthPos);


        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int index = 0; index < maxDays; index++) {
            String day = format2LenStr(1 + index);
            dayList.add(day);
        }
        dayLoopView.setDataList((ArrayList) dayList);
        // dayPos carries over from the previous month and is clamped to the new length.
        if (dayPos >= maxDays) {
            dayPos = maxDays - 1;
        }
        dayLoopView.setInitPosition(dayPos);

    }

    // Time
    private void initTimePickerView() {
        // Fills "00" to "23" and "00" to "59"; no wheel in this view is given these lists.
        for (int index = 0; index < 24; index++) {
            String hour = format2LenStr(index);
            hourList.add(hour);
        }

        for (int index = 0; index < 60; index++) {
            String minute = format2LenStr(index);
            minuteList.add(minute);
        }

    }

    /**
     * Parses the string with Joda DateTime and converts it into wheel indexes; an empty or null
     * string changes nothing. When the wheels already exist, as on a call after construction, it
     * moves them and rebuilds the day list. Example: minYear 2000 with the 15th of March 2010
     * gives yearPos 10, monthPos 2, and dayPos 14, or 15 when nextValidate is set. On the last day
     * of a month, a nextValidate index past the end is clamped back by initDayPickerView.
     */
    public void setSelectedDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            DateTime dateTime = new DateTime(date);
            long choseTime = dateTime.getMillis();
            Calendar c1 = Calendar.getInstance(Locale.CHINA);
            if (choseTime != -1) {
                c1.setTimeInMillis(choseTime);
                currentYear = c1.get(Calendar.YEAR);
                currentMonth = c1.get(Calendar.MONTH);
                currentDay = c1.get(Calendar.DAY_OF_MONTH) - 1;

                LogUtil.e(currentYear + "-" + currentMonth + "-" + currentDay);
                yearPos = c1.get(Calendar.YEAR) - minYear;
                monthPos = c1.get(Calendar.MONTH);
                dayPos = c1.get(Calendar.DAY_OF_MONTH) + (nextValidate ? 0 : -1);
                hourPos = c1.get(Calendar.HOUR_OF_DAY);
                minutePos = c1.get(Calendar.MINUTE);
                if (yearLoopView != null) {
                    yearLoopView.setInitPosition(yearPos);
                }
                if (monthLoopView != null) {
                    monthLoopView.setInitPosition(monthPos);
                }
                if (dayLoopView != null) {
                    initDayPickerView();
                }
            }

        }
    }

    /**
     * 显示
     */
    public void showPopWin(Activity activity) {
        // A null activity leaves the popup hidden. Otherwise the keyboard is closed first, the
        // window is shown at the bottom of the decor view, and the picker panel then slides up
        // from one panel height below its place to 0 over 400 ms.
        if (null != activity) {

            ScreenUtils.closeKeybord(activity);

            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0
            );

            // 显示窗口
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

            // 底部弹出动画
            trans.setDuration(400);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }


    /**
     * dismiss popWin
     */
    public void dismissPopWin() {
        // Slides the panel down by its own height. dismiss runs only in onAnimationEnd, so the
        // panel stays visible while it moves out.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );


        //隐藏弹框
        trans.setDuration(400);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pickerContainerV.startAnimation(trans);

    }

    /**
     * Confirm while scrolling does nothing. With a listener, a compareToDate result of 1 shows the
     * toast "end date cannot be earlier than start date" and keeps the popup open; otherwise the
     * begin and end strings are passed on and the popup closes. Without a listener, it closes
     * without the check.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (isScrollStop) {
                if (mListener != null) {
                    String begin = beginDate.getText().toString();
                    String end = endDate.getText().toString();
                    int r = DateUtil.compareToDate(begin, end, DateUtil.formatModel11);
                    if (r == 1) {
                        Toast.makeText(mContext, "结束日期不能小于开始日期", Toast.LENGTH_LONG).show();
                        return;
                    }
                    mListener.onDatePickCompleted(begin, end);
                }
                dismissPopWin();
            }
        } else if (v == beginLayout) {
            setFlagDateState(0);
        } else if (v == endLayout) {
            setFlagDateState(1);
        }
    }

    /**
     * @param time date in "yyyy-MM-dd HH:mm" format
     * @return the time in milliseconds, or -1 if it cannot be parsed
     */
    public static long getLongFromyyyyMMdd(String time) {
        // A date without the time part, such as "yyyy-MM-dd" alone, fails to parse here and yields
        // -1.
        SimpleDateFormat sdf = null;
        Date date = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return -1;
    }

    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm" using the China locale.
     */
    public static String getStrDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * Left-pads single digits with a zero: 7 gives "07", and 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. For example, 25 sp at
     * scaledDensity 1.75 gives 43.75, which becomes 44.
     */
    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
