/*
 * Drives the registration and purchase screens only through their dialogs and buttons, on one
 * install whose stored data carries from test to test: the login saved in d is the e-mail that e,
 * f and h expect. Each test starts the app, notes the error log, works the screens and ends by
 * asserting that nothing was added to that log. Dialogs are found by class with showing, and every
 * step that waits on the app polls waitFor for up to 20 s. Message boxes are closed by message,
 * which first checks their text.
 */
package com.zalmelin.pay;

import static com.zalmelin.AppStarter.showing;
import static com.zalmelin.download.DownloadSteps.cancelRecommended;
import static com.zalmelin.download.DownloadSteps.categoryList;
import static com.zalmelin.download.DownloadSteps.clickRow;
import static com.zalmelin.download.DownloadSteps.clickText;
import static com.zalmelin.download.DownloadSteps.dialogText;
import static com.zalmelin.download.DownloadSteps.drawer;
import static com.zalmelin.download.DownloadSteps.newErrors;
import static com.zalmelin.download.DownloadSteps.openDialogs;
import static com.zalmelin.download.DownloadSteps.openDownload;
import static com.zalmelin.download.DownloadSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.download.MyDownloadItemLayout;
import com.zalmelin.download.MyLicenseInfoDialog;
import com.zalmelin.download.RealTabHostShadow;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegCodeBillingDialog;
import com.zalmelin.reg.MyRegCodeLoginDialog;
import com.zalmelin.reg.MyRegCodeManageDialog;
import com.zalmelin.reg.MyRegUtil;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Registration and purchases as a user runs them on a fresh install with the sample modules: the
 * shareware dialog, the login data, quick registration, the product-number list, the forgotten
 * password and the buys of the sample e-book. The registration stand-in issues no licence and the
 * stores sell nothing, so nothing ever gets registered. The tests share one install and run in
 * name order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MySharewareDialogTest {

    // The shareware registration key checked by bookRegistered; rows of the shareware dialog are
    // matched by module code in bookRow instead, so the two codes are kept separately.
    static final String BOOK = "SAMPLEBOOK";
    // The message shown when the registration lookup yields no product number; tests d, e, f and h
    // all wait for it, so its wording is checked only here.
    static final String NOT_FOUND = "I could not find any product number, by which you can register your unregistered modules.";

    // No-break spaces become plain spaces, so the contains checks below can be written with
    // ordinary spaces.
    static String text(Dialog d) {
        return AppStarter.texts(d).replace('\u00A0', ' ');
    }

    /** Drawer "Registration (and activation)", then the entry of its menu. */
    static void registration(Activity main, String entry) {
        // The drawer item and the first entry of its menu share a caption, so registration(main,
        // "Registration (and activation)") clicks that text twice: once in the drawer and once in
        // the menu.
        drawer(main, "Registration (and activation)");
        clickText(main, entry);
    }

    static MySharewareDialog openSharewareDialog(Activity main) throws Throwable {
        registration(main, "Registration (and activation)");
        // The dialog is built only after the app's own steps, so the test waits for it before
        // reading its rows.
        assertTrue(waitFor(() -> showing(MySharewareDialog.class) != null, 20000));
        return showing(MySharewareDialog.class);
    }

    /** The row of the sample e-book in the shareware dialog. */
    static MyDownloadItemLayout bookRow(MySharewareDialog dialog) {
        // Every child of regPanel is cast to MyDownloadItemLayout. The result is null when no row
        // holds the SBOOK module, which test b's wait uses while the panel is rebuilt.
        for (int i = 0; i < dialog.regPanel.getChildCount(); i++) {
            MyDownloadItemLayout row = (MyDownloadItemLayout) dialog.regPanel.getChildAt(i);
            if (row.myModule != null && "SBOOK".equals(row.myModule.moduleCode)) return row;
        }
        return null;
    }

    // Sets the text straight on the view with that id. The same helper fills both the login and
    // the billing dialogs.
    static void typeInto(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Closes the message box shown last (an error or an information), checking its text. */
    static void message(Activity a, String expected) throws Throwable {
        // On a timeout the assertion message is the dialog text shown at that time, so a failure
        // reports what appeared instead of the expected text.
        assertTrue(dialogText(), waitFor(() -> dialogText().contains(expected), 20000));
        clickText(a, "Ok");
    }

    /** Waits until the app's network steps behind a progress dialog are done. */
    static void settle() throws Throwable {
        // True as soon as no progress dialog is showing, so it returns at once if none was ever
        // shown.
        assertTrue(waitFor(() -> showing(com.zalmelin.uiutil.MyProgressDialog.class) == null, 20000));
    }

    static boolean bookRegistered() {
        return MyRegUtil.getMyReg().isRegisteredByShareware(BOOK);
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_theSharewareDialogListsEachTrialWithItsPriceDaysAndButtons() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        // The log is shared by every test on the install, so each test compares against its own
        // starting copy through newErrors.
        String log0 = AppStarter.errorLog();
        // the user has looked at the download screen, so the site's module and price lists are stored
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        // Closing the download screen leaves the main activity in front, and the drawer and
        // shareware dialog are opened from it.
        dl.get().finish();

        MySharewareDialog dialog = openSharewareDialog(main.get());
        String rows = text(dialog);
        assertTrue(rows, rows.contains("Shareware plug-ins"));
        // Fresh install: the program's plug-ins show their full 10 trial days and the book its 30.
        assertTrue(rows, rows.contains("Completion of the program with convenient features and Bible study functions\nAfter the trial period the program returns to the free mode.\n\nDays remaining from the trial period: 10 - Unregistered"));
        assertTrue(rows, rows.contains("Sample e-book - Sample e-book\nDays remaining from the trial period: 30 - Unregistered\n$1.99 - Information..."));
        MyDownloadItemLayout book = bookRow(dialog);
        assertEquals(View.VISIBLE, book.buyButton.getVisibility());
        assertEquals("$1.99 - Information...", book.buyButton.getText().toString().trim()); // two prices
        assertEquals(View.GONE, book.registerButton.getVisibility()); // no product number to register
        assertTrue(rows, rows.contains("Quick registration"));

        book.buyButton.performClick(); // the prices in the licence info
        assertTrue(waitFor(() -> showing(MyLicenseInfoDialog.class) != null, 20000));
        String info = text(showing(MyLicenseInfoDialog.class));
        assertTrue(info, info.contains("Sample e-book licence\nA licence for the sample e-book"));
        assertTrue(info, info.contains("$1.99 - Purchase ($2.99)"));
        // The licence info also lists the second store's licence, at its own price of $2.49.
        assertTrue(info, info.contains("Sample e-book licence (Amazon)"));
        assertTrue(info, info.contains("$2.49 - Purchase"));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void b_aSecondRefreshTheSameDayKeepsThePricesAndBuyButtons() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        MySharewareDialog dialog = openSharewareDialog(main.get());
        MyDownloadItemLayout first = bookRow(dialog);
        first.buyButton.performClick();
        assertTrue(waitFor(() -> showing(MyLicenseInfoDialog.class) != null, 20000));
        clickText(main.get(), "Close"); // the licence info closes and the shareware dialog refreshes
        // The refresh replaces regPanel's rows, so the wait compares by identity with the row
        // clicked before. A null from bookRow while the panel is empty keeps it waiting.
        assertTrue(waitFor(() -> bookRow(dialog) != null && bookRow(dialog) != first, 20000));

        MyDownloadItemLayout book = bookRow(dialog);
        assertEquals(View.VISIBLE, book.buyButton.getVisibility());
        assertEquals("$1.99 - Information...", book.buyButton.getText().toString().trim());
        assertTrue(text(dialog), text(dialog).contains("Sample e-book - Sample e-book\nDays remaining from the trial period: 30 - Unregistered\n$1.99 - Information..."));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void c_theLoginDialogChecksTheEmailTheNameAndThePasswords() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        registration(main.get(), "Login data");
        MyRegCodeLoginDialog login = showing(MyRegCodeLoginDialog.class);
        assertNotNull(login);

        typeInto(login, R.id.nameEditText, "Demo User");
        // Each check is reached alone: the name is valid while the e-mail lacks its @, and later
        // the e-mail is valid while the name is empty.
        typeInto(login, R.id.emailEditText, "demo.example.com");
        clickText(main.get(), "Save");
        message(main.get(), "The e-mail field must contain a @ character.");

        typeInto(login, R.id.emailEditText, "demo@example.com");
        typeInto(login, R.id.nameEditText, "");
        clickText(main.get(), "Save");
        message(main.get(), "You must fill in this field! - Name");

        typeInto(login, R.id.nameEditText, "Demo User");
        // otherButton shows the two new-password fields, which are then filled with different
        // words.
        login.findViewById(R.id.otherButton).performClick(); // Change password
        typeInto(login, R.id.new1pwEditText, "one");
        typeInto(login, R.id.new2pwEditText, "two");
        clickText(main.get(), "Save");
        message(main.get(), "Passwords do not match, please retype!");

        // The new passwords are cleared so that only the wrong old password is judged. Cancel on
        // that box keeps the login dialog open. USERPWBC stays empty because nothing was saved.
        typeInto(login, R.id.new1pwEditText, "");
        typeInto(login, R.id.new2pwEditText, "");
        typeInto(login, R.id.oldpwEditText, "wrong");
        clickText(main.get(), "Save");
        assertTrue(waitFor(() -> dialogText().contains("Incorrect password"), 20000));
        clickText(main.get(), "Cancel"); // not the forgotten password
        assertTrue(login.isShowing());
        assertEquals("", AppUtil.getSysDataDb().getProperty("USERPWBC", ""));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void d_theLoginDataAreSavedThroughTheRegistrationServerWithABCryptHash() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        registration(main.get(), "Login data");
        MyRegCodeLoginDialog login = showing(MyRegCodeLoginDialog.class);
        // Opening the login dialog starts network steps behind a progress dialog, so the fields
        // are filled only after they end.
        settle();
        typeInto(login, R.id.nameEditText, "Demo User");
        typeInto(login, R.id.emailEditText, "new.user@example.com");
        // The focus listener is called by hand, as leaving the field would call it, to start the
        // lookup of the typed address. An address with no account comes first, then one with an
        // account.
        login.findViewById(R.id.emailEditText).getOnFocusChangeListener().onFocusChange(login.findViewById(R.id.emailEditText), false);
        settle();
        typeInto(login, R.id.emailEditText, "demo@example.com");
        login.findViewById(R.id.emailEditText).getOnFocusChangeListener().onFocusChange(login.findViewById(R.id.emailEditText), false);
        settle();
        // the address has an account with a password: the old password is asked for
        assertEquals(View.VISIBLE, login.findViewById(R.id.oldPwLinearLayout).getVisibility());
        // The old password must be given before the change of password takes effect on Save.
        typeInto(login, R.id.oldpwEditText, "demo");
        login.findViewById(R.id.otherButton).performClick();
        typeInto(login, R.id.new1pwEditText, "demo2");
        typeInto(login, R.id.new2pwEditText, "demo2");
        clickText(main.get(), "Save");

        message(main.get(), NOT_FOUND); // the account has no product number yet
        // The save closes the login dialog even though the follow-up lookup found no product
        // number.
        assertFalse(login.isShowing());
        assertEquals("demo@example.com", AppUtil.getSysDataDb().getProperty("USEREMAIL"));
        assertEquals("Demo User", AppUtil.getSysDataDb().getProperty("USERNAME"));
        String pwbc = AppUtil.getSysDataDb().getProperty("USERPWBC");
        // jBCrypt hashes start with "$2a$", and checkpw proves that the stored hash is of the new
        // password, not the old one.
        assertTrue(pwbc, pwbc.startsWith("$2a$"));
        assertTrue(BCrypt.checkpw("demo2", pwbc));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void e_quickRegistrationFindsNoLicenceAndRegistersNothing() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        openSharewareDialog(main.get());
        clickText(main.get(), "Quick registration");
        assertTrue(waitFor(() -> dialogText().contains(NOT_FOUND), 20000));
        String msg = dialogText();
        // The message lists the unregistered modules together with the e-mail saved in test d.
        assertTrue(msg, msg.contains("Unregistered:\n"));
        assertTrue(msg, msg.contains("- Sample e-book\n\nEmail: demo@example.com"));
        clickText(main.get(), "Cancel");
        assertFalse(bookRegistered());
        assertFalse(MyRegUtil.isPrgRegistered());
        assertEquals("", newErrors(log0));
    }

    @Test
    public void f_theProductNumberListAndTheForgottenPassword() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        openSharewareDialog(main.get());
        clickText(main.get(), "Other");
        clickText(main.get(), "Product number list");
        assertTrue(waitFor(() -> showing(MyRegCodeManageDialog.class) != null, 20000));
        // The product number list first reports none found and then shows the account's address in
        // its own dialog.
        message(main.get(), NOT_FOUND); // the stand-in issued no product number
        assertTrue(text(showing(MyRegCodeManageDialog.class)).contains("demo@example.com"));
        clickText(main.get(), "Close");

        clickText(main.get(), "Other");
        clickText(main.get(), "Forgotten password");
        // The forgotten-password dialog is filled with the stored e-mail, and sending it is
        // confirmed by a message.
        assertTrue(dialogText(), dialogText().contains("Forgotten password\n\nE-mail: demo@example.com"));
        clickText(main.get(), "Send in email");
        message(main.get(), "An email has been sent to the following email address:demo@example.com");
        assertEquals("", newErrors(log0));
    }

    @Test
    public void g_theGoogleAndAmazonBuysOfTheDownloadScreenBuyNothing() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        dl.get().titleLayout.titleLogoButton.performClick();
        AppStarter.idle(300);
        // The EBOOK category opens first, then the SBOOK module row in it, which brings up the
        // licence info.
        clickRow(categoryList(dl.get()), "EBOOK");
        clickRow(categoryList(dl.get()), "SBOOK");
        assertTrue(waitFor(() -> showing(MyLicenseInfoDialog.class) != null, 20000));

        // a price with a Google and an Amazon buy: the pay dialog offers both
        clickText(dl.get(), "$1.99 - Purchase ($2.99)");
        MyPayDialog pay = showing(MyPayDialog.class);
        assertNotNull(pay);
        String buys = text(pay);
        assertTrue(buys, buys.contains("Sample e-book\nGoogle Play\n$1.99"));
        assertTrue(buys, buys.contains("Amazon Appstore\n$1.99"));
        assertFalse(buys, buys.contains("PayPal")); // a web buy is offered in Hungarian only
        clickText(dl.get(), "Google Play");
        message(dl.get(), "Google Play billing is not available.");
        assertFalse(bookRegistered());

        // a price with an Amazon buy only goes to the Amazon store, whose stand-in sells nothing
        clickText(dl.get(), "$2.49 - Purchase");
        settle();
        AppStarter.idle(1000);
        assertFalse(bookRegistered());
        // Only the licence info is left open: the second store's buy added no message box and no
        // registration.
        assertEquals(MyLicenseInfoDialog.class, openDialogs().get(0).getClass()); // no message, nothing bought
        assertEquals("", newErrors(log0));
    }

    @Test
    public void h_aWebBuyAsksForTheBillingDataOpensTheBrowserAndOffersToRegisterAPaidProduct() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        // the user has chosen Hungarian in the settings (as its language list does)
        AppUtil.getSysDataDb().setProperty("LANGUAGE", "hu");
        // The language code and locale are read again from the LANGUAGE property, and the prices
        // are marked for refresh, so the dialogs below are built for Hungarian and offer the web
        // buy.
        MyLanguageUtil.initCurLanguageCode();
        MyLanguageUtil.initCurLocale();
        AppUtil.getSysDataDb().markAllPricesToRefresh();
        // The finally block restores English even when an assertion fails, so the later tests in
        // name order still find English texts.
        try {
            MySharewareDialog dialog = openSharewareDialog(main.get());
            bookRow(dialog).buyButton.performClick();
            assertTrue(waitFor(() -> showing(MyLicenseInfoDialog.class) != null, 20000));
            clickText(main.get(), "$1.99 - Purchase ($2.99)");
            assertTrue(text(showing(MyPayDialog.class)).contains("PayPal"));
            clickText(main.get(), "PayPal");

            // the billing address comes first
            assertTrue(waitFor(() -> showing(MyRegCodeBillingDialog.class) != null, 20000));
            MyRegCodeBillingDialog billing = showing(MyRegCodeBillingDialog.class);
            typeInto(billing, R.id.addressEditText, "1 Sample Street");
            // With the country code empty, Save gives the required-field message, and the billing
            // dialog stays open for the remaining fields.
            typeInto(billing, R.id.countryCodeEditText, "");
            clickText(main.get(), "Save");
            message(main.get(), "You must fill in this field!");
            typeInto(billing, R.id.countryCodeEditText, "HU");
            typeInto(billing, R.id.cityEditText, "Sampletown");
            typeInto(billing, R.id.zipEditText, "1234");
            clickText(main.get(), "Save");

            // then the buy page in the browser, and the offer to register a product already paid for
            assertTrue(dialogText() + newErrors(log0), waitFor(() -> showing(MyPayDownloadRegisteredDialog.class) != null, 20000));
            // The browser is started from the application context, so its intent is read from that
            // shadow, not from the activity's.
            Intent browser = shadowOf(AppUtil.mainAppContext).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The page address carries the book's item code and the stored e-mail and name, the
            // name's space written as a plus sign.
            assertEquals("http://www.pay-site.example/buy.php?item=SAMPLEBOOK-1&email=demo@example.com&name=Demo+User", browser.getDataString());
            assertTrue(text(showing(MyPayDownloadRegisteredDialog.class)).contains("If you have already purchased this product"));
            showing(MyPayDownloadRegisteredDialog.class).registerButton.performClick();
            // Registering from the offer runs the same lookup as quick registration and ends on
            // the same not-found message.
            assertTrue(dialogText(), waitFor(() -> dialogText().contains(NOT_FOUND), 20000)); // refused: no product number
            clickText(main.get(), "Cancel");
            assertFalse(bookRegistered());
            assertEquals("", newErrors(log0));
        } finally {
            AppUtil.getSysDataDb().setProperty("LANGUAGE", "en");
            MyLanguageUtil.initCurLanguageCode();
            MyLanguageUtil.initCurLocale();
        }
    }
}
