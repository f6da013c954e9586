// Shared by the ad stand-ins: results come later on the main looper, loaded only while online; ads show as dialogs.
package stubs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Ads {
	public interface Result {
		void done(boolean loaded);
	}

	public static boolean online(Context context) {
		NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return net != null && net.isConnected();
	}

	/**
	 * No ad is fetched; real SDKs request content from servers, while this reports connectivity
	 * alone.
	 */
	public static void load(final Context context, final Result result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				result.done(online(context));
			}
		});
	}

	public static Dialog show(Context context, String title, DialogInterface.OnDismissListener closed) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		dialog.setOnDismissListener(closed);
		dialog.show();
		return dialog;
	}
}
