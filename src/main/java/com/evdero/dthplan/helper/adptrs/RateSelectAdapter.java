/*
 * Shows a searchable list of channels, each with a checkbox whose starting state comes from
 * whether DatabaseHelper holds the channel id. A check change is only reported to
 * ContactsAdapterListener with the channel and the new state; this adapter never writes the
 * database itself. Filtering matches on name or channel number and replaces the filtered list,
 * which every bind and count reads. The checkbox listener is cleared before each restore so the
 * restore is not reported.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.DatabaseHelper;
import com.evdero.dthplan.model.ChannelOld;

import java.util.ArrayList;
import java.util.List;

public class RateSelectAdapter  extends RecyclerView.Adapter<RateSelectAdapter.MyViewHolder>  implements Filterable {

    private Context context;
    private DatabaseHelper db;

    private ContactsAdapterListener listener;
    /**
     * The full list, which is the only list performFiltering scans.
     */
    private List<ChannelOld> contactList;
    /**
     * Starts as the caller's list and is swapped for each published filter result; positions index
     * into it.
     */
    private List<ChannelOld> contactListFiltered;

    class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView name, price;
        ImageView image;
        CheckBox check;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.phone);
            image=view.findViewById(R.id.imageView);
            check=view.findViewById(R.id.checkBox1);

        }

    }


    /**
     * Both list fields point at the caller's list until a filter result is published.
     */
    public RateSelectAdapter(Context context, List<ChannelOld> contactList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_channel_select, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ChannelOld contact = contactListFiltered.get(position);

        holder.name.setText(contact.getName());
       // The second text view shows the channel number, turned into text by concatenation.
       holder.price.setText(contact.getNo()+"");


        String imageUrl = "http://cdn.example/images/icon/"+contact.getImage();


        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.noim)
                .error(R.drawable.noim)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(imageUrl)
                .into(holder.image);
        // A new helper is made on each bind to look up this row's saved selection.
        db=new DatabaseHelper(context);


        // The listener from the holder's earlier row is removed first; otherwise the setChecked
        // calls below would fire it and report a change for the wrong channel.
        holder.check.setOnCheckedChangeListener(null);

        if(contactListFiltered.size()>0){
            // The box is checked only when the channel's cid is found in the database.
            if(db.getSingleChannel(contact.getCid())){
                holder.check.setChecked(true);
            }
            else{
                holder.check.setChecked(false);
            }
        }


        // Set only after the state is restored, so only user taps reach the caller. It reports the
        // item at the position captured in this bind, in the filtered list.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onContactSelected(contactListFiltered.get(position),isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null filtered list counts as no rows.
        if (contactListFiltered!=null){
            return contactListFiltered.size();
        }
        return 0;

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the result is kept apart from the shown list
                // until publishResults.
                List<ChannelOld> result;
                // An empty query restores the full list object itself.
                if (charString.isEmpty()) {
                    result = contactList;
                } else {
                    List<ChannelOld> filteredList = new ArrayList<>();
                    for (ChannelOld row : contactList) {

                        // match on name or channel number
                        if (row.getName().contains(charString) || row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().toUpperCase().contains(charString.toUpperCase())|| String.valueOf(row.getNo()).contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The published list replaces the shown one and every row is rebound, which also
                // re-reads each checkbox from the database.
                contactListFiltered = (ArrayList<ChannelOld>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the caller to act on a channel being checked or unchecked.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(ChannelOld contact, boolean isChecked);
    }
}
