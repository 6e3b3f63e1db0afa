/*
 * Background thread that shows the rating screen's progress bar for about one second, then hides
 * it and shows a thank-you text. Every view change is posted with runOnUiThread because run
 * executes off the UI thread.
 */
package helper;

import android.view.View;

import com.jalnetec.arti.bmi.R;
import com.jalnetec.arti.bmi.RatingActivity;

//Zeigt während des Laufs den Fortschrittsbalken und danach den Dank für das Feedback
public class FeedbackThread extends Thread {

    private final RatingActivity activity;

    public FeedbackThread(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        });
        try {
            Thread.sleep(1000);
        }
        catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the thank-you step still runs afterwards.
            e.printStackTrace();
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setVisibility(View.GONE);
                activity.text.setText(R.string.rating_feedback_thanks);
                activity.text.setVisibility(View.VISIBLE);
            }
        });
    }
}
