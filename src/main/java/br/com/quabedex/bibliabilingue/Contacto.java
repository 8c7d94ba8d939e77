/*
 * Carries one book row. The constructor sets only _id and ZNAME_ENG, and it does not store the
 * shortName argument. ZSHORTNAME, ZNAME and livro stay null until their setters are called.
 */
package br.com.quabedex.bibliabilingue;

public class Contacto {

	private long _id;
	private String ZSHORTNAME;
	private String ZNAME_ENG;
	private String ZNAME;

	private String livro;

	public Contacto(long id, String name, String shortName) {
		this._id = id;
		this.ZNAME_ENG = name;

	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getZSHORTNAME() {
		return ZSHORTNAME;
	}

	public void setZSHORTNAME(String z) {
		this.ZSHORTNAME = z;
	}

	public String getZNAME_ENG() {
		return ZNAME_ENG;
	}

	public void setZNAME_ENG(String z) {
		this.ZNAME_ENG = z;
	}

	public String getZNAME() {
		return ZNAME;
	}

	public void setZNAME(String z) {
		this.ZNAME = z;
	}
	
	public String getLivro() {
		return livro;
	}

	public void setLivro(String livro) {
		this.livro = livro;
	}

}
