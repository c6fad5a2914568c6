package com.belrozo.videobox;

import android.app.Application;

public class VideoBoxApplication extends Application {
	private static VideoBoxApplication instance;

	public static VideoBoxApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		// The native client library; APPSelection's native methods live in it.
		System.loadLibrary("cmmlib");
	}
}
