/*
 * Carries one ImageView reference for a video thumbnail.
 */
package bg.vd.slowvid.view;

import android.widget.ImageView;

public class ViewHolder2 {
	ImageView ivVideoThumb;
}
