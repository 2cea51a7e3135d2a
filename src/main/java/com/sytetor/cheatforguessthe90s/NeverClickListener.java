/*
 * Dialog button handler that turns off future feedback prompts and then finishes the activity.
 */
package com.sytetor.cheatforguessthe90s;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NeverClickListener implements OnClickListener {
	final CheatForGuessThe90sActivity	activity;

    NeverClickListener(CheatForGuessThe90sActivity activity) {
        this.activity	= activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saved before finishing, so later exits through onFinished skip the feedback counter
		// entirely.
		Preferences.setShowFeedback(activity.getApplicationContext(), false);
		
		activity.finish();
	}
}
