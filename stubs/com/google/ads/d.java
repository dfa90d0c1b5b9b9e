/* Stand-in for the old AdMob SDK's ad size. */
package com.google.ads;

public final class d {
	/** The banner size. */
	public static final d a = new d();
}
