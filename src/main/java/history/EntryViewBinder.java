/*
 * View binder for the diary list's cursor adapter: it formats the date column in the default
 * locale's date style and writes each weight column as the number followed by the activity's unit.
 */
package history;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.jalnetec.arti.database.DBActivity;

import java.text.DateFormat;
import java.util.Date;

//Zeigt das Datum als Datum und die beiden Gewichte mit der Einheit des Tagebuchs
public class EntryViewBinder implements SimpleCursorAdapter.ViewBinder {

    private final DBActivity activity;

    public EntryViewBinder(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        TextView textView = (TextView) view;
        // Column 1 is "datum" in milliseconds; columns 2 and 3 are the weights.
        if (columnIndex == 1) {
            textView.setText(DateFormat.getDateInstance().format(new Date(cursor.getLong(columnIndex))));
        }
        else {
            // Concatenation uses Double.toString, so 70.5 shows as 70.5 directly followed by unit.
            textView.setText(cursor.getDouble(columnIndex) + this.activity.unit);
        }
        // Returning true tells the adapter this view is already bound.
        return true;
    }
}
