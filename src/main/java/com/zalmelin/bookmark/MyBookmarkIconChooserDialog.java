/*
 * Offers the note icons as an expandable list, with one group per icon type and one child per
 * color, plus a "None" group. It hands the picked entry back to the category dialog that opened
 * it. Entries are lower-case description strings of the form type_color. The static
 * getBookmarkNoteIcon methods map such a string, or a type and color pair, to a drawable id, and
 * MyBookmarkCategoryAddDialog also uses them to show a stored icon. Picking a child writes it into
 * the caller's iconButton.tag1, updates that button's image and closes the chooser.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/** Lets the user choose a note icon (type and color) for a bookmark category.
*/
public class MyBookmarkIconChooserDialog extends MyDialog {

    Context context;
    /**
     * The opening category dialog; its iconButton is changed directly when a child is clicked.
     */
    MyBookmarkCategoryAddDialog dialog;
    Button cancelButton;
    MyExpandableListView colorExpandableListView;
    MyBookmarkIconChooserListAdapter mAdapter;

    /**
     * Icon type names; lower-cased, they form the part of a description before the underscore.
     */
    public static final String DEFAULT = "Default";
    public static final String IDEA = "Idea";
    public static final String POINTER = "Pointer";
    public static final String PUSHPIN = "Pushpin";
    public static final String QUESTION = "Question";
    public static final String STAR = "Star";
    public static final String FAVORITE = "Favorite";
    public static final String CHECKMARK = "Checkmark";
    /**
     * Color names; lower-cased, they form the part of a description after the underscore.
     */
    public static final String BLACK = "Black";
    public static final String GRAY = "Gray";
    public static final String PURPLE = "Purple";
    public static final String RED = "Red";
    public static final String ORANGE = "Orange";
    public static final String YELLOW = "Yellow";
    public static final String GREEN = "Green";
    public static final String BLUE = "Blue";


