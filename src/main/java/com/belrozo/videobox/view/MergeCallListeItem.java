/*
 * List item for a merged SIP call, keyed by its call id. init must be called before the item is
 * displayed. It sets the label to the call's display name and the sublabel to a fixed
 * tap-to-end-call hint. getView binds the item to a reused or new row view.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.widget.IZMSIPListItem;
import us.zoom.videomeetings.R;

public class MergeCallListeItem implements IZMSIPListItem, IZMListItemView {

	private String id;
	private String name;
	private String sublabel;

	public MergeCallListeItem(String id) {
		this.id = id;
	}
	
	public void init(Context context){
		CmmSIPCallManager mgr = CmmSIPCallManager.getInstance();
		// The name is looked up once here, so later changes to the call do not update the label.
		this.name = mgr.getDisplayName(mgr.getCallItemByCallID(id));
		this.sublabel = context.getString(R.string.zm_sip_merged_tap_to_end_call_61394);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public boolean isSelected() {
		// A merged call entry is never shown as selected.
		return false;
	}

	@Override
	public String getLabel() {
		return this.name;
	}

	@Override
	public String getSubLabel() {
		return this.sublabel;
	}

	@Override
	public MergeCallListItemView getView(Context context, int index,
			View orgView, ViewGroup parent, IZMListItemView.IActionClickListener l) {
		MergeCallListItemView view = null;
		// Reuses the recycled view only when it is already a MergeCallListItemView; otherwise it
		// builds a new one.
		if (orgView instanceof MergeCallListItemView) {
			view = (MergeCallListItemView) orgView;
		} else {
			view = new MergeCallListItemView(context);
		}

		view.bindView(this, l);
		return view;
	}
}
