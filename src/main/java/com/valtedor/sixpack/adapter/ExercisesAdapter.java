/*
 * Binds a list of ChallengeData entries to rows that show the exercise name, an amount labeled as
 * reps or seconds, and the raw type number. getView inflates a row only when there is no recycled
 * view, caches its text views in a ViewHolder tag, and rebinds them for each position.
 */
package com.valtedor.sixpack.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtedor.sixpack.R;
import com.valtedor.sixpack.data.ChallengeData;

import java.util.ArrayList;

public class ExercisesAdapter extends BaseAdapter {
	public Activity mActivity;
    public int mDays, mTimed;
    public ArrayList<ChallengeData> challenge;


	public ExercisesAdapter(Activity activity, ArrayList<ChallengeData> challenge
                            )
	{
		mActivity = activity;
        this.challenge = challenge;
	}

	@Override
    public int getCount() {
        return challenge.size();
    }

	@Override
    public Object getItem(int position) {
        // Returns the position rather than the ChallengeData, so callers must read from challenge
        // themselves.
        return position;
    }

	@Override
    public long getItemId(int position) {
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {

		View grid;
		ViewHolder holder;
		// Inflates and looks up views only for brand-new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.exercise_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) grid.findViewById(R.id.name);
			holder.seconds = (TextView) grid.findViewById(R.id.seconds);
            holder.tv_type = (TextView) grid.findViewById(R.id.tv_type);

			grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) grid.getTag();
		}

		holder.name.setText(challenge.get(position).getName());
        // Type 2 means the amount is counted in reps, and any other type labels the same
        // getSeconds value as seconds. For example, type 2 with 15 shows "15" followed by the reps
        // string.
        if(challenge.get(position).getType() == 2)
        {
            holder.seconds.setText(challenge.get(position).getSeconds()+" "+mActivity.getResources().getString(R.string.reps));
        }
        else
            holder.seconds.setText(challenge.get(position).getSeconds()+" "+mActivity.getResources().getString(R.string.seconds));

        // Appending "" turns the numeric type into text, for example "2".
        holder.tv_type.setText(challenge.get(position).getType()+"");

		return grid;
	}

	class ViewHolder {
        public TextView name, seconds, tv_type;
	}
}
