/*
 * Runnable for a worker thread that animates the diary's progress bar. It captures max and end
 * when built, then posts one setProgress per step to the activity's handler, so views are touched
 * only where that handler runs.
 */
package history;

import com.jalnetec.arti.database.DBActivity;

//Setzt den Fortschrittsbalken über den Handler der Activity schrittweise von start bis tenths2
public class ProgressRunnable implements Runnable {

    private final DBActivity activity;
    private final int start;
    private final int max;
    private final int end;

    public ProgressRunnable(DBActivity activity, int start) {
        this.activity = activity;
        this.start = start;
        // Read on the UI thread, where updateValueDiff has just set them.
        this.max = activity.tenths;
        this.end = activity.tenths2;
    }

    @Override
    public void run() {
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setMax(max);
                activity.progressBar.setProgress(start);
            }
        });
        // Steps are 10 ms apart from start+1 to end; e.g. start 20 and end 70 post 50 updates over
        // about half a second. If end is not above start, only the first post runs.
        for (int i = this.start + 1; i <= this.end; i++) {
            try {
                Thread.sleep(10);
            }
            catch (InterruptedException e) {
                // An interrupt stops the loop, and the bar keeps the last posted value.
                return;
            }
            final int progress = i;
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setProgress(progress);
                }
            });
        }
    }
}
