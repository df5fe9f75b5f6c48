/*
 * Shows one module as a list row: the constructor inflates and styles the XML layout and wires the
 * buy button, and fill() sets module, price and text. fill() must run before any buy action, since
 * those read myModule and price. A buy click opens a license info dialog when there are several
 * prices; otherwise it starts the Amazon flow or the web flow. The web flow chooses between a
 * payment dialog, PayPal with a billing address check, Google in-app billing and opening a URL.
 * The refresh task is passed down each flow.
 */
package com.zalmelin.download;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.pay.MyPayDialog;
import com.zalmelin.pay.MyPayDownloadRegisteredDialog;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.payamazon.MyPayAmazon;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegCodeBillingDialog;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

import java.io.IOException;
import java.util.Date;

public class MyDownloadItemLayout extends LinearLayout {

	public MyModule myModule;

	/**
	 * First price for the module's shareware type; when null, no buy is offered.
	 */
	public MyModulePrice price;
	/**
	 * Price strings replace the "Shareware" label only when this date is today.
	 */
	public Date price_refresh_date;
	
	/**
	 * When true, the whole price and buy block in fill() is skipped.
	 */
	public boolean isRecommendedMode = false;
	/**
	 * Set by the list adapter; keeps the buy button hidden and the price label unchanged.
	 */
	public boolean isDownloadMode = false;
	/**
	 * Makes the buy button open the license info dialog and read "Information...".
	 */
	public boolean isMorePrices = false;

	public MyTextView moduleTextView;
	public MyTextView authorTextView;
	public MyTextView priceTextView;
	public MyTextView statusTextView;
	public MyButton buyButton;
	public MyButton registerButton;
	public ImageView logoImageView;
	public ImageView statusImageView;
	
	public Runnable refreshRunnable;
	Context context;

	public MyDownloadItemLayout(Context OContext, Runnable ORefreshRunnable) throws Throwable {
		super(OContext);
		context = OContext;
		refreshRunnable = ORefreshRunnable;
		
		// The inflated layout is placed in the center of this view at the end of the constructor.
		LinearLayout layout = SpecUtil.loadLayoutFromXML(R.layout.layout_download_list);
		layout.setBackgroundDrawable(SpecUtil.getDownloadGradientDrawable());

		moduleTextView = (MyTextView)layout.findViewById(R.id.moduleTextView);
		authorTextView = (MyTextView)layout.findViewById(R.id.authorTextView);
		priceTextView = (MyTextView)layout.findViewById(R.id.priceTextView);
		statusTextView = (MyTextView)layout.findViewById(R.id.statusTextView);
		buyButton = (MyButton) layout.findViewById(R.id.buyButton);
		registerButton = (MyButton) layout.findViewById(R.id.registerButton);
		logoImageView = (ImageView) layout.findViewById(R.id.logoImageView);
		statusImageView = (ImageView) layout.findViewById(R.id.statusImageView);

		moduleTextView.setTextColor(FontProperty.getProgramForeground());
		authorTextView.setTextColor(FontProperty.getProgramForegroundBrighterColor());
		priceTextView.setTextColor(FontProperty.getNavBarForeground());
		statusTextView.setTextColor(FontProperty.getProgramForeground());

		buyButton.setBackgroundDrawable(SpecUtil.getButton1BackgroundDrawable());
		buyButton.setTextColor(FontProperty.getNavBarForeground());
		buyButton.setIcon(SpecUtil.getBuyIcon());
		registerButton.setBackgroundDrawable(SpecUtil.getButton1BackgroundDrawable());
		registerButton.setTextColor(FontProperty.getNavBarForeground());
		registerButton.setIcon(SpecUtil.getRegistrationIcon());

		registerButton.setText(MyUtil.translate(R.string.Registration__and_activation_));

		// Clicks go through buyButtonClicked, which reads the values set by fill().
		buyButton.setOnClickListener(view -> buyButtonClicked());
		
		SpecUtil.addSubviewInCenter(this, layout);

	} 
	
