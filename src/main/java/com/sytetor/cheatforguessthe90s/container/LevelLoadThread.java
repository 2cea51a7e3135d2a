/*
 * Background thread that runs the loader's level parsing unless it has already finished.
 */
package com.sytetor.cheatforguessthe90s.container;

class LevelLoadThread extends Thread {
	
	final LevelLoader loader;
	
	LevelLoadThread(LevelLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		if(!this.loader.loaded) {
			loader.loadLevels();
		}
	}
}
