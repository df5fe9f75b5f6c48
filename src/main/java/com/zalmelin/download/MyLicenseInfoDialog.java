/*
 * Shows an information dialog for one module: header text, installed file path, description, a row
 * of action buttons and, for unregistered paid modules, a list of purchasable prices. myShow runs
 * first behind a progress dialog, refreshing the price list for the module's shareware type when
 * it is not fresh today. It then posts myShow2, which builds every view from the module, the
 * database and the prices it loaded, and finally shows the dialog. The two constructors set the
 * mode: opened from a download list with caller callbacks, or opened for a database with no
 * callbacks. Every close path ends in myDismiss, which runs the caller's refresh callback.
 */
package com.zalmelin.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dialogs.MyAboutDialog;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.pay.MyPayDownloadRegisteredDialog;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Holds the views built by myShow2, the module being described, its database and the download site
 * chosen in myShow.
 */
public final class MyLicenseInfoDialog extends MyDialog {
    MyToolBarButton cancelButton;
    Button cancelWideButton;
    MyToolBarButton deleteButton;
    Button downloadWideButton;
    MyToolBarButton registerButton;
    LinearLayout scrollLayout;
    /**
     * Callback run by the delete flow before the dialog closes; only set by the download-list
     * constructor.
     */
    Runnable deleteRunnable;
    TextView descriptionTextView;
    ImageView iconLabel;

    /**
     * Callback the download button and the after-install path run; when null in download mode, no
     * download button is added.
     */
    Runnable downloadRunnable;
    TextView info2TextView;
    ScrollView infoScrollPane;
    TextView infoTextView;
    LinearLayout iconLayout;
    LinearLayout headerLayout;
    LinearLayout priceLayout;
    /**
     * Run by myDismiss after the dialog closes, so the caller can redraw its list; null in the
     * database constructor.
     */
    Runnable refreshRunnable;
    
    /**
     * Selects the button layout in myShow2: true adds cancel and download buttons driven by the
     * callbacks, false adds only an icon cancel button.
     */
    boolean isFromDownload;
    Context context;
    /**
     * Read by nearly every step of myShow2: name, author, language, size, shareware type and free
     * flag.
     */
    MyModule module;
    /**
     * Non-null means the module counts as installed: it adds the Installed line and file path,
     * allows the delete button and changes what afterInstallRunnable does.
     */
    MyDb db;
    /**
     * Set in myShow's background runnable before myShow2 is posted; myShow2 reads its refresh date
     * and prices, so it must not be called before myShow.
     */
    MyDownloadSite curSite;


    /**
     * Opens the dialog for an existing database: the module is built from db and no callbacks are
     * set, so no download or delete button appears and myDismiss refreshes nothing.
     */
    public MyLicenseInfoDialog(Context context, MyDb db) throws Throwable {
        super(context, android.R.style.Theme_Dialog);
        this.context = context;
        
        isFromDownload = false;
        module = new MyModule(db);
        this.db = db;
        setDesignedDialog();
    }

    /**
     * Opens the dialog from a download list; the database is looked up by module code and the
     * three callbacks decide which buttons myShow2 adds.
     */
    public MyLicenseInfoDialog(Context context, MyModule module, Runnable refreshRunnable,
                               Runnable downloadRunnable, Runnable deleteRunnable) throws Throwable {
        super(context);
        this.context = context;

        isFromDownload = true;
        this.module = module;
        db = MyDbUtil.getDb(module.moduleCode);
        this.refreshRunnable = refreshRunnable;
        this.downloadRunnable = downloadRunnable;
        this.deleteRunnable = deleteRunnable;
        setDesignedDialog();
        // Back and outside touches do not close the dialog, so it closes only through buttons that
        // call myDismiss and thus always run refreshRunnable.
        setCancelable(false);
    }
    
    // ------------------------------------------------

