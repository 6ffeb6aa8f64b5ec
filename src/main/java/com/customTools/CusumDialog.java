/*
 * Shows a dialog whose only content is a progress spinner; the title bar is requested off before
 * the content is set, since Android refuses window features after that.
 */
package com.customTools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

//The app's borderless progress dialog
public class CusumDialog extends Dialog {

	public CusumDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
