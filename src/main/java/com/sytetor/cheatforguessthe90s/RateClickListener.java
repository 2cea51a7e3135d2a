/*
 * Dialog button handler that opens the app's store listing, then turns off future feedback prompts
 * and finishes the activity.
 */
package com.sytetor.cheatforguessthe90s;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

class RateClickListener implements OnClickListener {
    final CheatForGuessThe90sActivity activity;	

    RateClickListener(CheatForGuessThe90sActivity activity) {
        this.activity	= activity;
    }	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent	search	= new Intent();
		
		search.setAction(Intent.ACTION_VIEW);

		switch(StoreConfig.store) {
		case AMAZON:
			search.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+activity.getPackageName()));
			break;
	
		default:
			search.setData(Uri.parse("market://details?id="+activity.getPackageName()));
			break;
		}
		
		// With no app to open the link, the exception is swallowed, so feedback is still disabled
		// and the activity still closes.
		try {
			activity.startActivity(search);
		}
		catch(ActivityNotFoundException e) {
			// No store app: the activity still finishes below.
		}
		
		Preferences.setShowFeedback(activity.getApplicationContext(), false);
		
		activity.finish();		
	}

}
