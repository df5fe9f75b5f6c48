/*
 * Shows a login dialog that collects a name, an email and passwords, checks the email against a
 * web registration service, and stores the outcome in the system property store. When the email
 * field loses focus, emailChanged looks the address up under a progress dialog and then, through
 * MyUtil.post, either shows the old-password row or hides it and expands the new-password section.
 * checkAndSave validates the fields, stores email and name, and calls registerUser under a
 * progress dialog. On success, checkAndSave2 stores the returned password value, saves the
 * properties, dismisses the dialog and runs the caller's runnable. The fields lastEmail and
 * oldEmailStr carry state between these steps.
 */
package com.zalmelin.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyHomePageUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCollapseLinearLayout;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

import java.io.IOException;

/**
 * Every user action reports failures through MyUtil.msgError instead of letting exceptions escape
 * a listener.
 */
public final class MyRegCodeLoginDialog extends MyDialog {

    Context context;
    /**
     * When null, a successful save also lists product numbers and shows the unregistered notice if
     * there are none. When non-null, it runs after the dialog is dismissed.
     */
    Runnable saveRunnable;
    Button saveButton, cancelButton;
    MyEditText nameEditText, emailEditText, oldpwEditText, new1pwEditText, new2pwEditText;
    LinearLayout oldPwLinearLayout;
    /**
     * Holds the email of the last lookup that completed without an exception; emailChanged skips a
     * new lookup for the same text.
     */
    private String lastEmail;
    Button otherButton;
    MyCollapseLinearLayout collapseLayout;
    /**
     * Holds the email stored when the dialog opened. At save time a change from this value clears
     * USERPWBC and resets DEV_UP_ID.
     */
    String oldEmailStr;

    public MyRegCodeLoginDialog(
            Context context, Runnable saveRunnable) throws Throwable {

        super(context);
        this.context = context;
        this.saveRunnable = saveRunnable;

        setDesignedDialog();

        LinearLayout mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_regcode_login);

