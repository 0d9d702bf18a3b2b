/*
 * Shows ExercisesData entries in a RecyclerView, with each row showing the name, the id, a small
 * image and a recorded time result. onCreateViewHolder inflates a row and its ViewHolder caches
 * the child views; onBindViewHolder fills them and attaches a click listener. Clicking a row
 * writes the exercise id and name into the "myPreferences" shared preferences and then starts
 * ExerciseActivity. The intent carries no extras, so the selection reaches that activity only
 * through those preferences. The preferences and their editor are opened once in the constructor
 * and shared by every row's listener.
 */
package com.valtedor.sixpack.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.sixpack.ExerciseActivity;
import com.valtedor.sixpack.R;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class PlankVariationsAdapter extends RecyclerView.Adapter<PlankVariationsAdapter.ViewHolder> {

    private ArrayList<ExercisesData> exercises;
    public Context mContext;
    /**
     * Holds the most recently inflated row; each call to onCreateViewHolder overwrites it.
     */
    public View v;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtHeader;
        public TextView txtFooter, tv_id;
        public ImageView img;
        public LinearLayout rl_variations;

        public ViewHolder(View v) {
            super(v);
            txtHeader = (TextView) v.findViewById(R.id.name);
            txtFooter = (TextView) v.findViewById(R.id.desc);
            tv_id = (TextView) v.findViewById(R.id.tv_id);
            img = (ImageView) v.findViewById(R.id.icon);
            rl_variations = (LinearLayout) v.findViewById(R.id.rl_variations);
        }
    }

    public PlankVariationsAdapter(Context context, ArrayList<ExercisesData> exercisesDatas) {
        this.exercises = exercisesDatas;
        mContext = context;
        // The file is opened once per adapter, and the single editor is reused by all click
        // listeners.
        sharedPreferences = mContext.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public PlankVariationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout params from the RecyclerView without
        // attaching it; the RecyclerView attaches the row itself.
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.variations_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PlankVariationsAdapter.ViewHolder holder, int position) {
        holder.txtHeader.setText(exercises.get(position).getName());
        // The id is written as text here and parsed back from this view in the click handler, so
        // its text must stay a plain integer.
        holder.tv_id.setText(""+exercises.get(position).getId());
        final int resID = mContext.getResources().getIdentifier(""+exercises.get(position).getImage()+"_small", "drawable", mContext.getPackageName());
        holder.img.setImageResource(resID);

        // A null time result means nothing has been recorded, so the row shows "00:00" in black
        // light type. Otherwise the stored text is shown bold in the primary color.
        if(exercises.get(position).getTimeResult() == null)
        {
            holder.txtFooter.setText("00:00");
            holder.txtFooter.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.txtFooter.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        }
        else
        {
            holder.txtFooter.setText(exercises.get(position).getTimeResult());
            holder.txtFooter.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.txtFooter.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        }

        //when someone clicks a variation
        holder.rl_variations.setOnClickListener(new View.OnClickListener() {
            // The clicked view is rl_variations, so the lookups below search only within that row.
            // They read back the name and id as they were bound, rather than using a list index.
            @Override
            public void onClick(View v) {
                TextView exerciseNameView = (TextView) v.findViewById(R.id.name);
                TextView exerciseIdView = (TextView) v.findViewById(R.id.tv_id);

                //put exercise id and name in shared preferences
                editor.putInt("exercise_id", Integer.parseInt(exerciseIdView.getText().toString()));
                // parseInt recovers the id bound earlier with ""+getId(). Text that is not an
                // integer would throw NumberFormatException.
                editor.putString("exercise_name", exerciseNameView.getText().toString());
                // commit writes synchronously, so the values are stored before the activity
                // starts.
                editor.commit();
                //start ExerciseActivity
                Intent intent = new Intent(mContext
                        .getApplicationContext(), ExerciseActivity.class);
                // The intent is built from the application context but started from mContext, the
                // context the adapter was given.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the size of the list that was passed in.
        return exercises.size();
    }
}
