/*
 * Steps through the exercises of one challenge day, showing each exercise's image, name and
 * repetition count. onCreate reads the day, level and challenge id from "myPreferences", sets the
 * title to the day and difficulty, loads that day's exercises and shows the first. An interstitial
 * ad is loaded unless "ads" has been bought. Each tap on start runs myTimer; when it finishes, the
 * next exercise is shown, or after the last one the challenge is marked done, the ad is shown and
 * the screen closes. current_exercise is the shared index into the loaded list.
 */
package com.valtedor.sixpack;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.TimerData;

import java.util.ArrayList;

/*
 * Repetition-based challenge: steps through the exercises of the chosen day
 * and shows the number of repetitions for each one.
 */
public class RepChallenge extends AppCompatActivity {

    DatabaseHelper db;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    CountDownTimer cdTimer;
    CountDownTimer preTimer;

    int minutes;
    int seconds;
    String myTime;
    String dayOfTheWeek;

    TextView tv_name;
    TextView tv_hours;
    TextView tv_minutes;
    TextView tv_seconds;
    TextView tv_miliseconds;

    FloatingActionButton stop_timer;
    FloatingActionButton start_timer;

    TextView pre_time;

    TextView support_text;
    TextView new_record;

    ImageView exercise_image;

    boolean isRunning = false;

    TextView best_time;

    long current_time;

    double newTime = 1;

    int challenge_id;

    ArrayList<ChallengeData> challenge;
    ArrayList<TimerData> timerData;

    /**
     * Index of the exercise on screen; only onFinish advances it, and it never goes past the last
     * one.
     */
    int current_exercise = 0;

    long currTime;

    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(this);

        // challenge_id selects which challenge's exercises are loaded; it is 0 when none was
        // stored.
        challenge_id = sharedPreferences.getInt("challenge_id", 0);
        seconds = sharedPreferences.getInt("challenge_time", 0);
        // The title falls back to day 0 and "Bronze" when those keys are missing.
        setTitle(getResources().getString(R.string.day) + " " + sharedPreferences.getInt("challenge_day", 0) + " - " +  sharedPreferences.getString("difficulty_name", "Bronze"));
        getSupportActionBar().setSubtitle(sharedPreferences.getString("challenge_name", ""));

        setContentView(R.layout.reptimer);

        //Här kör vi in ads
        if (!MainActivity.bp.isPurchased("ads")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.loadAd(adRequest);
        }

        tv_hours = (TextView) findViewById(R.id.tv_hours);
        tv_minutes = (TextView) findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);
        exercise_image = (ImageView) findViewById(R.id.exercise_image);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // The query must return at least one exercise; get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        challenge = db.getChallengeExercises(sharedPreferences.getInt("challenge_day", 0), sharedPreferences.getInt("level",1), sharedPreferences.getInt("challenge_id",0));
        // The drawable is looked up by the name stored with the exercise; getIdentifier returns 0
        // when no drawable has that name.
        int resID = getResources().getIdentifier(challenge.get(0).getImage(), "drawable", getPackageName());
        exercise_image.setImageResource(resID);
        tv_name.setText(challenge.get(0).getName());
        // The exercise's seconds value is shown as its repetition count, labelled "reps" below.
        seconds = challenge.get(0).getSeconds();

        // Pads one-digit counts to two digits: 7 shows as 07, 15 as 15.
        if(seconds < 10){
            tv_seconds.setText("0" + seconds);
        }else{
            tv_seconds.setText(seconds+"");
        }

        tv_miliseconds = (TextView) findViewById(R.id.tv_miliseconds);
        tv_miliseconds.setText("reps");

        support_text = (TextView) findViewById(R.id.support_text);
        new_record = (TextView) findViewById(R.id.new_record);

        stop_timer = (FloatingActionButton) findViewById(R.id.stop_timer);
        pre_time = (TextView) findViewById(R.id.pre_time);

        stop_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (isRunning) {
                    cdTimer.cancel(); // cancel the timer
                }
            }
        });

        start_timer = (FloatingActionButton) findViewById(R.id.start_timer);
        start_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTimer();
            }
        });

    }

    /**
     * The purchase check is repeated because interstitial is only created in onCreate when "ads"
     * was not bought; an ad that has not finished loading is simply not shown.
     */
    public void displayInterstitial() {
        if(!MainActivity.bp.isPurchased("ads")){
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    public void myTimer() {

        stop_timer.setVisibility(View.VISIBLE);

        // A duration of 0 makes the timer finish as soon as it is started, so each tap on start
        // moves on by exactly one exercise.
        cdTimer = new CountDownTimer(0, 10) {

            public void onTick(long millisUntilFinished) {
                isRunning = true;

            }

            public void onFinish() {

                if (isRunning) {
                }

                // last exercise done: store the result and leave, otherwise show the next exercise
                if(challenge.size() == current_exercise + 1){
                    // The id passed on is the "challenge_number" preference, which OwnWorkouts
                    // sets to 0 for its own workouts.
                    setChallengeDone(sharedPreferences.getInt("challenge_number",0));

                    if(!MainActivity.bp.isPurchased("ads")) {
                        displayInterstitial();
                    }

                    // onBackPressed finishes this screen and returns to whichever activity started
                    // it.
                    onBackPressed();
                }else{
                    current_exercise++;
                    int resID = getResources().getIdentifier(challenge.get(current_exercise).getImage(), "drawable", getPackageName());
                    exercise_image.setImageResource(resID);
                    tv_name.setText(challenge.get(current_exercise).getName());
                    seconds = challenge.get(current_exercise).getSeconds();

                    if(seconds < 10){
                        tv_seconds.setText("0" + seconds);
                    }else{
                        tv_seconds.setText(seconds+"");
                    }
                    // Stop is hidden again, so only start is offered for the new exercise.
                    start_timer.setVisibility(View.VISIBLE);
                    stop_timer.setVisibility(View.GONE);

                }
            }
        }.start();
    }

    public void setChallengeDone(int id){
        db.setChallenge(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}
