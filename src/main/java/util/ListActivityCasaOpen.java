/*
 * Calls the static helpers of ActivityCasaOpen for full screen and menu routing, so list and
 * non-list screens behave alike. The getters read the private Configuracoes preferences on every
 * call, falling back to size 16, black, and PARAMETRO_COR_FONTE_LINGUA_2_PADRAO when nothing has
 * been saved.
 */
package util;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.quabedex.bibliabilingue.OpcoesActivity;
import br.com.quabedex.bibliabilingue.R;

/**
 * Base of the list screens: what ActivityCasaOpen does, plus the saved font size and colours.
 */
public class ListActivityCasaOpen extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCasaOpen.aplicaTelaCheia(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.configuracoesItem) {
			showOpcoes();
			return true;
		}
		// Kept in step with ActivityCasaOpen.onOptionsItemSelected; settings goes through the
		// overridable showOpcoes.
		return ActivityCasaOpen.abreItemMenu(this, item) || super.onOptionsItemSelected(item);
	}

	public void showOpcoes() {
		startActivity(new Intent(this, OpcoesActivity.class));
	}

	public int getConfiguracaoTamanhoFonte() {
		return getSharedPreferences("Configuracoes", MODE_PRIVATE).getInt("parametroTamanhoFonte", 16);
	}

	public int getConfiguracaoCorFonteLingua1() {
		return getSharedPreferences("Configuracoes", MODE_PRIVATE).getInt("parametroCorFonteLingua1", Color.BLACK);
	}

	public int getConfiguracaoCorFonteLingua2() {
		return getSharedPreferences("Configuracoes", MODE_PRIVATE).getInt("parametroCorFonteLingua2",
				ConstantesSistema.PARAMETRO_COR_FONTE_LINGUA_2_PADRAO);
	}

	/**
	 * Returns false when no activity takes the intent.
	 */
	public boolean MyStartActivity(Intent intent) {
		// Turns only ActivityNotFoundException into false, so a caller can try another intent or
		// warn the user; other exceptions still propagate.
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
