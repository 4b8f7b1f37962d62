/*
 * Robolectric tests that run MainActivity against a local SOAP server filled with two notices and
 * three apps. Each test builds the activity and waits through loaded() for the work done off the
 * main thread. It then checks views, started intents, or Log lines written by the ad and analytics
 * classes.
 */
package info.bks.menu.saralrogopchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.tempuri.DigitalSaralRogopchar;

import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String LOGO = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4zwAE/wEHAAH/4iOeWQAAAABJRU5ErkJggg==";
	private final DigitalSaralRogopchar service = new DigitalSaralRogopchar();

	@Before
	public void setUp() throws Exception {
		// These fragment statics outlive a single test in one JVM, so clearing them stops state
		// from one test reaching the next.
		BasicInfoFragment.basicinfo = null;
		AdsFreeFragment.adsfree = null;
		service.addNotice("<b>પહેલી</b>");
		service.addNotice("બીજી");
		// Two apps have AppId 5 and one has AppId 6, so a grid that shows only AppId 5 must hold
		// exactly two cells.
		service.addApp(5, LOGO, "First app", "http://a.example/first");
		service.addApp(5, LOGO, "Second app", "http://a.example/second");
		service.addApp(6, LOGO, "Other app", "http://a.example/other");
		// start() points the JVM's http proxy properties at this server, so the app's HTTP
		// requests land here.
		service.start();
	}

	@After
	public void tearDown() {
		service.stop();
	}

	private static MainActivity start() {
		return loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	// The notice board and the app grid load off the main thread
	private static MainActivity loaded(MainActivity activity) {
		GridView grid = activity.findViewById(R.id.grid);
		WebView board = activity.findViewById(R.id.textContent);
		// && binds tighter than ||, so waiting goes on while the grid has no adapter, or while the
		// board has loaded nothing and fewer than two exceptions are logged. Each pass parks 10 ms
		// and then runs queued main-thread work, capping the wait near 500 × 10 ms = 5 s.
		for (int i = 0; i < 500 && (grid.getAdapter() == null || shadowOf(board).getLastLoadDataWithBaseURL() == null && logs("Exception") < 2); i++) {
			LockSupport.parkNanos(10000000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/**
	 * Counts messages that contain the text rather than equal it; for example, "ConnectException"
	 * also counts toward "Exception".
	 */
	private static long logs(String text) {
		return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
	}

	@Test
	public void startsWithBothFragmentsAndSurvivesRecreation() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		loaded(controller.get());
		// recreate() destroys the activity and rebuilds it. The context check proves the views
		// belong to the new instance, not the destroyed one.
		MainActivity activity = loaded(controller.recreate().get());
		View board = activity.findViewById(R.id.textContent), grid = activity.findViewById(R.id.grid);
		assertTrue(board.isShown() && grid.isShown() && board.getContext() == activity && grid.getContext() == activity);
	}

	@Test
	public void noticeBoardShowsFirstNotice() {
		MainActivity activity;
		// answer() is synchronized on the service, so holding its monitor stalls every reply.
		// Building the activity here must therefore finish without waiting on the network and
		// without logging an exception.
		synchronized (service) {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals(0, logs("Exception"));
		}
		WebView board = loaded(activity).findViewById(R.id.textContent);
		String html = shadowOf(board).getLastLoadDataWithBaseURL().data;
		// The body must end with exactly the first notice, so the second notice is not shown.
		assertTrue(html, html.contains("shrutib.ttf") && html.endsWith("<body><b>પહેલી</b></body></html>"));
	}

	@Test
	public void typeButtonsOpenChapter() {
		MainActivity activity = start();
		// getNextStartedActivity removes each intent it returns, so every pass sees only the
		// intent from its own click.
		for (String type : new String[] { "2", "1" }) {
			activity.findViewById(type.equals("1") ? R.id.ib_btntype1 : R.id.ib_btntype2).performClick();
			assertEquals(type, BasicInfoFragment.itemtype);
			assertEquals(Chapter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void adsLoadAndInterstitialShowsOnce() {
		BasicInfoFragment home = (BasicInfoFragment) start().getFragmentManager().findFragmentById(R.id.basicinfo);
		// The stub interstitial drops its loaded flag when shown, so a single "interstitial shown"
		// line means the second call found nothing to show.
		home.displayInterstitial();
		home.displayInterstitial();
		assertEquals(1, logs("banner requested"));
		assertEquals(1, logs("interstitial shown"));
	}

	@Test
	public void screenViewIsTracked() {
		start();
		// The Tracker stub logs "<id> {type=screenview}: <screen name>", built from the hit map's
		// toString. This match therefore counts one screen-view hit with that screen name.
		assertEquals(1, logs("screenview}: Basic Screen - SaralRogopchar"));
	}

	@Test
	public void appGridHoldsAppIdFiveWithLogos() {
		GridView grid = start().findViewById(R.id.grid);
		// Three apps are served in all, but only the two with AppId 5 may appear, in the order
		// they were added.
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(i == 0 ? "First app" : "Second app", ((TextView) cell.findViewById(R.id.textbottom)).getText().toString());
			assertEquals(2, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void tappingACellOpensItsLink() {
		MainActivity activity = start();
		((GridView) activity.findViewById(R.id.grid)).performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://a.example/second", intent.getDataString());
	}

	@Test
	public void failingServiceLeavesBoardAndGridEmpty() {
		// Stopping first leaves the proxy properties aimed at a closed port, so both SOAP calls
		// fail. That gives one ConnectException for the board and one for the app list, and those
		// two logs also end loaded()'s wait early.
		service.stop();
		MainActivity activity = start();
		assertNull(shadowOf((WebView) activity.findViewById(R.id.textContent)).getLastLoadDataWithBaseURL());
		assertEquals(0, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
		assertEquals(2, logs("ConnectException"));
	}
}
