package com.zalrelin.trainsim;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

/** Shows the whole picture of the level; a touch outside or the back key closes it. */
public class ViewPicDialog extends Dialog {

	public ViewPicDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpic);
		setCanceledOnTouchOutside(true);
	}

	public void setImageResource(int resId) {
		((ImageView) findViewById(R.id.ivPic)).setImageResource(resId);
	}
}
