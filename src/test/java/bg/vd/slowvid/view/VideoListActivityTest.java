package bg.vd.slowvid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altania.slowmotionvideomaker.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.MediaProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

	PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Adds a 65 s MediaStore video at path under external storage, and its file unless content is null. */
	static String addVideo(String path, String content) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (content != null) {
			// Files.write does not create folders, so the parents are made first.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content.getBytes());
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, file.getPath());
		values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Video.Media.DURATION, 65000);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		// Returns the same path stored in _data, so tests can compare it with viewer extras and
		// delete by it.
		return file.getPath();
	}

	/** Opens My videos and lets its load finish behind the loading dialog. */
	VideoListActivity open() {
		VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
		// The loading dialog must be up, and contain R.id.image2, before any background work runs.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertNotNull(loading.findViewById(R.id.image2));
		// Runs the queued load, then idles the main looper so its result reaches the list and the
		// dialog closes.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		return activity;
	}

	static ListAdapter rows(VideoListActivity activity) {
		// Null when the activity never set an adapter, as with no slow videos.
		return ((ListView) activity.findViewById(R.id.lvVideoList)).getAdapter();
	}

	static String name(VideoListActivity activity, int position) {
		// A null parent is enough for the adapter to inflate a fresh row.
		View row = rows(activity).getView(position, null, null);
		return ((TextView) row.findViewById(R.id.tvVideolistname)).getText().toString();
	}

	@Test
	public void listsOnlySlowVideosNewestFirst() throws Exception {
		addVideo("DCIM/clip.mp4", "a");
		// Only the two rows under SlowVideoMaker count; the DCIM clip is left out.
		addVideo("SlowVideoMaker/clip-0.mp4", "b");
		addVideo("SlowVideoMaker/clip-1.mp4", "c");

		VideoListActivity activity = open();
		assertEquals(2, rows(activity).getCount());
		// clip-1, added last, comes first.
		assertEquals("clip-1.mp4", name(activity, 0));
		assertEquals("clip-0.mp4", name(activity, 1));
	}

	@Test
	public void listsNothingWithoutSlowVideos() throws Exception {
		addVideo("DCIM/clip.mp4", "a");
		// No adapter at all, rather than an empty one.
		assertNull(rows(open()));
	}

	/** Presses row position's play button and returns the viewer it opens. */
	static Intent play(VideoListActivity activity, int position) {
		// The row's button calls the activity, which is expected to start the viewer at once.
		rows(activity).getView(position, null, null).findViewById(R.id.btnVidelistPlay).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void playOpensViewerWithPathAndPosition() throws Exception {
		// Newest first puts this older clip at position 1.
		String older = addVideo("SlowVideoMaker/clip-0.mp4", "b");
		addVideo("SlowVideoMaker/clip-1.mp4", "c");

		Intent viewer = play(open(), 1);
		assertEquals(VideoViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(older, viewer.getStringExtra("videourl"));
		// A default of -1 makes a missing extra fail the check.
		assertEquals(1, viewer.getIntExtra("position", -1));
	}

	@Test
	public void deleteRemovesFileRowAndListItem() throws Exception {
		addVideo("SlowVideoMaker/clip-0.mp4", "b");
		String newer = addVideo("SlowVideoMaker/clip-1.mp4", "c");
		VideoListActivity activity = open();
		// Position 0 is the newer clip-1.
		Intent intent = play(activity, 0);

		// The intent the list sent is reused, so the viewer gets the same path and position
		// extras.
		VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		viewer.findViewById(R.id.btnDeleteVideo).performClick();
		assertTrue(viewer.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		assertFalse(new File(newer).exists());
		Cursor row = viewer.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				null, "_data=?", new String[] { newer }, null);
		// The row is looked up with the same _data match the viewer deletes with.
		assertEquals(0, row.getCount());

		// Hands the viewer's result back to the list, whose entry at the returned position must
		// go, leaving clip-0.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
		assertEquals(1, rows(activity).getCount());
		assertEquals("clip-0.mp4", name(activity, 0));
	}

	@Test
	public void backFromViewerKeepsList() throws Exception {
		String newer = addVideo("SlowVideoMaker/clip-0.mp4", "b");
		VideoListActivity activity = open();
		Intent intent = play(activity, 0);

		VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		// Back sets no result, so the code stays the default RESULT_CANCELED.
		viewer.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, shadowOf(viewer).getResultIntent());
		// A cancelled result must leave the list and the file as they were.
		assertEquals(1, rows(activity).getCount());
		assertTrue(new File(newer).exists());
	}

	@Test
	public void moreAppsOpensMarketSearch() {
		VideoListActivity activity = open();
		activity.findViewById(R.id.button1).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// A market search uri for the publisher name in Utility.DEV_ACC_NAME.
		assertEquals("market://search?q=pub:" + Utility.DEV_ACC_NAME, market.getDataString());
	}

	@Test
	public void backReturnsToStartActivity() {
		VideoListActivity activity = open();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Back both finishes the list and explicitly starts the home screen.
		assertEquals(start_activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
