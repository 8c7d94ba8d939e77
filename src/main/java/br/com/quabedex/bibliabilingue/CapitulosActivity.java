/*
 * Shows the chapters of one book in a grid, where the book id comes from the "idLivro" intent
 * extra and defaults to 0. Tapping a chapter starts the text screen with that chapter's _id and
 * the book id. The next and previous buttons ask the database for the neighbouring book id and
 * start a new instance of this screen for it. The options screen receives this screen's action
 * name and the current book. The grid cursor and the database connection are both released in
 * onDestroy.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import util.ActivityCasaOpen;

public class CapitulosActivity extends ActivityCasaOpen {

	GridView gridView;
	DBAdapter datasource;
	int idLivro;
	SimpleCursorAdapter adapter;
	Button avancar;
	Button voltar;
	Contacto contacto;
	Button escolheLivro;
	ImageButton buscaImageButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capitulos);
		gridView = (GridView) findViewById(R.id.gridView1);
		datasource = new DBAdapter(this);
		datasource.open();
		// A missing extra gives book 0.
		idLivro = this.getIntent().getIntExtra("idLivro", 0);
		Cursor cursor = datasource.getCapitulosLivros(idLivro);
		// The chapter's _id column is used both as the cell label and as the idCapitulo extra.
		String[] from = { "_id" };
		int[] to = { R.id.nome };
		// Must run after the database is open and idLivro is read, because it looks up the book
		// name.
		criaBotoes();
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new SimpleCursorAdapter(this, R.layout.contacto_list_item,cursor, from, to);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent2start = new Intent("br.com.quabedex.bibliabilingue.TextoActivity");
				// getItem returns the adapter's cursor moved to the tapped row.
				Cursor c = (Cursor) adapter.getItem(position);
				intent2start.putExtra("idCapitulo",c.getInt(c.getColumnIndex("_id")));
				intent2start.putExtra("idLivro",idLivro);
				startActivity(intent2start);
			}
		});
	}

	/**
	 * The connection stays open while the screen lives, because the next and previous book buttons
	 * still query it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.getCursor().close();
		datasource.close();
	}

	private void criaBotoes() {
		
		Contacto livro = datasource.getNomeLivo(idLivro);
		
		
		buscaImageButton = (ImageButton) findViewById(R.id.buscaImageButton);
		buscaImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button opens the options menu rather than a search screen.
				openOptionsMenu();
			}
		});
		
		escolheLivro = (Button) findViewById(R.id.livro);
		voltar = (Button) findViewById(R.id.voltar);
		avancar = (Button) findViewById(R.id.avancar);
		
		escolheLivro.setText(livro.getZNAME_ENG());
		
		escolheLivro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends no idLivro extra, so the book list reads 0, subtracts 1 to get -1, and
				// scrolls nowhere.
				Intent intent2start = new Intent(CapitulosActivity.this,ContactosActivity.class);
				startActivity(intent2start);
			}
		});

		
		avancar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// c.getInt(0) reads the first column of the current row without moving the cursor.
				Cursor c = datasource.getProximoLivro(idLivro);
				int id = c.getInt(0);
				c.close();
				Intent intent2start = new Intent(
						"br.com.quabedex.bibliabilingue.CapitulosActivity");
				intent2start.putExtra("idLivro", id);
				// Starts a new instance of this screen on top of the current one instead of
				// reloading it.
				startActivity(intent2start);
			}
		});
		
		voltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Cursor c = datasource.getAnteriorLivro(idLivro);
				// Reads the previous book id the same way the next button reads the following one.
				int id = c.getInt(0);
				c.close();
				Intent intent2start = new Intent(
						"br.com.quabedex.bibliabilingue.CapitulosActivity");
				intent2start.putExtra("idLivro", id);
				startActivity(intent2start);
			}
		});

	}
	
	@Override
	public void showOpcoes() {
		Intent intent2start = new Intent(this,OpcoesActivity.class);
		// Passes this screen's action name and current book so the options screen knows where it
		// was opened from.
		intent2start.putExtra("activityURL", "br.com.quabedex.bibliabilingue.CapitulosActivity");
		intent2start.putExtra("idLivro", idLivro);
		startActivity(intent2start);
	}
	
}
