/*
 * Drives the extension as an AIR host would, under Robolectric. It loads the initializer class
 * named in extension.xml, binds a context to a new activity, and calls each function listed in the
 * calls property in turn. After each call it advances the main looper 4001 ms, one past the
 * interstitial delay the tests check. It then dismisses every dialog still showing and prints its
 * message or title. The context is disposed before the extension.
 */
package com.norrinex.android.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	public static FREExtension load() throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("extension.xml")));
		// The regex keeps only the text between the initializer tags; (?s) lets .* cross line
		// breaks, so a multi-line file still matches.
		FREExtension extension = (FREExtension) Class.forName(xml.replaceAll("(?s).*<initializer>(.*)</initializer>.*", "$1")).newInstance();
		extension.initialize();
		return extension;
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		FREExtension extension = load();
		FREContext context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		for (String call : System.getProperty("calls", "w_init,w_cbit,w_cbha,w_admo,w_over").split(",")) {
			String[] parts = call.split(":");
			System.out.println("> " + call);
			// An entry such as w_adpo:7 passes 7 as a single int FREObject; a bare name passes an
			// empty array.
			context.getFunctions().get(parts[0]).call(context, parts.length > 1 ? new FREObject[] {FREObject.newObject(Integer.parseInt(parts[1]))} : new FREObject[0]);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4001));
			// The player closes each dialog, which may open the next.
			for (int i = 0; i < ShadowDialog.getShownDialogs().size(); i++) {
				Dialog dialog = ShadowDialog.getShownDialogs().get(i);
				if (dialog.isShowing()) {
					System.out.println("  on screen: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : shadowOf(dialog).getTitle()));
					dialog.dismiss();
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
		context.dispose();
		extension.dispose();
	}
}
