package com.joooonho;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SelectableRoundedImageView (not served by any reachable registry): an ImageView that
 * clips what it draws to an oval when asked.
 */
public class SelectableRoundedImageView extends ImageView {
	boolean oval;
	final Path clip = new Path();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	/**
	 * unlike the library, which reads its corner, border and oval attributes from XML, this stub
	 * ignores attrs.
	 */
	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (oval) {
			clip.reset();
			clip.addOval(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
	}
}
