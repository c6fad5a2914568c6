/*
 * Tests how MMMessageFileFromView fills its header from a message item and from NativeClient's
 * chat data. signIn seeds the user's own jid, one buddy, one group and one one-to-one session.
 * show builds and binds a new item and view on each call, and the tests read texts and
 * visibilities by view id. The starred view shows a title row with either group or contact parts,
 * and the plain view shows the sender's screen name.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.NativeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.util.TimeUtil;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class MMMessageFileFromViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private MMMessageFileFromView view;

    @Before
    public void signIn() {
        NativeClient.reset();
        NativeClient c = NativeClient.getInstance();
        c.setChatMyself("me@x", "Me");
        c.addChatBuddy("bob@x", "Bob");
        c.addChatGroup("g1", "Team");
        c.addChatSession("s1", "bob@x");
    }

    /**
     * isGroupMessage follows the session id's first letter: "g1" gives true and "s1" gives false.
     */
    private MMMessageItem show(boolean starred, String session, String fromJid) {
        MMMessageItem item = new MMMessageItem();
        item.isStarredMessageView = starred;
        item.sessionId = session;
        item.isGroupMessage = session.startsWith("g");
        item.fromJid = fromJid;
        item.fromScreenName = "Bob";
        // A fixed timestamp, so the expected time text can be computed with
        // TimeUtil.formatDateTimeCap.
        item.serverSideTime = 1700000000000L;
        view = new MMMessageFileFromView(activity);
        view.setMessageItem(item);
        return item;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void starredGroupMessageShowsGroupTimeAndSender() {
        show(true, "g1", "bob@x");
        assertEquals(View.VISIBLE, shown(R.id.zm_starred_message_list_item_title_linear));
        assertEquals(View.GONE, shown(R.id.txtScreenName));
        assertEquals(View.GONE, shown(R.id.zm_starred_message_list_item_contact_linear));
        assertEquals("Team", text(R.id.zm_starred_message_list_item_group_name));
        assertEquals("Bob", text(R.id.zm_starred_message_list_item_group_contact));
        assertEquals(TimeUtil.formatDateTimeCap(activity, 1700000000000L),
                text(R.id.zm_starred_message_list_item_time));
    }

    @Test
    public void myMessageSaysYouAndOneToOneShowsThePeer() {
        // "me@x" is the jid setChatMyself registered, so the sender shows as "You" rather than the
        // stored name "Me".
        show(true, "g1", "me@x");
        assertEquals("You", text(R.id.zm_starred_message_list_item_group_contact));
        // Session s1 belongs to bob@x, so both the contact name and the group-name view read
        // "Bob".
        show(true, "s1", "bob@x");
        assertEquals(View.VISIBLE, shown(R.id.zm_starred_message_list_item_contact_linear));
        assertEquals(View.GONE, shown(R.id.zm_starred_message_list_item_group_linear));
        assertEquals("Bob", text(R.id.zm_starred_message_list_item_contact_name));
        assertEquals("Bob", text(R.id.zm_starred_message_list_item_group_name));
    }

    @Test
    public void headerHiddenOutsideStarredAndPartlyFilledWithoutMessenger() {
        show(false, "g1", "bob@x");
        assertEquals(View.GONE, shown(R.id.zm_starred_message_list_item_title_linear));
        assertEquals("Bob", text(R.id.txtScreenName));
        // After reset NativeClient holds no chat data, so the starred header still shows but its
        // group name and time are empty.
        NativeClient.reset();
        show(true, "g1", "bob@x");
        assertEquals(View.VISIBLE, shown(R.id.zm_starred_message_list_item_title_linear));
        assertEquals("", text(R.id.zm_starred_message_list_item_group_name));
        assertEquals("", text(R.id.zm_starred_message_list_item_time));
    }

    @Test
    public void type11InStarredViewGetsTheOtherBubble() {
        // messageType is set after the first bind, so the first colour is the usual one; binding
        // the same item again picks up type 11.
        show(true, "g1", "bob@x").messageType = 11;
        int usual = bubbleColour();
        view.setMessageItem(view.mMessageItem);
        assertNotEquals(usual, bubbleColour());
    }

    /**
     * Draws the bubble background onto a Robolectric canvas and reads the paint colour of the
     * first path drawn.
     */
    private int bubbleColour() {
        Drawable bubble = view.findViewById(R.id.panelMessage).getBackground();
        Canvas canvas = new Canvas();
        bubble.draw(canvas);
        return shadowOf(canvas).getDrawnPathPaint(0).getColor();
    }
}
