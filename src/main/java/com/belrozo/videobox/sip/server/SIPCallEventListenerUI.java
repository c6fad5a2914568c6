/*
 * A singleton, made on first use, that keeps one list of registration listeners.
 * CmmSIPCallManager's addListener and removeListener forward to it. dispatchOnRegisterResult gives
 * each result to every listener in the order they were added.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.sip.CmmSIPCallRegResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands what the SIP stack reports to the app's listeners. The dispatch methods are called on the
 * main thread.
 */
public class SIPCallEventListenerUI {
	public interface ISIPCallEventListener {
		void OnRegisterResult(CmmSIPCallRegResult regResult);
	}

	/**
	 * A listener that does nothing; subclasses override OnRegisterResult.
	 */
	public static class SimpleSIPCallEventListener implements ISIPCallEventListener {
		@Override
		public void OnRegisterResult(CmmSIPCallRegResult regResult) {
		}
	}

	private static SIPCallEventListenerUI instance;

	private final List<ISIPCallEventListener> mListeners = new ArrayList<ISIPCallEventListener>();

	public static synchronized SIPCallEventListenerUI getInstance() {
		if (instance == null) {
			instance = new SIPCallEventListenerUI();
		}
		return instance;
	}

	public void addListener(ISIPCallEventListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(ISIPCallEventListener listener) {
		mListeners.remove(listener);
	}

	public void dispatchOnRegisterResult(CmmSIPCallRegResult regResult) {
		// Iterates over a copy, so a listener can remove itself during the call. A listener added
		// twice is called twice.
		for (ISIPCallEventListener listener : new ArrayList<ISIPCallEventListener>(mListeners)) {
			listener.OnRegisterResult(regResult);
		}
	}
}
