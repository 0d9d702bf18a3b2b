/*
 * Shows every exercise from the database in a vertical RecyclerView list. onCreate builds the list
 * and adapter. onResume runs after onCreate and again on each return; it reloads the rows into
 * that same list object and notifies the adapter, so the list follows the database each time the
 * screen comes back.
 */
package com.valtedor.sixpack;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.valtedor.sixpack.adapter.PlankVariationsAdapter;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class PlankVariations extends AppCompatActivity {

    DatabaseHelper db;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView recyclerView;

    private ArrayList<ExercisesData> exercises;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plank_variations);

        db = DatabaseHelper.getInstance(this);
        sharedPreferences = this.getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setTitle(getResources().getString(R.string.exercises));

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);

        exercises = db.getExercises();
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PlankVariationsAdapter(this, exercises);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume(){
        super.onResume();
        sharedPreferences = this.getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Cleared and refilled in place rather than reassigned, so the list object handed to the
        // adapter in onCreate is the one that changes.
        exercises.clear();

        ArrayList<ExercisesData> newExercises = db.getExercises();

        exercises.addAll(newExercises);

        mAdapter.notifyDataSetChanged();
    }

}
