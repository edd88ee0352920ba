/*
 * Shows a bottom-anchored dialog with a MonthCalendar in multiple-select mode and returns the
 * chosen dates through OnMultiSelectDialogListener. The constructor sets a fixed date interval,
 * then a change listener keeps the visible month in currentLocalDate and the selection in
 * allSelectList. The year buttons read the first field and the OK button reads the second. Back
 * navigation is greyed out on the current real month, and OK with nothing selected shows a fixed
 * prompt instead of closing.
 */
package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.common.view.calendar.BaseCalendar;
import com.renlarel.common.view.calendar.MonthCalendar;
import com.renlarel.common.view.calendar.OnCalendarMultipleChangedListener;
import com.renlarel.utils.ToastUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class MultipleSelectDateDialog extends Dialog {

  private OnMultiSelectDialogListener onSelectDialogClick;
  /**
   * Holds today until the first change callback, then the first day of each month the calendar
   * reports; the year buttons step from it.
   */
  private LocalDate currentLocalDate = new LocalDate();
  /**
   * Null until the calendar's first change callback, which OK handles like an empty selection.
   */
  private List<LocalDate> allSelectList;

  public MultipleSelectDateDialog(final Context context, List<LocalDate> defaultDataList) {
    super(context, R.style.CustomProgressDialog);
    setContentView(R.layout.dialog_multiple_date_select);

    Window window = this.getWindow();
    window.getAttributes().gravity = Gravity.BOTTOM;
    window.setWindowAnimations(R.style.MyPopwindow_anim_style);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setCanceledOnTouchOutside(true);

    //确定
    final TextView okView = (TextView) findViewById(R.id.selectOk);
    //显示年份
    final TextView selectYearTv = (TextView) findViewById(R.id.selectYearTv);
    //向左快速切换年份
    final ImageView selectYearLeft = (ImageView) findViewById(R.id.selectYearLeft);
    //向左切换月份
    final ImageView selectMonthLeft = (ImageView) findViewById(R.id.selectMonthLeft);
    //向右切换月份
    final ImageView selectMonthRight = (ImageView) findViewById(R.id.selectMonthRight);
    //向右快速切换年份
    final ImageView selectYearRight = (ImageView) findViewById(R.id.selectYearRight);

    final MonthCalendar monthCalendar = (MonthCalendar) findViewById(R.id.monthCalendar);
    monthCalendar.setMultipleSelset(true);
    monthCalendar.setMultipleDefaultDateList(defaultDataList);

    // The default start is today, in LocalDate's ISO yyyy-MM-dd string form.
    String startDate = new LocalDate().toString();

    if (defaultDataList != null && !defaultDataList.isEmpty()) {
      // Only element 0 is compared with today. For example, if it lies a week in the past the
      // interval starts a week back; otherwise it stays at today.
      LocalDate firstSelectDay = defaultDataList.get(0);
      boolean before = firstSelectDay.isBefore(new LocalDate());
      if (before) {
        startDate = firstSelectDay.toString();
      }
    }

    monthCalendar.setDateInterval(startDate, "2049-12-31");

    monthCalendar.setOnCalendarMultipleChangedListener(new OnCalendarMultipleChangedListener() {
      @Override
      public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> list, List<LocalDate> selectLists) {
        // The check compares against today rather than the interval start. When an earlier default
        // date widens the interval, the back buttons stay enabled on the months before the current
        // one.
        LocalDate nowTime = new LocalDate();
        currentLocalDate = new LocalDate(year, month, 1);

        allSelectList = selectLists;

        if (nowTime.getYear() == year && nowTime.getMonthOfYear() == month) {
          selectMonthLeft.setAlpha(0.5f);
          selectYearLeft.setAlpha(0.5f);

          selectMonthLeft.setEnabled(false);
          selectYearLeft.setEnabled(false);
        } else {
          selectMonthLeft.setAlpha(1f);
          selectYearLeft.setAlpha(1f);

          selectMonthLeft.setEnabled(true);
          selectYearLeft.setEnabled(true);
        }
        selectYearTv.setText(year + "年" + month + "月");
      }
    });

    selectMonthLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        monthCalendar.toLastPager();
      }
    });

    selectMonthRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        monthCalendar.toNextPager();
      }
    });

    selectYearLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A year-back target earlier than the current month shows a toast and does not jump.
        LocalDate localDate = currentLocalDate.minusYears(1);
        // Example: showing March of next year while today is in May gives March of this year,
        // which is before the first of May, so the toast shows. Showing July of next year gives
        // July of this year, and the jump proceeds.
        boolean before = localDate.isBefore(new LocalDate().withDayOfMonth(1));
        if (before) {
          ToastUtils.showShort("不能跳转过去的时间");
          return;
        }
        monthCalendar.jump(localDate, false);
      }
    });

    selectYearRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Forward year jumps have no check here; the target goes straight to jump.
        LocalDate localDate = currentLocalDate.plusYears(1);
        monthCalendar.jump(localDate, false);
      }
    });

    okView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A non-empty selection is passed to the listener, if one is set, before the dialog
        // dismisses.
        if (allSelectList != null && !allSelectList.isEmpty()) {
          if (onSelectDialogClick != null) {
            onSelectDialogClick.onSelectFinish(allSelectList);
          }
          dismiss();
        } else {
          ToastUtils.showShort("请选择签到日期");
        }
      }
    });

    findViewById(R.id.selectOr).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  public void setOnSelectListener(OnMultiSelectDialogListener onSelectDialogClick) {
    this.onSelectDialogClick = onSelectDialogClick;
  }

  public interface OnMultiSelectDialogListener {
    void onSelectFinish(List<LocalDate> localDateList);
  }
}
