/*
 * Lists the user's own workouts, showing each entry's name and its id as text. getView inflates a
 * row only when no recycled view is passed in, keeps both text views in a ViewHolder tag, and
 * rebinds them for each position. The list passed in is read directly, so the count follows its
 * current size.
 */
package com.valtedor.sixpack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtedor.sixpack.R;
import com.valtedor.sixpack.data.WorkoutsData;

import java.util.ArrayList;

public class OwnWorkoutsAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<WorkoutsData> workouts;

    public OwnWorkoutsAdapter(Context context, ArrayList<WorkoutsData> workouts)
    {
        this.mContext = context;
        this.workouts = workouts;
    }

    @Override
    public int getCount() {
        return workouts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the WorkoutsData entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        ViewHolder holder;
        // Only new rows are inflated; recycled rows reuse their tagged holder.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.lv_own_workout, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);

            grid.setTag(holder);
        }
        else
        {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        holder.tvName.setText(workouts.get(position).getName());
        // Appending "" turns the id into text instead of a resource id.
        holder.tvId.setText(workouts.get(position).getId()+"");
        return grid;

    }

    class ViewHolder {
        TextView tvName, tvId;
    }
}
