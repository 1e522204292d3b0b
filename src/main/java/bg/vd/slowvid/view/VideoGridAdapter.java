/*
 * Binds each VideoData in the list to a row showing its bitmap, or a default frame when it has
 * none, and its name. The row's play button calls the activity's callVideo with the row's
 * position.
 */
package bg.vd.slowvid.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.slowmotionvideomaker.R;

import java.util.ArrayList;

/**
 * Rows of My videos: thumbnail, name and a play button that opens the video at that position.
 */
public class VideoGridAdapter extends BaseAdapter {

	VideoListActivity activity;
	ArrayList<VideoData> videoList;

	public VideoGridAdapter(VideoListActivity activity, ArrayList<VideoData> videoList) {
		this.activity = activity;
		this.videoList = videoList;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.row_video_list, parent, false);

		VideoData video = videoList.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.ivVideolistImage);
		// Both branches set the image because a recycled row may still hold another video's
		// bitmap.
		if (video.bmp != null)
			image.setImageBitmap(video.bmp);
		else
			image.setImageResource(R.drawable.video_frame);
		((TextView) convertView.findViewById(R.id.tvVideolistname)).setText(video.videoName);

		// Set on every bind so a recycled row plays its current position, not the one it was built
		// for.
		convertView.findViewById(R.id.btnVidelistPlay).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.callVideo(position);
			}
		});
		return convertView;
	}
}
