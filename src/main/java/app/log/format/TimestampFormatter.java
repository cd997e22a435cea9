package app.log.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps with one pattern. Log entries are written from pooled threads,
 * so format is synchronized around the one SimpleDateFormat.
 */
public class TimestampFormatter {

    public final SimpleDateFormat dateFormat;

    public TimestampFormatter(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public static TimestampFormatter create(String pattern, Locale locale) {
        return new TimestampFormatter(new SimpleDateFormat(pattern, locale));
    }

    public synchronized String format(long millis) {
        return dateFormat.format(new Date(millis));
    }
}
