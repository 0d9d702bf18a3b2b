/*
 * Runs a timed workout: it reads the choice saved in "myPreferences" (level, day, challenge id,
 * names), loads that exercise list from the database and shows the first exercise's image, name
 * and length. The start button runs a 6-second pre-count, whose finish starts the countdown for
 * the exercise at current_exercise. When that countdown ends it either moves to the next exercise
 * and shows the start button again, or, after the last one, may mark the challenge done, may show
 * an interstitial ad and leaves the screen. Both timers write to shared fields (minutes, seconds,
 * isRunning, the text views), and onDestroy cancels whichever still runs.
 */
package com.valtedor.sixpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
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

public class TimerChallenge extends AppCompatActivity {

    /**
     * The exercise countdown; it stays null until the first pre-count finishes and myTimer creates
     * it.
     */
    CountDownTimer cdTimer;
    CountDownTimer preTimer;
    boolean isRunning = false;
    /**
     * Index into challenge of the exercise being shown or timed; it only grows, by one per
     * finished countdown.
     */
    double newTime = 1;

    String myTime;
    TextView tv_hours,tv_name,tv_minutes,tv_seconds, tv_miliseconds, best_time, new_record, support_text, pre_time;
    FloatingActionButton stop_timer, start_timer;
    ImageView exercise_image;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    InterstitialAd interstitial;
    ArrayList<ChallengeData> challenge;
    ArrayList<TimerData> timerData;
    DatabaseHelper db;
    int current_exercise = 0;
    Vibrator vibe;

    long currTime;
    long current_time;
    String dayOfTheWeek;
    int minutes, seconds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Making sure that vibrate will be used
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //Setting up database and sharedPreferences
        sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = DatabaseHelper.getInstance(this);
        seconds = sharedPreferences.getInt("challenge_time",0);

