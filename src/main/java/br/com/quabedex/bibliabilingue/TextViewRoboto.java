/*
 * Gives every TextViewRoboto the bundled Roboto Regular typeface, whichever constructor the
 * inflater or code calls.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

//classe para diminuir o código necessário para gerar a fonte para cada TextView

public class TextViewRoboto extends TextView {

	public TextViewRoboto(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createFont();
	}

	public TextViewRoboto(Context context, AttributeSet attrs) {
		super(context, attrs);
		createFont();
	}

	public TextViewRoboto(Context context) {
		super(context);
		createFont();
	}

	/**
	 * Loads the font from assets on each call, so each new view reads the file again; a missing
	 * asset makes createFromAsset throw.
	 */
	public void createFont(){
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto/Roboto-Regular.ttf");
		setTypeface(font);
	}

}
