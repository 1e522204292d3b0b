/*
 * Plain holder for one listed video: its MediaStore id, name, path and thumbnail.
 */
package bg.vd.slowvid.view;

import android.graphics.Bitmap;

public class VideoData {
	
	public Bitmap bmp;
	public long videoId;
	public String videoName;
	public String videoPath;
}
