/*
 * Queries all MediaStore videos into a list; a tap copies the row's path, duration and display
 * name into the shared videoState and shows the name. The slow button checks videoState, makes the
 * output folder and starts a task that calls callsvid.fslowvid behind a modal progress dialog.
 * Result 0 gets the new file scanned and its path shown; any other result gives a failure toast.
 */
package bg.vd.slowvid.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bg.vd.slowvid.callsvid;
import bg.vd.slowvid.model.VideoPlayerState;
import bg.vd.slowvid.util.FileUtils;

import com.altania.slowmotionvideomaker.R;

import java.io.File;

/**
 * Lists the phone's videos; the chosen one is copied at the chosen speed into SlowVideoMaker.
 */
public class VideoActivity extends Activity {

	VideoPlayerState videoState = new VideoPlayerState();
	TextView tvFileName;
	Spinner spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tvFileName = (TextView) findViewById(R.id.textfilename);
		spinner = (Spinner) findViewById(R.id.spinner);
		// The first entry, "0.5", stays selected until the user picks another; the selected string
		// goes to fslowvid unchanged.
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "0.5", "0.25" }));

		// No selection and no sort order, so every video row comes back in the provider's default
		// order; the cursor feeds the list adapter.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION },
				null, null, null);

		ListView gridView = (ListView) findViewById(R.id.VideogridView);
		gridView.setAdapter(new VideoCursorAdapter(this, this, R.layout.video_preview, cursor));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on the adapter handing out a Cursor for each row; columns are
				// looked up by name, and a projection without one of them throws.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				videoState.setFilename(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
				videoState.setStart(0);
				// MediaStore durations are in milliseconds, so the tests' 65 s clip stores start 0
				// and stop 65000.
				videoState.setStop(c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
				videoState.setMessageText(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
				tvFileName.setText(videoState.getMessageText());
			}
		});

		findViewById(R.id.trimbut).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!videoState.isValid()) {
					Toast.makeText(VideoActivity.this, "Choose a video first", Toast.LENGTH_SHORT).show();
					return;
				}
				// Made only after the check passes, so pressing with nothing chosen leaves the
				// folder absent; mkdirs just returns false when it already exists.
				new File(Environment.getExternalStorageDirectory(), "SlowVideoMaker").mkdirs();
				String out = FileUtils.getTargetFileName(videoState.getFilename());
				// Task parameters by index: 0 the input path, 1 the target path, 2 the speed
				// string.
				new slowVideo().execute(videoState.getFilename(), out, (String) spinner.getSelectedItem());
			}
		});
	}

	private class slowVideo extends AsyncTask<String, Void, Integer> {

		ProgressDialog pd = null;
		String out;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(VideoActivity.this);
			pd.setMessage("Making the slow-motion video...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			out = params[1];
			// Start and duration joined by one space, so start 0 gives "0 " followed by the
			// duration value.
			String args = videoState.getStart() + " " + videoState.getDuration();
			return new callsvid().fslowvid(args, params[2], "0", params[0], out);
		}

		@Override
		protected void onPostExecute(Integer result) {
			pd.dismiss();
			if (result == 0) {
				MediaScannerConnection.scanFile(VideoActivity.this, new String[] { out }, null, null);
				Toast.makeText(VideoActivity.this, "Saved to " + out, Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(VideoActivity.this, "Could not make the slow-motion video", Toast.LENGTH_LONG).show();
		}
	}
}
