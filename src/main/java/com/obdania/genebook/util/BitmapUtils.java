/*
 * Decodes images from resources, content URIs, files and Base64 text, optionally downsampled;
 * scales, crops, stacks and watermarks bitmaps; writes bitmaps, Base64 text and raw bytes into a
 * shared temporary directory; and converts files and bitmaps to Base64. The scaled decoders run
 * BitmapFactory twice with the same Options object: a bounds-only pass fills outWidth and
 * outHeight, a sample size is picked from them, and then the real decode runs. Methods that catch
 * OutOfMemoryError call notifyOutOfMemory, which broadcasts to the current activity, and then
 * return null, so callers must check for null. The save methods name their files through
 * buildTempFileName under TEMP_DIR, which clearTempDir later empties.
 */
package com.obdania.genebook.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.obdania.genebook.activity.manager.ActivityStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 图片工具类
 * 
 */
public class BitmapUtils {

	/**
	 * Shared by saveBitmap, saveBase64ToFile, saveBytesToFile and clearTempDir, and used as the
	 * crop output target in startCropActivity.
	 */
	public static final String TEMP_DIR = "mnt/sdcard/Genebook/tmp";
	public static final int SCALE_FIT = 1;
	public static final int SCALE_CROP = 2;

	/**
	 * Not final, so reassigning it changes the bounds that decodeUri, decodeFile and
	 * extractDefaultThumbnail use on every later call.
	 */
	public static int DEFAULT_SIZE = 500;
	public static int DEFAULT_THUMB_SIZE = 128;

	public static Bitmap decodeResource(Context context, int resourceId,
			int numSample) {
		Bitmap b = null;
		Options options = new Options();
		// numSample goes straight into inSampleSize, so 2 decodes half the width and height; on
		// OutOfMemoryError the current activity is notified and null is returned.
		options.inSampleSize = numSample;
		options.inJustDecodeBounds = false;
		try {
			b = BitmapFactory
					.decodeResource(context.getResources(), resourceId, options);
		} catch (OutOfMemoryError e) {
			notifyOutOfMemory();
			e.printStackTrace();
		}
		return b;
	}

	public static Bitmap decodeResourceScaled(Context context, int resourceId,
			int maxWidth, int maxHeight) {
		Bitmap b = null;
		
		Options options = new Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: with inJustDecodeBounds true no pixels are allocated, and only
		// outWidth and outHeight are filled.
		BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		int width = options.outWidth;
		int height = options.outHeight;
		// Integer division: a 2000x1200 resource with bounds 500x500 gives widthScale 4 and
		// heightScale 2, so inSampleSize is 4 and about 500x300 is decoded. A 1200x800 resource
		// gives 2 and 1, so it decodes at full size because both quotients must exceed 1. A zero
		// bound throws ArithmeticException here, outside the try, so it reaches the caller.
		int widthScale = width / maxWidth;
		int heightScale = height / maxHeight;
		if (heightScale > 1 && widthScale > 1) {
			// The larger quotient is used, so the image shrinks toward the tighter of the two
			// bounds.
			options.inSampleSize = heightScale <= widthScale ? widthScale
					: heightScale;
		} else {
			options.inSampleSize = 1;
		}
		// Must be reset before the second pass, or that pass would again fill in only the bounds
		// and return no bitmap.
		options.inJustDecodeBounds = false;
		try {
			b = BitmapFactory
					.decodeResource(context.getResources(), resourceId, options);
		} catch (OutOfMemoryError e) {
			notifyOutOfMemory();
			e.printStackTrace();
		}
		return b;
	}

