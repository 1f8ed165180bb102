package com.zalrelin.trainsim;

import android.content.Context;

public class GameInfo {
	/** The activity given to GameConfig.initialize; BaseUtility starts activities with it. */
	static Context context;

	public static Context getContext() {
		return context;
	}
}