	public void fill(MyModule OMyModule, boolean OIsMorePrices, MyModulePrice OPrice, Date OPriceRefreshDate) throws Throwable {
		myModule = OMyModule;
		isMorePrices = OIsMorePrices;
		price = OPrice;
		price_refresh_date = OPriceRefreshDate;
		
		// Both buttons start hidden on every fill; only the unregistered shareware branch shows
		// the buy button again.
		buyButton.setVisibility(View.GONE);
		registerButton.setVisibility(View.GONE);
		
		if (myModule != null) {
			String txt = "<b>"+myModule.getModuleShortNameWithAlt()+"  -  "+myModule.getModuleNameWithAlt()+"</b>";
			moduleTextView.setText(Html.fromHtml(txt), TextView.BufferType.SPANNABLE);
			
			String authorStr = " ";
			if (!MyUtil.isEmpty(myModule.author)) {
				authorStr = "<i>"+myModule.author+"</i>";
			}
			authorTextView.setText(Html.fromHtml(authorStr), TextView.BufferType.SPANNABLE);

			if (myModule.isModuleInstalled()) {
				statusImageView.setImageDrawable(SpecUtil.getOkIcon());
			} else {
				statusImageView.setImageDrawable(SpecUtil.getEmptyIcon());
			}

			// The label is "Free" or "Shareware", replaced by the price when it was refreshed
			// today, then by plusText when the buy button is offered. "Registered" overrides all.
			// Example: unregistered, not in download mode, refreshed yesterday, plusText empty:
			// the label stays "Shareware", is hidden, and the button shows.
			String s;
			if (myModule.isFree) {
				s = MyUtil.translate(R.string.Free);
				
			} else {
				s = MyUtil.translate(R.string.Shareware);

				boolean registered = myModule.isModuleRegistered();
				if (!isRecommendedMode) {
					MyModulePriceBuy mpb = null;
					if (price != null) {
						mpb = price.getFirstValidBuy();
					}
					if (mpb != null) {
						if (MyUtil.isToday(price_refresh_date)) {
							s = mpb.getPriceStr();
						}
						if (!isDownloadMode && !registered) {
							if (!MyUtil.isEmpty(mpb.plusText)) {
								priceTextView.setSingleLine(false);
								s = mpb.plusText;
								priceTextView.setVisibility(View.VISIBLE);
							} else {
								priceTextView.setVisibility(View.GONE);
							}
							buyButton.setVisibility(View.VISIBLE);
							
							// Button text is the price, then "Purchase" and the old-price HTML;
							// with more prices it becomes "Information...".
							String txt2 = " "+mpb.getPriceStr(true, false)+" - "+MyUtil.translate(R.string.Purchase)+mpb.getOldPriceHtmlStr();
							
							if (isMorePrices) {
								txt2 = " "+mpb.getPriceStr(true, false)+" - "+MyUtil.translate(R.string.Information);
								txt2 += "...";
							}	
							buyButton.setText(MyDocument.fromHtml(txt2, buyButton), TextView.BufferType.SPANNABLE);									
						}
					}
				}						

				if (registered) {
					s = MyUtil.translate(R.string.Registered);
				}
			}
			priceTextView.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
			
			// Logo failures are ignored so a missing image does not abort the fill.
			try {
				MyDownloadModuleImage.fillImage(logoImageView, myModule.moduleCode);
			} catch (Throwable th) {			
			}
		}
	}

	/**
	 * After the login check, a progress dialog runs a task that builds the Amazon payment object,
	 * registers its observer and posts startBuy. A null price passes a null buy.
	 */
	public void startAmazonBuy() {
		try {
			MyRegWeb regWeb = MyRegWeb.getDefRegWeb();
			MySharewareDialog.checkLogin(regWeb, () -> {
				try {
					Runnable checkLoginCorrectRunnable = () -> {
						try {
							final MyPayAmazon payAmazon = new MyPayAmazon(context);
							payAmazon.registerObserver();
							MyUtil.post(() -> {
								try {
									payAmazon.startBuy(price != null ? price.getFirstValidBuy() : null, refreshRunnable);
								} catch (Throwable th) {
									MyUtil.msgError(th);
								}
							});
						} catch (Throwable th) {
							MyUtil.msgError(th);
						}
					};
					MyProgressDialog progressDialog = new MyProgressDialog(MyUtil.curContext, checkLoginCorrectRunnable);
					progressDialog.show();
				} catch (Throwable th) {
					MyUtil.msgError(th);
				}
			});
		} catch (Throwable th) {
			MyUtil.msgError(th);
		}
	}

