/*
 * Opens a fixed database file at schema version 1, and its create and upgrade hooks are empty, so
 * it builds no tables itself. The table and key constants give DBAdapter the book index names.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "biblia_ingles_chines.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "ZBOOK_INDEX";
	public static final String ID = "Z_PK";

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
