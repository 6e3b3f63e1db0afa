/*
 * Confirm-button listener bound to one row id: it opens the database, deletes that row, closes the
 * database and reloads the activity's list.
 */
package history;

import android.content.DialogInterface;

import com.jalnetec.arti.database.DBActivity;

//Löscht nach der Bestätigung den Eintrag mit der _id id
public class DeleteEntryClickListener implements DialogInterface.OnClickListener {

    private final DBActivity activity;
    private final long id;

    public DeleteEntryClickListener(DBActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dbHelper.open();
        // The id is bound as a ? argument; if no row has it, nothing is deleted and the list
        // reloads unchanged.
        this.activity.dbHelper.database.delete("Gewichtsverlauf", "_id=?", new String[]{String.valueOf(this.id)});
        this.activity.dbHelper.close();
        this.activity.reloadList();
    }
}
