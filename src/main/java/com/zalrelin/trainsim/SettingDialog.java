/*
 * Binds the settings layout's two check boxes and size radio group to GameConfig. It reads the
 * current values when the dialog is created and writes each change through GameConfig's setters.
 */
package com.zalrelin.trainsim;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioGroup;

/**
 * Sound, vibration and board size, each saved at once. The size applies from the next level
 * start. Closing is a cancel, which GameActivity listens for to start its clock again.
 */
public class SettingDialog extends Dialog {

	public SettingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		OnCheckedChangeListener onCheckedChange = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// One listener serves both boxes; any box other than cbSound counts as the
				// vibration box.
				if (buttonView.getId() == R.id.cbSound) {
					GameConfig.setSoundMode(isChecked);
				} else {
					GameConfig.setVibrationMode(isChecked);
				}
			}
		};
		CheckBox cbSound = findViewById(R.id.cbSound);
		cbSound.setChecked(GameConfig.getSoundMode());
		// The stored value is set before the listener is attached, so showing the dialog writes
		// nothing back.
		cbSound.setOnCheckedChangeListener(onCheckedChange);
		CheckBox cbVibration = findViewById(R.id.cbVibration);
		cbVibration.setChecked(GameConfig.getVibrationMode());
		cbVibration.setOnCheckedChangeListener(onCheckedChange);
		final int[] sizeIds = {R.id.rbSize3, R.id.rbSize4, R.id.rbSize5};
		RadioGroup rgSize = findViewById(R.id.rgSize);
		// Sizes 3, 4 and 5 map to indexes 0, 1 and 2, so a stored 4 checks rbSize4. Any other
		// stored size would throw ArrayIndexOutOfBoundsException.
		rgSize.check(sizeIds[GameConfig.getGameMatrix() - 3]);
		rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < sizeIds.length; i++) {
					if (sizeIds[i] == checkedId) {
						// Index back to size: rbSize5 at index 2 saves 5.
						GameConfig.setGameMatrix(i + 3);
					}
				}
			}
		});
		findViewById(R.id.btnSettingClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}
}
