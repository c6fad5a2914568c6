/*
 * Inflates its layout once in the constructor. bindView then fills the two labels and the selected
 * state from an item and points the row's click at the listener with that item's id. A reused row
 * can be bound again, which replaces the previous click handler.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.videomeetings.R;

/** Row of a merged call: its label and sublabel; a tap reports the item's id. */
public class MergeCallListItemView extends LinearLayout {
	private final TextView mTxtLabel;
	private final TextView mTxtSubLabel;

	public MergeCallListItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		View.inflate(context, R.layout.zm_sip_merge_call_list_item, this);
		mTxtLabel = findViewById(R.id.txtLabel);
		mTxtSubLabel = findViewById(R.id.txtSubLabel);
	}

	/**
	 * A tap reads item.getId() at click time, not at bind time, and l must be non-null by then.
	 */
	public void bindView(final MergeCallListeItem item, final IZMListItemView.IActionClickListener l) {
		mTxtLabel.setText(item.getLabel());
		mTxtSubLabel.setText(item.getSubLabel());
		setSelected(item.isSelected());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onAction(item.getId());
			}
		});
	}
}
