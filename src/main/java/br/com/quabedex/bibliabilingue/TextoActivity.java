/*
 * Shows one chapter of a bilingual text as a scrolling list and lets the reader select verses to
 * bookmark or share, or move to another chapter. onCreate opens the DBAdapter, then criaBotoes and
 * setaListView both query it, so that order must hold. Tapping a row adds or removes its list
 * position in versiculosSelecionados, and the header switches from navigation buttons to option
 * buttons while that set is non-empty. Marking writes the selected verse ids to the database and
 * rebuilds the adapter in place. The next and previous buttons look up the neighbouring chapter
 * and start a new screen for it with the same "idLivro" and "idCapitulo" extras this screen reads.
 */
package br.com.quabedex.bibliabilingue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import util.ListActivityCasaOpen;

public class TextoActivity extends ListActivityCasaOpen {
    View cabecalhoOpcoes;
    ImageButton marcaImageButton;
    ImageButton compartilhaImageButton;
    ImageButton buscaImageButton;
    Button escolheLivro;
    Button avancar;
    Button voltar;
    /**
     * Opened in onCreate and closed in onDestroy; every click handler and setaListView queries it.
     */
    DBAdapter datasource;
    Contacto contacto;
    /**
     * Book and chapter come from the starting intent; both are 0 when the extra is missing.
     */
    int idLivro;
    int idCapitulo;
    View cabecalhoNavegacao;
    ArrayList<Integer> coloredItems = new ArrayList<Integer>();
    View lastSelectedView;
    /**
     * Holds list positions, not database ids, in tap order; the share handler sorts it in place.
     */
    ArrayList<Integer> versiculosSelecionados = new ArrayList<Integer>();
    /**
     * Zero-based list position of the verse to scroll to, derived from the 1-based
     * "versiculoParam" extra.
     */
    Integer posicaoVersiculo;
    /**
     * Replaced by a new SimpleCursorAdapter each time setaListView runs, so handlers must read it
     * at click time rather than cache it.
     */
    ListAdapter adapter;
    ArrayList<Integer> versiculosMarcados = new ArrayList<Integer>();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first because criaPropaganda and criaBotoes look up views in it.
        setContentView(R.layout.texto);

        criaPropaganda();

        datasource = new DBAdapter(this);

        datasource.open();

        idLivro = getIntent().getIntExtra("idLivro", 0);

        idCapitulo = getIntent().getIntExtra("idCapitulo", 0);

        criaBotoes();

        setaListView();

        // A missing extra yields 0, which becomes -1 below and skips the scroll; for example,
        // verse 5 becomes position 4.
        posicaoVersiculo = getIntent().getIntExtra("versiculoParam", 0);

