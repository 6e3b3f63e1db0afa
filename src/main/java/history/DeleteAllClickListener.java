/*
 * Confirm-button listener that opens the diary database, deletes every row of the weight table,
 * closes the database, then has the activity reload its list.
 */
package history;

import android.content.DialogInterface;

import com.jalnetec.arti.database.DBActivity;

//Löscht nach der Bestätigung alle Einträge
public class DeleteAllClickListener implements DialogInterface.OnClickListener {

    private final DBActivity activity;

    public DeleteAllClickListener(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dbHelper.open();
        // A null where clause and null arguments delete all rows.
        this.activity.dbHelper.database.delete("Gewichtsverlauf", null, null);
        this.activity.dbHelper.close();
        this.activity.reloadList();
    }
}
