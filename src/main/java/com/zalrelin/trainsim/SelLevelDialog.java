/*
 * Dialog that lets the player pick a level from 1 to levelCount and passes it to a
 * SelectDialogListener. The layout and picker are set up in onCreate, so they exist only once the
 * dialog is shown. Pressing OK closes the dialog first and then calls onOkClick with the picker's
 * value.
 */
package com.zalrelin.trainsim;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

public class SelLevelDialog extends Dialog {

	public interface SelectDialogListener {
		public void onOkClick(int level);
	}

	private int levelCount;
	private SelectDialogListener selectDialogListener;

	public SelLevelDialog(Context context, int levelCount, SelectDialogListener selectDialogListener) {
		super(context);
		this.levelCount = levelCount;
		this.selectDialogListener = selectDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellevel);
		final NumberPicker npLevel = findViewById(R.id.npLevel);
		npLevel.setMinValue(1);
		npLevel.setMaxValue(levelCount);
		Button btnOk = findViewById(R.id.btnLevelOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				selectDialogListener.onOkClick(npLevel.getValue());
			}
		});
	}
}
