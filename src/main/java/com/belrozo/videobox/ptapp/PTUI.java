/*
 * Keeps three listener lists, one per kind of report, in a singleton made on first use. Callers
 * add and remove themselves. Each dispatch method calls every listener of its kind in the order
 * they were added.
 */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands what the native client library reports to the app's listeners. The dispatch methods are
 * called on the main thread.
 */
public class PTUI {
	public interface IPTUIListener {
		void onDataNetworkStatusChanged(boolean connected);

		/**
		 * The meaning of returnValue depends on eventType.
		 */
		void onPTAppEvent(int eventType, long returnValue);

		void onPTAppCustomEvent(int customEventType, long returnValue);
	}

	public interface IMeetingMgrListener {
		void onListMeetingResult(int result);
	}

	/**
	 * A listener that does nothing; subclasses override onListMeetingResult.
	 */
	public static class SimpleMeetingMgrListener implements IMeetingMgrListener {
		@Override
		public void onListMeetingResult(int result) {
		}
	}

	public interface IParingCodeListener {
		void onParingCodeEvent(long meetingNumber, long errorCode, boolean isFromSig);
	}

	private static PTUI instance;

	/**
	 * The lists allow duplicates. A listener added twice is called twice, and one remove takes out
	 * only its first occurrence.
	 */
	private final List<IPTUIListener> mPTUIListeners = new ArrayList<IPTUIListener>();
	private final List<IMeetingMgrListener> mMeetingMgrListeners = new ArrayList<IMeetingMgrListener>();
	private final List<IParingCodeListener> mParingCodeListeners = new ArrayList<IParingCodeListener>();

	/**
	 * Synchronized, so two threads calling it at once cannot make two instances.
	 */
	public static synchronized PTUI getInstance() {
		if (instance == null) {
			instance = new PTUI();
		}
		return instance;
	}

	public void addPTUIListener(IPTUIListener listener) {
		mPTUIListeners.add(listener);
	}

	public void removePTUIListener(IPTUIListener listener) {
		mPTUIListeners.remove(listener);
	}

	public void addMeetingMgrListener(IMeetingMgrListener listener) {
		mMeetingMgrListeners.add(listener);
	}

	public void removeMeetingMgrListener(IMeetingMgrListener listener) {
		mMeetingMgrListeners.remove(listener);
	}

	public void addParingCodeListener(IParingCodeListener listener) {
		mParingCodeListeners.add(listener);
	}

	public void removeParingCodeListener(IParingCodeListener listener) {
		mParingCodeListeners.remove(listener);
	}

	public void dispatchPTAppEvent(int eventType, long returnValue) {
		// Iterates over a copy, so a listener can remove itself or add others during the call. A
		// listener added during a dispatch gets only later events.
		for (IPTUIListener listener : new ArrayList<IPTUIListener>(mPTUIListeners)) {
			listener.onPTAppEvent(eventType, returnValue);
		}
	}

	public void dispatchListMeetingResult(int result) {
		for (IMeetingMgrListener listener : new ArrayList<IMeetingMgrListener>(mMeetingMgrListeners)) {
			listener.onListMeetingResult(result);
		}
	}

	public void dispatchParingCodeEvent(long meetingNumber, long errorCode, boolean isFromSig) {
		for (IParingCodeListener listener : new ArrayList<IParingCodeListener>(mParingCodeListeners)) {
			listener.onParingCodeEvent(meetingNumber, errorCode, isFromSig);
		}
	}
}
