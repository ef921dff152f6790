/*
 * Grid adapter that shows each channel as a name, an optional count in parentheses and an icon
 * that Glide loads over the network. getView reuses recycled cells through a ViewHolder stored in
 * the view's tag. It sets every field on each call, so a recycled cell never keeps old values.
 */
package com.evdero.dthplan.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ChannelOld;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    static class ViewHolder {

        ImageView image;
        TextView text;
        TextView num;
    }


    private Context mContext;
    /**
     * Replaced by the list passed to the constructor, which the adapter keeps and reads directly.
     */
    private List<ChannelOld> mValues = new ArrayList<>();

    public GridAdapter(Context context, List<ChannelOld> values) {
        this.mContext = context;
        this.mValues = values;
    }


    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the channel name, not the ChannelOld object.
        return mValues.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder holder;


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.cell_grid_item, parent, false);

            holder = new ViewHolder();
            holder.text = v.findViewById(R.id.label);
            holder.image = v.findViewById(R.id.img);
            holder.num = v.findViewById(R.id.num);

            v.setTag(holder);

        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(mValues.get(position).getName());
        // The count shows only when it is neither 0 nor 1. A getNumbs() of 3 shows "(3)", while 0
        // or 1 clears the text so a reused cell shows nothing.
        if (mValues.get(position).getNumbs()!=0&&mValues.get(position).getNumbs()!=1){
            String countText="("+mValues.get(position).getNumbs()+")";
            holder.num.setText(countText);
        } else {
            holder.num.setText("");
        }


        // The icon URL joins a fixed image path with the channel's image file name. noim shows
        // while loading and if loading fails, and results are cached on disk.
        String strUri = "http://dthplans.example/images/icon/" + mValues.get(position).getImage();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.noim)
                .error(R.drawable.noim)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .setDefaultRequestOptions(options)
                .load(strUri)
                .into(holder.image);


        return v;
    }
}
