/*
 * Builds each row of the list_mais_apps layout from the string at that position and the logo at
 * the same index in LOGOS, reusing a recycled row when the list supplies one.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.quabedex.bibliabilingue.R;

public class MobileArrayAdapter extends ArrayAdapter<String> {

	/**
	 * Indexed by row position, so the values array can have at most three entries, or getView
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] LOGOS = { R.drawable.mais_apps_0, R.drawable.mais_apps_1, R.drawable.mais_apps_2 };

	public MobileArrayAdapter(Context context, String[] values) {
		super(context, R.layout.list_mais_apps, values);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with parent and false takes the row's layout params without attaching it.
		View rowView = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.list_mais_apps, parent, false);
		((TextView) rowView.findViewById(R.id.label)).setText(getItem(position));
		((ImageView) rowView.findViewById(R.id.logo)).setImageResource(LOGOS[position]);
		return rowView;
	}
}
