/*
 * Builds and at once shows an AlertDialog with the given title and message, whose single OK button
 * dismisses it.
 */
package com.cysalia.bmsauditorpro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a single OK button that closes it.
 */
public class Alert {

	public void showAlertDialog(Context context, String title, String message, boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// show() creates and displays the window, so the context must be able to host one.
		builder.show();
	}
}
