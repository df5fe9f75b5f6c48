/*
 * Offers registration of already purchased modules and, once it succeeds, starts their download.
 * The dialog shows an info text with Cancel and register buttons; the register button closes it
 * and calls registerAndDownload with the price's shareware types and the download runnable.
 * registerAndDownload runs the web registration inside a progress dialog, saves the registration
 * records and then posts the result handling through MyUtil.post. An empty result offers the code
 * management dialog; a non-empty one lists the registered modules, refreshes the Bible and map
 * panels, clears a stored property and finally runs the download runnable.
 */
package com.zalmelin.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.module.MyModule;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegCodeManageDialog;
import com.zalmelin.reg.MyRegSharewareTypes;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.IOException;

public final class MyPayDownloadRegisteredDialog extends MyDialog {
	MyTextView infoLabel;
	
	MyButton registerButton;
	MyButton cancelButton;
	
	MyModulePrice modulePrice;
	Context context;
	MyModule myModule;
	
	Runnable downloadRunnable;
	
	public MyPayDownloadRegisteredDialog(Context aContext, MyModule aModule, MyModulePrice aModulePrice, final Runnable aDownloadRunnable) throws Throwable {
		super(aContext);
		
		myModule = aModule;
		
		context = aContext;
		modulePrice = aModulePrice;
		
		downloadRunnable = aDownloadRunnable;
		
        setDesignedDialog();
        
        setTitle(MyUtil.translate(R.string.Registration__and_activation_));
    	
		cancelButton = new MyButtonCream(aContext);	
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		registerButton = new MyButtonBlue(aContext);	
        
		registerButton.setText(MyUtil.translate(R.string.Registration__and_activation_));
        
        registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The dialog closes first; the static method then works with
					// MyUtil.curContext, not this dialog's context.
					dismiss();
					
					registerAndDownload(modulePrice.sharewareTypeV, aDownloadRunnable);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				} 
			}
		});
        
	    // Layout only for the cancel button; the register button goes through the addDialogButton
	    // overload that takes a boolean.
	    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT);
	    
	    param.weight = 0;
	    
	    param.topMargin = SpecUtil.dpToPx(4f);
	    param.bottomMargin = SpecUtil.dpToPx(2f);
	    param.leftMargin = SpecUtil.dpToPx(5f);
	    param.rightMargin = SpecUtil.dpToPx(0f);
	    
    	addDialogButton(cancelButton, param);
    	
    	addDialogButton(registerButton, true);
    	
    	infoLabel = new MyTextView(context);
    	
    	String infoTxt = MyUtil.translate(R.string.If_you_have_already_purchased_this_product_please_press_the__Registration__and_activation___button_to_register_and_download_the_product_);
    	
    	// The translated text is wrapped in html and body tags before MyDocument.fromHtml turns it
    	// into styled text.
    	String htmlIn = "<html><body>" + infoTxt + "</body></html>";
    	
    	infoLabel.setText(MyDocument.fromHtml(htmlIn, infoLabel),TextView.BufferType.SPANNABLE);
    	
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(   
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT
    	);
    	
    	param1.weight = (float) 0;
    	param1.leftMargin =  SpecUtil.dpToPx(10);
    	param1.rightMargin =  SpecUtil.dpToPx(10);
    	param1.topMargin =  SpecUtil.dpToPx(10);
    	param1.bottomMargin =  SpecUtil.dpToPx(10);
    	
        addDialogContent(infoLabel, param1);
	}
	
	  /**
	   * Never throws to its caller: every failure, whether building the progress dialog or inside
	   * the registration, is reported through MyUtil.msgError.
	   */
	  public static void registerAndDownload(final MyVector aSharewareTypeV, final Runnable downloadSharewareRunnable) {
	    	try {	    		
	    		Runnable activator = new Runnable() {
	    			public void run() {
	    		    	try {
	    		    		// An IOException raised here yields the check-your-connection message;
	    		    		// any other Throwable is shown as a generic error.
	    		    		final MyVector regSharewareTypes = MyRegWeb.getDefRegWeb().registerSharewareTypes(aSharewareTypeV); 
	    		    		
	    		    		// Records are saved before the result is posted, and this happens even
	    		    		// when the result is null or empty.
	    		    		MyRegUtil.getMyReg().saveRecordsIfChanged();
	    		    		
	    		    		MyUtil.post(new Runnable() {
	    		    			public void run() {   
	    		    				// A null result ends silently; an empty result means nothing
	    		    				// was registered and leads to the offer below.
	    		    				if (regSharewareTypes == null)
	    		    					return;
	    		    				
	    		    				try {
	    		    					if (regSharewareTypes.size() == 0) {
	    		    						// Choosing the product number list opens a code
	    		    						// management dialog whose runnable, once run, opens
	    		    						// another code management dialog with a null runnable.
	    		    						MyUtil.msgYesNo("", MySharewareDialog.getUnregisteredText(), 
	    		    								new DialogInterface.OnClickListener() {
	    									            public void onClick(DialogInterface dialog, int id) {
	    									                try {
	    									                	Runnable codeActivatedRunnable = new Runnable() {
	    									    					public void run() {
	    									    						try {
	    									    							MyRegCodeManageDialog codeDialog = new MyRegCodeManageDialog(MyUtil.curContext, null);   	 
	    									    							codeDialog.show();   	
	    									    						} catch (Throwable t1) {
	    									    							MyUtil.msgError(t1);
	    									    						}
	    									    					}
	    									    				};
	    									                	
	    									    				MyRegCodeManageDialog codeDialog = new MyRegCodeManageDialog(MyUtil.curContext,codeActivatedRunnable);   	 
	    									                	
	    									                	codeDialog.show(); 	
	    									                
	    									                } catch (Throwable t1) {
	    									                	MyUtil.msgError(t1);
	    									                }
	    									            }
	    									        },
	    									        null,
	    									        MyUtil.translate(R.string.Product_number_list),
	    									        MyUtil.translate(R.string.Cancel));
	    		    								// Returning here skips the success steps, so neither
	    		    								// the panels nor the download are touched when
	    		    								// nothing was registered.
	    		    								return;
	    		    					}
	    		    					
	    		    					// Each registered type except the program's own, and
	    		    					// except types with no name, adds one "- name" line, so
	    		    					// named types A and B give "- A\n- B".
	    		    					String txt = "";
			    			            
			    						for (int i=0;i<regSharewareTypes.size();i++) {
			    							MyRegSharewareTypes aRegTypes = (MyRegSharewareTypes) regSharewareTypes.get(i);
			    														
			    							for (int iTypes = 0; iTypes < aRegTypes.sharewareTypeV.size(); iTypes++) {
			    								String aSharewareType = (String) aRegTypes.sharewareTypeV.get(iTypes);
			    								
			    								// the program's own shareware type is not listed
			    								if (MyModule.getPrgSharewareType(!MyUtil.isAndroid()).equals(aSharewareType))
			    									continue;
			    								
			    								String sharewareName = MyRegUtil.getSharewareName(aSharewareType);
			    								
			    								if (MyUtil.isEmpty(sharewareName))
				    								continue;
			    								
			    								if (!"".equals(txt))
			    									txt = txt + "\n";
			    								
			    								txt = txt + "- " + sharewareName;
			    							}
			    						}
			    						
			    						// The message is the heading, the list, and the thank-you
			    						// line, with the good-luck line appended when shown.
			    						String msg1 =	    					
			    								MyUtil.translate(R.string.Registered_modules) + ":\n\n" +
			    								txt + "\n\n" +
			    								MyUtil.translate(R.string.Thank_you_for_purchasing_this_Bible_Discovery_shareware_plug_in_) + "\n";
			    						
			    						MyUtil.msgInfo("", msg1 + MyUtil.translate(R.string.We_wish_you_good_luck_with_the_Bible_study_));  		    						
			    						
			    						// forceRedraw is set before the chapter is refilled so
			    						// that the redraw happens.
			    						AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.forceRedraw = true;
			    						AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.fillBibleWithOneChapter();
			    						
			    			    		// CDNUM is cleared to an empty string after a successful
			    			    		// registration.
			    			    		AppUtil.getSysDataDb().setProperty("CDNUM", "");
			    			    			    			    		
			    			    		// The map panel may not exist; when present, its wasInit
			    			    		// flag is set to false.
			    			    		if (AppUtil.myPanels.myMapPanel != null) {
			    			    			AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit = false;
			    			    		}
					
			    			    		// The download runs only after a non-empty registration,
			    			    		// inside the posted block, so an exception from it is
			    			    		// caught and shown by msgError.
			    			    		if (downloadSharewareRunnable != null) {
			    			    			downloadSharewareRunnable.run();
			    			    		}
	    		    				} catch (Throwable e) {
	    		    					MyUtil.msgError(e);
	    		    				}
	    		    			}
			    			});
	    		    		
	    		    	} catch (IOException ioE) {
	    		    		String msg = MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_) + "\n" + MyUtil.translate(R.string.You_need_Internet_connection_to_register_the_product_);
		    			
	    		    		MyUtil.msgError(msg);
	    		    	} catch (Throwable e)	{
	    		    		MyUtil.msgError(e);
	    		    	}
	    			}
				};
						
				// The activator is handed to a progress dialog shown on the current context;
				// registration proceeds through that dialog rather than in this call.
				new MyProgressDialog(MyUtil.curContext, activator).show();
	    	} catch (Throwable t1) {
	    		MyUtil.msgError(t1);
	    	}
	    }
}
