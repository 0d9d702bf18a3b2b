/*
 * Lays out the days of a challenge as grid cells, each showing the day number and carrying its id
 * and an active flag as text. A day marked done is drawn blue. The first day, and any day whose
 * previous day is done, is drawn as active; all others are drawn inactive. The flag text in
 * is_active is "1" or "0", so the cell's state can be read back from the view.
 */
package com.valtedor.sixpack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtedor.sixpack.R;
import com.valtedor.sixpack.data.ChallengeData;

import java.util.ArrayList;

public class ThirtyDayAdapter extends BaseAdapter {
	Context mContext;
    ArrayList<ChallengeData> challenge;
	
	public ThirtyDayAdapter(Context context, ArrayList<ChallengeData> challenge)
	{
        this.challenge = challenge;
		mContext = context;
	}
	
	@Override
    public int getCount() {
        return challenge.size();
    }

	@Override
    public Object getItem(int position) {
        // Unlike the other adapters, this returns the ChallengeData entry itself.
        return challenge.get(position);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		View grid;
		ViewHolder holder;
		// New cells are inflated and their views looked up once; recycled cells reuse the holder
		// stored in their tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.tv_id = (TextView) grid.findViewById(R.id.tv_id);
			holder.tv_day = (TextView) grid.findViewById(R.id.day);
            holder.is_active = (TextView) grid.findViewById(R.id.is_active);
		    grid.setTag(holder);
		} else {

			grid = convertView;
			holder = (ViewHolder) grid.getTag();

		}

        // String.valueOf keeps the ints from being read by setText as resource ids.
        holder.tv_id.setText(String.valueOf(challenge.get(position).getId()));
        holder.tv_day.setText(String.valueOf(challenge.get(position).getDay()));

        //the first day is always active. if a day is done, the day will be set to blue.
        if(challenge.get(position).getIsDone() == 1)
        {
            // Done is checked first, so a finished first day is drawn blue rather than as merely
            // active.
            holder.tv_day.setBackgroundResource(R.drawable.boxblue);
            holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.is_active.setText("1");
        }
        else if(position == 0)
        {
            holder.tv_day.setBackgroundResource(R.drawable.box);
            holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.is_active.setText("1");
        }
        //activate next day if previous day is done
        else if(position > 0 && challenge.get(position-1).getIsDone() == 1)
        {
            // Unlocks the day after a done one. For example, isDone values 1, 1, 0, 0 give cells
            // blue, blue, active and inactive.
            holder.tv_day.setBackgroundResource(R.drawable.box);
            holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.is_active.setText("1");
        }
        else
        {
            // Every branch sets the background, color and flag, because a recycled cell would
            // otherwise keep another day's look.
            holder.tv_day.setBackgroundResource(R.drawable.box_inactive);
            holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.inactive));
            holder.is_active.setText("0");
        }
		return grid;
	}
	
	class ViewHolder {
		/**
		 * tv_seconds is never assigned in getView, so it stays null.
		 */
		TextView tv_day, tv_id, tv_seconds, is_active;
	}
}
