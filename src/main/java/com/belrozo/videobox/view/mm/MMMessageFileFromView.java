/*
 * Incoming file-message view that can also show a starred-message header. setMessageItem lets the
 * parent bind the item first, then setStarredMessage shows or hides the header. For starred items
 * it hides the sender-name line and fills in the chat target, the server time and the sender. A
 * missing messenger, own buddy or chat session stops this early, leaving the header visible with
 * whatever text it held before.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.videomeetings.R;

public class MMMessageFileFromView extends MMMessageFileView {
	
	private LinearLayout starredMsgTitleLinear;
	
	private LinearLayout  contactLinear;
	private TextView contactName;
	
	private LinearLayout  groupLinear;
	private TextView groupContact;
	private TextView groupName;
	
	private TextView time;
	
	public MMMessageFileFromView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MMMessageFileFromView(Context context) {
		super(context);
	}

	@Override
	protected void inflateLayout() {
		View.inflate(getContext(), R.layout.zm_mm_message_file_from, this);
	}

	@Override
	protected Drawable getMesageBackgroudDrawable() {
		// Starred views of message type 11 pass false as the fourth argument. Every other case
		// passes true, with the other arguments the same.
		if (mMessageItem != null && mMessageItem.isStarredMessageView
				&& mMessageItem.messageType == 11) {
			return new MMChatMessageBgDrawable(getContext(),
					0,
					mMessageItem.onlyMessageShow, false, 0, 0, 0, 0);
		}
		return new MMChatMessageBgDrawable(getContext(),
				0,
				mMessageItem.onlyMessageShow, true, 0, 0, 0, 0);
	}
	
	@Override
	protected void initView() {
		// The parent's setup runs before the starred-header views are looked up in the inflated
		// layout.
		super.initView();
		this.starredMsgTitleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);
		
		this.contactLinear = findViewById(R.id.zm_starred_message_list_item_contact_linear);
		this.contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
		
		this.groupLinear = findViewById(R.id.zm_starred_message_list_item_group_linear);
		this.groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
		this.groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
		this.time = findViewById(R.id.zm_starred_message_list_item_time);
	}
	
	public void setStarredMessage(MMMessageItem msgItem) {
		// Items that are not starred only hide the header and skip every lookup below.
		if (msgItem.isStarredMessageView) {
			this.starredMsgTitleLinear.setVisibility(View.VISIBLE);
			mTxtScreenName.setVisibility(View.GONE);
		} else {
			this.starredMsgTitleLinear.setVisibility(View.GONE);
			return;
		}
		
		// Each null check below returns after the header has already been made visible, so its
		// fields keep any earlier text.
		ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
		if (zm == null) {
			return;
		}
		
		ZoomBuddy buddy = zm.getMyself();
		if (buddy == null) {
			return;
		}
		
		ZoomChatSession zoomChatSession = zm.getSessionById(msgItem.sessionId);
		if (zoomChatSession == null) {
			return;
		}
		
		// Group chats show the group row and take the session group's name; a null group leaves
		// the previous name unchanged.
		if (msgItem.isGroupMessage) {
			this.contactLinear.setVisibility(View.GONE);
			this.groupLinear.setVisibility(View.VISIBLE);
			ZoomGroup group = zoomChatSession.getSessionGroup();
			if (group != null) {
				this.groupName.setText(group.getGroupName());
			}
		} else {
			this.contactLinear.setVisibility(View.VISIBLE);
			this.groupLinear.setVisibility(View.GONE);
			
			// For one-to-one chats the session buddy's display name is used. When there is no
			// session buddy and the session id equals the user's own JID, the user's own name is
			// used instead.
			ZoomBuddy chatBuddy = zoomChatSession.getSessionBuddy();
			if (chatBuddy != null) {
				this.groupName.setText(BuddyNameUtil.getMyDisplayName(chatBuddy));
			} else if (TextUtils.equals(msgItem.sessionId, buddy.getJid())){
				this.groupName.setText(BuddyNameUtil.getMyDisplayName(buddy));
			}
		}
		// The timestamp comes from the server-side time, formatted for the current context.
		this.time.setText(TimeUtil.formatDateTimeCap(getContext(), msgItem.serverSideTime));
		
		String contact = "";
		// Messages sent by the current user show a "you" label instead of the sender's screen
		// name.
		if (StringUtil.isSameString(buddy.getJid(), msgItem.fromJid)) {
			contact = getContext().getString(R.string.zm_lbl_content_you);
		} else {
			contact = msgItem.fromScreenName;
		}
		
		// The same sender text goes into both rows, since only one of them is visible.
		this.groupContact.setText(contact);
		this.contactName.setText(contact);
	}

	@Override
	public void setMessageItem(MMMessageItem msgItem) {
		super.setMessageItem(msgItem);
		// Runs after the parent has bound the item, so the starred-header settings are applied
		// last.
		setStarredMessage(msgItem);
	}
}
