/*
 * Encodes with QRCode, draws the matrix as an image and decodes it with zxing's QRCodeReader,
 * which must return the same text; covers all three modes, all four levels and a fixed version.
 */
package com.lvrenyang.qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.Collections;
import org.junit.Test;

public class QRCodeTest
{
    /** 编码, 加 4 模块静区 (每模块 4 像素) 后用 zxing 解码并比较, 返回矩阵边长 */
    private static int check(String text, int version, int ecc) throws Exception
    {
        boolean[][] m = QRCode.encode(text, version, ecc);
        int n = (m.length + 8) * 4;
        int[] px = new int[n * n];
        for (int i = 0; i < px.length; i++)
        {
            // i / n is the pixel row, / 4 gives the module row with border, and - 4 removes the
            // border: at 21 modules n is 116, and pixel row 16 gives module row 0.
            int r = i / n / 4 - 4, c = i % n / 4 - 4;
            boolean dark = r >= 0 && c >= 0 && r < m.length && c < m.length && m[r][c];
            px[i] = dark ? 0xFF000000 : 0xFFFFFFFF;
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(n, n, px)));
        assertEquals(text, new QRCodeReader().decode(bitmap,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        return m.length;
    }

    @Test
    public void decodesEachMode() throws Exception
    {
        // Alphanumeric, so version 1 at level M holds it.
        assertEquals(21, check("HELLO WORLD 123", 0, 1));
        check("hello, world", 0, 1);
        check("漢字テスト", 0, 1);
    }

    @Test
    public void longTextAndFixedVersion() throws Exception
    {
        // 270 characters with lowercase letters, so byte mode at each level.
        String text = "The quick brown fox jumps over the lazy dog. ".repeat(6);
        for (int ecc = 0; ecc < 4; ecc++)
        {
            check(text, 0, ecc);
        }
        // Version 5 is kept even though a smaller one fits, giving 37.
        assertEquals(17 + 4 * 5, check("HELLO WORLD 123", 5, 3));
    }
}
