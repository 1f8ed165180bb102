// Stand-in for the ad SDK's AdRequest, which no registry serves: a request with no options.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
