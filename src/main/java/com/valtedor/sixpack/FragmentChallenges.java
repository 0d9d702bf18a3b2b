/*
 * Builds the home list of challenge categories and sends a tap to the matching screen. Stored
 * homepage results are loaded for challenges 1 to 5, but only the first row for challenge 2
 * reaches the adapter, as progress, next day and level. With no such row the adapter gets 0, day 1
 * and level 1. A tap saves the row's id and name in the shared "myPreferences" file before the
 * next activity starts.
 */
package com.valtedor.sixpack;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.sixpack.adapter.ChallengesAdapter;
import com.valtedor.sixpack.data.ChallengeData;

import java.math.BigDecimal;
import java.util.ArrayList;

/*
 * Lists the challenges (workouts) to choose from, including user-defined workouts.
 */
public class FragmentChallenges extends Fragment {

    ListView lv_challenges;

    ArrayList<ChallengeData> challenge1;
    ArrayList<ChallengeData> challenge2;
    ArrayList<ChallengeData> challenge3;
    ArrayList<ChallengeData> challenge4;
    ArrayList<ChallengeData> challenge5;

    int level2;
    int progress2;
    int day2;

    TextView tv_score;

    DatabaseHelper db;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home, container, false);

        lv_challenges = (ListView) view.findViewById(R.id.lv_challenges);
        sharedPreferences = getActivity().getSharedPreferences("myPreferences", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(getActivity());

        challenge1 = db.getChallengeResultsHomepage(1);
        challenge2 = db.getChallengeResultsHomepage(2);
        challenge3 = db.getChallengeResultsHomepage(3);
        challenge4 = db.getChallengeResultsHomepage(4);
        challenge5 = db.getChallengeResultsHomepage(5);

        if(challenge2.size() > 0) {

            // Progress is the amount times 1.1111, rounded half up to a whole number: 9 gives
            // 9.9999, so 10; 27 gives 29.9997, so 30.
            BigDecimal myResult = new BigDecimal(String.valueOf(challenge2.get(0).getAmount()));
            BigDecimal factor = new BigDecimal("1.1111");
            BigDecimal rounded = myResult.multiply(factor).setScale(0, BigDecimal.ROUND_HALF_UP);
            // At scale 0 the text has no decimal point, so parseInt accepts it.
            progress2 = Integer.parseInt(String.valueOf(rounded));

            // The next day is shown, capped at 30: a record for day 12 gives 13, while one for day
            // 30 stays at 30.
            if(challenge2.get(0).getDay() == 30){
               day2 = 30;
            }else{
                day2 = challenge2.get(0).getDay() + 1;
            }

            level2 = challenge2.get(0).getLevel();

        }else{
            progress2 = 0;
            day2 = 1;
            level2 = 1;
        }

        String[] challenges = getResources().getStringArray(R.array.categories);
        final ChallengesAdapter challengesAdapter = new ChallengesAdapter(getActivity(), challenges, progress2, day2, level2);

        lv_challenges.setAdapter(challengesAdapter);

        tv_score = (TextView) view.findViewById(R.id.tv_score);

        lv_challenges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                // The row's tv_id text must be a plain integer or parseInt throws
                // NumberFormatException.
                editor.putInt("challenge_id", Integer.parseInt(tv_id.getText().toString()));
                editor.putString("challenge_name", tv_name.getText().toString());
                // commit writes synchronously, so the values are stored before the next screen
                // reads them; OwnWorkouts takes its title from challenge_name.
                editor.commit();

                if (Integer.parseInt(tv_id.getText().toString()) == 1) {
                    Intent mIntent = new Intent(getActivity(), WorkoutActivity.class);
                    // With CLEAR_TOP, an instance already in the task has the activities above it
                    // closed rather than another copy stacked on top.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }else if(Integer.parseInt(tv_id.getText().toString()) == 2){
                    Intent mIntent = new Intent(getActivity(), ChallengeActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }else{
                    Intent mIntent = new Intent(getActivity(), OwnWorkouts.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            }
        });

        return view;
    }
}
