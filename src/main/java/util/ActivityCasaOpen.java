/*
 * Non-list screens inherit full screen and the options menu from here. In onCreate the window is
 * made full screen when the boolean parametroTelaCheia in the private Configuracoes preferences is
 * true. The two static helpers are also called by ListActivityCasaOpen, so both base classes read
 * the same preference and open the same screens from the menu.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import br.com.quabedex.bibliabilingue.BuscaVersiculoActivity;
import br.com.quabedex.bibliabilingue.MaisAppsActivity;
import br.com.quabedex.bibliabilingue.OpcoesActivity;
import br.com.quabedex.bibliabilingue.R;
import br.com.quabedex.bibliabilingue.ResultadoBuscaVersiculoMarcadoActivity;

/**
 * Base of the screens that are not lists: full screen from the saved setting and the options menu.
 */
public class ActivityCasaOpen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is read only in onCreate, so a changed setting shows only on screens created
		// afterwards.
		aplicaTelaCheia(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings goes through showOpcoes rather than abreItemMenu, so a subclass can override
		// showOpcoes to add extras to the intent.
		if (item.getItemId() == R.id.configuracoesItem) {
			showOpcoes();
			return true;
		}
		// Items that abreItemMenu does not recognise fall through to the platform's default
		// handling.
		return abreItemMenu(this, item) || super.onOptionsItemSelected(item);
	}

	public void showOpcoes() {
		startActivity(new Intent(this, OpcoesActivity.class));
	}

	static void aplicaTelaCheia(Activity activity) {
		// The default false keeps full screen off until the setting has been saved.
		if (activity.getSharedPreferences("Configuracoes", MODE_PRIVATE).getBoolean("parametroTelaCheia", false)) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Opens the screen of the search, bookmark and more-apps items; the settings item is left to
	 * each screen's showOpcoes.
	 */
	static boolean abreItemMenu(Activity activity, MenuItem item) {
		Class<?> tela;
		if (item.getItemId() == R.id.buscaItem) {
			tela = BuscaVersiculoActivity.class;
		} else if (item.getItemId() == R.id.marcadorItem) {
			tela = ResultadoBuscaVersiculoMarcadoActivity.class;
		} else if (item.getItemId() == R.id.outrasAppsItem) {
			tela = MaisAppsActivity.class;
		} else {
			return false;
		}
		activity.startActivity(new Intent(activity, tela));
		return true;
	}
}
