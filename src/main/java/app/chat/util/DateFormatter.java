/*
 * Builds a yyyy-MM-dd string for today shifted by a number of days, in the device's default time
 * zone.
 */
package app.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates for the home pages' urls.
 */
public class DateFormatter {

    /** The date the given number of days from today, as yyyy-MM-dd. */
    public static String formatDate(int position) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR rolls over month and year ends, so -1 on the first of a month gives the
        // prior month's last day.
        calendar.add(Calendar.DAY_OF_YEAR, position);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
