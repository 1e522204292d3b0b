/*
 * Binds MediaStore video rows to list items, filling each item's thumbnail, upper-cased display
 * name and minutes:seconds duration. The thumbnail comes from a second query on the thumbnail
 * provider, keyed by the row's _ID. The file path that query returns is handed to the ImageLoader
 * singleton, which the constructor configures. The bound cursor must contain the _ID, DISPLAY_NAME
 * and DURATION columns.
 */
package bg.vd.slowvid.view;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.altania.slowmotionvideomaker.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public final class VideoCursorAdapter extends ResourceCursorAdapter {

	/**
	 * The ImageLoader singleton, configured by initImageLoader from the constructor.
	 */
	ImageLoader imageLoader;	
	Context ctx;
	VideoCursorAdapter(final VideoActivity vm,
			final Context context,
            final int layout,
            final Cursor cursor) {
		
		super(context, layout, cursor);
		
		// ctx must be assigned before initImageLoader, which reads its application context.
		ctx = context;
		initImageLoader();

	}
	
	private int getInt(final Cursor cursor,final String columnName) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
		// cursor's projection.
		return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
	}

	private String getString(final Cursor cursor,final String columnName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}
	
	/**
	 * Returns the row's duration (milliseconds) in the given column as minutes:seconds, e.g.
	 * 65000 gives "1:05".
	 */
	private String getTime(final Cursor cursor,final String columnName) {
		// Integer division drops the leftover milliseconds; e.g. 125999 gives 125 seconds, shown
		// as 2:05.
		int seconds = getInt(cursor, columnName) / 1000;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	private void initImageLoader() {

		imageLoader = ImageLoader.getInstance();

		// Weak references in the memory cache let cached bitmaps be reclaimed. RGB_565 uses two
		// bytes per pixel, and each image fades in over 400 ms.
		imageLoader.init(new ImageLoaderConfiguration.Builder(
				ctx.getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder().cacheInMemory()
								.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400))
								.build()).build());

	}

	@SuppressLint("NewApi")
	@Override
	public void bindView(final View view,
			             final Context context,
			             final Cursor cursor) {

		final ImageView imageView = (ImageView) view.findViewById(R.id.image_preview);

        // Content URI of the video thumbnail table on external storage.
        Uri uri = MediaStore.Video.Thumbnails.getContentUri("external");

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Log.d("DEBUG_TAG","VideoThumbnailsUri: "+uri.toString());
        ContentResolver crThumb = ctx.getContentResolver();
        String[] projection  = new String[]{
				MediaStore.Video.Thumbnails.VIDEO_ID,
				MediaStore.Video.Thumbnails._ID,
	            MediaStore.Video.Thumbnails.KIND,
	            MediaStore.Video.Thumbnails.DATA
				};
        // The thumbnail cursor is looked up by this row's video _ID; query may return null.
        Cursor curThumb = crThumb.query(uri, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?"
        		, new String[]{""+cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))}, null);    
        // Only the first matching thumbnail row is used. With no match, the image is cleared so a
        // recycled view does not keep another row's picture.
        if (curThumb != null && curThumb.getCount() > 0) {    
           curThumb.moveToFirst();  
           
           String filePath = curThumb.getString(curThumb.getColumnIndex(MediaStore.Video.Thumbnails.DATA));      
           Log.d("DEBUG_TAG","ThumbCursor Returned "+filePath+" thumb files");
           Uri myUri = Uri.parse("file://" + filePath);
           imageLoader.displayImage(myUri.toString(), imageView);
        }         
        
        else
           imageView.setImageBitmap(null);
        // The thumbnail cursor is closed on both paths, since one is queried for every bound row.
        if (curThumb != null)
           curThumb.close();
 

		final String fileName = getString(cursor, MediaStore.Video.Media.DISPLAY_NAME);

		Log.i("VideoCursorAdapter", "Binding view for : " + fileName);
		final TextView fileNameView = (TextView) view.findViewById(R.id.file_name);
		// toUpperCase uses the default locale, and a null display name would throw here.
		fileNameView.setText(fileName.toUpperCase());

		if (cursor.getPosition() % 2 == 0) 
		   view.setBackgroundResource(R.drawable.list_bg);
		else
		   view.setBackgroundResource(R.drawable.list_bg);

		final TextView duration = (TextView) view.findViewById(R.id.duration);

		duration.setText(getTime(cursor, MediaStore.Video.Media.DURATION));
		// Raises the duration text above sibling views that overlap it in the same parent.
		duration.bringToFront();

	}

}
