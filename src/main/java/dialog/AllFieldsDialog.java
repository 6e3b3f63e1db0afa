/*
 * Dialog fragment that builds a one-button alert from a string resource; the OK button has no
 * listener, so tapping it only closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalnetec.arti.bmi.R;

/**
 * Tells the user that every field of the BMI form must be filled in.
 */
public class AllFieldsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.all_fields_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
