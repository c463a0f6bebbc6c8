/*
 * Small helpers for settings kept as strings in private SharedPreferences files, random
 * letter-and-digit strings, and reading assets. getSettingNote reads back what saveSettingNote
 * wrote under the same file name and key.
 */
package com.evmevex.crglib.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

public class MosCommonUtil {
	/**
	 * 62 characters: 26 lower-case letters, 26 upper-case letters and 10 digits, so each picked
	 * character is one of 62 equally likely choices.
	 */
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * A value saved by saveSettingNote in the settings file given; null when it was never saved.
	 */
	public static String getSettingNote(Context ctx, String file, String key) {
		return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveSettingNote(Context ctx, String file, Map<String, String> values) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// apply makes the values visible to getSettingNote at once and writes them to disk in the
		// background.
		editor.apply();
	}

	/**
	 * A length of 0 gives an empty string; a negative length makes the StringBuilder constructor
	 * throw.
	 */
	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
		}
		return sb.toString();
	}

	public static boolean bAssetsFile(Context ctx, String name) {
		try {
			// Opening and closing the asset is the whole test; any IOException, a missing asset
			// included, answers false.
			ctx.getAssets().open(name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The text of an asset; null when it cannot be read.
	 */
	public static String readFileStr(Context ctx, String name) {
		try (InputStream in = ctx.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The loop ends when read returns -1 at the end of the stream. The bytes are decoded
			// only after all chunks are joined, so a UTF-8 character split across two 4096-byte
			// reads stays whole.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
