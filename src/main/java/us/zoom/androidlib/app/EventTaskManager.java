package us.zoom.androidlib.app;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.EventAction;

/**
 * Runs actions on its activity at once while the activity is active, and keeps the others until
 * it is resumed.
 */
public class EventTaskManager {
	private final ZMActivity mActivity;
	private final List<EventAction> mPending = new ArrayList<EventAction>();

	public EventTaskManager(ZMActivity activity) {
		mActivity = activity;
	}

	public void push(EventAction action) {
		if (mActivity.isActive()) {
			// Runs at once on the caller's thread while active.
			action.run(mActivity);
		} else {
			mPending.add(action);
		}
	}

	void runPending() {
		// Rechecks isActive each turn so an action that pauses the activity holds back the rest;
		// actions run in the order pushed.
		while (!mPending.isEmpty() && mActivity.isActive()) {
			mPending.remove(0).run(mActivity);
		}
	}
}
