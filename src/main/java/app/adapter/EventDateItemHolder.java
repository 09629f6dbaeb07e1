/*
 * Holds an event date row binding and provides four formatters shared by every holder. They split
 * one instant into day, month name, year and time texts for separate views.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import databinding.EventDateItemBinding;

public final class EventDateItemHolder extends RecyclerView.ViewHolder {

    /**
     * DateTimeFormatter is immutable, so all holders share these static instances instead of
     * building their own.
     */
    public static final DateTimeFormatter dayFormatter;
    public static final DateTimeFormatter monthFormatter;
    public static final DateTimeFormatter yearFormatter;
    public static final DateTimeFormatter timeFormatter;
    public final EventDateItemBinding binding;

    public EventDateItemHolder(final EventDateItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    static {
        // All four formatters fix the system zone once, at class load, so a later zone change is
        // not picked up.
        final ZoneId zone = ZoneId.systemDefault();

        // dd pads to two digits, so day 5 prints as 05.
        dayFormatter = DateTimeFormatter.ofPattern("dd").withZone(zone);
        // MMMM gives the full month name in the default locale, not a number.
        monthFormatter = DateTimeFormatter.ofPattern("MMMM").withZone(zone);
        // With the zone attached, an Instant can be formatted directly; without it, formatting an
        // Instant would throw.
        yearFormatter = DateTimeFormatter.ofPattern("yyyy").withZone(zone);
        // The quoted text is literal, so 14:05 prints as "14:05 Uhr | ".
        timeFormatter = DateTimeFormatter.ofPattern("HH:mm 'Uhr | '").withZone(zone);
    }

}
