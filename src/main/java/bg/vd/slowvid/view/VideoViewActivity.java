/*
 * Starts playback as soon as it is created; leaving by back sets no result, so the caller gets
 * RESULT_CANCELED.
 */
package bg.vd.slowvid.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;

import com.altania.slowmotionvideomaker.R;

import java.io.File;

/**
 * Plays the "videourl" extra; delete removes the file and its MediaStore row and returns the
 * "position" extra as "pos".
 */
public class VideoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_video_view);

		final String videoUrl = getIntent().getStringExtra("videourl");
		VideoView vvScreen = (VideoView) findViewById(R.id.vvScreen);
		vvScreen.setVideoPath(videoUrl);
		vvScreen.start();

		findViewById(R.id.btnDeleteVideo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new File(videoUrl).delete();
				// Matches the row by exact path, the same string kept in _data, so the passed path
				// must equal it.
				getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						"_data=?", new String[] { videoUrl });
				Intent data = new Intent();
				// Defaults to 0 when the caller sent no position.
				data.putExtra("pos", getIntent().getIntExtra("position", 0));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
