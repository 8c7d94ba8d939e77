/*
 * Provides a settings screen for font size, the two languages' text colours and full screen. Saved
 * values are read from the "Configuracoes" preferences into fields, and the seek bar, check box
 * and one shared colour picker change only those fields. Save writes them back; Cancel discards
 * them. Both then start the activity named in the activityURL extra, passing back the book and
 * chapter ids received.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.chiralcode.colorpicker.ColorPickerDialog;

import util.ActivityCasaOpen;
import util.ConstantesSistema;

public class OpcoesActivity extends ActivityCasaOpen {

	/**
	 * These working copies are changed by the widgets and written to preferences only by Save.
	 */
	boolean telaCheia = false;
	int tamanhoDaFonte = 16;
	int corDaFonteLingua1;
	int corDaFonteLingua2;

	/**
	 * This is the lower bound enforced by the seek bar listener.
	 */
	static int MIN_VALUE_TAMANHO_FONTE = 10;

	Button botaoSalvar;
	Button botaoCorLingua1;
	Button botaoCorLingua2;
	Button botaoCancelar;

	/**
	 * Chooses which language colour the shared picker updates; each of the four colour controls
	 * sets it before showing the dialog.
	 */
	Boolean corLingua1 = true;

	ColorPickerDialog colorPickerDialog;
	/**
	 * Used only when the dialog is built; every opening resets the colour with setInitialColor.
	 */
	int initialColor = Color.WHITE;

	private TextViewRoboto textViewTamanhoDaFonte;
	private SeekBar seekBarTamanhoDaFonte;

	TextViewRoboto textoCorLingua1;
	TextViewRoboto textoCorLingua2;
	CheckBox checkBoxTelaCheia;

	/**
	 * Book and chapter come from the launching intent and are forwarded unchanged by
	 * setaVariaveisIntent.
	 */
	Integer idLivro;
	Integer idCapitulo;
	String activityURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opcoes);

		initializeVariables();
		initializeBotoes();

		// The listeners are attached after initializeVariables, because it is what looks up the
		// seek bar and check box.
		seekBarTamanhoDaFonte.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The label changes only when the touch ends, not while dragging.
				textViewTamanhoDaFonte.setText("" + tamanhoDaFonte);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A value below 10 is pushed back to 10, and that setProgress fires this callback
				// again with 10, which is then stored. Example: dragging to 4 ends with
				// tamanhoDaFonte = 10.
				if (progress < MIN_VALUE_TAMANHO_FONTE) {
					seekBar.setProgress(MIN_VALUE_TAMANHO_FONTE);
				} else
					tamanhoDaFonte = progress;
			}
		});
		
		checkBoxTelaCheia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				telaCheia = isChecked;
			}
		});

	}

	/**
	 * Preferences are read first, so the widgets and the picker start from the saved values.
	 */
	private void initializeVariables() {

		tamanhoDaFonte = getConfiguracaoTamanhoFonte();
		telaCheia = getConfiguracaoTelaCheia();
		corDaFonteLingua1 = getConfiguracaoCorFonteLingua1();
		corDaFonteLingua2 = getConfiguracaoCorFonteLingua2();

		idLivro = getIntent().getIntExtra("idLivro",ConstantesSistema.PRIMEIRO_LIVRO);
		idCapitulo = getIntent().getIntExtra("idCapitulo", ConstantesSistema.PRIMEIRO_CAPITULO);
		activityURL = getIntent().getStringExtra("activityURL");

		// Without an activityURL extra, the return target defaults to ContactosActivity.
		activityURL =  activityURL == null ? "br.com.quabedex.bibliabilingue.ContactosActivity" : activityURL;

		seekBarTamanhoDaFonte = (SeekBar)findViewById(R.id.tamanhoTextoSeekBar);
		// The listener is not attached yet, so restoring the saved size here does not pass through
		// the minimum check.
		seekBarTamanhoDaFonte.setProgress(getConfiguracaoTamanhoFonte());

		textViewTamanhoDaFonte = (TextViewRoboto)findViewById(R.id.tamanhoTextoTextView);
		textViewTamanhoDaFonte.setText("" + seekBarTamanhoDaFonte.getProgress());

		checkBoxTelaCheia = (CheckBox)findViewById(R.id.checkBoxTelaCheia);
		checkBoxTelaCheia.setChecked(getConfiguracaoTelaCheia());

		colorPickerDialog = new ColorPickerDialog(this, initialColor,
				new ColorPickerDialog.OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						// Only the colour selected by corLingua1 changes, and its button
						// background shows the choice right away.
						if (corLingua1) {
							corDaFonteLingua1 = color;
							botaoCorLingua1.setBackgroundColor(color);
						} else {
							corDaFonteLingua2 = color;
							botaoCorLingua2.setBackgroundColor(color);
						}
					}
				});
	}

	private void initializeBotoes() {
		
	
		
		botaoCancelar = (Button) findViewById(R.id.botao_cancelar);
		botaoCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				redireciona();
			}
		});

		botaoSalvar = (Button) findViewById(R.id.botao_salvar);
		botaoSalvar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// commit() writes synchronously, so the values are stored before the return
				// activity starts.
				SharedPreferences configuracoes = getSharedPreferences("Configuracoes",MODE_PRIVATE);

				SharedPreferences.Editor configuracoesEditor = configuracoes.edit();

				configuracoesEditor.putInt("parametroTamanhoFonte",tamanhoDaFonte);
				configuracoesEditor.putInt("parametroCorFonteLingua1",corDaFonteLingua1);
				configuracoesEditor.putInt("parametroCorFonteLingua2",corDaFonteLingua2);
				configuracoesEditor.putBoolean("parametroTelaCheia", telaCheia);
				configuracoesEditor.commit();

				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sucesso),
						Toast.LENGTH_SHORT).show();

				redireciona();
			}
		});

		botaoCorLingua1 = (Button) findViewById(R.id.buttonColor1);
		botaoCorLingua1.setBackgroundColor(getConfiguracaoCorFonteLingua1());
		botaoCorLingua1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				corLingua1 = true;

				colorPickerDialog.setInitialColor(corDaFonteLingua1);
				colorPickerDialog.show();
			}
		});

		botaoCorLingua2 = (Button) findViewById(R.id.buttonColor2);
		botaoCorLingua2.setBackgroundColor(getConfiguracaoCorFonteLingua2());
		botaoCorLingua2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				corLingua1 = false;

				colorPickerDialog.setInitialColor(corDaFonteLingua2);
				colorPickerDialog.show();
			}
		});

		textoCorLingua1 = (TextViewRoboto) findViewById(R.id.textViewCorFonteLingua1);
		textoCorLingua1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				corLingua1 = true;

				colorPickerDialog.setInitialColor(corDaFonteLingua1);
				colorPickerDialog.show();
			}
		});

		textoCorLingua2 = (TextViewRoboto) findViewById(R.id.textViewCorFonteLingua2);
		textoCorLingua2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				corLingua1 = false;

				colorPickerDialog.setInitialColor(corDaFonteLingua2);
				colorPickerDialog.show();
			}
		});
	}

	/**
	 * The default of 16 matches the field initializer, so a first run shows the same size either
	 * way.
	 */
	private int getConfiguracaoTamanhoFonte() {

		SharedPreferences configuracoes = getSharedPreferences("Configuracoes", MODE_PRIVATE);

		int tamanhoFonte = configuracoes.getInt("parametroTamanhoFonte", 16);
		return tamanhoFonte;

	}

	private int getConfiguracaoCorFonteLingua1() {

		SharedPreferences configuracoes = getSharedPreferences("Configuracoes",MODE_PRIVATE);

		int cor = configuracoes.getInt("parametroCorFonteLingua1", Color.BLACK);
		return cor;

	}

	private int getConfiguracaoCorFonteLingua2() {

		SharedPreferences configuracoes = getSharedPreferences("Configuracoes",MODE_PRIVATE);

		// With nothing saved, the second language uses ConstantesSistema's default colour, while
		// the first defaults to black.
		int cor = configuracoes.getInt("parametroCorFonteLingua2", ConstantesSistema.PARAMETRO_COR_FONTE_LINGUA_2_PADRAO);
		return cor;

	}

	private boolean getConfiguracaoTelaCheia() {

		SharedPreferences configuracoes = getSharedPreferences("Configuracoes",MODE_PRIVATE);

		boolean telaCheia = configuracoes.getBoolean("parametroTelaCheia", false);
		return telaCheia;
	}

	
	/**
	 * The default name gets an explicit intent to ContactosActivity. Any other string is passed to
	 * Intent(String), which treats it as an action name.
	 */
	private void redireciona() {
		
		
		String nomeDaActivity = this.activityURL;
		
		if("br.com.quabedex.bibliabilingue.ContactosActivity".equals(nomeDaActivity)){

			Intent intent = new Intent(OpcoesActivity.this, ContactosActivity.class);

			setaVariaveisIntent(intent);
			startActivity(intent);

		} else {

			Intent intent = new Intent(nomeDaActivity);

			setaVariaveisIntent(intent);
			startActivity(intent);

		}
	}
	
	/**
	 * These are the ids from the launching intent, or the first book and chapter when the extras
	 * were absent.
	 */
	private void setaVariaveisIntent(Intent intent) {
		intent.putExtra("idLivro", idLivro);
		intent.putExtra("idCapitulo", idCapitulo);
	}
}
