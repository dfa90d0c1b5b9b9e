/*
 * Returns a new array in which the bytes at indices 0, 3, 6 and so on are bitwise inverted and all
 * others are copied. Running it twice gives back the input.
 */
package com.ixrovo.cloudbird.config;

import com.wiyun.engine.utils.ResourceDecoder;

public final class ByteInvertDecoder implements ResourceDecoder {
    public byte[] decode(byte[] bytes) {
         byte[] resBytes = new byte[bytes.length];
         for (int i = 0; i < bytes.length; i++) {
             if (i % 3 == 0) {
                  resBytes[i] = ((byte) (~bytes[i]));
             } else {
                  resBytes[i] = bytes[i];
             }
         }
         return resBytes;
    }
}
