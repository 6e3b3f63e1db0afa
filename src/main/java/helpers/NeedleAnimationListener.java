/*
 * Animation listener that bolds the one category label matching the activity's weight flags once
 * the needle animation ends; start and repeat are ignored.
 */
package helpers;

import android.graphics.Typeface;
import android.view.animation.Animation;

import com.jalnetec.arti.bmi.ResultActivity;

public class NeedleAnimationListener implements Animation.AnimationListener {
    private final ResultActivity activity;

    public NeedleAnimationListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Flags are tested in this order and only the first true branch bolds a label, so with no
        // flag set nothing changes. A null typeface with BOLD makes the default typeface bold.
        if (activity.istUntergewichtig || activity.istUnterNormalwert) {
            activity.tvMagersuchtLabel.setTypeface(null, Typeface.BOLD);
        } else if (activity.istOptimalesGewicht) {
            activity.tvNormalgewichtLabel.setTypeface(null, Typeface.BOLD);
        } else if (activity.istÜbergewichtig) {
            activity.tvÜbergewichtLabel.setTypeface(null, Typeface.BOLD);
        } else if (activity.istStarkÜbergewichtig || activity.istXTREMStarkÜbergewichtig) {
            activity.tvAdipositasLabel.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
