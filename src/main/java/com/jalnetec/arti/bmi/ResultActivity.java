/*
 * Shows the result of a BMI calculation from values in the starting intent: BMI, height in cm,
 * weight in kg, display unit, sex and age. onCreate binds every view into fields, prints the BMI
 * and the entered weight, then chooses a set of BMI bounds: a per-age table for women or men aged
 * 7 to 18, or the fixed bounds 18.5, 25 and 30 for everyone else. With those bounds it writes the
 * four chart labels, animates the needle through rotateNeedle, computes target and ideal weights
 * in kg and shows them in kg, lb or stones and pounds. It then calls one classification method,
 * which changes texts and sets a category flag. goalWeightAbove and goalWeightBelow both write the
 * amount row, so the call order in each branch decides whether a gain or a loss is shown.
 */
package com.jalnetec.arti.bmi;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import helpers.NeedleAnimationListener;
import helpers.StoneConverter;

/**
 * The views and flags are public fields shared by all methods: onCreate sets the unit flags and
 * binds the views, and the helper methods read those flags and write into those views.
 */
public class ResultActivity extends AppCompatActivity {
    /**
     * Replaced on every rotateNeedle call; the animation turns the needle image from −90 degrees
     * to the computed angle.
     */
    public RotateAnimation ra;
    public TextView targetWeightLoseTextView;
    public TextView targetWeightGainUnitTextView;
    public TextView targetWeightGainTextView;
    public TextView targetWeightGainLbTextView;
    public TextView targetWeightGainLbLabelTextView;
    public TextView targetWeightLoseUnitTextView;
    /**
     * Table rows looked up in onCreate. tr1, tr2, tr3, tr30, tr50 and tr70 are hidden whenever
     * tabelleBefüllenNEU fills the chart from an age table, and tr10, tr11 and tr12 are the rows
     * whose backgrounds rahmenSetzenKategorie clears.
     */
    public TableRow tr10;
    public TableRow tr11;
    public TableRow tr12;
    public TableRow tr1;
    public TableRow tr2;
    public TableRow tr3;
    public TableRow tr30;
    public TableRow tr50;
    public TableRow tr70;
    public TableLayout tableData;
    public TextView tvMagersuchtLabel;
    public TextView tvNormalgewichtLabel;
    public TextView tvAdipositasLabel;
    public TextView tvÜbergewichtLabel;
    /**
     * Age in whole years from the age_int extra, or 0 if absent. Together with istFrau or istMann,
     * a value from 7 to 18 selects the age tables in onCreate; any other value selects the general
     * bounds.
     */
    public int alterJahre;
    public ImageView nadelBild;
    public TextView bmiTextView = null;
    public TextView entryWeightTextView = null;
    public TextView entryWeightLbLabelTextView = null;
    public TextView entryWeightLbTextView = null;
    public TextView textViewAdvice = null;
    public TextView targetWeightLoseLbTextView = null;
    public TextView targetWeightLoseLbLabelTextView = null;
    public TextView textViewBMIResult = null;
    public TextView entryWeightToLoseTextView = null;
    public TextView entryWeightUnitTextView = null;
    public TextView bmiDetailTextView = null;
    public TextView idealWeightTextView = null;
    public TextView idealWeightLabel = null;
    public TextView idealWeightLbTextView = null;
    public TextView idealWeightLbLabelTextView = null;
    public TextView textChartLowerLimitText = null;
    public TextView textChartMiddleLeftText = null;
    public TextView textChartMiddleRightText = null;
    public TextView textChartUpperText = null;
    /**
     * Display unit flags read from the intent. The entry weight code in onCreate tests each one
     * separately. goalWeightBelow, goalWeightAbove and calculateAndSetIdealWeight test them as a
     * kg, lb, st-lb chain and act on the first true one; when none is true, those three write
     * nothing.
     */
    public boolean weightIsKilograms = false;
    public boolean weightIsPounds = false;
    public boolean weightIsStonePounds = false;
    /**
     * Sex flags from the woman_bool and man_bool extras. onCreate checks istFrau first, so if both
     * are true the woman tables are used, and if neither is true the general bounds apply.
     */
    public boolean istFrau = false;
    public boolean istMann = false;
    /**
     * Lower and upper edge of the needle's middle zone, copied from the arguments on every
     * rotateNeedle call; for the age tables they are the normal lower bound and the overweight
     * lower bound.
     */
    public double range1 = 0.0;
    public double range2 = 0.0;
    public ImageView chartImageView = null;
    /**
     * Category flags, each set to true along its own path in onCreate or the helper methods and
     * never set back to false in this class. istUnterNormalwert and istXTREMStarkÜbergewichtig are
     * set only in the general-bounds branch, istUntergewichtig only through untergewichtig().
     */
    public boolean istUntergewichtig = false;
    public boolean istOptimalesGewicht = false;
    public boolean istÜbergewichtig = false;
    public boolean istXTREMStarkÜbergewichtig = false;
    public boolean istStarkÜbergewichtig = false;
    public boolean istUnterNormalwert = false;

    /**
     * Marks the BMI as normal: it colours and sets the headline, sets the headline's bottom margin
     * to 20 and hides both the detail text and the amount row, so the gain or loss written earlier
     * by the goal methods is not shown.
     */
    public final void optimalesGewicht() {
        istOptimalesGewicht = true;
        int color = getColor(R.color.result_normal_text);
        textViewBMIResult.setTextColor(color);
        textViewBMIResult.setText(R.string.result_text_normal);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBMIResult.getLayoutParams();
        // The cast requires the headline to sit directly inside a RelativeLayout, or it throws
        // ClassCastException. The margin is in pixels, and setLayoutParams makes the view pick up
        // the changed margin.
        layoutParams.bottomMargin = 20;
        textViewBMIResult.setLayoutParams(layoutParams);
        // The detail text and the amount row are hidden with GONE, so they also take no space in
        // the layout.
        bmiDetailTextView.setVisibility(View.GONE);
        entryWeightToLoseTextView.setVisibility(View.GONE);
    }

    /**
     * Sets only the flag and the advice text; the headline and detail keep the defaults onCreate
     * wrote, and the loss amount from goalWeightBelow stays visible.
     */
    public final void starkÜbergewichtig() {
        istStarkÜbergewichtig = true;
        textViewAdvice.setText(R.string.result_advice_strong_overweight);
    }

