/*
 * Lists three apps named in string resources and, when one is tapped, opens its store page. It
 * tries a market: URI first, falls back to the web store address, and shows a toast if neither
 * intent could be started.
 */
package br.com.quabedex.bibliabilingue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import util.ListActivityCasaOpen;
import util.MobileArrayAdapter;

public class MaisAppsActivity extends ListActivityCasaOpen {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mais_apps);
		
		
		
		String[] values = new String[] { getResources().getString(R.string.mais_apps_0),
										 getResources().getString(R.string.mais_apps_1),
										 getResources().getString(R.string.mais_apps_2)};
		
		MobileArrayAdapter adapter = new MobileArrayAdapter(this, values);

		setListAdapter(adapter);
		

	

		

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Position 0, and any position other than 1 or 2, keeps the first app's id; each resource
		// supplies the id appended to the details address.
		String url = getResources().getString(R.string.mais_apps_0_url);
		
		if (position == 1) {
			url = getResources().getString(R.string.mais_apps_1_url);
		} else if(position == 2) {
			url = getResources().getString(R.string.mais_apps_2_url);
		}
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + url));
		
		// The web address is tried only when the base class's MyStartActivity reports that the
		// market intent was not started.
		if (!MyStartActivity(i)) {
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + url));
			
			if (!MyStartActivity(i)) {
				Toast.makeText(this, getString(R.string.error_no_google_play),	Toast.LENGTH_LONG).show();
			}
		}

	}

}
