/*
 * Gives read-only SQL access to the chapter database bundled in the assets. openDataBase copies
 * the asset on first use and then opens the file. getCursorResult and close both rely on
 * openDataBase having succeeded first.
 */
package com.alterel.khmerkatelok3.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * Opens the chapter database that ships in the assets. It is copied to the app's database folder
 * the first time; a file already there is used as it is.
 */
public class DBHelper {
	private static final String DB_NAME = "chapters.db";
	private final Context context;
	private SQLiteDatabase database;

	public DBHelper(Context context) {
		this.context = context;
	}

	public void openDataBase() throws SQLException {
		File file = context.getDatabasePath(DB_NAME);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(DB_NAME);
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int length;
				// read returns -1 at the end of the asset, which ends the loop; only the bytes
				// read on each pass are written.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} catch (IOException e) {
				// Deleting the partial copy makes the next call copy again, instead of opening a
				// broken file because it exists.
				file.delete();
				throw new SQLException("Cannot copy the bundled database", e);
			}
		}
		database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * The SQL runs with no bound arguments; before openDataBase the field is still null, so this
	 * throws.
	 */
	public Cursor getCursorResult(String sql) {
		return database.rawQuery(sql, null);
	}

	public void close() {
		database.close();
	}
}
