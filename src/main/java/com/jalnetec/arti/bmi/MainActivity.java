/*
 * Drives the BMI input screen, where the user picks sex, age, and height and weight units; the
 * chosen units decide which text fields are visible and read. onItemSelected keeps exactly one
 * height flag and one weight flag true. onClick reads those flags to parse the visible fields,
 * convert them to centimetres and kilograms, compute BMI, check age and ranges, and start
 * ResultActivity with the values as extras. onPause saves fields and flags to the "file_name"
 * preferences and onResume puts them back, reselecting spinners so onItemSelected rebuilds the
 * flags.
 */
package com.jalnetec.arti.bmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import dialog.AllFieldsDialog;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener, TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Unit flags are written only by onItemSelected, read by onClick and saved by onPause; the two
     * out-of-range flags are recomputed only inside the chosen unit's branch of onClick, so they
     * keep their last value when no unit branch runs.
     */
    public boolean heightInCm = false, heightInFtIn = false, weightInKg = false, weightInLb = false, weightInStLb = false, heightOutOfRange = false, weightOutOfRange = false, isMan = false,
    isWoman = false;
    public RadioButton womanRadio = null, manRadio = null;
    public EditText ageField = null, heightCmField = null, weightKgField = null, heightFootField = null, heightInchField = null, weightStField = null, weightLbField = null, weightLbsField = null;
    public Spinner heightUnitSpinner = null, weightUnitSpinner = null;
    public RelativeLayout focusLayout = null;

    /**
     * Assigned in onPause and onResume rather than onCreate, so it stays null until the first of
     * those runs.
     */
    public SharedPreferences preferences;

    public NavigationView navView;


    @Override
    public final void onBackPressed(){
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        // Back closes an open start drawer instead of leaving the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the layout; adding it as a drawer
        // listener lets its icon follow open and close, and syncState then matches the icon to the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);

        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        heightUnitSpinner = findViewById(R.id.spinner_height);
        heightUnitSpinner.setOnItemSelectedListener(this);
        // onItemSelected treats height position 0 as cm and 1 as ft/in, and weight positions 0, 1
        // and 2 as kg, lb and st/lb; onResume restores by the same positions, so the order of both
        // resource arrays must match.
        ArrayAdapter<CharSequence> heightAdapter = ArrayAdapter.createFromResource(this, R.array.height_units, R.layout.spinner_layout);
        heightAdapter.setDropDownViewResource(R.layout.spinner_layout);
        heightUnitSpinner.setAdapter(heightAdapter);

        weightUnitSpinner = findViewById(R.id.spinner_weight);
        weightUnitSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> weightAdapter = ArrayAdapter.createFromResource(this, R.array.weight_units, R.layout.spinner_layout);
        weightAdapter.setDropDownViewResource(R.layout.spinner_layout);
        weightUnitSpinner.setAdapter(weightAdapter);

        // Touching a spinner runs onTouch, which hides the soft keyboard as the list opens.
        heightUnitSpinner.setOnTouchListener(this);
        weightUnitSpinner.setOnTouchListener(this);

        ageField = findViewById(R.id.age_edit_text);
        heightCmField = findViewById(R.id.height_edit_text_for_centimeter);
        heightFootField = findViewById(R.id.height_feet_edit_text);
        heightInchField = findViewById(R.id.height_inch_edit_text);
        weightKgField = findViewById(R.id.weight_edit_text_kg);
        weightLbsField = findViewById(R.id.weight_edit_text_pound);
        weightStField = findViewById(R.id.weight_edit_text_stone);
        weightLbField = findViewById(R.id.weight_edit_text_pound2);

        // Pressing Done in any of the three weight fields given this listener hides the keyboard
        // and moves focus to focusLayout.
        weightKgField.setOnEditorActionListener(this);

        weightLbsField.setOnEditorActionListener(this);

        weightLbField.setOnEditorActionListener(this);
        // One TextWatcher instance serves three fields, and afterTextChanged tells them apart by
        // which one is focused, because the Editable it receives does not name its field.
        weightLbField.addTextChangedListener(this);

        heightCmField.addTextChangedListener(this);
        weightKgField.addTextChangedListener(this);


        focusLayout = findViewById(R.id.focus_layout);
        // Touching the background layout also hides the keyboard through onTouch.
        focusLayout.setOnTouchListener(this);
        View focusLayoutTablet = findViewById(R.id.focus_layout_for_tablet);
        // The tablet background view is absent from some layouts, so it is wired only when found.
        if(focusLayoutTablet != null) {
            focusLayoutTablet.setOnTouchListener(this);
        }

        manRadio = findViewById(R.id.man_radio_button);
        womanRadio = findViewById(R.id.woman_radio_button);
        ImageButton calculateButton = findViewById(R.id.calculate_bmi_image_button);
        calculateButton.setOnClickListener(this);

        navView = findViewById(R.id.nav_view);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences.Editor ed;
        preferences =  getSharedPreferences("file_name", Context.MODE_PRIVATE);
        ed= preferences.edit();

        if(womanRadio.isChecked()){
            ed.putBoolean("woman_check", true);
        }
        else if(preferences.contains("woman_check"))

            ed.remove("woman_check");


        if (manRadio.isChecked()){
            ed.putBoolean("man_check", true);
        } else if(preferences.contains("man_check"))

            ed.remove("man_check");


        if(!(ageField.getText().toString()).isEmpty()){
            ed.putString("age",ageField.getText().toString());
        } else if(preferences.contains("age"))

            ed.remove("age");


        if(!(heightCmField.getText().toString()).isEmpty()){
            ed.putString("height_cm",heightCmField.getText().toString());
        }
        else if(preferences.contains("height_cm")){

            ed.remove("height_cm");
        }


        if(!(heightFootField.getText().toString()).isEmpty()){
            ed.putString("height_foot",heightFootField.getText().toString());
        }
        else if(preferences.contains("height_foot")){

            ed.remove("height_foot");
        }


        if(!(heightInchField.getText().toString()).isEmpty()){
            ed.putString("height_inch",heightInchField.getText().toString());
        }
        else if(preferences.contains("height_inch")){

            ed.remove("height_inch");
        }


        if(!(weightKgField.getText().toString()).isEmpty()){
            ed.putString("weight_kg",weightKgField.getText().toString());
        }else if(preferences.contains("weight_kg")){

            ed.remove("weight_kg");
        }


        if(!(weightLbsField.getText().toString()).isEmpty()){
            ed.putString("weight_lbs",weightLbsField.getText().toString());
        }
        else if(preferences.contains("weight_lbs")){

            ed.remove("weight_lbs");
        }


        if(!(weightStField.getText().toString()).isEmpty()){
            ed.putString("weight_st",weightStField.getText().toString());
        }
        else if(preferences.contains("weight_st")){

            ed.remove("weight_st");
        }


        if(!(weightLbField.getText().toString()).isEmpty()){
            ed.putString("weight_lb",weightLbField.getText().toString());
        }
        else if(preferences.contains("weight_lb")){

            ed.remove("weight_lb");
        }



        if(heightInCm) {
            ed.putBoolean("cm", true);
        }
        else if(preferences.contains("cm")){

            ed.remove("cm");
        }



        if(heightInFtIn){
            ed.putBoolean("ftIn",true);
        }
        else if(preferences.contains("ftIn")){

            ed.remove("ftIn");
        }


        if(weightInKg){
            ed.putBoolean("kg",true);
        }
        else if(preferences.contains("kg")){

            ed.remove("kg");
        }

        if(weightInLb){

            ed.putBoolean("lbs", true);
        }
        else if(preferences.contains("lbs")){

            ed.remove("lbs");
        }


        if(weightInStLb){

            ed.putBoolean("stLb", true);
        }
        else if(preferences.contains("stLb")){

            ed.remove("stLb");
        }



        // apply commits the edits in memory at once and writes them to disk asynchronously, so
        // onPause does not block on storage.
        ed.apply();

    }

    @Override
    public final void onResume() {
        super.onResume();
        preferences =  getSharedPreferences("file_name", Context.MODE_PRIVATE);

        String a = preferences.getString("age","");
        ageField.setText(a);

        a = preferences.getString("height_cm","");
        heightCmField.setText(a);

        a = preferences.getString("height_foot","");
        heightFootField.setText(a);

        a = preferences.getString("height_inch","");
        heightInchField.setText(a);

        a = preferences.getString("weight_kg","");
        weightKgField.setText(a);

        a = preferences.getString("weight_lbs","");
        weightLbsField.setText(a);

        a = preferences.getString("weight_st","");
        weightStField.setText(a);

        a = preferences.getString("weight_lb","");
        weightLbField.setText(a);

        boolean b = preferences.getBoolean("woman_check",false);
        womanRadio.setChecked(b);

        b = preferences.getBoolean("man_check",false);
        manRadio.setChecked(b);

        b = preferences.getBoolean("cm",false);
        // Spinners move only for a true flag, and the flags themselves are rebuilt by
        // onItemSelected when the spinner reports its selection. Within a group a later true flag
        // would win, though onItemSelected keeps only one true.
        if(b)
            heightUnitSpinner.setSelection(0,true);

        b = preferences.getBoolean("ftIn",false);
        if(b)
            heightUnitSpinner.setSelection(1,true);

        b = preferences.getBoolean("kg",false);
        if(b)
            weightUnitSpinner.setSelection(0,true);

        b = preferences.getBoolean("lbs",false);
        if(b)
            weightUnitSpinner.setSelection(1,true);

        b = preferences.getBoolean("stLb",false);
        if(b)
            weightUnitSpinner.setSelection(2,true);
    }


    @Override
    public void onClick(View v) {
        try {
            // With neither sex chosen, the radio group blinks and nothing is parsed.
            if (!manRadio.isChecked() && !womanRadio.isChecked()) {
                RadioGroup rg = findViewById(R.id.radio_gander);
                blinkView(rg);
            } else {

                Intent resultIntent = new Intent(this, ResultActivity.class);

                double kg = 0.0, cm = 0.0, lbs = 0.0, heightForCalculate = 0.0, weightForCalculate = 0.0;

                int age = 0;

                if (heightInCm) {
                    String t = heightCmField.getText().toString();
                    // Commas are accepted as decimal separators for cm and kg only, so "172,5"
                    // becomes "172.5"; the feet, inch and pound fields are parsed as typed.
                    if (t.contains(",")) {
                        t = t.replace(',', '.');
                    }
                    cm = Double.parseDouble(t);
                    heightForCalculate = cm;
                    resultIntent.putExtra("height_bool", heightInCm);
                    // height_double carries centimetres here, because the value goes into the
                    // Intent before the metre conversion below.
                    resultIntent.putExtra("height_double", heightForCalculate);
                    // Centimetre heights from 50 to 250 inclusive pass.
                    heightOutOfRange = (cm > 250) || (cm < 50);
                }

                if (heightInFtIn) {
                    double foot = Double.parseDouble(heightFootField.getText().toString());
                    double inch = Double.parseDouble(heightInchField.getText().toString());
                    // Feet and inches become total inches, then centimetres at 2.54 per inch: 5 ft
                    // 9 in gives 69 in, which is 175.26 cm.
                    heightForCalculate = ((foot * 12) + inch) * 2.54;
                    resultIntent.putExtra("height_bool", heightInFtIn);
                    resultIntent.putExtra("height_double", heightForCalculate);
                    // Out of range when feet exceed 8, when under 1 ft with fewer than 20 in, when
                    // exactly 1 ft with fewer than 8 in, or when inches exceed 99; 0 ft 30 in
                    // passes and 1 ft 5 in fails.
                    heightOutOfRange = ((foot > 8 || ((foot < 1) && inch < 20))) || ((foot == 1) && (inch < 8)) || (inch > 99);
                }


                if (weightInKg) {
                    String t = weightKgField.getText().toString();
                    if (t.contains(",")) {
                        t = t.replace(',', '.');
                    }
                    kg = Double.parseDouble(t);
                    weightForCalculate = kg;
                    resultIntent.putExtra("weight_kg", weightInKg);
                    resultIntent.putExtra("weight_double", weightForCalculate);
                    // Kilogram weights from 5 to 500 inclusive pass.
                    weightOutOfRange = (kg > 500) || (kg < 5);
                }

                if (weightInLb) {
                    lbs = Double.parseDouble(weightLbsField.getText().toString());
                    // Divides by pounds per kilogram, so 154 lb gives about 69.85 kg; pounds from
                    // 11 to 900 inclusive pass.
                    weightForCalculate = lbs / 2.2046226218487757;
                    resultIntent.putExtra("weight_lb", weightInLb);
                    resultIntent.putExtra("weight_double", weightForCalculate);
                    weightOutOfRange = (lbs < 11) || (lbs > 900);
                }

                if (weightInStLb) {
                    double st = Double.parseDouble(weightStField.getText().toString());
                    double lb = Double.parseDouble(weightLbField.getText().toString());
                    // Stone and pounds become total pounds at 14 lb per stone, then kilograms: 11
                    // st 4 lb is 158 lb, about 71.67 kg.
                    weightForCalculate = ((st * 14) + lb) / 2.2046226218487757;
                    resultIntent.putExtra("weight_StLb", weightInStLb);
                    // stone_str parses the stone text again as an int, so a fractional stone such
                    // as 10.5 throws here and reaches the dialog; pound_str comes from a double,
                    // so 4 is sent as "4.0".
                    resultIntent.putExtra("stone_str", String.valueOf(Integer.parseInt(weightStField.getText().toString())));
                    resultIntent.putExtra("pound_str", String.valueOf(lb));
                    resultIntent.putExtra("weight_double", weightForCalculate);
                    // Out of range when both stone and pounds are below 1, when stone is 80 or
                    // more with pounds not negative, or when stone exceeds 8 with pounds above
                    // 998; 0 st 0.5 lb and 80 st 0 lb fail.
                    weightOutOfRange = ((st < 1) && (lb < 1)) || (((st >= 80)) && (lb >= 0)) || (((st > 8)) && (lb > 998));
                }

                // Centimetres become metres and are squared, and BMI is rounded to two decimals by
                // scaling by 100: 70 kg at 175 cm gives 3.0625 m², 70 / 3.0625 = 22.857, rounded
                // to 2286, then 22.86.
                heightForCalculate /= 100;

                heightForCalculate *= heightForCalculate;

                double bmi = Math.round((weightForCalculate / heightForCalculate) * 100);

                bmi /= 100;

                // Age must be a whole number, and empty or fractional text throws into the catch.
                String s = ageField.getText().toString();
                age = Integer.parseInt(s);

                // Woman is checked second, so it wins if both radios report checked; the outer
                // check ensures at least one is.
                if (manRadio.isChecked()) {
                    isMan = true;
                    isWoman = false;
                }
                if (womanRadio.isChecked()) {
                    isWoman = true;
                    isMan = false;
                }
                Locale currentLocale = Locale.getDefault();
                // getDisplayLanguage names the language in that same locale, for example "English"
                // for an English default.
                String language = currentLocale.getDisplayLanguage();


                resultIntent.putExtra("bmi_double", bmi);
                resultIntent.putExtra("age_int", age);
                resultIntent.putExtra("man_bool", isMan);
                resultIntent.putExtra("woman_bool", isWoman);
                resultIntent.putExtra("language_str", language);

                // Checks run in the order age, height, weight. The first failing check blinks its
                // own indicator image and stops, and ResultActivity starts only when age is above
                // 6 and neither range flag is set. The extras are filled either way.
                if (age > 6) {
                    if (!heightOutOfRange) {
                        if (!weightOutOfRange) {
                            startActivity(resultIntent);
                        } else {
                            ImageView weightOutImage = findViewById(R.id.weight_out_of_limit);
                            blinkView(weightOutImage);
                        }
                    } else {
                        ImageView heightOutImage = findViewById(R.id.height_out_of_limit);
                        blinkView(heightOutImage);
                    }
                } else {
                    ImageView ageInfoImage = findViewById(R.id.age_info_image_view);
                    blinkView(ageInfoImage);
                }
            }
        }
        catch(Exception e){
            // Missing or unparsable input: show the "AllFields" dialog.
            DialogFragment dialog = new AllFieldsDialog();

            dialog.show(getSupportFragmentManager(), "AllFields");
        }

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_weight_diary) {
            startActivity(new Intent(this, com.jalnetec.arti.database.DBActivity.class));
        } else if (item.getItemId() == R.id.nav_rating) {
            startActivity(new Intent(this, RatingActivity.class));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(focusLayout);
            focusLayout.requestFocus();
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            v.performClick();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        hideKeyboard(v);
        return false;
    }

    /**
     * Any view attached to the window will do, since only its window token is used; failures, such
     * as a null view, are printed and swallowed.
     */
    public void hideKeyboard(View focusedView) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the view in from transparent over 130 ms, and repeat count 2 plays it three times,
     * about 390 ms; it flags the sex group or an out-of-range indicator.
     */
    public static void blinkView(View view) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(130);
        anim.setRepeatCount(2);
        view.startAnimation(anim);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        if (parent == heightUnitSpinner) {
            // Each case sets its flag and clears the other in the group, so exactly one is true;
            // case 0 skips the visibility changes when the cm field is already on screen but still
            // updates the flags.
            switch (pos) {
                case 0:
                    heightInCm = true;
                    heightInFtIn = false;
                    if(heightCmField.isShown()){break;}
                    heightCmField.setVisibility(View.VISIBLE);
                    heightFootField.setVisibility(View.GONE);
                    heightInchField.setVisibility(View.GONE);
                    break;
                case 1:
                    heightInFtIn = true;
                    heightInCm = false;
                    heightCmField.setVisibility(View.GONE);
                    heightFootField.setVisibility(View.VISIBLE);
                    heightInchField.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (parent == weightUnitSpinner) {
            // Weight follows the same pattern: the flags stay mutually exclusive, only the chosen
            // unit's fields are visible, and stone/pounds shows two fields.
            switch (pos) {
                case 0:
                    weightInKg = true;
                    weightInLb = false;
                    weightInStLb = false;
                    if(weightKgField.isShown()){break;}
                    weightKgField.setVisibility(View.VISIBLE);
                    weightLbsField.setVisibility(View.GONE);
                    weightStField.setVisibility(View.GONE);
                    weightLbField.setVisibility(View.GONE);
                    break;
                case 1:
                    weightInLb = true;
                    weightInKg = false;
                    weightInStLb = false;
                    weightLbsField.setVisibility(View.VISIBLE);
                    weightKgField.setVisibility(View.GONE);
                    weightStField.setVisibility(View.GONE);
                    weightLbField.setVisibility(View.GONE);
                    break;
                case 2:
                    weightInStLb = true;
                    weightInLb = false;
                    weightInKg = false;
                    weightStField.setVisibility(View.VISIBLE);
                    weightLbField.setVisibility(View.VISIBLE);
                    weightLbsField.setVisibility(View.GONE);
                    weightKgField.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

    @Override
    public final void afterTextChanged(Editable s) {


        if (weightLbField.isFocused()) {
            String h = s.toString();
            // For the pounds part of stone/pounds, text over 3 characters loses its last one when
            // it has no dot or has a dot at index 3: "1234" becomes "123", "123." becomes "123",
            // and "12.5" stays.
            if ((h.length() > 3 && !h.contains(".")) || ((h.length() > 3) && h.contains(".") && (h.charAt(3) == '.'))) {
                s.delete(s.length() - 1, s.length());
            }
        }

        if (heightCmField.isFocused() || weightKgField.isFocused()) {
            String w = s.toString();
            // The regex's unescaped dot matches any one character, so digits, then one character
            // of any kind, then at most one digit pass. "172.5", "172,5" and "725" are kept,
            // "72.55" is cut to "72.5", and empty text is left alone.
            if (!w.matches("^[0-9]*.[0-9]?$") && !w.isEmpty()) {
                s.delete(s.length() - 1, s.length());
            }
        }


    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