    /**
     * Same pattern as starkÜbergewichtig, with the plain overweight advice; headline, detail and
     * the loss amount are left as they were.
     */
    public final void übergewichtig() {
        istÜbergewichtig = true;
        textViewAdvice.setText(R.string.result_advice_overweight);
    }

    /**
     * Replaces the default headline and detail with the underweight texts. It does not touch the
     * amount row, so callers run goalWeightAbove again right after it to make that row show the
     * weight to gain.
     */
    public final void untergewichtig() {
        istUntergewichtig = true;
        textViewBMIResult.setText(R.string.result_text_underweight);
        bmiDetailTextView.setText(R.string.result_detail_underweight);
    }

    /**
     * Computes the weight at the given upper BMI bound for a height in cm and shows it, plus how
     * far the entered kg weight exceeds it, in the active unit. The target goes to the lose-target
     * view; the amount goes to entryWeightToLoseTextView, which goalWeightAbove also writes.
     */
    public final void goalWeightBelow(double height, double weight, double bmiResultDouble) {
        StoneConverter stoneConverter = new StoneConverter();
        double heightInMeters = height / 100;
        double heightSquared = heightInMeters * heightInMeters;
        // Flooring to one decimal keeps the target at or under the bound. Example: 150 cm and
        // 24.99 give 2.25 × 24.99 = 56.2275; times 10 that is 562.275, floored to 562, so the
        // target is 56.2 kg.
        double idealBMICalculation = Math.floor(heightSquared * bmiResultDouble * 10) / 10;
        // Positive when the entered weight is above the target, e.g. 60 − 56.2 = 3.8 kg; lighter
        // entries give a negative value, which is shown as is.
        double calculatedDifference = weight - idealBMICalculation;

        // Only the first true unit flag is handled; if none is set, neither the target nor the
        // amount view changes.
        if (weightIsKilograms) {
            String desiredWeightString = String.valueOf(idealBMICalculation);
            // Rounding again to one decimal removes float noise from the subtraction: 60 − 56.2 is
            // 3.7999999999999972, which rounds to 38 tenths and prints as 3.8.
            String calculatedDifferenceString = String.valueOf(Math.round(calculatedDifference * 10) / 10.0);
            targetWeightLoseTextView.setText(desiredWeightString);
            entryWeightToLoseTextView.setText(calculatedDifferenceString + " kg");
        } else if (weightIsPounds) {
            // Target and amount are both passed to StoneConverter.convertToPounds as kg values,
            // and the target unit view is switched to lb.
            String idealWeightPounds = String.valueOf(StoneConverter.convertToPounds(idealBMICalculation));
            targetWeightLoseTextView.setText(idealWeightPounds);
            targetWeightLoseUnitTextView.setText(R.string.result_unit_lb);
            String calculatedDifferencePoundsString = String.valueOf(StoneConverter.convertToPounds(calculatedDifference));
            entryWeightToLoseTextView.setText(calculatedDifferencePoundsString + " lbs");
        } else if (weightIsStonePounds) {
            // parseStone fills the converter's st and lb fields, which are read straight after the
            // call; the target's parts go into locals before the same converter parses the
            // difference.
            stoneConverter.parseStone(idealBMICalculation);
            int stones = stoneConverter.st;
            double pounds = stoneConverter.lb;
            String stoneString = String.valueOf(stones);
            String poundsString = String.valueOf(pounds);
            targetWeightLoseTextView.setText(stoneString);
            targetWeightLoseUnitTextView.setText(R.string.result_unit_st);
            targetWeightLoseLbTextView.setText(poundsString);
            // The pound value and its label are made visible only in stone mode, so the target
            // reads as stones plus pounds.
            targetWeightLoseLbTextView.setVisibility(View.VISIBLE);
            targetWeightLoseLbLabelTextView.setVisibility(View.VISIBLE);
            stoneConverter.parseStone(calculatedDifference);
            int stonesToLose = stoneConverter.st;
            double poundsToLose = stoneConverter.lb;
            String stonesToLoseString = String.valueOf(stonesToLose);
            String poundsToLoseString = String.valueOf(poundsToLose);
            // Builds the amount as stones and pounds; the concatenation puts two spaces between
            // the st unit and the pound value.
            entryWeightToLoseTextView.setText(stonesToLoseString + " st " + " " + poundsToLoseString + " lbs");
        }
    }

    /**
     * Computes the weight at the given lower BMI bound for a height in cm and shows it in the
     * gain-target view. It writes the amount to add into entryWeightToLoseTextView, in the active
     * unit. Callers pass a bound slightly above the category edge, such as 18.51 or a table bound
     * plus 0.05.
     */
    public final void goalWeightAbove(double height, double weight, double bmiResultDouble) {
        StoneConverter stoneConverter = new StoneConverter();
        double heightInMeters = height / 100;
        double heightSquared = heightInMeters * heightInMeters;
        // Unlike goalWeightBelow, this rounds half up to one decimal. Example: 150 cm and 18.51
        // give 2.25 × 18.51 = 41.6475, and 416.475 rounds to 416, so the target is 41.6 kg; a 38
        // kg entry then needs 3.6 kg.
        double idealBMICalculation = Math.round(heightSquared * bmiResultDouble * 10) / 10.0;
        // Negative when the entered weight is already above the target, and it is then shown as a
        // negative amount.
        double weightToGain = idealBMICalculation - weight;

        if (weightIsKilograms) {
            // The target is already at one decimal, so rounding it again keeps the printed value
            // short. The gain is rounded too, so 41.6 − 38 prints as 3.6 rather than with a float
            // tail.
            String desiredWeightString = String.valueOf(Math.round(idealBMICalculation * 10) / 10.0);
            String weightToGainString = String.valueOf(Math.round(weightToGain * 10) / 10.0);

            // In kg mode only the numbers change; the gain-target unit view keeps its layout text.
            entryWeightToLoseTextView.setText(weightToGainString + " kg");
            targetWeightGainTextView.setText(desiredWeightString);

        } else if (weightIsPounds) {
            // Target and gain are converted from kg with convertToPounds; unlike goalWeightBelow,
            // this branch leaves the gain-target unit view unchanged.
            String idealWeightPounds = String.valueOf(StoneConverter.convertToPounds(idealBMICalculation));

            targetWeightGainTextView.setText(idealWeightPounds);

            String weightToGainString = String.valueOf(StoneConverter.convertToPounds(weightToGain));

            entryWeightToLoseTextView.setText(weightToGainString + " lbs");
        } else if (weightIsStonePounds) {

            // The converter splits the kg target into stone and pound parts, which are read into
            // locals before the same object parses the gain amount.
            stoneConverter.parseStone(idealBMICalculation);
            int stones = stoneConverter.st;
            double pounds = stoneConverter.lb;
            String stoneString = String.valueOf(stones);
            String poundsString = String.valueOf(pounds);
            targetWeightGainTextView.setText(stoneString);

            // The unit view is set to st and shown, and the pound value and its label are
            // revealed, giving a two-part target.
            targetWeightGainUnitTextView.setVisibility(View.VISIBLE);
            targetWeightGainUnitTextView.setText(R.string.result_unit_st);

            targetWeightGainLbTextView.setText(poundsString);
            targetWeightGainLbTextView.setVisibility(View.VISIBLE);
            targetWeightGainLbLabelTextView.setVisibility(View.VISIBLE);
            stoneConverter.parseStone(weightToGain);
            int stonesToGain = stoneConverter.st;
            double poundsToGain = stoneConverter.lb;
            String stonesToGainString = String.valueOf(stonesToGain);
            String poundsToGainString = String.valueOf(poundsToGain);

            // This is the last write to the shared amount view in stone mode; a later
            // goalWeightBelow call replaces this text.
            entryWeightToLoseTextView.setText(stonesToGainString + " st " + " " + poundsToGainString + " lbs");
        }
    }

