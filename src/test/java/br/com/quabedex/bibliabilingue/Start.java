/*
 * Resolves the launcher activity that the manifest declares and builds it through its full
 * lifecycle. It then prints the title and the visible text of the window, walking the view tree
 * depth first. Nothing is asserted; the test fails only if resolving or starting the activity
 * throws.
 */
package br.com.quabedex.bibliabilingue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the launcher activity through the manifest and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null when no launcher entry matches, and the test then ends with a
		// NullPointerException.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
		// Runs work posted during setup so the printed views include its effects.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(activity.getTitle() + " (" + info.name + ")");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not visible is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Non-empty text is printed. Otherwise a content description is printed in brackets, for
		// views such as images.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
