/*
 * Dialog fragment that opens a date picker set to today and hands the chosen date to its hosting
 * activity.
 */
package helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

//DatePicker-Dialog mit dem heutigen Datum; der gewählte Tag geht an die Activity (ihr OnDateSetListener)
public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // The host activity must implement OnDateSetListener or this cast throws
        // ClassCastException; Calendar.MONTH is zero-based, as DatePickerDialog expects.
        return new DatePickerDialog(requireActivity(), (DatePickerDialog.OnDateSetListener) requireActivity(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