        // A challenge_number of 0 gives a title of just the difficulty, such as "Bronze"; any
        // other value gives the day and difficulty, such as "Day 3 - Silver".
        if(sharedPreferences.getInt("challenge_number",0) == 0){
            setTitle(sharedPreferences.getString("difficulty_name","Bronze"));
        }else{
            setTitle(getResources().getString(R.string.day)+" "+sharedPreferences.getInt("challenge_day",0)+" - "+sharedPreferences.getString("difficulty_name","Bronze"));
        }
        getSupportActionBar().setSubtitle(sharedPreferences.getString("challenge_name",""));
        setContentView(R.layout.countdowntimer);
        //Load an interstitial ad unless the user bought ad removal
        if(!MainActivity.bp.isPurchased("ads")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.loadAd(adRequest);
        }
        //Define textviews and images
        tv_hours = (TextView) findViewById(R.id.tv_hours);
        tv_minutes = (TextView) findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);
        exercise_image = (ImageView) findViewById(R.id.exercise_image);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // An id of 0 means no own workout is chosen, so the list is looked up by challenge_id;
        // otherwise my_own_workout_id is passed in its place, with a default day of 1 instead of
        // 0.
        if(sharedPreferences.getInt("my_own_workout_id", 0) == 0) {
            challenge = db.getChallengeExercises(sharedPreferences.getInt("challenge_day", 0), sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));
        }else{
            challenge = db.getChallengeExercises(sharedPreferences.getInt("challenge_day", 1), sharedPreferences.getInt("level", 1), sharedPreferences.getInt("my_own_workout_id", 0));
        }
        // getIdentifier turns the image name stored with the exercise into a drawable resource id.
        int resID = getResources().getIdentifier(challenge.get(0).getImage() , "drawable", getPackageName());
        exercise_image.setImageResource(resID);
        tv_name.setText(challenge.get(0).getName());
        // Splits the exercise length into minutes and seconds, e.g. 95 seconds gives minutes 1 and
        // seconds 35, shown as "01:" and "35".
        if(challenge.get(0).getSeconds() < 60){
            minutes = 0;
            seconds = challenge.get(0).getSeconds();
        }else{
            tv_minutes.setVisibility(View.VISIBLE);
            minutes = challenge.get(0).getSeconds() / 60;
            seconds = challenge.get(0).getSeconds() - (minutes * 60);
        }

        if (minutes < 10){
            tv_minutes.setText("0"+minutes+":");
        }else{
            tv_minutes.setText(minutes+":");
        }

        if (seconds < 10){
            tv_seconds.setText("0"+seconds);
        }else{
            tv_seconds.setText(""+seconds);
        }


        tv_miliseconds = (TextView) findViewById(R.id.tv_miliseconds);
        support_text = (TextView) findViewById(R.id.support_text);
        new_record = (TextView) findViewById(R.id.new_record);
        stop_timer = (FloatingActionButton) findViewById(R.id.stop_timer);
        pre_time = (TextView) findViewById(R.id.pre_time);

        stop_timer.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // cancel stops the ticks without calling onFinish, so the next exercise is not
                // loaded and the clock keeps its last value.
                if(isRunning) {
                    cdTimer.cancel();
                }
            }
        });

        start_timer = (FloatingActionButton) findViewById(R.id.start_timer);
        start_timer.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                //If user presses start, the second timer will start which is for the pre-timer
                preTimer();
            }
        });



    }


    //If user finished the workout display ads
    public void displayInterstitial() {
        // The interstitial is only created in onCreate when ads are not purchased, so this check
        // keeps it from being used unset. isLoaded keeps the ad from being shown before loading
        // ends.
        if(!MainActivity.bp.isPurchased("ads")) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void preTimer(){
        //Make sure that the start button is invisible and prepare the pretimer
        start_timer.setVisibility(View.GONE);
        support_text.setVisibility(View.GONE);
        pre_time.setVisibility(View.VISIBLE);
        //Creating pretimer
        preTimer = new CountDownTimer(6000,100)
        {
            public void onTick(long millisUntilFinished)
            {
                //Write the remaining time to the user
                if(millisUntilFinished > 5000) {
                    pre_time.setText(getResources().getString(R.string.starting_in));
                }else{
                    pre_time.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
                }
                isRunning = true;
            }

            public void onFinish()
            {
                //When the pretimer is finished the exercise timer will start
                vibe.vibrate(400);
                pre_time.setVisibility(View.GONE);
                myTimer();
            }
        }.start();
    }

    //Creating the timer for the current exercise
    public void myTimer(){
        //Make sure that the stop button is visible
        stop_timer.setVisibility(View.VISIBLE);

        // Seconds times 1000 in int arithmetic, e.g. 95 s gives 95000 ms and a tick every 10 ms.
        final int countdowntime = challenge.get(current_exercise).getSeconds() * 1000; //Convert current time of the exercise to miliseconds

        cdTimer = new CountDownTimer(countdowntime,10)
        {
            public void onTick(long millisUntilFinished)
            {
                isRunning = true;
                //Making sure that if it reaches per example 1:55 it will show all the correct numbers
                int busytime = Integer.parseInt( String.valueOf(millisUntilFinished) );
                if (busytime < 60000) {
                    minutes = 0;
                }
                else {
                    minutes = busytime / 60000;
                }

                //If the minutes are bigger then zero, the the minute textview will be visible aswell
                if(minutes >0) {
                    tv_minutes.setVisibility(View.VISIBLE);
                    if (minutes < 10){
                        tv_minutes.setText("0"+minutes+":");
                    }else{
                        tv_minutes.setText(minutes+":");
                    }

                    // Strips whole minutes and keeps hundredths of a second, e.g. 83456 ms gives
                    // minutes 1 and currTime (83456 - 60000) / 10 = 2345, shown as "01:", "23" and
                    // "45".
                    currTime = (millisUntilFinished - (minutes * 60000))/10;
                }else{
                    tv_minutes.setVisibility(View.GONE);
                    currTime = (millisUntilFinished) / 10;
                }
                current_time = (millisUntilFinished) / 10;


                //currTime holds hundredths of a second: the last 2 digits are shown as milliseconds, the 2 before them as seconds
                myTime = String.valueOf(currTime);

                // The string length picks the seconds text: 420 ms gives "42", so seconds show
                // "00"; 7890 ms gives "789", so seconds show "07" and the last field "90"; four or
                // more digits take the two digits before the last two.
                if(myTime != null && myTime.length() >= 2) {
                    tv_miliseconds.setText(myTime.substring(myTime.length() - 2));
                    if(myTime.length() == 2){
                        tv_seconds.setText("00");
                    }else if(myTime.length() == 3){
                        tv_seconds.setText("0" + myTime.substring(0,myTime.length() - 2));
                    }else {
                        tv_seconds.setText(myTime.substring(myTime.length() - 4, myTime.length() - 2));
                    }
                }
            }

            public void onFinish()
            {
                if(isRunning){

                }

                vibe.vibrate(800);
                //Make sure that the displayed numbers are set to 0
                tv_seconds.setText("00");
                tv_miliseconds.setText("00");


                //If this was the last exercise, this is the end of the workout
                if(challenge.size() == current_exercise+1) {
                    // WorkoutActivity always writes challenge_number 0, so workouts started there
                    // are never marked done here.
                    if(sharedPreferences.getInt("challenge_number",0) > 0) {
                        //Mark the challenge as done
                        setChallengeDone(sharedPreferences.getInt("challenge_number", 0));
                    }

                    //Display advertisement

                    if(!MainActivity.bp.isPurchased("ads")) {
                        displayInterstitial();
                    }
                    // Leaving the screen ends the workout; onDestroy then cancels any timer still
                    // held.
                    onBackPressed();
                }else{
                    //Make the next exercise current
                    current_exercise = current_exercise + 1;
                    // Loads the next exercise's image, name and length the same way onCreate shows
                    // the first one.
                    int resID = getResources().getIdentifier(challenge.get(current_exercise).getImage() , "drawable", getPackageName());
                    exercise_image.setImageResource(resID);
                    tv_name.setText(challenge.get(current_exercise).getName());

                    if(challenge.get(current_exercise).getSeconds() < 60){
                        minutes = 0;
                        seconds = challenge.get(current_exercise).getSeconds();
                    }else{
                        tv_minutes.setVisibility(View.VISIBLE);
                        minutes = challenge.get(current_exercise).getSeconds() / 60;
                        seconds = challenge.get(current_exercise).getSeconds() - (minutes * 60);
                    }

                    if (minutes < 10){
                        tv_minutes.setText("0"+minutes+":");
                    }else{
                        tv_minutes.setText(minutes+":");
                    }

                    if (seconds < 10){
                        tv_seconds.setText("0"+seconds);
                    }else{
                        tv_seconds.setText(""+seconds);
                    }
                    // The next exercise does not start by itself: the start button comes back and
                    // runs another pre-count.
                    start_timer.setVisibility(View.VISIBLE);
                    stop_timer.setVisibility(View.GONE);

                }

            }

        }.start();
    }

    /**
     * Passes the challenge number straight on to the database helper.
     */
    public void setChallengeDone(int id){
        //Set in database that this challenge is done
        db.setChallenge(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen ends the pre-count or the exercise countdown that still runs.
        if(preTimer != null) {
            preTimer.cancel();
        }
        if(cdTimer != null) {
            cdTimer.cancel();
        }
        super.onDestroy();
    }


}
