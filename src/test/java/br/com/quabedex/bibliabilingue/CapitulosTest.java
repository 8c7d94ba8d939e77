/*
 * Tests the chapter grid. Genesis has two chapters in the sample data, and tapping a cell opens
 * that chapter in TextoActivity. The book title opens the book list, and settings receive the
 * calling screen's class name. The next and previous buttons wrap around between book 66 and book
 * 1.
 */
package br.com.quabedex.bibliabilingue;

import static br.com.quabedex.bibliabilingue.Telas.abre;
import static br.com.quabedex.bibliabilingue.Telas.iniciada;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapitulosTest {

	private static CapitulosActivity livro(int idLivro) {
		return abre(CapitulosActivity.class, new Intent().putExtra("idLivro", idLivro));
	}

	@Test
	public void mostraOsCapitulosEAbreOTexto() {
		CapitulosActivity tela = livro(1);
		GridView grade = (GridView) tela.findViewById(R.id.gridView1);
		assertEquals(2, grade.getCount());
		assertEquals("Genesis", tela.escolheLivro.getText().toString());

		// Grid position 1 opens chapter 2, so chapter numbers are the position plus one.
		grade.performItemClick(null, 1, 0);
		Intent intent = iniciada(tela, TextoActivity.class);
		assertEquals(1, intent.getIntExtra("idLivro", 0));
		assertEquals(2, intent.getIntExtra("idCapitulo", 0));

		tela.escolheLivro.performClick();
		iniciada(tela, ContactosActivity.class);
		shadowOf(tela).clickMenuItem(R.id.configuracoesItem);
		// activityURL carries the caller's class name so the settings screen can return to it.
		assertEquals("br.com.quabedex.bibliabilingue.CapitulosActivity",
				iniciada(tela, OpcoesActivity.class).getStringExtra("activityURL"));
	}

	@Test
	public void avancarEVoltarDaoAVoltaNoCanon() {
		CapitulosActivity ultimo = livro(66);
		// Forward from the last book wraps to book 1; the same screen then goes back to 65, so
		// each click counts from the screen's own book.
		ultimo.avancar.performClick();
		assertEquals(1, iniciada(ultimo, CapitulosActivity.class).getIntExtra("idLivro", 0));
		ultimo.voltar.performClick();
		assertEquals(65, iniciada(ultimo, CapitulosActivity.class).getIntExtra("idLivro", 0));

		CapitulosActivity primeiro = livro(1);
		primeiro.voltar.performClick();
		assertEquals(66, iniciada(primeiro, CapitulosActivity.class).getIntExtra("idLivro", 0));
	}
}
