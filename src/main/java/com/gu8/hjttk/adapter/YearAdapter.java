/*
 * Shows year entries as a list of labels and highlights the one at index with the selected
 * background and white text. All other rows get the unselected style. refresh swaps in a new list
 * and highlight together and redraws.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.CategoryEntity;

import java.util.ArrayList;

public class YearAdapter extends BaseAdapter {
    private ArrayList<CategoryEntity.DataBean.YearBean> yearItems=new ArrayList<>();
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until refresh sets an index.
     */
    private int index=-1;
    public YearAdapter(ArrayList<CategoryEntity.DataBean.YearBean> yearItems,Context context){
        this.yearItems=yearItems;
        this.context=context;
    }
    public void refresh(ArrayList<CategoryEntity.DataBean.YearBean> list,int index){
        yearItems=list;
        this.index=index;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return yearItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return placeholders, so callers look up entries by position
        // in yearItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Rows are recycled: a new view is inflated only when none is passed in, and its holder is
        // kept in the view's tag.
        if (convertView==null){
            convertView=View.inflate(context,R.layout.classify_detail_search_item,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_classify_detail_search_item=(TextView)
                    convertView.findViewById(R.id.tv_classify_detail_search_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Both branches set background and colour, so a recycled row never keeps another row's
        // highlight.
        if(index==position) {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_white));
        }else{
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.rg_item_bg_unselected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_00));

        }
        viewHolder.tv_classify_detail_search_item.setText(yearItems.get(position).getYear());
        return convertView;
    }
    class ViewHolder{
        TextView tv_classify_detail_search_item;
    }

}
