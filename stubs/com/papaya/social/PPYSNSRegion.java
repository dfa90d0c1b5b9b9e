/* Stand-in for the Papaya social service's region setting; the service itself is not served. */
package com.papaya.social;

public enum PPYSNSRegion {
	GLOBAL
}
