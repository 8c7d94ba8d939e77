/*
 * Copies the prebuilt SQLite file from the assets into the path the platform uses for
 * DbHelper.DATABASE_NAME, then opens it through SQLiteOpenHelper. createDataBase must run before
 * openDataBase: with onCreate empty, opening first would create an empty database with no tables,
 * and the copy would then be skipped because the file exists.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prebuilt database that ships in the assets, copying it into the app's database folder
 * on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private final Context context;

	public DataBaseHelper(Context context) {
		super(context, DbHelper.DATABASE_NAME, null, 1);
		this.context = context;
	}

	public void createDataBase() throws IOException {
		File banco = context.getDatabasePath(DbHelper.DATABASE_NAME);
		// An existing file is kept as it is, so a newer asset never replaces a database that was
		// already copied.
		if (banco.exists()) {
			return;
		}
		// The databases folder may not exist before the first open, so it is created before
		// writing.
		banco.getParentFile().mkdirs();
		InputStream entrada = context.getAssets().open(DbHelper.DATABASE_NAME);
		OutputStream saida = new FileOutputStream(banco);
		byte[] buffer = new byte[8192];
		int lidos;
		// read returns -1 at the end of the stream, which ends the copy; the data moves in 8 KB
		// chunks.
		while ((lidos = entrada.read(buffer)) > 0) {
			saida.write(buffer, 0, lidos);
		}
		saida.close();
		entrada.close();
	}

	public void openDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
