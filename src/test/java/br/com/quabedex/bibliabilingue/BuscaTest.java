/*
 * Robolectric tests of verse search: the extras sent by the search form, the result list and its
 * toasts, the DBAdapter query by scope, and the bookmark list. Screens are opened and started
 * intents are checked through Telas. The counts depend on the sample database, e.g. 68 verses with
 * light in all, 40 in the Old Testament and 28 in the New.
 */
package br.com.quabedex.bibliabilingue;

import static br.com.quabedex.bibliabilingue.Telas.abre;
import static br.com.quabedex.bibliabilingue.Telas.iniciada;
import static br.com.quabedex.bibliabilingue.Telas.texto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import util.ConstantesSistema;

@RunWith(RobolectricTestRunner.class)
public class BuscaTest {

	/**
	 * Opens the results screen directly with the three extras the search form sends, with book id
	 * 1.
	 */
	private static ResultadoBuscaVersiculoActivity resultado(String busca, int filtro) {
		return abre(ResultadoBuscaVersiculoActivity.class, new Intent().putExtra("buscaEditText", busca)
				.putExtra("filtroBibliaParam", filtro).putExtra("filtroLivroParam", 1));
	}

	/**
	 * Checks the given scope radio, presses search and returns the started intent after checking
	 * it resolves to ResultadoBuscaVersiculoActivity.
	 */
	private static Intent busca(BuscaVersiculoActivity tela, int radio) {
		((RadioGroup) tela.findViewById(R.id.radio_group_filtro)).check(radio);
		tela.findViewById(R.id.buscaImageButton).performClick();
		return iniciada(tela, ResultadoBuscaVersiculoActivity.class);
	}

	@Test
	public void oFormularioEnviaTextoAbrangenciaELivro() {
		BuscaVersiculoActivity tela = abre(BuscaVersiculoActivity.class);
		tela.buscaEditText.setText("light");
		Intent intent = busca(tela, R.id.radioNovoTestamento);
		assertEquals("light", intent.getExtras().get("buscaEditText").toString());
		// Scope codes follow the radios: 0 whole Bible, 1 Old Testament, 2 New Testament, 3 one
		// book.
		assertEquals(2, intent.getIntExtra("filtroBibliaParam", 0));
		assertEquals(0, busca(tela, R.id.radioTodaBiblia).getIntExtra("filtroBibliaParam", -1));
		assertEquals(1, busca(tela, R.id.radioVelhoTestamento).getIntExtra("filtroBibliaParam", 0));

		((Spinner) tela.findViewById(R.id.spinnerLivro)).setSelection(4);
		// Runs pending main-thread work, such as the spinner's selection change, before searching.
		shadowOf(Looper.getMainLooper()).idle();
		intent = busca(tela, R.id.radioLivro);
		assertEquals(3, intent.getIntExtra("filtroBibliaParam", 0));
		// Spinner position 4 becomes book id 5, so the id is the position plus one.
		assertEquals(5, intent.getIntExtra("filtroLivroParam", 0));
	}

	@Test
	public void mostraOsResultadosEAbreOVersiculo() {
		ResultadoBuscaVersiculoActivity tela = resultado("light", 0);
		// 68 matches the direct query below for the whole Bible, 40 plus 28.
		assertEquals("68 verses found", ShadowToast.getTextOfLatestToast());
		ListView lista = tela.getListView();
		// getView(1, null, lista) builds the second row directly, with no layout pass needed.
		View linha = lista.getAdapter().getView(1, null, lista);
		assertEquals("Genesis 2.1 - Genesis 2:1 sample text about light", texto(linha, R.id.versiculo_ingles).getText().toString());
		assertEquals(Color.BLACK, texto(linha, R.id.versiculo_ingles).getCurrentTextColor());
		assertEquals("Gênesis 2:1 texto de exemplo sobre a luz", texto(linha, R.id.versiculo_portugues).getText().toString());
		assertEquals(ConstantesSistema.PARAMETRO_COR_FONTE_LINGUA_2_PADRAO, texto(linha, R.id.versiculo_portugues).getCurrentTextColor());
		assertEquals(20f, texto(linha, R.id.versiculo_portugues).getTextSize(), 0f);

		// Position 1 must open Genesis 2:1, the same verse the second row shows.
		lista.performItemClick(lista.getChildAt(1), 1, 0);
		Intent intent = iniciada(tela, TextoActivity.class);
		assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(intent.getIntExtra("idLivro", 0),
				intent.getIntExtra("idCapitulo", 0), intent.getIntExtra("versiculoParam", 0)));

		tela.novaPesquisaButton.performClick();
		iniciada(tela, BuscaVersiculoActivity.class);
	}

	@Test
	public void avisaQuandoNadaAchaOuQuandoCorta() {
		// A query with no hits leaves the list empty and shows the 'No verse found' toast.
		assertEquals(0, resultado("nada disso", 0).getListView().getCount());
		assertEquals("No verse found", ShadowToast.getTextOfLatestToast());
		// sample occurs in more verses than LIMITE_RESULTADOS, so the list is cut at 100 and a
		// toast says so.
		assertEquals(100, resultado("sample", 0).getListView().getCount());
		assertEquals("Only the first 100 results are being displayed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBuscaFiltraPorAbrangenciaENasDuasLinguas() {
		DBAdapter banco = new DBAdapter(RuntimeEnvironment.getApplication());
		banco.open();
		assertEquals(40, banco.getVersiculos("light", 1, 1).getCount());
		assertEquals(28, banco.getVersiculos("light", 2, 1).getCount());
		assertEquals(2, banco.getVersiculos("light", 3, 1).getCount());
		// The Portuguese word luz finds the same 68 verses as light, so the query searches both
		// languages' texts.
		assertEquals(68, banco.getVersiculos("luz", 0, 1).getCount());
	}

	@Test
	public void aListaDeMarcadoresAbreOVersiculo() {
		DBAdapter banco = new DBAdapter(RuntimeEnvironment.getApplication());
		banco.open();
		// Ids are passed as 35 then 3, yet the second row is Exodus 1:1, so the list orders the
		// bookmarks itself instead of keeping this order.
		banco.atualizaMarcador(new java.util.ArrayList<Long>(Arrays.asList(35L, 3L)));
		ResultadoBuscaVersiculoMarcadoActivity tela = abre(ResultadoBuscaVersiculoMarcadoActivity.class);
		ListView lista = tela.getListView();
		assertEquals(2, lista.getCount());
		assertEquals("Exodus 1.1 - Exodus 1:1 sample text about light",
				texto(lista.getAdapter().getView(1, null, lista), R.id.versiculo_ingles).getText().toString());

		lista.performItemClick(lista.getChildAt(1), 1, 0);
		Intent intent = iniciada(tela, TextoActivity.class);
		assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(intent.getIntExtra("idLivro", 0),
				intent.getIntExtra("idCapitulo", 0), intent.getIntExtra("versiculoParam", 0)));
	}
}
