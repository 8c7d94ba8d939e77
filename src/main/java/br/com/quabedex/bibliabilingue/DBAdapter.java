/*
 * Wraps a bundled SQLite Bible database with three tables: ZBOOK_INDEX for books, ZBOOK_CONTENT
 * for verses in two languages, and ZBOOKMARK for marked verses. It exposes queries for books,
 * chapters, chapter text, search results and marked verses, and it can toggle markers on a set of
 * verse ids. The constructor prepares the database through DataBaseHelper, and open() must run
 * before any query, because every query reads databaseBiblia. Public methods that return a Cursor
 * leave it open for the caller, while internal lookups close their own. Next/previous navigation
 * tries the neighbour first and wraps to the first or last book when that query comes back empty.
 */
package br.com.quabedex.bibliabilingue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;

import util.ConstantesSistema;

public class DBAdapter {

	/**
	 * Holds one row per marker; ZPKEY points at ZBOOK_CONTENT._id, and the joins below rely on
	 * that link.
	 */
	private final static String TABELA_MARCADORES = "ZBOOKMARK";
	/**
	 * The three wrap targets below are used by the navigation methods when a step runs past either
	 * end of the book range.
	 */
	private final static int ID_PRIMEIRO_LIVRO = 1;
	private final static int ID_ULTIMO_LIVRO = 66;
	private final static int ID_ULTIMO_CAPITULO_DO_ULTIMO_LIVRO = 22;
	
	
	/**
	 * The order is fixed: cursorToContacto reads index 0 as a long and indexes 1 and 2 as strings.
	 */
	private String[] allColumns = { DbHelper.ID, "ZNAME_ENG",
			"ZSHORTNAME" };

	/**
	 * Stays null until open() is called, so any query made before that fails.
	 */
	private SQLiteDatabase databaseBiblia;
	private DbHelper dbHelper;
	private DataBaseHelper dataBaseHelper;

