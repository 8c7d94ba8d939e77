package br.com.quabedex.bibliabilingue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Test helpers: open a screen as the app does, and read what it shows or starts. */
final class Telas {

	static <T extends Activity> T abre(Class<T> tela, Intent intent) {
		// setup runs the screen through create, start and resume, as when the app opens it.
		return Robolectric.buildActivity(tela, intent).setup().get();
	}

	static <T extends Activity> T abre(Class<T> tela) {
		return abre(tela, new Intent());
	}

	/** The next intent that the screen started, checked to reach the given class through the manifest. */
	static Intent iniciada(Activity activity, Class<?> esperada) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Resolving through the package manager also fails when the expected class is not declared
		// in the manifest.
		assertEquals(esperada.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return intent;
	}

	static TextView texto(View linha, int id) {
		return (TextView) linha.findViewById(id);
	}
}
