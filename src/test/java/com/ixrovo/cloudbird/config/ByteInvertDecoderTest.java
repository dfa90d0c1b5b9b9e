/*
 * Checks that the decoder complements the bytes at indices 0, 3, 6 and so on, undoes itself, and
 * keeps empty input empty.
 */
package com.ixrovo.cloudbird.config;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ByteInvertDecoderTest {
	@Test
	public void invertsEveryThirdByteFromTheFirstAndUndoesItself() {
		ByteInvertDecoder decoder = new ByteInvertDecoder();
		byte[] data = { 0x0F, 1, 2, 3, 4 };
		byte[] decoded = decoder.decode(data);
		// Only indices 0 and 3 change: 0x0F to 0xF0, and 3 to 0xFC.
		assertArrayEquals(new byte[] { (byte) 0xF0, 1, 2, (byte) 0xFC, 4 }, decoded);
		assertArrayEquals(data, decoder.decode(decoded));
		assertArrayEquals(new byte[0], decoder.decode(new byte[0]));
	}
}
