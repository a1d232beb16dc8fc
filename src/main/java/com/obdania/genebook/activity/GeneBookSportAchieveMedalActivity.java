/*
 * Shows the user's sport medals in three grids: count medals, distance medals and sport-type
 * medals. onCreate finds the three grids and then starts a SportMedalLoader that is given a
 * SportMedalHandler, both tied to this activity. showMedals reads the shared medals list, sorts
 * each medal into a grid by its type, and gives each grid its own SportMedalAdapter. The grid
 * fields must be set before showMedals runs.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipSportMedal;
import com.obdania.genebook.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneBookSportAchieveMedalActivity extends GeneBookAbstrackActivity {

    private static final String TAG = "GeneBookSportAchieveMedalActivity";
    private MyGridView numMedalGrid;
    private MyGridView distanceMedalGrid;
    private MyGridView typeMedalGrid;
	
	private int[] numMedalIcons = { R.drawable.num10_icon, R.drawable.num20_icon, R.drawable.num50_icon, R.drawable.num500_icon };
    private String[] numMedalNames = { "10次", "20次", "50次", "500次" };
    private int[] distanceMedalIcons = { R.drawable.distance1_icon, R.drawable.distance5_icon, R.drawable.distance50_icon, R.drawable.distance100_icon };
    private String[] distanceMedalNames = { "第一步", "5千米", "50千米", "100千米" };
    private int[] typeMedalIcons = { R.drawable.walk_medal_icon, R.drawable.run_medal_icon, R.drawable.cycle_medal_icon };
    private String[] typeMedalNames = { "步行", "跑步", "骑行" };
    /**
     * Package-visible so code outside this class can fill it. showMedals reads it in order, and
     * each entry's medal type picks its grid.
     */
    List<VipSportMedal> medals = new ArrayList<VipSportMedal>();

    /**
     * 启动加载奖牌
     */
    private void startMedalLoad() {
        // The handler is built first because the loader takes it in its constructor.
        SportMedalHandler handler = new SportMedalHandler(this);
        SportMedalLoader loader = new SportMedalLoader(this, handler);
        loader.start();
    }

    private void loadMedals() {
        startMedalLoad();
    }
    
    @SuppressWarnings("unchecked")
	final void showMedals() {
        // One raw list per grid. Each row is a map with the keys itemImage and itemText.
        List list1 = new ArrayList();
        List list2 = new ArrayList();
        List list3 = new ArrayList();
        for (int i = 0; i < medals.size(); i++) {
            VipSportMedal medal = medals.get(i);
            // Type "1" is a count medal. Its name is taken as the number, so a name of "20" shows
            // as "20次".
            if ("1".equals(medal.getMedalType())) {
                Map map = new HashMap();
                map.put("itemImage", medal.getMedalIcon());
                map.put("itemText", medal.getMedalName() + "次");
                list1.add(map);
            } else if ("2".equals(medal.getMedalType())) {
                Map map = new HashMap();
                map.put("itemImage", medal.getMedalIcon());
                map.put("itemText", medal.getMedalName() + "千米");
                list2.add(map);
            } else {
                String typeName = medal.getMedalName();
                if ("1".equals(typeName)) {
                    typeName = "步行";
                } else if ("2".equals(typeName)) {
                    typeName = "跑步";
                } else if ("3".equals(typeName)) {
                    typeName = "骑行";
                }
                Map map = new HashMap();
                map.put("itemImage", medal.getMedalIcon());
                map.put("itemText", typeName);
                list3.add(map);
            }
        }
        // Each adapter is set even when its list is empty, so every call rebuilds all three grids
        // from the whole medals list.
        numMedalGrid.setAdapter(new SportMedalAdapter(this, list1, this));
        distanceMedalGrid.setAdapter(new SportMedalAdapter(this, list2, this));
        typeMedalGrid.setAdapter(new SportMedalAdapter(this, list3, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_sport_achieve_medal);
        numMedalGrid = (MyGridView) findViewById(R.id.numMedal);
        distanceMedalGrid = (MyGridView) findViewById(R.id.distanceMedal);
        typeMedalGrid = (MyGridView) findViewById(R.id.typeMedal);
        loadMedals();
    }
	
}
