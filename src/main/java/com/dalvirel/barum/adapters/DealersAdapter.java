/*
 * Lists dealers in a list view and narrows them by a text query. The Filter from getFilter scans
 * the full mDealers list and hands its matches to publishResults, which stores them in mFiltred
 * and refreshes the view. Once mFiltred is set, getCount, getItem and getView read it instead of
 * mDealers. Each row is a DealersInfoView fed the dealer at that position.
 */
package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dalvirel.api.helpers.Utils;
import com.dalvirel.barum.models.DealerModel;
import com.dalvirel.barum.views.DealersInfoView;

import java.util.ArrayList;
import java.util.Locale;

public class DealersAdapter extends BaseAdapter implements Filterable{

    private Context mContext;
    private ArrayList<DealerModel> mDealers;
    /**
     * Null until the first filter result is published; from then on it holds the rows shown.
     */
    private ArrayList<DealerModel> mFiltred = null;

    public DealersAdapter(Context context, ArrayList<DealerModel> dealers){
        mContext = context;
        mDealers = dealers;
    }

    @Override
    public int getCount() {
        if (mFiltred != null){
            return mFiltred.size();
        }
        return mDealers.size();
    }

    @Override
    public Object getItem(int i) {
        if (mFiltred != null){
            return mFiltred.get(i);
        }
        return mDealers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Filter getFilter() {
        return new Filter(){

            @Override
            protected void publishResults(CharSequence charSequence,
                    FilterResults filterResults) {
                // Filter calls this on the UI thread, so the list swap and refresh happen where
                // the view reads the adapter.
                mFiltred = (ArrayList<DealerModel>) filterResults.values;
                notifyDataSetChanged();


            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                ArrayList<DealerModel> filtred = new ArrayList<DealerModel>();

                // The query has diacritics removed; the dealer text from toString has none already.
                String query = Utils.removeDiacriticts(charSequence).toString().toLowerCase(Locale.getDefault());


                // Matching is a case-insensitive substring test against each dealer's toString. An
                // empty query is contained in every string, so it keeps all dealers.
                for (DealerModel dealer:mDealers){
                    if (dealer.toString().toLowerCase(Locale.getDefault()).contains(query)){
                        filtred.add(dealer);
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filtred;
                results.count = filtred.size();
                return results;
            }
        };
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DealersInfoView dealer;
        // Reuses a recycled row when given one, which assumes every row view is a DealersInfoView.
        if (convertView == null){
            dealer = new DealersInfoView(mContext);
        }else{
            dealer = (DealersInfoView) convertView;
        }
        dealer.setDealer((DealerModel)getItem(i));

        return dealer;
    }

    /**
     * True for null or a zero-length string.
     */
    protected boolean isEmpty(String input) {
        if (input == null) {
            return true;
        } else if (input.length() == 0) {
            return true;
        }
        return false;
    }

}
