/*
 * Shared constants: search result cap, first book and chapter, default second-language font
 * colour.
 */
package util;

public class ConstantesSistema {

	public static final Integer LIMITE_RESULTADOS = 100;
	public static final Integer PRIMEIRO_LIVRO = 1;
	public static final Integer PRIMEIRO_CAPITULO = 1;
	public static final int PARAMETRO_COR_FONTE_LINGUA_2_PADRAO = 0xFF1A5FB4;

}
