/*
 * Collects billing data for the registration record held in MyRegWeb: country code, address, city
 * and zip, plus an optional company name and tax number. The constructor inflates the layout,
 * shows the stored name and email, and prefills the fields from regWeb.emailObject or the device
 * country. Save validates the required fields, copies all values into emailObject and runs
 * registerBilling inside a progress dialog. On success, a posted step saves the system properties,
 * closes the dialog and runs the caller's saveRunnable. Errors are shown as messages, with
 * IOException turned into a connection hint.
 */
package com.zalmelin.reg;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

import java.io.IOException;

public final class MyRegCodeBillingDialog extends MyDialog {

    /**
     * Set to true as the constructor's last step, after buttons and content are added.
     */
    public boolean successful = false;

    @SuppressWarnings("FieldCanBeLocal")
    Context context;
    MyRegWeb regWeb;
    /**
     * Caller callback run only after billing is registered and the properties are saved; may be
     * null.
     */
    Runnable saveRunnable;

    Button saveButton;
    Button cancelButton;

    MyEditText countryCodeEditText;
    MyEditText addressEditText;
    MyEditText cityEditText;
    MyEditText zipEditText;
    MyEditText companyNameEditText;
    MyEditText companyTaxNumberEditText;

    /**
     * Save click handler; an IOException gets a translated connection message, and any other error
     * goes to the generic error display.
     */
    Runnable saveButtonR = () -> {
        try {
            checkAndSave();
        } catch (IOException e) {
            MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    };

    Runnable cancelButtonR = () -> {
        try {
            dismiss();
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    };

    public MyRegCodeBillingDialog(Context context,
                           MyRegWeb regWeb,
                           Runnable saveRunnable) throws Throwable {
        super(context);
        this.context = context;
        this.regWeb = regWeb;
        this.saveRunnable = saveRunnable;
        setDesignedDialog();

        LinearLayout definiciokLL = SpecUtil.loadLayoutFromXML(R.layout.layout_regcode_billing);

        setTitle();

        MyTextView nameTS = definiciokLL.findViewById(R.id.nameTextView);
        nameTS.setText(regWeb.fullname);

        MyTextView emailTS = definiciokLL.findViewById(R.id.emailTextView);
        emailTS.setText(regWeb.email);

        saveButton = new MyButtonBlue(context);
        saveButton.setText(MyUtil.translate(R.string.Save));
        saveButton.setOnClickListener(view -> {
            saveButtonR.run();
        });

        cancelButton = new MyButtonCream(context);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(view -> {
            cancelButtonR.run();
        });


        addDialogButton(saveButton);
        addDialogButton(cancelButton, true);

        countryCodeEditText = definiciokLL.findViewById(R.id.countryCodeEditText);
        // The stored country code is shown upper-cased; without one, the device country from
        // MyUtil.getCountry() is used.
        if ( regWeb.emailObject != null && !MyUtil.isEmpty(regWeb.emailObject.countrycode))
            countryCodeEditText.setText(regWeb.emailObject.countrycode.toUpperCase());
        else
            countryCodeEditText.setText(MyUtil.getCountry());

        addressEditText = definiciokLL.findViewById(R.id.addressEditText);
        if ( regWeb.emailObject != null)
            addressEditText.setText(regWeb.emailObject.address_1);

        cityEditText = definiciokLL.findViewById(R.id.cityEditText);
        if ( regWeb.emailObject != null)
            cityEditText.setText(regWeb.emailObject.city);

        zipEditText = definiciokLL.findViewById(R.id.zipEditText);
        if ( regWeb.emailObject != null)
            zipEditText.setText(regWeb.emailObject.zip);

        companyNameEditText = definiciokLL.findViewById(R.id.companyNameEditText);
        if ( regWeb.emailObject != null)
            companyNameEditText.setText(regWeb.emailObject.company);

        companyTaxNumberEditText = definiciokLL.findViewById(R.id.companyTaxNumberEditText);
        if ( regWeb.emailObject != null)
            companyTaxNumberEditText.setText(regWeb.emailObject.taxnumber);

        // The minimum width is the measured width of 45 "x" characters for cancelButton, so the
        // form does not shrink to its narrowest content.
        definiciokLL.setMinimumWidth(SpecUtil.getStringWidth(cancelButton, MyUtil.replicate("x", 45)));

        addDialogContent(definiciokLL);

        successful = true;
    }

    public void setTitle() {
        setTitle(MyUtil.translate(R.string.Billing_data));
    }


    public void checkAndSave() throws Throwable {
        try {
            String countryCode = countryCodeEditText.getText().toString();
            // Each required field is trimmed and checked in order; the first empty one gets an
            // error and focus, and nothing is saved. Example: an address of "  " trims to empty,
            // so focus moves to addressEditText.
            if (countryCode == null)
                countryCode = "";
            countryCode = countryCode.trim();
            if ( MyUtil.isEmpty(countryCode) ) {
                MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
                countryCodeEditText.requestFocus();
                return;
            }

            String address = addressEditText.getText().toString();
            if (address == null)
                address = "";
            address = address.trim();
            if ( MyUtil.isEmpty(address) ) {
                MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
                addressEditText.requestFocus();
                return;
            }

            String city = cityEditText.getText().toString();
            if (city == null)
                city = "";
            city = city.trim();
            if ( MyUtil.isEmpty(city) ) {
                MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
                cityEditText.requestFocus();
                return;
            }

            String zip = zipEditText.getText().toString();
            if (zip == null)
                zip = "";
            zip = zip.trim();
            if ( MyUtil.isEmpty(zip) ) {
                MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
                zipEditText.requestFocus();
                return;
            }

            // Company name and tax number are optional; empty strings are stored as they are.
            String companyName = companyNameEditText.getText().toString();
            if (companyName == null)
                companyName = "";
            companyName = companyName.trim();

            String companyTaxNumber = companyTaxNumberEditText.getText().toString();
            if (companyTaxNumber == null)
                companyTaxNumber = "";
            companyTaxNumber = companyTaxNumber.trim();

            // Creates the record when none exists, so the values below have somewhere to go before
            // the request.
            if ( regWeb.emailObject == null )
                regWeb.emailObject = new MyRegWebEmail();

            // The values are written before the network call, so they stay in emailObject even if
            // registration fails.
            regWeb.emailObject.countrycode = countryCode;
            regWeb.emailObject.address_1 = address;
            regWeb.emailObject.city = city;
            regWeb.emailObject.zip = zip;
            regWeb.emailObject.company = companyName;
            regWeb.emailObject.taxnumber = companyTaxNumber;

            Runnable registerRunnable = () -> {
                try {
                    regWeb.registerBilling();
                    // On a reported error the dialog stays open and nothing is saved, so the user
                    // can correct the data and retry.
                    if (regWeb.isError()) {
                        MyUtil.msgError(regWeb.getErrors());
                        return;
                    }

                    Runnable postRunable = () -> {
                        try {
                            // Properties are saved before dismissal and the callback, so the
                            // callback runs after the data is persisted.
                            AppUtil.saveSysProperties();
                            dismiss();
                            if ( saveRunnable != null )
                                saveRunnable.run();
                        } catch (Throwable e) {
                            MyUtil.msgError(e);
                        }
                    };
                    MyUtil.post(postRunable);

                } catch (IOException e) {
                    MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            };

            // The progress dialog runs registerRunnable with MyUtil.curContext rather than the
            // dialog's own context.
            new MyProgressDialog(MyUtil.curContext, registerRunnable).show();
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }



}
