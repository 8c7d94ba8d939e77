/*
 * Tests the settings screen and the more-apps list. Settings are stored only by the save button.
 * They are read back by opening ContactosActivity and checking its rows' colours and text size and
 * the window's full-screen flag, and cancel must leave them unchanged. The more-apps test
 * registers fake activities for https and market VIEW intents to see which link opens when a store
 * is or is not available.
 */
package br.com.quabedex.bibliabilingue;

import static br.com.quabedex.bibliabilingue.Telas.abre;
import static br.com.quabedex.bibliabilingue.Telas.iniciada;
import static br.com.quabedex.bibliabilingue.Telas.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.ConstantesSistema;

@RunWith(RobolectricTestRunner.class)
public class OpcoesTest {

	/**
	 * Opens the picker from the given view, sets its colour and presses OK. The looper is then
	 * idled so the chosen colour is applied before the next step.
	 */
	private static void escolheCor(OpcoesActivity tela, int viewId, int cor) {
		tela.findViewById(viewId).performClick();
		tela.colorPickerDialog.setInitialColor(cor);
		tela.colorPickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SeekBar tamanho(OpcoesActivity tela) {
		return (SeekBar) tela.findViewById(R.id.tamanhoTextoSeekBar);
	}

	@Test
	public void salvaVoltaATelaQueChamouEVaiParaAsOutrasTelas() {
		OpcoesActivity tela = abre(OpcoesActivity.class, new Intent().putExtra("activityURL",
				"br.com.quabedex.bibliabilingue.TextoActivity").putExtra("idLivro", 2).putExtra("idCapitulo", 1));
		// Progress 24 shows as size 28 in the book list, 4 more, just as the default 16 shows as
		// 20 in LivrosTest.
		tamanho(tela).setProgress(24);
		escolheCor(tela, R.id.buttonColor2, Color.RED);
		// Full screen is switched on; its effect is checked on the next screen created, since
		// aplicaTelaCheia runs only in onCreate.
		tela.checkBoxTelaCheia.performClick();
		tela.botaoSalvar.performClick();
		assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
		// With activityURL naming TextoActivity, saving returns there and passes on idLivro and
		// idCapitulo.
		Intent intent = iniciada(tela, TextoActivity.class);
		assertEquals(2, intent.getIntExtra("idLivro", 0));
		assertEquals(1, intent.getIntExtra("idCapitulo", 0));

		ContactosActivity livros = abre(ContactosActivity.class);
		ListView lista = livros.getListView();
		TextView portugues = texto(lista.getAdapter().getView(0, null, lista), R.id.telefone);
		assertEquals(Color.RED, portugues.getCurrentTextColor());
		assertEquals(28f, portugues.getTextSize(), 0f);
		// FLAG_FULLSCREEN is tested as a single bit because the window holds other flags too.
		assertTrue((livros.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void tamanhoMinimoCorDaLinguaEscolhidaECancelarNaoGuarda() {
		OpcoesActivity tela = abre(OpcoesActivity.class);
		// Progress below the minimum is raised to 10, which gives size 14 in the book list.
		tamanho(tela).setProgress(4);
		assertEquals(10, tamanho(tela).getProgress());
		// Tapping the language-1 label, not only its button, opens the picker for that language.
		escolheCor(tela, R.id.textViewCorFonteLingua1, Color.BLUE);
		tela.botaoSalvar.performClick();
		// Without activityURL the screen returns to the book list.
		iniciada(tela, ContactosActivity.class);

		OpcoesActivity outra = abre(OpcoesActivity.class);
		tamanho(outra).setProgress(30);
		escolheCor(outra, R.id.buttonColor1, Color.GREEN);
		outra.checkBoxTelaCheia.performClick();
		// Cancel discards size 30, green and full screen; the book list below still shows 14, blue
		// and no full-screen flag.
		outra.botaoCancelar.performClick();
		iniciada(outra, ContactosActivity.class);

		ContactosActivity livros = abre(ContactosActivity.class);
		ListView lista = livros.getListView();
		View linha = lista.getAdapter().getView(0, null, lista);
		assertEquals(14f, texto(linha, R.id.nome).getTextSize(), 0f);
		assertEquals(Color.BLUE, texto(linha, R.id.nome).getCurrentTextColor());
		// Language 2 was never picked, so it keeps the default colour.
		assertEquals(ConstantesSistema.PARAMETRO_COR_FONTE_LINGUA_2_PADRAO, texto(linha, R.id.telefone).getCurrentTextColor());
		assertEquals(0, livros.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void maisAppsAbreALojaOuAPaginaOuAvisa() throws Exception {
		MaisAppsActivity tela = abre(MaisAppsActivity.class);
		ListView lista = tela.getListView();
		assertEquals(3, lista.getCount());
		View linha = lista.getAdapter().getView(1, null, lista);
		assertEquals("Sample app two", texto(linha, R.id.label).getText().toString());
		assertEquals(R.drawable.mais_apps_1, shadowOf(((ImageView) linha.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());

		// checkActivities(true) makes startActivity throw when no registered activity resolves the
		// intent, which leads to the no-store toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		lista.performItemClick(null, 1, 0);
		assertEquals("No app store could be opened", ShadowToast.getTextOfLatestToast());
		// With only https registered, item 2 opens the Play web link. Once market is registered
		// too, the market link starts instead, so the market scheme is preferred whenever an app
		// handles it.
		for (String esquema : new String[] { "https", "market" }) {
			ComponentName app = new ComponentName("loja." + esquema, "loja.Abre");
			shadowOf(tela.getPackageManager()).addActivityIfNotPresent(app);
			IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
			filtro.addCategory(Intent.CATEGORY_DEFAULT);
			filtro.addDataScheme(esquema);
			shadowOf(tela.getPackageManager()).addIntentFilterForActivity(app, filtro);
			lista.performItemClick(null, 2, 0);
			assertEquals(esquema + (esquema.equals("https") ? "://play.google.com/store/apps" : ":/") + "/details?id=br.com.quabedex.bibliabilingue",
					shadowOf(tela).getNextStartedActivity().getDataString());
		}
	}
}
