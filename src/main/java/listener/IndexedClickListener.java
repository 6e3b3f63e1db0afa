/*
 * Click listener whose behaviour is chosen by the index it was built with; only index 4 acts, and
 * every other index ignores the click.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnetec.arti.bmi.WeightInputDBActivity;

//Klick-Listener, der nach seinem Index handelt
public class IndexedClickListener implements View.OnClickListener {

    private final int index;
    private final Object target;

    public IndexedClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Index 4: the + button of the diary (target is the DBActivity) opens the weight entry.
        if (this.index == 4) {
            // For index 4 the target must be an Activity, or this cast throws.
            Activity activity = (Activity) this.target;
            activity.startActivity(new Intent(activity, WeightInputDBActivity.class));
        }
    }
}