    /** loads the price list in the background, then builds and shows the dialog */
    public void myShow() throws Throwable {
        Runnable downloadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    curSite = MyDownloadSite.getDefSite();
                    // Modules without a shareware type skip the price refresh; curSite is still
                    // set, so myShow2 can read its refresh date.
                    if (!MyUtil.isEmpty(module.sharewareType)) {
                        MyVector sharewareTypeList = new MyVector();
                        sharewareTypeList.add(module.sharewareType);

                        // Downloads the price XML at most once a day; a failed download is
                        // reported, but loading still goes on with whatever price data the site
                        // already holds.
                        if (!curSite.isTodayFreshedPrice())
                            try {
                                curSite.downloadPriceXML(true);
                            }
                            catch (IOException ex) {
                                MyUtil.msgError(
                                MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                            }
                            catch (Throwable th) {
                                MyUtil.msgError(th);
                            }
                        curSite.loadPriceXML(sharewareTypeList);
                    }
                    // View building and show() are posted instead of run here, because this code
                    // runs inside the progress dialog's runnable; an error in myShow2, such as a
                    // failed canonical path, is reported and the dialog is not shown.
                    MyUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                myShow2();
                                MyLicenseInfoDialog.this.show();
                            }
                            catch (Throwable th) {
                                MyUtil.msgError(th);
                            }
                        }
                    });
                }
                catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            }
        };

        // The progress dialog runs the loader above; myShow itself returns at once, before the
        // dialog is visible.
        MyProgressDialog progress = new MyProgressDialog(MyUtil.curContext, downloadRunnable);
        progress.show();
    } // myShow()

    /**
     * Builds the whole dialog content from module, db and curSite in a fixed order: icon, header
     * text, install info, description, buttons, price rows, then sizing.
     */
    public void myShow2() throws Throwable {
        Date lastPriceRefreshDate = curSite.getPriceRefreshDate();

        this.setTitle(MyUtil.translate(R.string.Information));

        // load ui-design from xml
        LinearLayout moduleSelectLayout =
            SpecUtil.loadLayoutFromXML(R.layout.layout_download_license_info_dialog);

        // icon
        iconLabel = (ImageView) moduleSelectLayout.findViewById(R.id.iconLabel);
        if (module == null) {
            iconLabel.setVisibility(View.GONE);
        }
        else {
            // The program's own shareware type always uses the default large icon; other modules
            // use the stored large image for their download entry and fall back to the default
            // when none is stored.
            if (MyModule.getPrgSharewareType().equals(module.sharewareType)) {
                iconLabel.setImageDrawable(SpecUtil.getDrawable(SpecUtil.getDefDownloadImageLargeIcon(module)));
            }
            else {
                int moduleDownLoadDetailId = AppUtil.getSysDataDb().getDownloadDetailId(-1, module.moduleCode);
                byte[] imageByte = AppUtil.getSysDataDb().getDownloadDetailLargeImage(moduleDownLoadDetailId);
                if (imageByte != null) {
                    Bitmap bitmap = null;
                    bitmap =
                        BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                    BitmapDrawable drawable =
                        new BitmapDrawable(AppUtil.mainAppContext.getResources(), bitmap);
                    // Sets the bounds to the bitmap's own size, so the image keeps its intrinsic
                    // dimensions.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    iconLabel.setImageDrawable(drawable);
                }
                if (imageByte == null) {
                    iconLabel.setImageDrawable(SpecUtil.getDrawable(SpecUtil.getDefDownloadImageLargeIcon(module)));
                }
            }
        }

        // Author text uses the pressed nav-bar background color made darker or brighter by 30, so
        // it stands apart from the normal foreground.
        String alternateHexColor = MyColor.getColorHexString(
            MyColor.darkerOrBrighter(FontProperty.getNavBarButtonPressedBackgroundColor(), 30));
        String warningColorHexString = MyColor.getColorHexString(FontProperty.getWarningForeground());
        boolean isRegistered = module.isModuleRegistered();

       
        // The header HTML grows line by line: name heading, author, Registered and Installed
        // flags, language and, when known, download size.
        String html = "<h3>" + module.getModuleShortNameWithAlt() + " - " + module.getModuleNameWithAlt() +
                      "</h3>";
        // author
        if (!MyUtil.isEmpty(module.author)) {
            html += "<font color=\"" + alternateHexColor + "\">" + module.author + "</font><br><br>";
        }

        if (isRegistered) {
            html += "<b><font color=\"" + warningColorHexString + "\">" +
                    MyUtil.translate(R.string.Registered) + "</font></b><br>";
        }               
        // Having a database object is what marks the module as Installed here and in the button
        // rules below.
        if (db != null)
            html += "<b><font color=\"" + warningColorHexString + "\">" +
                    MyUtil.translate(R.string.Installed) + "</font></b><br>";

        html += MyUtil.translate(R.string.Language) + ": <b>" + module.getLangWithAlt() + "</b><br>";
        if (!MyUtil.isEmpty(module.downloadSize)) {
            html += MyUtil.translate(R.string.Size) + ": <b>" + module.downloadSize + "</b><br>";
        }

        html = "<html><body>" + html + "</body></html>";
        infoTextView = (TextView) moduleSelectLayout.findViewById(R.id.infoTextView);
        // MyDocument.fromHtml turns the assembled HTML into spannable text sized for the target
        // view.
        infoTextView.setText(MyDocument.fromHtml("<html><body>" + html + "</body><html>", infoTextView),
                             BufferType.SPANNABLE);
        infoTextView.setTextColor(FontProperty.getProgramForeground());
        infoTextView.setBackgroundColor(FontProperty.getDialogBackgroundColor());

        info2TextView = (TextView) moduleSelectLayout.findViewById(R.id.info2TextView);
        info2TextView.setTextColor(FontProperty.getProgramForeground());
        
        // For an installed module, info2TextView shows the Installed flag and the database file's
        // canonical path; getCanonicalPath can throw IOException, which leaves myShow2.
        if (db != null) {
            File file = new File (db.fileName);
            html = "<b><font color=\"" + warningColorHexString + "\">" +
                    MyUtil.translate(R.string.Installed) + "</font></b><br>";
            html += MyUtil.translate(R.string.File_path_) + " <b>" + file.getCanonicalPath() + "</b><br>";
            info2TextView.setText(MyDocument.fromHtml("<html><body>" + html + "</body><html>", info2TextView),
                                 BufferType.SPANNABLE);
        }
        // description
        {
            // The description section is a translated Information heading followed by the module's
            // description HTML.
            html = "<h1>" + MyUtil.translate(R.string.Information) + "</h1><br>";
            html += module.getModuleDescriptionWithAlt() ;

            descriptionTextView = (TextView) moduleSelectLayout.findViewById(R.id.descriptionTextView);
            descriptionTextView.setTextColor(FontProperty.getProgramForeground());
            
            descriptionTextView.setText(MyDocument.fromHtml("<html><body>" + html + "</body><html>", descriptionTextView),
                                 BufferType.SPANNABLE);
        }
               
        // button
        {
            // Icon close button; used in the non-download mode and in download mode when a
            // download or delete callback exists.
            cancelButton = new MyToolBarButton(this.context);
            cancelButton.setText(MyUtil.translate(R.string.Close));
            cancelButton.setImageDrawable(SpecUtil.getCancelIcon());
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    myDismiss();
                } // onClick()
            });
            
            deleteButton = new MyToolBarButton(this.context);
            deleteButton.setText(MyUtil.translate(R.string.Delete));
            // Delete goes through MyAboutDialog.deleteModule with a runnable; that runnable calls
            // the caller's deleteRunnable and then closes this dialog, so the list refreshes after
            // deletion.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                deleteRunnable.run();
                                myDismiss();
                            }
                            catch (Throwable th) {
                                MyUtil.msgError(th);
                            }
                        }
                    };

                    MyAboutDialog.deleteModule(db, runnable);
                } // onClick()
            });
            deleteButton.setImageDrawable(SpecUtil.getDeleteIcon());
            
            registerButton = new MyToolBarButton(this.context);
            registerButton.setText(MyUtil.translate(R.string.Registration__and_activation_));
            // Registration first checks the login on the default registration site; after login,
            // registerAndDownload gets a one-item shareware type list and a runnable that only
            // closes this dialog.
            registerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        MyRegWeb site = MyRegWeb.getDefRegWeb();
                        Runnable runnable = new Runnable() {
                            @Override 
                            public void run() {
                                Runnable downloadRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        myDismiss();
                                    }
                                };
                                MyVector sharewareTypeList = new MyVector();
                                sharewareTypeList.add(module.sharewareType);
                                MyPayDownloadRegisteredDialog.registerAndDownload(sharewareTypeList, downloadRunnable);
                            }
                        };
                        MySharewareDialog.checkLogin(site, runnable);
                    }
                    catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                } // onClick()
            });
            registerButton.setImageDrawable(SpecUtil.getRegistrationIcon());
           
            // Wide download button; its label gets a Shareware suffix unless the module is free,
            // and a click runs the caller's downloadRunnable and then closes.
            downloadWideButton = new MyButtonBlue(this.context);  
            
            String name = MyUtil.translate(R.string.Download);
            if (module.isFree)
                downloadWideButton.setText(name);
            else
                downloadWideButton.setText(name + " (" + MyUtil.translate(R.string.Shareware) + ")");
            downloadWideButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        downloadRunnable.run();
                        myDismiss();
                    }
                    catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                } // onClick()
            });
            
            // Wide close button, used only in download mode when neither a download nor a delete
            // callback exists, so it fills the row alone.
            cancelWideButton = new MyButtonBlue(this.context);  
            cancelWideButton.setText(MyUtil.translate(R.string.Close));
            cancelWideButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    myDismiss();
                } // onClick()
            });  
            
            // Template for the icon buttons: wrap-content size, no weight, 4 dp top and 2 dp other
            // margins. Each button copies it into its own LayoutParams, so one button's margin
            // change, such as a 5 dp edge, leaves the others unchanged.
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                              LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 0;
            layoutParams.topMargin = SpecUtil.dpToPx(4);
            layoutParams.bottomMargin = SpecUtil.dpToPx(2);
            layoutParams.leftMargin = SpecUtil.dpToPx(2);
            layoutParams.rightMargin = SpecUtil.dpToPx(2);
            
            // Buttons are added in this order: close, delete, register, download; the outer
            // buttons get a 5 dp margin on their outer side.
            if (isFromDownload) {
                if (downloadRunnable == null && deleteRunnable == null) {
                    LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonParams.topMargin = SpecUtil.dpToPx(4);
                    buttonParams.bottomMargin = SpecUtil.dpToPx(2);
                    buttonParams.leftMargin = SpecUtil.dpToPx(5);
                    buttonParams.weight = 1;
                    addDialogButton(cancelWideButton, buttonParams);
                }
                else {
                    LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                    buttonParams.weight = layoutParams.weight;
                    buttonParams.topMargin = layoutParams.topMargin;
                    buttonParams.bottomMargin = layoutParams.bottomMargin;
                    buttonParams.rightMargin = layoutParams.rightMargin;
                    buttonParams.leftMargin = layoutParams.leftMargin;
                    buttonParams.leftMargin = SpecUtil.dpToPx(5);
                    SpecUtil.fillIconResizeParam(buttonParams, cancelButton);
                    addDialogButton(cancelButton, buttonParams);
                }
            }
            
            // Delete requires an installed database that is not a MyDictDbSQL and a delete
            // callback from the caller.
            if (db != null && ! (db instanceof MyDictDbSQL) && deleteRunnable != null) {
                LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                buttonParams.weight = layoutParams.weight;
                buttonParams.topMargin = layoutParams.topMargin;
                buttonParams.bottomMargin = layoutParams.bottomMargin;
                buttonParams.rightMargin = layoutParams.rightMargin;
                buttonParams.leftMargin = layoutParams.leftMargin;
                SpecUtil.fillIconResizeParam(buttonParams, deleteButton);
                addDialogButton(deleteButton, buttonParams);
            }
            
            // Since && binds tighter than ||, register appears for an unregistered module when
            // either the installed database is shareware or the module is the program's own
            // shareware type.
            if (!isRegistered
                && (db != null && db.isSharewareModule() || MyModule.getPrgSharewareType().equals(module.sharewareType))) {
                LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                buttonParams.weight = layoutParams.weight;
                buttonParams.topMargin = layoutParams.topMargin;
                buttonParams.bottomMargin = layoutParams.bottomMargin;
                buttonParams.rightMargin = layoutParams.rightMargin;
                buttonParams.leftMargin = layoutParams.leftMargin;
                SpecUtil.fillIconResizeParam(buttonParams, registerButton);                                
                addDialogButton(registerButton, buttonParams);
            }
            
            // In download mode the wide download button takes the rest of the row (match parent,
            // weight 1) but appears only when a download callback was given.
            if (isFromDownload) {
                if (downloadRunnable != null) {
                    LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                    buttonParams.weight = layoutParams.weight;
                    buttonParams.topMargin = layoutParams.topMargin;
                    buttonParams.bottomMargin = layoutParams.bottomMargin;
                    buttonParams.rightMargin = layoutParams.rightMargin;
                    buttonParams.leftMargin = layoutParams.leftMargin;
                    buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    buttonParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    buttonParams.rightMargin = SpecUtil.dpToPx(5);
                    buttonParams.weight = 1;
                    addDialogButton(downloadWideButton, buttonParams);
                }
            }
            else {
                LinearLayout.LayoutParams buttonParams =
                    new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                buttonParams.weight = layoutParams.weight;
                buttonParams.topMargin = layoutParams.topMargin;
                buttonParams.bottomMargin = layoutParams.bottomMargin;
                buttonParams.rightMargin = layoutParams.rightMargin;
                buttonParams.leftMargin = layoutParams.leftMargin;
                buttonParams.rightMargin = SpecUtil.dpToPx(5);
                SpecUtil.fillIconResizeParam(buttonParams, cancelButton);
                addDialogButton(cancelButton, buttonParams);
            }

        }
        
        // Passed to every price row for use after a purchase. It posts its work; with no database
        // it runs the download callback when present before closing, otherwise it just closes, and
        // closing runs the refresh callback.
        Runnable afterInstallRunnable = new Runnable() {
            @Override
            public void run() {
                MyUtil.post(new Runnable() {
                    public void run() {
                        try {                           
                            if (db == null) {
                                if (downloadRunnable != null)
                                    downloadRunnable.run();
                                myDismiss();
                            }
                            else {             
                                myDismiss();
                            }
                        }
                        catch(Throwable th) {
                            MyUtil.msgError(th);
                        }
                    }
                });
            }
        };
        
        // show prices                
        priceLayout = (LinearLayout) moduleSelectLayout.findViewById(R.id.priceLayout);
        // Price rows appear only for an unregistered, non-free module; prices come from curSite
        // for the module's shareware type, as loaded in myShow.
        if (!isRegistered && module != null && !module.isFree) {
            MyVector moduleDownloadPriceList = curSite.getPrices(module.sharewareType);
            for (int curIndex = 0; curIndex < moduleDownloadPriceList.size(); curIndex++) {
                MyModulePrice curPrice = (MyModulePrice) moduleDownloadPriceList.get(curIndex);
                // Prices with no valid buy option are skipped, so the list can end up empty while
                // priceLayout stays visible.
                MyModulePriceBuy curBuy = curPrice.getFirstValidBuy();
                if (curBuy == null) {
                    continue;
                }

                // Each row reuses the download item layout, then overwrites its texts: title and
                // description become the price's title and description HTML, and the logo and
                // status views are hidden.
                MyDownloadItemLayout downloadItemLayout = new MyDownloadItemLayout(this.context, afterInstallRunnable);
                downloadItemLayout.fill(module, false, curPrice, lastPriceRefreshDate);
                
                // set chosen price
                downloadItemLayout.moduleTextView.setSingleLine(false);
                downloadItemLayout.moduleTextView.setText(curPrice.title);
                
                downloadItemLayout.authorTextView.setSingleLine(false);
                downloadItemLayout.authorTextView.setText(
                    MyDocument.fromHtml("<html><body>" + curPrice.priceDescription + "</body></html>",
                                        downloadItemLayout.authorTextView),
                    BufferType.SPANNABLE);
                
                downloadItemLayout.logoImageView.setVisibility(View.GONE);
                downloadItemLayout.statusImageView.setVisibility(View.GONE);
                downloadItemLayout.statusTextView.setVisibility(View.GONE);
                // The extra text of the buy option replaces the price line; without it the price
                // line is hidden.
                if (!MyUtil.isEmpty(curBuy.plusText)) {
                    downloadItemLayout.priceTextView.setSingleLine(false);
                    downloadItemLayout.priceTextView.setText(curBuy.plusText);
                }
                else
                    downloadItemLayout.priceTextView.setVisibility(View.GONE);
                                
                downloadItemLayout.buyButton.setVisibility(View.VISIBLE);                             
                // Buy label, e.g. price string, " - ", translated Purchase, then the old-price
                // HTML when getOldPriceHtmlStr supplies one.
                String newPriceText = curBuy.getPriceStr(true, false) + " - " + MyUtil.translate(R.string.Purchase) + curBuy.getOldPriceHtmlStr();
                downloadItemLayout.buyButton.setText(
                    MyDocument.fromHtml(newPriceText, downloadItemLayout.buyButton),
                    BufferType.SPANNABLE);
                
                // set params
                LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows fill the width and are spaced 5 dp apart with no side margins.
                layoutParams.weight = 1;
                layoutParams.topMargin = SpecUtil.dpToPx(5);
                layoutParams.bottomMargin = SpecUtil.dpToPx(0);
                layoutParams.leftMargin = SpecUtil.dpToPx(0);
                layoutParams.rightMargin = SpecUtil.dpToPx(0);

                priceLayout.addView(downloadItemLayout, layoutParams);
            }
            
            // For a paid, unregistered module with zero trial days, download is disabled, leaving
            // purchase as the only active path.
            if (module.trialDays == 0)
                downloadWideButton.setEnabled(false);
        }
        
        iconLayout = (LinearLayout) moduleSelectLayout.findViewById(R.id.iconLayout);
		iconLayout.setBackgroundColor(FontProperty.getDialogBackgroundColor());
		headerLayout = (LinearLayout) moduleSelectLayout.findViewById(R.id.headerLayout);
		headerLayout.setBackgroundColor(FontProperty.getDialogBackgroundColor());
		    
        // Free modules and a missing module show no price area at all.
        if (module == null || module.isFree)
            priceLayout.setVisibility(View.GONE);
        
        scrollLayout = (LinearLayout) moduleSelectLayout.findViewById(R.id.scrollLayout);
        // Without a database the install-info text is hidden, since it was never filled.
        if (db == null)
            info2TextView.setVisibility(View.GONE);
        infoScrollPane = (ScrollView) moduleSelectLayout.findViewById(R.id.infoScrollPane);

        // add components
        addDialogContent(moduleSelectLayout);

        // set size
        if (SpecUtil.isPortraitScreenOrientation())
            setDialogMinWidthInChars(45);
        else
            setDialogMinWidthInChars(65);

    } // myShow2()
    
    /**
     * Common close path for every button; refreshRunnable runs after dismiss, and any error from
     * either is reported instead of thrown.
     */
    public void myDismiss() {
        try {
            this.dismiss();
            
            if (refreshRunnable != null)
                refreshRunnable.run();
        }
        catch(Throwable th) {
            MyUtil.msgError(th);
        }
    }
    
} // class