    public MyBookmarkIconChooserDialog(Context context, MyBookmarkCategoryAddDialog dialog) throws Throwable
    {
        super(context);
        this.context = context;
        this.dialog = dialog;

        setDesignedDialog();

        setTitle(MyUtil.translate(R.string.Icon));

        cancelButton = new MyButtonBlue(context);
        cancelButton.setText("   "+MyUtil.translate(R.string.Cancel)+"   ");
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                dismiss();
            }
        });
        addDialogButton(cancelButton, true);

        // Type order here fixes the group order in the list; Default comes first and is the group
        // expanded on open.
        MyVector types = new MyVector();
        types.add(DEFAULT);
        types.add(CHECKMARK);
        types.add(FAVORITE);
        types.add(IDEA);
        types.add(POINTER);
        types.add(PUSHPIN);
        types.add(QUESTION);
        types.add(STAR);

        // Color order fixes the child order within each group.
        MyVector colors = new MyVector();
        colors.add(BLACK);
        colors.add(GRAY);
        colors.add(PURPLE);
        colors.add(RED);
        colors.add(ORANGE);
        colors.add(YELLOW);
        colors.add(GREEN);
        colors.add(BLUE);

        // Populate lists.
        MyVector children = new MyVector();
        MyVector group = new MyVector();
        // For each type, only colors with an existing drawable are kept; all 64 type and color
        // pairs are in the table, so every type gets eight children and the continue below is not
        // reached.
        for (int i = 0; i < types.size(); i++)
        {
            String type = (String)types.get(i);
            MyVector textPerType = new MyVector();
            for (int j=0; j<colors.size(); j++)
            {
                String color = (String)colors.get(j);
                int iconResId = MyBookmarkIconChooserDialog.getBookmarkNoteIcon(type, color);
                if (iconResId!=0)
                {
                    textPerType.add(type.toLowerCase()+"_"+color.toLowerCase());
                }
            }
            if (textPerType.size()==0) continue;

            // The group entry is the type's blue description, e.g. "star_blue", while its children
            // run from "star_black" to "star_blue" in the color order above.
            group.add(type.toLowerCase()+"_"+BLUE.toLowerCase());
            children.add(textPerType);
        }

        // The last group holds a single child, the translated "None" text, which is put into tag1
        // as is when clicked.
        MyVector none = new MyVector();
        none.add(MyUtil.translate(R.string.None));
        group.add(MyUtil.translate(R.string.None));
        children.add(none);


        colorExpandableListView = new MyExpandableListView(context);
        colorExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id1) {
                try
                {
                    // The child string is the description itself, so it goes straight into tag1
                    // and is resolved to the image for the caller's icon button; a string that is
                    // not in the table resolves to 0.
                    String selectedNoteIcon = (String)mAdapter.getChild(groupPosition, childPosition);
                    dialog.iconButton.tag1 = selectedNoteIcon;
                    int iconResId = getBookmarkNoteIcon((String)dialog.iconButton.tag1);
                    dialog.iconButton.setImageResource(iconResId);
                    dismiss();
                    // Returning true marks the click as handled; on an error the message is shown
                    // and the chooser stays open.
                    return true;
                }
                catch (Throwable e)
                {
                    MyUtil.msgError(e);
                    return false;
                }
            }
        });

        mAdapter = new MyBookmarkIconChooserListAdapter(context, children, group);
        colorExpandableListView.setAdapter(mAdapter);
        // Guarded so an empty adapter is not asked to expand group 0; with the None group added
        // above there is at least one group.
        if (mAdapter.getGroupCount()!=0)
            colorExpandableListView.expandGroup(0);

        // Weight 1 with MATCH_PARENT lets the list take the space left in the dialog content.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        addDialogContent(colorExpandableListView, param);

    }


    // ---------------- static methods ------------------


    /**
     * Returns the drawable of the icon of the given type and color, or 0 if there is none.
     * @param type icon type
     * @param color
     */
    public static int getBookmarkNoteIcon(String type, String color)
    {
       // The underscore is added only for a non-empty color and both parts are lower-cased, so
       // ("Star", "Red") becomes "star_red" and resolves to note_star_red. ("Star", "") becomes
       // "star", which is not in the table and gives 0. A null type or color also gives 0.
       if (type==null) return 0;
       if (color==null) return 0;
       if (!"".equals(color)) color = "_" + color;
       return getBookmarkNoteIcon(type.toLowerCase()+color.toLowerCase());
    }

    public static int getBookmarkNoteIcon(String description)
    {
        // Maps a description to its drawable by exact, case-sensitive comparison. The table covers
        // eight types (checkmark, default, favorite, idea, pointer, pushpin, question, star), each
        // in eight colors. Anything else returns 0, including mixed case such as "Star_Red" or a
        // bare type.
        if (description==null) return 0;

        // Callers that build descriptions from the name constants must lower-case them first, as
        // the two-argument overload and the constructor do.
        if (description.equals("checkmark_black"))  return R.drawable.note_checkmark_black;
        else if (description.equals("checkmark_blue"))  return R.drawable.note_checkmark_blue;
        else if (description.equals("checkmark_gray"))  return R.drawable.note_checkmark_gray;
        else if (description.equals("checkmark_green"))  return R.drawable.note_checkmark_green;
        else if (description.equals("checkmark_orange"))  return R.drawable.note_checkmark_orange;
        else if (description.equals("checkmark_purple"))  return R.drawable.note_checkmark_purple;
        else if (description.equals("checkmark_red"))  return R.drawable.note_checkmark_red;
        else if (description.equals("checkmark_yellow"))  return R.drawable.note_checkmark_yellow;

        else if (description.equals("default_black"))  return R.drawable.note_default_black;
        else if (description.equals("default_blue"))  return R.drawable.note_default_blue;
        else if (description.equals("default_gray"))  return R.drawable.note_default_gray;
        else if (description.equals("default_green"))  return R.drawable.note_default_green;
        else if (description.equals("default_orange"))  return R.drawable.note_default_orange;
        else if (description.equals("default_purple"))  return R.drawable.note_default_purple;
        else if (description.equals("default_red"))  return R.drawable.note_default_red;
        else if (description.equals("default_yellow"))  return R.drawable.note_default_yellow;

        else if (description.equals("favorite_black"))  return R.drawable.note_favorite_black;
        else if (description.equals("favorite_blue"))  return R.drawable.note_favorite_blue;
        else if (description.equals("favorite_gray"))  return R.drawable.note_favorite_gray;
        else if (description.equals("favorite_green"))  return R.drawable.note_favorite_green;
        else if (description.equals("favorite_orange"))  return R.drawable.note_favorite_orange;
        else if (description.equals("favorite_purple"))  return R.drawable.note_favorite_purple;
        else if (description.equals("favorite_red"))  return R.drawable.note_favorite_red;
        else if (description.equals("favorite_yellow"))  return R.drawable.note_favorite_yellow;

        else if (description.equals("idea_black"))  return R.drawable.note_idea_black;
        else if (description.equals("idea_blue"))  return R.drawable.note_idea_blue;
        else if (description.equals("idea_gray"))  return R.drawable.note_idea_gray;
        else if (description.equals("idea_green"))  return R.drawable.note_idea_green;
        else if (description.equals("idea_orange"))  return R.drawable.note_idea_orange;
        else if (description.equals("idea_purple"))  return R.drawable.note_idea_purple;
        else if (description.equals("idea_red"))  return R.drawable.note_idea_red;
        else if (description.equals("idea_yellow"))  return R.drawable.note_idea_yellow;

        else if (description.equals("pointer_black"))  return R.drawable.note_pointer_black;
        else if (description.equals("pointer_blue"))  return R.drawable.note_pointer_blue;
        else if (description.equals("pointer_gray"))  return R.drawable.note_pointer_gray;
        else if (description.equals("pointer_green"))  return R.drawable.note_pointer_green;
        else if (description.equals("pointer_orange"))  return R.drawable.note_pointer_orange;
        else if (description.equals("pointer_purple"))  return R.drawable.note_pointer_purple;
        else if (description.equals("pointer_red"))  return R.drawable.note_pointer_red;
        else if (description.equals("pointer_yellow"))  return R.drawable.note_pointer_yellow;

        else if (description.equals("pushpin_black"))  return R.drawable.note_pushpin_black;
        else if (description.equals("pushpin_blue"))  return R.drawable.note_pushpin_blue;
        else if (description.equals("pushpin_gray"))  return R.drawable.note_pushpin_gray;
        else if (description.equals("pushpin_green"))  return R.drawable.note_pushpin_green;
        else if (description.equals("pushpin_orange"))  return R.drawable.note_pushpin_orange;
        else if (description.equals("pushpin_purple"))  return R.drawable.note_pushpin_purple;
        else if (description.equals("pushpin_red"))  return R.drawable.note_pushpin_red;
        else if (description.equals("pushpin_yellow"))  return R.drawable.note_pushpin_yellow;

        else if (description.equals("question_black"))  return R.drawable.note_question_black;
        else if (description.equals("question_blue"))  return R.drawable.note_question_blue;
        else if (description.equals("question_gray"))  return R.drawable.note_question_gray;
        else if (description.equals("question_green"))  return R.drawable.note_question_green;
        else if (description.equals("question_orange"))  return R.drawable.note_question_orange;
        else if (description.equals("question_purple"))  return R.drawable.note_question_purple;
        else if (description.equals("question_red"))  return R.drawable.note_question_red;
        else if (description.equals("question_yellow"))  return R.drawable.note_question_yellow;

        else if (description.equals("star_black"))  return R.drawable.note_star_black;
        else if (description.equals("star_blue"))  return R.drawable.note_star_blue;
        else if (description.equals("star_gray"))  return R.drawable.note_star_gray;
        else if (description.equals("star_green"))  return R.drawable.note_star_green;
        else if (description.equals("star_orange"))  return R.drawable.note_star_orange;
        else if (description.equals("star_purple"))  return R.drawable.note_star_purple;
        else if (description.equals("star_red"))  return R.drawable.note_star_red;
        else if (description.equals("star_yellow"))  return R.drawable.note_star_yellow;

        else return 0;
    }


}
