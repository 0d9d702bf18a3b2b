/*
 * Builds the rows of a challenge list in which each row shows the challenge name and its 1-based
 * number, plus an image and extra text chosen by position. getView inflates a row only when no
 * recycled view is passed in, and caches the row's child views in a ViewHolder stored as the
 * view's tag. Reused rows rebind through that holder. Level, day and progress are fixed at
 * construction and are read only by the row at position 1, which adds a medal tier and a progress
 * percentage.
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

public class ChallengesAdapter extends BaseAdapter {
    Context mContext;
    String[] challenges;
    int day;
    int progress;
    int level;

    public ChallengesAdapter(Context context, String[] challenges, int progress, int day, int level)
    {
        this.mContext = context;
        this.challenges = challenges;
        this.day = day;
        this.progress = progress;
        this.level = level;
    }

    @Override
    public int getCount() {
        return challenges.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the challenge string, so callers that need the name
        // must index challenges themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        ChallengesAdapter.ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its views are looked up once.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_challenges, null);
            holder = new ChallengesAdapter.ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivImage = (ImageView) grid.findViewById(R.id.iv_image);
            holder.tv_score = (TextView) grid.findViewById(R.id.tv_score);
            holder.progress = (TextView) grid.findViewById(R.id.progress);

            // Keeping the holder in the tag lets the reuse branch below skip the findViewById
            // calls.
            grid.setTag(holder);
        }
        else
        {
            grid = convertView;
            holder = (ChallengesAdapter.ViewHolder) grid.getTag();
        }
        holder.tvName.setText(challenges[position]);
        // Java evaluates this left to right, so the integers are added before the string is
        // appended: position 0 shows "1", not "01".
        holder.tvId.setText(position+1+"");

        // Positions 0 to 2 each set the image, the score text and the progress visibility, because
        // a recycled row keeps whatever values it last showed. For example, a row that showed
        // "45%" at position 1 would keep it at position 0 without the GONE.
        switch (position) {
            case 0:
                // getIdentifier looks up a drawable by name at runtime and returns 0 when no
                // drawable has that name.
                int resID = mContext.getResources().getIdentifier("jackknife", "drawable", mContext.getPackageName());
                holder.ivImage.setImageResource(resID);
                holder.progress.setVisibility(View.GONE);
                holder.tv_score.setText("");
                break;
            case 1:
                int resID1 = mContext.getResources().getIdentifier("plank", "drawable", mContext.getPackageName());
                holder.ivImage.setImageResource(resID1);
                // The tier depends on level: below 2 is bronze, exactly 2 is silver, and above 2
                // is gold. For example, level 3 and day 5 give the gold string, then " - ", the
                // day string and " 5".
                if(level < 2)
                    holder.tv_score.setText(mContext.getResources().getString(R.string.bronze)+" - " +mContext.getResources().getString(R.string.day)+" "+day);
                else if(level == 2)
                    holder.tv_score.setText(mContext.getResources().getString(R.string.silver)+" - " +mContext.getResources().getString(R.string.day)+" "+day);
                else
                    holder.tv_score.setText(mContext.getResources().getString(R.string.gold)+" - " +mContext.getResources().getString(R.string.day)+" "+day);

                // Progress is shown only when it is positive. A value of 45 shows "45%", while 0
                // or a negative value hides the view.
                if(progress > 0) {
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progress.setText(progress + "%");
                }
                else
                {
                    holder.progress.setVisibility(View.GONE);
                }
                break;
            case 2:
                int resID2 = mContext.getResources().getIdentifier("elbow", "drawable", mContext.getPackageName());
                holder.ivImage.setImageResource(resID2);
                holder.progress.setVisibility(View.GONE);
                holder.tv_score.setText("");
                break;
        }
        return grid;
    }

    class ViewHolder {
        TextView tvName, tvId, progress, tv_score;
        ImageView ivImage;
    }
}