    // Nadel: unter, im und über dem Normalbereich je 15 Einheiten, 4 Grad pro Einheit
    public final void rotateNeedle(double bereich1Double, double bereich2Double) {
        // Stores the bounds so they stay readable after the call; every caller passes a range2
        // greater than range1.
        range1 = bereich1Double;
        range2 = bereich2Double;
        // The BMI is read from the intent again rather than passed in, so the intent must carry
        // extras; a missing bmi_double reads as 0.0 and sends the needle to the far left.
        Bundle extras = getIntent().getExtras();
        double bmi = extras.getDouble("bmi_double");
        try {
            double winkelBerechnet = bmi;
            // Below the normal zone, the BMI is scaled onto 0–15 units as bmi ÷ (range1 ÷ 15).
            // With range1 18.5 and BMI 10, 18.5 ÷ 15 = 1.2333 and 10 ÷ 1.2333 ≈ 8.11 units.
            if(bmi < range1) {//bmi = xx.x niedriger als normal
                double faktor = range1/15.0;
                winkelBerechnet = bmi/faktor;
            }

            else if(bmi >= range1 && bmi <=  range2 ){//im normalbereich

                // The normal zone maps range1..range2 onto 15–30 units. With 18.5 and 25 the
                // factor is 15 ÷ 6.5 ≈ 2.308, so BMI 22 gives 15 + 3.5 × 2.308 ≈ 23.08 units. If
                // range2 equalled range1, the factor would become infinite.
                double faktorNormalWerte = 15.0 / (range2 - range1);
                winkelBerechnet = 15.0 + (bmi - range1)* faktorNormalWerte;
            }
            else if(bmi > range2) {//über dem Normalbereich
               // Above the normal zone, range2..45 maps onto 30–45 units, so BMI 45 lands on 45
               // units. With range2 25 the factor is 15 ÷ 20 = 0.75, and BMI 30 gives 30 + 5 ×
               // 0.75 = 33.75 units.
               double faktorAdipositas = 15.0/(45 - range2);
                winkelBerechnet = 30 + (bmi -  range2) * faktorAdipositas;
            }
            // Each unit is 4 degrees, shifted so that 0 units point at −90, 15 at −30, 30 at +30
            // and 45 at +90. The three examples above become about −57.6, +2.3 and +45 degrees.
            winkelBerechnet = winkelBerechnet * 4.0 - 90.0;
            // Only the top needs a limit. A BMI above 45 gives more than 45 units (e.g. BMI 50 →
            // 48.75 units → 105 degrees), which is cut to 90, while any BMI of zero or more stays
            // at or above −90.
            if (winkelBerechnet >= 90) {
                winkelBerechnet = 90;
            }
            // The needle always starts from −90 degrees and turns about the middle of its bottom
            // edge (0.5 of its width, 1.0 of its height), so the image's base acts as the hub.
            ra = new RotateAnimation(-90, (float) (winkelBerechnet), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);

            // The turn begins 820 ms after start and lasts 1200 ms. setFillAfter keeps the needle
            // at its final angle instead of returning it to the image's drawn position.
            ra.setStartOffset(820);
            ra.setDuration(1200);
            ra.setFillAfter(true);

            nadelBild.startAnimation(ra);
            ra.setAnimationListener(new NeedleAnimationListener(this));

        } catch (Exception e) {
            // Any exception inside the block is only printed; the method then returns normally,
            // and onCreate goes on with the weight calculations.
            e.printStackTrace();
        }
    }

