package dates;

import com.torlanix.data.model.gson.TorlanixDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A date as shown to the member: the day, and its time of day unless dateOnly is set. */
public final class DisplayDate {
    public final TorlanixDate date;
    public boolean dateOnly;

    public DisplayDate(TorlanixDate date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat(dateOnly ? "yyyy/MM/dd" : "yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(date.getTimeLong()));
    }
}
