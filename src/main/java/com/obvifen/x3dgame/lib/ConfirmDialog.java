/*
 * Builds a dialog with no title bar from a layout and views found by name through X3DResUtil,
 * fills its two text views and wires its one button. Nothing is returned, so the listener is the
 * caller's only signal.
 */
package com.obvifen.x3dgame.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows a title and a text with one confirm button, which closes the dialog and runs the listener.
 */
public class ConfirmDialog {
	public static void start(Context context, final X3DListener listener, String title, String content) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(X3DResUtil.getLayoutId(context, "x3dgame_confirm_dialog"));
		((TextView) dialog.findViewById(X3DResUtil.getViewId(context, "x3d_textbox_title"))).setText(title);
		((TextView) dialog.findViewById(X3DResUtil.getViewId(context, "x3d_textbox_content"))).setText(content);
		dialog.findViewById(X3DResUtil.getViewId(context, "x3d_confirm_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this button runs the listener; a back press closes the dialog, which is
				// cancelable by default, without it.
				dialog.dismiss();
				listener.x3dCallback();
			}
		});
		dialog.show();
	}
}