    /**
     * Shows the midpoint between the weights at the lower and upper normal BMI for a height in cm.
     * Example: at 150 cm with 18.5 and 25.0, 41.625 rounds to 41.6 and 56.25 floors to 56.2, so
     * the ideal weight is 48.9 kg.
     */
    public final void calculateAndSetIdealWeight(double height, double minimumIBMIValue, double maximumBMIValue) {
        double heightInMeters = height / 100;
        double heightSquared = heightInMeters * heightInMeters;
        double weightBMIMin = Math.round(heightSquared * minimumIBMIValue * 10) / 10.0;//rundet kaufmännisch
        double weightBMIMax = Math.floor(heightSquared * maximumBMIValue * 10) / 10;//rundet abwärts
        // The sum of two one-decimal doubles can carry float noise, so the kg branch rounds the
        // midpoint once more to one decimal.
        double idealWeight = (weightBMIMin + weightBMIMax) / 2;

        if (weightIsKilograms) {
            String desiredWeightString = String.valueOf(Math.round(idealWeight * 10) / 10.0);
            idealWeightTextView.setText(desiredWeightString);
        } else if (weightIsPounds) {
            // In lb mode the kg midpoint goes through convertToPounds and the unit label becomes
            // lb.
            String desiredWeightString = String.valueOf(StoneConverter.convertToPounds(idealWeight));
            idealWeightTextView.setText(desiredWeightString);
            idealWeightLabel.setText(R.string.result_unit_lb);
        } else if (weightIsStonePounds) {

            // Kilogramm in Stone umrechnen
            double stWeight = idealWeight * 2.2046226218487757 / 14.0;
            // stWeight is the midpoint in stones: kg × 2.2046226218487757 lb per kg ÷ 14 lb per
            // stone. For 48.9 kg that is 107.806 lb ÷ 14 ≈ 7.7004 st.
            String stWeightString = String.valueOf(stWeight);
            // Whole stones are taken from the text before the decimal point, so 7.7004… yields 7.
            String[] stWeightStringArray = stWeightString.split("\\.");
            int stInt = Integer.parseInt(stWeightStringArray[0]);
            //runden auf eine stelle hinter dem komma (x.x)
            double lbs = stWeight - stInt;
            // The leftover fraction of a stone becomes pounds rounded to one decimal: 0.7004 × 14
            // = 9.806, and 98.06 rounds to 98, so 9.8 lb; the result reads 7 st 9.8 lb.
            double lbsRound1 = Math.round(lbs * 14 * 10) / 10.0;
            // A fraction close to a whole stone can round up to 14.0 lb, e.g. 0.998 × 14 = 13.972
            // → 14.0. That carries into one more stone with 0.0 lb, so the pounds stay below 14.
            if(lbsRound1 >= 14) {
                stInt++;
                lbsRound1 = 0.0;
            }
            String stInt2String = String.valueOf(stInt);
            String lbsRound1String = String.valueOf(lbsRound1);
            idealWeightTextView.setText(stInt2String);
            idealWeightLabel.setText(R.string.result_unit_st);
            // The pound value and its label are shown only in stone mode, next to the stone count
            // written above.
            idealWeightLbTextView.setVisibility(View.VISIBLE);
            idealWeightLbTextView.setText(lbsRound1String);
            idealWeightLbLabelTextView.setVisibility(View.VISIBLE);
            idealWeightLbLabelTextView.setText(R.string.result_unit_lb);
        }
    }

    /**
     * Fills the chart for the man branch from a per-age table of six BMI bounds by passing them to
     * tabelleBefüllenNEU, which also starts the needle. Each band's lower bound sits 0.1 above the
     * previous band's upper bound, e.g. age 10: up to 14.6, 14.7–21.3, 21.4–24.9, from 25.0.
     */
    public final void tabelleBefüllen(int alter) {
        double untergewichtBis;
        double normalVon;
        double normalBis;
        double übergewichtVon;
        double übergewichtBis;
        double adipositasAb;
        // Ages without a case return at once and leave the chart labels and needle untouched;
        // onCreate calls this only for ages 7 to 18.
        switch (alter) {
            case 7:
                untergewichtBis = 13.6;
                normalVon = 13.7;
                normalBis = 19.1;
                übergewichtVon = 19.2;
                übergewichtBis = 21.0;
                adipositasAb = 21.1;
                break;
            case 8:
                untergewichtBis = 14.2;
                normalVon = 14.3;
                normalBis = 19.2;
                übergewichtVon = 19.3;
                übergewichtBis = 22.5;
                adipositasAb = 22.6;
                break;
            case 9:
                untergewichtBis = 13.7;
                normalVon = 13.8;
                normalBis = 19.3;
                übergewichtVon = 19.4;
                übergewichtBis = 21.5;
                adipositasAb = 21.6;
                break;
            case 10:
                untergewichtBis = 14.6;
                normalVon = 14.7;
                normalBis = 21.3;
                übergewichtVon = 21.4;
                übergewichtBis = 24.9;
                adipositasAb = 25.0;
                break;
            case 11:
                untergewichtBis = 14.3;
                normalVon = 14.4;
                normalBis = 21.1;
                übergewichtVon = 21.2;
                übergewichtBis = 22.9;
                adipositasAb = 23.0;
                break;
            case 12:
                untergewichtBis = 14.8;
                normalVon = 14.9;
                normalBis = 21.9;
                übergewichtVon = 22.0;
                übergewichtBis = 24.7;
                adipositasAb = 24.8;
                break;
            case 13:
                untergewichtBis = 16.2;
                normalVon = 16.3;
                normalBis = 21.6;
                übergewichtVon = 21.7;
                übergewichtBis = 24.4;
                adipositasAb = 24.5;
                break;
            case 14:
                untergewichtBis = 16.7;
                normalVon = 16.8;
                normalBis = 22.5;
                übergewichtVon = 22.6;
                übergewichtBis = 25.6;
                adipositasAb = 25.7;
                break;
            case 15:
                untergewichtBis = 17.8;
                normalVon = 17.9;
                normalBis = 23.0;
                übergewichtVon = 23.1;
                übergewichtBis = 25.8;
                adipositasAb = 25.9;
                break;
            case 16:
                untergewichtBis = 18.5;
                normalVon = 18.6;
                normalBis = 23.6;
                übergewichtVon = 23.7;
                übergewichtBis = 25.9;
                adipositasAb = 26.0;
                break;
            case 17:
                untergewichtBis = 18.6;
                normalVon = 18.7;
                normalBis = 23.6;
                übergewichtVon = 23.7;
                übergewichtBis = 25.7;
                adipositasAb = 25.8;
                break;
            case 18:
                untergewichtBis = 18.6;
                normalVon = 18.7;
                normalBis = 23.9;
                übergewichtVon = 24.0;
                übergewichtBis = 26.7;
                adipositasAb = 26.8;
                break;
            default:
                return;
        }
        // Reached only after a case has assigned all six bounds, which is what lets the unassigned
        // locals pass Java's definite-assignment check.
        tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
    }

