/*
 * Keeps a weight history in the Gewichtsverlauf table of WeightDatabase and shows it in a list
 * beside fields for start and target weight. onStart loads the unit and the saved field values
 * from the "file_name" preferences, and onPause writes the fields back. onResume inserts a weight
 * handed over by WeightInputDBActivity when weightPending is set and no row has the same date.
 * Leaving a weight field recalculates the start-target difference and each stored row's difference
 * from the start weight, then reloads the list. ProgressRunnable, EntryViewBinder and the dialog
 * listeners all receive this activity.
 */
package com.jalnetec.arti.database;

import db.WeightDatabase;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalnetec.arti.bmi.R;
import com.jalnetec.arti.bmi.WeightInputDBActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import history.DeleteAllClickListener;
import history.DeleteEntryClickListener;
import history.EntryViewBinder;
import history.ProgressRunnable;

import listener.IndexedClickListener;

//Diese Activity Klasse greift ständig auf die Datenbankklasse WeightDatabase zu
public class DBActivity extends AppCompatActivity implements TextView.OnEditorActionListener,
        View.OnTouchListener, TextWatcher, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    //Status, ob vor dem Wechsel in diese Activity ein Gewichtseintrag in die Datenbank
    //gemacht werden soll
    public static boolean weightPending = false;

    //Anfangsgewicht und aktuelles Gewicht
    public double startWeight = 0;
    public double currentWeight = 0;
    /**
     * Start weight minus current weight, rounded to two decimals; this is the value stored in
     * gewicht_differenz.
     */
    public double weightDiff = 0;
    public String unit = "";
    /**
     * Date of the entry being added, copied from WeightInputDBActivity.selectedDate in onResume.
     */
    public long selectedDate = 0;

    //Einheit als Boolean Abfrage
    public boolean isKiloGramm = false;
    public boolean isLb = false;
    public boolean isStLb = false;

    /**
     * True once the start weight was found to be above the target. updateComparisonText sets it,
     * and updateValueDiff uses it to choose the sign of tenths2. Equal or unparsable values leave
     * it unchanged.
     */
    public boolean target_lt = false;

    public RelativeLayout rootLayout;
    public EditText startWeightInput;
    public EditText targetWeightInput;
    public TextView unitView;
    public TextView diffStartZiel;
    public TextView comparisonText;

    /**
     * Start-target difference in tenths, truncated; a difference of 4.5 gives 45.
     */
    public int tenths = 0;
    /**
     * The first row's stored difference in tenths, negated unless target_lt is true; 0 when the
     * table is empty.
     */
    public int tenths2 = 0;

    public SharedPreferences readSaver;

    /**
     * Replaced by a new instance on each reloadList, so it stays null until the reloadList in
     * onCreate has run.
     */
    public WeightDatabase dbHelper;
    public SimpleCursorAdapter myCursorAdapter;
    /**
     * The list adapter's cursor; it stays open while it is shown and is closed by the next
     * reloadList.
     */
    public Cursor cursor;
    public ListView listView;

    public ProgressBar progressBar;

    public ImageView icon1;
    public ImageView icon2;

    public final Handler handler = new Handler();

    /**
     * Returns the field's text with every comma replaced by a dot so Double.parseDouble accepts
     * it; empty text stays empty and still fails to parse.
     */
    public static String getInputText (EditText editText){
        String s = editText.getText().toString();
        if (s.contains(",")){
            s = s.replace(",", ".");
        }
        return s;
    }

    public void updateValueDiff(){
        //Rechnet die Differenz zwischen Start- und Zielgewicht in Zehntel um
        tenths = (int) (Double.parseDouble(this.diffStartZiel.getText().toString()) * 10);

        //Liest die Differenz des ersten Datenbankeintrags
        this.dbHelper.open();

        Cursor cursor = this.dbHelper.getAllEntries();
        if (cursor.moveToFirst()){
            // Column 3 of the first row is read and multiplied by ten; a stored 1.65 becomes 16
            // because the int cast truncates.
            this.tenths2 = (int) (cursor.getDouble(3) * 10);
        }
        else this.tenths2 = 0;
        cursor.close();
        this.dbHelper.close();
        // When the start weight is not above the target, the value is negated; for example, 16
        // becomes -16.
        if(!target_lt){
            tenths2 *= -1;
        }

        // Starts ProgressRunnable on a new thread with this activity and 0, after both tenths
        // fields have been set.
        Thread thread = new Thread(new ProgressRunnable(this, 0));
        thread.start();
    }

    public void reloadList(){
        //Initialisiert Datenbank und holt sich den Cursor, um ihn auszulesen
        // The previous list's cursor is closed before it is replaced.
        if (this.cursor != null){
            this.cursor.close();
        }
        // Each call gives dbHelper a new helper, and the methods that run later use this instance.
        this.dbHelper = new WeightDatabase(this);
        this.dbHelper.open();

        this.cursor = this.dbHelper.getAllEntries();

        //Die Spalten datum, aktuelles Gewicht und Differenz der Tabelle "Gewichtsverlauf" werden den Views zugeordnet
        String[] from = new String[]{
                "datum",
                "gewicht_aktuell",
                "gewicht_differenz",
        };
        int[] to = new int[]{
                R.id.date_listview,
                R.id.aktuell_listview,
                R.id.diff_listview,
        };

        //Erstellt den Cursor Adapter mit dem Listen-Layout
        this.myCursorAdapter = new SimpleCursorAdapter(this,R.layout.list_daten_view, this.cursor, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        //Setzt einen ViewBinder für die Listview Einträge
        this.myCursorAdapter.setViewBinder(new EntryViewBinder(this));
        this.listView.setAdapter(this.myCursorAdapter);

        // Every reload also refreshes the tenths values and starts the progress thread.
        updateValueDiff();
    }


    public void updateComparisonText() {
        // Any parse failure, such as an empty field, clears the text and leaves target_lt as it
        // was.
        try{
            String start = getInputText(startWeightInput);
            double d1 = Double.parseDouble(start);

            String target = getInputText(targetWeightInput);
            double d2 = Double.parseDouble(target);

            // For example, start 80 and target 72 show the above-target text and set target_lt;
            // start 70 and target 72 show the below-target text and clear it.
            if (d1 > d2){
                comparisonText.setText(R.string.text_above_target);

                target_lt = true;
            }
            else if (d1 < d2){
                comparisonText.setText(R.string.text_below_target);

                target_lt = false;
            }
            else {
                comparisonText.setText("");
            }
        }
        catch (Exception e){
            comparisonText.setText("");
        }
    }

    public void updateAbsDiff(){

        try{
            String start =this.startWeightInput.getText().toString();
            String target = this.targetWeightInput.getText().toString();

            double d1 = 0;
            double d2 = 0;
            // An empty field counts as 0, so a single filled field yields its own value; start 80
            // with no target shows "80.0".
            if (!start.isEmpty()){
                if (start.contains(",")){
                    start = start.replace(",", ".");
                }
                d1 = Double.parseDouble(start);
            }
            if (!target.isEmpty()){
                if (target.contains(",")){
                    target = target.replace(",", ".");
                }
                d2 = Double.parseDouble(target);
            }
            // Rounds the absolute difference to one decimal through whole tenths; start 80 and
            // target 72.5 give 75 tenths and the text "7.5".
            long tenths = Math.round(Math.abs(d1 - d2)*10);
            double value = ((double) tenths)/10;
            String newValue = String.valueOf(value);
            this.diffStartZiel.setText(newValue);
        }
        catch (Exception e){
            // A parse failure only prints the trace, and diffStartZiel keeps its old text.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db);

        this.rootLayout = findViewById(R.id.db_layout);
        // The root layout gets the touch listener so that touches outside the fields hide the
        // keyboard.
        this.rootLayout.setOnTouchListener(this);

        this.listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        this.unitView = findViewById(R.id.unit_target_text);
        this.diffStartZiel = findViewById(R.id.diff_target_text);

        this.startWeightInput = findViewById(R.id.input_start);
        this.startWeightInput.setOnEditorActionListener(this);
        startWeightInput.setOnTouchListener(this);
        startWeightInput.addTextChangedListener(this);
        startWeightInput.setOnFocusChangeListener(this);

        this.targetWeightInput = findViewById(R.id.input_target);
        this.targetWeightInput.setOnEditorActionListener(this);
        this.targetWeightInput.setOnTouchListener(this);
        this.targetWeightInput.addTextChangedListener(this);
        this.targetWeightInput.setOnFocusChangeListener(this);

        CheckBox checkBox = findViewById(R.id.checkbox);
        this.comparisonText = findViewById(R.id.check_below_above);

        progressBar = findViewById(R.id.progress);

        this.icon1 = findViewById(R.id.icon_first);
        this.icon2 = findViewById(R.id.icon_second);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton floatingActionButton = findViewById(R.id.floating_action_button);
        floatingActionButton.setOnClickListener(new IndexedClickListener(4, this));

        // Must run before onResume or onFocusChange, because both call dbHelper.open() and need
        // the helper this creates.
        this.reloadList();
}

    @Override
    public void onPause() {
        super.onPause();
        //Speichert beim pausieren der Activity die startWeightInput und die targetWeightInput
        weightPending = false;
        this.readSaver = getSharedPreferences("file_name", MODE_PRIVATE);

        SharedPreferences.Editor editor = this.readSaver.edit();
        //Speichert das momentane Startgewicht im Eingabefeld
        if (!this.startWeightInput.getText().toString().isEmpty()){
            editor.putString("start_gewicht", this.startWeightInput.getText().toString());
        }
        else {
            if (this.readSaver.contains("start_gewicht")){
                editor.remove("start_gewicht");
            }
        }

        //Speichert das momentane Zielgewicht im Eingabefeld
        if (!this.targetWeightInput.getText().toString().isEmpty()){
            editor.putString("ziel_gewicht", this.targetWeightInput.getText().toString());
        }
        else {
            if (this.readSaver.contains("ziel_gewicht")){
                editor.remove("ziel_gewicht");
            }
        }

        //Speichert den momentanen Wert bei der Differenz
        if (this.diffStartZiel != null){
            editor.putString("diff_start_ziel", this.diffStartZiel.getText().toString());
        }

        // apply writes the preferences in the background and reports no errors.
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Nach dem Bestätigen im WeightInputDBActivity Bildschirm wird der neue Gewichtseintrag
        //als CurrentWeight übernommen und in die Datenbank geschrieben; ist das Datum doppelt, wird eine Nachricht ausgegeben
        if (weightPending){
            // Reads the static values that WeightInputDBActivity set before it finished.
            this.currentWeight = WeightInputDBActivity.weight;
            this.selectedDate = WeightInputDBActivity.selectedDate;
            boolean matchFound = false;

            this.dbHelper.open();

            //Vergleicht die Werte in de Datenbank mit dem Wert des neuen Datums, der hinzugefügt wird
            Cursor c = this.dbHelper.getAllEntries();
            // Scans every row and compares column 1 with the new date for exact equality; one
            // match is enough to block the insert.
            if (c.moveToFirst()){
                do {
                    if (c.getLong(1) == selectedDate){
                        matchFound = true;
                    }

                }
                while (c.moveToNext());
            }
            c.close();

            this.dbHelper.close();
            if (!matchFound){
                try{
                    // An empty or unparsable start field counts as 0, so the stored difference
                    // becomes minus the current weight.
                    startWeight = Double.parseDouble(getInputText(this.startWeightInput));
                }
                catch (Exception e){
                    startWeight = 0;
                }
                weightDiff = this.startWeight - this.currentWeight;
                // Start 80 and current 78.4 give a stored difference of 1.6.
                double n = Math.round(weightDiff * 100);
                weightDiff = n /100d;

                this.dbHelper.open();

                ContentValues values = new ContentValues();
                values.put("datum",this.selectedDate);
                values.put("gewicht_aktuell",this.currentWeight);
                values.put("gewicht_differenz",this.weightDiff);
                // SQLiteDatabase.insert returns -1 on failure, so the toast appears only after a
                // successful insert.
                long rowId = this.dbHelper.database.insert("Gewichtsverlauf", null, values);
                if (rowId >= 0) {
                    Toast.makeText(this, R.string.db_new_Date, Toast.LENGTH_LONG).show();
                }

                this.dbHelper.close();
                // The reload shows the new row; its updateValueDiff runs before the one at the end
                // of this method.
                this.reloadList();
            }
            else {

                // A date that is already stored only shows a short toast, and nothing is inserted.
                String noStorage = getString(R.string.db_out_of_memory);
                Toast.makeText(this, noStorage, Toast.LENGTH_SHORT).show();
            }
        }
    // Runs on every resume, whether or not an entry was added.
    this.updateValueDiff();
    }

    @Override
    public void onStart() {
        super.onStart();

        this.readSaver = getSharedPreferences("file_name", MODE_PRIVATE);
        this.isKiloGramm = this.readSaver.getBoolean("kg", false);
        this.isLb = this.readSaver.getBoolean("lbs", false);
        this.isStLb = this.readSaver.getBoolean("stLb", false);

        // The flags are checked in order, so a later flag overwrites unit. If none is set, unit
        // keeps its earlier value, which starts empty.
        if (this.isKiloGramm){
            unit = " kg";
        }

        if (this.isLb){
            unit = " lb";
            this.startWeightInput.setHint(R.string.activity_main_lb);
            this.targetWeightInput.setHint(R.string.activity_main_lb);
        }

        if (this.isStLb){
            unit = " lb";
            this.startWeightInput.setHint(R.string.activity_main_lb);
            this.targetWeightInput.setHint(R.string.activity_main_lb);
        }

        if (this.unitView != null){
            this.unitView.setText(unit);
        }

        String startValue = this.readSaver.getString("start_gewicht","");
        // setText here passes through afterTextChanged, which only trims the focused field.
        this.startWeightInput.setText(startValue);

        String targetValue = this.readSaver.getString("ziel_gewicht","");
        this.targetWeightInput.setText(targetValue);

        String diffValue = this.readSaver.getString("diff_start_ziel","");
        this.diffStartZiel.setText(diffValue);

        // Both recalculations run after the fields are restored, and updateAbsDiff overwrites the
        // restored difference whenever both fields parse.
        updateComparisonText();
        updateAbsDiff();
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //Lässt ein Dropdown Menu erstellen
        getMenuInflater().inflate(R.menu.delete_all_dialog, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Klick-Methode, um Daten zu löschen
        int id = item.getItemId();

        if (id == R.id.action_delete_all) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.alert_dialog_alert);
            // The delete button gets a DeleteAllClickListener built with this activity; the cancel
            // button has no listener and only closes the dialog.
            builder.setPositiveButton(R.string.action_delete, new DeleteAllClickListener(this));
            builder.setNegativeButton(R.string.action_cancel, null);
            builder.create().show();
            // Returning true marks the item as handled, so the superclass does not process it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        //Bei "Fertig" auf der Tastatur wird die Tastatur verborgen
        if (actionId == EditorInfo.IME_ACTION_DONE){
            // If rootLayout takes the focus, the field loses it and onFocusChange runs the
            // recalculation.
            rootLayout.requestFocus();
            hideKeyboard(rootLayout);

        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //Wenn man woanders außerhalb des Layouts hinklickt, wird die Tastatur verborgen
        if (view.getId() == R.id.db_layout){
            hideKeyboard(view);
        }
        else if (view.getId() == R.id.input_start){
            startWeightInput.setSelectAllOnFocus(true);
        }
        else if (view.getId() == R.id.input_target){
            this.targetWeightInput.setSelectAllOnFocus(true);
        }
        // Returning false leaves the touch unconsumed, so the fields still gain focus and place
        // the cursor.
        return false;
    }

    public void hideKeyboard (View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Verbirgt die Tastatur
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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

        String valueFrom = "[0-9]?";
        String valueFormPunkt = ".";
        String string = editable.toString();

        // Both weight fields share this watcher, so focus decides which field's text is checked,
        // and an unfocused field is never trimmed. The pattern and the trimming work as in
        // WeightInputDBActivity.
        if (this.startWeightInput.isFocused()){
            if (string.matches("^[0-9]*" + valueFormPunkt + valueFrom + "$") || string.isEmpty()){
                //Hat das richtige Format oder ist leer
            }
            else {
                //Hat das FaschenFormat
                editable.delete(editable.length() - 1, editable.length());
            }
        }
        else if (this.targetWeightInput.isFocused()){
            if (string.matches("^[0-9]*" + valueFormPunkt + valueFrom + "$") || string.isEmpty()){
                //Hat das richtige Format oder ist leer
            }
            else {
                //Hat das FaschenFormat
                editable.delete(editable.length() - 1, editable.length());
            }
        }
    }

    //Berechnet nach dem Verlassen eines Eingabefeldes die Differenzen neu und schreibt sie in die Datenbank
    @Override
    public void onFocusChange(View view, boolean focused) {
        // Work happens only when a field loses focus, not when it gains it.
        if (!focused){
            updateComparisonText();

            updateAbsDiff();

            this.dbHelper.open();

            Cursor cursor = this.dbHelper.getAllEntries();

            if (cursor.moveToFirst()){

                    do{

                    // Column 2 holds the row's current weight; column 0 holds its _id, which is
                    // used for the update below.
                    this.currentWeight = cursor.getDouble(2);


                    try{
                        startWeight = Double.parseDouble(getInputText(this.startWeightInput));
                    }
                    catch (Exception e){
                        startWeight = 0;
                    }
                    weightDiff = this.startWeight - this.currentWeight;
                    // Two decimals, as onResume stores it: start 80 and current 78.35 give 1.65.
                    double n = Math.round(weightDiff * 100);
                    weightDiff = n /100d;
                    long rowId = cursor.getLong(0);

                    ContentValues values = new ContentValues();
                    values.put("gewicht_differenz",this.weightDiff);
                    // Addresses the row by its _id, so only that row changes. This way a changed
                    // start weight is applied to every stored entry.
                    String where = "_id=" + rowId;
                    this.dbHelper.database.update("Gewichtsverlauf", values, where, null);

                }
                while (cursor.moveToNext());


            }
            // The cursor is closed before reloadList opens a new one.
            cursor.close();
            this.dbHelper.close();
            //ListView reloaded
            this.reloadList();
            //Differenz aktualisieren
            updateValueDiff();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        //Klick bei einem von den Listview Feldern, bei dem die Tastatur versteckt wird
        try {
            // Hides the keyboard only while one of the weight fields has focus; the focus then
            // moves to the root layout.
            if(this.startWeightInput.hasFocus() || this.targetWeightInput.hasFocus()) {
                hideKeyboard(view);
                rootLayout.requestFocus();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();}
    }

    //Dialog, der nach dem halten auf ein Listview Feld erscheint, bei dem man dann einen Gewichtseintrag
    //löschen kann
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_dialog_delete);
        // For a cursor adapter the id is the row's _id value; DeleteEntryClickListener receives it
        // together with this activity.
        builder.setPositiveButton(R.string.action_delete, new DeleteEntryClickListener(this, id));
        builder.setNegativeButton(R.string.action_cancel, null);
        builder.create().show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
