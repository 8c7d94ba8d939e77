/*
 * Builds a verse search form from a spinner of book names, a text field, a scope radio group and a
 * search button. The spinner and radio listeners only store the current choice in fields. The
 * button's click handler reads those fields at click time and starts the results screen with the
 * search text, the scope code and the book number. The book cursor opened here stays with the
 * spinner adapter and is closed in onDestroy.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import util.ActivityCasaOpen;
import util.ConstantesSistema;

public class BuscaVersiculoActivity extends ActivityCasaOpen {

	Spinner spinner;
	/**
	 * Holds the default book number until the spinner reports its first selection.
	 */
	Integer idLivro= ConstantesSistema.PRIMEIRO_LIVRO;
	DBAdapter datasource;  
	ListAdapter adapter;
	ImageButton imageButton;
	String buscaEditTextString;
	EditText buscaEditText;
	private RadioGroup radioGroupFiltro;
	/**
	 * Holds the scope code sent to the results screen: 0 for the whole Bible, 1 for
	 * radioVelhoTestamento, 2 for radioNovoTestamento and 3 for radioLivro.
	 */
	private int filtroBiblia = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busca_versiculo);
		datasource = new DBAdapter(this);
		datasource.open();

		Cursor cursor = datasource.getLivros();
		String[] strings = new String[] { "ZNAME_ENG" };
		int[] ids = new int[] { android.R.id.text1 };
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,android.R.layout.simple_spinner_item, cursor, strings, ids);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spinner = (Spinner) findViewById(R.id.spinnerLivro);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Turns the zero-based list position into a one-based book number, so the third
				// entry (position 2) gives 3.
				idLivro = position+1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner.setAdapter(adapter);
		// Closes the database after the adapter is bound, while the book cursor itself stays open
		// until onDestroy.
		datasource.close();

		buscaEditText = (EditText) findViewById(R.id.buscaEditText);

		InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(buscaEditText, InputMethodManager.SHOW_IMPLICIT);

		radioGroupFiltro = (RadioGroup)findViewById(R.id.radio_group_filtro);
		radioGroupFiltro.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioTodaBiblia:
                        filtroBiblia = 0;
                        break;
                    case R.id.radioVelhoTestamento:
                    	filtroBiblia = 1;
                        break;
                    case R.id.radioNovoTestamento:
                    	filtroBiblia = 2;
                        break;
                    case R.id.radioLivro:
                    	filtroBiblia = 3;
                        break;
                    // Any other checked id, including a cleared group (-1), falls back to
                    // whole-Bible scope.
                    default:
                    	filtroBiblia = 0;
                        break;
                }
            }
        });
	
		imageButton = (ImageButton) findViewById(R.id.buscaImageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2start = new Intent("br.com.quabedex.bibliabilingue.ResultadoBuscaVersiculoActivity");
				// Passes the field's Editable as a CharSequence extra, not as a String.
				intent2start.putExtra("buscaEditText", buscaEditText.getText());
				intent2start.putExtra("filtroBibliaParam", filtroBiblia);
				// The book number is sent even when the scope is not 3.
				intent2start.putExtra("filtroLivroParam", idLivro);
				startActivity(intent2start);
			}
		});
		
		
	}

	@Override
	protected void onDestroy() {
		// Closes the book cursor that the spinner adapter has held since onCreate.
		super.onDestroy();
		((SimpleCursorAdapter) spinner.getAdapter()).getCursor().close();
	}
}
