/*
 * Shows a bill's repayment schedule as list rows. The constructor and upData copy repayment
 * entries into the adapter's own list, and getView draws one row per entry. Each row shows a
 * 1-based index and the planned date with its weekday. When the entry has a real date, the row
 * also shows the bill title, the amount and the real date; otherwise those views are hidden. Rows
 * are recycled through a ViewHolder stored in the row's tag, so each branch sets visibility
 * explicitly.
 */
package com.brarerix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.json.bean.bill_info;
import com.json.bean.repayment;
import com.raldenor.tianxibank.R;
import com.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {
    /**
     * Owned list. Entries from the constructor and from upData are added into it, so later changes
     * to a caller's list do not reach the adapter.
     */
    private List<repayment> repaylist=new ArrayList<>();
    private Context context;

    private LayoutInflater inflater;
    /**
     * Holds the bill whose title is shown on every paid row. upData replaces it.
     */
    private bill_info info;


    public BillAdapter(List<repayment> repaylist,Context context,bill_info info){

        this.repaylist.addAll(repaylist);
        this.context=context;
        this.info=info;
        // The inflater is taken from the given context once and reused for every new row.
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return repaylist.size();
    }

    @Override
    public Object getItem(int position) {
        return repaylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder only when there is no view to recycle.
        // A recycled row reuses the holder from its tag, so each call costs one inflation at most.
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.list_zhangdan_item,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The index is 1-based, so position 0 shows "1" and position 4 shows "5".
        viewHolder.no.setText(""+(position+1));
        repayment repay=repaylist.get(position);

        // The day and the weekday both come from the same planned-date string through DateHelper.
        viewHolder.wishDate.setText(DateHelper.getDay(repay.getWishDate()));
        viewHolder.wishweek.setText(DateHelper.getWeek(repay.getWishDate()));
        String realDate=repay.getRealDate();
        // An empty real date is taken to mean the repayment has not been made yet. Only the
        // non-empty case fills title, amount and real date.
        if(!realDate.equals("")){
            // a recycled row may have had these hidden
            viewHolder.imageShou.setVisibility(View.VISIBLE);
            viewHolder.realDate.setVisibility(View.VISIBLE);
            viewHolder.realweak.setVisibility(View.VISIBLE);
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.amount.setVisibility(View.VISIBLE);
            viewHolder.guoqi.setVisibility(View.VISIBLE);
            viewHolder.title.setText(info.getTitle());
            // The amount is shown as the entry's value followed by the yuan character, for example
            // 500 gives "500元".
            viewHolder.amount.setText(repay.getAmount()+"元");
            viewHolder.realDate.setText(DateHelper.getDay(repay.getRealDate()));
            viewHolder.realweak.setText(DateHelper.getWeek(repay.getRealDate()));


        }else{
            // An unpaid row hides all six paid-state views. Their old text can stay set, because
            // hidden views are not shown.
            viewHolder.imageShou.setVisibility(View.GONE);
            viewHolder.realDate.setVisibility(View.GONE);
            viewHolder.realweak.setVisibility(View.GONE);
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.amount.setVisibility(View.GONE);
            viewHolder.guoqi.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * Non-static inner holder. It is built once per inflated row, and its fields are filled by the
     * injector for this class.
     */
    class ViewHolder {
        @InjectView(R.id.no)
        TextView no;
        @InjectView(R.id.wishweek)
        TextView wishweek;
        @InjectView(R.id.wishDate)
        TextView wishDate;
        @InjectView(R.id.realweak)
        TextView realweak;
        @InjectView(R.id.realDate)
        TextView realDate;
        @InjectView(R.id.imageShou)
        ImageView imageShou;
        @InjectView(R.id.amount)
        TextView amount;
        @InjectView(R.id.guoqi)
        TextView guoqi;
        @InjectView(R.id.title)
        TextView title;



        ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * Appends the new entries after the existing ones instead of replacing them. Passing the same
     * list twice shows each entry twice. The bill info is replaced, and notifyDataSetChanged makes
     * the list redraw with the new count.
     */
    public void upData(List<repayment> data,bill_info info){
        this.repaylist.addAll(data);
        this.info=info;
        this.notifyDataSetChanged();

    }


}
