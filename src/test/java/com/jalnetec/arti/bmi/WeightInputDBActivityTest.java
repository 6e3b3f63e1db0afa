/*
 * Checks WeightInputDBActivity, the dialog that takes one weight for the history screen. It covers
 * the starting date label and unit, the date picker, the OK and cancel buttons and the decimal
 * limit on the weight field. Results come back through static fields: selectedDate and weight on
 * the activity and weightPending on DBActivity. Because these statics outlive each activity, the
 * flag is cleared after every test.
 */
package com.jalnetec.arti.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

import com.jalnetec.arti.database.DBActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeightInputDBActivityTest {
    private static WeightInputDBActivity open() {
        return Robolectric.buildActivity(WeightInputDBActivity.class).setup().get();
    }

    /**
     * Builds the expected label: the date in the given pattern, a newline, then the full weekday
     * name, both in the default locale.
     */
    private static String label(Calendar c, String dayMonthYear) {
        return new SimpleDateFormat(dayMonthYear).format(c.getTime()) + "\n" + new SimpleDateFormat("EEEE").format(c.getTime());
    }

    @After
    public void reset() {
        // weightPending is static, so an OK pressed in one test would otherwise still be set in
        // the next.
        DBActivity.weightPending = false;
    }

    @Test
    public void opensWithTodaysLabelAndTheFormsUnit() {
        // commit() writes at once, so the activity sees the lb setting when setup() reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("file_name", 0).edit().putBoolean("lbs", true).commit();
        WeightInputDBActivity a = open();
        Calendar today = Calendar.getInstance();
        assertEquals(label(today, "d MMM yyyy"), a.dateText.getText().toString());
        assertEquals("lb", a.unitText.getText().toString());
        assertEquals("lb", a.weightInput.getHint().toString());
        // A GregorianCalendar built from year, month and day sits at local midnight, so
        // selectedDate holds the day with no time of day.
        Calendar midnight = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(midnight.getTimeInMillis(), WeightInputDBActivity.selectedDate);
    }

    @Test
    public void calendarPicksTheDayForLabelAndSelectedDate() {
        WeightInputDBActivity a = open();
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN on the calendar icon is enough to open the picker; idle() lets the
        // fragment transaction that shows it run.
        a.findViewById(R.id.calendar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog)
                ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // Day-of-year is compared, so the picker must open on today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), new GregorianCalendar(dialog.getDatePicker().getYear(),
                dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth()).get(Calendar.DAY_OF_YEAR));
        dialog.updateDate(2024, Calendar.FEBRUARY, 29);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar picked = new GregorianCalendar(2024, Calendar.FEBRUARY, 29);
        // The weekday name comes out in English here because the test runs in the default locale.
        assertEquals("29 Feb 2024\nThursday", a.dateText.getText().toString());
        assertEquals(picked.getTimeInMillis(), WeightInputDBActivity.selectedDate);
    }

    @Test
    public void okTakesTheWeightWithCommaEmptyTakesNothingCancelFinishes() {
        WeightInputDBActivity a = open();
        // A comma works as the decimal separator: "72,5" is stored as 72.5 and marks a weight as
        // pending.
        a.weightInput.setText("72,5");
        a.findViewById(R.id.ok).performClick();
        assertEquals(72.5, WeightInputDBActivity.weight, 0);
        assertTrue(DBActivity.weightPending);
        assertTrue(a.isFinishing());
        a = open();
        // OK with an empty field still closes the dialog but leaves nothing pending.
        a.findViewById(R.id.ok).performClick();
        assertFalse(DBActivity.weightPending);
        assertTrue(a.isFinishing());
        a = open();
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void focusedFieldKeepsOneCharacterAfterTheDigits() {
        WeightInputDBActivity a = open();
        a.weightInput.requestFocus();
        // While the field has focus, text is cut after one character past the separator, for '.'
        // and ',' alike; "72.555" becomes "72.5", cut rather than rounded.
        String[][] cases = {{"72", "72"}, {"72.5", "72.5"}, {"7,5", "7,5"}, {"72.55", "72.5"}, {"72.555", "72.5"}};
        for (String[] c : cases) {
            a.weightInput.setText(c[0]);
            assertEquals(c[1], a.weightInput.getText().toString());
        }
        // Once focus moves to the root layout the limit no longer applies, and the full text
        // stays.
        a.rootLayout.requestFocus();
        a.weightInput.setText("72.555");
        assertEquals("72.555", a.weightInput.getText().toString());
    }

    @Test
    public void germanLabelIsDayMonthYear() {
        Locale before = Locale.getDefault();
        // The default locale is shared by the whole JVM, so it is restored in finally to keep
        // later tests in English.
        Locale.setDefault(Locale.GERMANY);
        try {
            WeightInputDBActivity a = open();
            assertEquals(label(Calendar.getInstance(), "d.M.yyyy"), a.dateText.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }
}
