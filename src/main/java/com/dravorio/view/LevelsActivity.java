/*
 * Shows the level grid and opens PuzzleActivity for a tapped level only when its number does not
 * exceed the last passed level stored in settings. The list is reloaded through a new LevelsBo and
 * adapter on every resume, so progress saved on other screens is reflected when the user returns.
 */
package com.dravorio.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obrivik.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;

import java.util.List;

public class LevelsActivity extends Activity {

    private GridView gvLevels;
    private LevelsAdapter adapter;
    private SettingsBo mSettings;
    private HomeActivity act;

    public static final int PLAY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyt_levels);

        mSettings = new SettingsBo(this);

        // Resetting the shared counter lets HomeActivity's interstitial show itself again on its
        // next load.
        HomeActivity.lomostro = 0;

        // Needs HomeActivity to have created the static interstitial first, which it does in its
        // own onCreate.
        HomeActivity.interstitial.show();

        initViews();
     }


    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here rather than in onCreate so the grid is rebuilt each time the screen comes
        // back into view.
        loadData();
    }

    private void loadData(){

        LevelsBo lvlsBo = new LevelsBo(getApplicationContext());
        List<Level> levels = lvlsBo.getLevels();
        adapter = new LevelsAdapter(getApplicationContext(), levels, PLAY);
        gvLevels.setAdapter(adapter);
    }

    private void gvLevelsOnItemClick(int position){

        Level clickedLevel = adapter.getItem(position);

        int currentLevel = mSettings.getLastPassedLevel();

        // With the default last passed level 0, only level 0 opens; once the stored value is 2,
        // levels 0, 1 and 2 open and any higher level ignores the tap.
        if(clickedLevel.getLevelNumber() <= currentLevel){
            Intent intent = new Intent(this, PuzzleActivity.class);
            // The whole Level goes as a Serializable extra under the imagePath key, not just its
            // path.
            intent.putExtra("imagePath",clickedLevel);
            startActivity(intent);
        }
    }

    private void initViews(){
        gvLevels = (GridView) findViewById(R.id.gvLevels);
        gvLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, final View view, int position, long id) {
                gvLevelsOnItemClick(position);
            }
        });
    }
}
