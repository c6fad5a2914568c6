/*
 * Tracks whether the activity is between onResume and onPause, and owns the EventTaskManager that
 * runs queued actions when it resumes.
 */
package us.zoom.androidlib.app;

import android.support.v4.app.FragmentActivity;

import us.zoom.androidlib.util.IUIElement;

public class ZMActivity extends FragmentActivity implements IUIElement {
	private boolean mIsActive = false;
	private final EventTaskManager mEventTaskManager = new EventTaskManager(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Set before runPending, because that loop stops as soon as isActive is false.
		mIsActive = true;
		mEventTaskManager.runPending();
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause, so any action pushed from here on is queued.
		mIsActive = false;
		super.onPause();
	}

	/** True between onResume and onPause. */
	public boolean isActive() {
		return mIsActive;
	}

	public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
		return mEventTaskManager;
	}
}
