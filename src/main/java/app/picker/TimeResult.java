/*
 * Immutable hour-and-minute pair whose equality and hash both use the two fields.
 */
package app.picker;

public final class TimeResult {
    public final int hour;
    public final int minute;

    public TimeResult(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeResult)) {
            return false;
        } else {
            TimeResult that = (TimeResult) other;
            if (hour != that.hour) {
                return false;
            } else {
                return minute == that.minute;
            }
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode of an int is the int itself, so the hash is 31*hour + minute. For
        // example, 10:30 gives 340.
        int result = Integer.hashCode(hour) * 31;
        return Integer.hashCode(minute) + result;
    }

    @Override
    public String toString() {
        // For example, this prints Result(hour=10, minute=30).
        return "Result(hour=" + hour + ", minute=" + minute + ")";
    }
}
