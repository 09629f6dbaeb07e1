/*
 * Holds an event card row: its binding plus a formatter that prints the event's day, month name
 * and time.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import app.binding.EventCardBinding;

public final class EventCardHolder extends RecyclerView.ViewHolder {

    public final EventCardBinding binding;

    public final DateTimeFormatter dateTimeFormatter;

    public EventCardHolder(final EventCardBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // Prints, for example, "7. <full month name> um 09:30 Uhr". The zone is fixed at
        // construction.
        dateTimeFormatter = DateTimeFormatter.ofPattern("d. MMMM 'um' HH:mm 'Uhr'").withZone(ZoneId.systemDefault());
    }

}
