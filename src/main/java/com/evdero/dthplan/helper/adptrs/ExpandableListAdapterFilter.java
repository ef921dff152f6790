/*
 * Shows channel groups as an expandable list: each header shows the group name and channel count,
 * and each group's single child is a four-column CustomGridView. The grid is filled by a
 * GridAdapterNew built from the activity, the group's channels and dishNo. As with the plan list,
 * the grid's height is summed from one measured item per row of four plus padding and handed to
 * SetHeight. The activity and dishNo are kept only to be passed into each grid adapter.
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

import androidx.appcompat.app.AppCompatActivity;

import com.evdero.dthplan.R;
import com.evdero.dthplan.activitys.GridAdapterNew;
import com.evdero.dthplan.helper.CustomGridView;
import com.evdero.dthplan.model.ModelGroupTest;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterFilter extends BaseExpandableListAdapter {

    private List<ModelGroupTest> datam;
    private LayoutInflater mInflater;
    private Context mContex;
    private AppCompatActivity c;
    /**
     * Passed unchanged to every GridAdapterNew this adapter builds.
     */
    private int dishNo;
    private HashMap<Integer,String> mapCat,mapLan;
    public ExpandableListAdapterFilter(AppCompatActivity c, Context context, List<ModelGroupTest> data, HashMap<Integer,String> mapCat ,HashMap<Integer,String> mapLan, int dishNo)
    {
        this.c =c;
        this.mContex = context;
        this.datam = data;
        this.mInflater = LayoutInflater.from(context);
        this.mapCat = mapCat;
        this.mapLan = mapLan;
        this.dishNo = dishNo;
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
        // A view is inflated only when none is given to reuse; both texts are rewritten on every
        // bind, so a reused header always shows the current group.
        if (convertView == null) {
            //  for group
            convertView = mInflater.inflate(R.layout.expandablelist_group, null);

        }

        TextView tvHeader = convertView.findViewById(R.id.tv_headder);
        TextView tvFoot = convertView.findViewById(R.id.tv_foot);
        // Both typefaces are loaded from the app's assets on every header bind.
        Typeface typeFaceNew = Typeface.createFromAsset(mContex.getAssets(), "fonts/persanbk.ttf");
        Typeface typeFaceNewABC = Typeface.createFromAsset(mContex.getAssets(), "fonts/abc.ttf");

        tvHeader.setTypeface(typeFaceNew);
        tvFoot.setTypeface(typeFaceNewABC);
        tvHeader.setText(datam.get(groupPosition).getName());
        // The footer counts the group's channels, for example 12 channels shows "12 Channels".
        tvFoot.setText(datam.get(groupPosition).getChannel().size() + " Channels");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // view for child gridview
            convertView = mInflater.inflate(R.layout.view, null);

        }
        CustomGridView gridView = convertView.findViewById(R.id.GridView_toolbar);



        // Four columns with no spacing; the row count in the height sum assumes four items per
        // row.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // A new grid adapter is built on every child bind, with the activity, the group's channels
        // and dishNo.
        GridAdapterNew gan = new GridAdapterNew(c,mContex,datam.get(groupPosition).getChannel(), dishNo);
        gridView.setAdapter(gan);
        int totalHeight ;
        int rows;

        // Each item's image is measured with zero specs, which is UNSPECIFIED mode.
        for (int i = 0; i < gan.getCount(); i++) {
            ImageView image = ((ImageView) ((RelativeLayout) gan.getView(i, null, gridView)).getChildAt(0));
            image.measure(0, 0);
        }


        // 500 dp in pixels, the most width an item may take when measured.
        float px = 500 * (gridView.getResources().getDisplayMetrics().density);

        // Stepping by four counts rows, for example 7 channels give i = 0 and 4, which is two rows
        // measured by their first items.
        rows = gan.getCount();
        totalHeight =0;

        // measure one item per row of four
        for(int i = 0;i < rows; i= i +4)
        {
            View listItem = gan.getView(i, null, gridView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        // The vertical spacing is 0 here, so the padding is the only extra height added.
        int totalDividersHeight = gridView.getVerticalSpacing();
        int totalPadding = gridView.getPaddingTop() + gridView.getPaddingBottom();

        totalHeight += totalDividersHeight + totalPadding;

        // The computed height goes to the grid's own SetHeight.
        gridView.SetHeight(totalHeight);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, which holds the whole grid.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
