/*
 * Shows plans as an expandable list. Each group header carries the plan name, its channel count,
 * its price with an optional GST note, and the billing period. Each group has exactly one child: a
 * four-column CustomGridView of that plan's channels, filled by a GridAdapter. The grid's height
 * is worked out by measuring one item per row and then passed to SetHeight. The GST percentage
 * shown in headers comes from the constructor and is the same for every plan.
 */
package com.evdero.dthplan.helper.adptrs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.CustomGridView;
import com.evdero.dthplan.helper.GridAdapter;
import com.evdero.dthplan.model.ModelBoucketList;

import java.util.List;

public class ExpandAdapterBouckets extends BaseExpandableListAdapter {
    private List<ModelBoucketList> datam;
    private LayoutInflater mInflater;
    private Context mContex;
    /**
     * A percentage printed into the tax note of any plan whose gst flag is not 1.
     */
    private int tax_gst;
    public ExpandAdapterBouckets(Context context, List<ModelBoucketList> data, int tax_gst)
    {
        this.mContex = context;
        this.datam = data;
        this.mInflater = LayoutInflater.from(context);
        this.tax_gst = tax_gst;
    }

    @Override
    public int getGroupCount() {
        return datam.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datam.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  datam.get(groupPosition).getChannel().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, and hasStableIds is false, so the list does not
        // treat ids as lasting across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group layout is inflated when no view is passed in to reuse, or when the plan has no
        // channels, so such a plan shows a blank header rather than the reused one.
        if (convertView == null || datam.get(groupPosition).getChannel().size() == 0) {
            //  for group
            convertView = mInflater.inflate(R.layout.expandablelist_group_addon, null);

        }
       // Texts are set only for plans that have channels.
       if(datam.get(groupPosition).getChannel().size()!=0){

        TextView tvHeader = convertView.findViewById(R.id.tv_headder);
        TextView tvRate = convertView.findViewById(R.id.tv_rate);
        TextView tvFoot = convertView.findViewById(R.id.tv_foot);
        TextView tvRateTime = convertView.findViewById(R.id.tv_rate_time);
        TextView tvTax = convertView.findViewById(R.id.tax);

        // Both typefaces are loaded from the app's assets on every header bind.
        Typeface typeFaceNew = Typeface.createFromAsset(mContex.getAssets(), "fonts/persanbk.ttf");
        Typeface typeFaceNewABC = Typeface.createFromAsset(mContex.getAssets(), "fonts/abc.ttf");

        tvHeader.setTypeface(typeFaceNew);
        tvRate.setTypeface(typeFaceNewABC);
        tvFoot.setTypeface(typeFaceNewABC);
        tvRateTime.setTypeface(typeFaceNew);
        tvTax.setTypeface(typeFaceNewABC);

        tvHeader.setText(datam.get(groupPosition).getPlan());
        // The footer counts the plan's channels, for example 25 channels shows "25 Channels".
        tvFoot.setText(datam.get(groupPosition).getChannel().size() + " Channels");

        // A null rate clears the rate, tax and duration views.
        if (datam.get(groupPosition).getRate() != null) {

            // A gst flag other than 1 marks the price with "*" and adds the tax note, for example
            // "(18% GST Extra)" when tax_gst is 18. A flag of 1 shows the price alone and clears
            // the note.
            if (datam.get(groupPosition).getGst() != 1)
            {
                tvRate.setText("\u20B9" + datam.get(groupPosition).getRate()+"*");
                tvTax.setText("(" + tax_gst + "% GST Extra)");

            }
            else
            {
                tvRate.setText("\u20B9" + datam.get(groupPosition).getRate());
                tvTax.setText("");
            }

            // A duration of "Month" shows "Per Month"; a null duration clears the view.
            if(datam.get(groupPosition).getDuration() != null){
                tvRateTime.setText("Per " + datam.get(groupPosition).getDuration());
            }
            else
            {
                tvRateTime.setText("");
            }
        } else {
            tvRate.setText("");
            tvTax.setText("");
            tvRateTime.setText("");
        }
    }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {

           // view for child gridview
            convertView = mInflater.inflate(R.layout.view, null);

        }
        // The grid is configured and refilled on every child bind, even when the child view is
        // reused.
        CustomGridView gridView = convertView.findViewById(R.id.GridView_toolbar);



        // Four columns with no spacing; the height sum below depends on this column count.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // A fresh GridAdapter over the group's channels is built for each bind.
        GridAdapter gan = new GridAdapter(mContex,datam.get(groupPosition).getChannel());
        gridView.setAdapter(gan);
        int totalHeight ;
        int rows;

        // Each item's image is measured with zero measure specs, which is UNSPECIFIED mode with no
        // size limit.
        for (int i = 0; i < gan.getCount(); i++) {
            ImageView image = ((ImageView) ((RelativeLayout) gan.getView(i, null, gridView)).getChildAt(0));
            image.measure(0, 0);
        }


        // 500 dp converted to pixels by the screen density, used as the most width an item may
        // take when measured.
        float px = 500 * (gridView.getResources().getDisplayMetrics().density);

        // The loop steps by four, so 10 channels give i = 0, 4 and 8, which is three rows, and
        // each row's height is taken from its first item only.
        rows = gan.getCount();
        totalHeight =0;

        // measure one item per row of four
        for(int i = 0;i < rows; i= i +4)
        {
            View listItem = gan.getView(i, null, gridView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        // With vertical spacing set to 0 above, only the grid's top and bottom padding actually
        // add to the total.
        int totalDividersHeight = gridView.getVerticalSpacing();
        int totalPadding = gridView.getPaddingTop() + gridView.getPaddingBottom();

        totalHeight += totalDividersHeight + totalPadding;

        // The summed height goes to the grid's own SetHeight.
        gridView.SetHeight(totalHeight);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every plan has one child row, which holds the whole channel grid.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
