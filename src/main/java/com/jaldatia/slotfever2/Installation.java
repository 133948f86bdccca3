package com.jaldatia.slotfever2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * One random id per installation, written to the app's files on the first call and read back on
 * every later one, so it stays the same across restarts until the app's data is cleared.
 */
public class Installation {
	private static final String INSTALLATION = "INSTALLATION";

	public static synchronized String id(Context context) {
		File installation = new File(context.getFilesDir(), INSTALLATION);
		try {
			if (!installation.exists()) {
				try (FileOutputStream out = new FileOutputStream(installation)) {
					out.write(UUID.randomUUID().toString().getBytes());
				}
			}
			try (RandomAccessFile in = new RandomAccessFile(installation, "r")) {
				byte[] bytes = new byte[(int) in.length()];
				in.readFully(bytes);
				return new String(bytes);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
