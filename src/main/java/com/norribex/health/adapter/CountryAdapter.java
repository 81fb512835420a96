/*
 * Lists Locale objects by their country name and passes taps on the name to an optional
 * ItemClickListener, with the row's bind-time position. The list comes from the constructor and
 * can be replaced with setLocaleList, which does not refresh the rows by itself.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;

import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private List<Locale> localeList;

    public CountryAdapter(List<Locale> localeList) {
        this.localeList = localeList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    public List<Locale> getLocaleList() {
        return localeList;
    }

    public void setLocaleList(List<Locale> localeList) {
        this.localeList = localeList;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country,parent,false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {

        Locale locale = localeList.get(position);
        // getDisplayCountry localizes the name to the default locale. A locale with no country
        // gives an empty string, so its row shows no text.
        holder.tv_country.setText(locale.getDisplayCountry());
        // Only the country text reacts to taps, not the whole row.
        holder.tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return localeList==null?0:localeList.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView tv_country;
        public CountryViewHolder(View itemView) {
            super(itemView);
            tv_country=(TextView)itemView.findViewById(R.id.tv_country);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
