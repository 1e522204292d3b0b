package stubs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.vd.slowvid.view.start_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric (the host that stands in for the phone) with the media
 * stand-in, opens the launcher activity start_activity and prints the labels its screen shows.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
		start_activity activity = Robolectric.setupActivity(start_activity.class);
		System.out.println("Screen of " + activity.getTitle() + ":");
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("  [" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
