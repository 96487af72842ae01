/*
 * Converts between date strings and millisecond timestamps, and turns two yyyy-MM-dd dates into an
 * age label in Chinese.
 */
package com.example.dong.babygallery.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormater {

    public static String formatDate(Long timeStamp, String dateFormat){
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(new Date(timeStamp));
    }

    public static long date2TimeStamp (String date,String format){
        try {
            // Parsing uses the default locale. Any failure, including a null date, returns 0,
            // which cannot be told apart from the epoch.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return simpleDateFormat.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAge(String birthDay, String currentDate) {
        SimpleDateFormat sFormatter = new SimpleDateFormat(Constants.COMMON_DATE_FORMAT);
        Calendar cal = Calendar.getInstance();
        Calendar curCal = Calendar.getInstance();
        try {
            // 得到指定的年月日
            // 得到当前的年月日
            cal.setTime(sFormatter.parse(birthDay));
            curCal.setTime(sFormatter.parse(currentDate));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            curCal.set(Calendar.HOUR_OF_DAY, 0);
            curCal.set(Calendar.MINUTE, 0);
            curCal.set(Calendar.SECOND, 0);

            int diffSeconds = (int) (curCal.getTime().getTime() / 1000) - (int) (cal.getTime().getTime() / 1000);
            int days = (diffSeconds / 3600) / 24;   // 共相差天数
            // Years count as 365 days and months as 30, so leap days shift the result: a 439-day
            // gap gives 1 year, (439-365)/30 = 2 months and 74-60 = 14 days.
            int years = days / 365;   // 岁
            int months = (days-years * 365) / 30;    // 月
            int restDays = days-years * 365 - months * 30;

            StringBuilder result = new StringBuilder();
            if (years > 0){
                result.append(years).append("岁");
            }
            if (months > 0){
                result.append(months).append("个月");
            }
            if (restDays > 0){
                // Ages under a month read as day ordinals, e.g. 5 days gives 第5天.
                if (years == 0 && months == 0){
                    result.append("第");
                }
                result.append(restDays).append("天");
            }
            String resultStr = result.toString();
            // A zero-day gap leaves the builder empty and yields 出生. So does a birthday after the
            // current date, because every part is then zero or negative.
            return TextUtils.isEmpty(resultStr) ?  "出生" : resultStr;
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns an empty string, not 出生.
            return "";
        }
    }
}
