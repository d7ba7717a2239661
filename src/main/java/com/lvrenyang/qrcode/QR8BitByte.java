/*
 * Byte-mode QR segment: its length is the count of the text's UTF-8 bytes, not characters, so "é"
 * counts 2, and write emits each byte as eight bits.
 */
package com.lvrenyang.qrcode;

import java.nio.charset.Charset;

/** 8位字节 (UTF-8) */
class QR8BitByte extends QRData
{
    public QR8BitByte(String data)
    {
        // 4: 8位字节模式
        super(4, data);
    }

    public void write(BitBuffer buffer)
    {
        for (byte b : getData().getBytes(Charset.forName("UTF-8")))
            buffer.put(b & 0xff, 8);
    }

    public int getLength()
    {
        return getData().getBytes(Charset.forName("UTF-8")).length;
    }
}
