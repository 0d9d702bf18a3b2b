/*
 * Shows the three difficulty cards of the challenge whose id and name are stored in shared
 * preferences, with each card's next day and a progress bar. For categories 1, 2 and 3, onCreate
 * and onResume load the saved results into the easy, medium and hard lists, and checkResults draws
 * the cards from them. Tapping a card stores "level" and "difficulty_name" and opens ThirtyDay.
 * The third card first requires the "gold_challenge" purchase through MainActivity.bp. The stored
 * "my_own_workout_id" is also reset to 0 when the screen is created.
 */
package com.valtedor.sixpack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.ExercisesData;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChallengeActivity extends AppCompatActivity {

    DatabaseHelper db;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private ArrayList<ExercisesData> exercise;
    TextView record;
    ArrayList<ChallengeData> easy;
    ArrayList<ChallengeData> new_easy;
    ArrayList<ChallengeData> medium;
    ArrayList<ChallengeData> new_medium;
    ArrayList<ChallengeData> hard;
    ArrayList<ChallengeData> new_hard;
    TextView tv_score1;
    TextView tv_score2;
    TextView tv_score3;
    FloatingActionButton go_timer;
    FloatingActionButton go_youtube;
    View progress1;
    View progress2;
    View progress3;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_activity);


        db = DatabaseHelper.getInstance(this);

        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setTitle(sharedPreferences.getString("challenge_name", ""));

        CardView cv1 = (CardView)findViewById(R.id.cv1);
        CardView cv2 = (CardView)findViewById(R.id.cv2);
        CardView cv3 = (CardView)findViewById(R.id.cv3);

        // Clears the custom workout id, so screens reading this key, such as CreateWorkout's list
        // query, see 0 after a challenge has been opened.
        editor.putInt("my_own_workout_id", 0);
        editor.commit();

        // Categories 1 to 3 feed cards cv1 to cv3 and match the levels 1 to 3 that the click
        // handlers store. The lists are kept as fields because onResume refills these same
        // objects.
        easy = db.getChallengeResultsCategory(1, sharedPreferences.getInt("challenge_id", 0));
        medium = db.getChallengeResultsCategory(2, sharedPreferences.getInt("challenge_id", 0));
        hard = db.getChallengeResultsCategory(3, sharedPreferences.getInt("challenge_id", 0));

        // checkResults reads the three list fields, so it has to run after they are loaded.
        checkResults();


        cv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so ThirtyDay can read the new level and name as
                // soon as it starts.
                editor.putInt("level", 1);
                editor.putString("difficulty_name", getResources().getString(R.string.bronze));

                editor.commit();
                Intent intent = new Intent(getApplicationContext(), ThirtyDay.class);

                startActivity(intent);


            }
        });

        cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("level", 2);
                editor.putString("difficulty_name", getResources().getString(R.string.silver));

                editor.commit();
                Intent intent = new Intent(getApplicationContext(), ThirtyDay.class);

                startActivity(intent);

            }
        });

        cv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Without the "gold_challenge" purchase, this tap only starts the purchase flow
                // and does not open ThirtyDay, so the user has to tap again after buying.
                if (MainActivity.bp.isPurchased("gold_challenge")) {
                    editor.putInt("level", 3);
                    editor.putString("difficulty_name", getResources().getString(R.string.gold));

                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), ThirtyDay.class);

                    startActivity(intent);

                } else {


                    MainActivity.bp.purchase(ChallengeActivity.this, "gold_challenge");

                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so this reload happens on first display as well
        // as on return from ThirtyDay.
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The lists are emptied and refilled in place rather than reassigned, so the field
        // references stay the same objects that checkResults reads.
        easy.clear();
        medium.clear();
        hard.clear();

        new_easy = db.getChallengeResultsCategory(1, sharedPreferences.getInt("challenge_id", 0));
        new_medium = db.getChallengeResultsCategory(2, sharedPreferences.getInt("challenge_id", 0));
        new_hard = db.getChallengeResultsCategory(3, sharedPreferences.getInt("challenge_id", 0));

        easy.addAll(new_easy);
        medium.addAll(new_medium);
        hard.addAll(new_hard);

        checkResults();
    }

    /**
     * For each category, only element 0 of its list is used. A day of 30 shows the done text, any
     * other day shows the next day, and an empty list shows "Day 1" with an empty bar.
     */
    public void checkResults()
    {
        tv_score1 = (TextView)findViewById(R.id.tv_score1);
        tv_score2 = (TextView)findViewById(R.id.tv_score2);
        tv_score3 = (TextView)findViewById(R.id.tv_score3);

        progress1 = findViewById(R.id.progress1);
        progress2 = findViewById(R.id.progress2);
        progress3 = findViewById(R.id.progress3);

        if (easy.size() > 0)
        {

            if (easy.get(0).getDay() == 30)
            {
                tv_score1.setText(getResources().getString(R.string.done));
            }
            else
            {
                // A stored day of 12 displays as the day label followed by 13.
                tv_score1.setText(getResources().getString(R.string.day) + " " + (easy.get(0).getDay() + 1));
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progress1.getLayoutParams();
            BigDecimal myResult = new BigDecimal(String.valueOf(easy.get(0).getAmount()));
            // The bar weight is amount × 3.3333, rounded half-up to a whole number and parsed back
            // to int. For example, 3 gives 9.9999, which becomes 10, 15 gives 50 and 30 gives 100.
            params.weight = Integer.parseInt(String.valueOf(myResult.multiply(new BigDecimal("3.3333")).setScale(0, BigDecimal.ROUND_HALF_UP)));
            progress1.setLayoutParams(params);

        }
        else
        {
            tv_score1.setText(getResources().getString(R.string.day) + " 1");

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progress1.getLayoutParams();
            params.weight = 0;
            progress1.setLayoutParams(params);
        }

        if (medium.size() > 0)
        {

            if (medium.get(0).getDay() ==             30)
            {
                tv_score2.setText(getResources().getString(R.string.done));
            }
            else
            {
                tv_score2.setText(getResources().getString(R.string.day) + " " + (medium.get(0).getDay() + 1));
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progress2.getLayoutParams();
            BigDecimal myResult = new BigDecimal(String.valueOf(medium.get(0).getAmount()));
            // Same weight formula as the first card, applied to the medium result.
            params.weight = Integer.parseInt(String.valueOf(myResult.multiply(new BigDecimal("3.3333")).setScale(0, BigDecimal.ROUND_HALF_UP)));
            progress2.setLayoutParams(params);

        }
        else
        {
            tv_score2.setText(getResources().getString(R.string.day) + " 1");

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progress2.getLayoutParams();
            params.weight = 0;
            progress2.setLayoutParams(params);
        }

        if (hard.size() > 0)
        {

            if (hard.get(0).getDay() == 30)
            {
                tv_score3.setText(getResources().getString(R.string.done));
            }
            else
            {
                tv_score3.setText(getResources().getString(R.string.day) + " " + (hard.get(0).getDay() + 1));
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progress3.getLayoutParams();
            BigDecimal myResult = new BigDecimal(String.valueOf(hard.get(0).getAmount()));
            // Same weight formula as the first card, applied to the hard result.
            params.weight = Integer.parseInt(String.valueOf(myResult.multiply(new BigDecimal("3.3333")).setScale(0, BigDecimal.ROUND_HALF_UP)));

            progress3.setLayoutParams(params);

        }
        else
        {
            tv_score3.setText(getResources().getString(R.string.day) + " 1");

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progress3.getLayoutParams();
            params.weight = 0;
            progress3.setLayoutParams(params);
        }

    }
}
