/*
 * Shows a dialog listing the program and each shareware plug-in with its price, trial days left
 * and registration state, and runs registration, login and password recovery against the
 * registration web service. A refresh runs in three stages. refreshPanel gathers shareware names
 * and module codes and loads prices inside a progress dialog. refreshPanel2 waits for the in-app
 * price query on Google Play, and refreshPanel3 rebuilds the rows on the UI thread. The field
 * curSite is shared across refreshes and is reused by the register button, so a refresh must have
 * set it before quick registration starts. The static helpers checkLogin, forgotPassword and
 * quickRegistration chain their work through callbacks, and checkLogin reopens the login dialog
 * until an email and password pass the server check.
 */
package com.zalmelin.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.download.MyDownloadItemLayout;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.download.MyLicenseInfoDialog;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.payamazon.MyPayAmazon;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegCodeBillingDialog;
import com.zalmelin.reg.MyRegCodeLoginDialog;
import com.zalmelin.reg.MyRegCodeManageDialog;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegSharewareTypes;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.reg.MyRegWebProductNumber;
import com.zalmelin.sync.MySyncStartDialog;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.IOException;
import java.util.Date;

/**
 * Builds on MyDialog, whose setDesignedDialog, addDialogButton and addDialogContent lay out the
 * header, the scrolling list and the button row in the constructor.
 */
public class MySharewareDialog extends MyDialog {

    /**
     * Context used to build the row views and to start the download activity; the progress dialogs
     * and helper dialogs use MyUtil.curContext instead.
     */
    Context context;
    /**
     * Vertical list inside the scroll view; refreshPanel3 empties it and refills it with one
     * MyDownloadItemLayout row per shown record or installed database.
     */
    LinearLayout regPanel;
    /**
     * Underlined header showing the stored USEREMAIL property; it is only overwritten when that
     * property is non-empty, so an empty property keeps the previous text.
     */
    MyTextView emailLabel;
    /**
     * Close button; it only dismisses the dialog.
     */
    MyToolBarButton okButton;
    /**
     * Opens the account menu built by otherChooser.
     */
    MyToolBarButton otherButton;
    /**
     * Starts quickRegistration with the current curSite and rebuilds the list afterwards.
     */
    Button registerButton;
    /**
     * Handed to every row, to the Amazon user id request and to the license info dialog so any of
     * them can ask for a redraw; it reposts to the UI thread and then calls refreshPanel(null),
     * which shows all registration records.
     */
    Runnable refreshRunnable;
    /**
     * Price and module source kept between refreshes. It is replaced by
     * MyDownloadSite.getDefSite() when it is null or its prices are not fresh today, so a site
     * whose prices are already fresh today is kept as is.
     */
    MyDownloadSite curSite;

