/*
 * Shows a list made of a speech-generator entry and the stored audio bibles, and reports the
 * chosen id to a listener before it closes. fillTable reads rows from the system database, keeps
 * only rows with an audio type and the verse-by-verse flag when the dialog is built verse-by-verse
 * only, and preselects the id saved under LAST_AUDIOBIBLE_ID. Tapping a row saves its id there,
 * and the OK button reuses that saved id. New and Refresh check the audio permission, then pass an
 * id and this dialog to the import activity through static fields. A long press offers refresh, or
 * a delete done in one transaction that then refills the list.
 */
package com.zalmelin.mp3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyListView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public final class MyMp3ChooserDialog extends MyDialog {

    Context context;
    ArrayAdapter arrayAdapter;
    MyListView listView;

    MyToolBarButton newButton;
    MyToolBarButton cancelButton;
    Button okButton;

    MyMp3ChooserListener myMp3ChooserListener;

    boolean isOnlySetToDefault;
    /**
     * When true, the title gets a database suffix and fillTable drops rows lacking a non-empty
     * audio_type or a non-zero verse_by_verse.
     */
    boolean isOnlyVerseByVerse;

    public MyMp3ChooserDialog(
            Context context1,
            MyMp3ChooserListener bibleChooserListener,
            boolean isOnlySetToDefault1,
            boolean isOnlyVerseByVerse1) throws Throwable {
        super(context1);

        context = context1;
        myMp3ChooserListener = bibleChooserListener;
        isOnlySetToDefault = isOnlySetToDefault1;
        isOnlyVerseByVerse = isOnlyVerseByVerse1;

        setDesignedDialog();

        String sTitle = MyUtil.translate(R.string.Select);
        if (isOnlyVerseByVerse) {
            sTitle += " (" +
                    MyUtil.translate(R.string.Database) + ": " +
                    MyUtil.translate(R.string.By_the_verses) +
                    ")";
        }
        setTitle(sTitle);

        // Kept so the New button's permission callback can hand this dialog to the import
        // activity.
        MyMp3ChooserDialog me = this;

        okButton = new MyButtonBlue(context1);
        okButton.setText(MyUtil.translate(R.string.Start_reading));
        okButton.setOnClickListener(view -> {
            try {
                // OK ignores the list's current selection and sends the id stored by the last row
                // tap; fillTable enables this button only when that stored id matches a listed
                // row.
                String s = AppUtil.getSysDataDb().getProperty("LAST_AUDIOBIBLE_ID");
                int audioBibleId = MyUtil.stringToInt(s);
                bibleChooserListener.onMyMp3ChooserListener(audioBibleId);
                dismiss();
            } catch (Throwable throwable) {
                MyUtil.msgError(throwable);
            }
        });

        newButton = new MyToolBarButton(context1);
        newButton.setText(MyUtil.translate(R.string.New));
        newButton.setOnClickListener(view -> {
            try {
                MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(
                        () -> {
                            // The intent carries no extras, so both static fields must be set
                            // before startActivity; New passes id 0, while refresh passes an
                            // existing id.
                            MyImportMp3BibleActivity.audiobible_id = 0;
                            MyImportMp3BibleActivity.myMp3ChooserDialog = me;
                            Intent intent = new Intent(context1, MyImportMp3BibleActivity.class);
                            context1.startActivity(intent);
                        },
                        () -> {
                            MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
                        }
                );
            } catch (Throwable throwable) {
                MyUtil.msgError(throwable);
            }
        });
        newButton.setImageDrawable(SpecUtil.getNewFolderIcon());

        cancelButton = new MyToolBarButton(context1);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(view -> {
            dismiss();
        });

        cancelButton.setImageDrawable(SpecUtil.getCancelIcon());

        // OK keeps the default layout, while New and Cancel get explicit dp margins and icon
        // sizing.
        addDialogButton(okButton);

        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            p.weight = 0;
            p.topMargin = SpecUtil.dpToPx(3);
            p.bottomMargin = SpecUtil.dpToPx(2);
            p.leftMargin = SpecUtil.dpToPx(3);
            p.rightMargin = SpecUtil.dpToPx(0);
            SpecUtil.fillIconResizeParam(p, newButton);
            addDialogButton(newButton, p);
        }
        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            p.weight = 0;
            p.topMargin = SpecUtil.dpToPx(3);
            p.bottomMargin = SpecUtil.dpToPx(2);
            p.leftMargin = SpecUtil.dpToPx(3);
            p.rightMargin = SpecUtil.dpToPx(3);
            SpecUtil.fillIconResizeParam(p, cancelButton);
            addDialogButton(cancelButton, p);
        }

        listView = new MyListView(context1);
        arrayAdapter = new MyMp3ChooserArrayAdapter(context1);
        listView.setAdapter(arrayAdapter);
        // The adapter is still empty here; fillTable at the end moves the selection to the saved
        // entry.
        listView.setSelection(0);

        listView.setOnItemClickListener((adapterView, view, row, l) -> {
            try {
                // Each item is a MyCodeString whose code holds the audio bible id, -1 for the
                // speech generator.
                MyCodeString myString = (MyCodeString) listView.getItemAtPosition(row);

                int audioBibleId = (int) myString.code;

                // Saving the id lets OK and later fillTable calls preselect this entry.
                AppUtil.getSysDataDb().setProperty("LAST_AUDIOBIBLE_ID", audioBibleId + "");

                bibleChooserListener.onMyMp3ChooserListener(audioBibleId);
                dismiss();
            } catch (Throwable throwable) {
                MyUtil.msgError(throwable);
            }
        });

        listView.setOnItemLongClickListener((adapterView, view, row, l) -> {
            MyCodeString myString = (MyCodeString) listView.getItemAtPosition(row);
            int audioBibleId = (int) myString.code;
            // The speech generator entry cannot be refreshed or deleted
            if (audioBibleId == -1) return false;
            // Order matters: the choice handler below maps index 0 to refresh and index 1 to
            // delete.
            MyVector vCommand = new MyVector();
            vCommand.add(MyUtil.translate(R.string.Refresh));
            vCommand.add(MyUtil.translate(R.string.Delete));
            String[] aCommand = MyUtil.vectorToStringArray(vCommand);

            AlertDialog.Builder dialog = new AlertDialog.Builder(context1);
            dialog.setTitle(myString.text);
            // A checked index of -1 starts the list with no option checked.
            dialog.setSingleChoiceItems(aCommand, -1, (dialogInterface, i) -> {
                try {
                    if (i == 0) {
                        refresh(audioBibleId);
                    } else if (i == 1) {
                        deleteAudioBible(audioBibleId);
                    }
                    dialogInterface.dismiss();
                } catch (Throwable throwable) {
                    MyUtil.msgError(throwable);
                }
            });
            dialog.create().show();
            // Returning true marks the long press as handled.
            return true;
        });

        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            p.leftMargin = 3;
            p.topMargin = SpecUtil.dpToPx(10);
            p.bottomMargin = SpecUtil.dpToPx(10);

            addDialogContent(listView, p);
        }

        // Runs last because it uses listView, arrayAdapter and okButton, all created above.
        fillTable();
    }

    public void refreshTable() throws Throwable {
        fillTable();
    }

    /**
     * Clears the adapter, adds the speech-generator entry first, then the database rows that pass
     * the filter, tracking the position whose id equals the saved id. For example, with saved id 7
     * and rows with ids 3 and 7, the list is -1, 3, 7, and selectedItemPos becomes 2.
     */
    public void fillTable() throws Throwable {
        String lastAudiobible_id_Str = AppUtil.getSysDataDb().getProperty("LAST_AUDIOBIBLE_ID");
        int lastAudiobible_id = MyUtil.stringToInt(lastAudiobible_id_Str);

        arrayAdapter.clear();
        int selectedItemPos = -1;

        {
            // -1 stands for the built-in speech generator
            MyCodeString myItem = new MyCodeString(-1, MyUtil.translate(R.string.Speech_generator));
            arrayAdapter.add(myItem);
            // The item was just added, so its index is the count minus one, which here is 0.
            if (-1 == lastAudiobible_id) {
                selectedItemPos = arrayAdapter.getCount() - 1;
            }
        }

        if (AppUtil.getSysDataDb() != null) {
            MyDataStore rs = AppUtil.getSysDataDb().getAudioBibles();
            for (int row = 0; row < rs.getRowCount(); row++) {
                Integer audioBibleId = rs.getIntegerValueAt(row, "id");
                String name = rs.getStringValueAt(row, "name");
                String audio_type = rs.getStringValueAt(row, "audio_type");
                Integer verse_by_verse = rs.getIntegerValueAt(row, "verse_by_verse");
                // With isOnlyVerseByVerse false every row passes; otherwise audio_type must be
                // non-empty and verse_by_verse non-null and non-zero, so a null flag counts as not
                // verse by verse.
                if (!(isOnlyVerseByVerse) ||
                        (
                                !MyUtil.isEmpty(audio_type)
                                        &&
                                        (
                                                (verse_by_verse != null) && (verse_by_verse != 0)
                                        )
                        )
                ) {
                    MyCodeString myItem = new MyCodeString(audioBibleId, name);
                    // The count is read before the add, so it equals the index the new item
                    // receives.
                    if (audioBibleId == lastAudiobible_id)
                        selectedItemPos = arrayAdapter.getCount();
                    arrayAdapter.add(myItem);
                }
            }
        }

        arrayAdapter.notifyDataSetChanged();
        // When the saved id is no longer listed, because it was deleted or filtered out, nothing
        // is selected and OK stays disabled.
        if (selectedItemPos != -1) {
            listView.setSelection(selectedItemPos);
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Uses the same launch path as the New button, but hands the activity this record's id instead
     * of 0. A permission denial only shows a toast.
     */
    public void refresh(int audioBibleId) {
        MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(
                () -> {
                    MyImportMp3BibleActivity.audiobible_id = audioBibleId;
                    MyImportMp3BibleActivity.myMp3ChooserDialog = this;
                    Intent intent = new Intent(context, MyImportMp3BibleActivity.class);
                    context.startActivity(intent);
                },
                () -> {
                    MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
                }
        );
    }

    /**
     * Reads the name from the first row of the lookup for the confirmation text; nothing is
     * deleted until the user confirms in the yes callback.
     */
    public void deleteAudioBible(int audioBibleId) throws Throwable {
        MyDataStore rs = AppUtil.getSysDataDb().getAudioBibles(audioBibleId);
        String sBibleName = rs.getStringValueAt(0, "name");

        DialogInterface.OnClickListener dialogClickListener =
                (dialog, which) -> {
                    try {
                        // The detail rows are removed before the audio bible row, inside one
                        // transaction. On any failure the transaction is rolled back, a failed
                        // rollback is only printed, and the original error is shown.
                        AppUtil.getSysDataDb().beginTransaction();
                        AppUtil.getSysDataDb().deleteAudioBibleDetails(audioBibleId);
                        AppUtil.getSysDataDb().deleteAudioBible(audioBibleId);
                        AppUtil.getSysDataDb().commitTransaction();

                        // If the deleted id was the saved one, the refill finds no match and
                        // disables OK.
                        fillTable();
                    } catch (Throwable e) {
                        try {
                            AppUtil.getSysDataDb().rollbackTransaction();
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                        MyUtil.msgError(e);
                    }
                };

        String sMessage = MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_) +
                "\n\n" +
                sBibleName;

        MyUtil.msgYesNo(
                "",
                sMessage,
                dialogClickListener,
                null);
    }
}
