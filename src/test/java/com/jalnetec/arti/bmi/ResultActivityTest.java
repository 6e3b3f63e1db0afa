/*
 * Runs ResultActivity under Robolectric with the intent extras the form would send and checks what
 * it shows: the BMI class, advice, target and ideal weights in kg, lb or stone and pounds, and the
 * chart bounds for adults and children. The start helper builds the intent and takes the activity
 * through its full startup, so every assertion reads views that are already filled in. Other tests
 * step the needle animation by hand, tap table rows and press home. The last test checks
 * StoneConverter on its own.
 */
package com.jalnetec.arti.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import helpers.StoneConverter;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    // The extras MainActivity.onClick puts; unit is "weight_kg", "weight_lb" or "weight_StLb".
    private static ResultActivity start(double bmi, int age, boolean man, double cm, double kg, String unit) {
        // Every call sets man_bool and woman_bool as opposites and adds the unit key as a true
        // flag. stone_str and pound_str are the same for every call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("bmi_double", bmi).putExtra("age_int", age)
                .putExtra("man_bool", man).putExtra("woman_bool", !man)
                .putExtra("height_double", cm).putExtra("weight_double", kg).putExtra(unit, true)
                .putExtra("stone_str", "8").putExtra("pound_str", "5.9");
        // setup() takes the activity through creation, start and resume, so the result views are
        // filled before get() returns.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String str(ResultActivity a, int id) {
        return a.getString(id);
    }

    /**
     * Counts as bold only when a typeface is set and its style is exactly BOLD; a null typeface or
     * a bold-italic one gives false.
     */
    private static boolean bold(TextView view) {
        return view.getTypeface() != null && view.getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void showsAdultResultInKilograms() {
        // 80 kg at 170 cm: range 2.89 x 18.51 = 53.49 -> 53.5 up to 2.89 x 24.99 = 72.22 -> 72.2,
        // 7.8 to lose, ideal (53.5 + 72.2) / 2 = 62.85 -> 62.9.
        ResultActivity a = start(27.68, 30, true, 170, 80, "weight_kg");
        assertEquals("27.68", text(a.bmiTextView));
        // In kg the entered weight is shown with one decimal, so 80 becomes "80.0".
        assertEquals("80.0", text(a.entryWeightTextView));
        assertEquals(str(a, R.string.result_text_default), text(a.textViewBMIResult));
        assertEquals(str(a, R.string.result_detail_default), text(a.bmiDetailTextView));
        assertEquals(str(a, R.string.result_advice_overweight), text(a.textViewAdvice));
        assertEquals("7.8 kg", text(a.entryWeightToLoseTextView));
        assertEquals("53.5", text(a.targetWeightGainTextView));
        assertEquals("72.2", text(a.targetWeightLoseTextView));
        assertEquals("62.9", text(a.idealWeightTextView));
        // Adult charts use these fixed bounds; the child test shows that children get bounds that
        // depend on age.
        assertEquals("< 18.5", text(a.textChartLowerLimitText));
        assertEquals("18.5 – 24.9", text(a.textChartMiddleLeftText));
        assertEquals("25 – 29.9", text(a.textChartMiddleRightText));
        assertEquals("≥ 30", text(a.textChartUpperText));
        // tr1 is shown for adults and hidden for the child cases below.
        assertEquals(View.VISIBLE, a.tr1.getVisibility());
    }

    @Test
    public void needleEndMarksReachedLabelBold() {
        // BMI 22.0 falls in the normal class, and before the animation runs no label is bold yet.
        ResultActivity a = start(22.0, 30, false, 170, 63.58, "weight_kg");
        assertFalse(bold(a.tvNormalgewichtLabel));
        // Robolectric draws no frames, so the needle's animation is stepped by hand past its end.
        a.ra.getTransformation(0, new Transformation());
        a.ra.getTransformation(3000, new Transformation());
        // Idling the main looper runs anything the animation's end queued on the main thread
        // before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.ra.hasEnded());
        assertTrue(bold(a.tvNormalgewichtLabel));
        // Only the label of the class the needle reached turns bold.
        assertFalse(bold(a.tvMagersuchtLabel) || bold(a.tvÜbergewichtLabel) || bold(a.tvAdipositasLabel));
    }

    @Test
    public void tappingRowFramesItAndClearsOthers() {
        ResultActivity a = start(22.0, 30, false, 170, 63.58, "weight_kg");
        // Each tap gives the tapped row a background and clears it from the row tapped before;
        // tableData takes part in the same exclusive framing.
        a.tr10.performClick();
        assertNotNull(a.tr10.getBackground());
        a.tr11.performClick();
        assertNull(a.tr10.getBackground());
        assertNotNull(a.tr11.getBackground());
        a.tableData.performClick();
        assertNull(a.tr11.getBackground());
        assertNotNull(a.tableData.getBackground());
    }

    @Test
    public void homeButtonGoesBack() {
        ResultActivity a = start(22.0, 30, false, 170, 63.58, "weight_kg");
        // Home returns true and finishes the activity, which is what going back means here.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void adultClassesWithTargetsAndIdealInEachUnit() {
        // Under 18.5, in lb: 50 kg = 110.2 lb; gain 53.5 - 50 = 3.5 kg = 7.7 lb; range 53.5 kg =
        // 117.9 lb to 72.2 kg = 159.2 lb; ideal 62.85 kg = 138.6 lb.
        ResultActivity a = start(17.3, 30, true, 170, 50, "weight_lb");
        assertTrue(a.istUnterNormalwert);
        assertEquals(str(a, R.string.result_text_underweight), text(a.textViewBMIResult));
        assertEquals(str(a, R.string.result_detail_underweight), text(a.bmiDetailTextView));
        assertEquals("110.2 lb", text(a.entryWeightTextView) + " " + text(a.entryWeightUnitTextView));
        // The difference uses the suffix "lbs", while the unit labels elsewhere read "lb".
        assertEquals("7.7 lbs", text(a.entryWeightToLoseTextView));
        assertEquals("117.9", text(a.targetWeightGainTextView));
        assertEquals("159.2 lb", text(a.targetWeightLoseTextView) + " " + text(a.targetWeightLoseUnitTextView));
        assertEquals("138.6 lb", text(a.idealWeightTextView) + " " + text(a.idealWeightLabel));

        // 18.5 is normal, in st/lb: 53.5 kg = 8.42 st -> 8 st 5.9 lb; 72.2 kg = 11.37 st -> 11 st
        // 5.2 lb; 62.85 kg = 9.897 st -> 9 st 12.6 lb.
        a = start(18.5, 30, true, 170, 53.465, "weight_StLb");
        assertTrue(a.istOptimalesGewicht);
        assertEquals(str(a, R.string.result_text_normal), text(a.textViewBMIResult));
        assertEquals(a.getColor(R.color.result_normal_text), a.textViewBMIResult.getCurrentTextColor());
        // In the normal class the detail text and the weight-to-lose text are hidden.
        assertEquals(View.GONE, a.bmiDetailTextView.getVisibility());
        assertEquals(View.GONE, a.entryWeightToLoseTextView.getVisibility());
        assertEquals("8 st 5.9 lb", text(a.entryWeightTextView) + " " + text(a.entryWeightUnitTextView) + " "
                + text(a.entryWeightLbTextView) + " " + text(a.entryWeightLbLabelTextView));
        assertEquals(View.VISIBLE, a.entryWeightLbTextView.getVisibility());
        assertEquals("8 st 5.9", text(a.targetWeightGainTextView) + " " + text(a.targetWeightGainUnitTextView)
                + " " + text(a.targetWeightGainLbTextView));
        assertEquals(View.VISIBLE, a.targetWeightGainUnitTextView.getVisibility());
        assertEquals("11 st 5.2", text(a.targetWeightLoseTextView) + " " + text(a.targetWeightLoseUnitTextView)
                + " " + text(a.targetWeightLoseLbTextView));
        assertEquals("9 st 12.6 lb", text(a.idealWeightTextView) + " " + text(a.idealWeightLabel) + " "
                + text(a.idealWeightLbTextView) + " " + text(a.idealWeightLbLabelTextView));

        // 25 is overweight, 30 the top class.
        a = start(25.0, 30, true, 170, 72.25, "weight_kg");
        assertTrue(a.istÜbergewichtig && !a.istOptimalesGewicht);
        assertEquals(str(a, R.string.result_advice_overweight), text(a.textViewAdvice));
        a = start(30.0, 30, true, 170, 86.7, "weight_kg");
        // The class flags are exclusive: at 30 the top-class flag is set and the overweight flag
        // is not.
        assertTrue(a.istXTREMStarkÜbergewichtig && !a.istÜbergewichtig);
    }

    @Test
    public void childBandsForGirlAndBoy() {
        // Girl of 7: 18.15 lies between the tabled 18.1 and 18.2 and still counts as normal.
        // 1.44 m²: gain target 1.44 x 13.35 = 19.22 -> 19.2, lose target 1.44 x 18.19 = 26.19 ->
        // 26.1, ideal (19.1 + 26.1) / 2 = 22.6.
        ResultActivity a = start(18.15, 7, false, 120, 26.136, "weight_kg");
        assertEquals("≤ 13.2|13.3 – 18.1|18.2 – 23.0|≥ 23.1", text(a.textChartLowerLimitText) + "|"
                + text(a.textChartMiddleLeftText) + "|" + text(a.textChartMiddleRightText) + "|" + text(a.textChartUpperText));
        // For a child the adult rows tr1 and tr70 are hidden, while tr10 stays visible.
        assertEquals(View.GONE, a.tr1.getVisibility());
        assertEquals(View.GONE, a.tr70.getVisibility());
        assertEquals(View.VISIBLE, a.tr10.getVisibility());
        assertTrue(a.istOptimalesGewicht);
        assertEquals("19.2 26.1 22.6", text(a.targetWeightGainTextView) + " " + text(a.targetWeightLoseTextView)
                + " " + text(a.idealWeightTextView));

        // Boy of 10: above 24.99 is the top class.
        a = start(25.5, 10, true, 140, 49.98, "weight_kg");
        assertEquals("≤ 14.6|14.7 – 21.3|21.4 – 24.9|≥ 25.0", text(a.textChartLowerLimitText) + "|"
                + text(a.textChartMiddleLeftText) + "|" + text(a.textChartMiddleRightText) + "|" + text(a.textChartUpperText));
        assertTrue(a.istStarkÜbergewichtig);
        assertEquals(str(a, R.string.result_advice_strong_overweight), text(a.textViewAdvice));
        // tr30 is hidden in this child case.
        assertEquals(View.GONE, a.tr30.getVisibility());
    }

    @Test
    public void stoneConverterCarriesFullStone() {
        // 69.84 kg = 153.97 lb = 10 st 13.97 lb, which rounds to 14.0 and carries: 11 st 0.0 lb.
        StoneConverter converter = new StoneConverter();
        converter.parseStone(69.84);
        assertEquals(11, converter.st);
        assertEquals(0.0, converter.lb, 0.0);
        // With a delta of 0.0, convertToPounds must already return the value rounded to one
        // decimal: 70 x 2.2046 = 154.32, which gives 154.3.
        assertEquals(154.3, StoneConverter.convertToPounds(70), 0.0);
    }
}
