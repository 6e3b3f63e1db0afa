/*
 * Drives DBActivity, the weight history screen, against the real WeightDatabase under Robolectric.
 * Helpers write the start and target weights to the "file_name" preferences and insert rows
 * straight into the Gewichtsverlauf table before the activity opens. Tests then check the
 * comparison text, the start-to-target difference, the list rows and the progress bar. They also
 * add an entry through WeightInputDBActivity, which reports back by setting the static
 * weightPending, and delete rows through confirm dialogs. Reads go through column(), which reopens
 * the database, so each check sees what the activity actually stored.
 */
package com.jalnetec.arti.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalnetec.arti.bmi.MainActivity;
import com.jalnetec.arti.bmi.R;
import com.jalnetec.arti.bmi.WeightInputDBActivity;

import db.WeightDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DBActivityTest {
    /**
     * Milliseconds in one day; multiples of it give each inserted row its own date.
     */
    private static final long DAY = 86400000L;
    /**
     * Opened on the application context, so the activity and this helper work on the same database
     * file.
     */
    private final WeightDatabase db = new WeightDatabase(RuntimeEnvironment.getApplication());

    @After
    public void reset() {
        DBActivity.weightPending = false;
    }

    private static void prefs(String start, String target) {
        RuntimeEnvironment.getApplication().getSharedPreferences("file_name", 0).edit()
                .putString("start_gewicht", start).putString("ziel_gewicht", target).putBoolean("kg", true).commit();
    }

    /**
     * Inserts through the raw table and column names, without going through the activity. The date
     * is in epoch milliseconds.
     */
    private void row(long datum, double current, double diff) {
        db.open();
        ContentValues v = new ContentValues();
        v.put("datum", datum);
        v.put("gewicht_aktuell", current);
        v.put("gewicht_differenz", diff);
        db.database.insert("Gewichtsverlauf", null, v);
        db.close();
    }

    /** Column col of every row, newest first. */
    private String column(int col) {
        db.open();
        Cursor c = db.getAllEntries();
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            // The values are read as doubles, so they come out as "72.5;"; the tests read column 2
            // for the current weight and column 3 for the difference.
            s.append(c.getDouble(col)).append(';');
        }
        c.close();
        db.close();
        return s.toString();
    }

    private static DBActivity open() {
        return Robolectric.buildActivity(DBActivity.class).setup().get();
    }

    private static void awaitProgress(DBActivity a, int max, int progress) throws InterruptedException {
        // The bar can be updated after setup returns. The loop waits up to 300 rounds of 10 ms,
        // running queued main-thread work each round, and the asserts then fail with the real
        // values if it never matches.
        for (int i = 0; i < 300 && (a.progressBar.getMax() != max || a.progressBar.getProgress() != progress); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(max, a.progressBar.getMax());
        assertEquals(progress, a.progressBar.getProgress());
    }

    private static void confirmDialog(int title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the title makes sure the expected confirmation is the one accepted.
        assertEquals(RuntimeEnvironment.getApplication().getString(title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithSavedWeightsUnitComparisonEntriesAndProgress() throws Exception {
        // Start 80 and target 70 put the start above the target: the difference is 10.0, the bar
        // max is 10 x 10 = 100, and the newest row's difference of 2.0 gives a progress of 20.
        prefs("80", "70");
        row(DAY, 79, 1.0);
        row(2 * DAY, 78, 2.0);
        DBActivity a = open();
        assertEquals("80", a.startWeightInput.getText().toString());
        assertEquals("70", a.targetWeightInput.getText().toString());
        assertEquals(" kg", a.unitView.getText().toString());
        assertEquals(a.getString(R.string.text_above_target), a.comparisonText.getText().toString());
        assertEquals("10.0", a.diffStartZiel.getText().toString());
        assertEquals(2, a.listView.getAdapter().getCount());
        // Position 0 is the newest row, the one dated 2 * DAY.
        View newest = a.myCursorAdapter.getView(0, null, a.listView);
        assertEquals(java.text.DateFormat.getDateInstance().format(new java.util.Date(2 * DAY)),
                ((TextView) newest.findViewById(R.id.date_listview)).getText().toString());
        assertEquals("78.0 kg", ((TextView) newest.findViewById(R.id.aktuell_listview)).getText().toString());
        assertEquals("2.0 kg", ((TextView) newest.findViewById(R.id.diff_listview)).getText().toString());
        awaitProgress(a, 100, 20);
    }

    @Test
    public void leavingAFieldRecomputesComparisonDifferenceAndEveryRow() {
        prefs("80", "70");
        row(DAY, 78.4, 0);
        row(2 * DAY, 75, 0);
        DBActivity a = open();
        a.targetWeightInput.requestFocus();
        // The target field gets focus first, so moving focus to the start field is a focus loss
        // that triggers the recompute.
        a.targetWeightInput.setText("90");
        a.startWeightInput.requestFocus();
        assertEquals(a.getString(R.string.text_below_target), a.comparisonText.getText().toString());
        assertEquals("10.0", a.diffStartZiel.getText().toString());
        a.startWeightInput.setText("81");
        a.rootLayout.requestFocus();
        // With start 81, each row's difference is refilled newest first: 81 - 75 = 6.0 and 81 -
        // 78.4 = 2.6. The start-to-target difference becomes 90 - 81 = 9.0.
        assertEquals("6.0;2.6;", column(3));
        assertEquals("9.0", a.diffStartZiel.getText().toString());
    }

    @Test
    public void comparisonTextAndTargetFlag() {
        DBActivity a = open();
        // Each case gives start, target, expected string name and target_lt. Equal weights or an
        // empty start leave the text empty with target_lt true, and "80,5" shows a comma is
        // accepted.
        String[][] cases = {{"80", "70", "text_above_target", "true"}, {"70", "80,5", "text_below_target", "false"},
                {"80", "70", "text_above_target", "true"}, {"75", "75", "", "true"}, {"", "70", "", "true"}};
        for (String[] c : cases) {
            a.startWeightInput.setText(c[0]);
            a.targetWeightInput.setText(c[1]);
            a.updateComparisonText();
            String expected = c[2].isEmpty() ? "" : a.getString(a.getResources().getIdentifier(c[2], "string", a.getPackageName()));
            assertEquals(expected, a.comparisonText.getText().toString());
            assertEquals(Boolean.parseBoolean(c[3]), a.target_lt);
        }
    }

    @Test
    public void absoluteDifferenceTreatsEmptyAsZeroAcceptsCommaAndKeepsTextOnError() {
        DBActivity a = open();
        // An empty target counts as 0, and 78.46 gives 8.46, shown as 8.5. The unreadable "."
        // leaves the previous "8.5" in place.
        String[][] cases = {{"80", "", "80.0"}, {"80,5", "70", "10.5"}, {"70", "78,46", "8.5"}, {".", "70", "8.5"}};
        for (String[] c : cases) {
            a.startWeightInput.setText(c[0]);
            a.targetWeightInput.setText(c[1]);
            a.updateAbsDiff();
            assertEquals(c[2], a.diffStartZiel.getText().toString());
        }
    }

    @Test
    public void progressSignFollowsTheTargetSide() throws Exception {
        prefs("70", "80");
        row(DAY, 72, -2.0);
        DBActivity a = open();
        // Start 70 and target 80 give a max of 10 x 10 = 100. The row's difference of -2.0 shows
        // as +20 while the target lies above the start, and as -20 once the sides are swapped.
        assertEquals(100, a.tenths);
        assertEquals(20, a.tenths2);
        awaitProgress(a, 100, 20);
        a.startWeightInput.setText("80");
        a.targetWeightInput.setText("70");
        a.updateComparisonText();
        a.updateValueDiff();
        assertEquals(-20, a.tenths2);
    }

    @Test
    public void plusButtonAddsOneEntryPerDate() {
        // The controller is kept so the history screen can be paused and resumed around the input
        // dialog, as when the user comes back from it.
        ActivityController<DBActivity> controller = Robolectric.buildActivity(DBActivity.class).setup();
        DBActivity a = controller.get();
        a.findViewById(R.id.floating_action_button).performClick();
        Intent input = shadowOf(a).getNextStartedActivity();
        assertEquals(WeightInputDBActivity.class.getName(), input.getComponent().getClassName());
        // Both steps take the same date from the static selectedDate. The first insert shows
        // db_new_Date; the second is refused with db_out_of_memory, and the table keeps only 72.5.
        String[][] steps = {{"72,5", "db_new_Date"}, {"71", "db_out_of_memory"}};
        for (String[] step : steps) {
            controller.pause();
            WeightInputDBActivity in = Robolectric.buildActivity(WeightInputDBActivity.class, input).setup().get();
            in.weightInput.setText(step[0]);
            in.findViewById(R.id.ok).performClick();
            // Resuming is when the history screen picks up the pending weight and tries to store
            // it.
            controller.resume();
            assertEquals(a.getString(a.getResources().getIdentifier(step[1], "string", a.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            assertEquals("72.5;", column(2));
        }
    }

    @Test
    public void longPressDeletesOneRowAndMenuDeletesAll() {
        row(DAY, 79, 1.0);
        row(2 * DAY, 78, 2.0);
        row(3 * DAY, 77, 3.0);
        DBActivity a = open();
        // Position 1 is the middle row, 78; after the delete is confirmed, the list reloads with
        // two rows.
        a.onItemLongClick(a.listView, null, 1, a.listView.getItemIdAtPosition(1));
        confirmDialog(R.string.alert_dialog_delete);
        assertEquals("77.0;79.0;", column(2));
        assertEquals(2, a.listView.getAdapter().getCount());
        // The menu's delete-all asks for its own confirmation, then empties both the table and the
        // list.
        shadowOf(a).clickMenuItem(R.id.action_delete_all);
        confirmDialog(R.string.alert_dialog_alert);
        assertEquals("", column(2));
        assertEquals(0, a.listView.getAdapter().getCount());
    }

    @Test
    public void upArrowLeadsBackToTheForm() {
        DBActivity a = open();
        // Robolectric does not carry out navigateUpTo: true shows AppCompat's up handling took the click.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        // The parent activity declared for up navigation is the BMI form.
        assertEquals(MainActivity.class.getName(), a.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
