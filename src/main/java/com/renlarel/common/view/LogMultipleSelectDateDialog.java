/*
 * Shows a bottom-anchored dialog holding a MonthCalendar in multiple-select mode, with month and
 * year navigation buttons, and returns the picked dates through OnMultiSelectDialogListener. The
 * constructor does all the wiring. It builds the date interval from the caller's bounds and
 * defaults, then installs a change listener that records the visible month in currentLocalDate and
 * the selection in allSelectList. The year buttons read currentLocalDate and the OK button reads
 * allSelectList, so both depend on the calendar having reported a change. Callers set the listener
 * and the empty-selection text after construction, before the user presses OK.
 */
package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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

public class LogMultipleSelectDateDialog extends Dialog {

  /**
   * Optional. When null, OK with a non-empty selection still dismisses the dialog, but the dates
   * go nowhere.
   */
  private OnMultiSelectDialogListener onSelectDialogClick;
  /**
   * First day of the month last reported by the calendar. It holds today until the first change
   * callback, and the year buttons step from it.
   */
  private LocalDate currentLocalDate = new LocalDate();
  /**
   * Latest selection handed over by the calendar. It is null until the first change callback, and
   * OK treats that like an empty selection.
   */
  private List<LocalDate> allSelectList;
  //选择数据为空时候提示语
  public String emptyRemindString;

  /**
   * An empty startDate falls back to today and an empty endDate to "2049-12-31". After that, a
   * first default date earlier than today overrides the start so that date stays reachable.
   */
  public LogMultipleSelectDateDialog(Context context, final List<LocalDate> defaultDataList, String startDate, String endDate) {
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
    monthCalendar.setDefaultSelect(false);
    monthCalendar.setMultipleSelset(true);
    monthCalendar.setMultipleDefaultDateList(defaultDataList);

    if (TextUtils.isEmpty(startDate)) {
      startDate = new LocalDate().toString();
    }

    if (TextUtils.isEmpty(endDate)) {
      endDate = "2049-12-31";
    }

    if (defaultDataList != null && !defaultDataList.isEmpty()) {
      // Only element 0 is compared with today, so the earliest date must come first to move the
      // start. For example, a list whose first date is ten days ago moves the start back ten days,
      // while an earlier date further down the list is ignored.
      LocalDate firstSelectDay = defaultDataList.get(0);
      boolean before = firstSelectDay.isBefore(new LocalDate());
      if (before) {
        startDate = firstSelectDay.toString();
      }
    }

    monthCalendar.setDateInterval(startDate, endDate);

    monthCalendar.setOnCalendarMultipleChangedListener(new OnCalendarMultipleChangedListener() {
      @Override
      public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> list, List<LocalDate> selectLists) {
        // The back buttons are greyed and disabled when the shown month is the calendar's own
        // start month. The comparison uses year and month only, so the day within the start month
        // does not matter.
        LocalDate startCalendarTime = new LocalDate(baseCalendar.getStartDate());
        currentLocalDate = new LocalDate(year, month, 1);

        allSelectList = selectLists;

        if (startCalendarTime.getYear() == year && startCalendarTime.getMonthOfYear() == month) {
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
        // Title is the year, the 年 character, the unpadded month number, then the 月 character.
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
        // The year-back target is checked against the current month, not against the calendar
        // start. A target earlier than the current month shows a toast and does not jump.
        LocalDate localDate = currentLocalDate.minusYears(1);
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
        // An empty or never-reported selection keeps the dialog open. It shows emptyRemindString,
        // or the default prompt when that string is null or empty.
        if (allSelectList != null && !allSelectList.isEmpty()) {
          if (onSelectDialogClick != null) {
            onSelectDialogClick.onSelectFinish(allSelectList);
          }
          dismiss();
        } else {
          if (TextUtils.isEmpty(emptyRemindString)) {
            ToastUtils.showShort("请选择签到日期");
          } else {
            ToastUtils.showShort(emptyRemindString);
          }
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

  /**
   * Read at click time, so a value set any time before OK is pressed takes effect.
   */
  public void setEmptyRemindString(String emptyRemindString) {
    this.emptyRemindString = emptyRemindString;
  }

  public void setOnSelectListener(OnMultiSelectDialogListener onSelectDialogClick) {
    this.onSelectDialogClick = onSelectDialogClick;
  }

  public interface OnMultiSelectDialogListener {
    void onSelectFinish(List<LocalDate> allSelectList);
  }
}
