package com.belrozo.videobox.googledrive;

import android.content.Context;

public class GoogleDriveMgr {
	private static final GoogleDriveMgr instance = new GoogleDriveMgr();

	private GoogleDrive mGoogleDrive;

	public static GoogleDriveMgr getInstance() {
		return instance;
	}

	/**
	 * The app's one Google Drive object, made on first use.
	 */
	public GoogleDrive getGoogleDrive(Context context) {
		// The context is not used; the one object is kept for the life of the process.
		if (mGoogleDrive == null) {
			mGoogleDrive = new GoogleDrive();
		}
		return mGoogleDrive;
	}
}
