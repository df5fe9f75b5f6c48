/*
 * Routes every link tapped in a blog entry's WebView. Addresses with the operation prefix are
 * decoded, split on semicolons into parameters and run in the app, after which the blog dialog
 * closes. All other addresses open in an external viewer through an ACTION_VIEW intent.
 */
package com.zalmelin.blog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmelin.bible.MyBibleDictTextUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBlogWebViewClient extends WebViewClient {
    MyBlogDialog myBlogDialog;

    public MyBlogWebViewClient(MyBlogDialog myBlogDialog) {
            super();
            this.myBlogDialog = myBlogDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
       try {
    	   if(url.startsWith("http://www.androidbug/#OP;")) {
    		   String s = url.substring("http://www.androidbug/#OP;".length());
    		   s = Uri.decode(s);
    		   MyVector param = MyUtil.tokenize(s, ";");
    		   MyBibleDictTextUtil.performOperation(null, null, param, true  );
    		   myBlogDialog.dismiss();
    	   }else {
	    	    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    	    myBlogDialog.context.startActivity(myIntent);    	   }    	   
       }catch(Throwable t) {MyUtil.msgError(t);}
        // Always returns true, so the WebView itself never navigates away from the entry.
        return true;
    }
   
    
}
