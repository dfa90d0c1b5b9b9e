/* Stand-in for the old AdMob SDK's ad listener type; no ads come, so it is told nothing. */
package com.google.ads;

public interface AdListener {
}
