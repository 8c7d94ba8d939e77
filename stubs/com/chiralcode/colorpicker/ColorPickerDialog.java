// Stand-in for the colour picker library: a small dialog with red, green and blue sliders over a
// preview of the colour; OK hands the picked colour to the listener.
package com.chiralcode.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final View preview;
	private final SeekBar[] sliders = new SeekBar[3];

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					preview.setBackgroundColor(color());
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(sliders[i]);
		}
		setView(layout);
		setInitialColor(initialColor);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(color());
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
	}

	public void setInitialColor(int color) {
		sliders[0].setProgress(Color.red(color));
		sliders[1].setProgress(Color.green(color));
		sliders[2].setProgress(Color.blue(color));
		preview.setBackgroundColor(color);
	}

	private int color() {
		return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
	}
}