    /**
     * Builds the fixed parts: email header, scrolling list and the buttons in the order register,
     * other, close. The list stays empty until myShow or refreshPanel fills it, and curSite stays
     * null until the first refresh has run.
     */
    public MySharewareDialog(Context context) throws Throwable {
        super(context);
        this.context = context;

        setDesignedDialog();

        // The title is translated at construction time, like every other label in this dialog.
        setTitle(MyUtil.translate(R.string.Shareware_plug_ins));

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // the refresh may be called from a background thread,
                // but the views may only be changed on the UI thread
                MyUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshPanel(null);
                    }
                });
            }
        };

        // The email comes from the system data database; when it is empty the label starts with no
        // text.
        String email = AppUtil.getSysDataDb().getProperty("USEREMAIL");
        emailLabel = new MyTextView(context);
        if (!MyUtil.isEmpty(email)) emailLabel.setText(email);
        // Scale the label's current pixel size by 1.7; for example a 20 px default becomes 34 px.
        // COMPLEX_UNIT_PX keeps the product in pixels, because getTextSize returns pixels and
        // another unit would scale it a second time.
        float emailSizeM = 1.7f;
        float emailSize = (float)(emailLabel.getTextSize() * emailSizeM);
        emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailSize);
        emailLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The underline flag is OR-ed into the existing paint flags so the label's other paint
        // settings stay as they are.
        emailLabel.setPaintFlags(emailLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        okButton = new MyToolBarButton(context);
        // Spaces on both sides pad the translated text inside the toolbar button.
        okButton.setText(" " + MyUtil.translate(R.string.Close) + " ");
        okButton.setImageDrawable(SpecUtil.getCancelIcon());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Errors from dismiss are reported through msgError instead of escaping the
                    // click handler.
                    dismiss();
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        });

        registerButton = new MyButtonBlue(context);
        String registerText = MyUtil.translate(R.string.Quick_registration);
        registerButton.setText(" " + registerText + " ");
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Whether registration succeeded or the user cancelled the follow-up prompt,
                    // this rebuilds the list from all registration records.
                    Runnable afterRegister = new Runnable() {
                        @Override
                        public void run() {
                            refreshPanel(null);
                        }
                    };
                    // curSite is read at click time, so it holds the site chosen by the latest
                    // refresh; quickRegistration calls methods on it, so it must not still be
                    // null.
                    quickRegistration(curSite, afterRegister);
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        });
        // force fit on single line
        registerButton.setSingleLine();


        otherButton = new MyToolBarButton(context);
        otherButton.setText(MyUtil.translate(R.string.Other));
        otherButton.setImageDrawable(SpecUtil.getOtherIcon());
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The chooser's actions refresh this list when they finish.
                    otherChooser();
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        });

        // Rows are stacked vertically and wrapped in a ScrollView, so a long list scrolls inside
        // the dialog.
        regPanel = new LinearLayout(context);
        regPanel.setOrientation(LinearLayout.VERTICAL);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(regPanel);

        // The register button is added with the dialog's default layout; the other two buttons get
        // explicit wrap-content parameters below.
        addDialogButton(registerButton);

        // Weight 0 keeps the button at its wrapped width; margins are 4 dp at the top, 2 dp at the
        // bottom, 5 dp on the left and none on the right.
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpButton.weight = 0.0f;
        int p4dpx = SpecUtil.dpToPx(4);
        lpButton.topMargin = p4dpx;
        int p2dpx = SpecUtil.dpToPx(2);
        lpButton.bottomMargin = p2dpx;

        lpButton.leftMargin = SpecUtil.dpToPx(5);
        lpButton.rightMargin = SpecUtil.dpToPx(0);

        // Let the icon-size helper adjust these parameters for the button before it is added.
        SpecUtil.fillIconResizeParam(lpButton, otherButton);

        addDialogButton(otherButton, lpButton);

        // Same vertical margins as the other button, but 5 dp on both sides for the close button.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.weight = 0.0f;

        lp2.topMargin = p4dpx;
        lp2.bottomMargin = p2dpx;

        lp2.leftMargin = SpecUtil.dpToPx(5);
        lp2.rightMargin = SpecUtil.dpToPx(5);

        SpecUtil.fillIconResizeParam(lp2, okButton);
        addDialogButton(okButton, lp2);

        // The email header spans the full width with 10 dp margins on all four sides.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 0.0f;
        int padX = SpecUtil.dpToPx(10);
        lp.leftMargin = padX;
        lp.rightMargin = padX;
        int padY = SpecUtil.dpToPx(10);
        lp.topMargin = padY;
        lp.bottomMargin = padY;
        addDialogContent(emailLabel, lp);

        // Weight 1 makes the scroll view take the height left over after the header.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp3.weight = 1;

        addDialogContent(scrollView, lp3);

        // Portrait dialogs are at least 45 title characters wide and landscape ones 65; both are
        // at least 45 characters tall.
        if (SpecUtil.isPortraitScreenOrientation()) {
            setDialogMinWidthInChars(45);
            // make dialog 45 title letters tall
            setDialogMinHeightInChars(45);
        } else {
            // landscape
            setDialogMinWidthInChars(65);
            // make dialog 45 title letters tall
            setDialogMinHeightInChars(45);
        }
    }

    /**
     * Entry point. Fills the list from records, or from all registration records when records is
     * null or empty. The dialog is shown only from afterRefresh, after the first fill has
     * finished, so the user never sees an empty list. On Amazon builds it also registers a
     * purchase observer and posts a user id request that receives refreshRunnable.
     */
    public void myShow(MyVector records) {
        try {
            Runnable afterRefresh = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MyUtil.isAmazonPlatform()) {
                            // A new MyPayAmazon is created on each show. registerObserver runs
                            // before the request is posted, so the observer is in place before the
                            // request goes out.
                            final MyPayAmazon myPayAmazon = new MyPayAmazon(context);
                            // register for the responses of Amazon
                            myPayAmazon.registerObserver();

                            MyUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        myPayAmazon.getUserIdRequest(refreshRunnable);
                                    } catch (Throwable e) {
                                        MyUtil.msgError(e);
                                    }
                                }
                            });
                        }
                        // show is inside the same try as the Amazon setup, so an exception there
                        // reports the error and leaves the dialog unshown.
                        show();
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                }
            };
            refreshPanel(records, afterRefresh);
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Refresh without a follow-up action; passing null means all registration records.
     */
    public void refreshPanel(final MyVector records) {
        refreshPanel(records, null);
    }
    /**
     * Stage one. It runs loadRunnable inside a progress dialog. For every record with a non-empty
     * shareware it gathers the name and module codes: one code per installed database, or the
     * site's codes for that shareware when none is installed. It then loads the user's product
     * numbers, continues through afterLoadInApp to prices and modules, and finally posts
     * refreshPanel2.
     */
    public void refreshPanel(final MyVector records0, final Runnable afterRefresh) {
        // Example: refreshPanel(null) and refreshPanel with an empty vector both show
        // MyRegUtil.getAllRecords(); any non-empty vector is shown exactly as passed.
        MyVector records = (records0 == null || records0.size() == 0) ? MyRegUtil.getAllRecords(): records0;

        // The effectively final copy lets the inner runnables read the chosen records.
        final MyVector fRecords = records;

        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The same web object is passed on to refreshPanel2 and refreshPanel3, so the
                    // product numbers it lists here decide which rows get a register button.
                    MyRegWeb regWeb = MyRegWeb.getDefRegWeb();

                    // Both vectors are filled inside the try below. If an IOException stops that
                    // try midway, the price and module loads still run with what was gathered up
                    // to that point.
                    final MyVector moduleCodes = new MyVector();
                    final MyVector sharewareNames = new MyVector();

                    try {
                        // on first time and every new day, must run a slow download of prices from MySite
                        if (MySharewareDialog.this.curSite == null ||
                               (MySharewareDialog.this.curSite != null &&
                                !MySharewareDialog.this.curSite.isTodayFreshedPrice())) {
                            // The condition reduces to curSite being null or its prices not fresh
                            // today; in either case the dialog switches to a new default site
                            // object.
                            MySharewareDialog.this.curSite = MyDownloadSite.getDefSite();
                        }

                        // The names and codes are gathered on every refresh, so a second one on
                        // the same day still fills the prices and buy buttons.
                            for (int i = 0 ;  i < fRecords.size(); i++) {
                                MyRegRecord rec = (MyRegRecord)fRecords.get(i);
                                // Records without a shareware type add nothing; refreshPanel3
                                // skips the same records.
                                if (MyUtil.isEmpty(rec.shareware)) continue;
                                sharewareNames.add(rec.shareware);

                                MyVector myDbs = MyDbUtil.getDbsForShareware(rec.shareware);
                                // No installed database for this shareware, so the site supplies
                                // its module codes from the system data database, and each code is
                                // added only once.
                                if (myDbs.size() == 0) {
                                    MyVector myModuleCodes = MySharewareDialog.this.curSite.getModuleCodesForSharewareFromSysDataDb(rec.shareware);
                                    moduleCodes.addAllUnique(myModuleCodes);
                                }
                                else        for (int j = 0;  j < myDbs.size(); j++) {
                                                MyDb myDb = (MyDb)myDbs.get(j);
                                                moduleCodes.add(myDb.getDbModuleCode());
                                            }
                            }

                        // load the product numbers of the user
                        regWeb.listProductNumbers();
                    } catch (IOException e) {
                    }

                    // loads prices and modules, then fills the panel
                    final Runnable afterLoadInApp = new Runnable() {
                        // Runs either directly on the progress thread or as the completion of the
                        // Google Play in-app query; either way it ends by posting refreshPanel2 to
                        // the UI thread.
                        public void run() {
                            try {
                                // fill prices from MySite
                                if (!MySharewareDialog.this.curSite.isTodayFreshedPrice()) {
                                    // The price XML is downloaded only while the site's prices are
                                    // not fresh today. A failed download is ignored, so
                                    // loadPriceXML still runs afterwards.
                                    try {
                                        MySharewareDialog.this.curSite.downloadPriceXML(true);
                                    } catch (Throwable e) {
                                     // empty
                                    }
                                }
                                // Prices are loaded only for the gathered shareware names, and
                                // modules only for the gathered codes.
                                MySharewareDialog.this.curSite.loadPriceXML(sharewareNames);
                                // fill modules from MySite
                                MySharewareDialog.this.curSite.loadModuleXML(moduleCodes);
                                // Any error in these loads is reported, but the panel is still
                                // refreshed, because runnable2 is created outside this try.
                                MySharewareDialog.this.curSite.fillIfEmpty();
                            } catch (Throwable e) {
                                MyUtil.msgError(e);
                            }
                            Runnable runnable2 = new Runnable() {
                                public void run() {
                                    refreshPanel2(fRecords, regWeb, afterRefresh);
                                }
                            };
                            // Posting moves stage two onto the UI thread, whichever thread
                            // finished the loads.
                            MyUtil.post(runnable2);
                        }
                    };
                    // On Google Play the in-app query runs first and calls afterLoadInApp when it
                    // completes; on other platforms afterLoadInApp runs at once on this thread.
                    if (MyUtil.isGoogleAndroidPlatform()) {
                        // query the InApp prices first (Google Play)
                        AppUtil.myInAppBilling.startQuery(afterLoadInApp);

                    } else {
                        afterLoadInApp.run();
                    }
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        };
        // loadRunnable runs while this progress dialog is shown; the UI changes it leads to are
        // posted back through MyUtil.post.
        MyProgressDialog progressDialog = new MyProgressDialog(MyUtil.curContext, loadRunnable);
        progressDialog.show();
    }

    // (3) call gui fill function after InApp price received
    public void refreshPanel2(final MyVector fRecords, final MyRegWeb regWeb, final Runnable afterRefresh) {
        Runnable fillRunnable = new Runnable() {
            public void run() {
                MyUtil.post(new Runnable() {
                    public void run() {
                        refreshPanel3(fRecords, regWeb);
                        // afterRefresh runs only after the rows are built; from myShow it is the
                        // call that shows the dialog.
                        if (afterRefresh != null) afterRefresh.run();
                    }
                });
            }
        };
        // InApp prices (for Google Play)
        if (MyUtil.isGoogleAndroidPlatform()) {
            AppUtil.myInAppBilling.startQuery(fillRunnable);
        }
        else {
            fillRunnable.run();
        }
    }
    // (4) fill gui panel
    public void refreshPanel3(MyVector records, MyRegWeb regWeb) {
        try {
            // Clearing first means repeated refreshes replace the rows instead of adding
            // duplicates.
            regPanel.removeAllViews();

            // One price refresh date is read up front and passed to every row.
            Date refreshDate = curSite.getPriceRefreshDate();

            String email = AppUtil.getSysDataDb().getProperty("USEREMAIL");
            // Reread the email, so a login made since construction shows up in the header.
            if (!MyUtil.isEmpty(email)) emailLabel.setText(email);

            // Collects every shareware type covered by a single-price bundle already listed,
            // across all records, so a later row whose bundle covers one of them gets a disabled
            // buy button.
            MyHashSet foundSharewareTypeSet = new MyHashSet();

            // shareware items
            for (int i = 0 ;  i < records.size(); i++) {
                MyRegRecord rec = (MyRegRecord)records.get(i);
                if (MyUtil.isEmpty(rec.shareware)) continue;

                MyVector myModules;
                // Installed databases for this shareware; only the plug-in branch below uses them.
                MyVector dbs = MyDbUtil.getDbsForShareware(rec.shareware);

                MyDb db;
                MyModule module;
                MyModulePrice modulePrice;
                MyModulePriceBuy firstBuy;


                // prgModule
                if (MyModule.getPrgSharewareType().equals(rec.shareware)) {
                    // Program row: the module is the program's own, and the description is the
                    // translated feature summary, plus a bold underlined trial note while
                    // unregistered.
                    final MyDownloadItemLayout statusLayout = new MyDownloadItemLayout(context, refreshRunnable);

                    module = MyModule.getPrgModule();
                    // The row shows the first price for the program's shareware type and is told
                    // whether more prices exist.
                    modulePrice = curSite.getFirstPrice(module.sharewareType);

                    statusLayout.fill(module, curSite.isMorePrices(module.sharewareType), modulePrice, refreshDate);

                    // Registration is checked by shareware type, so this decides both the trial
                    // text and the product-number check below.
                    boolean isRegistered = MyRegUtil.getMyReg().isRegisteredByShareware(rec.shareware);

                    String description =
                            MyUtil.translate(R.string.Completion_of_the_program_with_convenient_features_and_Bible_study_functions) + "<br>";

                    // if not registered
                    if (!isRegistered) description +=
                           "<b><u>" + MyUtil.translate(R.string.After_the_trial_period_the_program_returns_to_the_free_mode_) + "</u></b>" + "<br><br>";

                    // Example for an unregistered record with days 12: italic remaining-days text
                    // followed by 12, then " - " and the translated Unregistered word.
                    String remainString = "";
                    if (!isRegistered) {
                        // make italics
                        remainString += "<i>" + MyRegUtil.Remaining_number_of_days_until_probation_period_is_over() + " " + rec.days + "</i> ";
                        // if not activated
                        remainString += " - " + MyUtil.translate(R.string.Unregistered);
                        description += remainString;
                    }

                    // Multi-line, so the HTML description can wrap; it is wrapped in html and body
                    // tags, parsed for this view, and set as a spannable buffer.
                    statusLayout.statusTextView.setSingleLine(false);
                    statusLayout.statusTextView.setText(
                            MyDocument.fromHtml("<html><body>" + description + "</body></html>", statusLayout.statusTextView),
                            TextView.BufferType.SPANNABLE);

                    // The status image is hidden, so only the text describes the state.
                    statusLayout.statusImageView.setVisibility(View.GONE);

                    // if not registered
                    if (!isRegistered) {
                        // check if existing product number for this Shareware and not registered for this device/machine yet
                        MyVector productNumbers = regWeb.getProductNumbersForShareware(rec.shareware, true);
                        // At least one product number was found, so the buy button is hidden and
                        // the register button registers the first number in the vector; any
                        // further numbers are not offered from this row.
                        if (productNumbers.size() > 0) {
                            statusLayout.buyButton.setVisibility(View.GONE);

                            statusLayout.registerButton.setVisibility(View.VISIBLE);
                            final MyVector fProductNumbers = productNumbers;
                            statusLayout.registerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    registerProductNumber(((MyRegWebProductNumber) fProductNumbers.get(0)).productnumber);
                                }
                            });
                        }
                    }

                    // Full-width rows with weight 1 and 5 dp margins at the top, left and right,
                    // and none at the bottom.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1.0f;
                    lp.topMargin = SpecUtil.dpToPx(5);
                    lp.bottomMargin = SpecUtil.dpToPx(0);

                    lp.leftMargin = SpecUtil.dpToPx(5);
                    lp.rightMargin = SpecUtil.dpToPx(5);
                    regPanel.addView(statusLayout, lp);
                    // Clicking anywhere on the row opens the license information for its module.
                    statusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                buyPanelClicked(statusLayout);
                            } catch (Throwable e) {
                                MyUtil.msgError(e);
                            }
                        }
                    });
                }
                else if (!MyModule.getPrgSharewareType(!MyUtil.isAndroid()).equals(rec.shareware)) {

                // normal sharewares
                // get correct dbs from rec.shareware for MyDb
                    if (dbs.size() == 0) dbs.add(null);

                    // One row per installed database. When none is installed, a single null entry
                    // was added just above, so the shareware still gets one row, which offers a
                    // download instead of a purchase.
                    for (int j = 0;  j < dbs.size(); j++) {

                        db = (MyDb)dbs.get(j);

                        final MyDownloadItemLayout statusLayout = new MyDownloadItemLayout(context, refreshRunnable);

                        // get module from rec.shareware for MyDb
                        if (db != null) {
                           // With a database, the site's module for its code is used, or a module
                           // is built from the database when the site does not know that code.
                           module = curSite.getModule(db.getDbModuleCode());
                           if (module == null) {
                               module = new MyModule(db);
                           }
                        }
                        // get module from rec.shareware for myModules with sharewareType.. or empty module
                        else {
                           // more modules for shareware type, then select that with sharewareName filled and maybe by language
                           myModules = curSite.getModulesForShareware(rec.shareware);
                           // Without a database, the site's modules are tried in order: one with a
                           // shareware name in the current language, then one with a shareware
                           // name in English, then the first module. Example: modules [de unnamed,
                           // en named, fr named] give the fr module when the current language is
                           // fr, and the en module when it is es.
                           module = null;
                           if (myModules.size() > 0) {
                               boolean found = false;
                               // try if some module for shareware name and cur. language
                               for (int k = 0;  k < myModules.size(); k++) {
                                   module = (MyModule)myModules.get(k);
                                   if (!MyUtil.isEmpty(module.sharewareName) &&
                                       MyLanguageUtil.getCurLanguageCode().equals(module.lang)) {
                                       found = true;
                                       break;
                                   }
                               }
                               // if not found, try if some module for shareware name for english
                               if (!found) for (int k = 0;  k < myModules.size(); k++) {
                                                  module = (MyModule)myModules.get(k);
                                                  if (!MyUtil.isEmpty(module.sharewareName) &&
                                                      "en".equals(module.lang)) {
                                                      found = true;
                                                      break;
                                                  }
                                              }
                               // if not found, use the first module
                               if (!found) {
                                   // Neither search matched, so the list's first module is used,
                                   // even if it has no shareware name.
                                   module = (MyModule)myModules.get(0);
                               }
                           }

                           // if still not found use artificial
                           if (module == null) {
                              // The site has no module for this shareware, so a placeholder built
                              // from the shareware type is used and marked as not free.
                              module = new MyModule(rec.shareware);
                              module.isFree = false;
                           }
                           
                        }

                        // firstBuy stays null when the site has no price for this type, which also
                        // skips the bundle check below.
                        modulePrice = curSite.getFirstPrice(module.sharewareType);
                        firstBuy = null;
                        if (modulePrice != null) firstBuy = modulePrice.getFirstValidBuy();

                        // check for more prices for a module
                        boolean morePrices = curSite.isMorePrices(module.sharewareType);

                        // The bundle check runs only when there is a single price with a valid
                        // buy. Each type of the bundle is tested against earlier rows and then
                        // recorded. Example: row A's bundle [X, Y] records X and Y; a later row B
                        // with bundle [Y, Z] finds Y, so B's buy is disabled, and Z is recorded as
                        // well.
                        boolean wontActivate = false;
                        // if a shareware type of the bundle was already listed, the buy button is disabled
                        if (firstBuy != null && !morePrices) {
                            for (int k = 0;  k < firstBuy.modulePrice.sharewareTypeV.size(); k++) {
                                String str2 = (String)firstBuy.modulePrice.sharewareTypeV.get(k);
                                if (foundSharewareTypeSet.contains(str2)) wontActivate = true;
                                foundSharewareTypeSet.add(str2);
                            }
                        }

                        // The row is filled with the chosen module, its first price and the shared
                        // refresh date before its texts and buttons are adjusted.
                        statusLayout.fill(module, morePrices, modulePrice, refreshDate);

                        String description = "";
                        // Registered plug-ins get an empty description; unregistered ones get the
                        // italic days-remaining text and the Unregistered mark.
                        boolean isRegistered = MyRegUtil.getMyReg().isRegisteredByShareware(rec.shareware);
                        // if not registered
                        if (!isRegistered) {
                            // make italics
                            description += "<i>" + MyRegUtil.Remaining_number_of_days_until_probation_period_is_over() + " " + rec.days + "</i> ";
                            // if not activated
                            description += " - " + MyUtil.translate(R.string.Unregistered);
                        }

                        // Same HTML handling as the program row: wrapped, parsed for this view,
                        // set as spannable.
                        statusLayout.statusTextView.setSingleLine(false);
                        statusLayout.statusTextView.setText(
                                MyDocument.fromHtml("<html><body>" + description + "</body></html>", statusLayout.statusTextView),
                                TextView.BufferType.SPANNABLE);

                        // The image is hidden. Next, buy is disabled for every database row after
                        // the first of the same shareware and for bundles already listed, so one
                        // purchase is offered only once.
                        statusLayout.statusImageView.setVisibility(View.GONE);

                        // if more than one db for one shareware or the bundle is already listed
                        if (j != 0 || wontActivate) statusLayout.buyButton.setEnabled(false);

                        // check if existing product number for this Shareware and not registered for this device/machine yet
                        if (!isRegistered) {
                            MyVector productNumbers = regWeb.getProductNumbersForShareware(rec.shareware, true);
                            // Same swap as in the program row: the register button uses the first
                            // product number, and the buy button is hidden.
                            if (productNumbers.size() > 0) {
                                statusLayout.buyButton.setVisibility(View.GONE);

                                statusLayout.registerButton.setVisibility(View.VISIBLE);
                                final MyVector fProductNumbers = productNumbers;
                                statusLayout.registerButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        registerProductNumber(((MyRegWebProductNumber) fProductNumbers.get(0)).productnumber);
                                    }
                                });
                            }
                        }
                        // With no installed database, the download action takes over the register
                        // button. This listener is set last, so it replaces a product-number
                        // registration set just above for the same row.
                        if (db == null) {
                            statusLayout.buyButton.setVisibility(View.GONE);

                            // no installed database for this shareware: offer the download instead
                            statusLayout.registerButton.setVisibility(View.VISIBLE);
                            statusLayout.registerButton.setIcon(SpecUtil.getDownloadIcon());
                            statusLayout.registerButton.setText(MyUtil.translate(R.string.Download));

                            statusLayout.registerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The download activity is configured through its static
                                        // fields before startActivity. It opens on the BIBLE tab
                                        // with the Bible and DictCmtEbook recommendations on and
                                        // the others off.
                                        MyDownloadActivity.defaulttab = "BIBLE";
                                        MyDownloadActivity.withCheckRecommendedQuestionProperty = false;
                                        MyDownloadActivity.withRecommendedBible = true;
                                        MyDownloadActivity.withRecommendedDictCmtEbook = true;
                                        MyDownloadActivity.withRecommendedCrossRef = false;
                                        MyDownloadActivity.withRecommendedTransl = false;
                                        MyDownloadActivity.withRecommendedMap = false;
                                        Intent intent = new Intent(context, MyDownloadActivity.class);
                                        context.startActivity(intent);
                                    } catch (Throwable e) {
                                        MyUtil.msgError(e);
                                    }
                                }
                            });
                        }

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.weight = 1.0f;
                        lp.topMargin = SpecUtil.dpToPx(5);
                        lp.bottomMargin = SpecUtil.dpToPx(0);

                        lp.leftMargin = SpecUtil.dpToPx(5);
                        lp.rightMargin = SpecUtil.dpToPx(5);
                        // Rows are added in record order, then in database order within a record.
                        regPanel.addView(statusLayout, lp);
                        statusLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    buyPanelClicked(statusLayout);
                                } catch (Throwable e) {
                                    MyUtil.msgError(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IOException e) {
            // Network failures are reduced to a translated hint instead of the raw exception.
            MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * Registers one product number with the default web service inside a progress dialog, then
     * posts a full refresh so the row shows the new state. A network failure shows the internet
     * message together with the reason that registration needs a connection, and then no refresh
     * happens.
     */
    public void registerProductNumber(String productNumber) {
        final String fProductNumber = productNumber;

        Runnable regRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MyRegWeb.getDefRegWeb().registerProductNumber(fProductNumber);
                    MyUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The refresh is posted so it starts from the UI thread, which the
                                // rebuilt views require.
                                refreshPanel(null);
                            } catch (Throwable e) {
                                MyUtil.msgError(e);
                            }
                        }
                    });

                } catch (IOException e) {
                    MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_) + "\n" +
                                    MyUtil.translate(R.string.You_need_Internet_connection_to_register_the_product_));
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        };
        MyProgressDialog progressDialog = new MyProgressDialog(MyUtil.curContext, regRunnable);
        progressDialog.show();
    }

    /**
     * Builds an HTML summary of the program's shareware features. An indented intro and a bold
     * trial note come first, then bold group headings for Bible, search, verse list, dictionary,
     * note, long click and map. Each group lists numbered, translated feature names separated by
     * commas and ends with a line break. All strings are translated at call time.
     */
    public static String getPrgInfo() {
        String res = "";

        // Non-breaking spaces indent each line, since HTML would collapse ordinary spaces.
        res += "&nbsp;&nbsp;" + MyUtil.translate(R.string.Completion_of_the_program_with_convenient_features_and_Bible_study_functions) + "<br>";
        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.After_the_trial_period_the_program_returns_to_the_free_mode_) + "</b>" + "<br>";
        res += "<br>";

        // Bible
        res += "<b>" + MyUtil.translate(R.string.Shareware_functions) +":</b>" + "<br>";
        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Bible) + ":</b> ";
        res += "(1) " + MyUtil.translate(R.string.Start_scrolling) + ", ";
        res += "(2) " + MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare) + ", ";
        res += "(3) " + MyUtil.translate(R.string.Turn_on_off_bubble_help_displaying) + ", ";
        res += "(4) " + MyUtil.translate(R.string.Turn_on_off_translation_help_displaying) + "/" + MyUtil.translate(R.string.Translate) + ", ";
        res += "(5) " + MyUtil.translate(R.string.When_clicking_on_the_word__perform_the_lookup) + ", ";
        res += "(6) " + MyUtil.translate(R.string.Window_layout) + "<br>";

        // Feature numbering continues across groups instead of restarting in each one.
        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Search_in_Bible) + ":</b> ";
        res += "(7) " + MyUtil.translate(R.string.Advanced_search) + ", ";
        res += "(8) " + MyUtil.translate(R.string.Search_in_all_Bibles) + ", ";
        res += "(9) " + MyUtil.translate(R.string.Start_reading) + ", ";
        res += "(10) " + MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare) + ", ";
        res += "(11) " + MyUtil.translate(R.string.Turn_on_off_bubble_help_displaying) + ", ";
        res += "(12) " + MyUtil.translate(R.string.Turn_on_off_translation_help_displaying) + "/" + MyUtil.translate(R.string.Translate) + ", ";
        res += "(13) " + MyUtil.translate(R.string.Go_to_verse_in_the_main_panel) + ", ";
        res += "(14) " + MyUtil.translate(R.string.Search) + "-" + MyUtil.translate(R.string.Parameters) + "<br>";

        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Verse_list) + ":</b> ";
        res += "(14) " + MyUtil.translate(R.string.Start_reading) + ",";
        res += "(15) " + MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare) + ", ";
        res += "(16) " + MyUtil.translate(R.string.Turn_on_off_bubble_help_displaying) + ", ";
        res += "(17) " + MyUtil.translate(R.string.Turn_on_off_translation_help_displaying) + "/" + MyUtil.translate(R.string.Translate) + ", ";
        res += "(18) " + MyUtil.translate(R.string.Go_to_verse_in_the_main_panel) + "<br>";

        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Dictionary) + ":</b> ";
        res += "(19) " + MyUtil.translate(R.string.Start_reading) + ", ";
        res += "(20) " + MyUtil.translate(R.string.Search_in_dictionary) + ", ";
        res += "(21) " + MyUtil.translate(R.string.Search_in_dictionary) + " (" + MyUtil.translate(R.string.In_transliteration) + ", " + MyUtil.translate(R.string.Without_accents) + ", " + MyUtil.translate(R.string.Portion) + ")";
        res += "(22) " + MyUtil.translate(R.string.Search_in_all_dictionaries) + ", ";
        res += "(23) " + MyUtil.translate(R.string.Search_in_Bible) + ", ";
        res += "(24) " + MyUtil.translate(R.string.Search) + "-" + MyUtil.translate(R.string.Parameters) + ", ";
        res += "(25) " + MyUtil.translate(R.string.Clear_results) + ", ";
        res += "(26) " + MyUtil.translate(R.string.Start_scrolling) + ", ";
        res += "(27) " + MyUtil.translate(R.string.Turn_on_off_bubble_help_displaying) + ", ";
        res += "(28) " + MyUtil.translate(R.string.Turn_on_off_translation_help_displaying) + "/" + MyUtil.translate(R.string.Translate) + ", ";
        res += "(29) " + MyUtil.translate(R.string.Add_to_result_list) + "/" + MyUtil.translate(R.string.Delete) + ", ";
        res += "(30) " + MyUtil.translate(R.string.Verse_list) + ", ";
        res += "(31) " + MyUtil.translate(R.string.Previous_references) + " (" + MyUtil.translate(R.string.Look_up) +"), ";
        res += "(32) " + MyUtil.translate(R.string.Previous_references) + " (" + MyUtil.translate(R.string.Search) +")<br>";

        // Note-editing features.
        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Note) + ":</b> ";
        res += "(33) " + MyUtil.translate(R.string.Format) + ", ";
        res += "(34) " + MyUtil.translate(R.string.Bold) + ", ";
        res += "(35) " + MyUtil.translate(R.string.Italic) + ", ";
        res += "(36) " + MyUtil.translate(R.string.Underline) + ", ";
        res += "(37) " + MyUtil.translate(R.string.Start_reading) + ", ";
        res += "(38) " + MyUtil.translate(R.string.Start_of_the_selection) + ", ";
        res += "(39) " + MyUtil.translate(R.string.End_of_the_selection) + ", ";
        res += "(40) " + MyUtil.translate(R.string.Translate) + "<br>";

        // Long-click actions are listed separately for the Bible view and the dictionary view.
        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Long_click) + " (" + MyUtil.translate(R.string.Bible) +"):</b> ";
        res += "(41) " + MyUtil.translate(R.string.Search_in_Bible) + ", ";
        res += "(42) " + MyUtil.translate(R.string.Look_up_in_dictionary) + ", ";
        res += "(43) " + MyUtil.translate(R.string.Search_in_dictionary) + ", ";
        res += "(44) " + MyUtil.translate(R.string.Show_bubble_help) + "<br>";

        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Long_click) + " (" + MyUtil.translate(R.string.Dictionary) +"):</b> ";
        res += "(45) " + MyUtil.translate(R.string.Search_in_Bible) + ", ";
        res += "(46) " + MyUtil.translate(R.string.Look_up_in_dictionary) + ", ";
        res += "(47) " + MyUtil.translate(R.string.Search_in_dictionary) + "<br>";

        // The map group has a single entry followed by a line break.
        res += "&nbsp;&nbsp;" + "<b>" + MyUtil.translate(R.string.Map) + ":</b> ";
        res += "(48) " + MyUtil.translate(R.string.Search) + ", ";
        res += "<br>";

        return res;
    }

    /**
     * Offers the account actions: login data, product number list, billing data (not on Android)
     * and forgotten password. Each action receives afterRefresh, so the list is rebuilt when the
     * opened dialog or request finishes. The product number list and billing data are reached only
     * through checkLogin.
     */
    public void otherChooser() {
        final Runnable afterRefresh = new Runnable() {
            @Override
            public void run() {
                refreshPanel(null);
            }
        };

        MyAlert myFilterChooser = new MyAlert(MyUtil.translate(R.string.Other));

        myFilterChooser.addButton(MyUtil.translate(R.string.Login_data), new Runnable() {
            @Override
            public void run() {
                try {
                    // The login dialog opens without checkLogin, because it is where the login
                    // data is entered.
                    MyRegCodeLoginDialog myRegCodeLoginDialog = new MyRegCodeLoginDialog(MyUtil.curContext, afterRefresh);
                    myRegCodeLoginDialog.show();
                } catch (IOException e) {
                    MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        });

        myFilterChooser.addButton(MyUtil.translate(R.string.Product_number_list), new Runnable() {
            @Override
            public void run() {
                // The product number list opens only after checkLogin succeeds with the default
                // web object.
                checkLogin(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyRegCodeManageDialog myRegCodeManageDialog = new MyRegCodeManageDialog(MyUtil.curContext, afterRefresh);
                            myRegCodeManageDialog.show();
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    }
                });
            }
        });

        // Android does not use billing data
        if (!MyUtil.isAndroid()) {
            myFilterChooser.addButton(MyUtil.translate(R.string.Billing_data), new Runnable() {
                @Override
                public void run() {
                    try {
                        // One web object is passed to both checkLogin and the billing dialog, so
                        // the dialog works with the object that passed the login check.
                        final MyRegWeb regWeb = MyRegWeb.getDefRegWeb();
                        checkLogin(regWeb, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MyRegCodeBillingDialog myRegCodeBillingDialog = new MyRegCodeBillingDialog(MyUtil.curContext, regWeb, afterRefresh);
                                    myRegCodeBillingDialog.show();
                                } catch (Throwable e) {
                                    MyUtil.msgError(e);
                                }
                            }
                        });

                    } catch (IOException e) {
                        MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            });
        }

        myFilterChooser.addButton(MyUtil.translate(R.string.Forgotten_password), new Runnable() {
            @Override
            public void run() {
                // Password recovery does not need a login, only the stored email.
                forgotPassword(afterRefresh);
            }
        });

        myFilterChooser.show();
    }

    /**
     * Same check with the default web object.
     */
    public static void checkLogin(Runnable afterCheck) {
        checkLogin(null, afterCheck);
    }
    /**
     * Makes sure a login is valid before running afterCheck. It applies fillDef, opens the login
     * dialog when email or pwbc is empty, and otherwise verifies them with listEmail inside a
     * progress dialog. Every login dialog receives goOnLoginRunnable, which calls checkLogin again
     * with the same arguments, so each time that dialog hands control back the whole check runs
     * again. afterCheck is posted to the UI thread only when no error came back.
     */
    public static void checkLogin(final MyRegWeb regWeb, final Runnable afterCheck) {
        try {
            final Runnable goOnLoginRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        checkLogin(regWeb, afterCheck);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            };

            // A null regWeb means the default web object is used.
            MyRegWeb curRegWeb = regWeb;
            if (regWeb == null)
                curRegWeb = MyRegWeb.getDefRegWeb();

            // fillDef is applied before the email and pwbc checks below read those fields.
            MyRegWeb.fillDef(curRegWeb);

            // No email: the login dialog is posted and the method returns without running
            // afterCheck.
            if (MyUtil.isEmpty(curRegWeb.email)) {
                MyUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyRegCodeLoginDialog myRegCodeLoginDialog = new MyRegCodeLoginDialog(MyUtil.curContext, goOnLoginRunnable);
                            myRegCodeLoginDialog.show();
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    }
                });
                return;
            }
            // An empty pwbc is reported as a missing Password field before the login dialog
            // reopens.
            if (MyUtil.isEmpty(curRegWeb.pwbc)) {
                MyUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyUtil.msgError("", MyUtil.translate(R.string.You_must_fill_in_this_field_) + " - " + MyUtil.translate(R.string.Password));
                            MyRegCodeLoginDialog myRegCodeLoginDialog = new MyRegCodeLoginDialog(MyUtil.curContext, goOnLoginRunnable);
                            myRegCodeLoginDialog.show();
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    }
                });
                return;
            }
            final MyRegWeb fRegWeb = curRegWeb;
            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // listEmail runs on the progress thread; its outcome is read from the web
                        // object's error text.
                        fRegWeb.listEmail();

                        // password not verified
                        if (fRegWeb.getErrors().indexOf("Incorrect password") != -1) {
                             // Error text containing "Incorrect password" gets the translated
                             // message and a new login dialog that repeats the check.
                             MyUtil.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     try {
                                          MyUtil.msgError(MyUtil.translate(R.string.Incorrect_password));
                                          MyRegCodeLoginDialog myRegCodeLoginDialog = new MyRegCodeLoginDialog(MyUtil.curContext, goOnLoginRunnable);
                                          myRegCodeLoginDialog.show();
                                     } catch (Throwable e) {
                                         MyUtil.msgError(e);
                                     }
                                 }
                             });
                             return;
                        }
                        // Any other error is shown as raw text and ends the chain without calling
                        // afterCheck.
                        if (fRegWeb.isError()) {

                            MyUtil.msgError(fRegWeb.getErrors());
                            return;
                        }
                        // On success afterCheck is posted, so callers such as quickRegistration
                        // continue on the UI thread.
                        if (afterCheck != null) MyUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    afterCheck.run();
                                } catch (Throwable e) {
                                    MyUtil.msgError(e);
                                }
                            }
                        });
                    } catch (IOException e) {
                        MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            };
            // The progress dialog is shown right away; the network check happens while it is
            // shown.
            new MyProgressDialog(MyUtil.curContext, progressRunnable).show();
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }


    /**
     * Asks for confirmation, then requests a forgotten-password email for the default web object's
     * address. With no stored email it reports the missing field and opens the login dialog with
     * no follow-up. After a successful send it shows the address and runs afterForgot; an error or
     * a network failure stops before afterForgot.
     */
    public static void forgotPassword(final Runnable afterForgot) {
        try {
            // This object supplies the email shown in the confirmation prompt.
            final MyRegWeb regWeb = MyRegWeb.getDefRegWeb();

            if (MyUtil.isEmpty(regWeb.email)) {
                MyUtil.msgError("", MyUtil.translate(R.string.You_must_fill_in_the_e_mail_field_));

                MyRegCodeLoginDialog myRegCodeLoginDialog = new MyRegCodeLoginDialog(MyUtil.curContext, null);
                myRegCodeLoginDialog.show();

                return;
            }


            DialogInterface.OnClickListener yesFahandler = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Runnable progressRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The default web object is fetched again on the progress
                                    // thread, and the success message shows its email.
                                    final MyRegWeb regWeb2 = MyRegWeb.getDefRegWeb();
                                    regWeb2.sendEmailForgottenPassword();
                                    if (regWeb2.isError()) {
                                        MyUtil.msgError(regWeb2.getErrors());
                                        return;
                                    }
                                    MyUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                 MyUtil.msgInfo("", MyUtil.translate(R.string.An_email_has_been_sent_to_the_following_email_address_) + regWeb2.email);
                                                 if (afterForgot != null) afterForgot.run();
                                            } catch (Throwable e) {
                                                MyUtil.msgError(e);
                                            }
                                        }
                                    });

                                } catch (IOException ex) {
                                    MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                                } catch (Throwable th) {
                                    MyUtil.msgError(th);
                                }
                            }
                        };

                        new MyProgressDialog(MyUtil.curContext, progressRunnable).show();
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
            };

            // The yes button is labelled Send in email; Cancel has no handler, so nothing is
            // requested.
            MyUtil.msgYesNo("", MyUtil.translate(R.string.Forgotten_password) + "\n\n" +
                                MyUtil.translate(R.string.E_mail) + ": " + regWeb.email,
                             yesFahandler,
                             null,
                             MyUtil.translate(R.string.Send_in_email), MyUtil.translate(R.string.Cancel));
        } catch (Throwable e) {
             MyUtil.msgError(e);
        }
    }
    /**
     * Builds plain text: a not-found notice, then the installed records split into unregistered
     * and registered names, one "- name" per line, then the default email. Example: A
     * unregistered, B and C registered give "Unregistered:" with "- A", a blank line, then
     * "Registered:" with "- B" and "- C". With no unregistered records the first list reads
     * (None), translated; the registered section is left out when it is empty.
     */
    public static String getUnregisteredText() throws Throwable {
        String res = MyUtil.translate(R.string.I_could_not_find_any_product_number__by_which_you_can_register_your_unregistered_modules_) + "\n\n";

        res += (MyUtil.translate(R.string.Unregistered) + ":" + "\n");
        MyVector records = MyRegUtil.getInstalledRecords();

        String unregReadersNames = "";
        String reaReadersNames = "";
        // Only installed records are listed, and a newline goes between names, not after the last
        // one.
        for (int i = 0;  i < records.size(); i++) {
            MyRegRecord myRegRecord = (MyRegRecord)records.get(i);
            String readerName = MyRegUtil.getSharewareName(myRegRecord.shareware);
            boolean isRegistered = MyRegUtil.getMyReg().isRegisteredByShareware(myRegRecord.shareware);

            if (!isRegistered) {
                if (!"".equals(unregReadersNames)) {
                    unregReadersNames += "\n";
                }
                unregReadersNames += ("- " + readerName);
            }
            else {
                if (!"".equals(reaReadersNames)) {
                    reaReadersNames += "\n";
                }
                reaReadersNames += ("- " + readerName);
            }
        }
        res += MyUtil.isEmpty(unregReadersNames) ? ("(" + MyUtil.translate(R.string.None) + ")") : unregReadersNames;
        if (!MyUtil.isEmpty(reaReadersNames)) {
            res += "\n";
            res += "\n";
            res += MyUtil.translate(R.string.Registered) + ":" + "\n";
            res += reaReadersNames;
        }
        // The email line is appended last, with an untranslated "Email:" label.
        res += ("\n\n" + "Email: " + MyRegWeb.getDefRegWeb().email);


        return res;
    }


    /**
     * Runs only after checkLogin succeeds. In a progress dialog it reloads the site's modules,
     * calls registerAll on the default web object and saves the registration records if they
     * changed, then posts the result to the UI thread. A null result ends quietly. An empty result
     * explains what is unregistered and offers the product number list. Otherwise it lists what
     * was registered, offers synchronization and redraws the Bible and map panels. curSite must
     * not be null.
     */
    public static void quickRegistration(final MyDownloadSite curSite, final Runnable afterQuickRegistration) {

        Runnable runnableActivation = new Runnable() {
            @Override
            public void run() {
                try {
                    Runnable progressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // load modules from MySite, because they may be not loaded yet
                                curSite.loadModuleXML();

                                // fillIfEmpty is called right after loading the module XML, before
                                // registration starts.
                                curSite.fillIfEmpty();

                                final MyRegWeb fRegWeb = MyRegWeb.getDefRegWeb();

                                // Result: a vector of MyRegSharewareTypes, each listing the
                                // shareware types it covers; it may be null, which is handled on
                                // the UI thread.
                                MyVector registeredTypes = fRegWeb.registerAll();

                                // can overwrite data in records from server in MyReg
                                MyRegUtil.getMyReg().saveRecordsIfChanged();

                                MyUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null result shows no message and does not call
                                        // afterQuickRegistration.
                                        if (registeredTypes == null) return;
                                        try {
                                            // Types registered before but now lacking licences are
                                            // turned into "- name" lines, used by both outcomes
                                            // below.
                                            MyVector oldSharewareTypeV = fRegWeb.getModulesWithoutEnoughLicenses();
                                            String oldActivSharewareNames = "";
                                            for (int j = 0; j < oldSharewareTypeV.size(); j++) {
                                                String curSharewareName = MyRegUtil.getSharewareName((String)oldSharewareTypeV.get(j));
                                                if (!"".equals(oldActivSharewareNames)) oldActivSharewareNames += "\n";
                                                oldActivSharewareNames += ("- " + curSharewareName);
                                            }
                                            String res = null;
                                            // nothing registered
                                            if (registeredTypes.size() == 0) {
                                                // Nothing registered: the message starts with the
                                                // full unregistered overview from
                                                // getUnregisteredText.
                                                res = "";
                                                res += getUnregisteredText();

                                                // The licence warning and the advice to delete old
                                                // entries are added only when such types exist.
                                                if (oldSharewareTypeV.size() != 0) {
                                                    res += "\n\n";
                                                    res += MyUtil.translate(R.string.Previously_you_have_registered_the_following_modules__but_now_you_do_not_have_enough_licence_available_for_them_) + "\n";
                                                    res += (oldActivSharewareNames + "\n");
                                                    res += MyUtil.translate(R.string.Please_delete_those_old_registration_entries_in_the__Product_number_list__which_belong_to_any_unused_computers_or_devices_) + "\n";
                                                }

                                                final String fUnregistered = res;

                                                // Choosing the product number list hands
                                                // afterQuickRegistration to that dialog, so it runs
                                                // when the dialog finishes rather than now.
                                                DialogInterface.OnClickListener yesFahandler = new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                           Runnable afterReg = new Runnable() {
                                                               public void run() {
                                                                   if (afterQuickRegistration != null) afterQuickRegistration.run();
                                                               }
                                                           };

                                                            MyRegCodeManageDialog myRegCodeManageDialog = new MyRegCodeManageDialog(MyUtil.curContext, afterReg);
                                                            myRegCodeManageDialog.show();
                                                        } catch (Throwable e) {
                                                            MyUtil.msgError(e);
                                                        }
                                                    }
                                                };

                                                // Cancel runs afterQuickRegistration directly.
                                                DialogInterface.OnClickListener noFahandler = new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            if (afterQuickRegistration != null) {
                                                                afterQuickRegistration.run();
                                                            }
                                                        } catch (Throwable e) {
                                                            MyUtil.msgError(e);
                                                        }
                                                    }
                                                };

                                                MyUtil.msgYesNo("", fUnregistered, yesFahandler, noFahandler,
                                                        MyUtil.translate(R.string.Product_number_list), MyUtil.translate(R.string.Cancel));
                                                return;
                                            }

                                            // For each registered item, every covered type except
                                            // the program type is listed; types without a
                                            // resolvable name are skipped too. Example: items [[P,
                                            // X], [Y]], where P is the excluded program type, give
                                            // "- nameX" and "- nameY".
                                            String registeredSharewareNames = "";
                                            for (int i = 0; i < registeredTypes.size(); i++) {
                                                MyRegSharewareTypes newRegSharewareTypes = (MyRegSharewareTypes)registeredTypes.get(i);

                                                for (int j = 0; j < newRegSharewareTypes.sharewareTypeV.size(); j++) {
                                                    String newSharewareTypeName0 = (String)newRegSharewareTypes.sharewareTypeV.get(j);
                                                    // the program itself is not listed
                                                    if (MyModule.getPrgSharewareType(!MyUtil.isAndroid()).equals(newSharewareTypeName0)) continue;
                                                    String newSharewareTypeName = MyRegUtil.getSharewareName(newSharewareTypeName0);
                                                    if (!MyUtil.isEmpty(newSharewareTypeName)) {
                                                        if (!"".equals(registeredSharewareNames)) {
                                                            registeredSharewareNames += "\n";
                                                        }
                                                        registeredSharewareNames += ("- " + newSharewareTypeName);
                                                    }
                                                }
                                            }
                                            // The message has the registered list, then the same
                                            // licence warning when needed, then a thank-you note.
                                            res = (MyUtil.translate(R.string.Registered_modules) + ":" + "\n\n" + registeredSharewareNames + "\n\n");
                                            if (oldSharewareTypeV.size() != 0) {
                                                res += MyUtil.translate(R.string.Previously_you_have_registered_the_following_modules__but_now_you_do_not_have_enough_licence_available_for_them_) + "\n";
                                                res += (oldActivSharewareNames + "\n");
                                                res += MyUtil.translate(R.string.Please_delete_those_old_registration_entries_in_the__Product_number_list__which_belong_to_any_unused_computers_or_devices_) + "\n";
                                            }
                                            res += MyUtil.translate(R.string.Thank_you_for_purchasing_this_Bible_Discovery_shareware_plug_in_) + "\n";
                                            res += MyUtil.translate(R.string.We_wish_you_good_luck_with_the_Bible_study_);

                                            // Closing the message with OK offers synchronization;
                                            // the flag passed to the sync dialog is handed on
                                            // unchanged.
                                            MyUtil.msgInfo("",
                                                    res,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            try {
                                                                // offer synchronization
                                                                MySyncStartDialog synchronizationStartDialog = new MySyncStartDialog(MyUtil.curContext, false);
                                                                synchronizationStartDialog.show();
                                                            } catch (Throwable e) {
                                                                MyUtil.msgError(e);
                                                            }
                                                        }

                                                    });
                                            // forceRedraw is set before the chapter is filled, so
                                            // the fill runs with the flag set.
                                            AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.forceRedraw = true;
                                            AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter();

                                            // The CDNUM property is set to an empty value, and the
                                            // map panel, when there is one, is marked as not
                                            // initialized.
                                            AppUtil.getSysDataDb().setProperty("CDNUM", "");
                                        	if (AppUtil.myPanels.myMapPanel != null) AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit = false;

                                            // afterQuickRegistration is queued here, separately
                                            // from the OK handler that offers synchronization.
                                            MyUtil.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (afterQuickRegistration != null) {
                                                        afterQuickRegistration.run();
                                                    }
                                                }
                                            });
                                        } catch (Throwable th) {
                                            MyUtil.msgError(th);
                                        }
                                    }
                                });

                            } catch (IOException e) {
                                // A network failure ends registration with the connection hint and
                                // does not call afterQuickRegistration.
                                MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_) + "\n" +
                                                MyUtil.translate(R.string.You_need_Internet_connection_to_register_the_product_));
                            } catch (Throwable e) {
                                MyUtil.msgError(e);
                            }
                        }
                    };

                    // The progress dialog is created inside the posted activation runnable, after
                    // the login check has passed.
                    MyProgressDialog progressDialog = new MyProgressDialog(MyUtil.curContext, progressRunnable);
                    progressDialog.show();
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        };
        // Login comes first; activation starts only when checkLogin posts its success.
        MySharewareDialog.checkLogin(runnableActivation);
    }

    /**
     * Opens the license info dialog for the module stored in the clicked row and passes
     * refreshRunnable so that dialog can rebuild the list. Views that are not MyDownloadItemLayout
     * are ignored.
     */
    public void buyPanelClicked(View v) {
        try {
            if (v instanceof MyDownloadItemLayout) {
                MyDownloadItemLayout layout = (MyDownloadItemLayout)v;

                MyModule module = layout.myModule;

                try {
                    // The two trailing nulls are passed as they are; errors from building or
                    // showing the dialog are reported instead of thrown.
                    MyLicenseInfoDialog myInfo = new MyLicenseInfoDialog(MyUtil.curContext,
                                                                         module,
                                                                         refreshRunnable,
                                                                         null, null);
                    myInfo.myShow();
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }
}
