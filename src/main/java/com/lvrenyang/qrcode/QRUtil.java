/*
 * Tables and arithmetic for QRCode: error-correction sizes, alignment positions, the mask, BCH
 * check bits for format and version info, and Reed-Solomon bytes over GF(256), where mul reduces
 * by 0x11D.
 */
package com.lvrenyang.qrcode;

/** QR 码规格表与规则 */
class QRUtil
{
    /** 每版本 L, M, Q, H 的每块纠错码字数, 块数, 值为字符 - 40 */
    private static final String EC_TABLE =
        "/)2)5)9)2)8)>)D)7)B):*>*<):*B*8,B)@*:,>,:*8,@,D,<*:,:.B-@*>,>.B."
      + "F*>-<0@0:,B-@0D0<,F-D0@3@,>0B2D3B,>1@4>8F,@1<8@8>.@2F4@:@.D2@9F8"
      + "D.D3D8D;F.B5D:D=D/B6B=BAD0B8F<DAD0B9D?FAD1D9F?@JF1D:FAFFF2D<FCFH"
      + "B4D=FEFKD4D?DJFMF4DAFJFPF5DBFKFRF6DDFNFUF7DEFPFXF8DGFSF[F9DIFUF^"
      + "F:DKFXFaF;DMF[FdF;DNF]FgF<DPF`FjF=DSFcFnF>DUFfFrF@DWFiFuFADYFlFy";

    static String getJISEncoding()
    {
        return "SJIS";
    }

    /** i: 0 每块纠错码字数, 1 块数 */
    static int getECInfo(int version, int ecc, int i)
    {
        // Eight characters per version, two per level: version 2, ecc 1, i 0 reads character 10.
        return EC_TABLE.charAt(version * 8 + ecc * 2 + i - 8) - 40;
    }

    static int[] getAlignmentPositions(int version)
    {
        // The last position is always size - 7; version 2 gives 6 and 18.
        int n = version == 1 ? 0 : version / 7 + 2;
        int step = version == 32 ? 26 : (version * 4 + n * 2 + 1) / (n * 2 - 2) * 2;
        int[] pos = new int[n];
        for (int i = 0; i < n; i++)
            pos[i] = i == 0 ? 6 : version * 4 + 10 - (n - 1 - i) * step;
        return pos;
    }

    static boolean getMask(int row, int col)
    {
        return (row + col) % 2 == 0;
    }

    /** 格式信息: 纠错等级位 L=01, M=00, Q=11, H=10, 掩码 0 */
    static int getFormatInfo(int ecc)
    {
        // ecc ^ 1 turns 0, 1, 2, 3 into the bits 01, 00, 11, 10, and the shift leaves the three
        // mask bits at 0.
        return getBCH((ecc ^ 1) << 3, 0x537, 10) ^ 0x5412;
    }

    static int getBCH(int data, int poly, int deg)
    {
        // Long division clears bits 30 down to deg, leaving data followed by deg check bits; data
        // << deg must stay below bit 31.
        int r = data << deg;
        for (int i = 30; i >= deg; i--)
            r ^= (r >>> i & 1) * poly << i - deg;
        return data << deg | r;
    }

    private static int mul(int x, int y)
    {
        int z = 0;
        for (int i = 7; i >= 0; i--)
            z = z << 1 ^ (z >>> 7) * 0x11D ^ (y >>> i & 1) * x;
        return z;
    }

    /** 由 block[0, n) 计算纠错码字, 写入末尾 */
    static void putECBytes(int[] block, int n, int ecLen)
    {
        int[] gen = new int[ecLen + 1], r = new int[ecLen + 1];
        gen[0] = 1;
        // gen becomes the product of (x - α^i) for i below ecLen, with α = 2 under mul; r[ecLen]
        // stays 0, so each shift below pulls in a zero.
        for (int i = 0, root = 1; i < ecLen; i++, root = mul(root, 2))
            for (int j = i + 1; j > 0; j--)
                gen[j] ^= mul(gen[j - 1], root);
        for (int i = 0; i < n; i++)
        {
            int f = block[i] ^ r[0];
            for (int j = 0; j < ecLen; j++)
                r[j] = r[j + 1] ^ mul(gen[j + 1], f);
        }
        System.arraycopy(r, 0, block, block.length - ecLen, ecLen);
    }
}
