/*
 * Parses the answers XML resource into groups of ten levels and decodes each level's text with
 * HexCodec. Loading starts on a background thread from the constructor, and getLevel and
 * getLevelCount load on the calling thread if it has not finished yet. The synchronized loadLevels
 * together with the volatile loaded flag makes only the first caller parse.
 */
package com.sytetor.cheatforguessthe90s.container;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sytetor.cheatforguessthe90s.R;
import com.sytetor.cheatforguessthe90s.util.HexCodec;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LevelLoader{
	private int levelCount = 0;
	private Context context;
	private ArrayList<LevelGroup> groups;
	volatile boolean loaded = false;
	
	public LevelLoader(Context c){
		context = c;
		groups=new ArrayList<LevelGroup>();
		startLoading();
	}
	
	public LevelGroup getLevel(int level){
		level--; //Account for level being offset when getting zero-based list index
		LevelGroup out = null;
		if(!loaded)
			loadLevels();
		if(level<groups.size() && level>=0)
			out = groups.get(level);
		// Returns null for a number outside 1 to the group count, e.g. 0, or 3 when only two
		// groups exist.
		return out;
	}
	
	public int getLevelCount(){
		if(!loaded)
			loadLevels();
		return levelCount;
	}
	
	public void startLoading(){
		new LevelLoadThread(this).start();
	}
	
	// The start thread and a caller on the UI thread may both get here: only the first one loads.
	final synchronized void loadLevels(){
		if(loaded)
			return;

		XmlResourceParser xrp = context.getResources().getXml(R.xml.answers);
		try {
			xrp.next();
	
			Level currentLevel = null;
			LevelGroup currentGroup = null;
			
			int event = xrp.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String name = xrp.getName();
						if(name.equals("level")){
							// every ten levels start a new group
							if(levelCount%10==0) {
								// Example: levelCount 10 here means ten levels have been read, so
								// the eleventh level opens group two.
								currentGroup = new LevelGroup();
								groups.add(currentGroup);
							}
							currentLevel = new Level();
							levelCount++;
						}
						break;
					case XmlPullParser.END_TAG:
						// Any end tag while a level is open closes that level and adds it to the
						// current group.
						if(currentLevel!=null){
							currentGroup.addLevel(currentLevel);
							currentLevel = null;
						}
						break;
					case XmlPullParser.TEXT:
						if(currentLevel != null){
							// Text is stored only while a level is open, so text outside level
							// tags is ignored.
							currentLevel.setText(HexCodec.decode(xrp.getText()));
						}
						break;
				}
				event = xrp.next();
			}
		} catch (XmlPullParserException e) {

		} catch (IOException e) {

			
		} finally {
			xrp.close();
		}
		// The flag is set even when a parse exception ended the loop early, so no later call
		// parses again.
		if(!loaded)
			loaded = true;
	}
}
