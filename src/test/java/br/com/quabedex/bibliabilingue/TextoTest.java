/*
 * Tests the chapter text screen: verse rows in both languages and opening at a requested verse.
 * Navigation crosses books and wraps between Revelation 22 and Genesis 1. Tapping selects verses,
 * which can then have their bookmarks toggled or be shared. Selection is read through the screen's
 * versiculosSelecionados collection and which header is visible, and bookmarks are counted through
 * its datasource.
 */
package br.com.quabedex.bibliabilingue;

import static br.com.quabedex.bibliabilingue.Telas.abre;
import static br.com.quabedex.bibliabilingue.Telas.iniciada;
import static br.com.quabedex.bibliabilingue.Telas.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import util.ConstantesSistema;

@RunWith(RobolectricTestRunner.class)
public class TextoTest {

	private static TextoActivity capitulo(int idLivro, int idCapitulo) {
		return abre(TextoActivity.class, new Intent().putExtra("idLivro", idLivro).putExtra("idCapitulo", idCapitulo));
	}

	/**
	 * Taps each position in turn; tapping a selected row again deselects it.
	 */
	private static void toca(TextoActivity tela, int... posicoes) {
		for (int posicao : posicoes) {
			tela.getListView().performItemClick(null, posicao, 0);
		}
	}

	private static void assertVaiPara(TextoActivity tela, View botao, int idLivro, int idCapitulo) {
		botao.performClick();
		Intent intent = iniciada(tela, TextoActivity.class);
		assertEquals(idLivro, intent.getIntExtra("idLivro", 0));
		assertEquals(idCapitulo, intent.getIntExtra("idCapitulo", 0));
	}

	@Test
	public void mostraOsVersiculosNasDuasLinguas() {
		TextoActivity tela = capitulo(1, 1);
		ListView lista = tela.getListView();
		// Genesis 1 has 31 verses in the sample data.
		assertEquals(31, lista.getCount());
		View linha = lista.getAdapter().getView(1, null, lista);
		// Row 1 is verse 2, numbered with a trailing dot.
		assertEquals("2.", texto(linha, R.id.versiculo).getText().toString());
		assertEquals("Genesis 1:2 sample text", texto(linha, R.id.nome).getText().toString());
		assertEquals(Color.BLACK, texto(linha, R.id.nome).getCurrentTextColor());
		assertEquals("Gênesis 1:2 texto de exemplo", texto(linha, R.id.telefone).getText().toString());
		assertEquals(ConstantesSistema.PARAMETRO_COR_FONTE_LINGUA_2_PADRAO, texto(linha, R.id.telefone).getCurrentTextColor());
		// Unlike the book and search lists, this row's size equals the default setting of 16.
		assertEquals(16f, texto(linha, R.id.telefone).getTextSize(), 0f);
		assertEquals("Genesis 1", tela.escolheLivro.getText().toString());

		tela.escolheLivro.performClick();
		// The book list is opened with the current book so it can scroll to it.
		assertEquals(1, iniciada(tela, ContactosActivity.class).getIntExtra("idLivro", 0));
		shadowOf(tela).clickMenuItem(R.id.configuracoesItem);
		assertEquals("br.com.quabedex.bibliabilingue.TextoActivity",
				iniciada(tela, OpcoesActivity.class).getStringExtra("activityURL"));
	}

	@Test
	public void abreNoVersiculoPedido() {
		TextoActivity tela = abre(TextoActivity.class,
				new Intent().putExtra("idLivro", 1).putExtra("idCapitulo", 1).putExtra("versiculoParam", 20));
		// The scroll to verse 20 runs within 500 ms of looper time and leaves it at position 19.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(19, tela.getListView().getFirstVisiblePosition());
	}

	@Test
	public void avancarEVoltarAtravessamLivrosEDaoAVolta() {
		TextoActivity genesis2 = capitulo(1, 2);
		// Genesis has two chapters in the sample data, so forward from 2 goes to Exodus 1 and back
		// goes to Genesis 1.
		assertVaiPara(genesis2, genesis2.avancar, 2, 1);
		assertVaiPara(genesis2, genesis2.voltar, 1, 1);
		TextoActivity genesis1 = capitulo(1, 1);
		assertVaiPara(genesis1, genesis1.avancar, 1, 2);
		// Back from Genesis 1 wraps to Revelation 22, and forward from Revelation 22 wraps to
		// Genesis 1.
		assertVaiPara(genesis1, genesis1.voltar, 66, 22);
		TextoActivity exodo1 = capitulo(2, 1);
		// Back from a book's first chapter goes to the last chapter of the previous book.
		assertVaiPara(exodo1, exodo1.voltar, 1, 2);
		TextoActivity apocalipse22 = capitulo(66, 22);
		assertVaiPara(apocalipse22, apocalipse22.avancar, 1, 1);
	}

