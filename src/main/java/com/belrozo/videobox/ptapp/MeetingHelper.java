package com.belrozo.videobox.ptapp;

/**
 * Meetings of the signed-in account. Results of requests come later through PTUI's listeners.
 */
public class MeetingHelper {
	/**
	 * Package-private: PTApp hands these out only while an account is signed in.
	 */
	MeetingHelper() {
	}

	/**
	 * Built fresh on each call from the account's pmi; only the meeting number is set.
	 */
	public MeetingInfoProtos.MeetingInfoProto getPmiMeetingItem() {
		return MeetingInfoProtos.MeetingInfoProto.newBuilder()
				.setMeetingNumber(NativeClient.getInstance().getAccount().pmi).build();
	}

	public boolean alwaysUsePMI() {
		return NativeClient.getInstance().getAccount().alwaysUsePMI;
	}

	public void setAlwaysUsePMI(boolean enable) {
		NativeClient.getInstance().setAlwaysUsePMI(enable);
	}

	/** False when the request can't be sent; otherwise the result comes as onParingCodeEvent. */
	public boolean sendMeetingParingCode(long meetingNumber, String pairingCode, boolean isFromSig) {
		return NativeClient.getInstance().sendMeetingParingCode(meetingNumber, pairingCode);
	}

	/** False when the request can't be sent; otherwise the meeting list is sent again (onListMeetingResult). */
	public boolean modifyPMI(long pmi) {
		return NativeClient.getInstance().modifyPMI(pmi);
	}
}
