package com.jalnetec.arti.bmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import helper.FeedbackThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {
    private static RatingActivity open() {
        return Robolectric.buildActivity(RatingActivity.class).setup().get();
    }

    /** "L" for a lit star, "D" for a dark one. */
    private static String stars(RatingActivity a) {
        StringBuilder s = new StringBuilder();
        for (ImageView star : new ImageView[]{a.star1, a.star2, a.star3, a.star4, a.star5}) {
            // A star counts as lit only when its background was made from the light star drawable;
            // anything else reads as dark.
            s.append(shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.icon_star_light ? "L" : "D");
        }
        return s.toString();
    }

    private static String visibility(View... views) {
        StringBuilder s = new StringBuilder();
        for (View v : views) {
            s.append(v.getVisibility() == View.VISIBLE ? "V" : v.getVisibility() == View.INVISIBLE ? "I" : "G");
        }
        return s.toString();
    }

    @Test
    public void opensWithDarkStarsAndEverythingHidden() {
        RatingActivity a = open();
        assertEquals("DDDDD", stars(a));
        assertEquals("IIIIGG", visibility(a.ratingText, a.btnRate, a.btnSubmit, a.btnCancel, a.progressBar, a.text));
    }

    @Test
    public void starNLightsOneToNAndShowsSubmitAndCancel() {
        RatingActivity a = open();
        String[] expected = {"LDDDD", "LLDDD", "LLLDD", "LLLLD", "LLLLL"};
        ImageView[] star = {a.star1, a.star2, a.star3, a.star4, a.star5};
        // Clicking from five stars down to one checks that each click also darkens the stars above
        // it; four and five stars count as positive.
        for (int n = 4; n >= 0; n--) {
            star[n].performClick();
            assertEquals(expected[n], stars(a));
            assertEquals(n >= 3, a.isPositive);
            assertEquals("IIVVG", visibility(a.ratingText, a.btnRate, a.btnSubmit, a.btnCancel, a.text));
        }
    }

    @Test
    public void submitAfterFourStarsOpensTheStorePageOrToasts() {
        RatingActivity a = open();
        a.star4.performClick();
        a.btnSubmit.performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.jalnetec.arti.bmi", market.getDataString());
        // With activity checking on, starting an intent that nothing resolves fails, so the second
        // submit takes the fallback that toasts.
        shadowOf(a.getApplication()).checkActivities(true);
        a.btnSubmit.performClick();
        assertEquals("!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitAfterTwoStarsShowsProgressThenThanks() throws Exception {
        RatingActivity a = open();
        a.star2.performClick();
        a.btnSubmit.performClick();
        FeedbackThread thread = null;
        // The feedback thread is found among the live threads so the test can wait for it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof FeedbackThread) {
                thread = (FeedbackThread) t;
            }
        }
        // Polls up to 50 times, 10 ms apart, idling the looper so the first posted step can run.
        for (int i = 0; i < 50 && a.progressBar.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("VG", visibility(a.progressBar, a.text));
        // join waits out the one-second sleep, and the final idle runs the second posted step.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GV", visibility(a.progressBar, a.text));
        assertEquals(a.getString(R.string.rating_feedback_thanks), a.text.getText().toString());
    }

    @Test
    public void cancelDarkensEveryStarAndHidesTheButtons() {
        RatingActivity a = open();
        a.star5.performClick();
        a.btnCancel.performClick();
        // Cancel after five stars must darken all of them and hide both buttons again.
        assertEquals("DDDDD", stars(a));
        assertEquals("IIIIG", visibility(a.ratingText, a.btnRate, a.btnSubmit, a.btnCancel, a.text));
    }
}
