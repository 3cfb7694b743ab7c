/*
 * Shows a list of investment subjects, one row each. getView reuses a row's ViewHolder through its
 * tag and reads each subject's fields. It then maps coded values to labels and icons: the term
 * unit to a text label, the type and repayment method to images, and the funded percent to the bid
 * button background and the progress bar. The money unit label depends on whether the amount
 * reaches ten thousand. A code outside the handled values leaves that view as it was.
 */
package com.brarerix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.TiaoXingBar;
import com.json.bean.subject;
import com.raldenor.tianxibank.R;
import com.utils.NumberHelp;

import java.util.List;

public class Fragment_Investment_Adapter extends BaseAdapter {

   /**
    * Kept by reference, not copied. Changes the caller makes to the same list show up the next
    * time the adapter is read.
    */
   private List<subject> subjects;
   private LayoutInflater inflater;
    public Fragment_Investment_Adapter(LayoutInflater inflater,List<subject> data) {
        this.inflater = inflater;
        subjects =data;

    }
    @Override
    public int getCount() {
        // A null list counts as empty, so a list view with no data yet draws no rows.
        return subjects==null?0:subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView==null){
            // A row is inflated only when nothing can be recycled; otherwise the holder comes back
            // from the view's tag.
            convertView=inflater.inflate(R.layout.listview_fragment_invesment,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        subject subject=subjects.get(position);

        String title = subject.getTitle();
        int type = subject.getType();
        int method = subject.getMethod();
        float rate = subject.getRate();
        float money = subject.getMoney();
        int term = subject.getTerm();
        float percent=subject.getPercent();
        int termUnit=subject.getTermUnit();
        // -1 shows years, 0 months and 1 days. Any other code leaves the label text unchanged, and
        // on a recycled row that text is the previous item's unit.
        switch (termUnit){
            case -1:
                viewHolder.termUnit.setText("年");
                break;
            case 0:
                viewHolder.termUnit.setText("个月");
                break;
            case 1:
                viewHolder.termUnit.setText("天");
                break;

        }

        // Uses the non-short-circuit & on two booleans, which gives the same result as &&. For
        // example 99.5 picks the first background and 100 or 120 picks the second. A negative
        // percent matches neither branch and keeps the current background.
        if (percent<100 &percent>=0){
            viewHolder.bid.setBackgroundResource(R.drawable.list_fragment_home);

        }else if(percent>=100){
            viewHolder.bid.setBackgroundResource(R.drawable.list_fragment_home_huise);
        }





        viewHolder.title.setText(title);

        // Type codes 1 to 6 each pick one icon; any other code leaves the icon as it was.
        switch (type) {
            case 1:
                viewHolder.type.setImageResource(R.mipmap.sdx);
                break;
            case 2:
                viewHolder.type.setImageResource(R.mipmap.xyx);
                break;
            case 3:
                viewHolder.type.setImageResource(R.mipmap.jzx);
                break;
            case 4:
                viewHolder.type.setImageResource(R.mipmap.mhx);
                break;
            case 5:
                viewHolder.type.setImageResource(R.mipmap.dbx);
                break;
            case 6:
                viewHolder.type.setImageResource(R.mipmap.dyx);
                break;


        }
        // Method 1 shows refund_02 and method 2 shows refund_01, so the codes do not follow the
        // file numbering; 3 shows refund_03.
        switch (method) {
            case 1:
                viewHolder.method.setImageResource(R.mipmap.refund_02);
                break;
            case 2:
                viewHolder.method.setImageResource(R.mipmap.refund_01);
                break;
            case 3:
                viewHolder.method.setImageResource(R.mipmap.refund_03);
                break;


        }

        viewHolder.rate.setText(String.valueOf(rate));
        // The unit label is chosen from the raw amount. For example 25000 gives the
        // ten-thousand-yuan label and 9999 gives plain yuan. The number itself is formatted by
        // NumberHelp.getNumber.
        if (money >= 10000) {
            viewHolder.danwei.setText("万元");
        } else {
            viewHolder.danwei.setText("元");
        }
        viewHolder.money.setText(NumberHelp.getNumber(money));
        viewHolder.term.setText(String.valueOf(term));
        // The same percent that chose the bid background is passed unchanged to the progress bar.
        viewHolder.progress.setDegree(percent);



        return convertView;
    }

    /**
     * Static holder built once per inflated row. The term field is bound to the view with id earn.
     */
    static class ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.type)
        ImageView type;
        @InjectView(R.id.level)
        ImageView level;
        @InjectView(R.id.method)
        ImageView method;
        @InjectView(R.id.rate)
        TextView rate;
        @InjectView(R.id.money)
        TextView money;
        @InjectView(R.id.earn)
        TextView term;
        @InjectView(R.id.danwei)
        TextView danwei;
        @InjectView(R.id.bid)
        TextView bid;
        @InjectView(R.id.termUnit)
        TextView termUnit;
        @InjectView(R.id.progress)
        TiaoXingBar progress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
