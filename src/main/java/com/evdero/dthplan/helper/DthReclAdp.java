/*
 * Adapter for a list of menu tiles tied to one dish number. Each row binds the text from myTxts
 * and the drawable resource from myimgs at the same index. A click opens a screen chosen by the
 * row's position and passes the dish number under "dishno". The dish number sits in a static field
 * so the static view holder's click handler can reach it.
 */
package com.evdero.dthplan.helper;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.activitys.BasePacks;
import com.evdero.dthplan.activitys.Bouckets;
import com.evdero.dthplan.activitys.ChannelNo;
import com.evdero.dthplan.activitys.ChannelPrice;
import com.evdero.dthplan.activitys.ExpandlistAddons;
import com.evdero.dthplan.activitys.Offers;

import java.util.ArrayList;

public class DthReclAdp extends RecyclerView.Adapter<DthReclAdp.MyViewHolder> {

    private ArrayList<String> myTxts;
    private ArrayList<Integer> myimgs;
    /**
     * Static, so all adapter instances share one value. Building a new adapter overwrites the dish
     * number that every existing row will send.
     */
    private static int dishNo;

    public DthReclAdp(ArrayList<String> myTxts, ArrayList<Integer> myimgs, int dishNo) {
        this.myTxts = myTxts;
        this.myimgs = myimgs;
        DthReclAdp.dishNo = dishNo;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_dth_data, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // myimgs must be at least as long as myTxts, because the row count comes from myTxts
        // alone.
        holder.myTextView.setText(myTxts.get(position));
        holder.icn.setImageResource(myimgs.get(position));
    }

    @Override
    public int getItemCount() {
        return myTxts.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView myTextView;
        private ImageView icn;

        MyViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.name);
            icn = itemView.findViewById(R.id.imageView2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 opens BasePacks, 1 Bouckets, 2 ExpandlistAddons, 3 Offers, 4
                    // ChannelNo and 5 ChannelPrice. Any other value does nothing, including the -1
                    // returned when the holder is no longer bound.
                    int pos=getAdapterPosition();
                    if (pos==0){
                        v.getContext().startActivity(new Intent(v.getContext(), BasePacks.class)
                                .putExtra("dishno", dishNo));
                    }else if (pos==1){
                        v.getContext().startActivity(new Intent(v.getContext(), Bouckets.class)
                                .putExtra("dishno", dishNo));
                    }else if (pos==2){
                        v.getContext().startActivity(new Intent(v.getContext(), ExpandlistAddons.class)
                                .putExtra("dishno", dishNo));
                    }else if (pos==3){
                        v.getContext().startActivity(new Intent(v.getContext(), Offers.class)
                                .putExtra("dishno", dishNo));
                    }else if (pos==4){
                        v.getContext().startActivity(new Intent(v.getContext(), ChannelNo.class)
                                .putExtra("dishno", dishNo));
                    }else if (pos==5){
                        v.getContext().startActivity(new Intent(v.getContext(), ChannelPrice.class)
                                .putExtra("dishno", dishNo));
                    }
                }
            });
        }
    }
}
