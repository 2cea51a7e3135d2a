package com.sytetor.cheatforguessthe90s;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sytetor.advertising.AdManager;
import com.sytetor.cheatforguessthe90s.billing.BillingActivity;
import com.sytetor.cheatforguessthe90s.billing.EntitlementStore;
import com.sytetor.cheatforguessthe90s.billing.Product;
import com.sytetor.cheatforguessthe90s.ui.AboutDialog;
import com.sytetor.cheatforguessthe90s.ui.CheatForGuessThe90sView;
import com.sytetor.cheatforguessthe90s.ui.CheatSeekerDialog;
import com.sytetor.cheatforguessthe90s.ui.Settings;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main screen. It switches between the game view and the settings view, shows banner and
 * full-screen ads unless AD_FREE is owned, and posts a notification when the user backgrounds it.
 */
public class CheatForGuessThe90sActivity extends Activity {

	// Advertising objects
	public static AdManager adManager;
	private AdView	adView;

	// Settings view
	private Settings settings;

	private CheatForGuessThe90sView gameView;
	private ImageButton upgradeButton;
	private NotificationManager	notificationManager;
	/**
	 * Set before upgrading or exiting so that onPause skips the notification. onResume clears it
	 * again.
	 */
	private boolean leaving = false;
	
	private RelativeLayout websiteAdLayout;

	/**
	 * Called when the activity is first created. Initializes the ads and the
	 * views used throughout runtime.
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.b.a.d.a(this);
		setContentView(R.layout.activity_cheat);

		// store a reference to the notification manager
		notificationManager	= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		// wire up banner ads
		adView = (AdView)findViewById(R.id.ad);
		websiteAdLayout = (RelativeLayout) findViewById(R.id.website_ad_layout);
		// No ad manager is created when AD_FREE is owned at launch. onResume checks both the
		// manager and the entitlement before loading a full-screen ad.
		if(!EntitlementStore.isEntitled(Product.AD_FREE)) {
			adManager = new AdManager(this);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		settings = (Settings)findViewById(R.id.settings);
		gameView = (CheatForGuessThe90sView)findViewById(R.id.cheat_view);
		upgradeButton = (ImageButton)findViewById(R.id.upgrade_button);

		// Only a re-created activity has a saved bundle. A fresh launch starts the game view from
		// scratch.
		if (savedInstanceState != null) {
			gameView.restoreState(savedInstanceState);
		}
	}

	/**
	 * When the app resumes, reload ads, show the cheat seeker prompt if needed
	 * and clear notifications
	 */
	@Override
	public void onResume() { 
		super.onResume();

		// every time we return to the foreground, attempt to load a new ad 
		if(adManager != null && !EntitlementStore.isEntitled(Product.AD_FREE)) {
			adManager.loadFullScreenAd();
			adView.resume();
		}

		// application is running, we are definitely not leaving
		leaving = false;

		// AD_FREE can be bought in BillingActivity after onCreate, so the ad views are hidden on
		// every resume and not just once.
		if(EntitlementStore.isEntitled(Product.AD_FREE)) {
			adView.setVisibility(View.GONE);
			websiteAdLayout.setVisibility(View.GONE);
			upgradeButton.setEnabled(false);
		}

		// The sales pitch is shown once. The flag is cleared right away so later resumes skip it.
		if(Preferences.getShowCheatSeeker(getApplicationContext())) {
			// Create and show the dialog.
			CheatSeekerDialog	promptdlg	= CheatSeekerDialog.newInstance(getString(R.string.cheat_seeker_sales_pitch));
			promptdlg.show(getFragmentManager(), "cheat_seeker_dialog");

			Preferences.setShowCheatSeeker(getApplicationContext(), false);
		}

		// wire up the game view for missing level alert
		gameView.setSearchErrorListener(new LevelMissingListener(this));

		// remove any notifications
		notificationManager.cancelAll();
	}

