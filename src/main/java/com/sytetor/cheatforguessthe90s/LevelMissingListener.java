/*
 * Search-error callback that opens the cheat seeker dialog with the level-missing message on the
 * activity's fragment manager.
 */
package com.sytetor.cheatforguessthe90s;

import com.sytetor.cheatforguessthe90s.ui.CheatSeekerDialog;
import com.sytetor.cheatforguessthe90s.ui.SearchErrorListener;

class LevelMissingListener implements SearchErrorListener {
	final CheatForGuessThe90sActivity	activity;

	LevelMissingListener(CheatForGuessThe90sActivity activity) {
		this.activity	= activity;
	}

	@Override
	public void onSearchError() {
		// Create and show the dialog.
		CheatSeekerDialog	promptdlg	= CheatSeekerDialog.newInstance(activity.getString(R.string.cheat_seeker_level_missing));
		// Uses the same tag as the prompt shown in onResume, so both dialogs share one fragment
		// tag.
		promptdlg.show(activity.getFragmentManager(), "cheat_seeker_dialog");
	}
}
