/*
 * Lists other games from the asset moregame.txt as MoreGameItems, one per non-blank line with
 * surrounding spaces trimmed. When the asset cannot be opened or read, the error is logged and the
 * items read so far are returned, so the result may be empty but is never null.
 */
package com.zalrelin.trainsim;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MoreGame {
	private static final String TAG = "MoreGame";

	/** Reads the asset moregame.txt: one package name a line. */
	public static List<MoreGameItem> getMoreGame(Context context) {
		List<MoreGameItem> moreGames = new ArrayList<MoreGameItem>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("moregame.txt")));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					MoreGameItem item = new MoreGameItem();
					item.PackageName = line.trim();
					moreGames.add(item);
				}
			}
			reader.close();
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
		return moreGames;
	}
}
