/*
 * Converts bitmaps to and from Base64 PNG text, the form in which saved labels keep their images.
 */
package com.lvrenyang.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageProcessing {

	/**
	 * Decodes the Base64 first, then the image bytes; BitmapFactory gives null when the bytes are
	 * not an image.
	 */
	public static Bitmap Base64StringToBitmap(String str) {
		byte[] png = Base64.decode(str, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	/**
	 * The bitmap as PNG in Base64.
	 */
	public static String BitmapToBase64String(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
