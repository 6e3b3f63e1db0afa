/*
 * Lets the user type a weight and pick a day, then hands both to DBActivity through static fields.
 * onCreate binds the views, sets the unit label from the saved unit flags and shows today. The
 * calendar opens a DatePickerFragment, and onDateSet passes the picked day to setDateLabel, which
 * stores it as selectedDate. afterTextChanged trims input that breaks the number pattern. The OK
 * image parses the text into weight, sets DBActivity.weightPending only when parsing succeeds, and
 * closes the screen; cancel closes it without touching the flag.
 */
package com.jalnetec.arti.bmi;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnetec.arti.database.DBActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import helper.DatePickerFragment;

//Activity des Gewichtseingabe Feldes, das verwendet wird, wenn man aktuelle Gewicht hinzufügt
public class WeightInputDBActivity extends AppCompatActivity implements TextView.OnEditorActionListener,
        View.OnTouchListener, DatePickerDialog.OnDateSetListener, View.OnClickListener, TextWatcher
{

    public RelativeLayout rootLayout;
    public EditText weightInput;
    public TextView dateText;
    public TextView unitText;
    public SharedPreferences saver;

    /**
     * Static so that DBActivity can read it after this activity has finished; it holds the last
     * weight that was parsed successfully.
     */
    public static double weight = 0;
    /**
     * Local midnight of the chosen day in epoch milliseconds; DBActivity compares it with stored
     * dates to find duplicates.
     */
    public static long selectedDate = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        //Wenn man woanders außerhalb des Layouts hinklickt, wird die Tastatur verborgen
        if (view.getId() == R.id.input_gewicht_layout){
            hideKeyboard(view);
        }
        else if (view.getId() == R.id.weight_input){
            // Makes the next focus on the weight field select all of its text, so typing replaces
            // the old value.
            weightInput.setSelectAllOnFocus(true);
        }
        //Onclick Listener für den Kalender, startet ein Datepickerfragment
        else if (view.getId() == R.id.calendar){
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getSupportFragmentManager(), "datePicker");
        }

        // Returning false leaves the touch unconsumed, so focus changes, typing and other default
        // handling still happen.
        return false;
    }

    public void hideKeyboard (View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Verbirgt die Tastatur
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        //Beim "Confirm" Button wird das Gewicht übernommen und für den Datenbankeintrag vorgemerkt
        if (view.getId() == R.id.ok){
            try {
                String s = weightInput.getText().toString();
                // A decimal comma becomes a dot because Double.parseDouble accepts only the dot;
                // for example, "72,5" is parsed as 72.5.
                if (s.contains(",")){
                    s = s.replace(",", ".");
                }
                weight = Double.parseDouble(s);
                DBActivity.weightPending = true;
            }
            catch (Exception e){
                e.printStackTrace();
                // An empty or unparsable entry clears the pending flag, so DBActivity writes no
                // row; weight keeps its previous value.
                DBActivity.weightPending = false;
            }

            finish();
        }
        if (view.getId() == R.id.cancel){
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE){
            rootLayout.requestFocus();
            // Turns select-all off again after Done, so a later tap places the cursor instead of
            // selecting everything.
            weightInput.setSelectAllOnFocus(false);
            hideKeyboard(rootLayout);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);

        weightInput = findViewById(R.id.weight_input);
        weightInput.setOnEditorActionListener(this);
        weightInput.setOnTouchListener(this);
        weightInput.addTextChangedListener(this);

        dateText = findViewById(R.id.datum_text);
        unitText = findViewById(R.id.unit_aktuell_text);

        ImageView calendar = findViewById(R.id.calendar);
        calendar.setOnTouchListener(this);
        ImageView OKView = findViewById(R.id.ok);
        OKView.setOnClickListener(this);

        ImageView cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        rootLayout = findViewById(R.id.input_gewicht_layout);
        rootLayout.setOnTouchListener(this);

        //Liest die gewählte Einheit aus den SharedPreferences
        this.saver = getSharedPreferences("file_name", MODE_PRIVATE);
        boolean kg = this.saver.getBoolean("kg", false);
        boolean lb = this.saver.getBoolean("lbs", false);
        boolean stLb = this.saver.getBoolean("stLb", false);

        // The flags are checked in order, and a later one overwrites the earlier label; both pound
        // flags show the lb string. If no flag is set, the label keeps its layout text.
        if (kg){
            this.unitText.setText(R.string.activity_main_kg);
        }

        if (lb){
            this.unitText.setText(R.string.activity_main_lb);
            this.weightInput.setHint(R.string.activity_main_lb);
        }
        if (stLb){
            this.unitText.setText(R.string.activity_main_lb);
            this.weightInput.setHint(R.string.activity_main_lb);
        }
        // Starts the field empty. The text watcher only filters while the field has focus.
        this.weightInput.setText("");

        setDateLabel(Calendar.getInstance());
    }

    //Der im DatePicker gewählte Tag wird wie das heutige Datum in onCreate übernommen
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // getInstance carries the current time of day. setDateLabel zeroes it, so the picked day
        // ends up at midnight, like today's date does.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(year, month, dayOfMonth);
        setDateLabel(calendar1);
    }

    public void setDateLabel(Calendar calendar1) {
        //Hier wird das DatumsLabel erstellt, das dann im Eingabefeld angezeigt wird

        //Datum auf Mitternacht setzen, damit es mit den Datumseinträgen der Datenbank verglichen werden kann
        // The label uses the given day: today from onCreate, the picked day from onDateSet.
        int d = calendar1.get(Calendar.DAY_OF_MONTH);
        String dStr = String.valueOf(d);

        int m = calendar1.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so month index 2 is shown as "3".
        String mStr = String.valueOf(m + 1);

        int y = calendar1.get(Calendar.YEAR);
        String yStr = String.valueOf(y);

        calendar1.set(Calendar.MILLISECOND, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MINUTE,0);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);

        // Overwritten on every call, so the day last shown in the label is the one DBActivity
        // receives.
        selectedDate = calendar1.getTimeInMillis();

        DateFormat formatter = new SimpleDateFormat("MMM", Locale.getDefault());
        String m1 = formatter.format(calendar1.getTime());

        DateFormat formatter2 = new SimpleDateFormat("EEEE", Locale.getDefault());
        String d1 = formatter2.format(calendar1.getTime());

        // getDisplayLanguage names the language in the default locale's own language, so this
        // matches only a German default. That case shows day.month.year; every other locale shows
        // day, short month name and year. Both are followed by the weekday name on a new line.
        if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")){

            dateText.setText(dStr + "." + mStr + "." + yStr + "\n" + d1);
        }
        else {
            dateText.setText(dStr + " " + m1 + " " + yStr + "\n" + d1);
        }
    }

    //Während der Eingabe, werden Formulare geprüft (|Text:Ziffer Ziffer| und |Text:Ziffer .|)
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only edits made while the field has focus are checked; text set from code while the
        // field is unfocused passes unchanged.
        if (this.weightInput.isFocused()){
            String valueFrom = "[0-9]?";
            String valueFormPunkt = ".";

            String s1 = editable.toString();

            // The pattern accepts any run of digits, one more character, then at most one digit.
            // For example, "72.5" passes, while "72.55" fails and loses its last character.
            if (s1.matches("^[0-9]*" + valueFormPunkt + valueFrom + "$") || s1.isEmpty()){

            }
            else {
                // Deleting changes the Editable, which calls this watcher again, so the shortened
                // text is checked once more.
                editable.delete(editable.length() - 1, editable.length());
            }
        }
    }
}
