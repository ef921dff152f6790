/*
 * Shows broadcaster buckets as rows of a name and a logo. Each logo is loaded by Glide from a
 * fixed image folder plus the bucket's image value. Tapping a row opens ExpandlistBroad with the
 * bucket's id and displayed name as extras. The public model list is read by position both when
 * binding and when clicking, so replacing it from outside changes what later clicks resolve to.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdero.dthplan.R;
import com.evdero.dthplan.activitys.ExpandlistBroad;
import com.evdero.dthplan.model.ModelBouckets;

import java.util.ArrayList;
import java.util.List;

public class boucketsAdpter extends RecyclerView.Adapter<boucketsAdpter.MyViewHolder> {

    /**
     * This adapter's own list. Its holders' click listeners read it.
     */
    public List<ModelBouckets> model = new ArrayList<>();
    private Context mContex;

    public boucketsAdpter(List<ModelBouckets> model, Context mContex) {
        this.model = model;
        this.mContex = mContex;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_buckets, viewGroup, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        // The typeface is re-created from assets on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContex.getAssets(),
                "fonts/persansb.ttf");

        myViewHolder.myTextView.setTypeface(custom_font);

        myViewHolder.myTextView.setText(model.get(i).getName());

        // The image value is appended unchanged, so it must be a file name inside the broad
        // folder. A null value makes the address end in "null".
        String url = "http://plans-cdn.example/images/broad/" + model.get(i).getImage();

        // No transformation is set, so the image view's own scale type decides how the logo fits.
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.noim)
                .error(R.drawable.noim)
                //to avoid redownloading of image from server
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // The defaults set on the RequestManager for mContex apply to this load's placeholder,
        // error image, caching and priority.
        Glide.with(mContex)
                .setDefaultRequestOptions(myOptions)
                .load(url)
                .into(myViewHolder.image);


    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView myTextView;
        private ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.plnname);
            image = itemView.findViewById(R.id.imageView);


            // The listener is attached once per holder and looks up the row when clicked rather
            // than at bind time, so it stays correct after the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // "pos" carries the bucket's id from this adapter's list. "nm" carries the name as
                    // currently displayed in this row.
                    v.getContext().startActivity(new Intent(v.getContext(), ExpandlistBroad.class)
                            .putExtra("pos", model.get(pos).getId())
                            .putExtra("nm", myTextView.getText()));

                }
            });


        }
    }


}
