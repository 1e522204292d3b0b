/*
 * Home screen with three taps: one opens the video maker, one the saved slow videos, one the
 * privacy policy link.
 */
package bg.vd.slowvid.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.altania.slowmotionvideomaker.R;

public class start_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(start_activity.this, VideoActivity.class));
			}
		});

		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(start_activity.this, VideoListActivity.class));
			}
		});

		findViewById(R.id.tvPolicy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An implicit ACTION_VIEW intent, so whichever installed app handles the policy
				// uri opens it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.Privacy_policy)));
			}
		});
	}
}
