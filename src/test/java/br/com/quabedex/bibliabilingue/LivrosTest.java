/*
 * Tests the book list screen. It has 66 rows with English and Portuguese names in the configured
 * colours, and a tap opens CapitulosActivity through an intent resolved by action. When opened
 * with a book it scrolls to that book, and each options-menu item opens its own screen from both
 * kinds of base screen.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import util.ConstantesSistema;

@RunWith(RobolectricTestRunner.class)
public class LivrosTest {

	@Test
	public void listaOsLivrosNasDuasLinguasEAbreOsCapitulos() {
		ContactosActivity tela = abre(ContactosActivity.class);
		ListView lista = tela.getListView();
		assertEquals(66, lista.getCount());
		// Row 65 is the last book; nome holds the English name and telefone the Portuguese one.
		View linha = lista.getAdapter().getView(65, null, lista);
		assertEquals("Revelation", texto(linha, R.id.nome).getText().toString());
		assertEquals(Color.BLACK, texto(linha, R.id.nome).getCurrentTextColor());
		assertEquals("Apocalipse", texto(linha, R.id.telefone).getText().toString());
		assertEquals(ConstantesSistema.PARAMETRO_COR_FONTE_LINGUA_2_PADRAO, texto(linha, R.id.telefone).getCurrentTextColor());
		// The saved default size is 16, yet this row's Portuguese text is 20.
		assertEquals(20f, texto(linha, R.id.telefone).getTextSize(), 0f);

		// Position 4 opens book id 5. The intent's action is the activity's class name, and
		// iniciada checks that the manifest resolves it.
		lista.performItemClick(null, 4, 0);
		Intent intent = iniciada(tela, CapitulosActivity.class);
		assertEquals("br.com.quabedex.bibliabilingue.CapitulosActivity", intent.getAction());
		assertEquals(5, intent.getIntExtra("idLivro", 0));
	}

	@Test
	public void abertaComUmLivroVaiAteEle() {
		ContactosActivity tela = abre(ContactosActivity.class, new Intent().putExtra("idLivro", 40));
		// The scroll runs later, so the looper is advanced 500 ms before checking; book 40 lands
		// at position 39.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(39, tela.getListView().getFirstVisiblePosition());
	}

	@Test
	public void cadaItemDoMenuAbreSuaTela() {
		ContactosActivity livros = abre(ContactosActivity.class);
		// Each click must start exactly the named screen; iniciada takes the started intent off
		// the queue, so each check sees only the next intent.
		shadowOf(livros).clickMenuItem(R.id.buscaItem);
		iniciada(livros, BuscaVersiculoActivity.class);
		shadowOf(livros).clickMenuItem(R.id.configuracoesItem);
		iniciada(livros, OpcoesActivity.class);
		shadowOf(livros).clickMenuItem(R.id.marcadorItem);
		iniciada(livros, ResultadoBuscaVersiculoMarcadoActivity.class);
		shadowOf(livros).clickMenuItem(R.id.outrasAppsItem);
		iniciada(livros, MaisAppsActivity.class);

		BuscaVersiculoActivity busca = abre(BuscaVersiculoActivity.class);
		shadowOf(busca).clickMenuItem(R.id.outrasAppsItem);
		iniciada(busca, MaisAppsActivity.class);
		shadowOf(busca).clickMenuItem(R.id.configuracoesItem);
		iniciada(busca, OpcoesActivity.class);
	}
}
