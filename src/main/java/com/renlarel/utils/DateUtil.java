/*
 * Formats dates and times into many fixed text patterns, parses such text back into Date,
 * GregorianCalendar or epoch-millisecond values, computes differences in days, hours and months,
 * and renders durations as text. Most methods reuse the static SimpleDateFormat fields, and some
 * build a new formatter on each call. All of them use the default time zone and locale. Parse
 * failures are mostly caught and turned into a sentinel value: "", null, 0, the input unchanged,
 * or -2 from the compare methods. parse2Cal feeds the string overloads of daysBetween and
 * monthsBetween, and those loops change the calendars they are given.
 */
package com.renlarel.utils;

import android.text.TextUtils;

import com.activeandroid.util.Log;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * 格式化时间
 */
public class DateUtil {
    /**
     * StringTokenizer treats each character here as its own delimiter, so dash, slash, colon and
     * space all split date parts in parse2Cal, and a run of them counts as one break.
     */
    public static final String DATE_SEPARATOR = "-/: ";
    /**
     * Reassigned by every parse2Cal call, and it keeps that tokenizer afterwards.
     */
    public static StringTokenizer sToken = null;
    /**
     * These pattern fields are built once and shared by every method that uses them. The public
     * ones can be passed to the overloads that take a SimpleDateFormat.
     */
    public static SimpleDateFormat formatModel1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat formatModel2 = new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat formatModel3 = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat formatModel4 = new SimpleDateFormat("yyyyMMdd");
    public  static SimpleDateFormat formatModel5 = new SimpleDateFormat("yyyy年MM月dd日");
    public  static SimpleDateFormat formatModel6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat formatModel8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public  static SimpleDateFormat formatModel9 = new SimpleDateFormat("M月d日");
    private static SimpleDateFormat formatModel10 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public  static SimpleDateFormat formatModel11 = new SimpleDateFormat("yyyy.MM.dd");
    public  static SimpleDateFormat formatModel12 = new SimpleDateFormat("yyyy");
    public  static SimpleDateFormat formatModel13 = new SimpleDateFormat("MM月dd日 HH:mm");
    public  static SimpleDateFormat formatModel14 = new SimpleDateFormat("MM-dd HH:mm");
    public  static SimpleDateFormat formatModel15 = new SimpleDateFormat("MM.dd HH:mm");
    public  static SimpleDateFormat formatModel16  = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public  static SimpleDateFormat formatModel17  = new SimpleDateFormat("HH:mm");
    public  static SimpleDateFormat formatModel18  = new SimpleDateFormat("HH:mm:ss");
    /**
     * Prints at most two decimals, with no trailing zeros and no grouping: 3.456 becomes "3.46"
     * (DecimalFormat rounds half-even by default) and 2.0 becomes "2".
     */
    public static DecimalFormat formatter = new DecimalFormat("####.##");
    /**
     * Takes epoch milliseconds and returns the 24-hour time of day. It returns "" only if
     * formatting throws.
     */
    public static String getHhMmSs(long time) {

        String now = "";
        try {
            Date d = new Date(time);
            now = formatModel18.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }
    public static String getYyyy() {

        String now = "";
        try {
            Date d = new Date();
            now = formatModel12.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }

    public static String getHMS() {

        String now = "";
        try {
            Date d = new Date();
            now = formatModel18.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }
    /**
     * 获得当前时间
     *
     * @return
     */
    public static String getYyyyMmDd() {

        String now = "";
        try {
            Date d = new Date();
            now = formatModel4.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }


    /**
     * 获得当前时间
     *
     * @return "yyyyMMddHHmmss"
     */
    public static String getYyyyMmDdHms() {
        String now = "";
        try {
            Date d = new Date();
            now = formatModel2.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }


    /**
     * The Date-taking formatters below catch any exception from formatting, such as a null date,
     * and return "" instead of passing it on.
     */
    public static String getYyyyMmDdHm(Date d) {
        String now = "";

        try {
            now = formatModel6.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }

    public static String getYyyyMmDd(Date d) {
        String now = "";

        try {

            now = formatModel3.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }
    /**
     * Output follows formatModel10: year, month and day with 年/月/日, then HH:mm.
     */
    public static String getMMDDHHMM(Date d) {
        String now = "";

        try {

            now = formatModel10.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }
    /**
     * Parses "yyyy-MM-dd HH:mm" text to epoch milliseconds. On ParseException it returns 0, which
     * cannot be told apart from the epoch itself.
     */
    public static long getLongTime(String date) {
        long longTime = 0;
        try {
            longTime = formatModel6.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    /**
     * Works like getLongTime but needs seconds, through formatModel1. Text without seconds fails
     * and gives 0.
     */
    public static long getLongTimePrecise(String date) {
        long longTime = 0;
        try {
            longTime = formatModel1.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    /**
     * Appends milliseconds after a colon, for timestamps finer than a second.
     */
    public static String getDetailStr(Date d) {
        String now = "";
        try {
            now = formatModel8.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return now;
    }

    /**
     * hms chooses between the date-time pattern with seconds and the date-only pattern. Any
     * failure is caught and gives null, so callers must check for null.
     */
    public static Date strFormatDate(String d, boolean hms) {
        Date date = null;
        try {
            SimpleDateFormat format;
            if (hms) {
                format = formatModel1;
            } else {
                format = formatModel3;
            }
            date = format.parse(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Accepts only formatModel10's Chinese year/month/day plus HH:mm form, and returns null on
     * failure.
     */
    public static Date strFormatDate(String d) {
        Date date = null;
        try {
            SimpleDateFormat format;
            format = formatModel10;
            date = format.parse(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Turns a dash-separated date into dotted form, so "2015-04-04" becomes "2015.04.04". Empty
     * input gives "", and unparseable input comes back unchanged.
     */
    public static String converToDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {

            try {
                SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
                Date tempD = temp.parse(dateStr);
                return formatModel11.format(tempD);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return dateStr;
        }

        return "";
    }
    /**
     * General form of the above: parse with old, format with now. The fallbacks are the same: ""
     * for empty input, and the original text when old cannot parse it.
     */
    public static String converToDate(String dateStr, SimpleDateFormat old, SimpleDateFormat now) {
        if (!TextUtils.isEmpty(dateStr)) {

            try {
                Date tempD = old.parse(dateStr);
                return now.format(tempD);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return dateStr;
        }

        return "";
    }

    /**
     * @param timeMills
     * @return
     */
    public static String strFormatTimeStrYyyyMmDd(String timeMills) {

        // The input is epoch milliseconds as text. A non-numeric string makes Long.parseLong
        // throw; that is caught here, so null is returned.
        String now = null;
        try {
            Date d = new Date(Long.parseLong(timeMills));
            now = formatModel3.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }


    /**
     * Same conversion as above, but the output is the full date and time with seconds. It also
     * returns null on bad input.
     */
    public static String strFormatTimeStr(String timeMills) {

        String now = null;
        try {
            Date d = new Date(Long.parseLong(timeMills));
            now = formatModel1.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;
    }

    /**
     * 格式化日期:按照天
     *
     * @param data1
     * @param data2
     * @return
     */
    public static Long dateDiffOfDay(Date data1, Date data2) {
        // Integer division truncates toward zero: 36 hours apart gives 1, and 36 hours the other
        // way gives -1. The result is positive when data2 is the later date.
        return (data2.getTime() - data1.getTime()) / (24 * 60 * 60 * 1000);
    }

    public static Long dateDiffOfHour(Date data1, Date data2) {
        // Whole hours from data1 to data2, truncated toward zero, so 90 minutes gives 1.
        return (data2.getTime() - data1.getTime()) / (60 * 60 * 1000);
    }

    public static Date dateAddDay(Date data, Integer day) {
        // Calendar.add on DAY_OF_YEAR carries into the month and year, so adding 1 to a year's
        // last day lands on the first day of the next year. A negative day moves backward.
        Calendar start = Calendar.getInstance();
        start.setTime(data);
        start.add(Calendar.DAY_OF_YEAR, day);
        return start.getTime();
    }
    public static String dateAddDay(String time, int day, SimpleDateFormat formatModel) {
        // time is epoch milliseconds as text, and the shifted date is formatted with the caller's
        // pattern. Non-numeric text makes Long.parseLong throw NumberFormatException, and nothing
        // here catches it.
        Date d = new Date(Long.parseLong(time));
        return formatModel.format(dateAddDay(d, day));
    }
    public static String dateAddDay(String time, int day) {
        // Same shift, but the output is month and day without leading zeros, followed by 月/日,
        // through formatModel9.
        Date d = new Date(Long.parseLong(time));
        return formatModel9.format(dateAddDay(d, day));
    }

    public static String formatDate(Date d) {
        // Unlike format(Date), there is no empty check here, so a null date makes the formatter
        // throw.
        return formatModel3.format(d);
    }

    public static String formatDate(Date d, SimpleDateFormat formatModel) {
        return formatModel.format(d);
    }

    /**
     * 计算剩余时间，格式为 X天X小时
     *
     * @param dayCount
     * @param format
     * @return
     */
    public static String getRemainingTime(Integer dayCount, Date format) {
        // The deadline is format plus dayCount calendar days, and remaining counts whole seconds
        // from now to that deadline.
        Calendar start = Calendar.getInstance();
        start.setTime(format);
        start.add(Calendar.DATE, dayCount);
        Date end = new Date();
        long remaining = (start.getTimeInMillis() - end.getTime()) / 1000;
        // Both parts truncate: 2 days, 14 hours and 59 minutes left shows "2天14小时". Once the
        // deadline has passed, the numbers turn zero or negative.
        long day = remaining / (3600 * 24);
        long hour = remaining % (3600 * 24) / 3600;
        return day + "天" + hour + "小时";
    }

    public static String getFormatDateType(String type) {
        Calendar cal = Calendar.getInstance();
        // type is a SimpleDateFormat pattern applied to the current moment. An invalid pattern
        // makes the constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        String dateStr = sdf.format(cal.getTime());
        return dateStr;
    }

    public static String getFormatTimestampByType(Timestamp timestamp, String type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        // Timestamp extends Date, so it formats directly. Precision finer than a millisecond is
        // not shown.
        String dateStr = sdf.format(timestamp);
        return dateStr;
    }


    /**
     * 得到 yyyy-MM-dd 字符串
     *
     * @param date
     * @return
     */
    public static String format(GregorianCalendar date) {
        // Only the calendar's instant is used, so the output follows formatModel3's default time
        // zone, not the calendar's own zone.
        return formatModel3.format(date.getTime());
    }

    /**
     * 得到 yyyy-MM-dd 字符串
     *
     * @param date
     * @return
     */
    public static String format(Date date) {
        // EmptyUtil decides what counts as empty; in that case "" is returned instead of a
        // formatted date.
        if (EmptyUtil.isEmpty(date)) {
            return "";
        }
        return formatModel3.format(date);
    }

    /**
     * 得到 yyyy-MM-dd HH:mm:ss 字符串
     *
     * @param date
     * @return
     */
    public static String fullFormat(Date date) {
        return formatModel1.format(date);
    }

    public static GregorianCalendar parse2Cal(String str) {
        sToken = new StringTokenizer(str, DATE_SEPARATOR);
        // Needs at least three numeric tokens in year, month, day order. Fewer tokens throw
        // NoSuchElementException, and non-numeric ones throw NumberFormatException. Tokens after
        // the day, such as a time, are ignored, so "2015/4/4 12:00" yields year 2015, month index
        // 3, day 4.
        int year = Integer.parseInt(sToken.nextToken());
        // GregorianCalendar months are zero-based, so the text month 4 becomes 3.
        int month = Integer.parseInt(sToken.nextToken()) - 1;
        int day = Integer.parseInt(sToken.nextToken());
        // This constructor sets the time of day to midnight.
        return new GregorianCalendar(year, month, day);
    }

    public static Date parse2Date(String str) {
        try {
            // Returns null both for input that EmptyUtil reports empty and for text that fails to
            // parse.
            if (EmptyUtil.isEmpty(str)) {
                return null;
            }
            return formatModel3.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date parse2FullDate(String str) {
        try {
            // Needs the full pattern with seconds. A failure returns null without printing a stack
            // trace.
            return formatModel1.parse(str);
        } catch (ParseException e) {
        }
        return null;
    }

    public static Date parse(String str, String datePattern) {
        try {
            // An empty pattern returns null. An invalid pattern throws IllegalArgumentException,
            // which escapes, because only ParseException is caught.
            if (EmptyUtil.isEmpty(datePattern)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            return sdf.parse(str);
        } catch (ParseException e) {
        }
        return null;
    }

    public static String toChineseDate(Date date) {
        try {
            // Any exception, such as a null date, gives null here rather than "".
            return formatModel5.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回天数差
     *
     * @param second 要减去的时间
     * @return 相差的天数
     */
    public static int daysBetween(GregorianCalendar second) {
        // The clone keeps the two-argument overload, which zeroes time fields and steps the
        // calendar forward, from altering the caller's calendar. The result is positive when
        // second falls after today.
        return daysBetween(new GregorianCalendar(), (GregorianCalendar) second.clone());
    }

    /**
     * 返回天数差
     *
     * @param firstDateStr yyyy-mm-dd 格式的字符串
     * @return 返回相差天数
     */
    public static int daysBetween(String firstDateStr) {
        // parse2Cal builds a fresh calendar, so no clone is needed. The result is positive when
        // the date lies in the future.
        GregorianCalendar first = parse2Cal(firstDateStr);
        return daysBetween(new GregorianCalendar(), first);
    }

    /**
     * 返回天数差
     *
     * @param firstDateStr  yyyy-mm-dd 格式的字符串
     * @param secondDateStr yyyy-mm-dd 格式的字符串
     * @return 返回相差天数
     */
    public static int daysBetween(String firstDateStr, String secondDateStr) {
        GregorianCalendar first = parse2Cal(firstDateStr);
        GregorianCalendar second = parse2Cal(secondDateStr);
        return daysBetween(first, second);
    }

    public static int daysBetween(GregorianCalendar first, GregorianCalendar second) {
        // order records whether first is the earlier date. The earlier calendar is stepped
        // forward, and the sign is restored at the end.
        boolean order = first.before(second);
        GregorianCalendar d1 = order ? first : second;
        GregorianCalendar d2 = order ? second : first;

        // Zeroing the time on both calendars changes the objects passed in. It makes the count use
        // calendar dates only, so 23:00 one day to 01:00 the next counts as 1.
        d1.set(Calendar.MILLISECOND, 0);
        d1.set(Calendar.SECOND, 0);
        d1.set(Calendar.MINUTE, 0);
        d1.set(Calendar.HOUR_OF_DAY, 0);

        d2.set(Calendar.MILLISECOND, 0);
        d2.set(Calendar.SECOND, 0);
        d2.set(Calendar.MINUTE, 0);
        d2.set(Calendar.HOUR_OF_DAY, 0);

        int day = 0;
        // One pass per day: from the 1st to the 4th of a month the loop runs 3 times and returns
        // 3. With the arguments swapped, the result is -3.
        while (d1.before(d2)) {
            day++;
            d1.add(Calendar.DATE, 1);
        }

        return order ? day : -day;
    }

    /**
     * 返回月份差
     *
     * @return 返回相差月份
     */
    public static int monthsBetween(GregorianCalendar second) {
        // Cloned for the same reason as in daysBetween, because the loop in monthsBetween moves
        // the earlier calendar.
        return monthsBetween(new GregorianCalendar(), (GregorianCalendar) second.clone());
    }

    /**
     * 将时间转换为时间戳
     *
     * @param date 时间
     * @param type 1 代表"yyyy-MM-dd HH:mm:ss"格式
     *             2 代表"yyyyMMddHHmmss"格式
     *             3 代表“yyyy-MM-dd”格式,转换时取00:00:00:000时间戳
     *             10 代表"yyyy年MM月dd日 HH:mm"格式
     * @return 毫秒
     */
    public static String date2timeStamp(String date, int type) {
        // Maps the type code to a shared formatter. Type 3 gives local midnight of that date in
        // milliseconds.
        SimpleDateFormat format;
        switch (type) {
            case 1:
                format = formatModel1;
                break;
            case 2:
                format = formatModel2;
                break;
            case 3:
                format = formatModel3;
                break;
            case 10:
                format = formatModel10;
                break;
            // An unknown type returns null, which differs from the "" returned on a parse failure.
            default:
                return null;
        }
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d != null ? String.valueOf(d.getTime()) : "";
    }

    /**
     * 返回月份差
     *
     * @param firstDateStr yyyy-mm-dd 格式的字符串
     * @return 返回相差月份
     */
    public static int monthsBetween(String firstDateStr) {
        // Counts from the current month to the month of the given date. The result is positive
        // when that month is later.
        return monthsBetween(new GregorianCalendar(), parse2Cal(firstDateStr));
    }

    /**
     * 返回月份差
     *
     * @param firstDateStr  yyyy-mm-dd 格式的字符串
     * @param secondDateStr yyyy-mm-dd 格式的字符串
     * @return 返回相差月份
     */
    public static int monthsBetween(String firstDateStr, String secondDateStr) {
        GregorianCalendar first = parse2Cal(firstDateStr);
        GregorianCalendar second = parse2Cal(secondDateStr);
        return monthsBetween(first, second);
    }

    /**
     * 返回月份差
     *
     * @param first
     * @param second
     * @return 返回相差月份
     */
    public static int monthsBetween(GregorianCalendar first, GregorianCalendar second) {
        // Only year and month are compared, so the day of month is ignored. The 31st of January to
        // the 1st of March gives 2, and any two days in the same month give 0.
        boolean order = first.before(second);
        GregorianCalendar d1 = order ? first : second;
        GregorianCalendar d2 = order ? second : first;
        int months = 0;
        while (!(d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) && d1.get(Calendar.MONTH) == d2
                .get(Calendar.MONTH))) {
            // This changes the earlier calendar passed in. Clamping at month end (for example the
            // 31st becoming the 28th) does not matter, because only year and month are checked.
            d1.add(Calendar.MONTH, 1);
            months++;
        }

        return order ? months : -months;
    }

    /**
     * 今天是当前月的第几天
     *
     * @return 当前月的第几天,如：30日
     */
    public static int dayOfMonthOfToday() {
        GregorianCalendar c = new GregorianCalendar();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前的月份
     *
     * @return 当前的第几个月份 如：05 表示5月份
     */
    public static int monthOfYear() {
        GregorianCalendar c = new GregorianCalendar();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 得到月份
     *
     * @param datetime yyyy-MM-dd格式
     * @return
     */
    public static String getMonth(String datetime) {
        // Takes the second dash-separated token, and parseInt drops a leading zero, so "04"
        // becomes "4". Input without a dash throws NoSuchElementException.
        StringTokenizer token = new StringTokenizer(datetime, "-");
        token.nextToken();//去掉年份
        return "" + Integer.parseInt(token.nextToken());
    }

    /**
     * 得到指定数量的月份列表
     *
     * @param count
     * @return
     */
    public static String[] monthList(int count) {
        // A count of zero gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        String[] s = new String[count];
        GregorianCalendar cal = new GregorianCalendar();
        for (int index = 0; index < count; index++) {
            // Entries are 1-based months starting with the current one. Started in November with
            // count 4, the array is "11", "12", "1", "2".
            s[index] = String.valueOf(cal.get(Calendar.MONTH) + 1);
            // 月份后移一个月（只滚动月份，不改变年份）
            cal.roll(Calendar.MONTH, true);
        }
        return s;
    }

    /**
     * double 数据格式化
     *
     * @param d
     * @return
     */
    public static String format(double d) {
        // Uses the shared formatter field, so its two-decimal rule applies.
        return formatter.format(d);
    }

    /**
     * 返回时间
     *
     * @param time yyyy-MM-dd HH:mm:ss
     * @return 毫秒时间戳，解析失败返回 null
     */
    public static String parseTimeMini(String time) {
        Date d = null;
        try {
            // Gives the same millisecond text as date2timeStamp with type 1, except that a failure
            // yields null instead of "".
            d = formatModel1.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d == null ? null : String.valueOf(d.getTime());
    }

    /**
     * 将field加上amount值后的date返回
     * Calendar静态变量：YEAR,MONTH,DATE,HOUR_OF_DAY
     * amount 加减个数 +--用减
     */
    public static Date add(Date date, int field, int amount) {
        // field is a Calendar constant. A negative amount moves backward, and overflow carries:
        // adding 2 to MONTH from November lands in January of the next year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * @param d      原始日期
     * @param nowDay 要添加的时间
     *               注意:格式只适用yyyy-MM-dd
     * @return
     */
    public static String getAddDeta(String d, int nowDay) {
        Calendar now = Calendar.getInstance();
        Date date = null;
        try {
            // When a "yy" pattern parses a four-digit year, the year is taken literally, so
            // "2015-01-30" gives year 2015; only two-digit years are mapped into a century window.
            // A parse failure returns the input unchanged.
            date = new SimpleDateFormat("yy-MM-dd").parse(d);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return d;
        }
        now.setTime(date);

        // A DATE value past the month's length relies on the lenient calendar to roll over: the
        // 30th of January plus 3 gives the 2nd of February. A negative nowDay goes backward.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + nowDay);
        SimpleDateFormat form1 = new SimpleDateFormat(
                "yyyy-MM-dd");
        String tt1 = form1.format(now.getTime());

        return tt1;
    }

    /**
     * 比较两个时间大小
     * 0 ：相等
     * 1 ：前面的时间 大
     * -1 ：后面的时间 大
     * -2 :错误
     *
     * @param mil 如果为空、null、默认然后与现在时间比较
     * @return
     */
    public static int compareDate(String time, String mil) {
        try {
            // time must be in yyyy-MM-dd HH:mm form, and mil is epoch milliseconds as text. When
            // mil is empty, now keeps its seconds, so a time in the current minute compares as -1
            // rather than 0.
            Date list = formatModel6.parse(time);
            Date c = new Date();
            if (!EmptyUtil.isEmpty(mil)) {
                // The round trip through text drops the seconds from the timestamp. A non-numeric
                // mil makes Long.valueOf throw NumberFormatException, which is not caught here.
                String t = getStrTime(mil);
                if (TextUtils.isEmpty(t)){
                    return -2;
                }
                c = formatModel6.parse(t);
            }
            // Date.compareTo yields -1, 0 or 1, which leaves -2 free to mark errors.
            return list.compareTo(c);
        } catch (ParseException e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * 比较两个时间大小
     *
     * @param list 某一个时间不够16位 补为16位
     * @param mil  想要对比的时间 为空则=现在的时间
     * @return -1 1 -2
     */
    public static int compareTaskDate(String list, String mil) {
        try {
            String temp = list;
            // A date with no space gets midnight appended, so "2015-04-04" is read as "2015-04-04
            // 00:00".
            if (!temp.contains(" ")) {
                temp = list + " 00:00";
            }
            Date list1 = formatModel6.parse(temp);
            Date list2 = new Date();
            if (!EmptyUtil.isEmpty(mil)) {
                // Unlike compareDate, mil keeps full millisecond precision here. A non-numeric
                // value throws NumberFormatException.
                list2 = new Date(Long.parseLong(mil));
            }

            return list1.compareTo(list2);
        } catch (ParseException e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * @param list1 09:00
     * @param list2 09:22
     * @return -1 表示1<2
     */
    public static int compareToHHmm(String list1, String list2) {
        try {
            // Both times parse onto the same epoch day, so only hour and minute decide. "09:00"
            // against "09:22" gives -1, and a parse failure gives -2.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date list = format.parse(list1);
            Date list12 = format.parse(list2);
            return list.compareTo(list12);
        } catch (ParseException e) {
            e.printStackTrace();
            return -2;
        }
    }

    public static int CompareDate(Date date1, Date date2) {
        return date1.compareTo(date2);
    }

    /**
     * 比较两个时间相差天数（list1 - list2）
     *
     * @param list1 毫秒时间戳字符串
     * @param list2 毫秒时间戳字符串
     * @return
     */
    public static long differValue(String list1, String list2) {
        long day = 0;
        try {
            // Each timestamp is formatted to its local date and parsed back to that day's
            // midnight, which drops the time of day. The whole-day difference then truncates
            // toward zero.
            Date list = formatModel3.parse(DateUtil
                    .strFormatTimeStrYyyyMmDd(list1));
            Date list12 = formatModel3.parse(DateUtil
                    .strFormatTimeStrYyyyMmDd(list2));
            day = (list.getTime() - list12.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 就是使得yyyy-mm-dd这样的天数直接比较更简单
     *
     * @param list1
     * @return
     */
    public static long differValueday(String list1, String list2) {
        long day = 0;
        try {
            // The dates are parsed to midnight here and passed to differValue as millisecond text,
            // which repeats the midnight step before counting days.
            Date list = formatModel3.parse(list1);
            Date list12 = formatModel3.parse(list2);
            day = differValue(list.getTime() + "", list12.getTime() + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 判断当前时间是否在今天之内
     *
     * @param time
     * @return
     */
    public static boolean isInDay(long time) {
        // time is in seconds and is scaled to milliseconds here.
        Date date = new Date(time * 1000L);// 第一个时间

        Date now = new Date();// 这里的时间就是现在的时间
        Calendar calendarStart = Calendar.getInstance();// 得到日历
        calendarStart.setTime(now);//把当前时间赋给日历
        // The bounds are 00:00:00.000 and 23:59:59.999 of today. The start is inclusive and the
        // end is exclusive.
        calendarStart.set(Calendar.HOUR_OF_DAY, 0); //设置为0点
        calendarStart.set(Calendar.MINUTE, 0); //设置分钟为0
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        Calendar calendarEnd = Calendar.getInstance();// 得到日历
        calendarEnd.setTime(now);//把当前时间赋给日历
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23); //设置为23点
        calendarEnd.set(Calendar.MINUTE, 59); //设置分钟为59
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);

        return !date.before(calendarStart.getTime())
                && date.before(calendarEnd.getTime());
    }

    /**
     * timestamp 转为 星期几
     *
     * @param time
     * @return 周日 or 周几
     */
    public static String getWeek4Millions(long time) {

        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks
        // directly.
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }

        return weeks[index];
    }

    /**
     * get the date
     *
     * @param time
     * @return "月-日 "
     */
    public static String getDate24Millions(long time) {

        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;

        // Returns month and day without zero padding, joined by a dash, for example "4-4".
        return (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
    }

    /**
     * 计算date1与date2相差的秒数
     *
     * @param date1 2011-11-11
     * @param date2 2011-11-10
     * @return date1 - date2 的秒数
     * @throws ParseException
     */
    public static int isAbigerB(String date1, String date2) throws ParseException {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Both dates parse to local midnight, so the difference is a whole number of days times
        // 86400: "2011-11-11" minus "2011-11-10" gives 86400. A ParseException goes to the caller.
        long day = (mFormat.parse(date1).getTime() - mFormat.parse(date2).getTime()) / 1000;


        return (int) day;
    }


    /**
     * 求出date1相聚date2有多少天
     *
     * @param date1 2011-11-11
     * @param date2 2011-11-10
     * @return date2 - date1 的天数
     * @throws ParseException
     */
    public static String getDay4Date(String date1, String date2) throws ParseException {

        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The order here is date2 minus date1, the reverse of isAbigerB. The result truncates
        // toward zero and is returned as decimal text.
        long day = (mFormat.parse(date2).getTime() - mFormat.parse(date1).getTime()) / (24 * 60 * 60 * 1000);

        return "" + day;
    }

    /**
     * 将秒数格式化为 X小时X分X秒
     *
     * @return X小时X分X秒
     */
    public static String getTime(int second) {
        int minute = 60;
        int hour = minute * 60;
        StringBuffer sb = new StringBuffer();
        // Hours are not capped at a day: 3725 seconds gives "1小时2分5秒".
        sb.append(second / hour);
        sb.append("小时");
        sb.append((second / minute) % 60);
        sb.append("分");
        sb.append(second % minute);
        sb.append("秒");
        return sb.toString();
    }

    /**
     * 判断当前时间是否在服务时间内 HH:mm
     */
    public static boolean isInServiceTime(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date data = new Date(System.currentTimeMillis());
        String cureentTime = sdf.format(data);
        int end;
        cureentTime = cureentTime.replace(":", "");
        // Turns the current time into an HHmm integer, so 09:05 becomes 905 and clock times
        // compare as plain numbers.
        int current = Integer.parseInt(cureentTime);

        String[] st = startTime.split(":");
        // start and end are built the same way. Both need an hour and minute separated by a colon;
        // otherwise indexing or parseInt throws.
        int start = Integer.parseInt(st[0]) * 100 + Integer.parseInt(st[1]);
        String[] ed = endTime.split(":");
        end = Integer.parseInt(ed[0]) * 100 + Integer.parseInt(ed[1]);

        // end before start means the window crosses midnight. current never exceeds 2359, so the
        // upper check always holds and the first branch reduces to current > start.
        if (end < start) { // 20:00 到 10:30

            // 20:00---24:00            1200--2400  2400
            if (start < current && current <= 2400) {
                return true;
            }

            // 0:00---10:30             0--1030   0
            if (current >= 0 && current < end) {
                return true;
            }

        } else if (start < current && current < end) { // 8:00--22:00
            // Both bounds are exclusive: with 8:00 to 22:00, both 8:00 and 22:00 return false.
            // When start equals end, every time returns false.
            return true;
        }

        return false;
    }

    /**
     * 返回日期：2013-02-13
     *
     * @param time 秒
     * @return
     */
    public static String getDate4Second(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The cast to long comes before multiplying, so second counts above 2147483 do not
        // overflow int arithmetic.
        long lcc = (long) time * 1000;
        Date date = new Date(lcc);
        return sdf.format(date);

    }

    /**
     * 当前时间
     *
     * @return "yyyy-MM-dd HH:mm"
     */
    public static String getTime4Millions() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * 毫秒时间戳转为时间
     *
     * @return "yyyy-MM-dd hh:mm"
     */
    public static String getTime4Millions(long millions) {
        // "hh" is the 12-hour clock (01 to 12) and no AM/PM marker is printed, so 13:05 shows as
        // 01:05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date date = new Date(millions);
        return format.format(date);
    }

    /**
     * 毫秒时间戳转为时间
     *
     * @return "yyyy-MM-dd hh:mm:ss"
     */
    public static String getTime6Millions(long millions) {
        // Same 12-hour "hh" field as getTime4Millions(long), with seconds added.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = new Date(millions);
        return format.format(date);
    }

    /**
     * 毫秒时间戳转为日期
     *
     * @return "yyyy-MM-dd"
     */
    public static String getTime42Millions(long millions) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millions);
        return format.format(date);
    }

    /**
     * 毫秒时间戳转为 月-日 和星期
     *
     * @return "M-d\t星期X"
     */
    public static String getDate4Millions(long time) {

        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Uses the same weekday indexing as getWeek4Millions. A tab separates the unpadded
        // month-day from the weekday name.
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }

        return (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + "\t" + weeks[index];
    }

    // 计算两个时间的差，格式为 X小时X分
    public String getTimeDifference(String times_start, String times_end) {
        // This is an instance method, unlike every other member here, so it needs a DateUtil
        // object.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            Date d1 = sdf.parse(times_start);
            Date d2 = sdf.parse(times_end);
            // 毫秒ms
            long diff = d2.getTime() - d1.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60));
            long minutes = diff / (1000 * 60);
            long seconds = diff / 1000;

            long dh = diff / (1000 * 60 * 60);
            long dm = diff / (1000 * 60);
            long hour = dh;
            // Hours are the total, not reduced modulo a day, and minutes are the remainder: 26
            // hours 5 minutes apart gives "26小时5分". A parse failure leaves "".
            long min = dm - dh * 60;
            result = hour + "小时" + min + "分";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 计算两个时间相差的小时数
    public static int getTimeDifferenceHour(String times_start,
                                            String times_end) {
        // Empty inputs and parse failures both return 0, the same value as a gap under an hour.
        if (TextUtils.isEmpty(times_start) || TextUtils.isEmpty(times_end)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int result = 0;
        try {
            Date d1 = sdf.parse(times_start);
            Date d2 = sdf.parse(times_end);
            // 毫秒ms
            long diff = d2.getTime() - d1.getTime();

            float f = Float.parseFloat(Long.toString(diff)); // 转为浮点型

            // Float division followed by the int cast truncates toward zero: 90 minutes gives 1,
            // and -90 minutes gives -1.
            result = (int) (f / (1 * 60 * 60 * 1000)); // 秒 分 时
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 1==》2015-04-04 12:50
     *
     * @return
     */
    public static String getStrTime(String millis) {
        // Empty input gives null, and non-numeric text makes Long.valueOf throw
        // NumberFormatException. The output has minute precision.
        if (!TextUtils.isEmpty(millis)) {
            Long millis_time = Long.valueOf(millis);
            return formatModel6.format(new Date(millis_time));
        }
        return null;
    }
    public static String getStrTime(String millis,SimpleDateFormat formatModel) {
        // Same as above, but formatted with the caller's pattern.
        if (!TextUtils.isEmpty(millis)) {
            Long millis_time = Long.valueOf(millis);
            return formatModel.format(new Date(millis_time));
        }
        return null;
    }

    /**
     * 2==》04-04 12:50
     *
     * @param gmt_create : 2015-04-04 12:50:00
     * @return
     */
    public static String getSpeakTime(String gmt_create) {

        if (!TextUtils.isEmpty(gmt_create)) {
            SimpleDateFormat sdf;
            try {
                // The input must include seconds. The output drops the year and the seconds, and
                // "" covers both empty and unparseable input.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(gmt_create);
                return formatModel14.format(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }
        return "";

    }

    /**
     * 2==》04-04 12:50
     *
     * @param gmt_create : 2015-04-04 12:50:00
     * @return
     */
    public static String getLiveStrTime(String gmt_create) {

        if (!TextUtils.isEmpty(gmt_create)) {
            SimpleDateFormat sdf;
            try {
                // Same conversion as getSpeakTime: full date-time text in, MM-dd HH:mm out.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(gmt_create);
                return formatModel14.format(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }
        return "";

    }

    /**
     * 2==》12:50
     *
     * @param gmt_create : 2015-04-04 12:50:00
     * @return
     */
    public static String getHHMM(String gmt_create) {

        if (!TextUtils.isEmpty(gmt_create)) {
            SimpleDateFormat sdf;
            try {
                // Keeps only the 24-hour HH:mm part of a full date-time string.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(gmt_create);
                return formatModel17.format(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }
        return "";

    }
    /**
     * 2==》8:30
     *
     * @param d
     * @return
     */
    public static String getHHMM(Date d) {

        String now = "";
        try {


            now = formatModel17.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;

    }
    /**
     * 2==》04月04日 12:50
     *
     * @param d
     * @return
     */
    public static String getMMDDHHSS(Date d) {

        String now = "";
        try {


            // Output has two-digit month and day with 月/日, then HH:mm; seconds are not shown.
            now = formatModel13.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return now;

    }


    /**
     * 2==》04.04 12:50
     *
     * @param gmt_create : 2015-04-04 12:50
     * @return
     */
    public static String getHHPMM(String gmt_create) {

        if (!TextUtils.isEmpty(gmt_create)) {
            SimpleDateFormat sdf;
            try {
                // The input has no seconds. The output keeps month.day with dots, plus the time.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(gmt_create);
                return formatModel15.format(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }
        return "";

    }

    /**
     * 2==》2015.04.04 12:50
     *
     * @param gmt_create : 2015-04-04 12:50
     * @return
     */
    public static String getYYPHHPMM(String gmt_create) {

        if (!TextUtils.isEmpty(gmt_create)) {
            SimpleDateFormat sdf;
            try {
                // Same input as getHHPMM, but the output keeps the year, joined with dots.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(gmt_create);
                return formatModel16.format(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }
        return "";

    }



    /**
     * msToDHMS
     *
     * @param s
     * @return
     */
    public static String msToDHMS(Long s) {
        // The divisors show that s is whole seconds. The zero check unboxes s, so a null argument
        // throws NullPointerException.
        if (s == 0) {
            return "0秒";
        }
        Long days, hours, minutes, seconds;
        Integer dateDividing = 24 * 60 * 60;
        Integer hourDividing = 60 * 60;
        Integer minuteDividing = 60;

        // Each unit is what remains after the larger units: 90061 gives 1天1时1分1秒.
        days = s / dateDividing;

        hours = (s - days * dateDividing) / hourDividing;
        minutes = (s - days * dateDividing - hours * hourDividing) / minuteDividing;
        seconds = s - days * dateDividing - hours * hourDividing - minutes * minuteDividing;
        StringBuffer sb = new StringBuffer();
        // Zero units are left out, so 3600 gives "1时". A negative s makes every unit zero or
        // negative, so the result is "".
        if (days > 0) {
            sb.append(days + "天");
        }
        if (hours > 0) {
            sb.append(hours + "时");
        }
        if (minutes > 0) {
            sb.append(minutes + "分");
        }
        if (seconds > 0) {
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }

    /**
     * msTo00:00:00;
     *
     * @param s
     * @return
     */
    public static String msToHMS(Long s) {
        if (s == 0) {
            return "0秒";
        }
        Long hours, minutes, seconds;
        Integer hourDividing = 60 * 60;
        Integer minuteDividing = 60;


        // Hours are not split into days: 90061 gives "25时1分1秒".
        hours = s / hourDividing;
        minutes = (s - hours * hourDividing) / minuteDividing;
        seconds = s - hours * hourDividing - minutes * minuteDividing;
        StringBuffer sb = new StringBuffer();

        if (hours > 0) {
            sb.append(hours + "时");
        }
        if (minutes > 0) {
            sb.append(minutes + "分");
        }
        if (seconds > 0) {
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }

    /**
     * msTo00:00;
     *
     * @param ms
     * @return
     */
    public static String msToMS(Long ms) {
        // ms is milliseconds, and 0 returns "00:00".
        if (ms == 0) {
            return "00:00";
        }
        Long min, second;
        Integer sd = 1000;
        Integer dd = 60 * sd;


        min = ms / dd;
        // Leftover milliseconds are dropped: 125999 gives 2 minutes and 5 seconds, shown as
        // "02:05".
        second = (ms - min * dd) / sd;

        StringBuffer sb = new StringBuffer();

        // Only single digits get a leading zero. 100 or more minutes print in full, so 7500000 ms
        // gives "125:00".
        if (min < 10) {
            if (second < 10) {
                sb.append("0" + min + ":0" + second);
            } else {
                sb.append("0" + min + ":" + second);
            }

        } else {
            if (second < 10) {
                sb.append(min + ":0" + second);
            } else {
                sb.append(min + ":" + second);
            }
        }

        return sb.toString();
    }

    /**
     * msToDHMSMS
     *
     * @param ms
     * @return [0]：X天X时X分X秒     [1]：秒数
     */
    public static String[] msToDHMSMS(Long ms, String[] ds) {
        // ds is filled in and returned. It needs at least two slots; otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        Long day, hour, min, second, millSecond;

        Integer sd = 1000;
        Integer dd = 60 * sd;
        Integer hd = 60 * dd;
        Integer dt = 24 * hd;

        // 整除得到 天 小时
        day = ms / dt;
        // Each unit is the remainder after the larger ones: 90061500 ms gives 1天1时1分1秒, with 500
        // ms left over.
        hour = (ms - day * dt) / hd;
        min = (ms - day * dt - hour * hd) / dd;
        second = (ms - day * dt - hour * hd - min * dd) / sd;
        millSecond = ms - day * dt - hour * hd - min * dd - second * sd;

        StringBuffer sb = new StringBuffer();

        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "时");
        }

        if (min > 0) {
            sb.append(min + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }

        ds[0] = sb.toString();
        // ds[1] holds only the seconds part (0 to 59), not the total seconds; for the value above
        // it is "1".
        ds[1] = String.valueOf(second);
        return ds;
    }

    /**
     * 判断 HH:mm 格式的时间是否晚于指定的时分
     *
     * @param timeStr
     * @param hour
     * @param minute
     * @return
     */
    public static boolean isafterTime(String timeStr, int hour, int minute) {
        // Empty text returns false.
        if (TextUtils.isEmpty(timeStr)) {
            return false;
        }
        // 定义2个Calendar对象
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // 解析传入的时间
        String[] times = timeStr.split(":");
        // Without a colon, c1 keeps the current time, so the result compares now with the given
        // hour and minute. Non-numeric parts throw NumberFormatException.
        if (times != null && times.length > 1) {
            String hourStr = times[0];
            String minuteStr = times[1];
            c1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourStr));
            c1.set(Calendar.MINUTE, Integer.parseInt(minuteStr));
        }
        c2.set(Calendar.HOUR_OF_DAY, hour);
        c2.set(Calendar.MINUTE, minute);
        // Both calendars fall on today, with seconds and milliseconds taken from when each was
        // created, and after is strict.
        boolean result = c1.after(c2);

        return result;
    }


    public static String getCurrentYYMMDD() {
        Date date = new Date(System.currentTimeMillis());
        // Output is formatModel6's yyyy-MM-dd HH:mm form of the current moment.
        SimpleDateFormat format = formatModel6;
        return format.format(date);
    }


    /**
     * Any DateFormat works; the current moment is formatted with it.
     */
    public static String getCurrentDate(DateFormat format) {
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    public static String getCurrentDateHHmm() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String getCurrentYYMMDD(long millsis) {
        Date date = new Date(millsis);
        SimpleDateFormat format = formatModel6;
        return format.format(date);
    }

    public static String getCurrentMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Same output as getCurrentYYMMDD(long), but a new formatter is built on each call.
     */
    public static String getYYMMDD(long millsis) {
        Date date = new Date(millsis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    // 比较时间大小
    public static int compareToDate(String startDate, String endDate) {
        try {
            // Returns 2 if either input is empty, 1 if start is later and -1 if it is earlier. It
            // returns 0 both when the dates are equal and when parsing fails.
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                return 2;
            }
            // The local name shadows the static field but refers to the same shared formatter.
            SimpleDateFormat formatModel6 = DateUtil.formatModel6;
            Date dt1 = formatModel6.parse(startDate);
            Date dt2 = formatModel6.parse(endDate);

            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    // 比较时间大小
    public static int compareToDate(String startDate, String endDate, SimpleDateFormat format) {
        // Same result codes as the two-argument version, but both strings are parsed with the
        // caller's format.
        try {
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                return 2;
            }
            SimpleDateFormat formatModel6 = format;
            Date dt1 = formatModel6.parse(startDate);
            Date dt2 = formatModel6.parse(endDate);

            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }


    /**
     * @param sec
     * @return
     */
    public static String secondToHourMinutes(long sec) {
        long hour = 0;
        long minute = 0;
        // 3725 seconds gives hour 1 and a remainder of 125, so minute 2 and "1小时2分". Under an
        // hour, 125 gives "0小时2分". Leftover seconds are dropped.
        if (sec >= 3600) {
            hour = sec / 3600;
            if ((minute = sec % 3600) != 0) {
                minute = minute / 60;
            } else {
                minute = 0;
            }

        } else {
            hour = 0;
            minute = sec / 60;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(hour);
        sb.append("小时");
        sb.append(minute);
        sb.append("分");
        return sb.toString();
    }


    public static String secToTime(long sec) {
        StringBuilder sb = new StringBuilder();
        Long hour = sec / 3600;
        // Minutes are padded to two digits and hours are not: 3725 gives "1小时02分", and 90000 gives
        // "25小时00分".
        Long minute = sec / 60 % 60;
        sb.append(hour);
        sb.append("小时");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append("分");
        return sb.toString();
    }


    // 返回 "AM" 表示上午, "PM" 表示下午
    public static String checkAPM() {

        String temp = "AM";
        long timeMillis = System.currentTimeMillis();

        //把毫秒数转为日期样式
        Date date = new Date(timeMillis);
        // The text of the "a" field follows the default locale and is only logged. AM or PM is
        // taken from the calendar field.
        SimpleDateFormat sdf = new SimpleDateFormat("a");
        String format = sdf.format(date);

        Log.e("time", "apm=" + format);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // AM_PM is AM for hours 0 to 11 in the default time zone, so the returned text does not
        // depend on the locale, unlike the logged one.
        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            temp = "AM";
        } else {
            temp = "PM";
        }

        return temp;
    }
}