        {
            setTitle();

            saveButton = new MyButtonBlue(context);
            saveButton.setOnClickListener(v -> {
                try {
                    checkAndSave();
                } catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            });
            saveButton.setText(MyUtil.translate(R.string.Save));

            cancelButton = new MyButtonCream(context);
            cancelButton.setOnClickListener(v -> {
                dismiss();
            });
            cancelButton.setText(MyUtil.translate(R.string.Cancel));

            addDialogButton(saveButton);
            addDialogButton(cancelButton, true);

            nameEditText = mainLayout.findViewById(R.id.nameEditText);
            // The name field is prefilled only when a non-empty name is stored.
            String prevName = AppUtil.getSysDataDb().getProperty("USERNAME");

            if (prevName != null && !"".equals(prevName))
                nameEditText.setText(prevName);

            emailEditText = mainLayout.findViewById(R.id.emailEditText);

            {
                // getTextSize returns pixels, so the size is set back with COMPLEX_UNIT_PX to keep
                // the units consistent; for example, 20 px becomes 28 px.
                float textSize = emailEditText.getTextSize();
                textSize *= 1.4;
                emailEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }

            oldEmailStr = AppUtil.getSysDataDb().getProperty("USEREMAIL");
            // Copies the current email, which may be null, to OLD_USEREMAIL before the user can
            // edit it.
            AppUtil.getSysDataDb().setProperty
                    ("OLD_USEREMAIL", oldEmailStr);

            if (!MyUtil.isEmpty(oldEmailStr)) {
                emailEditText.setText(oldEmailStr);
            }

            // The lookup runs when focus leaves the field, not on each keystroke.
            emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus == false) {
                        String email = emailEditText.getText().toString();
                        emailChanged(email);
                    }
                }
            });


            emailEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            oldPwLinearLayout = mainLayout.findViewById(R.id.oldPwLinearLayout);
            oldpwEditText = mainLayout.findViewById(R.id.oldpwEditText);
            new1pwEditText = mainLayout.findViewById(R.id.new1pwEditText);
            new2pwEditText = mainLayout.findViewById(R.id.new2pwEditText);

            // A masked hint shows that a stored password exists
            if (!MyUtil.isEmpty(AppUtil.getSysDataDb().getProperty("USERPWBC"))) {
                oldpwEditText.setHint("*************************");

            } else {
                oldpwEditText.setHint("");
            }

            // Runs the first lookup for the prefilled text so the password rows match it when the
            // dialog opens; lastEmail is still null here, so the lookup is never skipped.
            emailChanged(emailEditText.getText().toString());

            otherButton = mainLayout.findViewById(R.id.otherButton);
            // Toggles the new-password section. Collapsing clears both new-password fields, so
            // checkAndSave, which reads them whether or not they are visible, then gets empty
            // strings.
            otherButton.setOnClickListener(v -> {
                try {
                    boolean isOpen = collapseLayout.getVisibility() == View.VISIBLE;

                    // The icon is set for the state after the click, hence the negation.
                    setOtherButtonBackground(!isOpen);
                    if (isOpen) {
                        MyCollapseLinearLayout.collapse(collapseLayout);
                        new1pwEditText.setText("");
                        new2pwEditText.setText("");
                    } else
                        MyCollapseLinearLayout.expand(collapseLayout);

                } catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            });

            collapseLayout = mainLayout.findViewById(R.id.myCollapseLinearLayout);
            // The section starts hidden; setOtherButtonBackground reads this visibility, so it
            // must come after this line.
            collapseLayout.setVisibility(View.GONE);
            setOtherButtonBackground();

            MyTextView youNeedInternetTextView = mainLayout.findViewById(R.id.youNeedInternetTextView);
            // Builds HTML from the translated notice, a line break and a privacy-policy anchor.
            // Html.fromHtml turns the anchor into a link span, and the LinkMovementMethod set
            // below makes that span respond to taps.
            String youNeedInternetText =
                    MyUtil.translate(R.string.You_need_Internet_connection_to_register_the_product_) +
                            "<br>" +
                            "<a href=\"" +
                            MyHomePageUtil.getMyHomePagePrivacyPolicy() +
                            "\">" +
                            MyUtil.translate("Privacy policy") +
                            "</a>";

            youNeedInternetTextView.setText(Html.fromHtml(youNeedInternetText),
                    TextView.BufferType.SPANNABLE);

            youNeedInternetTextView.setPadding
                    (SpecUtil.dpToPx(10),
                            SpecUtil.dpToPx(10),
                            SpecUtil.dpToPx(10),
                            SpecUtil.dpToPx(10));

            youNeedInternetTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // The minimum width is the measured width of 45 "x" characters in the cancel button's
            // text style.
            mainLayout.setMinimumWidth(
                    SpecUtil.getStringWidth(cancelButton, MyUtil.replicate("x", 45)));

            addDialogContent(mainLayout);

        }
    }


    public void setTitle() {
        setTitle(MyUtil.translate(R.string.Login_data));
    }

    public void emailChanged(String email) {
        try {
            // A null lastEmail means no lookup has completed yet, so the lookup always runs.
            if (lastEmail != null) {
                if (lastEmail.equals(email))
                    return;
            }

            // The network check runs inside the progress dialog's runnable. All view changes are
            // posted back through MyUtil.post.
            Runnable emailRunnable = () -> {
                try {

                    MyRegWeb myRegWeb = MyRegWeb.getDefRegWeb();
                    myRegWeb.email = email;

                    myRegWeb.checkEmail();

                    boolean isNewUser = myRegWeb.isError() || myRegWeb.emailObject == null;

                    // Short-circuit evaluation means emailObject.password is read only when
                    // emailObject is non-null. The flag is also true when the account has a
                    // non-empty password.
                    boolean isNewUser2 = isNewUser || !MyUtil.isEmpty(myRegWeb.emailObject.password);

                    // lastEmail is set only after checkEmail returns. After an IOException it
                    // keeps its old value, so the next focus loss retries the same address.
                    this.lastEmail = email;

                    boolean isNewUser3 = isNewUser2;

                    MyUtil.post(() -> {
                        try {
                            // Shows the old-password row, makes Done the keyboard action, and
                            // collapses and clears the new-password section if it is open.
                            if (isNewUser3) {
                                oldpwEditText.setEnabled(true);
                                oldpwEditText.setVisibility(View.VISIBLE);
                                oldPwLinearLayout.setVisibility(View.VISIBLE);
                                oldpwEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                otherButton.setVisibility(View.VISIBLE);

                                if (collapseLayout.getVisibility() == View.VISIBLE) {
                                    MyCollapseLinearLayout.collapse(collapseLayout);
                                    new1pwEditText.setText("");
                                    new2pwEditText.setText("");
                                }
                            } else {
                                // Clears and disables the old password so no stale value is sent,
                                // and expands the new-password section.
                                oldpwEditText.setText("");
                                oldpwEditText.setEnabled(false);
                                oldpwEditText.setVisibility(View.GONE);
                                oldPwLinearLayout.setVisibility(View.GONE);
                                oldpwEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                otherButton.setVisibility(View.GONE);

                                if (collapseLayout.getVisibility() != View.VISIBLE)
                                    MyCollapseLinearLayout.expand(collapseLayout);
                            }
                        } catch (Throwable th2) {
                            MyUtil.msgError(th2);
                        }
                    });

                } catch (IOException ioe) {
                    MyUtil.msgError(
                            MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                } catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            };

            MyProgressDialog dialog = new MyProgressDialog(MyUtil.curContext, emailRunnable);
            dialog.show();

        } catch (Throwable th) {
            MyUtil.msgError(th);
        }
    }

    public void checkAndSave() throws Throwable {
        try {
            String email = emailEditText.getText().toString();
            if (email == null) email = "";
            email = email.trim();

            String oldpw = oldpwEditText.getText().toString();
            if (oldpw == null) oldpw = "";
            oldpw = oldpw.trim();

            String new1pw = new1pwEditText.getText().toString();
            if (new1pw == null) new1pw = "";
            new1pw = new1pw.trim();

            String new2pw = new2pwEditText.getText().toString();
            if (new2pw == null) new2pw = "";
            new2pw = new2pw.trim();

            String fullname = nameEditText.getText().toString();
            if (fullname == null) fullname = "";
            fullname = fullname.trim();

            // Email and name are stored before any check below, so they stay set even when
            // validation returns early.
            AppUtil.getSysDataDb().setProperty("USEREMAIL", email);

            AppUtil.getSysDataDb().setProperty("USERNAME", fullname);

            AppUtil.getSysDataDb().setProperty("EMAIL_RANDOM", "");

            if (!MyUtil.isEmpty(oldEmailStr) && !oldEmailStr.equals(email)) {
                AppUtil.getSysDataDb().removeProperty("USERPWBC");

                oldpwEditText.setHint("");
            }

            // MyRegUtil.checkEmail returns a message in the current language; a non-empty result
            // rejects the email.
            String emailStr =
                    MyRegUtil.checkEmail(email, MyLanguageUtil.getCurLanguageCode());

            if (!MyUtil.isEmpty(emailStr)) {
                MyUtil.msgError("", emailStr, null
                );

                return;
            }

            if (MyUtil.isEmpty(fullname)) {
                MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_) + " - " + MyUtil.translate(R.string.Name));
                return;
            }

            // Two empty fields are equal, so a save without a new password passes this check.
            if (!new1pw.equals(new2pw)) {
                MyUtil.msgError(MyUtil.translate(R.string.Passwords_do_not_match__please_retype_));
                return;
            }

            MyRegWeb myRegWeb = MyRegWeb.getDefRegWeb();

            myRegWeb.email = email;
            myRegWeb.fullname = fullname;

            // oldpw and new1pw are reassigned above, so they are not effectively final; these
            // copies let the lambda capture them.
            String oldpwStr = oldpw;
            String new1pwStr = new1pw;

            Runnable runnable = () -> {
                try {
                    myRegWeb.registerUser("", oldpwStr, new1pwStr);

                    // This error text is checked before the generic isError branch so that a wrong
                    // password offers a Forgotten password choice instead of the raw error.
                    if (myRegWeb.getErrors().indexOf("Incorrect password") != -1) {

                        MyUtil.post(() -> {
                            try {
                                DialogInterface.OnClickListener onResult = (DialogInterface dialog, int which) -> {
                                    try {
                                        MySharewareDialog.forgotPassword
                                                (null);
                                    } catch (Throwable th) {
                                        MyUtil.msgError(th);
                                    }
                                };
                                MyUtil.msgYesNo("", MyUtil.translate(R.string.Incorrect_password), onResult, null,
                                        MyUtil.translate(R.string.Forgotten_password), MyUtil.translate(R.string.Cancel));

                            } catch (Throwable th1) {
                                MyUtil.msgError(th1);
                            }
                        });
                        return;
                    }

                    if (myRegWeb.isError()) {
                        MyUtil.msgError(myRegWeb.getErrors());
                        return;
                    }

                    // Product numbers are fetched only when there is no saveRunnable, and
                    // checkAndSave2 then reads productNumberV to decide on the unregistered
                    // notice.
                    if (saveRunnable == null) {
                        myRegWeb.listProductNumbers();
                        if (myRegWeb.isError()) {
                            MyUtil.msgError(myRegWeb.getErrors());
                            return;
                        }
                    }

                    // checkAndSave2 touches views, so it is posted rather than called from the
                    // runnable.
                    MyUtil.post(() -> {
                        try {
                            checkAndSave2(myRegWeb);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });

                } catch (IOException ioe) {
                    MyUtil.msgError(
                            MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                } catch (Throwable th0) {
                    MyUtil.msgError(th0);
                }
            };

            MyProgressDialog dialog = new MyProgressDialog(MyUtil.curContext, runnable);
            dialog.show();

        } catch (Throwable th) {
            MyUtil.msgError(th);
        }
    }

    /**
     * Runs on the posted callback after a successful registration. Any plain USERPW is removed and
     * the password value returned by the service is stored as USERPWBC.
     */
    public void checkAndSave2(MyRegWeb myRegWeb) throws Throwable {
        try {
            AppUtil.getSysDataDb().removeProperty("USERPW");
            AppUtil.getSysDataDb().setProperty("USERPWBC", myRegWeb.pwbc);


            // The hint follows the new stored value: masked when pwbc is non-empty, blank
            // otherwise.
            if (!MyUtil.isEmpty(myRegWeb.pwbc)) {
                oldpwEditText.setHint("*************************");
            } else {
                oldpwEditText.setHint("");
            }

            if (saveRunnable == null) {
                // productNumberV was filled by listProductNumbers only in the null-saveRunnable
                // case checked above.
                if (myRegWeb.productNumberV.size() == 0) {
                    MyUtil.msgInfo("", MySharewareDialog.getUnregisteredText());
                }
            }

            MyUtil.post(() -> {
                try {

                    // The properties are saved before the email-change check, and DEV_UP_ID is set
                    // to "0" only when the saved email differs from the one present at opening.
                    AppUtil.saveSysProperties();

                    if (!MyUtil.isEmpty(oldEmailStr) &&
                            !oldEmailStr.equals(myRegWeb.email)) {
                        AppUtil.getSysDataDb().setProperty("DEV_UP_ID", "0");
                    }

                    // The dialog is dismissed before saveRunnable runs, so the caller's code runs
                    // with this dialog already closed.
                    dismiss();

                    if (saveRunnable != null)
                        saveRunnable.run();

                } catch (Throwable th1) {
                    MyUtil.msgError(th1);
                }
            });

        } catch (Throwable th) {
            MyUtil.msgError(th);
        }
    }

    /**
     * Derives the open state from the collapsible section's current visibility.
     */
    public void setOtherButtonBackground() throws Throwable {
        setOtherButtonBackground(collapseLayout.getVisibility() == View.VISIBLE);
    }

    public void setOtherButtonBackground(boolean isOpen) throws Throwable {
        // A throwaway toolbar button holds the scaled icon: a down arrow when open, a next arrow
        // when closed, both at 0.8 scale.
        MyToolBarButton dummy = new MyToolBarButton(getContext(), "");

        Drawable drawable;
        if (isOpen) {
            dummy.setImageDrawable(SpecUtil.getScaledResourceDrawable(
                    SpecUtil.getArrowDownIcon(), 0.8f));
        } else {
            dummy.setImageDrawable(SpecUtil.getScaledResourceDrawable(
                    SpecUtil.getArrowNextIcon(), 0.8f));
        }

        drawable = dummy.getDrawable();

        // The icon is placed on the right side of otherButton's text.
        otherButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null);
    }

}
