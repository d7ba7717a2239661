/*
 * Holds the mode number and raw string shared by every concrete data segment, and works out how
 * many bits the segment's length field takes. Subclasses pass a fixed mode to the constructor and
 * supply getLength and write. Callers use getLengthInBits with the type to size the count that
 * goes before the written data.
 */
package com.lvrenyang.qrcode;

abstract class QRData
{
    private final int mode;

    private final String data;

    /**
     * @param mode : 编码模式
     * @param data : 编码数据
     */
    protected QRData(int mode, String data)
    {
        this.mode = mode;
        this.data = data;
    }

    /**
     * @return 编码模式
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * @return 编码数据
     */
    public String getData()
    {
        return data;
    }

    /**
     * 以bit为单位返回:将指定类型的数据写入缓冲区时所需要bit长度，类型长度
     * 模式: 1 数字, 2 字母数字, 4 8位字节, 8 日文汉字
     *
     * @param type : 类型
     * @return 返回:将指定类型的数据写入缓冲区时所需要bit长度
     */
    public int getLengthInBits(int type)
    {
        // Types fall into three bands (1–9, 10–26 and 27–40), and the width grows with the band;
        // any mode other than 1, 2, 4 or 8 throws in every band.
        if (1 <= type && type < 10)
        {
            // 1 - 9
            switch (mode)
            {
                case 1:
                    return 10;
                case 2:
                    return 9;
                case 4:
                    return 8;
                case 8:
                    return 8;
                default:
                    throw new IllegalArgumentException("mode:" + mode);
            }
        }
        else if (type < 27)
        {
            // 10 - 26
            switch (mode)
            {
                case 1:
                    return 12;
                case 2:
                    return 11;
                case 4:
                    // Mode 4 stays at 16 bits in both upper bands, while modes 1, 2 and 8 grow
                    // again for types 27 to 40.
                    return 16;
                case 8:
                    return 10;
                default:
                    throw new IllegalArgumentException("mode:" + mode);
            }
        }
        else if (type < 41)
        {
            // 27 - 40
            switch (mode)
            {
                case 1:
                    return 14;
                case 2:
                    return 13;
                case 4:
                    return 16;
                case 8:
                    return 12;
                default:
                    throw new IllegalArgumentException("mode:" + mode);
            }
        }
        else
        {
            // Types of 41 or more reach here and throw.
            throw new IllegalArgumentException("type:" + type);
        }
    }

    /**
     * @return : 数据长度
     */
    public abstract int getLength();

    /**
     * 将指定类型的数据写入缓冲区
     *
     * @param buffer buffer
     */
    public abstract void write(BitBuffer buffer);
}
