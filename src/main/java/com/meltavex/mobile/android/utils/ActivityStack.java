/*
 * Keeps one process-wide list of activities in push order, guarded by this instance's lock. The
 * last one pushed counts as the top, and finishAll finishes each activity still listed.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Live activities, oldest first. Activity bases push in onCreate and remove in onDestroy.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public synchronized void push(Activity activity) {
		activities.add(activity);
	}

	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	public synchronized void finishAll() {
		for (Activity activity : activities) {
			// finish only asks the activity to close and the list is cleared at once, so later
			// remove calls from onDestroy find nothing left to remove.
			activity.finish();
		}
		activities.clear();
	}

	public synchronized Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public synchronized int getSize() {
		return activities.size();
	}
}
