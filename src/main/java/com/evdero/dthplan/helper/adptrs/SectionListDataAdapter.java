/*
 * Shows a row of banner images by appending each ModelBanner's banner value to a fixed image
 * folder and having Glide load that address into the cell's image view. Images are center-cropped,
 * and a placeholder is shown while loading and on failure. The list and context passed to the
 * constructor are read on every bind and count.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelBanner;

import java.util.List;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
    private List<ModelBanner> itemsList;
    private Context mContext;

    public SectionListDataAdapter(Context context, List<ModelBanner> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_banner, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            // The banner value is concatenated as-is, so it must already be a file name inside the
            // banner folder. A null banner makes the address end in the text "null".
            String url = "http://plans-cdn.example/images/banner/" + itemsList.get(i).getBanner();

            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.noim)
                    .error(R.drawable.noim)
                    //to avoid redownloading of image from server
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            // The options are set as defaults on the RequestManager for mContext, so the load
            // below picks up the crop, drawables, full disk caching and high priority.
            Glide.with(mContext)
                    .setDefaultRequestOptions(myOptions)
                    .load(url)
                    .into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items instead of throwing, so the adapter can be created
        // before any data is available.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {


        ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);

            // Looked up once per holder and reused each time the holder is recycled, so
            // cell_banner must contain itemImage.
            itemImage = view.findViewById(R.id.itemImage);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });


        }

    }
}
