/*
 * Encodes mode 8 data by converting the string to bytes with QRUtil's JIS encoding and packing
 * each two-byte code into 13 bits; getLength counts the same byte pairs.
 */
package com.lvrenyang.qrcode;

import java.io.UnsupportedEncodingException;

/**
 * 日语字符
 * 日语中的字符集类型
 * 1字节字符集:48值字母数字,26值片假名
 * 双字节字符集:汉字,日文平假名,片假名和标点符号等已统一使用以特定值引用的字符集
 * 
 */
class QRKanji extends QRData
{
    public QRKanji(String data)
    {
		// 8: 日文汉字模式
		super(8, data);
	}
    
	public void write(BitBuffer buffer)
	{
		byte[] data;
		try
		{
			data = getData().getBytes(QRUtil.getJISEncoding());
		} catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e.getMessage());
		}

        int i;
        for (i = 0; i + 1 < data.length; i += 2)
        {
            int c = ((0xff & data[i]) << 8) | (0xff & data[i + 1]);
            if (0x8140 <= c && c <= 0x9FFC)
            {
            	c -= 0x8140;
            }
            else if (0xE040 <= c && c <= 0xEBBF)
            {
            	c -= 0xC140;
            }
            else
            {
            	throw new IllegalArgumentException("illegal char at " + (i + 1) + "/" + Integer.toHexString(c));
            }

            // Turns the offset into high*0xC0+low; for example, 0x935F becomes 0x121F, then
            // 18*192+31=3487. The largest possible result, 42*192+127=8191, still fits in 13 bits.
            c = ( (c >>> 8) & 0xff) * 0xC0 + (c & 0xff);

            buffer.put(c, 13);
        }
        if (i < data.length)
        {
        	// A trailing single byte cannot form a pair, so it throws; the reported position is
        	// 1-based.
        	throw new IllegalArgumentException("illegal char at " + (i + 1));
        }
	}

	public int getLength()
	{
        try
        {
            return getData().getBytes(QRUtil.getJISEncoding()).length / 2;
        } catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e.getMessage());
        }
	}
}
