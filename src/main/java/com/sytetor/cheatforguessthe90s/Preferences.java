package com.sytetor.cheatforguessthe90s;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All settings live in the private file "four_pics_prefs". Renaming the file or any key loses
 * values already stored. Setters use commit(), which writes synchronously before returning.
 */
public class Preferences {
	/**
	 * Returns true if the cheat seeker dialog should be shown again
	 * @param context
	 * @return
	 */
	public static boolean getShowCheatSeeker(Context context) {
		// Defaults to true, so the sales-pitch dialog appears on first run.
		SharedPreferences	prefs	= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("show_cheat_seeker", true);
	}

	public static void setShowCheatSeeker(Context context, boolean value) {
		SharedPreferences			prefs		= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor		= prefs.edit();

		editor.putBoolean("show_cheat_seeker", value);
		editor.commit();
	}

	/**
	 * Returns the stored search counter
	 * @param context
	 * @return
	 */
	public static int getSearchCounter(Context context) {
		SharedPreferences	prefs	= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return prefs.getInt("search_counter", 0);
	}

	public static void setSearchCounter(Context context, int counter) {
		SharedPreferences			prefs		= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor		= prefs.edit();

		editor.putInt("search_counter", counter);
		editor.commit();
	}

	/**
	 * Returns the number of exits since the last feedback request (used to delay the feedback request)
	 * @param context
	 * @return
	 */
	public static int getFeedbackCounter(Context context) {
		// A missing value reads as 0, so a fresh install asks for feedback on its third exit.
		SharedPreferences	prefs	= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return prefs.getInt("feedback_counter", 0);
	}

	public static void setFeedbackCounter(Context context, int counter) {
		SharedPreferences			prefs		= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor		= prefs.edit();

		editor.putInt("feedback_counter", counter);
		editor.commit();
	}

	/**
	 * Returns if the app should be allowed to prompt the user for feedback
	 * @param context
	 * @return
	 */
	public static boolean getShowFeedback(Context context) {
		// Defaults to true until the user picks "Never" or goes to rate.
		SharedPreferences	prefs	= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("show_feedback", true);
	}

	public static void setShowFeedback(Context context, boolean value) {
		SharedPreferences			prefs		= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor		= prefs.edit();

		editor.putBoolean("show_feedback", value);
		editor.commit();
	}

	/**
	 * Returns if the application should obscure the answers
	 * @param context
	 * @return
	 */
	public static boolean getObscureAnswers(Context context) {
		SharedPreferences	prefs	= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		// Answers are obscured unless the user turns this off.
		return prefs.getBoolean("obscure_answers", true);
	}

	public static void setObscureAnswers(Context context, boolean value) {
		SharedPreferences			prefs		= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor		= prefs.edit();

		editor.putBoolean("obscure_answers", value);
		editor.commit();
	}

	/**
	 * Returns if the application should post a notification when it is paused
	 * @param context
	 * @return
	 */
	public static boolean getAddNotification(Context context) {
		SharedPreferences	prefs	= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		// Defaults to true, so a notification is posted on pause until the user disables it.
		return prefs.getBoolean("add_notification", true);
	}

	public static void setAddNotification(Context context, boolean value) {
		SharedPreferences			prefs		= context.getSharedPreferences("four_pics_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor		= prefs.edit();

		editor.putBoolean("add_notification", value);
		editor.commit();
	}
}
