/*
 * Robolectric tests of the feed screens against a local feed from Host: Desi's list and row
 * clicks, DesiVideos' player and list, Desi's buttons and keys, and a feed without data. Each test
 * starts its own server, which the @After stops before clearing the gdata property.
 */
package com.selviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	private HttpServer server;

	@After
	public void stopFeed() {
		server.stop(0);
		System.clearProperty("gdata");
	}

	/** Clicks row 1 of the list and returns the "fname" that the started DesiVideos gets. */
	private static String openSecondRow(Activity activity, ListView list) {
		// Row 1 is the second child; children exist only once the list has been laid out and
		// filled, which setup and Host.settle provide.
		list.getChildAt(1).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call sees a
		// newer start.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DesiVideos.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("fname");
	}

	@Test
	public void desiListsTheFeedAndARowOpensItsVideo() throws Exception {
		server = Host.feed(Host.VIDEOS);
		Desi desi = Robolectric.buildActivity(Desi.class).setup().get();
		Host.settle();
		assertEquals(2, desi.lv.getChildCount());
		assertEquals("Two", ((TextView) desi.lv.getChildAt(1).findViewById(R.id.title)).getText().toString());
		// The row's des view is expected to show the title, "Two", not the item's description.
		assertEquals("Two", ((TextView) desi.lv.getChildAt(1).findViewById(R.id.des)).getText().toString());
		assertEquals("id2", openSecondRow(desi, desi.lv));
	}

	@Test
	public void desiVideosPlaysItsVideoAndARowOpensAnother() throws Exception {
		server = Host.feed(Host.VIDEOS);
		DesiVideos videos = Robolectric.buildActivity(DesiVideos.class, new Intent().putExtra("fname", "id1")).setup().get();
		Host.settle();
		// The stub player view shows the id it loaded, here the "fname" extra.
		assertEquals("id1", ((TextView) videos.findViewById(R.id.youtube_player)).getText().toString());
		assertEquals("id2", openSecondRow(videos, videos.lv));
	}

	@Test
	public void desiButtonsOpenTheCategoriesBackGoesHomeAndOtherKeysPassOn() throws Exception {
		server = Host.feed(Host.VIDEOS);
		Desi desi = Robolectric.buildActivity(Desi.class).setup().get();
		Host.settle();
		int[] buttons = {R.id.bl, R.id.bh, R.id.hb};
		// Index-aligned with buttons: the i-th click must start the i-th screen.
		Class<?>[] screens = {Lifestyle.class, Hot.class, Movies.class};
		for (int i = 0; i < buttons.length; i++) {
			desi.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(desi).getNextStartedActivity().getComponent().getClassName());
		}
		// A key other than back is not consumed and starts nothing.
		assertFalse(desi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(shadowOf(desi).getNextStartedActivity());
		desi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(desi).getNextStartedActivity().getComponent().getClassName());
		assertTrue(desi.isFinishing());
	}

	@Test
	public void aFeedWithoutDataLeavesTheListEmptyAndTheDialogClosed() throws Exception {
		// No "data" key, so parsing fails; the string has no %1$s, so no address is put in.
		server = Host.feed("{\"items\":[]}");
		Desi desi = Robolectric.buildActivity(Desi.class).setup().get();
		Host.settle();
		assertEquals(0, desi.lv.getAdapter().getCount());
		assertFalse(desi.pd.isShowing());
	}
}
