/*
 * Shows the product numbers tied to the user's account, each with its product names, license
 * counts and registered computers, and lets the user register this device or remove a computer
 * entry. The constructor builds a fixed frame: a Close button, an e-mail label, and a scroll view
 * around a vertical panel that starts empty. show() calls refreshPanels, which runs a server query
 * under a progress dialog and then, through MyUtil.post, clears the panel and adds one card per
 * product number via addPanel. The register, unregister and unregisterComputer actions follow the
 * same progress-dialog pattern and, when their web call returns without an exception, post
 * refreshPanels so the cards are rebuilt from fresh server data. Failures are shown in message
 * dialogs and are not rethrown to callers.
 */
package com.zalmelin.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButtonBrown;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class MyRegCodeManageDialog extends MyDialog {

	/**
	 * Besides closing the dialog, this button's text metrics are used to measure the minimum width
	 * of the scroll view.
	 */
	Button cancelButton;
	/**
	 * Set to true only as the constructor's last step, so it stays false if any earlier step
	 * throws.
	 */
	boolean successful=false;
	/**
	 * May be null; when set, it runs when Close is pressed, before the dialog is dismissed.
	 */
	Runnable okRunnable;
	
	/**
	 * Emptied and refilled on each refresh; every child is one product-number card built by
	 * addPanel.
	 */
	LinearLayout regPanel;
	/**
	 * Its vertical scroll offset is saved before regPanel is rebuilt and restored afterwards.
	 */
	ScrollView scrollPane;
	
	/**
	 * Kept so addPanel can create views long after construction.
	 */
	Context context;
	
	
	public MyRegCodeManageDialog(final Context context, final Runnable okRunnable) throws Throwable {
		super(context);
		this.context=context;
		this.okRunnable=okRunnable;
		
		setDesignedDialog();
	    // Back presses and outside touches do not dismiss the dialog, so Close is the path that
	    // runs okRunnable.
	    setCancelable(false);

	    {
		    setTitle(MyUtil.translate(R.string.Product_number_list));
	    }
	    
	    {
	    	cancelButton = new MyButtonBrown(context);		
	    	cancelButton.setText(MyUtil.translate(R.string.Close));
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(okRunnable!=null) {
							// okRunnable runs before dismiss(). If it throws, dismiss() is
							// skipped, the error is shown, and the dialog stays open.
							okRunnable.run();
						}
						dismiss();
					}catch(Throwable t) {
						MyUtil.msgError(t);
					}
				}
			});
			addDialogButton(cancelButton);
	    }
	    
		{	    
			// If the stored e-mail is empty, the label is still added with no text, so the layout
			// is the same in both cases.
			String useremail=AppUtil.getSysDataDb().getProperty("USEREMAIL");

			MyTextView usernameLabel=new MyTextView(context);

			if(!MyUtil.isEmpty(useremail)) {
				usernameLabel.setText(useremail);
			}
			
			
			{
			    regPanel=new LinearLayout(context);
			    regPanel.setOrientation(LinearLayout.VERTICAL);
			}
			
			{
				scrollPane=new ScrollView(context);
				// The e-mail label is added to the dialog on its own, outside this scroll view, so
				// it stays in place while the card list scrolls.
				scrollPane.addView(regPanel);
			}
			
			// User e-mail label
		    
			{	            	
				// Weight 0 and WRAP_CONTENT give the label only its own height. The scroll view
				// below has weight 1 and takes the rest of the space. The 10 dp margins are
				// converted to pixels.
				int noteLabelTextWeight=0;
            	int noteLabelTextLeftMargin=10;
            	int noteLabelTextTopMargin=10;
            	int noteLabelTextRightMargin=10;
            	int noteLabelTextBottomMargin=10;
				LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);            	
				p.weight=noteLabelTextWeight;
				p.leftMargin=SpecUtil.dpToPx(noteLabelTextLeftMargin);
				p.rightMargin=SpecUtil.dpToPx(noteLabelTextRightMargin);
				p.topMargin=SpecUtil.dpToPx(noteLabelTextTopMargin);
				p.bottomMargin=SpecUtil.dpToPx(noteLabelTextBottomMargin);
				
				addDialogContent(usernameLabel, p);
			}

			// ScrollPane
		    
			{	            	
				int scrollTextWeight=1;
            	int leftMargin=10;
            	int topMargin=10;
            	int rightMargin=10;
            	int bottomMargin=10;
				// MATCH_PARENT together with weight 1 lets the list fill all the vertical space
				// the e-mail label leaves.
				LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);            	
				p.weight=scrollTextWeight;
				p.leftMargin=SpecUtil.dpToPx(leftMargin);
				p.rightMargin=SpecUtil.dpToPx(rightMargin);
				p.topMargin=SpecUtil.dpToPx(topMargin);
				p.bottomMargin=SpecUtil.dpToPx(bottomMargin);
				
				addDialogContent(scrollPane, p);
			}
			// Measures 45 "x" characters with the button's text settings. For example, if each x
			// is 20 px wide, w is 900 px. This keeps the list at least as wide as the 45-character
			// dialog minimum set below.
			int w=SpecUtil.getStringWidth(cancelButton, MyUtil.replicate("x",45));
			scrollPane.setMinimumWidth(w);
		    

	    }
				
		setDialogMinWidthInChars(45);
		setDialogMinHeightInChars(65);
			

		
		// Reaching this point means the whole frame was built without an exception.
		successful=true;
	}

	/**
	 * The fetch starts after super.show(), so its progress dialog appears over a dialog that is
	 * already visible. Each call to show() queries the server again.
	 */
	public void show() {
		super.show();
		refreshPanels();
	}

	/**
	 * Queries the server for the account's product numbers. If regWeb reports an error, its
	 * messages are shown and the method returns before the posted task is created, so the cards
	 * already on screen stay unchanged. An IOException shows a message asking the user to check
	 * the connection.
	 */
	public void refreshPanels() {
		try {
			Runnable task=()-> {
				try {					
					MyRegWeb regWeb=MyRegWeb.getDefRegWeb();
					
					regWeb.listProductNumbers();
					
					if(regWeb.isError()) {
						MyUtil.msgError(regWeb.getErrors());
						return;
					}
					
					Runnable r=()-> {
						try {
							// removeAllViews and re-adding the cards would otherwise reset the
							// scroll position. Saving y and restoring it keeps the user near the
							// same card after a delete or register.
							int y=scrollPane.getScrollY();
							
							regPanel.removeAllViews();	

							for(int i=0;i<regWeb.productNumberV.size();i++) {
								MyRegWebProductNumber rpn=regWeb.productNumberV.get(i);

								// If addPanel throws partway through, the loop stops and only the
								// cards built so far remain. The error is then shown by the catch
								// below.
								addPanel(regWeb, rpn);
							}

							scrollPane.scrollTo(0, y);
							
							// No cards means the account has no product numbers, so the
							// unregistered notice is shown instead of an empty list.
							if(regPanel.getChildCount()==0) {
								MyUtil.msgInfo("", MySharewareDialog.getUnregisteredText());
							}
						}catch(Throwable t) {
							MyUtil.msgError(t);
						}
					};
					MyUtil.post(r);
				}catch(IOException e) {
					MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
				}catch(Throwable t) {
					MyUtil.msgError(t);
				}
			};
			
			MyProgressDialog dlg=new MyProgressDialog(MyUtil.curContext, task);
			dlg.show();

		}catch(Throwable t) {
			MyUtil.msgError(t);
		}
	}

	/**
	 * Registers and activates the given product number on the server. If no exception occurs,
	 * refreshPanels is posted, and it opens its own progress dialog to reload the list. On an
	 * IOException, a two-line connection message is shown and no refresh happens.
	 */
	public void registerProductNumber(final String productNumber) {
		try {
			Runnable task=()-> {
				try {					
					MyRegWeb regWeb=MyRegWeb.getDefRegWeb();
					
					regWeb.registerProductNumber(productNumber);
					
					Runnable r=()-> {
						try {
							refreshPanels();
						}catch(Throwable t) {
							MyUtil.msgError(t);
						}
					};
					MyUtil.post(r);
				}catch(IOException e) {
					MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_)
							+"\n"+MyUtil.translate(R.string.You_need_Internet_connection_to_register_the_product_));
				}catch(Throwable t) {
					MyUtil.msgError(t);
				}
			};
			
			MyProgressDialog dlg=new MyProgressDialog(MyUtil.curContext, task);
			dlg.show();

		}catch(Throwable t) {
			MyUtil.msgError(t);
		}
	}

	/**
	 * Removes one computer entry from one product number. The checksum and the two host values are
	 * passed as-is to identify the entry. If no exception occurs, the same refresh follows; an
	 * IOException shows the two-line connection message instead.
	 */
	public void unregisterProductNumber(final String productNumber, final String computerchecksum, final String host1, final String host2) {
		try {
			Runnable task=()-> {
				try {					
					MyRegWeb regWeb=MyRegWeb.getDefRegWeb();
					
					regWeb.unregisterProductNumber(productNumber, computerchecksum, host1, host2);
					
					Runnable r=()-> {
						try {
							refreshPanels();
						}catch(Throwable t) {
							MyUtil.msgError(t);
						}
					};
					MyUtil.post(r);
				}catch(IOException e) {
					MyUtil.msgError(MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_)
							+"\n"+MyUtil.translate(R.string.You_need_Internet_connection_to_register_the_product_));
				}catch(Throwable t) {
					MyUtil.msgError(t);
				}
			};
			
			MyProgressDialog dlg=new MyProgressDialog(MyUtil.curContext, task);
			dlg.show();

		}catch(Throwable t) {
			MyUtil.msgError(t);
		}
	}

	
	/**
	 * Builds one card and appends it to regPanel. The card is a vertical guiPanel holding: an
	 * inner column (product number, product names with optional expiry, license usage, computer
	 * list), the register button row, and a one-pixel separator. regWeb is passed through to the
	 * delete handlers so unregisterComputer can scan every product number from the same listing.
	 */
	public void addPanel(final MyRegWeb regWeb, final MyRegWebProductNumber rpn) throws Throwable {
		Button downloadButton;
		{
			downloadButton = new MyButtonCream(context);    		
			downloadButton.setText(MyUtil.translate(R.string.Registration__and_activation_));
			downloadButton.setMinimumWidth(150);

			// rpn is captured here, so the click registers this card's product number even after
			// other cards are rebuilt.
			downloadButton.setOnClickListener(e->{
				try {

					registerProductNumber(rpn.productnumber);
				}catch(Throwable t) {
					MyUtil.msgError(t);
				}
			});

		}

	    LinearLayout downloadPanel=new LinearLayout(context);

	    
	    downloadPanel.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams p;
		{
			p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight=0;
			p.topMargin=SpecUtil.dpToPx(2);
			p.bottomMargin=SpecUtil.dpToPx(2);
			p.leftMargin=SpecUtil.dpToPx(2);
			p.rightMargin=SpecUtil.dpToPx(2);

			downloadPanel.addView(downloadButton, p);
		}
		
		MyTextView productnumberLabel=new MyTextView(context);
		productnumberLabel.setBackgroundColor(Color.TRANSPARENT);
		{
			CharSequence s=MyDocument.fromHtml(
					"<b>"
					+MyUtil.translate(R.string.Product_number_)
					+" "
					+"<big>"+rpn.productnumber+"</big></b>"
					, productnumberLabel);

			productnumberLabel.setText(s ,TextView.BufferType.SPANNABLE);
		}
		
		MyTextView productLabel=new MyTextView(context);
		productLabel.setBackgroundColor(Color.TRANSPARENT);
		// Starts true and turns false as soon as any shareware type of this product number is not
		// registered on this device. If the type list is empty, it stays true, and the button is
		// shown as Registered and disabled.
		boolean isRegistered=true;
		{
			String productnames="";
			
			MyRegSharewareTypes rpnSharewareTypes=MyRegWebProductNumber.getSharewareTypes(rpn.productnumber);
			for(int i=0;i<rpnSharewareTypes.sharewareTypeV.size();i++) {
				String t=rpnSharewareTypes.sharewareTypeV.get(i);
				
				if(!MyRegUtil.getMyReg().isRegisteredByShareware(t)) {
					isRegistered=false;
				}
				
				String name="";
				name=MyRegUtil.getSharewareName(t);

				
				// A <br> goes before each name except the first. For types A and B the result is
				// "<b>A</b><br><b>B</b>".
				if(!"".equals(productnames)) {
					productnames+="<br>";
				}
				productnames+="<b>";
				productnames+=name;
				productnames+="</b>";
			}

			// The availability date line is added only when the product number has an expiration
			// date.
			if(rpn.expirationDate!=null) {
				productnames+=" <br>";
				productnames+="<small>";
				productnames+=MyUtil.translate("Available");
				productnames+=": ";
				productnames+=MyUtil.getLocalSystemDateString(rpn.expirationDate);
				productnames+="</small>";
			}

			// The combined HTML is wrapped and then turned into styled text by MyDocument.fromHtml
			// for the label.
			productnames="<html><body>"+productnames+"</body></html>";

			CharSequence s=MyDocument.fromHtml(
					productnames
					, productLabel);

			productLabel.setText(s,TextView.BufferType.SPANNABLE);
		}

		
		MyTextView licenseLabel=new MyTextView(context);
		licenseLabel.setBackgroundColor(Color.TRANSPARENT);
		{
			// Shows used and maximum licenses, for example "License: 2 / 5".
			CharSequence s=MyUtil.translate(R.string.License)+": "+rpn.getUsedLicenseNumber()+" / "+rpn.getMaxLicenseNumber();

			licenseLabel.setText(s);

		}

	    // When registered, the button's text is replaced with the registered status and the button
	    // is disabled. Otherwise the button is disabled only when the available license count is
	    // zero or below. For example, if all licenses are already in use, the button is greyed
	    // out.
	    if(isRegistered) {
		    downloadButton.setText(
		    		MyUtil.translate(R.string.Registered)
		    		+(rpn.expirationDate!=null? " - "+MyUtil.translate("Available")+": "+MyUtil.getLocalSystemDateString(rpn.expirationDate) : "")
		    		);
		    downloadButton.setEnabled(false);
	    }else {
	    	if(rpn.getAvailableLicenseNumber()<=0) {
	    		downloadButton.setEnabled(false);
	    	}
	    }
	    
		LinearLayout computersPanel;
		{
			computersPanel=new LinearLayout(context);
			computersPanel.setOrientation(LinearLayout.VERTICAL);
			
			computersPanel.setBackgroundColor(Color.TRANSPARENT);

		    {
		    	for(int y=0;y<rpn.computerV.size();y++) {
					// The "Computer name:" heading is added once, before the first computer, and
					// is left out when the list is empty.
					if(y==0) {
						MyTextView computerNameLabel=new MyTextView(context);
						computerNameLabel.setBackgroundColor(Color.TRANSPARENT);
						computerNameLabel.setText(MyUtil.translate(R.string.Computer_name)+": ");
						
				        {
				            LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				            p2.weight=1;
				            p2.topMargin=SpecUtil.dpToPx(0);
				            p2.bottomMargin=SpecUtil.dpToPx(0);
				            p2.leftMargin=SpecUtil.dpToPx(2);
				            p2.rightMargin=SpecUtil.dpToPx(2);
				            computersPanel.addView(computerNameLabel,p2);	                
				        }

					}
					MyRegWebProductNumberComputer c=rpn.computerV.get(y);
					
					MyTextView computerLabel=new MyTextView(context);
					computerLabel.setBackgroundColor(Color.TRANSPARENT);
					// This device's own entry is shown in bold through HTML; other computers are
					// shown as plain text.
					if(c.isThisCoumputer()) {
						CharSequence s=MyDocument.fromHtml("<b>"+c.computer+"</b>", computerLabel);
						computerLabel.setText(s,TextView.BufferType.SPANNABLE);
					}else {
						computerLabel.setText(c.computer);
					}

					MyToolBarButton delButton=new MyToolBarButton(context);
		    		{
		    			delButton.setMyTooltipText(MyUtil.translate(R.string.Delete));
		    			delButton.setIcon(SpecUtil.getCancelIcon());
						
						
						delButton.setOnClickListener(e->{
							try {
								// The check runs at click time. For this device, after a Yes, only
								// this product number's entry is removed through
								// unregisterProductNumber.
								if(c.isThisCoumputer()) {
									Runnable runnable=()-> {
										try {
											unregisterProductNumber(rpn.productnumber, c.computerchecksum, c.host1, c.host2);
										}catch(Throwable t) {
											MyUtil.msgError(t);
										}
									};
									
									DialogInterface.OnClickListener positiveRunnable=(dialog, which)-> {
										try {
											runnable.run();
										}catch(Throwable t) {
											MyUtil.msgError(t);
										}
									};
									
									// A null negative listener means No simply closes the
									// confirmation with no further action.
									DialogInterface.OnClickListener cancelRunnable=null;
									
									MyUtil.msgYesNo("", MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_), positiveRunnable, cancelRunnable);	
								}else {
									Runnable runnable=()-> {
										// For another computer, the confirmation asks the user to
										// delete the entry on that computer and offers this as a
										// fallback when it is unreachable. unregisterComputer
										// removes the computer from every product number, not just
										// this card's.
										unregisterComputer(regWeb, c);
									};
									
									DialogInterface.OnClickListener positiveRunnable=(dialog, which)-> {
										try {
											runnable.run();
										}catch(Throwable t) {
											MyUtil.msgError(t);
										}
									};
									
									DialogInterface.OnClickListener cancelRunnable=null;
									
									MyUtil.msgYesNo("", 
											MyUtil.translate(R.string.Please_delete_this_registration_entry_at_the_other_computer_)
												+"\n\n"
									+MyUtil.translate(R.string.Use_this_function_if_the_following_computer_is_unreachable_)
											+"\n"
											+" "+c.computer
											, positiveRunnable, cancelRunnable
											,MyUtil.translate(R.string.Delete)+" ("+MyUtil.translate(R.string.Unreachable)+")", MyUtil.translate(R.string.Cancel));	
								}
							}catch(Throwable t) {
								MyUtil.msgError(t);
							}
						});
					}

					LinearLayout linePanel=new LinearLayout(context);
					linePanel.setOrientation(LinearLayout.HORIZONTAL);
					
					linePanel.setBackgroundColor(Color.TRANSPARENT);


				    {
				        // The name gets weight 1 so it stretches, and the delete icon with weight
				        // 0 stays at its own size at the end of the row.
				        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				        p2.weight=1;
				        p2.topMargin=SpecUtil.dpToPx(0);
				        p2.bottomMargin=SpecUtil.dpToPx(0);
				        p2.leftMargin=SpecUtil.dpToPx(2);
				        p2.rightMargin=SpecUtil.dpToPx(2);
				        linePanel.addView(computerLabel,p2);	                
				    }
				    {
				        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				        p2.weight=0;
				        p2.topMargin=SpecUtil.dpToPx(0);
				        p2.bottomMargin=SpecUtil.dpToPx(0);
				        p2.leftMargin=SpecUtil.dpToPx(2);
				        p2.rightMargin=SpecUtil.dpToPx(2);
				        SpecUtil.fillIconResizeParam(p2, delButton, 0.8f);
				        linePanel.addView(delButton,p2);	                
				    }
				    {
				        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				        p2.weight=1;
				        p2.topMargin=SpecUtil.dpToPx(0);
				        p2.bottomMargin=SpecUtil.dpToPx(0);
				        p2.leftMargin=SpecUtil.dpToPx(2);
				        p2.rightMargin=SpecUtil.dpToPx(2);
				        computersPanel.addView(linePanel,p2);	                
				    }
		    	}
		    }

		    
		    LinearLayout insidePanel;
		    
		    {
		    	insidePanel=new LinearLayout(context);
		    	insidePanel.setOrientation(LinearLayout.VERTICAL);
		    	
		    	insidePanel.setBackgroundColor(Color.TRANSPARENT);

			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=1;
			        p2.topMargin=SpecUtil.dpToPx(10);
			        p2.bottomMargin=SpecUtil.dpToPx(0);
			        p2.leftMargin=SpecUtil.dpToPx(2);
			        p2.rightMargin=SpecUtil.dpToPx(2);
			        insidePanel.addView(productnumberLabel,p2);	                
			    }
			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=1;
			        p2.topMargin=SpecUtil.dpToPx(0);
			        p2.bottomMargin=SpecUtil.dpToPx(0);
			        p2.leftMargin=SpecUtil.dpToPx(2);
			        p2.rightMargin=SpecUtil.dpToPx(2);
			        insidePanel.addView(productLabel,p2);	                
			    }
			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=1;
			        p2.topMargin=SpecUtil.dpToPx(6);
			        p2.bottomMargin=SpecUtil.dpToPx(0);
			        p2.leftMargin=SpecUtil.dpToPx(2);
			        p2.rightMargin=SpecUtil.dpToPx(2);
			        insidePanel.addView(licenseLabel,p2);	                
			    }
			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=1;
			        p2.topMargin=SpecUtil.dpToPx(6);
			        p2.bottomMargin=SpecUtil.dpToPx(0);
			        // The 20 dp left margin indents the computer list under the product details.
			        p2.leftMargin=SpecUtil.dpToPx(20);
			        p2.rightMargin=SpecUtil.dpToPx(2);
			        insidePanel.addView(computersPanel,p2);	                
			    }
			    
		    }

		    LinearLayout guiPanel;
		    {
		    	guiPanel=new LinearLayout(context);

				guiPanel.setBackgroundDrawable(SpecUtil.getDownloadGradientDrawable());

		    	guiPanel.setOrientation(LinearLayout.VERTICAL);

			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=1;
			        p2.topMargin=SpecUtil.dpToPx(1);
			        p2.bottomMargin=SpecUtil.dpToPx(1);
			        p2.leftMargin=SpecUtil.dpToPx(5);
			        p2.rightMargin=SpecUtil.dpToPx(1);
			        guiPanel.addView(insidePanel,p2);	                
			    }
			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=0;
			        p2.topMargin=SpecUtil.dpToPx(1);
			        p2.bottomMargin=SpecUtil.dpToPx(1);
			        p2.leftMargin=SpecUtil.dpToPx(1);
			        p2.rightMargin=SpecUtil.dpToPx(10);
			        guiPanel.addView(downloadPanel,p2);	                
			    }
			    {
			        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        p2.weight=0;
			        // A one-pixel-high line with 10 dp above and below separates this card from
			        // the next.
			        p2.height=1;
			        p2.topMargin=SpecUtil.dpToPx(10);
			        p2.bottomMargin=SpecUtil.dpToPx(10);
			        MyLineView lineView=new MyLineView(context);
			        guiPanel.addView(lineView,p2);                
			    }

			    guiPanel.setBackgroundColor(Color.TRANSPARENT);
		    }
		    
		    {
		        LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        p2.weight=1;
		        p2.topMargin=SpecUtil.dpToPx(2);
		        p2.bottomMargin=SpecUtil.dpToPx(2);
		        p2.leftMargin=SpecUtil.dpToPx(2);
		        p2.rightMargin=SpecUtil.dpToPx(2);
		        
		        regPanel.addView(guiPanel, p2);
		    }
		}

	}

	/**
	 * Scans every product number in regWeb, which is the listing the cards were built from. For
	 * each computer entry that isSameAs c, it unregisters that entry using the entry's own
	 * checksum and hosts. The calls go through a separately fetched default MyRegWeb. For example,
	 * if c appears under two product numbers, two unregister calls are made.
	 */
	public void unregisterComputer(final MyRegWeb regWeb, final MyRegWebProductNumberComputer c) {
		try {
			Runnable runnable=()-> {
				try {					
					MyRegWeb regWeb2=MyRegWeb.getDefRegWeb();
					
					// Remove the computer from every product number it is registered with
					for(int i=0;i<regWeb.productNumberV.size();i++) {
						MyRegWebProductNumber rpn=regWeb.productNumberV.get(i);

						for(int y=0;y<rpn.computerV.size();y++) {
							MyRegWebProductNumberComputer c2=rpn.computerV.get(y);
							if(c.isSameAs(c2)) {
								regWeb2.unregisterProductNumber(rpn.productnumber, c2.computerchecksum, c2.host1, c2.host2);
							}
						}
					}
				}catch(SocketTimeoutException e) {
					MyUtil.msgError(MyUtil.translate("Please check your internet connection and try it again."));
					return;
				}catch(IOException e) {
					MyUtil.msgError(MyUtil.translate("You need Internet connection to register the product.")+"\n"+MyUtil.translate("Please add this program to your firewall's list of accepted programs."));
					return;
				}catch(Throwable t) {
					// Any other failure is shown but does not return, so the refresh below still
					// runs and the list reflects whatever removals already succeeded.
					MyUtil.msgError(t);
				}
				
				Runnable r2=()-> {
					try {
						refreshPanels();
					}catch(Throwable t) {
						MyUtil.msgError(t);
					}
				};
				// The rebuild is posted as a separate task, and refreshPanels opens its own
				// progress dialog for the reload.
				MyUtil.post(r2);
			};
			MyProgressDialog dlg=new MyProgressDialog(MyUtil.curContext, runnable);
			dlg.show();
		}catch(Throwable t) {
			MyUtil.msgError(t);
		}
	}

}
