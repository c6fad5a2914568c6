/*
 * Starts a SimpleActivity that builds the named fragment from the intent extras and adds it as the
 * whole content view. The show overloads differ in their caller (a fragment or an activity) and in
 * the transition, and all of them go through buildIntent. The result comes back to the caller's
 * onActivityResult with the given request code.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Hosts one fragment, named by its class, as the whole screen.
 */
public class SimpleActivity extends ZMActivity {
	public static final String ARG_FRAGMENT_CLASS = "fragmentClass";
	public static final String ARG_FRAGMENT_ARGUMENTS = "fragmentArguments";

	public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode,
			int enterAnim, int exitAnim) {
		// The fragment must be attached to an activity here, because getActivity() is used for
		// both the intent and the transition.
		fragment.startActivityForResult(buildIntent(fragment.getActivity(), fragmentClass, args, false), requestCode);
		// This must follow startActivityForResult so that the transition applies to this start.
		fragment.getActivity().overridePendingTransition(enterAnim, exitAnim);
	}

	public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode,
			boolean clearTop) {
		fragment.startActivityForResult(buildIntent(fragment.getActivity(), fragmentClass, args, clearTop), requestCode);
		fragment.getActivity().overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}

	/** animType 1 slides the screen in from the right; any other value shows it without animation. */
	public static void show(ZMActivity activity, String fragmentClass, Bundle args, int requestCode,
			boolean clearTop, int animType) {
		activity.startActivityForResult(buildIntent(activity, fragmentClass, args, clearTop), requestCode);
		if (animType == 1) {
			activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
		} else {
			activity.overridePendingTransition(0, 0);
		}
	}

	private static Intent buildIntent(Context context, String fragmentClass, Bundle args, boolean clearTop) {
		Intent intent = new Intent(context, SimpleActivity.class);
		intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
		intent.putExtra(ARG_FRAGMENT_ARGUMENTS, args);
		if (clearTop) {
			// If a SimpleActivity is already in the task, the activities above it are finished and
			// it takes this intent, instead of a new copy going on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would show two copies.
		if (savedInstanceState == null) {
			String fragmentClass = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
			// The name must be a Fragment subclass with a public no-argument constructor, and it
			// also serves as the tag for findFragmentByTag.
			Fragment fragment = Fragment.instantiate(this, fragmentClass,
					getIntent().getBundleExtra(ARG_FRAGMENT_ARGUMENTS));
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment, fragmentClass).commit();
		}
	}
}