        if (posicaoVersiculo != null) {
            posicaoVersiculo = posicaoVersiculo - 1;

            if (posicaoVersiculo >= 0) {
                // The selection is posted with a 500 ms delay so it runs after the adapter just
                // set has filled the list.
                getListView()
                        .postDelayed(new Runnable() {
                                         public void run() {
                                             getListView().setSelection(posicaoVersiculo);
                                         }
                                     },
                                500);
            }
        }
    }

    /**
     * The connection stays open while the screen lives, because bookmarking and the chapter
     * buttons still query it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SimpleCursorAdapter) adapter).getCursor().close();
        datasource.close();
    }

    /**
     * Anchors the ad banner to the bottom left and loads an ad, then places the verse list below
     * the header R.id.cabecalho. The list gets a bottom margin equal to the smart banner height in
     * pixels, so the banner does not cover the last rows.
     */
    private void criaPropaganda() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        RelativeLayout.LayoutParams params = getParametrosDaPropaganda();

        mAdView.setLayoutParams(params);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("E0B956DF1B411930D569285D6854EC1B")
                .build();

        mAdView.loadAd(adRequest);

        View view = findViewById(R.id.listGeral);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(0, 0, 0, AdSize.SMART_BANNER.getHeightInPixels(this));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.cabecalho);

        view.setLayoutParams(layoutParams);

    }

    @NonNull
    private RelativeLayout.LayoutParams getParametrosDaPropaganda() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        return params;
    }

    /**
     * Finds the header views and wires every button. It needs the open datasource and idLivro
     * already set, because the book name is looked up first.
     */
    private void criaBotoes() {
        final Contacto nomeLivo = datasource.getNomeLivo(idLivro);
        cabecalhoOpcoes = findViewById(R.id.cabecalho_opcoes);
        cabecalhoNavegacao = findViewById(R.id.cabecalho_navegacao);
        marcaImageButton = (ImageButton) findViewById(R.id.marcaImageButton);
        compartilhaImageButton = (ImageButton) findViewById(R.id.compartilhaImageButton);
        buscaImageButton = (ImageButton) findViewById(R.id.buscaImageButton);
        escolheLivro = (Button) findViewById(R.id.livro);
        voltar = (Button) findViewById(R.id.voltar);
        avancar = (Button) findViewById(R.id.avancar);

        marcaImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each selected position is turned into its "idVersiculo" value; adapter.getItem
                // moves the shared cursor to that row and returns it.
                ArrayList<Long> versiculosIds = new ArrayList<Long>();
                for (int i = 0; i < versiculosSelecionados.size(); i++) {
                    Cursor cursor = (Cursor) adapter.getItem(versiculosSelecionados.get(i));
                    long idVersiculoPortugues = cursor.getLong(cursor.getColumnIndex("idVersiculo"));
                    versiculosIds.add(idVersiculoPortugues);
                }
                datasource.atualizaMarcador(versiculosIds);
                limpaSelecaoVersiculos();
                // The scroll state is saved before the adapter is swapped and restored afterwards,
                // so the reader stays at the same place. The old cursor is closed only after the
                // new adapter is set, so the list is never left bound to a closed cursor.
                Parcelable state = getListView().onSaveInstanceState();
                Cursor cursorAnterior = ((SimpleCursorAdapter) adapter).getCursor();
                setaListView();
                cursorAnterior.close();
                getListView().onRestoreInstanceState(state);
            }
        });
        compartilhaImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sorting puts the shared verses in reading order whatever order they were tapped
                // in.
                Collections.sort(versiculosSelecionados);
                String msg = "";
                for (int i = 0; i < versiculosSelecionados.size(); i++) {
                    Cursor cursor = (Cursor) adapter.getItem(versiculosSelecionados.get(i));
                    // Dots are stripped from the verse number and ". " appended. For example, a
                    // "versiculo" value of "3." followed by the "_id" text gives "3. " plus that
                    // text and a space.
                    String numero = cursor.getString(cursor.getColumnIndex("versiculo")).replace(".", "");
                    msg += numero;
                    msg +=  ". ";
                    String versiculo = cursor.getString(cursor.getColumnIndex("_id"));
                    msg += versiculo + " ";
                }
                // After the verses come the current book-and-chapter label from the button and a
                // fixed store address.
                msg += "\n" + escolheLivro.getText();
                msg += "\n\nhttps://play.google.com/store/apps/details?id=br.com.quabedex.bibliabilingue";

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                Intent sendIntentChooser = Intent.createChooser(sendIntent, getResources().getString(R.string.compartilhar_com));

                // The chooser is started only when some installed activity accepts ACTION_SEND
                // with text/plain.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntentChooser);
                }
            }
        });
        buscaImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openOptionsMenu();
            }
        });
        String nome = nomeLivo.getZNAME_ENG();
        // The label is the book's name, a space and the chapter number, for example a name
        // followed by " 3".
        escolheLivro.setText(nome + " " + idCapitulo);

        escolheLivro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turning the label white is the only press feedback; the book chooser then opens
                // for the current book.
                setaEstiloClick(escolheLivro);
                Intent intent = new Intent(TextoActivity.this, ContactosActivity.class);
                intent.putExtra("idLivro", idLivro);
                startActivity(intent);

            }
        });
        avancar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setaEstiloClick(avancar);
                // Columns 3 and 4 of the returned cursor are read as the next chapter's book and
                // chapter ids, so a move can cross into another book. The cursor is closed before
                // the new screen starts.
                Cursor cursor = datasource.getProximoTexto(idLivro, idCapitulo);
                int idLivroProximoCapitulo = cursor.getInt(3);
                int idProximoCapitulo = cursor.getInt(4);
                cursor.close();
                // A new instance of this screen is started through its action name, with the
                // neighbour's ids in the same extras onCreate reads.
                Intent intent = new Intent("br.com.quabedex.bibliabilingue.TextoActivity");
                intent.putExtra("idCapitulo", idProximoCapitulo);
                intent.putExtra("idLivro", idLivroProximoCapitulo);
                startActivity(intent);

            }
        });
        voltar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setaEstiloClick(voltar);
                // Mirrors the next-chapter handler, reading the previous chapter's book and
                // chapter from columns 3 and 4.
                Cursor cursor = datasource.getAnteriorTexto(idLivro, idCapitulo);
                int idLivroAnteriorCapitulo = cursor.getInt(3);
                int idAnteriorCapitulo = cursor.getInt(4);
                cursor.close();
                Intent intent = new Intent("br.com.quabedex.bibliabilingue.TextoActivity");
                intent.putExtra("idCapitulo", idAnteriorCapitulo);
                intent.putExtra("idLivro", idLivroAnteriorCapitulo);
                startActivity(intent);

            }
        });
    }

    /**
     * Returns the on-screen row when pos is visible; otherwise it asks the adapter for a new view
     * that is not attached to the list. For example, with first visible position 10 and 5
     * children, positions 10 to 14 are visible: pos 12 maps to child 2, while pos 20 gets a new
     * view that is never drawn.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    /**
     * true shows the option buttons and hides navigation; false does the reverse. GONE also frees
     * the hidden header's space.
     */
    private void trocaBotoes(boolean visibilidadeOpcoes) {
        if (visibilidadeOpcoes) {
            cabecalhoOpcoes.setVisibility(View.VISIBLE);
            cabecalhoNavegacao.setVisibility(View.GONE);
        } else {
            cabecalhoOpcoes.setVisibility(View.GONE);
            cabecalhoNavegacao.setVisibility(View.VISIBLE);
        }

    }

    private void setaEstiloClick(Button botao) {
        botao.setTextColor(Color.WHITE);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onListItemClick(ListView l, View v, int position, long id) {
        v.setSelected(true);

    }

    @Override
    public void showOpcoes() {
        Intent i = new Intent(TextoActivity.this, OpcoesActivity.class);
        i.putExtra("activityURL", "br.com.quabedex.bibliabilingue.TextoActivity");
        i.putExtra("idLivro", idLivro);
        i.putExtra("idCapitulo", idCapitulo);
        startActivity(i);
    }


    /**
     * Queries the current chapter and binds it to list_texto_b rows; called from onCreate and
     * again after bookmarking.
     */
    private void setaListView() {

        Cursor cursor = datasource.getTexto(idLivro, idCapitulo);
        // The arrays pair by index: "_id" goes to R.id.nome, "conteudo" to R.id.telefone, and
        // "versiculo" to R.id.versiculo.
        String[] from = new String[]{"_id", "conteudo", "versiculo"};
        int[] to = new int[]{R.id.nome, R.id.telefone, R.id.versiculo};

        adapter = new SimpleCursorAdapter(this, R.layout.list_texto_b, cursor, from, to);
        ((SimpleCursorAdapter) adapter).setViewBinder(new SimpleCursorAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Cursor cursor, int colunaIndex) {
                // Every bound view is assumed to be a TextViewRoboto, and the font size comes from
                // the user's settings.
                TextViewRoboto valor = (TextViewRoboto) view;
                valor.setTextSize(getConfiguracaoTamanhoFonte());

                Boolean destacado = false;
                // A non-null value in cursor column 5 marks the verse as bookmarked, which turns
                // on the yellow highlight for every field of that row.
                if (cursor.getString(5) != null) {
                    destacado = true;
                }

                // colunaIndex is the cursor's own column index, so these branches rely on the
                // query returning "_id", "conteudo" and "versiculo" as columns 0, 1 and 2. The
                // first-language colour goes to "_id" and "versiculo", and the second-language
                // colour to "conteudo".
                if (colunaIndex == 1) {
                    String stringVersiculo_2 = cursor.getString(cursor.getColumnIndex("conteudo"));
                    valor.setTextColor(getConfiguracaoCorFonteLingua2());

                    setaTextoItemListView(valor, destacado, stringVersiculo_2);
                    return true;
                } else if (colunaIndex == 0) {
                    String stringVersiculo_1 = cursor.getString(cursor.getColumnIndex("_id"));
                    valor.setTextColor(getConfiguracaoCorFonteLingua1());
                    setaTextoItemListView(valor, destacado, stringVersiculo_1);
                    return true;
                } else if (colunaIndex == 2) {
                    String stringVersiculo_1 = cursor.getString(cursor.getColumnIndex("versiculo"));
                    valor.setTextColor(getConfiguracaoCorFonteLingua1());
                    setaTextoItemListView(valor, destacado, stringVersiculo_1);
                    return true;
                }
                // Returning false leaves any other column to the adapter's default binding.
                return false;
            }

            private void setaTextoItemListView(TextViewRoboto valor, Boolean destacado, String texto) {
                if (destacado) {
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(texto);
                    // The highlight spans the whole text, from 0 to its length.
                    spannable.setSpan(new BackgroundColorSpan(Color.YELLOW),0, texto.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    valor.setText(spannable);
                } else {
                    valor.setText(texto);
                }
            }
        });

        // Rows are recycled while scrolling, so a reused row could keep the selection colour of an
        // earlier position. This listener repaints the visible rows from versiculosSelecionados.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int startPos, int visibleCount, int totalCount) {
                if(visibleCount > 0) {
                    ListView listView = getListView();
                    int lastItemPosis = listView.getLastVisiblePosition();

                    // Every position from startPos to the last visible one is on screen, so
                    // getViewByPosition returns the real child here.
                    for (int i = startPos; i <= lastItemPosis; i++) {
                        View childView = getViewByPosition(i, listView);
                        LinearLayout versiculo_texto_portugues = (LinearLayout) childView.findViewById(R.id.versiculo_texto);
                        LinearLayout versiculo_texto_ingles = (LinearLayout) childView.findViewById(R.id.versiculo_texto_ingles);

                        if (versiculosSelecionados.contains(i)) {
                            versiculo_texto_portugues.setBackgroundColor(getResources().getColor(R.color.cor_selecao));
                            versiculo_texto_ingles.setBackgroundColor(getResources().getColor(R.color.cor_selecao));
                        } else {
                            versiculo_texto_portugues.setBackgroundColor(Color.TRANSPARENT);
                            versiculo_texto_ingles.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                }
            }
        });

        // This listener toggles a row's selection and colours both language blocks of that row.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                View childView = getViewByPosition(position, getListView());
                LinearLayout versiculo_texto_portugues = (LinearLayout) childView.findViewById(R.id.versiculo_texto);
                LinearLayout versiculo_texto_ingles = (LinearLayout) childView.findViewById(R.id.versiculo_texto_ingles);

                if (versiculosSelecionados.contains(position)) {
                    // Boxing the position makes remove match by value; remove(int) would instead
                    // remove the element at that index.
                    versiculosSelecionados.remove(new Integer(position));
                    versiculo_texto_portugues.setBackgroundColor(Color.TRANSPARENT);
                    versiculo_texto_ingles.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    versiculosSelecionados.add(new Integer(position));
                    versiculo_texto_portugues.setBackgroundColor(getResources().getColor(R.color.cor_selecao));
                    versiculo_texto_ingles.setBackgroundColor(getResources().getColor(R.color.cor_selecao));
                }

                // The header follows the selection: option buttons while any verse is selected,
                // navigation when none are.
                if (versiculosSelecionados.isEmpty()) {
                    trocaBotoes(false);
                } else {
                    trocaBotoes(true);
                }
            }
        });

        // The adapter is attached last, after its binder and the list listeners are in place.
        setListAdapter(adapter);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SuppressLint("ResourceAsColor")
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            view.setSelected(true);
        }
    };

    /**
     * Only clears the stored positions and restores the navigation header; row colours are reset
     * when the mark handler rebuilds the list.
     */
    private void limpaSelecaoVersiculos() {
        versiculosSelecionados.clear();
        trocaBotoes(false);
    }
}
