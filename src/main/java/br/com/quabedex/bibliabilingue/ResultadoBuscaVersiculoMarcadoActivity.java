/*
 * Lists the verses DBAdapter returns as marked, in both languages, and opens the tapped one in
 * TextoActivity. onCreate runs the query and reports the row count in a toast. It then hands the
 * cursor to a SimpleCursorAdapter whose binder applies the configured font size and language
 * colors. The adapter owns that cursor until onDestroy closes it.
 */
package br.com.quabedex.bibliabilingue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import util.ConstantesSistema;
import util.ListActivityCasaOpen;

public class ResultadoBuscaVersiculoMarcadoActivity extends ListActivityCasaOpen {
	
	DBAdapter datasource;
	ArrayList<Integer> coloredItems = new ArrayList<Integer>();
	ListAdapter adapter;//ListAdapter for your listView
	View lastSelectedView;

    @Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultado_busca_versiculo_marcado);

		datasource = new DBAdapter(this);
		datasource.open();

		// The cursor must hold the verse text columns, the livro_id, capitulo and versiculo
		// columns read on click, and the _id column that CursorAdapter requires.
		Cursor cursor = datasource.getVersiculosMarcados();

		if(cursor.getCount() == 0) {
			Toast.makeText(this, "No verse found", Toast.LENGTH_LONG).show();
		} else if(cursor.getCount() == ConstantesSistema.LIMITE_RESULTADOS.intValue()) {
			Toast.makeText(this, "Only the first " + ConstantesSistema.LIMITE_RESULTADOS.toString() + " results are being displayed", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, cursor.getCount() + " verses found", Toast.LENGTH_LONG).show();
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

					textView.setTextSize(getConfiguracaoTamanhoFonte() + 4);

					// Portuguese text gets the second-language color and English text the
					// first-language color, each read by column name rather than by the index
					// passed in.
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

		// getItem returns the adapter's cursor moved to the tapped row, so the book, chapter and
		// verse are read from that row before the explicit intent starts TextoActivity.
		Cursor item = (Cursor) adapter.getItem(position);
		Intent i = new Intent(this, TextoActivity.class);
		i.putExtra("idLivro", item.getInt(item.getColumnIndex("livro_id")));
		i.putExtra("idCapitulo", item.getInt(item.getColumnIndex("capitulo")));
		i.putExtra("versiculoParam", item.getInt(item.getColumnIndex("versiculo")));
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		// Closing the cursor here rather than after setListAdapter keeps it readable while rows
		// are drawn and tapped.
		super.onDestroy();
		((SimpleCursorAdapter) adapter).getCursor().close();
	}

}
