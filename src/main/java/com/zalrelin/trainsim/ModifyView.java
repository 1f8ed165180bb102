package com.zalrelin.trainsim;

import android.content.Context;
import android.view.LayoutInflater;

/** The back key's exit view: it opens GameActivity's exit dialog. */
public class ModifyView {
	private Context context;

	public ModifyView(Context context, LayoutInflater inflater) {
		this.context = context;
	}

	public void show() {
		((GameActivity) context).reviewDialog();
	}
}
