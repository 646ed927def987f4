/*
 * Shows a download dialog: a vertical layout holds a round progress ring above a gray text label,
 * styled with resources read through lc. The starting percentage is passed in, or parsed from the
 * value that Util.get returns for "mini_syncdown" and the soft's package. Later updates arrive as
 * handler messages whose what field is the new percentage.
 */
package com.google.yiqu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.yiqu.R;
import com.google.yiqu.dex.LocalContext;
import com.google.yiqu.utils.Soft;
import com.google.yiqu.utils.Util;

public class MDialog extends Dialog {
	private Activity activity;
	private LinearLayout linear;
	private TextView txt;
	private RoundProgressBar roundBar;
	private int progress;
	private LocalContext lc;

	public MDialog(Activity activity, int theme, int progress) {
		super(activity, theme);
		this.activity = activity;
		this.lc = new LocalContext(activity, activity.getPackageResourcePath());
		this.progress = progress;
	}

	public MDialog(Activity activity, LocalContext lc, int theme, Soft soft) {
		super(lc, theme);
		this.activity = activity;
		this.lc = lc;
		String p = Util.get(activity, "mini_syncdown", soft.getPck());
		// A null or empty value leaves progress at 0, while non-numeric text throws
		// NumberFormatException.
		if (p != null && !"".equals(p))
			this.progress = Integer.parseInt(p);
	}

	Handler handler = new Handler() {
		int progress = 0;

		@Override
		public void handleMessage(Message msg) {
			// This field shadows the dialog's progress, so the dialog's own field keeps its
			// constructor value.
			progress = msg.what;
			// The ring must be detached first because addProgress reuses the same view, and adding
			// a view that still has a parent throws IllegalStateException.
			linear.removeView(roundBar);
			addProgress(progress);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		linear = new LinearLayout(activity);
		linear.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutparams.gravity = Gravity.CENTER;
		linear.setLayoutParams(layoutparams);
		linear.setPadding(0, 100, 0, 100);
		linear.setBackgroundDrawable(lc.getResources().getDrawable(
				R.drawable.xml_dialog));

		// Runs after linear exists and before the label is added.
		addProgress(progress);

		txt = new TextView(activity);
		txt.setText("正在下载");
		txt.setTextColor(lc.getResources().getColor(R.color.gray));
		txt.setTextSize(16);
		LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpb.gravity = Gravity.CENTER;
		txt.setLayoutParams(lpb);
		linear.addView(txt);

		setContentView(linear);
	}

	public void addProgress(int p) {
		if (roundBar == null) {
			roundBar = new RoundProgressBar(activity);
		}
		roundBar.setRoundWidth(20);
		roundBar.setRoundColor(lc.getResources().getColor(R.color.lightgray));
		roundBar.setRoundProgressColor(lc.getResources().getColor(
				R.color.tomato));
		roundBar.setTextColor(lc.getResources().getColor(R.color.gray));
		roundBar.setTextSize(50);
		roundBar.setTextIsDisplayable(true);
		roundBar.setProgress(p);

		LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(260, 260);
		lpa.gravity = Gravity.CENTER;
		lpa.bottomMargin = 60;
		roundBar.setLayoutParams(lpa);

		// Index 0 puts the ring above the label, including when it is re-added after an update.
		linear.addView(roundBar, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			linear.removeAllViews();
			this.dismiss();
			break;
		}
		// Returning true for every key consumes all key events, not only Back.
		return true;
	}
}
