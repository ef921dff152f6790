/*
 * RecyclerView adapter that shows notifications as cards. Each card holds the title, date and
 * detail text of one ModelNoti. Rows appear in the order of the list passed in, so bellNoti's
 * reversed list shows newest first.
 */
package com.evdero.dthplan.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelNoti;

import java.util.List;

public class bellnoti_adpter extends RecyclerView.Adapter<bellnoti_adpter.MyViewHolder> {

    private List<ModelNoti> modelNotis;


    public bellnoti_adpter(List<ModelNoti> modelNotis) {
        this.modelNotis = modelNotis;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_bell, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvTitle.setText(modelNotis.get(position).getTitle());
        holder.tvDate.setText(modelNotis.get(position).getDate());
        holder.tvDetail.setText(modelNotis.get(position).getDetail());

    }

    @Override
    public int getItemCount() {
        return modelNotis.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvDate,tvDetail;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The date goes into textView4 and the detail into tv2, so any layout change must keep
            // these ids.
            tvTitle = itemView.findViewById(R.id.tv1);
            tvDate = itemView.findViewById(R.id.textView4);
            tvDetail = itemView.findViewById(R.id.tv2);


        }
    }
}
