/*
 * Shows a grid of preset color samples for either the foreground or the background, plus a button
 * that opens a full color picker, and reports the chosen color to a listener. The constructor
 * builds the whole grid. Clicking a sample calls colorChanged directly. The picker button opens
 * MyColorPickerDialog with this dialog as its listener, and onColorSelected then also ends in
 * colorChanged. colorChanged stores the color in MyHighlight as the last foreground or background
 * color, dismisses this dialog and then notifies the caller's listener, with a null color standing
 * for "None".
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyColorSamplesDialog extends MyDialog implements MyColorPickerListener {

	/**
	 * Initial color handed to the full picker and given to the picker button.
	 */
	public int colorChooserColor = 0;
	/**
	 * Chooses the title, the palette, the picker icon and which MyHighlight setter colorChanged
	 * uses.
	 */
	public boolean isForeground = false;
	public Context context;
	/**
	 * Caller's listener, notified after the dialog is dismissed; may be null.
	 */
	MyColorPickerListener myColorSamplesListener;
	/**
	 * Button that opens the full picker; created when the null palette entry is reached, and
	 * recolored in onColorSelected.
	 */
	public MyToolBarColorButton colorChooserButton;

	public MyColorSamplesDialog(Context context, int colorChooserColor,
			boolean isForeground,
			MyColorPickerListener myColorSamplesListener) throws Throwable {
		super(context);
		// Must run before setTitle, because setTitle only writes to the custom title bar once the
		// dialog is in designed mode.
		setDesignedDialog();

		if (isForeground) {
			setTitle(MyUtil.translate(R.string.Foreground_color));
		} else {
			setTitle(MyUtil.translate(R.string.Background_color));
		}
		this.context = context;
		this.colorChooserColor = colorChooserColor;
		this.isForeground = isForeground;
		this.myColorSamplesListener = myColorSamplesListener;

		

		// Each palette holds 24 colors in groups of three, followed by one null entry; that null
		// both places the picker button and produces the "None" sample.
		MyVector colors = new MyVector();

		if (!isForeground) {
			colors.add(Color.parseColor("#ffe6f2"));
			colors.add(Color.parseColor("#ffcde1"));
			colors.add(Color.parseColor("#ffa3d1"));

			colors.add(Color.parseColor("#fff0e1"));
			colors.add(Color.parseColor("#ffdcb8"));
			colors.add(Color.parseColor("#ffc384"));

			colors.add(Color.parseColor("#ffffda"));
			colors.add(Color.parseColor("#ffffb9"));
			colors.add(Color.parseColor("#fffc7e"));

			colors.add(Color.parseColor("#e6ffe6"));
			colors.add(Color.parseColor("#c9ffc9"));
			colors.add(Color.parseColor("#99ff9d"));

			colors.add(Color.parseColor("#e0ffff"));
			colors.add(Color.parseColor("#c7ffff"));
			colors.add(Color.parseColor("#87f0f0"));

			colors.add(Color.parseColor("#e3f1ff"));
			colors.add(Color.parseColor("#c9e4ff"));
			colors.add(Color.parseColor("#99ccff"));

			colors.add(Color.parseColor("#f1e8ff"));
			colors.add(Color.parseColor("#e2cfff"));
			colors.add(Color.parseColor("#cfb5ff"));

			colors.add(Color.parseColor("#e4e4e4"));
			colors.add(Color.parseColor("#d7d7d7"));
			colors.add(Color.parseColor("#b4b4b4"));

			colors.add(null);

		} else {

			colors.add(Color.parseColor("#ff7765"));
			colors.add(Color.parseColor("#ec4d38"));
			colors.add(Color.parseColor("#a63627"));

			colors.add(Color.parseColor("#ffa54d"));
			colors.add(Color.parseColor("#eb7d12"));
			colors.add(Color.parseColor("#a6580d"));

			colors.add(Color.parseColor("#f7c300"));
			colors.add(Color.parseColor("#cca100"));
			colors.add(Color.parseColor("#997900"));

			colors.add(Color.parseColor("#20f787"));
			colors.add(Color.parseColor("#1aca6e"));
			colors.add(Color.parseColor("#149c54"));
	
			colors.add(Color.parseColor("#0cb2ff"));
			colors.add(Color.parseColor("#098ecc"));
			colors.add(Color.parseColor("#066b99"));

			colors.add(Color.parseColor("#699fcc"));
			colors.add(Color.parseColor("#5d8bb3"));
			colors.add(Color.parseColor("#4c7191"));

			colors.add(Color.parseColor("#b760e2"));
			colors.add(Color.parseColor("#9c52c1"));
			colors.add(Color.parseColor("#723b8c"));

			colors.add(Color.parseColor("#96a7a9"));
			colors.add(Color.parseColor("#7e8b8c"));
			colors.add(Color.parseColor("#5d6869"));

			colors.add(null);

		}
		
		// Counts only the sample buttons in the current row; the picker button is not counted.
		int counterInLine = 0;
		
		// innerLayout2 stacks the rows vertically, and innerLayout is the row currently being
		// filled.
		LinearLayout innerLayout2 = new LinearLayout(context);
		innerLayout2.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout innerLayout = new LinearLayout(context);
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		for (int i = 0; i < colors.size(); i++) {
			
			Integer w = (Integer) colors.get(i);

			// The picker button is added just before the "None" sample, so both share the last
			// row.
			if (w == null) {
				
				Drawable drawable;
				
				if (isForeground) {
					drawable = SpecUtil.getColorizedIcon(SpecUtil.getForegroundColorIconResId());
				} else {
					drawable = SpecUtil.getColorizedIcon(SpecUtil.getBackgroundColorIconResId());
				}
				colorChooserButton = new MyToolBarColorButton(context, "", colorChooserColor, false);
				colorChooserButton.setImageDrawable(drawable);	
				colorChooserButton.tag1 = w;
				// The picker opens at the constructor's color, and its result comes back through
				// onColorSelected on this dialog.
				colorChooserButton.setOnClickListener(v -> {
					try {
						Integer color2 = colorChooserColor;
						if (color2 == null) {
							color2 = Color.RED;
						}
						MyColorPickerDialog colorDialog = new MyColorPickerDialog(MyUtil.curContext, color2, MyColorSamplesDialog.this);
						colorDialog.show();
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				});

				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp1.weight = 0;
				
				innerLayout.addView(colorChooserButton, lp1);
			}
			
			// Every entry, including null, gets a sample button whose color is kept in tag1 and
			// read back on click.
			MyToolBarColorButton button = new MyToolBarColorButton(context, "", w, true);
			Drawable drawable = SpecUtil.getEmpty32Icon();
			button.setImageDrawable(drawable);
			button.tag1 = w;
			button.setOnClickListener(v -> {
				try {
					Integer color = (Integer) button.tag1;
					colorChanged(color);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}

			});
			
			if (w == null) {
				button.setMyTooltipText(MyUtil.translate(R.string.None));
			}
			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.weight = 0;
			
			innerLayout.addView(button, lp1);
			
			// Worked trace: entries 0 to 23 fill four rows of six, and each row is closed when the
			// counter reaches 6. Entry 24 (null) adds the picker and "None" buttons to a fifth
			// row, which is left open with a count of 1 and attached after the loop.
			if (isForeground) {
			
				counterInLine++;

				if (counterInLine == 6) {
					counterInLine = 0;
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp2.weight = 0;
					
					innerLayout2.addView(innerLayout, lp2);
					
					innerLayout = new LinearLayout(context);
					innerLayout.setOrientation(LinearLayout.HORIZONTAL);
					
				}

			} else {

				counterInLine++;

				if (counterInLine == 6) {
					counterInLine = 0;
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp2.weight = 0;
					
					innerLayout2.addView(innerLayout, lp2);
					
					innerLayout = new LinearLayout(context);
					innerLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		
		}
		
		// The last row is attached here because the loop only attaches rows that reach six
		// buttons.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.weight = 0;		
		
		innerLayout2.addView(innerLayout, lp2);
		
		LinearLayout innerLayout3 = new LinearLayout(context);
		innerLayout3.setOrientation(LinearLayout.HORIZONTAL);
		
		// Wrapped in a scroll view so every row stays reachable when the dialog is shorter than
		// the grid.
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(innerLayout2);

		addDialogContent(scrollView);
	}

	/**
	 * Records the color first, so it is stored even when no listener is given, then dismisses
	 * before calling the listener.
	 */
	public void colorChanged(Integer color) throws Throwable {
		if (isForeground) {
			MyHighlight.setLastForegroundColor(color);
		} else {
			MyHighlight.setLastBackgroundColor(color);
		}
		dismiss();
		if (myColorSamplesListener != null) {
			myColorSamplesListener.onColorSelected(color);
		}
	}

	/**
	 * Called by MyColorPickerDialog; updates and redraws the picker button before passing the
	 * color to colorChanged. If showing an error throws again, the second error only goes to the
	 * log.
	 */
	@Override
	public void onColorSelected(Integer color) {

		try {
			colorChooserButton.setColor(color);
			colorChooserButton.invalidate();
			
			colorChanged(color);

		} catch (Throwable e) {
			try {
				MyUtil.msgError(e);
			} catch (Throwable e2) {
				MyUtil.errorLog(e2);
			}
		}
	}

	/**
	 * Cancelling the full picker leaves this dialog open and unchanged.
	 */
	@Override
	public void onColorCancel() {
	}

}
