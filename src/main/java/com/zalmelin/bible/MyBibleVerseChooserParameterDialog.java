/*
 * Builds a settings dialog for the verse chooser. The constructor reads each VERSE_CHOOSER_*
 * property from the system data store and fills one combo box or check box per setting, then adds
 * OK and Cancel buttons. Column and size settings are kept separately for portrait and landscape.
 * The orientation is read once at construction into isPortrait, which then picks the keys for both
 * loading and saving. okButtonClicked writes every control back to the store, copies the colour
 * type into the owning sub panel, calls its selectBook and closes the dialog; Cancel only closes
 * it, so nothing is written.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

public class MyBibleVerseChooserParameterDialog extends MyDialog {
	
	/**
	 * Activity context used to create the buttons, taken from the current activity just like the
	 * dialog's own parent.
	 */
	Context context;
	/**
	 * Panel that opened this dialog; okButtonClicked pushes the new colour type into it and calls
	 * its selectBook.
	 */
	MyBibleVerseChooserSubPanel myBibleVerseChooserSubPanel;
	
	Button okButton;
	Button cancelButton;
	
	MyComboBox colorTypeSpinner;
	MyCheckBox bookFullNamesCheckBox;
	MyCheckBox bookAlphabeticCheckBox;
	MyCheckBox textShadowCheckBox;
	MyCheckBox openInDialogCheckBox;
	MyComboBox  bookColumnSpinner;
	MyComboBox  chapterColumnSpinner;
	MyComboBox  bookSizeSpinner;
	MyComboBox  chapterSizeSpinner;
	
	/**
	 * Orientation is captured once in the constructor, so if the screen rotates while the dialog
	 * is open, OK still saves to the keys of the orientation it was opened in.
	 */
	boolean isPortrait = false;
	
	public MyBibleVerseChooserParameterDialog(MyBibleVerseChooserSubPanel myBibleVerseChooserSubPanel1) throws Throwable {
		
		super(MyUtil.getCurActivity());
		
		myBibleVerseChooserSubPanel = myBibleVerseChooserSubPanel1;
		
		context = MyUtil.getCurActivity();
		
		setDesignedDialog();
		
		isPortrait = SpecUtil.isPortraitScreenOrientation();
		String portraitLandscape = isPortrait ? MyUtil.translate(R.string.Portrait) : MyUtil.translate(R.string.Landscape);
		
		setTitle(MyUtil.translate(R.string.Parameters) + " (" + MyUtil.translate(R.string.Verse_chooser) + ") - " + portraitLandscape);
		
		// The layout supplies every control looked up below; it is added as dialog content only at
		// the end, after all controls are filled.
		LinearLayout layout_bibleverse_sid = SpecUtil.loadLayoutFromXML(R.layout.layout_bibleversechooser_parameter);
		
		// Dialog
		
		okButton = new MyButtonBlue(context);
		// The surrounding spaces widen the short OK label.
		okButton.setText("   " + MyUtil.translate(R.string.Ok) + "   ");
		okButton.setOnClickListener(v->{
			okButtonClicked();
		});

		cancelButton = new MyButtonCream(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setOnClickListener(v->{
			dismiss();
		});
		
		addDialogButton(okButton);
		addDialogButton(cancelButton, true);
		
		// Screen orientation
		
		TextView portraitTextView = (TextView)layout_bibleverse_sid.findViewById(R.id.portraitTextView);
		if (isPortrait) {
			portraitTextView.setText(MyUtil.translate(R.string.Screen_orientation) + ": " + MyUtil.translate(R.string.Portrait) + ":");
		} else {
			portraitTextView.setText(MyUtil.translate(R.string.Screen_orientation) + ": " + MyUtil.translate(R.string.Landscape) + ":");
		}
		
		// Show colortype
		
		TextView colorTypeTextView = (TextView)layout_bibleverse_sid.findViewById(R.id.colorTypeTextView);
		colorTypeTextView.setText(MyUtil.translate(R.string.Style) + ":");
		
		// Stored colour code; when the property is absent, "BLUE2" is preselected.
		String selectedColorType = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_COLOR_TYPE", "BLUE2");
		
		colorTypeSpinner = (MyComboBox)layout_bibleverse_sid.findViewById(R.id.colorTypeSpinner);
		// Each item pairs a stored code with a translated label; okButtonClicked saves the code,
		// not the label, so renaming a code changes which stored values are recognised.
		colorTypeSpinner.addItem("BLUE", MyUtil.translate(R.string.Blue));
		colorTypeSpinner.addItem("BLUE2", MyUtil.translate(R.string.Blue) + " 2");
		colorTypeSpinner.addItem("BLUE_BG", MyUtil.translate(R.string.Blue) + " (" + MyUtil.translate(R.string.Background_color) + ")");
		colorTypeSpinner.addItem("RED", MyUtil.translate(R.string.Red));
		colorTypeSpinner.addItem("RED2", MyUtil.translate(R.string.Red) + " 2");
		colorTypeSpinner.addItem("RED_BG", MyUtil.translate(R.string.Red) + " (" + MyUtil.translate(R.string.Background_color) + ")");
		colorTypeSpinner.addItem("GRAY", MyUtil.translate(R.string.Gray));
		colorTypeSpinner.addItem("GRAY2", MyUtil.translate(R.string.Gray) + " 2");
		colorTypeSpinner.addItem("GRAY_BG", MyUtil.translate(R.string.Gray) + " (" + MyUtil.translate(R.string.Background_color) + ")");
		colorTypeSpinner.addItem("YELLOW", MyUtil.translate(R.string.Yellow));
		colorTypeSpinner.addItem("YELLOW2", MyUtil.translate(R.string.Yellow) + " 2");
		colorTypeSpinner.addItem("YELLOW_BG", MyUtil.translate(R.string.Yellow) + " (" + MyUtil.translate(R.string.Background_color) + ")");
		colorTypeSpinner.addItem("ORANGE", MyUtil.translate(R.string.Orange));
		colorTypeSpinner.addItem("ORANGE2", MyUtil.translate(R.string.Orange) + " 2");
		colorTypeSpinner.addItem("ORANGE_BG", MyUtil.translate(R.string.Orange) + " (" + MyUtil.translate(R.string.Background_color) + ")");
		colorTypeSpinner.addItem("GREEN", MyUtil.translate(R.string.Green));
		colorTypeSpinner.addItem("GREEN2", MyUtil.translate(R.string.Green) + " 2");
		colorTypeSpinner.addItem("GREEN_BG", MyUtil.translate(R.string.Green) + " (" + MyUtil.translate(R.string.Background_color) + ")");
		colorTypeSpinner.setSelectedItem(selectedColorType);
		
		// Set full names
		
		String fullNames = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_FULL_NAMES", "N");
		
		bookFullNamesCheckBox = (MyCheckBox)layout_bibleverse_sid.findViewById(R.id.bookFullNamesCheckBox);
		bookFullNamesCheckBox.setText(MyUtil.translate(R.string.Full_name));

		// Only the exact value "Y" counts as checked; any other stored value, including the
		// default "N", leaves the box unchecked, and the check boxes below follow the same rule.
		if("Y".equals(fullNames)) {
			bookFullNamesCheckBox.setChecked(true);
		} else {
			bookFullNamesCheckBox.setChecked(false);
		}
		
		// Set full names -> bookColumn sync
		
		bookFullNamesCheckBox.setOnCheckedChangeListener((buttonView,  isChecked) -> {
			if (isChecked) {
				bookColumnSpinner.setSelectedItem("1");
			} else {
				bookColumnSpinner.setSelectedItem("0");
			}
		});
		
		// Set alphabetic order
		
		String alphabetic = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_ALPHABETIC", "N");
		
		bookAlphabeticCheckBox = (MyCheckBox)layout_bibleverse_sid.findViewById(R.id.bookAlphabeticCheckBox);
		bookAlphabeticCheckBox.setText(MyUtil.translate(R.string.Alphabetical_order));

		if ("Y".equals(alphabetic)) {
			bookAlphabeticCheckBox.setChecked(true);
		} else {
			bookAlphabeticCheckBox.setChecked(false);
		}

		// Set text shadow
		
		String textShadow = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_TEXT_SHADOW", "Y");
		
		textShadowCheckBox = (MyCheckBox)layout_bibleverse_sid.findViewById(R.id.textShadowCheckBox);
		textShadowCheckBox.setText(MyUtil.translate(R.string.Text_shadow));

		if ("Y".equals(textShadow)) {
			textShadowCheckBox.setChecked(true);
		} else {
			textShadowCheckBox.setChecked(false);
		}
		
		// Set open in dialog
		
		String openInDialog = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_OPEN_IN_DIALOG", "N");
		
		openInDialogCheckBox = (MyCheckBox)layout_bibleverse_sid.findViewById(R.id.openInDialogCheckBox);
		openInDialogCheckBox.setText(MyUtil.translate(R.string.Open_in_dialog));

		if ("Y".equals(openInDialog)) {
			openInDialogCheckBox.setChecked(true);
		} else {
			openInDialogCheckBox.setChecked(false);
		}
		
		// Set book layout
		
		TextView bookColumnTextView = (TextView)layout_bibleverse_sid.findViewById(R.id.bookColumnTextView);
		bookColumnTextView.setText(MyUtil.translate(R.string.Column) + " (" + MyUtil.translate(R.string.Book) + "):");
		
		String selectedBookColumn = null;
		// The book column is stored under a separate key per orientation, and both keys default to
		// "0", the Default item.
		if (isPortrait) {
			selectedBookColumn = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_COLUMN_PORTRAIT", "0");
		} else {
			selectedBookColumn = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_COLUMN_LANDSCAPE", "0");
		}
		
		bookColumnSpinner = (MyComboBox)layout_bibleverse_sid.findViewById(R.id.bookColumnSpinner);
		bookColumnSpinner.addItem("0", MyUtil.translate(R.string.Default));
		// Codes "1" to "15" give fifteen explicit choices after Default; for example, picking the
		// 3-column label stores "3".
		for(int i = 1; i <= 15; i++) {
			bookColumnSpinner.addItem("" + i, i + " " + MyUtil.translate(R.string.column_s_));
		}
		bookColumnSpinner.setSelectedItem(selectedBookColumn);
		
		// Set chapter layout
		
		TextView chapterColumnTextView = (TextView)layout_bibleverse_sid.findViewById(R.id.chapterColumnTextView);
		chapterColumnTextView.setText(MyUtil.translate(R.string.Column) + " (" + MyUtil.translate(R.string.Chapter) + ", " + MyUtil.translate(R.string.Verse) + "):");
		
		String selectedChapterColumn = null;
		if (isPortrait) {
			selectedChapterColumn = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_COLUMN_PORTRAIT", "0");
		} else {
			selectedChapterColumn = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_COLUMN_LANDSCAPE", "0");
		}
		
		chapterColumnSpinner = (MyComboBox)layout_bibleverse_sid.findViewById(R.id.chapterColumnSpinner);
		chapterColumnSpinner.addItem("0", MyUtil.translate(R.string.Default));
		for(int i = 1; i <= 15; i++) {
			chapterColumnSpinner.addItem("" + i, i + " " + MyUtil.translate(R.string.column_s_));
		}
		chapterColumnSpinner.setSelectedItem(selectedChapterColumn);

		// Set book size

		TextView bookSizeTextView = (TextView)layout_bibleverse_sid.findViewById(R.id.bookSizeTextView);
		bookSizeTextView.setText(MyUtil.translate(R.string.Size) + " (" + MyUtil.translate(R.string.Book) + "):");
		
		// The stored default "0" matches the "+0" item below, not the "DEFAULT" item, so +0 is
		// preselected when nothing was stored; the chapter size works the same way.
		String selectedBookSize = null;
		if (isPortrait) {
			selectedBookSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_SIZE_PORTRAIT", "0");
		} else {
			selectedBookSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_SIZE_LANDSCAPE", "0");
		}
		
		bookSizeSpinner = (MyComboBox)layout_bibleverse_sid.findViewById(R.id.bookSizeSpinner);
		// Eleven offsets from -5 to +5 follow DEFAULT; the zero entry is built explicitly so its
		// code is "0" while its label reads "+0".
		bookSizeSpinner.addItem("DEFAULT", MyUtil.translate(R.string.Default));
		bookSizeSpinner.addItem("-5");
		bookSizeSpinner.addItem("-4");
		bookSizeSpinner.addItem("-3");
		bookSizeSpinner.addItem("-2");
		bookSizeSpinner.addItem("-1");
		bookSizeSpinner.addItem(new MyCodeString("0", "+0"));
		bookSizeSpinner.addItem("+1");
		bookSizeSpinner.addItem("+2");
		bookSizeSpinner.addItem("+3");
		bookSizeSpinner.addItem("+4");
		bookSizeSpinner.addItem("+5");		
		bookSizeSpinner.setSelectedItem(selectedBookSize);
		
		// Set chapter size

		TextView chapterSizeTextView = (TextView)layout_bibleverse_sid.findViewById(R.id.chapterSizeTextView);
		chapterSizeTextView.setText(MyUtil.translate(R.string.Size) + " (" + MyUtil.translate(R.string.Chapter) + ", " + MyUtil.translate(R.string.Verse) + "):");
		
		String selectedChapterSize = null;
		if (isPortrait) {
			selectedChapterSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_SIZE_PORTRAIT", "0");
		} else {
			selectedChapterSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_SIZE_LANDSCAPE", "0");
		}
		
		chapterSizeSpinner = (MyComboBox)layout_bibleverse_sid.findViewById(R.id.chapterSizeSpinner);
		chapterSizeSpinner.addItem("DEFAULT", MyUtil.translate(R.string.Default));
		chapterSizeSpinner.addItem("-5");
		chapterSizeSpinner.addItem("-4");
		chapterSizeSpinner.addItem("-3");
		chapterSizeSpinner.addItem("-2");
		chapterSizeSpinner.addItem("-1");
		chapterSizeSpinner.addItem(new MyCodeString("0", "+0"));
		chapterSizeSpinner.addItem("+1");
		chapterSizeSpinner.addItem("+2");
		chapterSizeSpinner.addItem("+3");
		chapterSizeSpinner.addItem("+4");
		chapterSizeSpinner.addItem("+5");		
		chapterSizeSpinner.setSelectedItem(selectedChapterSize);
		
		// Content is attached only after every control is configured.
		addDialogContent(layout_bibleverse_sid);
	}

	/**
	 * Saves every control to the store, then updates the panel and closes. Any Throwable is shown
	 * by MyUtil.msgError and the dialog stays open, and properties written before the failure stay
	 * written.
	 */
	public void okButtonClicked() {
		
		try {
			// The selected item is cast to MyCodeString here and below, so every spinner item must
			// be a MyCodeString; a failed cast ends in the catch.
			Object selectedColorType = colorTypeSpinner.getSelectedItem(); 
			// With no selection, the stored value is left unchanged rather than cleared.
			if (selectedColorType != null) {
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "" + ((MyCodeString)selectedColorType).code);
			}
	
			Object selectedBookColumn = bookColumnSpinner.getSelectedItem(); 
			if (selectedBookColumn != null) {
				// Uses the same isPortrait as at load, so the value goes back to the key it was
				// read from.
				if (isPortrait) {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_BOOK_COLUMN_PORTRAIT", "" + ((MyCodeString)selectedBookColumn).code);
				} else {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_BOOK_COLUMN_LANDSCAPE", "" + ((MyCodeString)selectedBookColumn).code);
				}
			}
	
			Object selectedChapterColumn = chapterColumnSpinner.getSelectedItem(); 
			if (selectedChapterColumn != null) {
				if (isPortrait) {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_CHAPTER_COLUMN_PORTRAIT", "" + ((MyCodeString)selectedChapterColumn).code);
				} else {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_CHAPTER_COLUMN_LANDSCAPE", "" + ((MyCodeString)selectedChapterColumn).code);
				}
			}
			
			Object selectedBookSize = bookSizeSpinner.getSelectedItem(); 
			if (selectedBookSize != null) {
				if (isPortrait) {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_BOOK_SIZE_PORTRAIT", "" + ((MyCodeString)selectedBookSize).code);
				} else {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_BOOK_SIZE_LANDSCAPE", "" + ((MyCodeString)selectedBookSize).code);
				}
			}

			Object selectedChapterSize = chapterSizeSpinner.getSelectedItem(); 
			if (selectedChapterSize != null) {
				if (isPortrait) {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_CHAPTER_SIZE_PORTRAIT", "" + ((MyCodeString)selectedChapterSize).code);
				} else {
					AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_CHAPTER_SIZE_LANDSCAPE", "" + ((MyCodeString)selectedChapterSize).code);
				}
			}
			
			// Check boxes are saved as "Y" or "N", the values the constructor compares against.
			String fullNames = bookFullNamesCheckBox.isChecked() ? "Y" : "N";
			AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_FULL_NAMES", fullNames);
			
			String selectedFastChapter = bookAlphabeticCheckBox.isChecked() ? "Y" : "N";
			AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_ALPHABETIC", selectedFastChapter);
			
			String textShadow = textShadowCheckBox.isChecked() ? "Y" : "N";
			AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_TEXT_SHADOW", textShadow);
			
			String openInDialog = openInDialogCheckBox.isChecked() ? "Y" : "N";
			AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_OPEN_IN_DIALOG", openInDialog);
	
			// Reads back the colour code just written; the default given here applies only if the
			// property is still absent, for example when no colour item was selected and none was
			// stored before.
			myBibleVerseChooserSubPanel.colorType = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_COLOR_TYPE", "YELLOW2");
			
			// selectBook runs only after every property and colorType are set; dismiss follows it,
			// so an exception from selectBook leaves the dialog open.
			myBibleVerseChooserSubPanel.selectBook();
			dismiss();
			
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
}
