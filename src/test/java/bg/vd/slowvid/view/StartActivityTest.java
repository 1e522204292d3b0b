/*
 * Under Robolectric, checks that the launcher resolves to start_activity, that its two buttons
 * carry their labels, and that each of its three taps starts the expected intent.
 */
package bg.vd.slowvid.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.altania.slowmotionvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherOpensHomeScreen() {
		// Resolved from the manifest, so this fails if another activity becomes the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(start_activity.class.getName(), launch.getComponent().getClassName());

		// setup runs create, start and resume with the launch intent, as the phone would.
		start_activity activity = Robolectric.buildActivity(start_activity.class, launch).setup().get();
		assertEquals("Start", ((TextView) activity.findViewById(R.id.button1)).getText().toString());
		assertEquals("My videos", ((TextView) activity.findViewById(R.id.button2)).getText().toString());
	}

	@Test
	public void homeOpensMakerMyVideosAndPolicy() {
		start_activity activity = Robolectric.setupActivity(start_activity.class);

		// getNextStartedActivity takes the oldest unread intent, so checking right after each
		// click pairs it with that click.
		activity.findViewById(R.id.button1).performClick();
		assertEquals(VideoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.button2).performClick();
		assertEquals(VideoListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.tvPolicy).performClick();
		Intent policy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		// The policy address must come out of Uri.parse unchanged.
		assertEquals(Utility.Privacy_policy, policy.getDataString());
	}
}
