package com.zalrelin.trainsim;

public class MoreGameItem {
	/** The game's package; its picture is the asset <PackageName>.png. */
	public String PackageName;
}
