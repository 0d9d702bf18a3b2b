/*
 * Binds workout entries, stored as ChallengeData, to rows that show the name, a duration with a
 * localized seconds label, and a small image. The row also writes the entry's id, bare seconds and
 * exercise id into their own text views. getView inflates a row only when no recycled view is
 * given, caches the child views in a ViewHolder tag, and rebinds every field on each call, so
 * reused rows never show stale values.
 */
package com.valtedor.sixpack.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedor.sixpack.R;
import com.valtedor.sixpack.data.ChallengeData;

import java.util.ArrayList;

public class ExercisesAdapterWorkout extends BaseAdapter {
	public Activity mActivity;
    public int mDays, mTimed;
    public ArrayList<ChallengeData> workouts;


	public ExercisesAdapterWorkout(Activity activity, ArrayList<ChallengeData> getWorkouts)
	{
        workouts = getWorkouts;
		mActivity = activity;
	}

	@Override
    public int getCount() {
        return workouts.size();
    }

	@Override
    public Object getItem(int position) {
        // Returns the position, not the workout entry.
        return position;
    }

	@Override
    public long getItemId(int position) {
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {

		View grid;
		ViewHolder holder;
		// New rows are inflated and their views looked up once; recycled rows take the holder from
		// their tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.workout_exercise_list, null);

			holder = new ViewHolder();
			holder.txtHeader = (TextView) grid.findViewById(R.id.name);
			holder.txtFooter = (TextView) grid.findViewById(R.id.desc);
			holder.img = (ImageView) grid.findViewById(R.id.iv1);
            holder.tv_id = (TextView) grid.findViewById(R.id.tv_id);
            holder.tv_seconds = (TextView) grid.findViewById(R.id.tv_seconds);
            holder.exercise_id = (TextView) grid.findViewById(R.id.exercise_id);

			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) grid.getTag();

		}

        holder.txtHeader.setText(workouts.get(position).getName());
        // Numeric fields are turned into strings by appending "", because setText with a bare int
        // would be treated as a resource id.
        holder.tv_id.setText(workouts.get(position).getId()+"");
        // The seconds value appears twice: here with the label for display, and in tv_seconds as a
        // bare number.
        holder.txtFooter.setText(workouts.get(position).getSeconds()+" "+mActivity.getApplicationContext().getString(R.string.seconds));
        holder.tv_seconds.setText(workouts.get(position).getSeconds()+"");
        holder.exercise_id.setText(workouts.get(position).getExerciseId()+"");
        // The drawable name is the entry's image name plus "_small", so an image named "plank"
        // looks up "plank_small". getIdentifier returns 0 when no such drawable exists.
        int resID = mActivity.getResources().getIdentifier(""+workouts.get(position).getImage()+"_small", "drawable", mActivity.getPackageName());
        holder.img.setImageResource(resID);
        return grid;
	}

    class ViewHolder {
        public TextView txtHeader, day, workoutID;
        public TextView txtFooter, tv_id, tv_seconds, exercise_id;
        public ImageView img, img2;
    }
}
