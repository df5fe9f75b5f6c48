/*
 * Builds a purchase dialog for a module price and lets the user pick one way to buy. The heading
 * lists the shareware names taken from the price's shareware types, or the module name if none
 * resolve. Each valid buy option becomes one clickable row, added in the order the price returns
 * them. A row click passes the stored module and price fields, the row's buy and the refresh
 * runnable to MyDownloadItemLayout.startWebBuy, then closes the dialog.
 */
package com.zalmelin.pay;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.download.MyDownloadItemLayout;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyPayDialog extends MyDialog {
		
	Context context;
	  	
	MyModulePrice price;
	MyModule myModule;

	Runnable refreshRunnable;
				
	public MyPayDialog(Context aContext, MyModule aModule, MyModulePrice aPrice, Runnable aRefreshRunnable) throws Throwable {
		super(aContext);
		
		context = aContext;
		price = aPrice;
		myModule = aModule;
		
		setDesignedDialog();

		// Names are joined with " + " and a line break, so two named types A and B give "A + \nB";
		// types whose name is empty add nothing. If the loop throws partway, the names gathered
		// before the failure are kept.
		String sharewareNames = "";

		try {
			for (int i=0; i<price.sharewareTypeV.size(); i++) {
				String sharewareType = (String) price.sharewareTypeV.get(i);
				
				String sharewareName = MyRegUtil.getSharewareName(sharewareType);
				
				if (!MyUtil.isEmpty(sharewareName)) {
					if (!"".equals(sharewareNames))
						sharewareNames = sharewareNames + " + \n";
					
					sharewareNames = sharewareNames + sharewareName;	
				}
			}
		} catch (Throwable e) {
			// unknown shareware types are skipped, the module name is shown instead
		}
		
		// Falls back when no type produced a name: the type list is empty, every name is empty, or
		// the first lookup failed.
		if (MyUtil.isEmpty(sharewareNames))
			sharewareNames = aModule.getModuleNameWithAlt();
		
    	LinearLayout payLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_pay);
    	
    	MyTextView payTextView = (MyTextView) payLayout.findViewById(R.id.payTextView);
    	payTextView.setText(sharewareNames);
    	
    	LinearLayout payMainLinearLayout = (LinearLayout) payLayout.findViewById(R.id.payMainLinearLayout);
    	
    	MyVector buys = aPrice.getValidBuys();
    	
    	for (int i=0; i<buys.size(); i++) {
    		MyModulePriceBuy buy = (MyModulePriceBuy) buys.get(i);
    
        	LinearLayout payItemLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_pay_item);
        	payItemLayout.setBackgroundDrawable (SpecUtil.getLayoutRowBackgroundDrawable());
    		
        	MyTextView payItemMainTextView = (MyTextView) payItemLayout.findViewById(R.id.payItemMainTextView);
        	MyTextView payItemPriceTextView = (MyTextView) payItemLayout.findViewById(R.id.payItemPriceTextView);
        	MyTextView payItemSubTextView = (MyTextView) payItemLayout.findViewById(R.id.payItemSubTextView);
        	ImageView payItemImageView = (ImageView) payItemLayout.findViewById(R.id.payItemImageView);
        	
        	payItemMainTextView.setTextColor(FontProperty.getProgramForeground());
        	payItemPriceTextView.setTextColor(FontProperty.getProgramForeground());
        	payItemSubTextView.setTextColor(FontProperty.getProgramForeground());
        	
        	// With no main text the raw buy type is shown; otherwise the main text is parsed as
        	// HTML.
        	if (MyUtil.isEmpty(buy.buyMainText))
        		payItemMainTextView.setText(buy.buyType);
        	else
        		payItemMainTextView.setText(Html.fromHtml(buy.buyMainText), TextView.BufferType.SPANNABLE);
        	
        	// GONE rather than empty text, so a row without sub text takes no space for it.
        	if (MyUtil.isEmpty(buy.buySubText)) {
        		payItemSubTextView.setText("");
        		payItemSubTextView.setVisibility(View.GONE);
        	} else {
        		payItemSubTextView.setText(Html.fromHtml(buy.buySubText), TextView.BufferType.SPANNABLE);
        	}
        	
        	// The buy type is matched case-insensitively against four known names to choose a
        	// logo; any other type hides the image entirely.
        	if ("PayPal".equalsIgnoreCase(buy.buyType))
        		payItemImageView.setImageResource(R.drawable.ppal_logo);
        	else if ("ShareIt".equalsIgnoreCase(buy.buyType)) 
        		payItemImageView.setImageResource(R.drawable.shareit_logo);
        	else if ("Google".equalsIgnoreCase(buy.buyType)) 
        		payItemImageView.setImageResource(R.drawable.ggle_logo);
        	else if ("web".equalsIgnoreCase(buy.buyType)) 
        		payItemImageView.setImageResource(R.drawable.icon_internet);
        	else 
        		payItemImageView.setVisibility(View.GONE);
        	
        	// The optional plus text is appended before the HTML parse, so it may carry markup of
        	// its own.
        	String priceStr = buy.getPriceStr(true,false);
        	
        	if (!MyUtil.isEmpty(buy.buyPricePlusText))
        		priceStr = priceStr + buy.buyPricePlusText;
        	
			payItemPriceTextView.setText(Html.fromHtml(priceStr), TextView.BufferType.SPANNABLE);  

        	// The listener reads the buy back from the clicked view's tag, so each row opens its
        	// own option.
        	payItemLayout.setTag(buy);
        	
			payItemLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						MyModulePriceBuy payItem =(MyModulePriceBuy) view.getTag();
						// dismiss runs only after startWebBuy returns; if it throws, the error is
						// shown and the dialog stays open.
						MyDownloadItemLayout.startWebBuy(myModule, price, payItem, aRefreshRunnable);

						dismiss();
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}				
				}
			});
        	

        	// Rows fill the width and share the height equally through weight 1, with a 2 dp
        	// margin on every side.
        	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(   
        			LinearLayout.LayoutParams.MATCH_PARENT,
        			LinearLayout.LayoutParams.WRAP_CONTENT
        	);
        	
        	param.weight = (float) 1.0;   
        	param.topMargin = SpecUtil.dpToPx(2);
        	param.bottomMargin = SpecUtil.dpToPx(2);
        	param.leftMargin = SpecUtil.dpToPx(2);
        	param.rightMargin = SpecUtil.dpToPx(2);
        	   
         	payMainLinearLayout.addView(payItemLayout, param);
    	}
    	
    	// The minimum width is the measured width of 35 "x" characters in the heading's font.
    	payLayout.setMinimumWidth(SpecUtil.getStringWidth(payTextView,MyUtil.replicate("x", 35)));
        
        addDialogContent(payLayout);
        
        // On that platform an in-app billing query is started with a null argument; a failure is
        // reported, not thrown out of the constructor.
        if (MyUtil.isGoogleAndroidPlatform()) {
		 	try {
		 		AppUtil.myInAppBilling.startQuery(null);
		 	} catch (Throwable e) {
		 		MyUtil.msgError(e);
		 	}
        }
	}
}
