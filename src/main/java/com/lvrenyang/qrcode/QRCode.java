/*
 * Encodes text as a QR symbol with one fixed mask, (row + col) even. encode picks the mode and
 * tries versions upward, building a new QRCode for each try: its constructor draws the function
 * patterns into m, marks them in f and counts the free codewords in total. If the bits fit, place
 * splits them into blocks, adds error correction, interleaves them and writes them where f is
 * false.
 */
package com.lvrenyang.qrcode;

import java.nio.charset.Charset;

/** QR 码编码器 (ISO 18004) */
public class QRCode
{
    private int size;

    /** 模块, 功能图形标记 */
    private boolean[][] m, f;

    private int total;

    private QRCode(int v, int ecc)
    {
        size = v * 4 + 17;
        m = new boolean[size][size];
        f = new boolean[size][size];
        // set2 mirrors across the diagonal, so the call at row 3, column size - 4 also draws the
        // finder at row size - 4, column 3.
        pattern(3, 3, 4);
        pattern(3, size - 4, 4);
        int[] pos = QRUtil.getAlignmentPositions(v);
        // A centre already inside a finder is skipped: for version 2, positions 6 and 18 give one
        // pattern, at 18, 18.
        for (int r : pos)
            for (int c : pos)
                if (!f[r][c])
                    pattern(r, c, 2);
        for (int i = 8; i < size - 8; i++)
            set2(6, i, i % 2 == 0);
        int bits = QRUtil.getFormatInfo(ecc);
        for (int i = 0; i < 15; i++)
        {
            boolean b = (bits >>> i & 1) != 0;
            set(i < 6 ? i : i < 8 ? i + 1 : 8, i < 8 ? 8 : i == 8 ? 7 : 14 - i, b);
            set(i < 8 ? 8 : size - 15 + i, i < 8 ? size - 1 - i : 8, b);
        }
        set(size - 8, 8, true);
        for (int i = 0; v > 6 && i < 18; i++)
            set2(i / 3, size - 11 + i % 3, (QRUtil.getBCH(v, 0x1F25, 12) >>> i & 1) != 0);
        for (int i = 0; i < size * size; i++)
            total += f[i / size][i % size] ? 0 : 1;
        total /= 8;
    }

    /**
     * @param version : 1-40, 0 为最小可用版本
     * @param ecc     : 0 L, 1 M, 2 Q, 3 H
     * @return 模块矩阵 [行][列], true 为黑色, 不含静区
     */
    public static boolean[][] encode(String text, int version, int ecc)
    {
        Charset jis = Charset.forName(QRUtil.getJISEncoding());
        byte[] b = text.getBytes(jis);
        // Kanji mode needs a lossless Shift JIS round trip, an even byte count and every pair in
        // range; "ab" gives 0x6162, so it falls to byte mode.
        boolean kanji = b.length % 2 == 0 && new String(b, jis).equals(text);
        for (int i = 0; kanji && i < b.length; i += 2)
        {
            int c = (b[i] & 0xff) << 8 | b[i + 1] & 0xff;
            kanji = 0x8140 <= c && c <= 0x9FFC || 0xE040 <= c && c <= 0xEBBF;
        }
        QRData data = text.matches("[0-9A-Z $%*+\\-./:]*") ? new QRAlphaNum(text)
                : kanji ? new QRKanji(text) : new QR8BitByte(text);
        // Version 0 searches 1 to 40, and any other version is tried alone; a version over 40, a
        // negative one, or an ecc outside 0 to 3 runs no try and reaches the throw.
        for (int v = Math.max(version, 1); v <= (version == 0 ? 40 : version) && v <= 40 && ecc >>> 2 == 0; v++)
        {
            QRCode qr = new QRCode(v, ecc);
            int ecLen = QRUtil.getECInfo(v, ecc, 0), blocks = QRUtil.getECInfo(v, ecc, 1);
            int cap = (qr.total - ecLen * blocks) * 8;
            BitBuffer buf = new BitBuffer();
            buf.put(data.getMode(), 4);
            buf.put(data.getLength(), data.getLengthInBits(v));
            data.write(buf);
            if (buf.getLengthInBits() <= cap)
            {
                buf.put(0, 4);
                // Byte-aligns, e.g. 52 bits gain 4. A terminator that runs past cap is cut off,
                // since place reads only cap / 8 bytes.
                buf.put(0, -buf.getLengthInBits() & 7);
                for (int pad = 0xEC; buf.getLengthInBits() < cap; pad ^= 0xEC ^ 0x11)
                    buf.put(pad, 8);
                qr.place(buf.getBuffer(), ecLen, blocks);
                return qr.m;
            }
        }
        throw new IllegalArgumentException("does not fit");
    }

    /** 分块, 纠错, 交织, 放置并掩码 */
    private void place(byte[] bytes, int ecLen, int blocks)
    {
        // Short blocks get len data bytes and the last total % blocks blocks get one more; e.g.
        // total 134, 4 blocks, ecLen 18 gives 15, 15, 16, 16.
        int len = total / blocks - ecLen, longFrom = blocks - total % blocks, k = 0;
        int[][] block = new int[blocks][len + 1 + ecLen];
        int[] data = new int[total];
        for (int b = 0, o = 0; b < blocks; b++)
        {
            int n = b < longFrom ? len : len + 1;
            for (int i = 0; i < n; i++)
                block[b][i] = bytes[o++] & 0xff;
            QRUtil.putECBytes(block[b], n, ecLen);
        }
        // Interleaves column by column, skipping the empty slot at index len of each short block.
        for (int i = 0; i < block[0].length * blocks; i++)
            if (i / blocks != len || i % blocks >= longFrom)
                data[k++] = block[i % blocks][i / blocks];
        k = 0;
        // Column pairs run right to left, jumping from 8 to 5 over timing column 6; the (right +
        // 1) & 2 test keeps up and down alternating across that jump.
        for (int right = size - 1; right > 0; right -= right == 8 ? 3 : 2)
            for (int i = 0; i < size * 2; i++)
            {
                int c = right - i % 2, r = (right + 1 & 2) == 0 ? size - 1 - i / 2 : i / 2;
                if (!f[r][c])
                    m[r][c] = (k < total * 8 && (data[k / 8] >>> 7 - k++ % 8 & 1) != 0) ^ QRUtil.getMask(r, c);
            }
    }

    /** 探测图形 (半径 4) 或校正图形 (半径 2) */
    private void pattern(int row, int col, int radius)
    {
        for (int i = 0, w = radius * 2 + 1; i < w * w; i++)
        {
            int dr = i / w - radius, dc = i % w - radius, r = row + dr, c = col + dc;
            int d = Math.max(Math.abs(dr), Math.abs(dc));
            if ((r | c) >= 0 && r < size && c < size)
                set2(r, c, radius == 2 ? d != 1 : d != 2 && d != 4);
        }
    }

    private void set2(int r, int c, boolean dark)
    {
        set(r, c, dark);
        set(c, r, dark);
    }

    private void set(int r, int c, boolean dark)
    {
        m[r][c] = dark;
        f[r][c] = true;
    }
}
