/*
 * Dialog button handler that only finishes the given activity; the feedback prompt uses it for
 * "No", so no stored preference changes.
 */
package com.sytetor.cheatforguessthe90s;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FinishClickListener implements OnClickListener {
	final CheatForGuessThe90sActivity	activity;

    FinishClickListener(CheatForGuessThe90sActivity activity) {
        this.activity	= activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
