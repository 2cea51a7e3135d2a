/*
 * Ordered list of levels forming one group; an index outside the range returns the first level,
 * and throws on an empty group.
 */
package com.sytetor.cheatforguessthe90s.container;

import java.util.ArrayList;

public class LevelGroup {
	private ArrayList<Level> levels;
	
	public LevelGroup(){
		this.levels = new ArrayList<Level>();
	}
	
	public void addLevel(Level l){
		this.levels.add(l);
	}
	
	public Level getLevel(int level){
		if(level>=0 && level<this.levels.size()){
			return levels.get(level);
		}
		return this.levels.get(0);
	}
	
	public int getSize(){
		return levels.size();
	}
}
