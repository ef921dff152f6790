package com.evdero.dthplan.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.evdero.dthplan.helper.GridAdapter;
import com.evdero.dthplan.model.Channel;
import com.evdero.dthplan.model.ChannelOld;

import java.util.ArrayList;
import java.util.List;

/**
 * GridAdapter for full Channel entries: the same cells, and a tap on one opens the channel's
 * detail dialog for the dish.
 */
public class GridAdapterNew extends GridAdapter {

    private AppCompatActivity activity;
    private List<Channel> channels;
    private int dish;

    public GridAdapterNew(AppCompatActivity activity, Context context, List<Channel> channels, int dish) {
        super(context, cells(channels));
        this.activity = activity;
        this.channels = channels;
        this.dish = dish;
    }

    private static List<ChannelOld> cells(List<Channel> channels) {
        List<ChannelOld> cells = new ArrayList<>();
        for (Channel ch : channels) {
            ChannelOld cell = new ChannelOld(ch.getName(), "" + ch.getNumbs(), ch.getImage(), 0, ch.getId());
            cell.setNumbs(ch.getNumbs());
            cells.add(cell);
        }
        return cells;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogClassChannelDetail(activity, channels.get(position), dish).show();
            }
        });
        return v;
    }
}
