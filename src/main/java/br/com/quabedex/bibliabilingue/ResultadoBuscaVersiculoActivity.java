/*
 * Shows the verses matching a search term and optional filters as a two-language list, and opens
 * the tapped verse in the reading screen. onCreate reads the term and filter ids from the
 * launching intent and queries DBAdapter. It reports the row count in a toast and binds the cursor
 * through a SimpleCursorAdapter whose binder applies the user's font size and language colors. The
 * adapter keeps that cursor for clicks until onDestroy closes it.
 */
package br.com.quabedex.bibliabilingue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import util.ConstantesSistema;
import util.ListActivityCasaOpen;

public class ResultadoBuscaVersiculoActivity extends ListActivityCasaOpen {
	
	DBAdapter datasource;
	Button novaPesquisaButton;
	ArrayList<Integer> coloredItems = new ArrayList<Integer>();
	ListAdapter adapter;//ListAdapter for your listView
	View lastSelectedView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultado_busca_versiculo);

    	// The new-search button uses an implicit intent, so the manifest must declare this action
    	// string for the search screen to open.
    	novaPesquisaButton = (Button) findViewById(R.id.nova_pesquisa);		
		novaPesquisaButton.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent("br.com.quabedex.bibliabilingue.BuscaVersiculoActivity");
					startActivity(i);
				}
			}
		);
		
		datasource = new DBAdapter(this);
		datasource.open();

		// The launching intent must carry "buscaEditText", since get returns null for a missing
		// key and toString then throws; both filters fall back to 0 when absent.
		String palavraBuscaE = getIntent().getExtras().get("buscaEditText").toString();
		Integer filtroBibliaParam = getIntent().getIntExtra("filtroBibliaParam",0);
		Integer filtroLivroParam = getIntent().getIntExtra("filtroLivroParam",0);

		Cursor cursor = datasource.getVersiculos(palavraBuscaE, filtroBibliaParam, filtroLivroParam);

		// A count equal to LIMITE_RESULTADOS gets the truncation message instead of a plain count:
		// with a limit of 100, exactly 100 rows gives the warning while 99 rows gives "99" plus
		// the found text.
		if(cursor.getCount() == 0) {
			Toast.makeText(this, getResources().getString(R.string.versiculo_nao_encontrado), Toast.LENGTH_LONG).show();
		} else if(cursor.getCount() == ConstantesSistema.LIMITE_RESULTADOS.intValue()) {
			Toast.makeText(this, getResources().getString(R.string.versiculo_a_mais_1) + " " + ConstantesSistema.LIMITE_RESULTADOS.toString() + " " + getResources().getString(R.string.versiculo_a_mais_2), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, cursor.getCount() + " " + getResources().getString(R.string.versiculos_encontrados), Toast.LENGTH_LONG).show();
		}
		
		String[] columns = new String[]{ "versiculo_ingles" , "versiculo_portugues" };

		// the XML defined views which the data will be bound to
		int[] to = new int[]{ R.id.versiculo_ingles , R.id.versiculo_portugues };

		adapter = new SimpleCursorAdapter(this, R.layout.resultado_busca_versiculo_item, cursor, columns, to);
		
		((SimpleCursorAdapter) adapter).setViewBinder(
			new SimpleCursorAdapter.ViewBinder() {

				@Override
				public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					TextViewRoboto textView = (TextViewRoboto) view;
					String text;

					// Size is set before the column check, so it applies on every bind;
					// setTextSize(float) works in sp, so a setting of 14 gives 18sp.
					textView.setTextSize(getConfiguracaoTamanhoFonte() + 4);

					if(columnIndex == 1) {
						text = cursor.getString(cursor.getColumnIndex("versiculo_portugues"));
						textView.setTextColor(getConfiguracaoCorFonteLingua2());
						textView.setText(text);
						return true;
					} else if(columnIndex == 2) {
						text = cursor.getString(cursor.getColumnIndex("versiculo_ingles"));
						textView.setTextColor(getConfiguracaoCorFonteLingua1());
						textView.setText(text);
						return true;
					}

					// Returning false for any other column leaves that view to
					// SimpleCursorAdapter's default binding.
					return false;
				}

			}
		);

		this.setListAdapter(adapter);

		datasource.close();
    }

    @SuppressLint("ResourceAsColor") 
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		v.setSelected(true);

		Cursor item = (Cursor) adapter.getItem(position);
		Intent i = new Intent("br.com.quabedex.bibliabilingue.TextoActivity");
		i.putExtra("idLivro", item.getInt(item.getColumnIndex("livro_id")));
		i.putExtra("idCapitulo", item.getInt(item.getColumnIndex("capitulo")));
		i.putExtra("versiculoParam", item.getInt(item.getColumnIndex("versiculo")));
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((SimpleCursorAdapter) adapter).getCursor().close();
	}

}
