/*
 * Makes a four-character image captcha in memory and remembers its text, so that later input can
 * be compared with it. One shared instance from getInstance() holds the last code. Each
 * createBitmap() replaces that code, so getCode() matches only the most recently made image.
 * Characters come from a reduced alphabet and are drawn one per slot with a random colour, offset
 * and tilt, and then random lines are drawn across them.
 */
package com.obdania.genebook.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：createBitmap() 生成新的验证码并画成图片，getCode() 取最近一次生成的验证码
 */
public class CaptchaManager {

	/** 去掉了容易混淆的 0 O 1 I l */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
			.toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int LINE_COUNT = 4;

	private static CaptchaManager instance;

	private final Random random = new Random();
	private String code = "";

	private CaptchaManager() {
	}

	public static synchronized CaptchaManager getInstance() {
		if (instance == null) {
			instance = new CaptchaManager();
		}
		return instance;
	}

	/**
	 * 生成新的验证码，返回它的图片
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder(CODE_LENGTH);
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		// Splits the width into CODE_LENGTH + 1 slots: 120 / 5 = 24 px. Glyph i then starts at 24
		// * (i + 0.5) plus 0 to 11 px, so it lands between 12 and 23 px for i = 0 and between 84
		// and 95 px for i = 3.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			float x = step * (i + 0.5f) + random.nextInt(step / 2);
			// The baseline sits at 33.6 px plus 0 to 7 px, since 48 / 6 = 8 and nextInt excludes
			// its bound.
			float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 6);
			canvas.save();
			// Tilts each glyph by -15 to 15 degrees around its own baseline point. save and
			// restore keep one glyph's rotation from carrying over to the next.
			canvas.rotate(random.nextInt(31) - 15, x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次 createBitmap() 生成的验证码，还没生成时为空串
	 */
	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Capping each channel below 160 keeps text and lines darker than the light grey
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
