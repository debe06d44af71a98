package com.obvifen.x3dgame.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Shows a title and a text with cancel and agree buttons; agree runs the listener, both close the
 * dialog. With showSign a "don't ask again" tick is shown: ticked when the dialog closes, it
 * switches the batch permission prompt ("all_items") off.
 */
public class ChoiceDialog {
	public static void start(final Context context, final X3DListener listener, String title, String text, final boolean showSign) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(X3DResUtil.getLayoutId(context, "x3dgame_choice_dialog"));
		((TextView) dialog.findViewById(X3DResUtil.getViewId(context, "x3d_single_textbox_title"))).setText(title);
		((TextView) dialog.findViewById(X3DResUtil.getViewId(context, "x3d_single_textbox"))).setText(text);
		final CheckBox sign = (CheckBox) dialog.findViewById(X3DResUtil.getViewId(context, "x3d_choice_sign"));
		if (showSign) {
			dialog.findViewById(X3DResUtil.getViewId(context, "x3d_sign_layout")).setVisibility(View.VISIBLE);
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (showSign && sign.isChecked()) {
					PermissionHelper.setPreferenceStatus(context, "all_items", false);
				}
			}
		});
		dialog.findViewById(X3DResUtil.getViewId(context, "x3d_cancel_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(X3DResUtil.getViewId(context, "x3d_agree_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.x3dCallback();
			}
		});
		dialog.show();
	}
}
