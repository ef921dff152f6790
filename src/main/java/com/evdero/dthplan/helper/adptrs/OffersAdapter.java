/*
 * Lists coupon offers, showing each offer's site, code, discount, validity and terms. A tap on the
 * copy icon puts the offer's code on the clipboard and shows a toast. A tap on the terms text
 * opens a dialog with the full terms and a Close button. Both click listeners are set again on
 * every bind and read the offer at the position captured in that bind.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelOffer;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {

    /**
     * The only data source; there is no filter, so positions map straight onto this list.
     */
    private List<ModelOffer> model;

    public OffersAdapter(List<ModelOffer> model) {
        this.model = model;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_new_offer, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.site.setText(model.get(position).getSite());
        holder.code.setText(model.get(position).getCode());
        holder.discount.setText(model.get(position).getDiscount());
        // Concatenating with "" turns non-String values into text; a null value shows as "null".
        holder.validity.setText("" + model.get(position).getValidity());
        holder.terms.setText("" + model.get(position).getTerms());

     //coupan copy

       holder.copy.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // The clipboard service is fetched from the tapped view's context, and the clip
               // holds the offer's code as plain text under the label "Coupan".
               ClipboardManager clipboard = (ClipboardManager)
                       view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
               ClipData clip = ClipData.newPlainText("Coupan", model.get(position).getCode());
               clipboard.setPrimaryClip(clip);
             Toast.makeText(view.getContext(), "Coupan Code Copied", Toast.LENGTH_LONG).show();
           }
       });

// The dialog shows the full terms string of the offer bound at this position; Close only dismisses
// it.
holder.terms.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Terms & Conditions");
        builder.setMessage(model.get(position).getTerms());
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
});

    }

    @Override
    public int getItemCount() {

        // Reads the list size on every call, so a null list would throw here.
        return model.size();
    }

    /**
     * Looks up the row's six views once, so binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView site, code, discount, validity,terms;
        private ImageView copy;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            site = itemView.findViewById(R.id.name);
            code = itemView.findViewById(R.id.cp);
            discount = itemView.findViewById(R.id.ofr);
            validity = itemView.findViewById(R.id.cal);
            terms = itemView.findViewById(R.id.tnc);
            copy=itemView.findViewById(R.id.cpy);
        }
    }
}
