package com.evdero.dthplan.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdero.dthplan.R;

import java.util.ArrayList;

/**
 * Adapter that shows a list of drawable resource ids, one image per cell in the cell_home layout.
 * getItem returns null and getItemId returns 0 for every position.
 */
public class Mylist extends BaseAdapter {
    private ArrayList<Integer> mimgs = new ArrayList<>();
    private LayoutInflater inflater;

    public Mylist(Context context, ArrayList<Integer> imgs) {
        this.mimgs = imgs;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mimgs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // getItemId always returns 0, so this branch runs on every call. A new cell is inflated
        // each time, and convertView is never used.
        if (getItemId(position) == 0) {
            view = inflater.inflate(R.layout.cell_home, parent, false);
            ImageView imgView =  view.findViewById(R.id.imgView);
            imgView.setImageResource(mimgs.get(position));

        }

        return view;
    }

}
