/*
 * Lists base plans as cards showing name, channel count, an HD/SD badge, a price and a duration,
 * all read from each ModelNewBasePack by position. The tax percentage given to the constructor
 * only appears as text next to prices that do not include GST. Taps are forwarded through
 * basepackAdpterListener. A tap on the card reports onPlanSelected, and a tap on the h1 area
 * reports onPlanDetailSelected, each with the plan at the holder's position when clicked.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelNewBasePack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class basepackAdpter extends RecyclerView.Adapter<basepackAdpter.MyViewHolder> {
    private List<ModelNewBasePack> model = new ArrayList<>();
    private Context mContex;
    /**
     * Used only as display text, e.g. 18 gives "(18% GST Extra)". No price is computed from it.
     */
    private  int tax;
    /**
     * Called directly from both click handlers, so it must be non-null.
     */
    private basepackAdpterListener listener;

    public interface basepackAdpterListener {

        void onPlanSelected(ModelNewBasePack plan);

        void onPlanDetailSelected(ModelNewBasePack plan);
    }


    public basepackAdpter(List<ModelNewBasePack> model, basepackAdpterListener listener, Context mContex,int tax) {
        this.model = model;
        this.listener = listener;
        this.mContex = mContex;
        this.tax=tax;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_basepack, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // Both typefaces are re-created from assets on every bind, and the files must exist under
        // assets/fonts.
        Typeface custom_font = Typeface.createFromAsset(mContex.getAssets(),
                "fonts/persansb.ttf");

        Typeface ABC_Edge = Typeface.createFromAsset(mContex.getAssets(),
                "fonts/abc.ttf");

        myViewHolder.myTextView.setTypeface(custom_font);
        myViewHolder.tvRate.setTypeface(ABC_Edge);
        myViewHolder.tvChannels.setTypeface(ABC_Edge);
        myViewHolder.tvTime.setTypeface(ABC_Edge);

        myViewHolder.myTextView.setText(model.get(i).getPlan());

        // The Integer is concatenated, so a null total shows as "null Channels".
        myViewHolder.tvChannels.setText(model.get(i).getTotalChannel()+" Channels");

        // Comparing the boxed sdhd with 1 unboxes it, so sdhd must be non-null. Only the value 1
        // shows the badge. Any other value uses GONE, so the badge takes no space.
        if (model.get(i).getSdhd() == 1) {
            myViewHolder.cnsType.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.cnsType.setVisibility(View.GONE);
        }

        // Price, tax note and time are written when the rate is present, and cleared when not.
        if (model.get(i).getRate() != null) {

            // A gst of 1 means the price already includes tax. Any other value, e.g. 0 with rate
            // 153.5 and tax 18, shows "₹153.5*" and "(18% GST Extra)". gst is unboxed here, so it
            // must be non-null when a rate exists.
            if (model.get(i).getGst() != 1) {
                // The pattern ##.## keeps at most two decimals and drops trailing zeros, e.g.
                // 100.0 gives "100" and 153.456 gives "153.46". The # signs do not limit the
                // integer digits.
                myViewHolder.tvRate.setText("₹" + new DecimalFormat("##.##").format(model.get(i).getRate()) + "*");
                myViewHolder.tvTaxExtra.setText("(" + tax + "% GST Extra)");


            } else {
                myViewHolder.tvRate.setText("₹" + new DecimalFormat("##.##").format(model.get(i).getRate()));
                myViewHolder.tvTaxExtra.setText("");
            }
            // Every branch writes the time view, so a recycled holder never keeps a previous
            // plan's duration.
            if(model.get(i).getSamay()!=null) {
                myViewHolder.tvTime.setText(model.get(i).getSamay());
            }else {
                myViewHolder.tvTime.setText("");
            }

        } else {
            // Clearing all three views matters because holders are recycled. Without this, a plan
            // with no rate would show an earlier row's price and tax note.
            myViewHolder.tvRate.setText("");
            myViewHolder.tvTaxExtra.setText("");
            myViewHolder.tvTime.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView myTextView, tvRate, tvChannels, tvTime, tvTaxExtra;
        private CardView cnsType;
        private RelativeLayout h1;

        public MyViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.plnname);
            tvRate = itemView.findViewById(R.id.rate);
            tvChannels = itemView.findViewById(R.id.num);
            tvTime = itemView.findViewById(R.id.time);
            cnsType = itemView.findViewById(R.id.hdsd);
            tvTaxExtra = itemView.findViewById(R.id.tax);
            h1 = itemView.findViewById(R.id.h1);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so it follows inserts and removals made
                    // after the row was bound.
                    listener.onPlanSelected(model.get(getAdapterPosition()));

                }
            });

            // Because h1 has its own click listener, it consumes taps inside it. Those taps report
            // onPlanDetailSelected, and the card's onPlanSelected does not fire.
            h1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onPlanDetailSelected(model.get(getAdapterPosition()));
                }
            });


        }
    }


}