    /**
     * Writes the four chart labels from six bounds and starts the needle. With bounds 13.2, 13.3,
     * 18.1, 18.2, 23.0 and 23.1 the labels read "≤ 13.2", "13.3 – 18.1", "18.2 – 23.0" and "≥
     * 23.1"; String.valueOf keeps the ".0" of 23.0.
     */
    public final void tabelleBefüllenNEU(double bereich1, double bereich2, double bereich3, double bereich4, double bereich5, double bereich6) {
        String textBereich1 = "\u2264 " + String.valueOf(bereich1);
        textChartLowerLimitText.setText(textBereich1);
        String texBereich2 = String.valueOf(bereich2) + " \u2013 " + String.valueOf(bereich3);
        textChartMiddleLeftText.setText(texBereich2);
        String textBereich3 = String.valueOf(bereich4) + " \u2013 " + String.valueOf(bereich5);
        textChartMiddleRightText.setText(textBereich3);
        String textBereich4 = "\u2265 " + String.valueOf(bereich6);
        textChartUpperText.setText(textBereich4);
        // Six table rows are hidden whenever an age table is shown; the general-bounds branch does
        // not call this method, so those rows keep their layout visibility there.
        tr1.setVisibility(View.GONE);
        tr2.setVisibility(View.GONE);
        tr3.setVisibility(View.GONE);
        tr30.setVisibility(View.GONE);
        tr50.setVisibility(View.GONE);
        tr70.setVisibility(View.GONE);
        // The needle's middle zone runs from the normal lower bound to the overweight lower bound,
        // e.g. 13.3 to 18.2 for the example above.
        rotateNeedle(bereich2, bereich4);
    }

