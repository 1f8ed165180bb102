// Stand-in for the ad SDK's Ad, which no registry serves: what every ad is.
package com.google.ads;

public interface Ad {
}