	/**
	 * Reports the activity start to the tracking library
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * Reports the activity stop to the tracking library
	 */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Pauses the banner ad and posts a notification unless the user is leaving
	 */
	@Override
	public void onPause() { 
		// Matches onCreate, which only loads the banner when AD_FREE is not owned.
		if(!EntitlementStore.isEntitled(Product.AD_FREE)) {
			adView.pause();
		}

		// Back and home leave the flag false, so a notification is posted. Upgrading or exiting
		// through onFinished sets it true and posts none.
		if(!leaving && Preferences.getAddNotification(this)) {
			showNotification();
		}

		gameView.setSearchErrorListener(null);

		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Intents without extras, such as the one from the notification, leave the game view
		// unchanged.
		if  (intent != null)  {
			Bundle	parameters	= intent.getExtras();

			if  (parameters != null)  {
				gameView.restoreState(parameters);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			gameView.saveState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		gameView.saveState(outState);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Releases the banner ad
	 */
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Handles the back button by displaying the inner game view when the
	 * settings view is active, or moving the task to the back when the inner
	 * game view is active.
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean	handled	= true;

		// Back never finishes the activity. It either closes settings or sends the task to the
		// background, which posts the notification.
		if  (keyCode == KeyEvent.KEYCODE_BACK)  {
			if  (settings.getVisibility() == View.VISIBLE) {
				onSettings(null);
			}
			else {
				moveTaskToBack(true);
			}
		}
		else  {
			handled	= false;
		}

		return handled;
	}

	/**
	 * Inflates the options menu with the info and exit items.
	 * 
	 * @param menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean	handled	= true;

		switch (item.getItemId())  {
		case R.id.menu_info:
			onAbout(null);
			break;

		case R.id.menu_exit:
			onFinished(null);
			break;

		default:
			handled	= super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	/**
	 * Returns true if a package by the given name is installed 
	 * @param packagename
	 * @return
	 */
	public boolean isPackageInstalled(String packagename) {
		boolean result = false;

		for(ApplicationInfo info : getPackageManager().getInstalledApplications( 0 )) {
			if( info.packageName.equals(packagename) ) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Switch to the main app that the cheat is designed for
	 * @param view
	 */
	public void onQuickSwitch(View view) {
		Context c = view.getContext();

		Intent i;

		// getLaunchIntentForPackage returns null for a package with no launcher activity. In that
		// case nothing happens and no toast is shown.
		if(isPackageInstalled("com.randomlogicgames.guessthe90s"))
		{
			PackageManager manager = getPackageManager();
			i = manager.getLaunchIntentForPackage("com.randomlogicgames.guessthe90s");

			if(i != null) {
				try {
					// NEW_TASK starts the game in its own task rather than on top of this one.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					c.startActivity(i);
				}
				catch(ActivityNotFoundException e) {
					Toast toast = Toast.makeText(c, "Application not found!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 100);
					toast.show();
				}
				catch (SecurityException e) {
					Toast.makeText(c, "Security Exception!", Toast.LENGTH_LONG).show();
				}
			}
		}
		else {
			Toast.makeText(c, "Application not found!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Show the information dialog
	 * @param view
	 */
	public void onAbout(View view) { 
		AboutDialog about = new AboutDialog(this);
		about.show();		
	}

	/**
	 * Toggles between the settings window and the game view
	 * 
	 * @param view
	 */
	public void onSettings(View view) {
		// Any visibility other than GONE, including INVISIBLE, takes the else branch and shows the
		// game view.
		if  (settings.getVisibility() == View.GONE)  {
			gameView.setVisibility(View.GONE);
			settings.setVisibility(View.VISIBLE);
		}
		else {
			gameView.setVisibility(View.VISIBLE);
			settings.setVisibility(View.GONE);
		}
	}

	public void onUpgrade(View view) {
		// Stops onPause from posting a notification while the billing screen is open.
		leaving = true;
		Intent	upgrade	= new Intent(this, BillingActivity.class);
		startActivity(upgrade);
	}

	/**
	 * Closes the activity, asking for feedback every third time
	 * 
	 * @param view
	 */
	public void onFinished(View view) {
		leaving = true;

		if(Preferences.getShowFeedback(getApplicationContext())) {
			int feedbackCounter	= Preferences.getFeedbackCounter(getApplicationContext());

			feedbackCounter++;

			// The counter is incremented before the check. Exits one and two save 1 and 2 and
			// finish. Exit three reaches 3, shows the dialog and resets the counter to 0. The
			// dialog's buttons then finish the activity.
			if(feedbackCounter > 2) {
				showFeedbackDialog();

				// Reset the feedback counter
				Preferences.setFeedbackCounter(getApplicationContext(), 0);
			}
			else {
				Preferences.setFeedbackCounter(getApplicationContext(), feedbackCounter);
				finish();
			}
		}
		else {
			finish();
		}
	}

	/**
	 * Shows a pop-up dialog requesting feedback on the market
	 */
	private void showFeedbackDialog() {
		AlertDialog.Builder	builder	= new AlertDialog.Builder(this);

		builder.setMessage("Was this app helpful?  Would you like to leave feedback on the market?");
		// The dialog cannot be cancelled, so one of the three buttons must be chosen, and each of
		// them finishes the activity.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new RateClickListener(this));
		builder.setNeutralButton("No", new FinishClickListener(this));
		builder.setNegativeButton("Never", new NeverClickListener(this));

		builder.show();
	}

	/**
	 * Posts a notification to the notification drawer
	 */
	private void showNotification() {
		Intent								notificationIntent	= new Intent(this, CheatForGuessThe90sActivity.class);
		PendingIntent						contentIntent;
		Notification						notification;

		// CLEAR_TOP with SINGLE_TOP delivers the tap to the existing instance through onNewIntent
		// instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		contentIntent	= PendingIntent.getActivity(this, 0, notificationIntent, 0);

		// A SecurityException while posting is caught, and pausing continues without a
		// notification.
		try	{
			NotificationCompat.Builder builder	= new NotificationCompat.Builder(getApplicationContext());

			builder.setContentTitle(getResources().getString(R.string.status_title));
			builder.setContentText(getResources().getString(R.string.status_ticker));
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			builder.setContentIntent(contentIntent);
			builder.setWhen(System.currentTimeMillis());

			notification	= builder.build();

			// The fixed id 1 replaces any earlier notification instead of adding a second one.
			notificationManager.notify(1, notification);
		}
		catch(SecurityException e) { }
	}
}
