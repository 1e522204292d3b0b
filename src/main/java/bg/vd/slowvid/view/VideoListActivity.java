/*
 * Lists the videos whose MediaStore path contains SlowVideoMaker, higher ids first. onCreate
 * starts loadVideo, which queries and loads thumbnails off the UI thread behind a non-cancelable
 * animated dialog. It attaches a VideoGridAdapter only when at least one video was found.
 * callVideo opens VideoViewActivity for a result, and a RESULT_OK reply names a position to remove
 * from videoList. Pressing back finishes this screen and returns to start_activity.
 */
package bg.vd.slowvid.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.altania.slowmotionvideomaker.R;

import java.io.File;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class VideoListActivity extends Activity{

	/**
	 * onActivityResult does not compare requestCode, so every result is handled the same way.
	 */
	private static final int BACK_FROM_VIDEOSHARE = 99;
	ListView lvVideoList;
	/**
	 * Filled by getVideoList on the background thread, then shared with the adapter;
	 * onActivityResult removes entries from it.
	 */
	ArrayList<VideoData> videoList = new ArrayList<VideoData>();
	
	VideoGridAdapter adapter;
	
	private void FindbyId(){
		lvVideoList = (ListView) findViewById(R.id.lvVideoList);
	}
	
	
	@SuppressLint("NewApi")
	private boolean getVideoList() {

		String[] columns = new String[] {
				MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DISPLAY_NAME };

		// LIKE with % on both sides matches SlowVideoMaker anywhere in the stored path; descending
		// _id lists higher ids first.
		Cursor cursor = getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				columns, "_data like ? ", new String[] { "%SlowVideoMaker%" }, " _id DESC");

		int count = cursor.getCount();
		
		if (count > 0) {

			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				VideoData videoItem = new VideoData();
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));																									

				videoItem.videoId = id;
				videoItem.videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				videoItem.videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

				// Asks the media scanner to rescan each listed file; the call returns at once and
				// passes no completion callback.
				MediaScannerConnection.scanFile(this, new String[]{new File(videoItem.videoPath).getAbsolutePath()}, new String[]{"mp4"}, null);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				// Blocks while the MINI_KIND thumbnail is fetched, which is why this runs in
				// doInBackground; inSampleSize 1 keeps full resolution.
				videoItem.bmp = MediaStore.Video.Thumbnails.getThumbnail(
						getContentResolver(), id,
						MediaStore.Video.Thumbnails.MINI_KIND, options);
				videoList.add(videoItem);
				cursor.moveToNext();
			}
			// The cursor is closed on both the found and the empty path.
			cursor.close();
			return true;
		}

		cursor.close();
		return false;
	}
	
	/**
	 * position is passed on so the viewer can report which item of videoList to remove.
	 */
	public void callVideo(int position) {
		
		Intent intent= new Intent(VideoListActivity.this,VideoViewActivity.class);
		intent.putExtra("videourl", videoList.get(position).videoPath);
		intent.putExtra("position", position);

		intent.putExtra("isfrommain", false);
		startActivityForResult(intent,BACK_FROM_VIDEOSHARE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as leaving the viewer with back, only refreshes the list.
		if(resultCode != Activity.RESULT_OK){
			// adapter is set only after a non-empty load.
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
		else{
			// The viewer must return the index under "pos", not "position"; if that extra is
			// absent it defaults to 0, and the first item is removed.
			int pos =data.getIntExtra("pos", 0);
			videoList.remove(pos);
			adapter.notifyDataSetChanged();
		}
				
	}
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed finishes this activity. CLEAR_TOP then brings back an existing
		// start_activity and closes any activities above it.
		super.onBackPressed();
		
		Intent intent = new Intent(this,start_activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_video_list);
		
		Typeface boldFont = Typeface.createFromAsset(getAssets(), "helvetica_neue_bold.ttf");
		
		Typeface normalFont = Typeface.createFromAsset(getAssets(), "helvetica_normal.ttf");
		
		Button btnMoreApps = (Button) findViewById(R.id.button1);
		
		btnMoreApps.setOnClickListener(new View.OnClickListener()
		  {
		   public void onClick(View v) {
			   loadSearch();
		    
		   }
		  });
		
		FindbyId();
		videoList.clear();
		
		// lvVideoList has to be looked up first, because onPostExecute sets its adapter once
		// loading finishes.
		new loadVideo().execute();
		
	}
	
private void loadSearch() {
		
		// Opens the store's publisher search for Utility.DEV_ACC_NAME; startActivity throws
		// ActivityNotFoundException if no app handles market: URIs.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:" + Utility.DEV_ACC_NAME));
		
		startActivity(goToMarket);
	}

@SuppressLint("NewApi")
private class loadVideo extends AsyncTask<Void, Void, Boolean>{

	/**
	 * Created and shown in onPreExecute and dismissed in onPostExecute, both of which run on the
	 * UI thread.
	 */
	ProgressDialog pd = null;
	
	@Override
	protected Boolean doInBackground(Void... arg0) {
		
		return getVideoList();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		pd.dismiss();
		
		if(result){
			// When nothing was found, adapter stays null and the list has no adapter.
			adapter= new VideoGridAdapter(VideoListActivity.this, videoList);
			lvVideoList.setAdapter(adapter);
		}
	}

	@Override
	protected void onPreExecute() {
		
		pd = new ProgressDialog(VideoListActivity.this);
		pd.setMessage("Loading...");
		pd.setCancelable(false);
		pd.show();
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    // After show(), the dialog's content is replaced by this layout. Its image2 drawable must
	    // be an AnimationDrawable for the cast below to succeed.
	    View dialogView		= inflater.inflate(R.layout.dilog2, null);
	    
	    ViewHolder2 holder  = new ViewHolder2();
	    holder.ivVideoThumb   = (ImageView) dialogView.findViewById(R.id.image2);
	    final AnimationDrawable frameAnimation = (AnimationDrawable) holder.ivVideoThumb.getDrawable();
	    
	    pd.setContentView(dialogView);
	    
	    holder.ivVideoThumb.setVisibility(View.VISIBLE);
	    frameAnimation.start();
		
	}
		
}
	
}
