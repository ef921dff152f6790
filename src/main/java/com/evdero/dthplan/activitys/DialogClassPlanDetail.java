/*
 * Shows one base-pack plan in a dialog tied to the calling activity. onCreate fills the labels
 * from the ModelNewBasePack given to the constructor, and parseDate reformats the plan's update
 * timestamp for display. onClick either closes the dialog or hands the same plan and dish number
 * to DialogClassPlanFeedback.
 */
package com.evdero.dthplan.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelNewBasePack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogClassPlanDetail extends Dialog implements View.OnClickListener {
    public Dialog dialogg;
    private AppCompatActivity context;
    private ModelNewBasePack modelNewBasePack;
    /**
     * Passed on unchanged to the feedback dialog; this dialog does not display it.
     */
    private int dishNo;

    DialogClassPlanDetail(AppCompatActivity context, ModelNewBasePack modelNewBasePack,int dishNo) {
        super(context);
        this.context = context;
        this.modelNewBasePack = modelNewBasePack;
        this.dishNo =dishNo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_basepack_plan);

        Button bt_cancel=findViewById(R.id.close);
        TextView plan_txt=findViewById(R.id.base);
        TextView amt_txt=findViewById(R.id.rate);
        TextView mo_txt=findViewById(R.id.month);

        TextView gst_txt=findViewById(R.id.chnl);
        TextView ncf_txt=findViewById(R.id.cat);
        TextView tnc_bdy_txt=findViewById(R.id.tnc_bdy);
        TextView date_txt=findViewById(R.id.num);
        TextView feedbck_txt=findViewById(R.id.feedback);

        plan_txt.setText(modelNewBasePack.getPlan());
        amt_txt.setText("₹"+modelNewBasePack.getRate());
        mo_txt.setText(modelNewBasePack.getSamay());

        // Only a flag of exactly 1 reads Included; any other value, including 0, reads Excluded.
        // The NCF line below follows the same rule.
        if (modelNewBasePack.getGst()==1){
            gst_txt.setText("Included");
        }else {
            gst_txt.setText("Excluded");
        }
        if (modelNewBasePack.getNcf()==1){
            ncf_txt.setText("Included");
        }else {
            ncf_txt.setText("Excluded");
        }

        tnc_bdy_txt.setText(modelNewBasePack.getChannel());
        date_txt.setText(parseDate(modelNewBasePack.getUpdatedAt()));

        bt_cancel.setOnClickListener(this);
        feedbck_txt.setOnClickListener(this);
    }

    /**
     * Turns a timestamp in the pattern yyyy-MM-dd HH:mm:ss into day, short month name and year (dd
     * MMM yyyy), and drops the time part. The month name follows the default locale. If parsing
     * fails, the stack trace is printed and null is returned, so the date label is given null
     * text.
     */
    private String parseDate(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;
        Date date;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                DialogClassPlanDetail.this.dismiss();
                break;
            case R.id.feedback:
                // The feedback dialog is shown before this one is dismissed. Both dialogs belong
                // to the same activity, so closing this one does not close the new one.
                new DialogClassPlanFeedback(context,modelNewBasePack,dishNo).show();
                DialogClassPlanDetail.this.dismiss();
                break;
            default:
                break;
        }
    }
}