	/**
	 * The database is prepared and opened here, and any exception is only printed, so a failed
	 * preparation does not stop construction.
	 */
	public DBAdapter(Context context) {
		dbHelper = new DbHelper(context);
		dataBaseHelper = new DataBaseHelper(context);

		try {
			dataBaseHelper.createDataBase();
			dataBaseHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The connection comes from dataBaseHelper, not dbHelper, so queries run against the database
	 * that helper prepared.
	 */
	public void open() throws SQLException {
		databaseBiblia = dataBaseHelper.getWritableDatabase();
	}

	/**
	 * Closes both helpers, and with them the connection opened through dataBaseHelper.
	 */
	public void close() {
		dbHelper.close();
		dataBaseHelper.close();
	}

	public void EliminaContacto(int _rowIndex) {
	}

	/**
	 * Looks up the ZBOOK_INDEX row whose Z_PK equals the index and maps the first row through
	 * cursorToContacto.
	 */
	public Contacto getContacto(int _rowIndex) {
		SQLiteDatabase db = this.databaseBiblia;
		String selection = "Z_PK = " + _rowIndex;

		Cursor cursor = db.query(DbHelper.TABLE_NAME, allColumns, selection,
				null, null, null, null);
		cursor.moveToFirst();

		Contacto contacto = cursorToContacto(cursor);
		cursor.close();
		return contacto;
	}

	private Contacto cursorToContacto(Cursor cursor) {
		Contacto contacto = new Contacto(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
		return contacto;
	}

	/**
	 * Returns every column of every book row; the caller closes the cursor.
	 */
	public Cursor getLivros() {
		Cursor cursor = databaseBiblia.rawQuery(" select * from ZBOOK_INDEX ",
				null);
		return cursor;
	}

	/**
	 * Distinct chapter numbers are aliased as _id so that Android cursor adapters, which require
	 * an _id column, can show them directly.
	 */
	public Cursor getCapitulosLivros(int idLivro) {
		Cursor cursor = databaseBiblia
				.rawQuery(
						" select distinct capitulo as _id from ZBOOK_CONTENT where livro_id = "
								+ idLivro, null);
		return cursor;
	}

	/**
	 * Returns false at the first id with no marker, so it is true only if every id is marked; an
	 * empty list yields true.
	 */
	private boolean todosVersiculosJaMarcados(ArrayList<Long> idsVersiculos) {

		boolean estaMarcadoTodosVersiculos = true;

		for (int i = 0; i < idsVersiculos.size(); i++) {
			boolean estaMarcado = quantMarcacoesDoVersiculo(idsVersiculos.get(i)) != 0;
			if (!estaMarcado) {
				estaMarcadoTodosVersiculos = false;
				break;
			}
		}

		return estaMarcadoTodosVersiculos;

	}

	private boolean estaMarcado(Long idVersiculo) {
		return quantMarcacoesDoVersiculo(idVersiculo) == 0 ? false : true;
	}

	/**
	 * Toggles markers for a group of verses. If all are marked, all markers are removed; otherwise
	 * only the unmarked ones get a marker and marked ones are left alone. Example: with [5, 7],
	 * where 5 is marked, one row is added for 7, and a second call with both now marked deletes
	 * both rows.
	 */
	public void atualizaMarcador(ArrayList<Long> idsVersiculos) {

		if (todosVersiculosJaMarcados(idsVersiculos)) {

			// deixou todos desmarcados.

			String ids = idsVersiculos.toString();
			ids = ids.replace("[", "");
			ids = ids.replace("]", "");

			String coluna = "ZPKEY";
			String condicao = " " + coluna + " in (" + ids + ") ";

			// exclui todos
			databaseBiblia.delete(TABELA_MARCADORES, condicao,
					null);

		} else {

			for (int i = 0; i < idsVersiculos.size(); i++) {

				Long idVersiculo = idsVersiculos.get(i);

				// se não está marcado, marca.
				if (!estaMarcado(idVersiculo)) {
					// Each new marker stores the same fixed ZBOOK_VER value, which getTexto later
					// returns beside the verse.
					ContentValues valoresDaLinha = new ContentValues();
					valoresDaLinha.put("ZBOOK_VER", "#fafa00");
					valoresDaLinha.put("ZPKEY", idVersiculo);
					databaseBiblia.insert(TABELA_MARCADORES, null, valoresDaLinha);
				}

			}

		}

	}

	/**
	 * Finds the verse id for a book, chapter and verse number (sessao), or returns null when no
	 * row matches; the finally block closes the cursor even on the early return.
	 */
	public Long getIdVersiculo(int versiculo, int idLivro, int capitulo) {
		Cursor cursor = null;
		try {
			String adicionaVersiculo = "and sessao = " + versiculo;

			String query = "select " + "		id "
					+ "from " + "		ZBOOK_CONTENT " + "where "
					+ "		livro_id = " + idLivro + " "
					+ "	and capitulo = " + capitulo + "		"
					+ adicionaVersiculo;

			cursor = databaseBiblia.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				Long idVersiculo = cursor.getLong(0);
				return idVersiculo;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * count() skips nulls, so the left join gives 0 for an unmarked verse rather than 1; an id
	 * with no verse row also gives 0, since count over zero rows still returns one row.
	 */
	public int quantMarcacoesDoVersiculo(Long idVersiculo) {
		Cursor cursor = null;
		try {

			String query = "select "
					+ "		count(ZBOOKMARK.ZPKEY) "
					+ "from "
					+ "		ZBOOK_CONTENT "
					+ "		left join ZBOOKMARK on ZBOOKMARK.ZPKEY = ZBOOK_CONTENT._id "
					+ "where " + "		ZBOOK_CONTENT._id = " + idVersiculo;

			cursor = databaseBiblia.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Returns one row per verse of the chapter, with the English text aliased as _id and the verse
	 * number suffixed with a dot (3 becomes "3."). ZBOOK_VER is null unless the verse is marked,
	 * and a verse with several marker rows would appear once per row.
	 */
	public Cursor getTexto(int idLivro, int capitulo) {

		String query = " select "
				+ "		conteudo_ingles as _id, "
				+ "		conteudo, "
				+ "		sessao || \".\" as versiculo, "
				+ "		livro_id , "
				+ "		capitulo, "
				+ "		ZBOOKMARK.[ZBOOK_VER], "
				+ "		_id as idVersiculo "
				+ "from "
				+ "		ZBOOK_CONTENT "
			    + "		left join ZBOOKMARK on ZBOOKMARK.ZPKEY = ZBOOK_CONTENT._id "
				+ "where "
				+ "		livro_id = " + idLivro + " "
				+ "and capitulo = " + capitulo;

		Cursor cursor = databaseBiblia.rawQuery(query, null);
		return cursor;
	}
	
	/**
	 * Builds a verse list. A non-null textoBusca replaces the base query with a LIKE match on
	 * either language, bound as two "%text%" arguments. filtro 1 keeps livro_id below 40, 2 keeps
	 * 40 and above, 3 keeps only livroId, and null, 0 or any other value adds no book filter.
	 * Results are always ordered by Z_PK and capped at LIMITE_RESULTADOS.
	 */
	public Cursor getVersiculos(String textoBusca, Integer filtro, Integer livroId) {

		String query = "SELECT " +
					"	Z_PK AS _id, " +
					"	conteudo AS versiculo_portugues, " +
					"	(SELECT ZNAME_ENG FROM ZBOOK_INDEX WHERE Z_PK = livro_id) || ' ' || capitulo || '.' || sessao || ' - ' || conteudo_ingles AS versiculo_ingles, " +
					"	livro_id, " +
					"	capitulo, " +
					"   sessao AS versiculo" +
					" FROM " +
					"	ZBOOK_CONTENT WHERE 1 = 1 ";

		String[] argumentos = null;
		
		if(textoBusca != null) {
			query = "SELECT " +
					"	Z_PK AS _id, " +
					"	conteudo AS versiculo_portugues, " +
					"	(SELECT ZNAME_ENG FROM ZBOOK_INDEX WHERE Z_PK = livro_id) || ' ' || capitulo || '.' || sessao || ' - ' || conteudo_ingles AS versiculo_ingles, " +
					"	livro_id, " +
					"	capitulo, " +
					"   sessao AS versiculo" +
					" FROM " +
					"	ZBOOK_CONTENT WHERE 1 = 1 " +
					" AND ( (conteudo LIKE ?) OR (conteudo_ingles LIKE ? ))";
			// o texto de busca vai como parâmetro
			argumentos = new String[] { "%" + textoBusca + "%", "%" + textoBusca + "%" };
		}
		
		if(filtro != null && filtro !=0){
			if(filtro == 2)
				query += " AND livro_id >= 40 ";
			else if(filtro == 1)
				query += " AND livro_id < 40 ";
			else if(filtro == 3)
				query += " AND livro_id = " +  livroId;
			
		}
			
		
		query += " ORDER BY Z_PK" +
				" LIMIT " + ConstantesSistema.LIMITE_RESULTADOS.toString();

		Cursor cursor = databaseBiblia.rawQuery(query, argumentos);
		return cursor;
	}


	/**
	 * Tries the next chapter, then chapter PRIMEIRO_CAPITULO of the next book, then the first
	 * book. Example: past the last chapter of book 66, chapter+1 and book 67 both come back empty,
	 * so book 1 is returned. The cursor comes back already on its first row.
	 */
	public Cursor getProximoTexto(int livroId, int capitulo) {

		Cursor cursor = getTexto(livroId, capitulo + 1);
		if (!cursor.moveToFirst()) {

			cursor.close();
			cursor = getTexto(livroId + 1, ConstantesSistema.PRIMEIRO_CAPITULO);
			if (!cursor.moveToFirst()) {

				cursor.close();
				cursor = getTexto(ID_PRIMEIRO_LIVRO, ConstantesSistema.PRIMEIRO_CAPITULO);
				cursor.moveToFirst();
			}
		}
		return cursor;
	}

	/**
	 * getLivro only tests whether the book exists; if idLivro + 1 finds nothing, the result wraps
	 * to book 1.
	 */
	public Cursor getProximoLivro(int idLivro) {

		Cursor cursor = getLivro(idLivro + 1);
		if (!cursor.moveToFirst()) {

			cursor.close();
			cursor = getLivro(ID_PRIMEIRO_LIVRO);
			cursor.moveToFirst();
		}

		return cursor;

	}

	/**
	 * From book 1, book 0 has no row, so the result wraps to ID_ULTIMO_LIVRO.
	 */
	public Cursor getAnteriorLivro(int idLivro) {

		Cursor cursor = getLivro(idLivro - 1);

		if (!cursor.moveToFirst()) {

			cursor.close();
			cursor = getLivro(ID_ULTIMO_LIVRO);
			cursor.moveToFirst();
		}

		return cursor;

	}

	/**
	 * Steps back one chapter; if that is empty, it tries the last chapter of the previous book,
	 * and if that is also empty, it uses the fixed last book and chapter. Example: from chapter 1
	 * of book 1, chapter 0 and book 0 are both empty, so book 66, chapter 22 is returned.
	 */
	public Cursor getAnteriorTexto(int livroId, int capitulo) {

		Cursor cursor = getTexto(livroId, capitulo - 1);
		if (!cursor.moveToFirst()) {

			cursor.close();
			cursor = getTexto(livroId - 1, getUltimoCapituloLivro(livroId - 1));
			if (!cursor.moveToFirst()) {

				cursor.close();
				cursor = getTexto(ID_ULTIMO_LIVRO, ID_ULTIMO_CAPITULO_DO_ULTIMO_LIVRO);
				cursor.moveToFirst();
			}
		}

		return cursor;
	}

	/**
	 * Selects only Z_PK; the navigation methods use it as an existence check.
	 */
	public Cursor getLivro(int idLivro) {

		Cursor cursor = databaseBiblia.rawQuery(
				" select Z_PK from ZBOOK_INDEX where Z_PK = " + idLivro, null);

		return cursor;
	}

	/**
	 * The inner join keeps only verses with a marker. The columns match getVersiculos, so the same
	 * list layout can show either result.
	 */
	public Cursor getVersiculosMarcados( ) {

		String query = "SELECT " +
				"	ZBOOK_CONTENT.Z_PK AS _id, " +
				"	conteudo AS versiculo_portugues, " +
				"	(SELECT ZBOOK_INDEX.ZNAME_ENG FROM ZBOOK_INDEX WHERE ZBOOK_INDEX.Z_PK = ZBOOK_CONTENT.livro_id) || ' ' || ZBOOK_CONTENT.capitulo || '.' || ZBOOK_CONTENT.sessao || ' - ' || ZBOOK_CONTENT.conteudo_ingles AS versiculo_ingles, " +
				"	livro_id, " +
				"	capitulo, " +
				"   sessao AS versiculo" +
				"  FROM" +
				"	ZBOOK_CONTENT " +
				"		inner join ZBOOKMARK on ZBOOKMARK.ZPKEY = ZBOOK_CONTENT._id " +
				" ORDER BY ZBOOK_CONTENT.Z_PK" +
				" LIMIT " + ConstantesSistema.LIMITE_RESULTADOS.toString();


		Cursor cursor = databaseBiblia.rawQuery(query, null);
		
		return cursor;

	}
	
	/**
	 * Returns the highest chapter number stored for the book; getAnteriorTexto uses it to land on
	 * the previous book's final chapter.
	 */
	public Integer getUltimoCapituloLivro(int idLivro) {

		Cursor cursor = databaseBiblia.rawQuery(
				" select max(capitulo) from ZBOOK_CONTENT where livro_id = "
						+ idLivro, null);
		cursor.moveToFirst();

		int ultimoCapitulo = cursor.getInt(0);
		cursor.close();
		return ultimoCapitulo;
	}

	/**
	 * Runs the same lookup as getContacto, by book Z_PK.
	 */
	public Contacto getNomeLivo(int idLivro) {

		SQLiteDatabase db = this.databaseBiblia;
		String selection = " Z_PK = " + idLivro;

		Cursor cursor = db.query(DbHelper.TABLE_NAME, allColumns, selection,
				null, null, null, null);
		cursor.moveToFirst();

		Contacto contacto = cursorToContacto(cursor);
		cursor.close();
		return contacto;
	}

	/**
	 * Always returns null.
	 */
	public Cursor getContactos() {

		return null;
	}

}
