/*
 * Shows a five-star rating screen and handles taps on the stars and on the submit, cancel and rate
 * images. Every tap goes through onClick. It lights the stars up to the tapped one and records in
 * isPositive whether four or five stars were chosen. Submit then either opens this app's store
 * page through openMarket or starts a FeedbackThread, and rating remembers which of the two
 * happened. onCreate must run first, because it binds every view that onClick reads.
 */
package com.jalnetec.arti.bmi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import helper.FeedbackThread;

//Activity Klasse, in der Teile der Funktionen für die Google Play Rating Benachrichtigung implementiert sind
public class RatingActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView btnSubmit = null;
    public ImageView btnCancel = null;
    public ImageView star1 = null;
    public ImageView star2 = null;
    public ImageView star3 = null;
    public ImageView star4 = null;
    public ImageView star5 = null;
    public TextView ratingText = null;
    public ImageView btnRate = null;
    /**
     * True only when star 4 or 5 was the last star tapped; stars 1 to 3 reset it, so submit
     * follows the most recent choice.
     */
    public boolean isPositive = false;
    /**
     * Set by submit: true when it opened the store, false when it started a FeedbackThread. The
     * rate image only acts while it is true.
     */
    public boolean rating = false;
    public ProgressBar progressBar = null;
    public TextView text = null;


    //Öffnet Google Play mittels URL an die Richtige Stelle in Google Play
    public void openMarket() {
        try {
            // Builds a market: URI from this app's own package name, so it points at whatever
            // package the app is installed as.
            Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
            // When no installed app handles market: links, startActivity throws, and the user sees
            // a short toast instead of a crash.
            Toast.makeText(this, "!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(final View view) {

        //Verbirgt die Rating-Texte, sobald ein Stern angeklickt wurde
        boolean clicked = true;
        // Each star branch lights the tapped star and every lower one and darkens the rest; for
        // example, tapping star 3 lights 1 to 3 and darkens 4 and 5.
        if (view.getId() == star1.getId()){
            view.setBackgroundResource(R.drawable.icon_star_light);
            star2.setBackgroundResource(R.drawable.icon_star_dark);
            star3.setBackgroundResource(R.drawable.icon_star_dark);
            star4.setBackgroundResource(R.drawable.icon_star_dark);
            star5.setBackgroundResource(R.drawable.icon_star_dark);
            isPositive = false;

        }
        else if (view.getId() == star2.getId()){
            view.setBackgroundResource(R.drawable.icon_star_light);
            star1.setBackgroundResource(R.drawable.icon_star_light);
            star3.setBackgroundResource(R.drawable.icon_star_dark);
            star4.setBackgroundResource(R.drawable.icon_star_dark);
            star5.setBackgroundResource(R.drawable.icon_star_dark);
            isPositive = false;
        }
        else if (view.getId() == star3.getId()){
            view.setBackgroundResource(R.drawable.icon_star_light);
            star1.setBackgroundResource(R.drawable.icon_star_light);
            star2.setBackgroundResource(R.drawable.icon_star_light);
            star4.setBackgroundResource(R.drawable.icon_star_dark);
            star5.setBackgroundResource(R.drawable.icon_star_dark);
            isPositive = false;
        }
        else if (view.getId() == star4.getId()){
            view.setBackgroundResource(R.drawable.icon_star_light);
            star1.setBackgroundResource(R.drawable.icon_star_light);
            star2.setBackgroundResource(R.drawable.icon_star_light);
            star3.setBackgroundResource(R.drawable.icon_star_light);
            star5.setBackgroundResource(R.drawable.icon_star_dark);
            isPositive = true;
        }
        else if (view.getId() == star5.getId()){
            view.setBackgroundResource(R.drawable.icon_star_light);
            star1.setBackgroundResource(R.drawable.icon_star_light);
            star2.setBackgroundResource(R.drawable.icon_star_light);
            star3.setBackgroundResource(R.drawable.icon_star_light);
            star4.setBackgroundResource(R.drawable.icon_star_light);
            isPositive = true;
        }
        else {
            // Taps on submit, cancel or rate land here, so the star display stays as it was.
            clicked = false;
        }

        // After a star tap the prompt text, the rate image and the message are hidden. INVISIBLE
        // keeps their space in the layout, while GONE removes the message from it.
        if (clicked){
            ratingText.setVisibility(View.INVISIBLE);
            btnRate.setVisibility(View.INVISIBLE);
            text.setVisibility(View.GONE);
        }
        // Submit and cancel become visible on every tap, including taps on themselves. The cancel
        // branch below runs after this and hides them again, so this order must be kept.
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);

        // Cancel puts the screen back into the state onCreate leaves it in: all stars dark and
        // every control hidden. isPositive and rating keep their values.
        if (view.getId() == btnCancel.getId()){
            star1.setBackgroundResource(R.drawable.icon_star_dark);
            star2.setBackgroundResource(R.drawable.icon_star_dark);
            star3.setBackgroundResource(R.drawable.icon_star_dark);
            star4.setBackgroundResource(R.drawable.icon_star_dark);
            star5.setBackgroundResource(R.drawable.icon_star_dark);
            ratingText.setVisibility(View.INVISIBLE);
            btnRate.setVisibility(View.INVISIBLE);
            text.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.INVISIBLE);
        }
        else if (view.getId() == btnSubmit.getId() && isPositive){
            rating = true;
            openMarket();
        }
        else if (view.getId() == btnSubmit.getId() && !isPositive){
            rating = false;
            new FeedbackThread(this).start();
        }
        else if (view.getId() == btnRate.getId() && rating){
            openMarket();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        btnSubmit = findViewById(R.id.btn_submit);
        // The activity itself listens for clicks on all seven tappable images, so onClick tells
        // them apart by view ID.
        btnSubmit.setOnClickListener(this);

        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        star1 = findViewById(R.id.icon_star1);
        star1.setOnClickListener(this);

        star2 = findViewById(R.id.icon_star2);
        star2.setOnClickListener(this);

        star3 = findViewById(R.id.icon_star3);
        star3.setOnClickListener(this);

        star4 = findViewById(R.id.icon_star4);
        star4.setOnClickListener(this);

        star5 = findViewById(R.id.icon_star5);
        star5.setOnClickListener(this);

        ratingText = findViewById(R.id.rating_text);

        btnRate = findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(this);

        progressBar = findViewById(R.id.progress);
        text = findViewById(R.id.messagePart1);

        // At start only the stars are shown; the other controls appear through onClick.
        ratingText.setVisibility(View.INVISIBLE);
        btnRate.setVisibility(View.INVISIBLE);
        btnSubmit.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        text.setVisibility(View.GONE);


    }


}
