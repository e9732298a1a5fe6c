/*
 * Shows named phone numbers grouped by country in a list of headers and items. The constructor
 * fills the inherited mCategories with one Czech and one Slovak category, ordered by the device
 * language. The base class then asks getHeaderView for each category title and getItemView for
 * each entry. Category and Item are inner classes, so each instance holds a reference to the
 * adapter that creates it.
 */
package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.api.CategoriesAdapter;
import com.dalvirel.barum.R;

import java.util.ArrayList;
import java.util.Locale;

public class HelpAdapter extends CategoriesAdapter<HelpAdapter.Category, HelpAdapter.Item>{
    private Context mContext;
    public HelpAdapter(Context context){
        // The categories are built below.
        super(null, Category.class, Item.class);
        mContext = context;
        mCategories = new ArrayList<Category>();

        // Only the language code is compared, such as "sk" regardless of region. A Slovak device
        // lists Slovensko first, and every other language lists Česko first.
        final String language = Locale.getDefault().getLanguage();

        if (language.equals("sk")){
            addSKCategory();
            addCZCategory();
        }else {
            addCZCategory();
            addSKCategory();
        }
    }

    private void addCZCategory(){
        Category cz = new Category("Česko");
        cz.addItem(new Item("Jednotná asistenční linka", "1224"));
        cz.addItem(new Item("UAMK", "1230"));
        cz.addItem(new Item("ABA", "1240"));
        cz.addItem(new Item("Global Assistance", "1220"));
        mCategories.add(cz);
    }

    private void addSKCategory(){
        Category sk = new Category("Slovensko");
        sk.addItem(new Item("ASA", "18112"));
        sk.addItem(new Item("Global Assistance Slovakia", "18118"));
        sk.addItem(new Item("Europ Assistance", "810 100 800"));
        sk.addItem(new Item("Assist Slovakia", "+421 2 64282405"));
        mCategories.add(sk);
    }

    @Override
    public View getHeaderView(Category category, View convertView, ViewGroup viewGroup) {
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_help_header,viewGroup,false);
            // A clickable header consumes its own taps, so the list does not treat them as item
            // clicks.
            convertView.setClickable(true);
        }
        ((TextView)convertView).setText(category.getTitle());
        return convertView;
    }

    @Override
    public View getItemView(Item item, View convertView, ViewGroup viewGroup) {
        ItemHolder holder;
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_help_item,viewGroup,false);

            holder = new ItemHolder();
            holder.mTitle = (TextView)convertView.findViewById(R.id.title);

            // The holder cached in the tag spares a findViewById on each reuse. Recycled views
            // reaching the else branch must have been built by this method.
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }

        holder.mTitle.setText(item.getTitle() + " " + item.getPhone());

        return convertView;
    }

    public class Item {

        private String mTitle;
        private String mPhone;

        public Item(String title, String phone){
            mTitle = title;
            mPhone = phone;
        }

        public String getTitle(){
            return mTitle;
        }
        public String getPhone(){
            return mPhone;
        }
    }
    public class Category implements CategoriesAdapter.Category<Item> {

        private String mTitle;
        private ArrayList<Item> mItems;

        public Category(String title){
            mTitle = title;
            // Starts with room for 10 entries; the list still grows past that.
            mItems = new ArrayList<Item>(10);
        }

        public String getTitle(){
            return mTitle;
        }

        /**
         * Package-private, so only code in this package adds entries. Each category is filled
         * before it is added to mCategories.
         */
        void addItem(Item item){
            mItems.add(item);
        }

        @Override
        public int itemsCount() {
            return mItems.size();
        }

        @Override
        public Item getItem(int i) {
            return mItems.get(i);
        }

    }
    class ItemHolder{
        TextView mTitle;
    }
}
