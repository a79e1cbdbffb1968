/*
 * Turns millisecond timestamps into display strings. Recent times get a localized prefix plus a
 * relative phrase, and other times get an MM-dd HH:mm date. It also builds a compact
 * year-to-second stamp of the current moment, and a feed label that moves from right now through
 * minutes ago, today and yesterday to spelled-out month and day names. All text comes from string
 * resources through AppInfo.getApplication(), so the application must be available before any
 * method runs. The stamp reuses one static Calendar, and the feed label keeps its month and day
 * names in static fields, so calls share that state.
 */
package com.meltavex.finance.android.utils;

import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.mobile.android.utils.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化
 */
public class DateFormat {

    /**
     * Past timestamps within five minutes get the total_time prefix plus either a
     * minutes-and-seconds phrase or the right-now text. Anything else, including future timestamps
     * where the difference is zero or negative, gets the prefix plus an MM-dd HH:mm date. A
     * timestamp of 0 shows the current time instead.
     */
    public static String formatTimeAgo(long timestamp) {
        // 时间格式化
        String time_tv = null;
        long delta_time = System.currentTimeMillis() - timestamp;

        // The window is (0, 300000] ms, so exactly five minutes still counts: 300000 ms gives 300
        // seconds, min 5 and sec 0, and so the minute-only text.
        if (delta_time <= 60 * 5 * 1000 && delta_time > 0) {
            time_tv = "";

            String min_str = null;

            // 几秒中前
            int sec_count = (int) (delta_time / 1000);
            // Example: 125000 ms gives sec_count 125, sec 5 and min 2, which takes the
            // minute-and-second branch with arguments 2 and 5.
            int sec = sec_count % 60;
            int min = sec_count / 60;

            if (sec != 0 && min != 0) {
                min_str = AppInfo
                        .getApplication()
                        .getString(
                                R.string.reward_fragment_total_minute_second,
                                min, sec);
            }

            else if (min != 0) {
                min_str = AppInfo.getApplication().getString(
                        R.string.reward_fragment_total_minute, min);
            }

            else if (sec != 0 && sec > 5 && sec_count != 0) {

                // Reached only when min is 0, so seconds are below 60. 30000 ms gives sec 30 and
                // this text, but 4000 ms gives sec 4, which is not above 5 and leaves min_str
                // null.
                min_str = AppInfo.getApplication().getString(
                        R.string.reward_fragment_total_second, sec);
            }

            // min_str stays null for five seconds or less, which produces the prefix plus the
            // right-now text instead of a count.
            if (TextUtils.isEmpty(min_str)) {
                time_tv += AppInfo.getApplication().getString(
                        R.string.reward_fragment_total_time);
                time_tv += AppInfo.getApplication().getString(
                        R.string.reward_fragment_total_right_now);
            } else {
                time_tv = AppInfo.getApplication().getString(
                        R.string.reward_fragment_total_time)
                        + min_str;
            }

        }

        // 不在五分钟以内的情况
        else if (timestamp != 0) {
            // Formatted in the default time zone with the default locale, and the year is not
            // shown.
            SimpleDateFormat s = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            time_tv = AppInfo.getApplication().getString(
                    R.string.reward_fragment_total_time)
                    + s.format(new Date(timestamp));
        } else {
            // A timestamp of 0 is treated as absent, so the current moment is shown rather than
            // the epoch.
            SimpleDateFormat s = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            time_tv = AppInfo.getApplication().getString(
                    R.string.reward_fragment_total_time)
                    + s.format(new Date());
        }

        return time_tv;
    }

    /**
     * Pads to two characters by putting a zero before values below 10: 7 becomes "07" and 12 stays
     * "12". Callers pass calendar fields, which are not negative here.
     */
    private static String padTwoDigits(int i){
        if (i < 10){
            return "0" + i;
        }
        else {
            return "" + i;
        }
    }

