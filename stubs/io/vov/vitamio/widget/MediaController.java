package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Vitamio's MediaController: a view that shows and hides itself.
 */
public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
