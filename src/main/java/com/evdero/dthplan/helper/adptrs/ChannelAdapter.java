/*
 * Shows a searchable list of channels, each with its name, number, price, category and language
 * labels, an icon, an HD tag and a favorite heart. Category and language text comes from two
 * id-to-text maps passed in by the caller, and favorite state is read from and written to a
 * DatabaseHelper. The unfiltered list is the source for the filter. Binding, the item count and
 * row clicks all read the filtered list, which publishResults replaces. A row tap hands the
 * channel at the clicked position in that list to ContactsAdapterListener, and a heart tap toggles
 * the favorite in the database and then rebinds every row.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.DatabaseHelper;
import com.evdero.dthplan.model.Channel;
import com.evdero.dthplan.model.ChannelSelectStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.MyViewHolder>  implements Filterable {

    private Context context;
    private DatabaseHelper db;

    private ContactsAdapterListener listener;
   /**
    * Holds the full, unfiltered list, which is the only list performFiltering scans.
    */
   private List<Channel> contactList;
    /**
     * Starts as the same list object as contactList and is replaced each time a filter result is
     * published; every position used in binding and clicks indexes into this list.
     */
    private List<Channel> contactListFiltered;
    /**
     * Both maps turn a channel's category id and region id into display text; an id missing from a
     * map gives null from get, which is then passed to setText.
     */
    private HashMap<Integer,String> mapCat,mapLan;

    class MyViewHolder extends RecyclerView.ViewHolder  {
       TextView name, ch_no, ch_price,category, region;
        ImageView image, fav;
       CardView cnHD;
        MyViewHolder(View view) {
            super(view);
             name = view.findViewById(R.id.channelnam);
             ch_no = view.findViewById(R.id.num);
             ch_price = view.findViewById(R.id.money);
             category = view.findViewById(R.id.cat);
             region = view.findViewById(R.id.ln);
             image = view.findViewById(R.id.android_image);
             cnHD = view.findViewById(R.id.tag);
             fav = view.findViewById(R.id.fav);
            // The listener is attached once per holder and asks for the position at tap time, so
            // after a filter is published the tap still resolves against the current filtered
            // list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected contact in callback
                    listener.onContactSelected(contactListFiltered.get(getAdapterPosition()));
                }
            });
        }

    }


    /**
     * Both list fields point at the caller's list, so until a filter result is published the rows
     * are that list itself.
     */
    public ChannelAdapter(Context context, List<Channel> contactList, ContactsAdapterListener listener, HashMap<Integer,String> mapCat ,HashMap<Integer,String> mapLan) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
        this.mapCat = mapCat;
        this.mapLan = mapLan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

 View itemView = LayoutInflater.from(parent.getContext())
                         .inflate(R.layout.cell_channel_no, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
final Channel contact = contactListFiltered.get(position);


        holder.name.setText(contact.getName());
        // A number of 1 leaves the number view blank; any other value is shown as text, for
        // example 105 shows "105".
        if(contact.getNumbs()!=1){
            holder.ch_no.setText(""+contact.getNumbs());
        }
        else{
            holder.ch_no.setText("");
        }

        // The rate is a string parsed as a double: "0" or "0.00" shows "Free", while "12.50" shows
        // the rupee sign and the original string "12.50". A rate that is not a number makes
        // parseDouble throw NumberFormatException.
        if(Double.parseDouble(contact.getRates())==0){
            holder.ch_price.setText("Free");
        }
        else{
            holder.ch_price.setText("₹ "+contact.getRates());
        }
        holder.category.setText(mapCat.get(contact.getCategory()));
        holder.region.setText(mapLan.get(contact.getRegion()));
       // The icon URL is the channel's image name appended to a fixed base path.
       String imageUrl = "http://cdn.example/images/icon/"+contact.getImage();


// Both branches set visibility, so a recycled holder never keeps the HD tag from the row it showed
// before.
if(contact.getSdhd()==1){
    holder.cnHD.setVisibility(View.VISIBLE);
}
else{
    holder.cnHD.setVisibility(View.GONE);
}
        // The field is reassigned on every bind, and the heart's click listener reads this field
        // when it runs, so it uses the helper from the most recent bind.
        db=new DatabaseHelper(context);
        // The same drawable is shown while the icon loads and when the load fails; results are
        // cached on disk and requested at high priority.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.noim)
                .error(R.drawable.noim)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(imageUrl)
                .into(holder.image);

        if(contactListFiltered.size()>0){

            // The heart drawable is chosen from whether this channel id is stored as a favorite,
            // so the icon follows the database rather than any state in the holder.
            if(db.getSingleFav(contact.getId())){
                holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_select_24dp));
            }
            else{
                holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp));
            }

        }

    // A tap removes an existing favorite or inserts a new ChannelSelectStructure for the id;
    // either way notifyDataSetChanged rebinds all rows so every heart re-reads the database. Only
    // adding shows a toast.
    holder.fav.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
if(db.getSingleFav(contact.getId())){
    db.deletefav(contact.getId());
     notifyDataSetChanged();
}
else{
     db.insertFav(new ChannelSelectStructure(contact.getId()));
    notifyDataSetChanged();
    Toast.makeText(context, "Added in favorite", Toast.LENGTH_SHORT).show();
}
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
        // Each call builds a new Filter whose results land in contactListFiltered through
        // publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the result is kept apart from the shown list
                // until publishResults.
                List<Channel> result;
                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    result = contactList;
                } else {
                    List<Channel> filteredList = new ArrayList<>();
                    for (Channel row : contactList) {

                        // match on name or channel number
                        if (row.getName().contains(charString) || row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().toUpperCase().contains(charString.toUpperCase())|| String.valueOf(row.getNumbs()).contains(charSequence)) {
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
                // The published list becomes the one every bind and click reads, and all rows are
                // rebound against it.
                contactListFiltered = (ArrayList<Channel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the caller to receive the channel of a tapped row.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(Channel contact);
    }
}
