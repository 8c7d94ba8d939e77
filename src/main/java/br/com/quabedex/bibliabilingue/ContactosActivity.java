/*
 * Lists every book with two names, each styled by a custom binder with the configured size and
 * language colours. Tapping a row starts the chapter screen for that row's _id. An optional
 * idLivro extra scrolls the list to that book. The database is closed at the end of onCreate,
 * while the list cursor stays with the adapter until onDestroy.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import util.ListActivityCasaOpen;

public class ContactosActivity extends ListActivityCasaOpen{

	DBAdapter datasource;
	ListAdapter adapter;
	Button btNovoContacto;
	Integer idLivro;
	ImageButton buscaImageButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		criaBotoes();
		datasource = new DBAdapter(this);
		datasource.open();
		datasource.getContactos();
		Cursor cursor = datasource.getLivros();
		String[] from = { "nome", "telefone" };
		String[] fromText = { "ZNAME_ENG", "ZNAME" };
		int[] to = { R.id.nome, R.id.telefone };
		adapter = new SimpleCursorAdapter(this, R.layout.list_texto, cursor,fromText, new int[] { R.id.nome, R.id.telefone });
		((SimpleCursorAdapter) adapter).setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
				// Assumes each bound view in list_texto is a TextViewRoboto.
				TextViewRoboto textView = (TextViewRoboto) view;
				// Every bound name is drawn four units larger than the configured font size.
				textView.setTextSize(getConfiguracaoTamanhoFonte()+4);
				// Styles by the cursor's column position: 6 gets ZNAME in the second-language
				// colour and 0 gets ZNAME_ENG in the first-language colour. Any other position
				// returns false, so the adapter binds it by default.
				if (columnIndex == 6) {
					String nome = cursor.getString(cursor.getColumnIndex("ZNAME"));
					textView.setTextColor(getConfiguracaoCorFonteLingua2());
					textView.setText(nome);
					return true;
				} else if (columnIndex == 0) {
					String nome = cursor.getString(cursor.getColumnIndex("ZNAME_ENG"));
					textView.setTextColor(getConfiguracaoCorFonteLingua1());
					textView.setText(nome);
					return true;
				}
				return false;
			}
		});
		setListAdapter(adapter);
		
		idLivro = this.getIntent().getIntExtra("idLivro", 0);
		if (idLivro!=null){
			// Converts the one-based book id to a zero-based list position, so idLivro 5 selects
			// row 4. A missing extra gives 0, which becomes -1 and skips the scroll.
			idLivro = idLivro - 1;
			if (idLivro>=0){
				// Runs setSelection 500 ms later, after onCreate has returned.
				getListView().postDelayed(new Runnable() {
		            public void run() {
		            	getListView().setSelection(idLivro); 
		            }
		        }, 500);
			}
		}

		datasource.close();
	}
		
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		Intent intent2start = new Intent("br.com.quabedex.bibliabilingue.CapitulosActivity");
		Cursor c = (Cursor) adapter.getItem(position);
		// Passes the tapped row's _id to the chapter screen as idLivro.
		intent2start.putExtra("idLivro",c.getInt(c.getColumnIndex("_id")));
		startActivity(intent2start);
		
	}

	private void criaBotoes() {
		buscaImageButton = (ImageButton) findViewById(R.id.buscaImageButton);
		buscaImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the book cursor kept open for the list.
		super.onDestroy();
		((SimpleCursorAdapter) adapter).getCursor().close();
	}
	
}
