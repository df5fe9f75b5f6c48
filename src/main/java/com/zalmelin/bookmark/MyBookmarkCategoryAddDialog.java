/*
 * Shows a dialog that creates or edits a category, either in a module's database or, when no
 * module is passed, in the bookmark database. The constructor resolves the database and the
 * category id, reads the stored name, note icon and style, and fills the layout's widgets. The
 * style combo decides whether the color button is shown. The icon button opens
 * MyBookmarkIconChooserDialog, which writes the picked description back into the icon button's
 * tag1. save() writes everything in one transaction, passes the category id and bookmark item id
 * to the listener and closes the dialog.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyColorPickerListener;
import com.zalmelin.uiutil.MyColorSamplesDialog;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyOnColorChangedListener;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarColorButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyBookmarkCategoryAddDialog extends MyDialog  implements AdapterView.OnItemSelectedListener, MyOnColorChangedListener {

    Context context;
    MyDictDbSQL dict;
    MyBookmarkCategoryAddListener myBookmarkCategoryAddListener;
    /**
     * True when working on the bookmark database; save() then also writes a bookmark item named
     * like the category and links it to that category.
     */
    boolean isBookmarkDb = false;

    /**
     * Category id; zero or less means a new category, and save() replaces it with the id returned
     * by setPropertyType.
     */
    int property_id;
    /**
     * Bookmark item id; when no category id is given, a positive value is used to look up the
     * item's category.
     */
    int bookmark_item_id;

    Button okButton;
    Button cancelButton;

    MyEditText nameTextField;
    MyComboBox styleComboBox;
    /**
     * Its tag1 holds the chosen note icon description, such as "star_red", or an empty string for
     * none; save() reads it back from there.
     */
    MyToolBarButton iconButton;
    MyToolBarColorButton styleColorButton;


    /** If dict=null than bookmark db is used.
     *
     */
    public MyBookmarkCategoryAddDialog(Context _context, MyDictDbSQL _dict, MyBookmarkCategoryAddListener myBookmarkCategoryAddListener, int _property_id, int _bookmark_item_id) throws Throwable {
        super(_context);
        this.context = _context;
        this.dict = _dict;
        this.myBookmarkCategoryAddListener = myBookmarkCategoryAddListener;
        this.property_id = _property_id;
        this.bookmark_item_id = _bookmark_item_id;

        setDesignedDialog();

        // A null module means the bookmark database; if there is none there is nothing to write
        // to, so construction fails with an exception the caller must handle.
        if (dict==null)
        {
            isBookmarkDb = true;
            dict = MyHighlight.getBookmarkDb();
            if (dict==null)
                throw new Exception("There is no bookmark database");
        }
        else
        {
            isBookmarkDb = false;
        }

        // no category given, but an item: take the category of the item
        if (_property_id<=0 && _bookmark_item_id>0)
        {
            // Only the first row is used; if the item has no properties, property_id stays at zero
            // or less and the dialog opens in new-category mode.
            MyDataStore item_ds = dict.getItemProperties(_bookmark_item_id);
            if (item_ds.getRowCount()>0)
            {
                _property_id = item_ds.getIntegerValueAt(0,"property_id");
                this.property_id = _property_id;
            }
        }

        // The short title labels the OK button; the full title adds the verse list label or the
        // module code in front, e.g. module code "ABC" gives "ABC - " followed by the short title.
        String fullTitle;
        String shortTitle;
        if (_property_id<=0)
        {
            shortTitle = MyUtil.translate(R.string.New_category);
            fullTitle = shortTitle;
        }
        else
        {
            shortTitle = MyUtil.translate(R.string.Modify_category);
            fullTitle = shortTitle;
        }

        if (isBookmarkDb)
            fullTitle = MyUtil.translate(R.string.Verse_list) + " - " + fullTitle;
        else
            fullTitle = dict.getDictModuleCode() + " - " + fullTitle;

        setTitle(fullTitle);

        okButton = new MyButtonBlue(_context);
        okButton.setText(shortTitle);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                try
                {
                    save();
                }
                catch (Throwable e)
                {
                    MyUtil.msgError(e);
                }
            }
        });

        cancelButton = new MyButtonCream(_context);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                dismiss();
            }
        });

        addDialogButton(okButton);
        addDialogButton(cancelButton, true);

        // Defaults used for a new category, or when the stored row is missing or reading it fails.
        String name = "";
        int icon_type = 0;
        String icon_value = "";
        int style_type = 0;
        String style_value = "";

        if (_property_id>0)
        {
            // A read failure is reported but does not stop the dialog; it then opens with the
            // defaults above.
            try
            {
                MyDataStore ds = dict.getPropertyType(_property_id);
                if (ds.getRowCount()>0)
                {
                    _property_id = ds.getIntegerValueAt(0,"id");
                    name = ds.getStringValueAt(0,"name");
                    // type1/value1 are read as the icon and type2/value2 as the style, matching
                    // the order in which save() passes them to setPropertyType.
                    icon_type = ds.getIntegerValueAt(0,"highlight_type1");
                    icon_value = ds.getStringValueAt(0,"highlight_value1");
                    style_type = ds.getIntegerValueAt(0,"highlight_type2");
                    style_value = ds.getStringValueAt(0,"highlight_value2");
                }
            }
            catch (Throwable e)
            {
                MyUtil.msgError(e);
            }
        }

        LinearLayout myLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_bookmark_category_add_dialog);

        nameTextField = (MyEditText) myLayout.findViewById(R.id.nameTextField);
        nameTextField.setText(name);
        nameTextField.setImeOptions(5);  // IME_ACTION_NEXT
        nameTextField.setInputType(0x00004001);
        nameTextField.setMinEms(8);

        //------------------------------------------

        styleComboBox = (MyComboBox) myLayout.findViewById(R.id.styleComboBox);
        // Item order matters: the selected index is stored as style_type, so 0 is none, 1
        // background color, 2 foreground color, 3 bold, 4 italic and 5 underline; reordering would
        // change the meaning of stored categories.
        styleComboBox.addItem("", "("+MyUtil.translate(R.string.None)+")");
        styleComboBox.addItem("BACKGROUND", MyUtil.translate(R.string.Background_color));
        styleComboBox.addItem("FOREGROUND", MyUtil.translate(R.string.Foreground_color));
        styleComboBox.addItem("BOLD", MyUtil.translate(R.string.Bold));
        styleComboBox.addItem("ITALIC", MyUtil.translate(R.string.Italic));
        styleComboBox.addItem("UNDERLINE", MyUtil.translate(R.string.Underline));
        // The stored style_type is used directly as the index to select.
        if (style_type!=0) styleComboBox.setSelectedIndex(style_type);
        styleComboBox.setOnItemSelectedListener(this);


        // Icon type 6 with a non-empty description shows that note icon; every other case shows
        // the empty icon.
        int resId = SpecUtil.getEmptyIconResId();
        if (icon_type==6 && !MyUtil.isEmpty(icon_value))
            resId = MyBookmarkIconChooserDialog.getBookmarkNoteIcon(icon_value);

        iconButton = (MyToolBarButton) myLayout.findViewById(R.id.iconButton);
        iconButton.setMyTooltipText(MyUtil.translate(R.string.Icon));
        iconButton.setImageResource(resId);
        // Keeping the raw description in tag1 lets save() tell whether an icon was chosen.
        iconButton.tag1 = icon_value;
        iconButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                try
                {
                    // The chooser receives this dialog so it can update iconButton directly when
                    // the user picks an icon.
                    new MyBookmarkIconChooserDialog(MyUtil.curContext, MyBookmarkCategoryAddDialog.this).show();
                }
                catch (Throwable e)
                {
                    MyUtil.msgError(e);
                }
            }
        });


        // A color is restored only for style types 1 and 2; otherwise null leaves the color button
        // without a color.
        Integer initColor = null;
        if ((style_type==1 || style_type==2) && !MyUtil.isEmpty(style_value))
        {
            initColor = MyColor.getColor(style_value);
        }


        styleColorButton = (MyToolBarColorButton) myLayout.findViewById(R.id.styleColorButton);
        styleColorButton.setFillWhole(true);
        styleColorButton.setMyTooltipText(MyUtil.translate(R.string.Style));
        styleColorButton.setImageDrawable(SpecUtil.getEmpty32Icon());
        styleColorButton.setColor(initColor);
        styleColorButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                try
                {
                    MyBookmarkCategoryAddDialog.this.styleColorButtonClicked();
                }
                catch (Throwable e)
                {
                    MyUtil.msgError(e);
                }
            }
        });


        String title;
        if (_property_id<=0)
            title = MyUtil.translate(R.string.New_category)+":";
        else
            title = MyUtil.translate(R.string.Category_);
        MyTextView catNameTextView = (MyTextView) myLayout.findViewById(R.id.catNameTextView);
        catNameTextView.setText(title);

        MyTextView iconTextView = (MyTextView) myLayout.findViewById(R.id.iconTextView);
        iconTextView.setText(MyUtil.translate(R.string.Icon_));

        MyTextView styleTextView = (MyTextView) myLayout.findViewById(R.id.styleTextView);
        styleTextView.setText(MyUtil.translate(R.string.Style)+":");


        LinearLayout iconLayout = (LinearLayout) myLayout.findViewById(R.id.iconLayout);
        SpecUtil.fillIconResizeParam2(iconButton, 0.8f);

        LinearLayout styleLayout = (LinearLayout) myLayout.findViewById(R.id.styleLayout);

        // Modules that are neither the bookmark database nor a commentary get no icon or style
        // rows; the hidden widgets still hold the values read above, and save() still reads them.
        if (!isBookmarkDb && !dict.isCommentary())
        {
            iconLayout.setVisibility(View.GONE);
        }

        if (!isBookmarkDb && !dict.isCommentary())
        {
            styleLayout.setVisibility(View.GONE);

        }

        addDialogContent(myLayout);

        // Run once after the widgets exist, so the color button starts hidden unless the restored
        // style is a background or foreground color.
        displayIconButtonVisible();

        // Focus goes to the name only when it is empty, i.e. for a new category or an unnamed one.
        if (MyUtil.isEmpty(name)) nameTextField.requestFocusFromTouch();
    }

    /**
     * Shows the color button only while the combo selects BACKGROUND or FOREGROUND; with no
     * selection it is hidden. Called at construction and from onItemSelected.
     */
    public void displayIconButtonVisible()
    {
        MyCodeString codeStr = (MyCodeString)styleComboBox.getSelectedItem();
        if (codeStr==null)
        {
            styleColorButton.setVisibility(View.GONE);
            return;
        }
        String code = (String) codeStr.code;
        if ("BACKGROUND".equals(code) || "FOREGROUND".equals(code))
        {
            styleColorButton.setVisibility(View.VISIBLE);
        }
        else
        {
            styleColorButton.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the name and maps the widgets to icon and style values, then writes them in one
     * transaction. On success it notifies the listener, remembers the item as last used (bookmark
     * database only) and closes; otherwise the dialog stays open.
     */
    public void save() throws Throwable
    {
        // The bookmark panel is flagged for refresh even when the validation below fails.
        if (AppUtil.myPanels.myBookmarkPanel!=null)
            AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;

        String name = nameTextField.getText().toString().trim();
        // An empty or blank name keeps the dialog open with focus on the field.
        if (MyUtil.isEmpty(name))
        {
            nameTextField.requestFocus();
            MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
            return;
        }
        name = name.trim();

        int icon_type = 0;
        String icon_value = "";
        // Any non-empty tag1 counts as a chosen note icon and is stored with icon type 6, the same
        // type the constructor checks when restoring it.
        if (!MyUtil.isEmpty((String)iconButton.tag1))
        {
            icon_type = 6;
            icon_value = (String)iconButton.tag1;
        }

        // Example: Bold gives style_type 3 and style_value "true"; Background color gives 1 and
        // the button's color as a hex string; none gives 0 and an empty value.
        int style_type = styleComboBox.getSelectedIndex();
        String style_value = "true";
        if (style_type==1 || style_type==2)
        {
            style_value = MyColor.getColorHexString(styleColorButton.getColor());
        }
        if (style_type==0) style_value = "";

        // Everything up to the commit, including the listener call, runs inside the transaction,
        // so an exception from any of these steps rolls all writes back.
        dict.beginTransaction();

        try {

            // The returned id replaces property_id, so the item link and the listener below use
            // the id of a newly created category.
            property_id = dict.setPropertyType(property_id, name, icon_type, icon_value, style_type, style_value, -1);

            if (isBookmarkDb)
            {
                // The bookmark item gets the category's name and is linked to the category; its
                // returned id replaces bookmark_item_id.
                bookmark_item_id  = dict.setItem(bookmark_item_id, name, -1, true);
                dict.setItemProperty(bookmark_item_id, 0, property_id);
            }

            if (myBookmarkCategoryAddListener!=null)
                myBookmarkCategoryAddListener.onMyBookmarkCategoryAddListener(property_id, bookmark_item_id);

            dict.commitTransaction();

            // Once the writes are committed, the item id is stored as the last used category in
            // the system data database.
            if (isBookmarkDb)
                AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", ""+bookmark_item_id);

            dismiss();
        }
        catch (Throwable e)
        {
            // The error is shown and the dialog stays open so the user can try again.
            dict.rollbackTransaction();
            MyUtil.msgError(e);
        }

    }


    /**
     * Opens a color sample dialog seeded with the button's current color, or gray if none is set.
     * It passes false for a background style and true for a foreground style. The chosen color is
     * put on the button and the button is repainted. For other styles nothing opens.
     */
    public void styleColorButtonClicked() throws Throwable
    {
        MyColorPickerListener colorPickerListener = new MyColorPickerListener(){
            public void onColorSelected(Integer selectedColor)
            {
                styleColorButton.setColor(selectedColor);
                styleColorButton.invalidate();
            }
            public void onColorCancel()
            {
            }
        };

        MyCodeString cstr = (MyCodeString)styleComboBox.getSelectedItem();
        String style_type = (String)cstr.code;
        Integer color = styleColorButton.getColor();
        if (color==null) color = Color.GRAY;

        if ("BACKGROUND".equals(style_type))
        {
            new MyColorSamplesDialog(MyUtil.curContext, color, false, colorPickerListener).show();
        }
        else if ("FOREGROUND".equals(style_type))
        {
            new MyColorSamplesDialog(MyUtil.curContext, color, true, colorPickerListener).show();
        }
    }


    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The check ensures that only selection changes in the style combo toggle the color
        // button.
        if (parent==styleComboBox) displayIconButtonVisible();
    }

    /**
     * MyOnColorChangedListener callback with the same effect as choosing a color in the picker.
     */
    public void colorChanged(Integer selectedColor) {
        styleColorButton.setColor(selectedColor);
        styleColorButton.invalidate();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }


}
