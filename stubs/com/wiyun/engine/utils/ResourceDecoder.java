/* Stand-in for the WiEngine engine's resource decoder type. */
package com.wiyun.engine.utils;

public interface ResourceDecoder {
	byte[] decode(byte[] bytes);
}