	public static Bitmap addWatermark(Context context, Bitmap bitmap,
			int logoResId, int height) {
		try {
			int width = bitmap.getWidth();
			Bitmap ret = Bitmap.createBitmap(width, bitmap.getHeight(),
					Config.ARGB_8888);
			Canvas canvas = new Canvas(ret);
	
			// The source is drawn unscaled at the origin first, so the logo is painted over it.
			canvas.drawBitmap(bitmap, 0, 0, null);
			Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
					logoResId);
			// The logo is right-aligned at x = width - logoWidth, with its top at height -
			// logoHeight + 40, where height is the argument and not the bitmap's height. A
			// 500-pixel-wide source, a 100x50 logo and height 600 put it at (400, 590). If the
			// logo fails to decode, the resulting exception is caught and null is returned.
			canvas.drawBitmap(logo, width - logo.getWidth(), height
					- logo.getHeight() + 40, null);
			return ret;
		} catch (OutOfMemoryError e) {
			notifyOutOfMemory();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With the default 500 for both bounds, an image is downsampled only when both sides are at
	 * least 1000 pixels.
	 */
	public static Bitmap decodeUri(Context context, Uri uri) {
		return BitmapUtils.decodeUriScaled(context, uri, DEFAULT_SIZE,
				DEFAULT_SIZE);
	}

	public static Bitmap decodeUriScaled(Context context, Uri uri, int maxWidth,
			int maxHeight) {
		
		Options options = new Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(context.getContentResolver()
					.openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		int width = options.outWidth;
		int height = options.outHeight;
		System.out.println(width + "," + height);
		int widthScale = width / maxWidth;
		int heightScale = height / maxHeight;
		System.out.println(width + "," + height);
		if (heightScale > 1 && widthScale > 1) {
			options.inSampleSize = heightScale <= widthScale ? widthScale
					: heightScale;
		} else {
			options.inSampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		// A fresh stream is opened because the bounds pass has already read the first one; if the
		// URI cannot be opened, the IOException branch returns null.
		try {
			return BitmapFactory.decodeStream(context.getContentResolver()
					.openInputStream(uri), null, options);
		} catch (OutOfMemoryError e) {
			notifyOutOfMemory();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap extractDefaultThumbnail(Bitmap bit) {
		// ThumbnailUtils scales and centre-crops to exactly DEFAULT_SIZE by DEFAULT_SIZE.
		return BitmapUtils.extractThumbnail(bit, DEFAULT_SIZE, DEFAULT_SIZE);
	}

	public static Bitmap scaleToWidth(Bitmap bitmap, int targetWidth) {
		int width = bitmap.getWidth();
		// Both axes use the same factor, so the aspect ratio is kept: 1000x800 with targetWidth
		// 500 gives scale 0.5 and a 500x400 result, filtered because the last argument is true.
		float scale = (float) targetWidth / width;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight(),
				matrix, true);
	}

	public static Bitmap extractThumbnail(Bitmap bitmap, int maxWidth,
			int maxHeight) {
		// The result is exactly maxWidth by maxHeight, scaled and centre-cropped, so these are
		// exact output sizes rather than upper limits.
		return ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHeight);
	}

	/**
	 * 将两张图片上下拼接
	 */
	public static Bitmap concatVertically(Bitmap bitmap1, Bitmap bitmap2) {
		try {
			// The canvas is as wide as the wider input, and a new ARGB_8888 bitmap starts
			// transparent, so the narrower image leaves a clear strip to its right. For example,
			// 400x300 above 500x200 gives 500x500, with the second image drawn from y = 300.
			int width = Math.max(bitmap1.getWidth(), bitmap2.getWidth());
			int height = bitmap1.getHeight() + bitmap2.getHeight();
			Bitmap ret = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(ret);
			canvas.drawBitmap(bitmap1, 0, 0, null);
			canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
			return ret;
		} catch (OutOfMemoryError e) {
			notifyOutOfMemory();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap loadBitmapFromUri(Uri uri, Activity ctx) {
		Bitmap bitmap = null;
		try {
			// Decodes at full resolution, with no sampling and no OutOfMemoryError handling; null
			// comes back when the URI cannot be opened or the data is not a decodable image.
			bitmap = BitmapFactory.decodeStream(ctx.getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String filePath) {
		// See decodeFileScaled for how the sample size is derived from DEFAULT_SIZE.
		return BitmapUtils.decodeFileScaled(filePath, DEFAULT_SIZE, DEFAULT_SIZE);
	}

	public static Bitmap decodeBase64Sampled(String base64, int sample) {
		Bitmap b = null;
		try {
			// Malformed Base64 throws inside the try, so it is printed and null is returned;
			// sample is used as inSampleSize unchanged.
			byte[] bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 根据文件路径解析位图并按指定大小采样，防止OOM
	 * 
	 * @param filePath
	 *            文件路径
	 * @param maxWidth
	 *            最大宽
	 * @param maxHeight
	 *            最大高
	 * @return 位图
	 */
	public static Bitmap decodeFileScaled(String filePath, int maxWidth,
			int maxHeight) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			int width = options.outWidth;
			int height = options.outHeight;

			// Same two-pass sampling as decodeResourceScaled, but inside the try, so a zero bound
			// is caught here and gives null instead of propagating.
			int widthScale = width / maxWidth;
			int heightScale = height / maxHeight;
			
			if (heightScale > 1 && widthScale > 1) {
				options.inSampleSize = heightScale <= widthScale ? widthScale : heightScale;
			} else {
				options.inSampleSize = 1;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, options);
			
		} catch (OutOfMemoryError e) {
			notifyOutOfMemory();
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String encodeStreamBase64(InputStream in) {
		String s = null;
		try {
			// readStreamBytes closes the stream after reading; any failure is swallowed and yields
			// null, and Base64.DEFAULT output contains line breaks.
			byte[] readStreamBytes = readStreamBytes(in);
			s = Base64.encodeToString(readStreamBytes, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return s;
	}

	public static String saveBitmap(String name, Bitmap bitmap) {
		return saveBitmapToDir(name, bitmap, TEMP_DIR);
	}

	/**
	 * The third parameter is used as the directory path; the file inside it is named by
	 * buildTempFileName, and mkdirs creates any missing parent directories.
	 */
	public static String saveBitmapToDir(String name, Bitmap bitmap,
			String fileName) {
		String bitarr = null;
		try {
			File dir = new File(fileName);
			if (!dir.exists()) {
				System.out.println("Create dir");
				dir.mkdirs();
			}

			String tempName = buildTempFileName(name);
			File jpgFile = new File(dir, tempName);
			FileOutputStream out = new FileOutputStream(jpgFile);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			// Set only after a successful close; any exception before this point leaves the result
			// null.
			bitarr = jpgFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitarr;
	}

	public static String saveBase64ToFile(String fileName, String base64) {

		String path = null;
		try {
			File profile = new File(TEMP_DIR);
			if (!profile.exists()) {
				System.out.println("Create dir");
				profile.mkdirs();
			}
			String fullFile = buildTempFileName(fileName);

			File file = new File(profile, fullFile);
			FileOutputStream out = new FileOutputStream(file);
			// Decoding happens after the FileOutputStream has created the file, so malformed
			// Base64 leaves an empty file in TEMP_DIR and returns null.
			byte[] bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
			out.write(bytes);
			out.close();
			path = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	public static String saveBytesToFile(String fileName, byte[] bytes) {
		String path = null;
		try {
			File profile = new File(TEMP_DIR);
			if (!profile.exists()) {
				System.out.println("Create dir");
				profile.mkdirs();
			}
			String fullFile = buildTempFileName(fileName);

			File file = new File(profile, fullFile);
			FileOutputStream out = new FileOutputStream(file);

			out.write(bytes);
			out.close();
			path = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 清理临时文件夹
	 */
	public static void clearTempDir() {
		// Only plain files directly inside TEMP_DIR are removed; subdirectories and their contents
		// stay, and the results of delete are ignored.
		File dir = new File(TEMP_DIR);
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						files[i].delete();
					}
				}
			}
		}
	}

	public static void startCropActivity(Uri uri, int width, int height,
			int requestCode, Activity context) {

		// The result arrives in the caller's onActivityResult under requestCode; with return-data
		// false, the cropped image is expected at the output URI rather than in the result extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX,aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 输出图片的宽高
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("output", Uri.parse(TEMP_DIR));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 红色通道增加100（参数brightness未使用）
	 */
	public static void adjustBrightness(ImageView img, int brightness) {
		// The ImageView must hold a BitmapDrawable, or this cast throws; the filtered copy goes
		// into a new bitmap of the same size, and the original is left untouched.
		Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
		Bitmap bmp2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Config.ARGB_8888);
		ColorMatrix cMatrix = new ColorMatrix();
		// Read as four rows of five (R, G, B, A, offset): the green, blue and alpha rows are
		// identity, and results are clamped to 255 after the offset.
		cMatrix.set(new float[] { 1, 0, 0, 0, 100, 0, 1, 0, 0,
				0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 });

		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		Canvas canvas = new Canvas(bmp2);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		img.setImageBitmap(bmp2);
	}

	public static void deleteFiles(List<String> files) {
		// A null list throws here; after that, each path is deleted only if it exists as a plain
		// file, and directories and missing paths are skipped.
		int length = files.size();
		for (int i = 0; i < length; i++) {
			File f = new File(files.get(i));
			if (f != null && f.exists() && f.isFile()) {
				f.delete();
			}
		}
	}

	public static Bitmap scaleToHeight(Bitmap bmp, int height) {
		int h = bmp.getHeight();
		// Mirror of scaleToWidth on the vertical axis: 600x1200 with height 300 gives scale 0.25
		// and a 150x300 result.
		float scale = (float) height / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), h, matrix, true);
	}

	public static Bitmap extractThumbnailCopy(Bitmap bmp, int maxWidth,
			int maxHeight) {
		// Same call as extractThumbnail, giving an exact, centre-cropped maxWidth by maxHeight
		// result.
		return ThumbnailUtils.extractThumbnail(bmp, maxWidth, maxHeight);
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		String bitarr = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG drops any alpha channel; closing a ByteArrayOutputStream has no effect, so
			// toByteArray still works afterwards, and errors silently yield null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			byte[] data = out.toByteArray();
			bitarr = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return bitarr;
	}

	public static String fileToBase64(String file) {
		String bitarr = null;
		try {
			// Reads the whole file into memory; a missing file or a read error silently yields
			// null.
			bitarr = Base64.encodeToString(
					readStreamBytes(new FileInputStream(file)), Base64.DEFAULT);
		} catch (Exception e) {
		}
		return bitarr;
	}

	/**
	 * 通知当前界面内存不足
	 */
	public static void notifyOutOfMemory() {
		// Does nothing when ActivityStack has no current activity; receivers must match the action
		// and the "error" value exactly as spelled here.
		Activity activity = ActivityStack.getInstance().getCurrentActivity();
		if (activity != null) {
			Intent intent = new Intent("com.obdania.genebook.recevier.network");
			intent.putExtra("error", "outOfMemoery");
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * 读取流中全部字节，流为null时返回null
	 */
	private static byte[] readStreamBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = null;
		if (in != null) {
			// Copies in 1024-byte chunks until read returns -1, then closes the input, so callers
			// must not reuse the stream.
			buff = new byte[1024];
			int len = 0;
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			out.close();
			in.close();
			buff = out.toByteArray();
		}
		return buff;
	}

	public static Bitmap decodeBase64Raw(String base64) {
		Bitmap b = null;
		try {
			byte[] bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
			// Decodes at full resolution with no sampling; malformed input is printed and gives
			// null.
			b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static String generateTimestampName() {
		Date now = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text in SimpleDateFormat, so names take the form
		// IMG_yyyyMMdd_HHmmss.jpg in the default time zone, and two calls in the same second
		// return the same name.
		String fmt = "'IMG'_yyyyMMdd_HHmmss";
		SimpleDateFormat dateFormat = new SimpleDateFormat(fmt);
		String tmpname = dateFormat.format(now);
		String fullName = tmpname + ".jpg";
		return fullName;
	}

	public static byte[] base64ToBytes(String base64) {
		byte[] bytes = null;
		try {
			// Malformed Base64 is printed and gives null rather than throwing.
			bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	private static String buildTempFileName(String name) {
		Date now = new Date(System.currentTimeMillis());
		String fmt = "'IMG'_yyyyMMdd_HHmmss";
		SimpleDateFormat dateFormat = new SimpleDateFormat(fmt);
		String tmpname = dateFormat.format(now);
		// Time has one-second resolution, so two saves with the same name in the same second
		// target the same file, and FileOutputStream overwrites it.
		String fullName = name + "_" + tmpname + ".jpg";
		return fullName;
	}
}
