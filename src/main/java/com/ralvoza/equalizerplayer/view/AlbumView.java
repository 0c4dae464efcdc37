/*
 * An image view that keeps itself square by setting its layout height to its width whenever its
 * size changes.
 */
package com.ralvoza.equalizerplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AlbumView extends ImageView{
	
	

	public AlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		// Forces a new layout pass, so the view is measured again with height equal to width.
		lp.height = w ;
		this.setLayoutParams(lp);
	}
	
}
