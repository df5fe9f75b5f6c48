/*
 * Supplies drop-down suggestions for an AppCompatMultiAutoCompleteTextView. The Filter's
 * performFiltering builds a fresh vector of suggestions from the database chosen by setDb, and
 * publishResults swaps that vector into hintV and notifies the view, which then reads it through
 * getCount, getItem and getView. Every access to hintV and searchDbCode synchronizes on the string
 * literal "syncVar"; literals are interned, so this is one lock shared by all of these methods.
 * With typed text the list holds matching words plus wildcard and grouping variants; with empty
 * text it holds the search operators.
 */
package com.zalmelin.search;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbFile;
import com.zalmelin.db.MyDbWord;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySearchHintAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private MySearchFilter mFilter;
    private AppCompatMultiAutoCompleteTextView multiAutoCompleteTextView;
    /**
     * Replaced as a whole in publishResults, never edited in place by the filter.
     */
    public MyVector hintV=new MyVector();
    /**
     * Gates only the operator list offered for empty text.
     */
    public boolean isEnabledHintDropDown=true;

    public MySearchHintAdapter(Context context, AppCompatMultiAutoCompleteTextView multiAutoCompleteTextView) {
        super();
        this.context = context;
        this.multiAutoCompleteTextView = multiAutoCompleteTextView;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        synchronized ("syncVar") {
            TextView tvStatusListRowLayout = null;
            try {
                tvStatusListRowLayout = (TextView) convertView;
                // Padding and font size are set only on new views; colours are reapplied on every
                // call, so recycled rows look the same.
                if (tvStatusListRowLayout == null) {
                    tvStatusListRowLayout = new MyTextView(context);
                    tvStatusListRowLayout.setPadding(2, SpecUtil.dpToPx(10), 2, SpecUtil.dpToPx(10));
                    tvStatusListRowLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SpecUtil.getIconFontSize());
                }
                // For a position outside hintV no text is set, so a recycled view keeps whatever
                // text it already had.
                if (position==-1 || position > hintV.size() - 1) {

                } else {
                    tvStatusListRowLayout.setText((String)hintV.get(position));
                }
                tvStatusListRowLayout.setBackgroundColor(Color.LTGRAY);
                tvStatusListRowLayout.setTextColor(Color.DKGRAY);
            } catch (Throwable e) {
                MyUtil.msgError(e);

            }
            return tvStatusListRowLayout;
        }
    }

    @Override
    public int getCount() {
        synchronized ("syncVar") {
            if (hintV==null) {
                return 0;
            }
            return hintV.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized ("syncVar") {
            try {
                if (position==-1 || position > hintV.size() - 1) {
                    return null;
                } else {
                    return hintV.get(position);
                }
            } catch (Throwable e) {
                MyUtil.msgError(e);
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        synchronized ("syncVar") {
            // The id is the position itself, so ids are not stable across filterings.
            return position;
        }
    }

    public String searchDbCode;

    /**
     * performFiltering copies this code under the same lock, so a change takes effect on the next
     * filtering pass.
     */
    public void setDb(String searchDbCode) {
        synchronized ("syncVar") {
        this.searchDbCode=searchDbCode;
        }
    }

    @Override
    public Filter getFilter() {
        synchronized ("syncVar") {
            try {
                // Created lazily on the first call and reused afterwards.
                if (mFilter==null) mFilter = new MySearchFilter();
            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
            return mFilter;
        }
    }

    private class MySearchFilter extends Filter {

         @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            {
                FilterResults results = new FilterResults();
                try {
                    results.values=null;
                    results.count=0;
                    // The suggestions are built in a new local vector; the adapter's hintV is
                    // replaced with it in publishResults on the UI thread.
                    MyVector hintV=new MyVector();
                    String aktLangCode= MyLanguageUtil.getCurLanguageCode();
                    String dbCode;
                    // The code is copied under the lock so that the rest of the filtering runs
                    // without holding it.
                    synchronized ("syncVar") { dbCode=searchDbCode; }
                    MyDb db=MyDbUtil.getDb(dbCode);
                    if (db!=null) {
                        if (constraint!=null && constraint.length()!=0) {
                            String pattern=constraint.toString().toLowerCase();
                            // A database that is not a MyDbFile keeps this empty vector, gets no
                            // word matches and therefore none of the wildcard variants, but still
                            // gets the verse and bracket hints.
                            MyVector v=new MyVector(1);
                            if (db instanceof MyDbFile) {
                                v=((MyDbFile) db).searchWords(pattern,true,10);
                            }
                            for (int i=0; i<v.size(); i++) {
                                String word=((MyDbWord) v.get(i)).word;
                                // The scan stops at the first word that does not start with the
                                // lowercased constraint and after ten words; for example "lo" with
                                // results "love", "loved", "hate" yields only "love" and "loved".
                                if (!word.toLowerCase().startsWith(pattern)) break;
                                hintV.add(word);
                                if (hintV.size()>=10) break;
                            }

                            // Continuing the example, this appends "lo*", "lo?", "lo+" and "lo$",
                            // followed by "lo (" and "lo )".
                            if (hintV.size()>0) {
                                hintV.add(constraint+"*");
                                hintV.add(constraint+"?");
                                hintV.add(constraint+"+");
                                hintV.add(constraint+"$");
                            }

                            if (db instanceof MyBibleDb) {
                                if (aktLangCode.equals("hu")) hintV.add(constraint + " <VERS 2>");
                                else hintV.add(constraint + " <VERSE 2>");
                            }
                            hintV.add(constraint + " (");
                            hintV.add(constraint + " )");
                        } else if (multiAutoCompleteTextView.getSelectionStart()!=0 && isEnabledHintDropDown && multiAutoCompleteTextView.isFocused()) {
                            if (aktLangCode.equals("hu")) {
                                hintV.add("ÉS");
                                hintV.add("VAGY");
                                hintV.add("NEM");
                                hintV.add("(");
                                hintV.add(")");
                                if (db!=null && db instanceof MyBibleDb) hintV.add("<VERS 2>");
                            } else {
                                hintV.add("AND");
                                hintV.add("OR");
                                hintV.add("NOT");
                                hintV.add("(");
                                hintV.add(")");
                                if (db!=null && db instanceof MyBibleDb) hintV.add("<VERSE 2>");
                            }
                            MyUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized ("syncVar") {
                                        try {
                                            multiAutoCompleteTextView.showDropDown();
                                        } catch (Throwable e) {
                                            MyUtil.msgError(e);
                                        }
                                    }
                                }
                            },100);
                        }
                    }
                    // If an exception is thrown before this point, the results keep null values
                    // and a zero count.
                    results.values = hintV;
                    results.count = hintV.size();
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
                return results;
            }

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            synchronized ("syncVar") {
                try {
                    // Null values become an empty vector, so hintV is never null after publishing;
                    // a zero count invalidates the list instead of refreshing it.
                    hintV = results.values != null ? (MyVector) results.values : new MyVector();
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            }
        }
    }

}