	@Test
	public void tocarSelecionaEDesselecionaETrocaOsCabecalhos() {
		TextoActivity tela = capitulo(1, 1);
		// Any selection swaps the navigation header for the options header; verses 1 and 3 are
		// selected, and untapping 3 leaves one.
		toca(tela, 0, 2);
		assertEquals(View.VISIBLE, tela.cabecalhoOpcoes.getVisibility());
		assertEquals(View.GONE, tela.cabecalhoNavegacao.getVisibility());
		toca(tela, 2);
		assertEquals(1, tela.versiculosSelecionados.size());
		assertEquals(View.VISIBLE, tela.cabecalhoOpcoes.getVisibility());
		// Emptying the selection restores the navigation header.
		toca(tela, 0);
		assertTrue(tela.versiculosSelecionados.isEmpty());
		assertEquals(View.VISIBLE, tela.cabecalhoNavegacao.getVisibility());
		assertEquals(View.GONE, tela.cabecalhoOpcoes.getVisibility());
	}

	@Test
	public void marcarAlternaOsMarcadoresDaSelecao() {
		TextoActivity tela = capitulo(1, 1);
		toca(tela, 0, 1);
		// Marking clears the selection, and a bookmarked verse's text gets a yellow background
		// span.
		tela.marcaImageButton.performClick();
		assertTrue(tela.versiculosSelecionados.isEmpty());
		assertEquals(View.VISIBLE, tela.cabecalhoNavegacao.getVisibility());
		ListView lista = tela.getListView();
		Spanned marcado = (Spanned) texto(lista.getAdapter().getView(1, null, lista), R.id.nome).getText();
		assertEquals(Color.YELLOW, marcado.getSpans(0, 1, BackgroundColorSpan.class)[0].getBackgroundColor());

		// Verse 2 is bookmarked and verse 3 is not; marking this mixed selection bookmarks both,
		// giving one each for ids 1 to 3.
		toca(tela, 1, 2);
		tela.marcaImageButton.performClick();
		assertEquals(3, marcados(tela, 1, 2, 3));

		// Verses 1 and 2 are both bookmarked, so marking removes both and only verse 3 keeps its
		// bookmark.
		toca(tela, 0, 1);
		tela.marcaImageButton.performClick();
		assertEquals(1, marcados(tela, 1, 2, 3));
		assertEquals(1, marcados(tela, 3));
	}

	/**
	 * Sums the bookmark counts of the given verse ids; ids 1 to 3 are Genesis 1:1 to 1:3 in the
	 * sample data.
	 */
	private static int marcados(TextoActivity tela, long... ids) {
		int total = 0;
		for (long id : ids) {
			total += tela.datasource.quantMarcacoesDoVersiculo(id);
		}
		return total;
	}

	@Test
	public void compartilhaOsVersiculosEmOrdem() throws Exception {
		TextoActivity tela = capitulo(1, 1);
		// Verses are selected as 3 then 1 but must be shared in verse order.
		toca(tela, 2, 0);
		tela.compartilhaImageButton.performClick();
		// With no app accepting text/plain sends, nothing is started.
		assertNull(shadowOf(tela).getNextStartedActivity());

		ComponentName app = new ComponentName("outro.app", "outro.app.Envia");
		shadowOf(tela.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter filtro = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		filtro.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(tela.getPackageManager()).addIntentFilterForActivity(app, filtro);
		tela.compartilhaImageButton.performClick();
		Intent escolha = shadowOf(tela).getNextStartedActivity();
		// The send intent is wrapped in a chooser. Its text joins the selected verses as number,
		// dot and text, then the chapter title and the store link.
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("1. Genesis 1:1 sample text about light 3. Genesis 1:3 sample text \nGenesis 1"
				+ "\n\nhttps://play.google.com/store/apps/details?id=br.com.quabedex.bibliabilingue",
				envio.getStringExtra(Intent.EXTRA_TEXT));
	}
}
