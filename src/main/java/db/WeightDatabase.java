/*
 * SQLite helper for the weight diary that creates its single table on first open. Callers must
 * call open() to fill the shared database field before querying, then close() when done, as the
 * delete listeners do.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Datenbank des Gewichtstagebuchs mit der Tabelle "Gewichtsverlauf"; close() ist das von SQLiteOpenHelper
public class WeightDatabase extends SQLiteOpenHelper {

    /**
     * Null until open() runs; getAllEntries and the delete listeners use it directly.
     */
    public SQLiteDatabase database;

    public WeightDatabase(Context context) {
        super(context, "gewichtsverlauf.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order 0 _id, 1 datum, 2 gewicht_aktuell, 3 gewicht_differenz, as DBActivity reads them.
        db.execSQL("CREATE TABLE Gewichtsverlauf (_id INTEGER PRIMARY KEY AUTOINCREMENT, datum INTEGER, "
                + "gewicht_aktuell REAL, gewicht_differenz REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        this.database = getWritableDatabase();
    }

    //Alle Einträge, das neueste Datum zuerst
    public Cursor getAllEntries() {
        return this.database.rawQuery("SELECT * FROM Gewichtsverlauf ORDER BY datum DESC", null);
    }
}
