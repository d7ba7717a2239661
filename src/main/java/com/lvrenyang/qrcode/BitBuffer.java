/*
 * Appends values most significant bit first into a byte array that doubles when full; QRCode
 * builds its data stream here.
 */
package com.lvrenyang.qrcode;

import java.util.Arrays;

/** 位缓冲区, 高位在前 */
class BitBuffer
{
    private byte[] buffer = new byte[32];

    private int len;

    public byte[] getBuffer()
    {
        return buffer;
    }

    public int getLengthInBits()
    {
        return len;
    }

    public void put(int num, int length)
    {
        for (int i = length - 1; i >= 0; i--, len++)
        {
            // The array is full when len is 8 × its length, so len / 4 doubles it: at 256 bits it
            // grows from 32 bytes to 64.
            if (len / 8 == buffer.length)
                buffer = Arrays.copyOf(buffer, len / 4);
            buffer[len / 8] |= (num >>> i & 1) << 7 - len % 8;
        }
    }
}