	/**
	 * Needs a non-null price with a valid buy. More than one valid buy, or a PayPal or ShareIt
	 * buy, opens the payment dialog; a single other buy goes straight to the static flow.
	 */
	public void startWebBuy() throws Throwable {
		final MyModulePriceBuy myModulePriceBuy = price.getFirstValidBuy();
		
		if ((price.getValidBuys().size() > 1) || "PayPal".equalsIgnoreCase(myModulePriceBuy.buyType) || "ShareIt".equalsIgnoreCase(myModulePriceBuy.buyType)) {
			new MyPayDialog(MyUtil.curContext, myModule, price, refreshRunnable).show();

		} else {
			startWebBuy(myModule, price, myModulePriceBuy, refreshRunnable);
		}
	}
	
	
	/**
	 * Everything runs only after checkLogin accepts the login. A PayPal buy needs address line,
	 * city, country code and zip on regWeb.emailObject. If one is missing, a billing dialog is
	 * shown, but only when its successful flag is set, and it calls this method again when done. A
	 * Google buy passes buy to in-app billing and stops.
	 */
	public static void startWebBuy(final MyModule OMyModule, final MyModulePrice OPrice, final MyModulePriceBuy OMyModulePriceBuy, final Runnable ORefreshRunnable) {
		try {
			final MyRegWeb regWeb = MyRegWeb.getDefRegWeb();
			Runnable checkLoginCorrectRunnable = () -> {
				try {
					if ("PayPal".equalsIgnoreCase(OMyModulePriceBuy.buyType)) {
						try {
							if (regWeb.emailObject == null || MyUtil.isEmpty(regWeb.emailObject.address_1) || MyUtil.isEmpty(regWeb.emailObject.city)
									 || MyUtil.isEmpty(regWeb.emailObject.countrycode) || MyUtil.isEmpty(regWeb.emailObject.zip)) {
								MyRegCodeBillingDialog myRegCodeBillingDialog = new MyRegCodeBillingDialog(MyUtil.curContext, regWeb, () -> {
									try {
										startWebBuy(OMyModule, OPrice, OMyModulePriceBuy, ORefreshRunnable);								
									} catch (Throwable th) {
										MyUtil.msgError(th);
									}
								});
								if (myRegCodeBillingDialog.successful) {
									myRegCodeBillingDialog.show();
								}
								return;
							}
						} catch (IOException e) {
							MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
							return;
						} catch (Throwable th) {
							MyUtil.msgError(th);
							return;
						}
					}
					if ("Google".equalsIgnoreCase(OMyModulePriceBuy.buyType)) {
						try {
							AppUtil.myInAppBilling.startPurchase(OMyModulePriceBuy.buy);
						} catch (Throwable th) {
							MyUtil.msgError(th);
						}
						return;
					}
					// Otherwise buy is a URL template. [EMAIL] is inserted as is, [FULLNAME] is
					// URL-encoded, and "&amp;" is turned back into "&".
					String s = OMyModulePriceBuy.buy;
					s = MyUtil.replaceAll(s, "[EMAIL]", regWeb.email);
					s = MyUtil.replaceAll(s, "[FULLNAME]", MyUtil.getURLEncoded(regWeb.fullname));
					s = MyUtil.replaceAll(s, "&amp;", "&");
					MyUtil.callInternetBrowser(s);

					// Once the browser is open, PayPal buys also get a posted dialog for the
					// post-payment download and registration step.
					if ("PayPal".equalsIgnoreCase(OMyModulePriceBuy.buyType)) {
						MyUtil.post(() -> {
							try {
								new MyPayDownloadRegisteredDialog(MyUtil.curContext, OMyModule, OPrice, ORefreshRunnable).show();
							} catch (Throwable th) {
								MyUtil.msgError(th);
							}
						});
					}
				} catch (Throwable th) {
					MyUtil.msgError(th);
				}
			};
			MySharewareDialog.checkLogin(regWeb, checkLoginCorrectRunnable);
		} catch (Throwable th) {
			MyUtil.msgError(th);
		}
	}
	
	
	/**
	 * isMorePrices wins even when no valid buy exists; without it and without a buy, a click does
	 * nothing. An IOException shows the check-your-connection message.
	 */
	public void buyButtonClicked() {
		try {
			MyModulePriceBuy mpb = null;
			if (price != null) {
				mpb = price.getFirstValidBuy();
			}
			if (isMorePrices) {
				new MyLicenseInfoDialog(MyUtil.curContext, myModule, refreshRunnable, null, null).myShow();						
			} else {
				if (mpb != null) {
					if ("Amazon".equalsIgnoreCase(mpb.buyType)) {
						startAmazonBuy();
						return;
					} else {
						startWebBuy();
					}
				}
			}
		} catch (IOException e) {
			MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
		} catch (Throwable th) {
			MyUtil.msgError(th);
		}
	}
	

}
