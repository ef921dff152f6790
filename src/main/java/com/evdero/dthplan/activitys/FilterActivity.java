/*
 * Lets the user pick categories, languages, one type and one price option with chips, and returns
 * them to the calling activity. Chip text is turned into integer codes through the three maps. Any
 * earlier choices arrive in a "BUNDLE" extra, and initSelections checks the matching chips before
 * any chip listener is attached. After that, the listeners keep listCats, listLans, selTyp and
 * selPric in step with the chips. Apply sends the same four values back under the same keys. Clear
 * unchecks every chip and resets them.
 */
package com.evdero.dthplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.evdero.dthplan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class FilterActivity extends AppCompatActivity {
    private Button btn_aply;
    private TextView txtvClose,txtvClear;
    private ChipGroup chipGrpCats,chipGrpLans,chipGrpTyp,chipGrpPrc;
    /**
     * Keys must match the chip text exactly, because every listener looks up the code by the text
     * shown on the chip.
     */
    public HashMap<String, Integer> map_Categorys=new HashMap<String, Integer>();
    public HashMap<String, Integer> map_Langs=new HashMap<String, Integer>();
    public HashMap<String, Integer> map_Types=new HashMap<String, Integer>();
    private ArrayList<Integer> listCats=new ArrayList<Integer>();
    private ArrayList<Integer> listLans=new ArrayList<Integer>();
    private int selTyp=0,selPric=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

       btn_aply=findViewById(R.id.button);
       txtvClose=findViewById(R.id.x);
       txtvClear=findViewById(R.id.clear);
        chipGrpCats=findViewById(R.id.cg1);
        chipGrpLans=findViewById(R.id.cg2);
        chipGrpTyp=findViewById(R.id.cg3);
        chipGrpPrc=findViewById(R.id.cg4);

       map_Categorys.put("Movies",1);
       map_Categorys.put("Sports",2);
       map_Categorys.put("Entertainment",3);
       map_Categorys.put("Lifestyle",4);
       map_Categorys.put("Music",5);
       map_Categorys.put("News",6);
       map_Categorys.put("Kids",7);
       map_Categorys.put("Infotainment",8);
       map_Categorys.put("Devotional",9);
       map_Categorys.put("Other",10);
       map_Categorys.put("Doordarshan",11);

       // No chip maps to code 15. That code enters listLans only through the Hindi and English
       // handling below.
       map_Langs.put("Rajasthani",2);
       map_Langs.put("Gujarati",3);
       map_Langs.put("Tamil",4);
       map_Langs.put("Telugu",5);
       map_Langs.put("Malyalam",6);
       map_Langs.put("Odia",7);
       map_Langs.put("Hindi",8);
       map_Langs.put("English",9);
       map_Langs.put("Marathi",10);
       map_Langs.put("Punjabi",11);
       map_Langs.put("Bangla",12);
       map_Langs.put("Urdu",13);
       map_Langs.put("Kannada",14);
       map_Langs.put("Assamese",16);
       map_Langs.put("Bhojpuri",17);
       map_Langs.put("Manipuri",18);
       map_Langs.put("Mizoram",19);

       // Shared by the type group (SD, HD) and the price group (Paid, FTA). A value of 0 in selTyp
       // or selPric means nothing is chosen.
       map_Types.put("SD",2);
       map_Types.put("HD",1);
       map_Types.put("Paid",3);
       map_Types.put("FTA",4);


        if( getIntent().getExtras() != null ){
            Bundle fromBundle = getIntent().getBundleExtra("BUNDLE");
            // Both lists must be present whenever extras are sent, because initSelections reads
            // their size.
            listCats=(ArrayList) fromBundle.getSerializable("Lstcat");
            listLans=(ArrayList) fromBundle.getSerializable("Lstlan");
            selPric=fromBundle.getInt("selpc",0);
            selTyp=fromBundle.getInt("seltp",0);

            // Runs before any chip listener is set, so checking chips here does not add their
            // codes to lists that already hold them.
            initSelections();

        }

        for (int i = 0; i < chipGrpCats.getChildCount(); i++) {

           Chip chip = (Chip)chipGrpCats.getChildAt(i);
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        listCats.add(map_Categorys.get(buttonView.getText().toString()));
                    }else{
                        // map_Categorys.get returns an Integer, so this calls remove(Object) and
                        // removes the code itself. For example, code 3 removes the value 3, not
                        // the element at index 3.
                        listCats.remove(map_Categorys.get(buttonView.getText().toString()));
                    }
                }
            });
        }
        // <<<<<<<<<<<<<< LANG >>>>>>>>>>>>>>>>>>//

        for (int i = 0; i < chipGrpLans.getChildCount(); i++) {
            final Chip chip = (Chip)chipGrpLans.getChildAt(i);

             chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     // Hindi (8) and English (9) also pull in code 15, kept while either is selected
                     if(isChecked ){

                         // The Integer from the map is unboxed for ==, which is why the text must
                         // be a known map key.
                         if (map_Langs.get(buttonView.getText().toString())==8){
                             listLans.add(8);
                             if (!listLans.contains(15)){
                                 listLans.add(15);
                             }
                         }else if(map_Langs.get(buttonView.getText().toString())==9){
                             listLans.add(9);
                             if (!listLans.contains(15)){
                                 listLans.add(15);
                             }
                         }else{
                             listLans.add(map_Langs.get(buttonView.getText().toString()));
                         }
                     }else{
                         if (map_Langs.get(buttonView.getText().toString())==8){
                             listLans.remove(Integer.valueOf(8));
                             // Example trace: checking Hindi gives [8,15], and then checking
                             // English gives [8,15,9]. Unchecking Hindi gives [15,9], keeping 15
                             // because 9 remains. Unchecking English then gives [15], and since 8
                             // is absent, 15 is removed, leaving [].
                             if (listLans.contains(15)&&!listLans.contains(9)){
                                 listLans.remove(Integer.valueOf(15));
                             }
                         }else if(map_Langs.get(buttonView.getText().toString())==9){
                             listLans.remove(Integer.valueOf(9));
                             if (listLans.contains(15)&&!listLans.contains(8)){
                                 listLans.remove(Integer.valueOf(15));
                             }
                         }else{
                             listLans.remove(map_Langs.get(buttonView.getText().toString()));
                         }
                     }
                 }
             });
         }
        // <<<<<<<<<<<<<< TYPE >>>>>>>>>>>>>>>>>>//
          chipGrpTyp.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(ChipGroup group, int checkedId)
              {
                  // When the group's selection is cleared, this lookup finds no chip, and selTyp
                  // goes back to 0.
                  Chip chip = group.findViewById(checkedId);

                  if(chip != null) {
                      selTyp=map_Types.get(chip.getChipText().toString());

                  }else{
                      selTyp=0;
                  }
              }
          });

        chipGrpPrc.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId)
            {
                Chip chip = group.findViewById(checkedId);

                if(chip != null) {
                    // The price group uses the same map, so it gets 3 for Paid and 4 for FTA.
                    selPric=map_Types.get(chip.getChipText().toString());

                }else{
                    selPric=0;
                }
            }
        });



        btn_aply.setOnClickListener(buttonApplyListner);
        txtvClose.setOnClickListener(buttonCloseListner);
        txtvClear.setOnClickListener(buttonClearListner);

    }
    // Close button listner
    View.OnClickListener buttonCloseListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Finishing without setResult gives the caller RESULT_CANCELED and no bundle, so
            // earlier choices there stay as they were.
            finish();



        }
    };
    //Clear Button Listner
    View.OnClickListener buttonClearListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Must run before the lists are cleared, because clearSelections skips the category
            // and language chips when their list is already empty. Unchecking also fires the chip
            // listeners, which remove codes one by one before the clear() calls empty whatever is
            // left.
            clearSelections();
            selPric=0;
            selTyp=0;
            listLans.clear();
            listCats.clear();


        }
    };
    //Apply Button Listner
    View.OnClickListener buttonApplyListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle toBundle = new Bundle();
            // Uses the same keys that onCreate reads, so the returned bundle can be sent straight
            // back as extras the next time this screen opens.
            toBundle.putSerializable("Lstcat",listCats);
            toBundle.putSerializable("Lstlan",listLans);
            toBundle.putInt("seltp",selTyp);
            toBundle.putInt("selpc",selPric);

            intent.putExtra("BUNDLE",toBundle);

            setResult(RESULT_OK,intent);
            finish();


        }
    };

    public void clearSelections(){

        // An empty list means no chip in that group was checked through the listeners, so the loop
        // is skipped.
        if (listCats.size()>0){
            for (int i = 0; i < chipGrpCats.getChildCount(); i++) {
                Chip chip = (Chip)chipGrpCats.getChildAt(i);
                if(chip.isChecked()){
                    chip.setChecked(false);
                }

            }
        }

        if (listLans.size()>0){
            for (int i = 0; i < chipGrpLans.getChildCount(); i++) {
                Chip chip = (Chip) chipGrpLans.getChildAt(i);
                if(chip.isChecked()){
                    chip.setChecked(false);
                }

            }
        }

        for (int i = 0; i < chipGrpTyp.getChildCount(); i++) {
            Chip chip = (Chip) chipGrpTyp.getChildAt(i);
            if(chip.isChecked()){
                chip.setChecked(false);
            }

        }
        for (int i = 0; i < chipGrpPrc.getChildCount(); i++) {
            Chip chip = (Chip) chipGrpPrc.getChildAt(i);
            if(chip.isChecked()){
                chip.setChecked(false);
            }

        }
    }

    public void initSelections(){
        if (listCats.size()!=0){
            for (int i = 0; i < chipGrpCats.getChildCount(); i++) {
                Chip chip = (Chip) chipGrpCats.getChildAt(i);
                for (int k:listCats) {
                    // Objects.equals compares the boxed code with k and gives false when the chip
                    // text is not in the map, so such a chip stays unchecked.
                    if (Objects.equals(map_Categorys.get(chip.getChipText().toString()), k)){
                        chip.setChecked(true);
                    }
                }
            }
        }

        if (listLans.size()!=0) {

            for (int i = 0; i < chipGrpLans.getChildCount(); i++) {

                Chip chip = (Chip) chipGrpLans.getChildAt(i);
                for (int k : listLans) {
                    if (Objects.equals(map_Langs.get(chip.getChipText().toString()), k)) {
                        chip.setChecked(true);
                    }
                }
            }
        }
        if (selTyp!=0){
            // Children are picked by position: SD must be the first chip in cg3 and HD the second.
            // Any other selTyp value leaves all type chips unchecked.
            if (selTyp==1){
                Chip chip = (Chip) chipGrpTyp.getChildAt(1);
                chip.setChecked(true);
            }else if (selTyp==2){
                Chip chip = (Chip) chipGrpTyp.getChildAt(0);
                chip.setChecked(true);
            }
        }
        if (selPric!=0){
            // Likewise, Paid must be the first chip in cg4 and FTA the second.
            if (selPric==3){
                Chip chip = (Chip) chipGrpPrc.getChildAt(0);
                chip.setChecked(true);
            }else if (selPric==4){
                Chip chip = (Chip) chipGrpPrc.getChildAt(1);
                chip.setChecked(true);
            }
        }
    }
}
