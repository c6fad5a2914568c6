package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.sip.CmmSIPCallRegResult;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the native client library and the meeting service behind it. It keeps the signed-in
 * account, the web domain, meetings, the pairing codes room systems show, the SMS codes it sends
 * (one inbox per phone number), the switch-meeting state, the SIP account and calls, and chat, and
 * computes every answer from that state and the input. Results come back the way the native side
 * sends them: through PTUI's and SIPCallEventListenerUI's dispatch methods, posted on the main
 * looper after a round trip (ROUND_TRIP_MS). The set-up calls (signIn, addMeeting, showRoomSystemPairingCode, setSipAccount,
 * addSipCall, setChatMyself, addChatBuddy, addChatGroup, addChatSession) are the service's side: tests and the
 * start example use them, app code does not.
 */
public class NativeClient {
	public static final int EVENT_PHONE_VERIFIED = 94;
	public static final int EVENT_PHONE_CODE_SENT = 95;
	public static final int EVENT_PHONE_CODE_SEND_FAILED = 96;
	public static final int EVENT_PHONE_VERIFY_FAILED = 97;
	public static final int ERROR_WRONG_CODE = 1102;
	public static final int ERROR_PHONE_ALREADY_BOUND = 1104;
	public static final int PAIRING_NO_MEETING = 3001;
	public static final int PAIRING_NO_CODE = 3021;
	public static final int PAIRING_NOT_HOST = 3022;
	public static final long ROUND_TRIP_MS = 100;

	/** A signed-in account as the service knows it. */
	public static class Account {
		public String jid;
		public String name;
		public String hostKey;
		public boolean paid;
		public int loginType;
		public String savedAccount;
		public long pmi;
		public boolean alwaysUsePMI;
	}

	private static NativeClient instance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final SecureRandom mRandom = new SecureRandom();
	private final String mDeviceId = UUID.randomUUID().toString();
	private Account mAccount;
	private String mWebDomain;
	private final Map<Long, String> mMeetingHosts = new HashMap<Long, String>();
	private final Set<String> mRoomSystemCodes = new HashSet<String>();
	private final Map<String, String> mSmsInbox = new HashMap<String, String>();
	private final Map<String, String> mBoundPhones = new HashMap<String, String>();
	private boolean mAttHost;
	private String mLastAttReply;
	private String mSipPassword;
	private boolean mCloudPBX;
	private boolean mSipRegistered;
	private boolean mSipPasswordRefused;
	private final Map<String, String> mSipCalls = new HashMap<String, String>();
	private final Map<String, String> mBuddyNames = new HashMap<String, String>();
	private final Map<String, String> mGroupNames = new HashMap<String, String>();
	private final Map<String, String> mBuddySessions = new HashMap<String, String>();
	private String mChatMyself;

	public static synchronized NativeClient getInstance() {
		if (instance == null) {
			instance = new NativeClient();
		}
		return instance;
	}

	/** Forgets all state, as a new install would. */
	public static synchronized void reset() {
		instance = null;
	}

	/** Answers come on the main looper after a round trip to the service. */
	private void post(Runnable answer) {
		mMainHandler.postDelayed(answer, ROUND_TRIP_MS);
	}

	// The service's side.

	public void signIn(Account account) {
		mAccount = account;
		mMeetingHosts.put(account.pmi, account.jid);
	}

	public void addMeeting(long meetingNumber, String hostJid) {
		mMeetingHosts.put(meetingNumber, hostJid);
	}

	public void showRoomSystemPairingCode(String code) {
		mRoomSystemCodes.add(code);
	}

	/** The last code sent to this phone, as its owner reads it from the SMS. */
	public String readSms(String phone) {
		return mSmsInbox.get(phone);
	}

	public void setAttHost(boolean host) {
		mAttHost = host;
	}

	public String getLastAttReply() {
		return mLastAttReply;
	}

	public void setSipAccount(String password, boolean cloudPBX) {
		mSipPassword = password;
		mCloudPBX = cloudPBX;
	}

	public void addSipCall(String callId, String peerName) {
		mSipCalls.put(callId, peerName);
	}

	public void setChatMyself(String jid, String name) {
		mChatMyself = jid;
		mBuddyNames.put(jid, name);
	}

	public void addChatBuddy(String jid, String name) {
		mBuddyNames.put(jid, name);
	}

	/** A group chat; its session id is the group id. */
	public void addChatGroup(String groupId, String groupName) {
		mGroupNames.put(groupId, groupName);
	}

	/** A one-to-one chat with a buddy. */
	public void addChatSession(String sessionId, String buddyJid) {
		mBuddySessions.put(sessionId, buddyJid);
	}

	// The account.

	public Account getAccount() {
		return mAccount;
	}

