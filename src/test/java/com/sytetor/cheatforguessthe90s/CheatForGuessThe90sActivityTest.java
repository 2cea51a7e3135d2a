/*
 * Robolectric tests of the main activity, each starting from a fresh setup. Entering a level pack
 * lists its answers masked and rows toggle to the answer, while input errors, settings, dialogs,
 * menus, the feedback prompt and the status notification behave as the assertions state. Ads and
 * tracking are checked through ShadowLog messages by tag. Helpers fill the input, read the list's
 * rows, repeat exits and click dialog buttons, idling the main looper where the activity posts
 * work.
 */
package com.sytetor.cheatforguessthe90s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytetor.cheatforguessthe90s.ui.CheatForGuessThe90sView;
import com.sytetor.cheatforguessthe90s.ui.HiddenLevelTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheatForGuessThe90sActivityTest {
	private ActivityController<CheatForGuessThe90sActivity> controller;
	private CheatForGuessThe90sActivity activity;

	@Before
	public void startApp() {
		// setup takes the activity through create, start and resume, so each test begins on the
		// resumed screen with the start-up dialog shown.
		controller = Robolectric.buildActivity(CheatForGuessThe90sActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void startOpensGameViewWithBannerAdAndTracking() {
		assertTrue(activity.getApplication() instanceof CheatForGuessThe90sApplication);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cheat_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.settings).getVisibility());
		assertTrue(logged("AdView", "banner ad requested"));
		assertTrue(logged("AdManager", "full-screen ad loaded"));
		assertTrue(logged("Tracker", "start CheatForGuessThe90sActivity"));

		// Stopping must also log the tracker's stop.
		controller.pause().stop();
		assertTrue(logged("Tracker", "stop CheatForGuessThe90sActivity"));
	}

	@Test
	public void solveListsThePackMaskedAndShowsFullScreenAd() {
		solve("1");

		List<HiddenLevelTextView> rows = rows();
		// A pack lists ten rows, and each answer is masked letter for letter with spaces kept,
		// e.g. ALPHA ONE shows as ????? ??? in a face that is not monospace.
		assertEquals(10, rows.size());
		assertEquals("????? ???", rows.get(0).getText().toString());
		assertEquals("?????? ???", rows.get(9).getText().toString());
		assertTrue(rows.get(0).getTypeface() != Typeface.MONOSPACE);
		assertEquals(View.GONE, activity.findViewById(R.id.website_ad_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.error_textview).getVisibility());
		assertTrue(logged("AdManager", "full-screen ad shown"));
	}

	@Test
	public void keyboardDoneSolvesTheTypedPack() {
		EditText input = activity.findViewById(R.id.level_edittext);
		input.setText("2");
		// The keyboard's done action solves the same way the button does, and needs no idling.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.results_listview).getVisibility());
		assertEquals("???? ???", rows().get(0).getText().toString());
	}

	@Test
	public void badInputShowsErrorAndLevelMissingPitch() {
		// Level 0 is not a pack: the error shows, the list is hidden but keeps its space, and the
		// sales dialog switches to its missing-level text.
		solve("0");

		TextView error = activity.findViewById(R.id.error_textview);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(activity.getString(R.string.error_no_level), error.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.results_listview).getVisibility());
		TextView pitch = ShadowDialog.getLatestDialog().findViewById(R.id.cheat_seeker_sales_pitch);
		assertEquals(activity.getString(R.string.cheat_seeker_level_missing), pitch.getText().toString());
	}

	@Test
	public void levelErrorFollowsTheFullPackBounds() {
		CheatForGuessThe90sView view = activity.findViewById(R.id.cheat_view);
		String number = activity.getString(R.string.error_number);
		String noLevel = activity.getString(R.string.error_no_level);

		// answers.xml holds 25 levels: packs 1 and 2 are full, the third is not.
		assertEquals(number, view.getLevelError(""));
		assertEquals(number, view.getLevelError("one"));
		// Eleven digits get the number error rather than the missing-level one, while negative and
		// zero values get the missing-level one.
		assertEquals(number, view.getLevelError("99999999999"));
		assertEquals(noLevel, view.getLevelError("-1"));
		assertEquals(noLevel, view.getLevelError("0"));
		assertNull(view.getLevelError("1"));
		assertNull(view.getLevelError("2"));
		assertEquals(noLevel, view.getLevelError("3"));
	}

	@Test
	public void recreatingKeepsTheListedPack() {
		solve("2");
		// recreate destroys and rebuilds the activity, so the listed pack has to survive through
		// saved state.
		activity = controller.recreate().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.results_listview).getVisibility());
		assertEquals("???? ???", rows().get(0).getText().toString());
	}

	@Test
	public void tappingAnAnswerTogglesOnlyThatRow() {
		solve("1");
		List<HiddenLevelTextView> rows = rows();

		// Rows are separate views, so a click reveals only its own answer, in monospace, and a
		// second click masks it again.
		rows.get(0).performClick();
		assertEquals("ALPHA ONE", rows.get(0).getText().toString());
		assertEquals(Typeface.MONOSPACE, rows.get(0).getTypeface());
		assertEquals("????? ???", rows.get(1).getText().toString());

		rows.get(0).performClick();
		assertEquals("????? ???", rows.get(0).getText().toString());
	}

	@Test
	public void clearEmptiesInputAndHidesResultsAndError() {
		// Solving 9 and then 1 passes through both the error state and the listed state before
		// clearing.
		solve("9");
		solve("1");
		activity.findViewById(R.id.clear_button).performClick();

		assertEquals("", ((EditText) activity.findViewById(R.id.level_edittext)).getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.results_listview).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.step2_textview).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.error_textview).getVisibility());
	}

	@Test
	public void settingsPanelStoresChoicesAndBackClosesIt() {
		// Settings and the game view replace each other; null is passed as the clicked view.
		activity.onSettings(null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.settings).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.cheat_view).getVisibility());

		((CheckBox) activity.findViewById(R.id.obscure_answers_cb)).performClick();
		((CheckBox) activity.findViewById(R.id.notification_cb)).performClick();
		// Both boxes start checked, so one click each turned both choices off.
		assertFalse(Preferences.getObscureAnswers(activity));
		assertFalse(Preferences.getAddNotification(activity));

		// Back with settings open closes them instead of leaving the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, activity.findViewById(R.id.settings).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cheat_view).getVisibility());

		// With obscuring off the answers list unmasked, and with notifications off pausing posts
		// none.
		solve("1");
		assertEquals("ALPHA ONE", rows().get(0).getText().toString());
		controller.pause();
		assertEquals(0, notifications().getActiveNotifications().length);
	}

	@Test
	public void salesPitchShowsOnceAndItsBadgeOpensTheStore() {
		// The dialog shown at start is the sales pitch.
		Dialog pitch = ShadowDialog.getLatestDialog();
		TextView text = pitch.findViewById(R.id.cheat_seeker_sales_pitch);
		assertEquals(activity.getString(R.string.cheat_seeker_sales_pitch), text.getText().toString());

		pitch.findViewById(R.id.cheat_seeker_download_button).performClick();
		// The download badge opens the store listing through a market intent.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.sytetor.cheatseeker", store.getDataString());

		pitch.findViewById(R.id.cheat_seeker_cancel_button).performClick();
		// Idling runs the pending main-thread work before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pitch.isShowing());

		controller.pause().resume();
		// Pausing and resuming does not show the pitch again, so one dialog was shown in all.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void quickSwitchLaunchesTheGameOnlyWhenInstalled() {
		View button = new View(activity);
		// The bare View only serves as the clicked view; with the game absent the activity shows a
		// toast.
		activity.onQuickSwitch(button);
		assertEquals("Application not found!", ShadowToast.getTextOfLatestToast());

		String game = "com.randomlogicgames.guessthe90s";
		PackageInfo info = new PackageInfo();
		info.packageName = game;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = game;
		// Installs the game's package and a launcher activity for it, so the launch lookup now
		// resolves.
		shadowOf(activity.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new android.content.pm.ActivityInfo();
		launcher.activityInfo.packageName = game;
		launcher.activityInfo.name = game + ".Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game), launcher);

		activity.onQuickSwitch(button);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(game, started.getComponent().getPackageName());
		// The flags must equal NEW_TASK alone.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void menuInfoShowsVersionAndOkClosesIt() {
		shadowOf(activity).clickMenuItem(R.id.menu_info);

		Dialog about = ShadowDialog.getLatestDialog();
		TextView text = about.findViewById(R.id.about_text);
		// The about text is prefixed with the version line.
		assertEquals("Version 1.0\n" + activity.getString(R.string.about_text), text.getText().toString());
		about.findViewById(R.id.about_dialog_ok_button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void everyThirdExitAsksForFeedbackAndYesOpensRatingPage() {
		// The counter counts exits: two leave it at 2 with no dialog, and the third resets it to 0
		// and asks.
		shadowOf(activity).clickMenuItem(R.id.menu_exit);
		shadowOf(activity).clickMenuItem(R.id.menu_exit);
		assertTrue(activity.isFinishing());
		assertEquals(2, Preferences.getFeedbackCounter(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(activity).clickMenuItem(R.id.menu_exit);
		assertEquals(0, Preferences.getFeedbackCounter(activity));
		// Yes opens the app's rating page and stops later prompts.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.sytetor.cheatforguessthe90s",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(Preferences.getShowFeedback(activity));
	}

	@Test
	public void feedbackNoAsksAgainLaterAndNeverStopsAsking() {
		// Neutral keeps prompting and opens nothing; negative stops prompting, after which a third
		// exit shows no new dialog.
		click(exitThird(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(Preferences.getShowFeedback(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(exitThird(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(Preferences.getShowFeedback(activity));

		int shown = ShadowDialog.getShownDialogs().size();
		exitThird();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void homePostsNotificationThatLeadsBackAndResumeClearsIt() {
		// Pausing with the screen open posts notification 1, whose intent reopens this activity
		// with CLEAR_TOP and SINGLE_TOP.
		controller.pause();

		Notification notification = notifications().getActiveNotifications()[0].getNotification();
		assertEquals(1, notifications().getActiveNotifications()[0].getId());
		assertEquals(activity.getString(R.string.status_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(activity.getString(R.string.status_ticker), notification.extras.getString(Notification.EXTRA_TEXT));
		Intent back = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CheatForGuessThe90sActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

		// Resuming cancels it.
		controller.resume();
		assertEquals(0, notifications().getActiveNotifications().length);
	}

	@Test
	public void leavingThroughUpgradeOrExitPostsNoNotification() {
		activity.onUpgrade(null);
		controller.pause();
		assertEquals(0, notifications().getActiveNotifications().length);

		controller.resume();
		activity.onFinished(null);
		controller.pause();
		assertEquals(0, notifications().getActiveNotifications().length);
	}

	@Test
	public void backWithSettingsClosedMovesTaskBack() {
		// Back is consumed while settings are closed, yet the activity does not finish and the
		// game view stays.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cheat_view).getVisibility());
	}

	private void solve(String level) {
		((EditText) activity.findViewById(R.id.level_edittext)).setText(level);
		activity.findViewById(R.id.solve_button).performClick();
		// Idles the main looper so work the solve posts, such as the full-screen ad, runs before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<HiddenLevelTextView> rows() {
		ListView list = activity.findViewById(R.id.results_listview);
		List<HiddenLevelTextView> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			rows.add((HiddenLevelTextView) list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private AlertDialog exitThird() {
		// Starting from a counter of 0, three exits in a row reach the every-third feedback
		// prompt.
		for (int i = 0; i < 3; i++) {
			activity.onFinished(null);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		// Idles after the click so the button's handler and the dismissal run.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static boolean logged(String tag, String message) {
		// Matches the whole message for the tag, not a part of it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
