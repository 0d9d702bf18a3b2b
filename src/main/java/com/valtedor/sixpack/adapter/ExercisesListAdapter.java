/*
 * Fills a grid of exercises in which each cell shows the exercise name, its id as text, and a
 * small image resolved by name. getView inflates a cell only when no recycled view is given,
 * caches the child views in a ViewHolder stored as the tag, and rebinds all three on every call.
 */
package com.valtedor.sixpack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedor.sixpack.R;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class ExercisesListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<ExercisesData> exercises;

    public ExercisesListAdapter(Context context, ArrayList<ExercisesData> exercisesData)
    {
        this.mContext = context;
        this.exercises = exercisesData;
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the ExercisesData entry.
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
        // A null convertView means a new cell is needed; otherwise the cached holder avoids
        // repeated view lookups.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.gridview_exercises, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivImage = (ImageView) grid.findViewById(R.id.iv_image);

            grid.setTag(holder);
        }
        else
        {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        holder.tvName.setText(exercises.get(position).getName());
        // Appending "" makes the id a string; a bare int would be passed to setText as a resource
        // id.
        holder.tvId.setText(exercises.get(position).getId()+"");
        // Builds the drawable name from the entry's image name plus "_small" and resolves it at
        // runtime. An unknown name resolves to 0.
        int resID = mContext.getResources().getIdentifier(""+exercises.get(position).getImage()+"_small", "drawable", mContext.getPackageName());
        holder.ivImage.setImageResource(resID);
        return grid;
    }

    class ViewHolder {
        TextView tvName, tvId;
        ImageView ivImage;
    }
}