    /**
     * After binding views and showing the inputs, each branch fills the chart and needle, runs the
     * goal and ideal weight helpers, then one classification helper; later calls overwrite views
     * written by earlier ones.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView must run before every findViewById below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // getExtras must not return null here, since the getBoolean and getInt calls below use it
        // directly; missing keys read as false or 0.
        Bundle extras = getIntent().getExtras();
        istFrau = extras.getBoolean("woman_bool");
        istMann = extras.getBoolean("man_bool");
        alterJahre = extras.getInt("age_int");
        // All views are bound before any helper runs, because the helpers and the branches below
        // write to these fields directly.
        bmiTextView = findViewById(R.id.bmi_text_view);
        textViewAdvice = findViewById(R.id.text_view_advice);
        targetWeightLoseTextView = findViewById(R.id.target_weight_lose_text_view);
        targetWeightGainUnitTextView = findViewById(R.id.target_weight_gain_unit_text_view);
        targetWeightGainTextView = findViewById(R.id.target_weight_gain_text_view);
        textViewBMIResult = findViewById(R.id.text_view_bmi_result);
        entryWeightToLoseTextView = findViewById(R.id.entry_weight_to_lose_text_view);
        idealWeightTextView = findViewById(R.id.ideal_weight_text_view);
        entryWeightUnitTextView = findViewById(R.id.entry_weight_unit_text_view);
        entryWeightLbTextView = findViewById(R.id.entry_weight_lb_text_view);
        entryWeightLbLabelTextView = findViewById(R.id.entry_weight_lb_label_text_view);
        entryWeightTextView = findViewById(R.id.entry_weight_text_view);
        targetWeightLoseUnitTextView = findViewById(R.id.target_weight_lose_unit_text_view);
        bmiDetailTextView = findViewById(R.id.bmi_detail_text_view);
        idealWeightLabel = findViewById(R.id.ideal_weight_label);
        targetWeightGainLbTextView = findViewById(R.id.target_weight_gain_lb_text_view);
        targetWeightGainLbLabelTextView = findViewById(R.id.target_weight_gain_lb_label_text_view);
        targetWeightLoseLbTextView = findViewById(R.id.target_weight_lose_lb_text_view);
        targetWeightLoseLbLabelTextView = findViewById(R.id.target_weight_lose_lb_label_text_view);
        idealWeightLbTextView = findViewById(R.id.ideal_weight_lb_text_view);
        idealWeightLbLabelTextView = findViewById(R.id.ideal_weight_lb_label_text_view);
        chartImageView = findViewById(R.id.chart_image_view);
        textChartLowerLimitText = findViewById(R.id.text_chart_lower_limit_text);
        textChartMiddleLeftText = findViewById(R.id.text_chart_middle_left_text);
        textChartMiddleRightText = findViewById(R.id.text_chart_middle_right_text);
        textChartUpperText = findViewById(R.id.text_chart_upper_text);
        tr10 = findViewById(R.id.tr10);
        tr30 = findViewById(R.id.tr30);
        tr50 = findViewById(R.id.tr50);
        tr70 = findViewById(R.id.tr70);
        tr11 = findViewById(R.id.tr11);
        tr12 = findViewById(R.id.tr12);
        tr1 = findViewById(R.id.tr1);
        tr2 = findViewById(R.id.tr2);
        tr3 = findViewById(R.id.tr3);
        tableData = findViewById(R.id.table_data);
        tvMagersuchtLabel = findViewById(R.id.tv_magersucht_label);
        tvNormalgewichtLabel = findViewById(R.id.tv_normalgewicht_label);
        tvÜbergewichtLabel = findViewById(R.id.tv_uebergewicht_label);
        tvAdipositasLabel = findViewById(R.id.tv_adipositas_label);
        nadelBild = findViewById(R.id.nadel_bild);
        // Numeric extras are boxed into Double here and unboxed again when passed to the helpers.
        // An absent key reads as 0.0, so a missing height gives target weights of 0.
        Double bmiResultDouble = extras.getDouble("bmi_double");
        bmiTextView.setText(String.valueOf(bmiResultDouble));
        Double centimeterHeightDouble = extras.getDouble("height_double");
        Double kgWeightDouble = extras.getDouble("weight_double");
        // The stone and pound texts are used only in st-lb mode and are shown unchanged, not
        // recomputed from the kg weight.
        String stoneString = getIntent().getStringExtra("stone_str");
        String stoneCutString = getIntent().getStringExtra("pound_str");
        // Each unit flag is read and applied on its own, so if two were true, the later block
        // would overwrite the weight text.
        weightIsKilograms = getIntent().getBooleanExtra("weight_kg", false);
        if (weightIsKilograms) {
            entryWeightTextView.setText(String.valueOf(kgWeightDouble));
        }
        weightIsPounds = getIntent().getBooleanExtra("weight_lb", false);
        if (weightIsPounds) {
            // The weight always arrives in kg and is converted for display: 70 kg ×
            // 2.2046226218487757 = 154.32 lb, and 1543.2 rounds to 1543, shown as 154.3.
            double poundsDouble = kgWeightDouble * 2.2046226218487757;
            double lbsResult = Math.round(poundsDouble * 10) / 10.0;

            String lbsString = String.valueOf(lbsResult);
            entryWeightTextView.setText(lbsString);
            entryWeightUnitTextView.setText(R.string.result_unit_lb);
        }
        weightIsStonePounds = getIntent().getBooleanExtra("weight_StLb", false);
        if (weightIsStonePounds) {
            entryWeightTextView.setText(stoneString);
            entryWeightUnitTextView.setText(R.string.result_unit_st);
            // The pound part of the entry weight and its label are shown only in st-lb mode.
            entryWeightLbTextView.setVisibility(View.VISIBLE);
            entryWeightLbTextView.setText(stoneCutString);
            entryWeightLbLabelTextView.setVisibility(View.VISIBLE);
        }

        // Default headline and detail are set before classifying. The overweight, strongly
        // overweight and BMI ≥ 30 paths keep them, while the normal and underweight paths replace
        // or hide them.
        textViewBMIResult.setText(R.string.result_text_default);
        bmiDetailTextView.setText(R.string.result_detail_default);

        // The age tables are used only for ages 7 to 18 with a sex flag set, and the woman check
        // comes first.
        if (istFrau && alterJahre >= 7 && alterJahre <= 18) {
            double untergewichtBis = 0.0;
            double normalVon = 0.0;
            double normalBis = 0.0;
            double übergewichtVon = 0.0;
            double übergewichtBis = 0.0;
            double adipositasAb = 0.0;
            // This first switch only fills the chart labels and needle from the woman table for
            // the age; the second switch below does the weight work.
            switch (alterJahre) {
                case 7:
                    untergewichtBis = 13.2;
                    normalVon = 13.3;
                    normalBis = 18.1;
                    übergewichtVon = 18.2;
                    übergewichtBis = 23.0;
                    adipositasAb = 23.1;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 8:
                    untergewichtBis = 13.2;
                    normalVon = 13.3;
                    normalBis = 18.7;
                    übergewichtVon = 18.8;
                    übergewichtBis = 22.2;
                    adipositasAb = 22.3;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 9:
                    untergewichtBis = 13.7;
                    normalVon = 13.8;
                    normalBis = 19.7;
                    übergewichtVon = 19.8;
                    übergewichtBis = 23.3;
                    adipositasAb = 23.4;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 10:
                    untergewichtBis = 14.2;
                    normalVon = 14.3;
                    normalBis = 20.6;
                    übergewichtVon = 20.7;
                    übergewichtBis = 23.3;
                    adipositasAb = 23.4;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 11:
                    untergewichtBis = 14.6;
                    normalVon = 14.7;
                    normalBis = 20.7;
                    übergewichtVon = 20.8;
                    übergewichtBis = 22.8;
                    adipositasAb = 22.9;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 12:
                    untergewichtBis = 15.0;
                    normalVon = 15.1;
                    normalBis = 21.4;
                    übergewichtVon = 21.5;
                    übergewichtBis = 23.3;
                    adipositasAb = 23.4;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 13:
                    untergewichtBis = 15.6;
                    normalVon = 15.7;
                    normalBis = 22.0;
                    übergewichtVon = 22.1;
                    übergewichtBis = 24.3;
                    adipositasAb = 24.4;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 14:
                    untergewichtBis = 17.0;
                    normalVon = 17.1;
                    normalBis = 23.1;
                    übergewichtVon = 23.2;
                    übergewichtBis = 25.9;
                    adipositasAb = 26.0;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 15:
                    untergewichtBis = 17.6;
                    normalVon = 17.7;
                    normalBis = 23.1;
                    übergewichtVon = 23.2;
                    übergewichtBis = 27.5;
                    adipositasAb = 27.6;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 16:
                    untergewichtBis = 17.8;
                    normalVon = 17.9;
                    normalBis = 22.7;
                    übergewichtVon = 22.8;
                    übergewichtBis = 24.1;
                    adipositasAb = 24.2;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 17:
                    untergewichtBis = 17.8;
                    normalVon = 17.9;
                    normalBis = 23.3;
                    übergewichtVon = 23.4;
                    übergewichtBis = 25.6;
                    adipositasAb = 25.7;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
                case 18:
                    untergewichtBis = 18.3;
                    normalVon = 18.4;
                    normalBis = 23.4;
                    übergewichtVon = 23.5;
                    übergewichtBis = 24.9;
                    adipositasAb = 25.0;
                    tabelleBefüllenNEU(untergewichtBis, normalVon, normalBis, übergewichtVon, übergewichtBis, adipositasAb);
                    break;
            }
            // Each case uses the same age's table bounds with 0.09 added (13.2 → 13.29, 18.1 →
            // 18.19), so values up to just below the next band's lower bound, like 18.15, count in
            // the lower band; the gain target is the normal lower bound plus 0.05 (13.35).
            // goalWeightAbove runs before goalWeightBelow, so the amount row shows the loss unless
            // a later call replaces it.
            switch (alterJahre) {
                case 7:
                    // Age 7 worked through at 120 cm: the gain target is 1.44 × 13.35 = 19.224 →
                    // 19.2 kg, and the loss target is 1.44 × 18.19 = 26.1936, floored to 26.1 kg;
                    // a 28 kg entry shows 1.9 kg to lose.
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.35);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 18.19);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 13.29, 18.19);

                    // Boundary example: BMI 13.29 is underweight, 13.3 is normal, 18.19 is still
                    // normal, 18.2 is overweight, and anything above 23.09 is strongly overweight.
                    if (bmiResultDouble <= 13.29) {
                        untergewichtig();
                        // Running goalWeightAbove again after goalWeightBelow makes the amount row
                        // show the weight to gain instead of the loss just written.
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.35);
                    }
                    else if (bmiResultDouble > 13.29 && bmiResultDouble <= 18.19) {
                        // optimalesGewicht hides the amount row, so for a normal BMI neither a
                        // loss nor a gain is shown.
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 18.19 && bmiResultDouble <= 23.09)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 23.09) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 8: the chart bands end at 13.2, 18.7 and 22.2, matched here by 13.29, 18.79
                // and 22.29, with 13.3 + 0.05 as the gain target.
                case 8:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.35);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 18.79);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 13.29, 18.79);
                    if (bmiResultDouble <= 13.29) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.35);
                    }
                    else if (bmiResultDouble > 13.29 && bmiResultDouble <= 18.79) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 18.79 && bmiResultDouble <= 22.29)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 22.29) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 9: bands ending at 13.7, 19.7 and 23.3 give 13.79, 19.79 and 23.39, with
                // 13.85 as the gain target.
                case 9:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.85);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 19.79);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 13.79, 19.79);
                    if (bmiResultDouble <= 13.79) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.85);
                    }
                    else if (bmiResultDouble > 13.79 && bmiResultDouble <= 19.79) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 19.79 && bmiResultDouble <= 23.39)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 23.39) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 10: 14.2, 20.6 and 23.3 become 14.29, 20.69 and 23.39; a BMI of 20.65 still
                // counts as normal.
                case 10:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.35);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 20.69);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 14.29, 20.69);
                    if (bmiResultDouble <= 14.29) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.35);
                    }
                    else if (bmiResultDouble > 14.29 && bmiResultDouble <= 20.69) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 20.69 && bmiResultDouble <= 23.39)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 23.39) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 11: 14.6, 20.7 and 22.8 become 14.69, 20.79 and 22.89, with 14.75 as the
                // gain target.
                case 11:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 20.79);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 14.69, 20.79);
                    if (bmiResultDouble <= 14.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.75);
                    }
                    else if (bmiResultDouble > 14.69 && bmiResultDouble <= 20.79) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 20.79 && bmiResultDouble <= 22.89)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 22.89) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 12: 15.0, 21.4 and 23.3 become 15.09, 21.49 and 23.39, with 15.15 as the
                // gain target.
                case 12:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 15.15);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 21.49);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 15.09, 21.49);
                    if (bmiResultDouble <= 15.09) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 15.15);
                    }
                    else if (bmiResultDouble > 15.09 && bmiResultDouble <= 21.49) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 21.49 && bmiResultDouble <= 23.39)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 23.39) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 13: 15.6, 22.0 and 24.3 become 15.69, 22.09 and 24.39.
                case 13:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 15.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 22.09);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 15.69, 22.09);
                    if (bmiResultDouble <= 15.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 15.75);
                    }
                    else if (bmiResultDouble > 15.69 && bmiResultDouble <= 22.09) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 22.09 && bmiResultDouble <= 24.39)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 24.39) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 14: 17.0, 23.1 and 25.9 become 17.09, 23.19 and 25.99.
                case 14:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.15);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.19);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 17.09, 23.19);
                    if (bmiResultDouble <= 17.09) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.15);
                    }
                    else if (bmiResultDouble > 17.09 && bmiResultDouble <= 23.19) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.19 && bmiResultDouble <= 25.99)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 25.99) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 15: 17.6, 23.1 and 27.5 become 17.69, 23.19 and 27.59; the loss target 23.19
                // is the same as at age 14.
                case 15:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.19);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 17.69, 23.19);
                    if (bmiResultDouble <= 17.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.75);
                    }
                    else if (bmiResultDouble > 17.69 && bmiResultDouble <= 23.19) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.19 && bmiResultDouble <= 27.59)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 27.59) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 16: 17.8, 22.7 and 24.1 become 17.89, 22.79 and 24.19.
                case 16:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.95);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 22.79);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 17.89, 22.79);
                    if (bmiResultDouble <= 17.89) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.95);
                    }
                    else if (bmiResultDouble > 17.89 && bmiResultDouble <= 22.79) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 22.79 && bmiResultDouble <= 24.19)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 24.19) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 17 shares the underweight limit 17.89 and the gain target 17.95 with age 16;
                // its upper limits are 23.39 and 25.69.
                case 17:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.95);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.39);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 17.89, 23.39);
                    if (bmiResultDouble <= 17.89) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.95);
                    }
                    else if (bmiResultDouble > 17.89 && bmiResultDouble <= 23.39) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.39 && bmiResultDouble <= 25.69)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 25.69) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 18: 18.3, 23.4 and 24.9 become 18.39, 23.49 and 24.99, with 18.45 as the
                // gain target.
                case 18:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.45);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.49);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 18.39, 23.49);
                    if (bmiResultDouble <= 18.39) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.45);
                    }
                    else if (bmiResultDouble > 18.39 && bmiResultDouble <= 23.49) {
                        optimalesGewicht();
                    } else if ((bmiResultDouble > 23.49 && bmiResultDouble <= 24.99)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 24.99) {
                        starkÜbergewichtig();
                    }
                    break;

                default:
                    break;
            }
        } else if (istMann && alterJahre >= 7 && alterJahre <= 18) {
            // The man branch fills the chart through tabelleBefüllen, and the limits below follow
            // its table with the same +0.09 and +0.05 offsets; age 7's 13.6, 19.1 and 21.0 become
            // 13.69, 19.19 and 21.09, with a gain target of 13.75.
            tabelleBefüllen(alterJahre);
            switch (alterJahre) {
                case 7:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 19.19);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 13.69, 19.19);
                    if (bmiResultDouble <= 13.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.75);
                    }
                    else if (bmiResultDouble > 13.69 && bmiResultDouble <= 19.19) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 19.19 && bmiResultDouble <= 21.09)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 21.09) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 8: 14.2, 19.2 and 22.5 become 14.29, 19.29 and 22.59.
                case 8:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.35);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 19.29);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 14.29, 19.29);
                    if (bmiResultDouble <= 14.29) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.35);
                    }
                    else if (bmiResultDouble > 14.29 && bmiResultDouble <= 19.29) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 19.29 && bmiResultDouble <= 22.59)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 22.59) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 9: 13.7, 19.3 and 21.5 become 13.79, 19.39 and 21.59, so the underweight
                // limit is lower than at age 8.
                case 9:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.85);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 19.39);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 13.79, 19.39);
                    if (bmiResultDouble <= 13.79) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 13.85);
                    }
                    else if (bmiResultDouble > 13.79 && bmiResultDouble <= 19.39) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 19.39 && bmiResultDouble <= 21.59)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 21.59) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 10: 14.6, 21.3 and 24.9 become 14.69, 21.39 and 24.99.
                case 10:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 21.39);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 14.69, 21.39);
                    if (bmiResultDouble <= 14.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.75);
                    }
                    else if (bmiResultDouble > 14.69 && bmiResultDouble <= 21.39) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 21.39 && bmiResultDouble <= 24.99)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 24.99) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 11: 14.3, 21.1 and 22.9 become 14.39, 21.19 and 22.99.
                case 11:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.45);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 21.19);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 14.39, 21.19);
                    if (bmiResultDouble <= 14.39) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.45);
                    }
                    else if (bmiResultDouble > 14.39 && bmiResultDouble <= 21.19) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 21.19 && bmiResultDouble <= 22.99)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 22.99) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 12: 14.8, 21.9 and 24.7 become 14.89, 21.99 and 24.79.
                case 12:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.95);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 21.99);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 14.89, 21.99);
                    if (bmiResultDouble <= 14.89) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 14.95);
                    }
                    else if (bmiResultDouble > 14.89 && bmiResultDouble <= 21.99) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 21.99 && bmiResultDouble <= 24.79)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 24.79) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 13: 16.2, 21.6 and 24.4 become 16.29, 21.69 and 24.49.
                case 13:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 16.35);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 21.69);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 16.29, 21.69);
                    if (bmiResultDouble <= 16.29) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 16.35);
                    }
                    else if (bmiResultDouble > 16.29 && bmiResultDouble <= 21.69) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 21.69 && bmiResultDouble <= 24.49)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 24.49) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 14: 16.7, 22.5 and 25.6 become 16.79, 22.59 and 25.69.
                case 14:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 16.85);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 22.59);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 16.79, 22.59);
                    if (bmiResultDouble <= 16.79) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 16.85);
                    }
                    else if (bmiResultDouble > 16.79 && bmiResultDouble <= 22.59) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 22.59 && bmiResultDouble <= 25.69)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 25.69) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 15: 17.8, 23.0 and 25.8 become 17.89, 23.09 and 25.89.
                case 15:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.95);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.09);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 17.89, 23.09);
                    if (bmiResultDouble <= 17.89) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 17.95);
                    }
                    else if (bmiResultDouble > 17.89 && bmiResultDouble <= 23.09) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.09 && bmiResultDouble <= 25.89)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 25.89) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 16: 18.5, 23.6 and 25.9 become 18.59, 23.69 and 25.99.
                case 16:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.65);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.69);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 18.59, 23.69);
                    if (bmiResultDouble <= 18.59) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.65);
                    }
                    else if (bmiResultDouble > 18.59 && bmiResultDouble <= 23.69) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.69 && bmiResultDouble <= 25.99)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 25.99) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 17: 18.6, 23.6 and 25.7 become 18.69, 23.69 and 25.79.
                case 17:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.69);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 18.69, 23.69);
                    if (bmiResultDouble <= 18.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.75);
                    }
                    else if (bmiResultDouble > 18.69 && bmiResultDouble <= 23.69) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.69 && bmiResultDouble <= 25.79)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 25.79) {
                        starkÜbergewichtig();
                    }
                    break;
                // Age 18: 18.6, 23.9 and 26.7 become 18.69, 23.99 and 26.79; the gain target 18.75
                // is the same as at age 17.
                case 18:
                    goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.75);
                    goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 23.99);
                    calculateAndSetIdealWeight(centimeterHeightDouble, 18.69, 23.99);
                    if (bmiResultDouble <= 18.69) {
                        untergewichtig();
                        goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.75);
                    }
                    else if (bmiResultDouble > 18.69 && bmiResultDouble <= 23.99) {
                        optimalesGewicht();
                    }
                    else if ((bmiResultDouble > 23.99 && bmiResultDouble <= 26.79)) {
                        übergewichtig();
                    } else if (bmiResultDouble > 26.79) {
                        starkÜbergewichtig();
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Everyone not covered by the age tables gets chart labels from string resources
            // instead of formatted numbers, and the six table rows keep their layout visibility.
            String minimumValue = getResources().getString(R.string.result_chart_limit_underweight);
            String maximumValue = getResources().getString(R.string.result_chart_limit_normal);
            String valueBetween = getResources().getString(R.string.result_chart_limit_overweight);
            String maximumExValue = getResources().getString(R.string.result_chart_limit_obese);
            textChartLowerLimitText.setText(minimumValue);
            textChartMiddleLeftText.setText(maximumValue);
            textChartMiddleRightText.setText(valueBetween);
            textChartUpperText.setText(maximumExValue);

            // The needle's middle zone is 18.5–25.0; with those bounds, BMI 22 points at about
            // +2.3 degrees and BMI 30 at +45.
            rotateNeedle(18.5, 25.0);
            // The goal weights use 18.51 and 24.99: at 150 cm that is 41.6 kg to reach and 56.2 kg
            // to stay under, and the ideal weight from 18.5 and 25.0 is 48.9 kg.
            goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.51);
            goalWeightBelow(centimeterHeightDouble, kgWeightDouble, 24.99);
            calculateAndSetIdealWeight(centimeterHeightDouble, 18.5, 25.0);

            // These bands are half-open, so 18.5 is already normal and 25 is already overweight,
            // unlike the age tables, where each limit belongs to the lower band. The underweight
            // path writes its texts inline and runs goalWeightAbove again, so the amount row shows
            // the gain.
            if (bmiResultDouble < 18.5) {
                istUnterNormalwert = true;
                textViewBMIResult.setText(R.string.result_text_underweight);
                bmiDetailTextView.setText(R.string.result_detail_underweight);
                goalWeightAbove(centimeterHeightDouble, kgWeightDouble, 18.51);
            } else if (bmiResultDouble >= 18.5 && bmiResultDouble < 25) {
                optimalesGewicht();
            }
            else if (bmiResultDouble >= 25 && bmiResultDouble < 30) {
                übergewichtig();
            }
            else if (bmiResultDouble >= 30) {
                // For a BMI of 30 or more, only this flag is set; the headline, detail and loss
                // amount written earlier stay on screen.
                istXTREMStarkÜbergewichtig = true;
            }
        }
    }

    /**
     * The action bar's home item (android.R.id.home) acts as back; all other items go to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                // A failure in onBackPressed is only printed; the method still returns true, so
                // the home event counts as handled.
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the backgrounds of tr10, tr11, tr12 and the whole table, then gives the passed view
     * the framed row background, so among those four only the passed view ends up framed. Passing
     * 0 to setBackgroundResource removes a background.
     */
    public void rahmenSetzenKategorie(View view) {
        tr10.setBackgroundResource(0);
        tr11.setBackgroundResource(0);
        tr12.setBackgroundResource(0);
        tableData.setBackgroundResource(0);
        view.setBackgroundResource(R.drawable.result_row_frame);
    }
}
