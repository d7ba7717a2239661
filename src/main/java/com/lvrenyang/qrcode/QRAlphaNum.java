/*
 * Encodes text in mode 2 by mapping each character to a value from 0 to 44 and packing the values
 * into a BitBuffer. Characters go two per 11-bit group, and an odd last character takes 6 bits.
 * The count it reports is simply the string length.
 */
package com.lvrenyang.qrcode;

/**
 * 字母或数字
 * 数字:0-9
 * 字母:A-Z
 * 其他:space, $, %, *, +, -, ., /, :
 *
 */
class QRAlphaNum extends QRData
{
    public QRAlphaNum(String data)
    {
		// 2: 字母数字模式
		super(2, data);
	}
    
	public void write(BitBuffer buffer)
	{
		char[] c = getData().toCharArray();
        int i;
        for (i = 0; i + 1 < c.length; i += 2)
        {
            // The largest pair is 44*45+44=2024, which is below 2048, so 11 bits always suffice;
            // for "AC" this writes 10*45+12=462.
            buffer.put(getCode(c[i]) * 45 + getCode(c[i + 1]), 11);
        }
        if (i < c.length)
        {
            // Reached only for odd lengths; for example, "AC-" ends with '-' alone, written as 41
            // in 6 bits.
            buffer.put(getCode(c[i]), 6);
        }
	}

	public int getLength()
	{
		return getData().length();
	}

	private static int getCode(char c)
    {
        if ('0' <= c && c <= '9')
        {
            return c - '0';
        }
        else if ('A' <= c && c <= 'Z')
        {
            return c - 'A' + 10;
        }
        else
        {
            switch (c)
            {
                case ' ':
                    return 36;
                case '$':
                    return 37;
                case '%':
                    return 38;
                case '*':
                    return 39;
                case '+':
                    return 40;
                case '-':
                    return 41;
                case '.':
                    return 42;
                case '/':
                    return 43;
                case ':':
                    return 44;
                default:
                    throw new IllegalArgumentException("illegal char :" + c);
            }
        }
    }
}