    /**
     * Shared by every getCurrentTimestamp call, and set to the current time at the start of each
     * call, so no earlier value carries into the result.
     */
    private static Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Builds an unseparated string of year, month, day, 24-hour hour, minute and second in the
     * default time zone. For month index 2, day 5 and time 9:07:03 it appends the year, then "03",
     * "05", "09", "07" and "03", giving 14 characters for a four-digit year.
     */
    public static String getCurrentTimestamp() {
        calendar.setTime(new Date());

        StringBuffer stringBuffer = new StringBuffer("").append(calendar.get(Calendar.YEAR));
        String month = "Jan";
        // Calendar.MONTH is 0-based, and the switch maps indexes 0 to 11 to three-letter names,
        // with "Jan" as the starting value.
        switch (calendar.get(Calendar.MONTH)) {
        case 0:
            month = "Jan";
            break;
        case 1:
            month = "Feb";
            break;
        case 2:
            month = "Mar";
            break;
        case 3:
            month = "Apr";
            break;
        case 4:
            month = "May";
            break;
        case 5:
            month = "Jun";
            break;
        case 6:
            month = "Jul";
            break;
        case 7:
            month = "Aug";
            break;
        case 8:
            month = "Sep";
            break;
        case 9:
            month = "Oct";
            break;
        case 10:
            month = "Nov";
            break;
        case 11:
            month = "Dec";
            break;
        }
        // Maps the name back to its 0-based index, so monthInt matches Calendar.MONTH for indexes
        // 0 to 11: index 2 gives "Mar" and then 2 again.
        int monthInt = "Jan".equals(month) ? 0 :
                "Feb".equals(month) ? 1 :
                "Mar".equals(month) ? 2 :
                "Apr".equals(month) ? 3 :
                "May".equals(month) ? 4 :
                "Jun".equals(month) ? 5 :
                "Jul".equals(month) ? 6 :
                "Aug".equals(month) ? 7 :
                "Sep".equals(month) ? 8 :
                "Oct".equals(month) ? 9 :
                "Nov".equals(month) ? 10 :
                "Dec".equals(month) ? 11: 0;

        // Adds 1 for the 1-based month, then pads month, day, hour, minute and second to two
        // digits each. The year is appended without padding.
        stringBuffer.append(padTwoDigits(monthInt+1)).append(padTwoDigits(calendar.get(Calendar.DATE)))
        .append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
        .append(padTwoDigits(calendar.get(Calendar.MINUTE)))
        .append(padTwoDigits(calendar.get(Calendar.SECOND)));

        return stringBuffer.toString();
    }
    
    /**
     * Hold the last month and day names looked up by formatDisplayTime. They are written only in
     * its older-than-yesterday branch and keep their values between calls.
     */
    private static String monthName = null;
    private static String dayName = null;
    