	public String getDeviceId() {
		return mDeviceId;
	}

	public String getWebDomain() {
		return mWebDomain;
	}

	public void setWebDomain(String domain) {
		mWebDomain = domain;
	}

	public void setAlwaysUsePMI(boolean enable) {
		if (mAccount != null) {
			mAccount.alwaysUsePMI = enable;
		}
	}

	/** Takes a new PMI of 10 or 11 digits that no other meeting uses; the meeting list is then sent again. */
	public boolean modifyPMI(final long pmi) {
		if (mAccount == null) {
			return false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				int length = String.valueOf(pmi).length();
				String host = mMeetingHosts.get(pmi);
				int result = 1;
				if ((length == 10 || length == 11) && (host == null || pmi == mAccount.pmi)) {
					mMeetingHosts.remove(mAccount.pmi);
					mAccount.pmi = pmi;
					mMeetingHosts.put(pmi, mAccount.jid);
					result = 0;
				}
				PTUI.getInstance().dispatchListMeetingResult(result);
			}
		});
		return true;
	}

	// Meetings and room systems.

	public boolean sendMeetingParingCode(final long meetingNumber, final String code) {
		if (mAccount == null) {
			return false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				long error = 0;
				if (!mMeetingHosts.containsKey(meetingNumber)) {
					error = PAIRING_NO_MEETING;
				} else if (!mRoomSystemCodes.contains(code)) {
					error = PAIRING_NO_CODE;
				} else if (!mAccount.jid.equals(mMeetingHosts.get(meetingNumber))) {
					error = PAIRING_NOT_HOST;
				} else {
					mRoomSystemCodes.remove(code);
				}
				PTUI.getInstance().dispatchParingCodeEvent(meetingNumber, error, false);
			}
		});
		return true;
	}

	// Phone binding.

	public int registerPhoneNumber(final String phone) {
		if (mAccount == null) {
			return 1;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (mBoundPhones.containsKey(phone)) {
					PTUI.getInstance().dispatchPTAppEvent(EVENT_PHONE_CODE_SEND_FAILED, ERROR_PHONE_ALREADY_BOUND);
					return;
				}
				mSmsInbox.put(phone, String.format("%06d", mRandom.nextInt(1000000)));
				PTUI.getInstance().dispatchPTAppEvent(EVENT_PHONE_CODE_SENT, 0);
			}
		});
		return 0;
	}

	public int verifyPhoneNumber(final String phone, final String code) {
		if (mAccount == null) {
			return 1;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (code == null || !code.equals(mSmsInbox.get(phone))) {
					PTUI.getInstance().dispatchPTAppEvent(EVENT_PHONE_VERIFY_FAILED, ERROR_WRONG_CODE);
					return;
				}
				mSmsInbox.remove(phone);
				mBoundPhones.put(phone, mAccount.jid);
				PTUI.getInstance().dispatchPTAppEvent(EVENT_PHONE_VERIFIED, 0);
			}
		});
		return 0;
	}

	/** Drops the codes sent and not yet used. */
	public void cancelRealNameAuthentication() {
		mSmsInbox.clear();
	}

	public boolean isPhoneBound(String phone) {
		return mBoundPhones.containsKey(phone);
	}

	// Switching meetings.

	public boolean isAttHost() {
		return mAttHost;
	}

	public void doAttAction(boolean accept, long action, boolean leave) {
		mLastAttReply = accept + "," + action + "," + leave;
	}

	// SIP.

	public boolean isCloudPBXEnabled() {
		return mCloudPBX;
	}

	public boolean needInputPassword() {
		return !mSipRegistered && mSipPasswordRefused;
	}

	/** Registers with the given password; the result comes back as OnRegisterResult. */
	public void registrar(final String password) {
		post(new Runnable() {
			@Override
			public void run() {
				mSipRegistered = mSipPassword != null && mSipPassword.equals(password);
				mSipPasswordRefused = !mSipRegistered;
				SIPCallEventListenerUI.getInstance().dispatchOnRegisterResult(new CmmSIPCallRegResult(mSipRegistered));
			}
		});
	}

	public String getSipCallPeerName(String callId) {
		return mSipCalls.get(callId);
	}

	// Chat.

	public String getChatMyself() {
		return mChatMyself;
	}

	public String getBuddyName(String jid) {
		return mBuddyNames.get(jid);
	}

	public boolean hasChatSession(String sessionId) {
		return mGroupNames.containsKey(sessionId) || mBuddySessions.containsKey(sessionId);
	}

	public String getGroupName(String sessionId) {
		return mGroupNames.get(sessionId);
	}

	public String getSessionBuddy(String sessionId) {
		return mBuddySessions.get(sessionId);
	}
}
