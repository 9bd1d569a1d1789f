/*
 * Loads the level list from the levels XML asset through LevelsXmlDao on the first getLevels call
 * and caches it, so each instance parses the file only once.
 */
package com.dravorio.bo;

import android.content.Context;

import com.dravorio.dao.LevelsXmlDao;
import com.dravorio.dto.Level;

import java.util.List;

public class LevelsBo {
	private List<Level> mLevels;
	private Context mContext;
	
	public LevelsBo(Context context){
		mContext = context;
	}
	
	public List<Level> getLevels(){
		if(mLevels == null){
			LevelsXmlDao lvlsDao = new LevelsXmlDao(mContext);
			mLevels = lvlsDao.getLevels();
		}
		return mLevels;
	}
}