    /**
     * Under five minutes, including future dates whose difference is negative, gives the right-now
     * text. Under an hour gives whole minutes plus the minutes-ago text. Older dates get a day
     * label followed by HH:mm.
     */
    public static String formatDisplayTime(long date) {
        StringBuffer sb = new StringBuffer();
        long time = System.currentTimeMillis();
        long timeDifF = time - date;

        if (timeDifF < 60 * 5 * 1000) {
            sb.append(AppInfo.getApplication().getResources().getString(R.string.feed_time_right_now));
        } else if (timeDifF < 60 * 60 * 1000) {
            // Integer division truncates, so 1,500,000 ms gives 25, followed by the minute-ago
            // string.
            sb.append(timeDifF / 60 / 1000 + AppInfo.getApplication().getResources().getString(R.string.feed_time_minute_ago));
        } else {
            // Today's midnight in the default time zone is found by zeroing hour, minute and
            // second on a calendar set to now. Setting day-of-year 1 on that value then gives the
            // start of the current year.
            Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
            currentTime.setTimeInMillis(time);
            currentTime.set(Calendar.HOUR_OF_DAY, 0);
            currentTime.set(Calendar.MINUTE, 0);
            currentTime.set(Calendar.SECOND, 0);
            long todayStart = currentTime.getTimeInMillis();
            currentTime.set(Calendar.DAY_OF_YEAR, 1);
            long yearStart = currentTime.getTimeInMillis();
            // The same calendar is moved to the input date, so every field read below belongs to
            // date, not to now.
            currentTime.setTimeInMillis(date);
            if (date > todayStart) {
                sb.append(AppInfo.getApplication().getResources().getString(R.string.feed_today));
            } else if (date > todayStart - 24 * 60 * 60 * 1000) {
                // Yesterday covers the 24 hours before today's midnight. A date two hours before
                // midnight lands here and shows the yesterday text, then its HH:mm.
                sb.append(AppInfo.getApplication().getResources().getString(R.string.feed_time_yesterday));
            } else {
                // The year and its label appear only for dates before the start of the current
                // year. Earlier dates this year show only month and day.
                if (date < yearStart) {
                    sb.append(currentTime.get(Calendar.YEAR));
                    sb.append(AppInfo.getApplication().getResources().getString(R.string.feed_time_year));
                }
                // MONTH is 0-based, so 1 is added to match cases 1 to 12.
                switch (currentTime.get(Calendar.MONTH) + 1) {
                case 1:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.January);
                    break;
                case 2:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.February);
                    break;
                case 3:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.March);
                    break;
                case 4:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.April);
                    break;
                case 5:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.May);
                    break;
                case 6:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.June);
                    break;
                case 7:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.July);
                    break;
                case 8:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.August);
                    break;
                case 9:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.Septemper);
                    break;
                case 10:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.October);
                    break;
                case 11:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.November);
                    break;
                case 12:
                    monthName = AppInfo.getApplication().getResources().getString(R.string.December);
                    break;
                }
                sb.append(monthName);
                // DAY_OF_MONTH runs from 1 to 31, and each value has its own resource string.
                switch (currentTime.get(Calendar.DAY_OF_MONTH)) {
                case 1:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_one);
                    break;
                case 2:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_two);
                    break;
                case 3:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_three);
                    break;
                case 4:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_four);
                    break;
                case 5:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_five);
                    break;
                case 6:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_six);
                    break;
                case 7:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_seven);
                    break;
                case 8:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_eight);
                    break;
                case 9:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_night);
                    break;
                case 10:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_ten);
                    break;
                case 11:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_eleven);
                    break;
                case 12:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twelve);
                    break;
                case 13:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_thirteen);
                    break;
                case 14:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_fourteen);
                    break;
                case 15:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_fiveteen);
                    break;
                case 16:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_sixteen);
                    break;
                case 17:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_seventeen);
                    break;
                case 18:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_eighteen);
                    break;
                case 19:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_nineteen);
                    break;
                case 20:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twenty);
                    break;
                case 21:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentyone);
                    break;
                case 22:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentytwo);
                    break;
                case 23:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentythree);
                    break;
                case 24:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentyfour);
                    break;
                case 25:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentyfive);
                    break;
                case 26:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentysix);
                    break;
                case 27:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentyseven);
                    break;
                case 28:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentyeight);
                    break;
                case 29:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_twentynine);
                    break;
                case 30:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_thirty);
                    break;
                case 31:
                    dayName = AppInfo.getApplication().getResources().getString(R.string.feed_thirtyone);
                    break;
                }
                // The space separates the day name from the time appended below.
                sb.append(dayName + " ");
            }
            // Every branch older than an hour ends with the 24-hour HH:mm of the input date, such
            // as 14:30 or 09:05.
            sb.append(padTwoDigits(currentTime.get(Calendar.HOUR_OF_DAY)));
            sb.append(":");
            sb.append(padTwoDigits(currentTime.get(Calendar.MINUTE)));
        }
        return sb.toString();
    }
}
