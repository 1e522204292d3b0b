package bg.vd.slowvid.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	PausedExecutorService executor = new PausedExecutorService();
	File slowFolder;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
		ShadowPausedAsyncTask.overrideExecutor(executor);
		slowFolder = new File(Environment.getExternalStorageDirectory(), "SlowVideoMaker");
	}

	/** Opens the maker and taps its first video. */
	VideoActivity chooseFirst() {
		VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.VideogridView);
		// Clicks position 0 with id 0, which fires the activity's item listener as a user tap
		// would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return activity;
	}

	/** Presses the slow button and lets the work behind its dialog finish. */
	void makeSlow(VideoActivity activity) {
		activity.findViewById(R.id.trimbut).performClick();
		Dialog working = ShadowDialog.getLatestDialog();
		assertTrue(working.isShowing());
		// runAll finishes doInBackground; idling the main looper then delivers onPostExecute,
		// which dismisses the dialog and shows the toast.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(working.isShowing());
	}

	@Test
	public void rowShowsUpperCaseNameAndDuration() throws Exception {
		VideoListActivityTest.addVideo("DCIM/clip.mp4", "a");
		VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.VideogridView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("CLIP.MP4", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
		// The helper stores 65000 ms, which is 1 minute 5 seconds, hence "1:05".
		assertEquals("1:05", ((TextView) row.findViewById(R.id.duration)).getText().toString());
	}

	/** The media stand-in, keeping the last thumbnail cursor that it hands out, or handing out none. */
	public static class ThumbsKept extends MediaProviderStandIn {
		/**
		 * Static because Robolectric creates the provider instance; the test sets and reads these
		 * without a reference to it.
		 */
		static Cursor last;
		static boolean none;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			if (!table(uri).equals("thumbnails"))
				return super.query(uri, projection, selection, selectionArgs, sortOrder);
			// Records what it returns, null included, so the test can inspect the last thumbnail
			// cursor.
			return last = none ? null : super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	@Test
	public void rowClosesItsThumbnailCursorAndShowsWithoutOne() throws Exception {
		Robolectric.setupContentProvider(ThumbsKept.class, "media");
		ThumbsKept.none = false;
		VideoListActivityTest.addVideo("DCIM/clip.mp4", "a");
		ListView list = (ListView) Robolectric.setupActivity(VideoActivity.class).findViewById(R.id.VideogridView);
		list.getAdapter().getView(0, null, list);
		// The adapter must close the thumbnail cursor once it has bound the row.
		assertTrue(ThumbsKept.last.isClosed());

		ThumbsKept.none = true;
		// With the provider returning null, binding must still succeed and show the name.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("CLIP.MP4", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
	}

	@Test
	public void makesNumberedSlowCopiesAndScansThem() throws Exception {
		String in = VideoListActivityTest.addVideo("DCIM/clip.mp4", "frames");
		VideoActivity activity = chooseFirst();
		assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.textfilename)).getText().toString());

		// Each press must produce the next number, -0 then -1, in the SlowVideoMaker folder.
		for (String name : new String[] { "clip-0.mp4", "clip-1.mp4" }) {
			makeSlow(activity);
			File out = new File(slowFolder, name);
			// The output's bytes are expected to equal the input's "frames".
			assertArrayEquals(Files.readAllBytes(new File(in).toPath()), Files.readAllBytes(out.toPath()));
			assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
			assertEquals("Saved to " + out.getPath(), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void slowWithNothingChosenOnlySaysSo() throws Exception {
		VideoListActivityTest.addVideo("DCIM/clip.mp4", "a");
		VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
		activity.findViewById(R.id.trimbut).performClick();
		assertEquals("Choose a video first", ShadowToast.getTextOfLatestToast());
		// The guard returns before the task starts, so there is no dialog and no folder.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(slowFolder.exists());
	}

	@Test
	public void missingInputFileGivesFailure() throws Exception {
		// Null content adds the row with no file behind it.
		VideoListActivityTest.addVideo("DCIM/gone.mp4", null);
		makeSlow(chooseFirst());
		assertEquals("Could not make the slow-motion video", ShadowToast.getTextOfLatestToast());
		// The folder was made by the press but must hold nothing, and nothing may be scanned.
		assertEquals(0, slowFolder.list().length);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}
}
