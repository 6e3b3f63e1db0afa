/*
 * Robolectric tests of the BMI form screen. setUp builds and resumes a fresh activity for each
 * test. The helpers pick units, fill the form, press the calculate button and return the started
 * Intent or null. idle drains the main looper so posted work, such as spinner callbacks and
 * fragment commits, has run before the checks.
 */
package com.jalnetec.arti.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalnetec.arti.database.DBActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so pauseKeepsFormAndResumeRestoresIt can drive the same activity into pause.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task now queued on the main looper, so callbacks posted by the views have
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Spinner positions are height 0 cm and 1 ft/in, and weight 0 kg, 1 lb and 2 st/lb, as the
     * unit tests below show. Idling lets the selection listeners apply the change.
     */
    private void units(int height, int weight) {
        activity.heightUnitSpinner.setSelection(height);
        activity.weightUnitSpinner.setSelection(weight);
        idle();
    }

    private void fill(boolean man, String age, String cm, String kg) {
        (man ? activity.manRadio : activity.womanRadio).setChecked(true);
        activity.ageField.setText(age);
        activity.heightCmField.setText(cm);
        activity.weightKgField.setText(kg);
    }

    private Intent calculate() {
        activity.findViewById(R.id.calculate_bmi_image_button).performClick();
        // Null when the click started no activity, which the validation tests rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Read right after the click: idling the looper runs the blink to its end.
    private boolean blinks(int id) {
        return activity.findViewById(id).getAnimation() != null;
    }

    @Test
    public void formOpensWithToolbarToggleFieldsAndUnitSpinners() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("Man", activity.manRadio.getText().toString());
        assertEquals("Woman", activity.womanRadio.getText().toString());
        assertNotNull(activity.ageField);
        assertEquals(2, activity.heightUnitSpinner.getCount());
        // Position 1 of height and position 2 of weight are the imperial choices the other tests
        // select.
        assertEquals("ft/in", activity.heightUnitSpinner.getItemAtPosition(1).toString());
        assertEquals(3, activity.weightUnitSpinner.getCount());
        assertEquals("st/lb", activity.weightUnitSpinner.getItemAtPosition(2).toString());
    }

    @Test
    public void choosingAUnitShowsItsFieldsOnly() {
        // The defaults are cm and kg: only their fields show, and every imperial field is gone,
        // not just invisible.
        assertTrue(activity.heightInCm && activity.weightInKg);
        assertVisible(activity.heightCmField, activity.weightKgField);
        assertGone(activity.heightFootField, activity.heightInchField, activity.weightLbsField,
                activity.weightStField, activity.weightLbField);

        units(1, 1);
        assertTrue(activity.heightInFtIn && activity.weightInLb);
        assertVisible(activity.heightFootField, activity.heightInchField, activity.weightLbsField);
        assertGone(activity.heightCmField, activity.weightKgField, activity.weightStField, activity.weightLbField);

        units(0, 2);
        // Switching weight from lb to st/lb must also clear the lb flag, so only one weight unit
        // is active.
        assertTrue(activity.heightInCm && activity.weightInStLb && !activity.weightInLb);
        assertVisible(activity.heightCmField, activity.weightStField, activity.weightLbField);
        assertGone(activity.heightFootField, activity.heightInchField, activity.weightLbsField, activity.weightKgField);
    }

    private static void assertVisible(View... views) {
        for (View v : views) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
    }

    private static void assertGone(View... views) {
        for (View v : views) {
            assertEquals(View.GONE, v.getVisibility());
        }
    }

    @Test
    public void inputFiltersCutFocusedFields() {
        // 72.55 loses its last digit because these fields keep one decimal place.
        assertEquals("72.5", typeInto(activity.heightCmField, "72.55"));
        assertEquals("72.5", typeInto(activity.weightKgField, "72.55"));
        units(0, 2);
        // In st/lb mode the lb field takes at most three characters, so 1234 becomes 123 and 12
        // stays whole.
        assertEquals("123", typeInto(activity.weightLbField, "1234"));
        assertEquals("12", typeInto(activity.weightLbField, "12"));
    }

    private static String typeInto(EditText field, String text) {
        // The field must hold focus before text is set, as the filters tested here act on focused
        // fields.
        assertTrue(field.requestFocus());
        field.setText(text);
        return field.getText().toString();
    }

    @Test
    public void calculateStartsResultWithBmiAndExtras() {
        fill(true, "30", "175", "70");
        Intent intent = calculate();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // 70 kg at 175 cm gives 70 / 1.75² = 22.857, sent rounded to two places as 22.86.
        assertEquals(22.86, intent.getDoubleExtra("bmi_double", 0), 1e-9);
        assertEquals(30, intent.getIntExtra("age_int", 0));
        assertTrue(intent.getBooleanExtra("man_bool", false));
        assertFalse(intent.getBooleanExtra("woman_bool", true));
        assertTrue(intent.getBooleanExtra("height_bool", false));
        assertEquals(175.0, intent.getDoubleExtra("height_double", 0), 1e-9);
        assertTrue(intent.getBooleanExtra("weight_kg", false));
        assertEquals(70.0, intent.getDoubleExtra("weight_double", 0), 1e-9);
        // The language extra is the default locale's display name, so it follows the test
        // machine's locale.
        assertEquals(Locale.getDefault().getDisplayLanguage(), intent.getStringExtra("language_str"));
    }

    @Test
    public void pauseKeepsFormAndResumeRestoresIt() {
        units(1, 2);
        activity.womanRadio.setChecked(true);
        activity.ageField.setText("40");
        activity.heightFootField.setText("5");
        activity.heightInchField.setText("10");
        activity.weightStField.setText("11");
        activity.weightLbField.setText("3");
        controller.pause();
        // Mode 0 is private mode. Only the chosen options get keys: woman_check, ftIn and stLb are
        // true, while cm and man_check are absent.
        SharedPreferences prefs = activity.getSharedPreferences("file_name", 0);
        assertTrue(prefs.getBoolean("woman_check", false) && prefs.getBoolean("ftIn", false));
        assertTrue(prefs.getBoolean("stLb", false) && !prefs.contains("cm") && !prefs.contains("man_check"));
        assertEquals("40", prefs.getString("age", null));

        // A second activity built from scratch must read the same preferences and restore the
        // radio, the texts, the spinner position and the field visibility.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(activity.womanRadio.isChecked());
        assertFalse(activity.manRadio.isChecked());
        assertEquals("40", activity.ageField.getText().toString());
        assertEquals("10", activity.heightInchField.getText().toString());
        assertEquals("3", activity.weightLbField.getText().toString());
        assertTrue(activity.heightInFtIn && activity.weightInStLb);
        assertEquals(2, activity.weightUnitSpinner.getSelectedItemPosition());
        assertVisible(activity.heightFootField, activity.weightStField);
        assertGone(activity.heightCmField, activity.weightKgField);
    }

    @Test
    public void backClosesOpenDrawerAndItsItemsOpenScreens() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so it is open at once; the back press must then close it rather
        // than finish the activity.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // Robolectric draws nothing, so the drawer's settle frames are run by hand.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, the diary and rating menu items must each start their own
        // screen.
        activity.navView.getMenu().performIdentifierAction(R.id.nav_weight_diary, 0);
        assertEquals(DBActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.navView.getMenu().performIdentifierAction(R.id.nav_rating, 0);
        assertEquals(RatingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingSexOrFieldBlinksOrShowsDialog() {
        // With no sex chosen, nothing starts and the sex radio group blinks.
        assertNull(calculate());
        assertTrue(blinks(R.id.radio_gander));

        fill(true, "", "175", "70");
        assertNull(calculate());
        // The dialog is committed asynchronously, so the looper is idled before looking it up by
        // its AllFields tag.
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AllFields"));
    }

    @Test
    public void outOfRangeValuesBlinkTheirImageAndStartNothing() {
        // Age 6, height 251 cm and weight 4.9 kg each lie outside the form's limits; each blinks
        // its own warning image and starts nothing.
        fill(false, "6", "175", "70");
        assertNull(calculate());
        assertTrue(blinks(R.id.age_info_image_view));

        fill(false, "30", "251", "70");
        assertNull(calculate());
        assertTrue(blinks(R.id.height_out_of_limit));

        fill(false, "30", "175", "4.9");
        assertNull(calculate());
        assertTrue(blinks(R.id.weight_out_of_limit));
    }

    @Test
    public void imperialUnitsChangeTheExtras() {
        // Age and sex come from fill; the cm and kg fields are emptied, then hidden by the unit
        // switch.
        fill(true, "30", "", "");
        units(1, 1);
        activity.heightFootField.setText("5");
        activity.heightInchField.setText("10");
        activity.weightLbsField.setText("154");
        Intent intent = calculate();
        // 5 ft 10 in is 70 in × 2.54 = 177.8 cm, and 154 lb is about 69.85 kg, so 69.85 / 1.778² ≈
        // 22.10, sent as 22.1.
        assertEquals(177.8, intent.getDoubleExtra("height_double", 0), 1e-9);
        assertTrue(intent.getBooleanExtra("weight_lb", false));
        assertEquals(69.85, intent.getDoubleExtra("weight_double", 0), 0.005);
        assertEquals(22.1, intent.getDoubleExtra("bmi_double", 0), 1e-9);

        units(1, 2);
        activity.weightStField.setText("11");
        activity.weightLbField.setText("0");
        intent = calculate();
        assertTrue(intent.getBooleanExtra("weight_StLb", false));
        // Stones come back as the typed text and pounds as a double, so 0 reads as 0.0; 11 st 0 lb
        // is 154 lb, the same weight as before.
        assertEquals("11", intent.getStringExtra("stone_str"));
        assertEquals("0.0", intent.getStringExtra("pound_str"));
        assertEquals(69.85, intent.getDoubleExtra("weight_double", 0), 0.005);
    }
}
