/*
 * Feeds a list of recommended subjects into a ListView, one row per subject. The constructor and
 * update copy the caller's list into the adapter's own list, and getView reads from that copy.
 * getView reuses a recycled row when the ListView hands one back and finds its views through the
 * ViewHolder stored as the row's tag. Each row shows a feature icon, the rate, the title, an
 * amount and a remaining amount each with a 元 or 万元 unit, the term and its unit, and a HuanXingBar
 * whose degree is set from the subject's percent.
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

import com.custom.view.HuanXingBar;
import com.json.bean.recommendSubject;
import com.raldenor.tianxibank.R;
import com.utils.NumberHelp;

import java.util.ArrayList;
import java.util.List;

public class Home_tuijian_adapter extends BaseAdapter {

    /**
     * The adapter's own copy of the rows. getCount, getItem and getView all read it, and only
     * update replaces its contents after construction.
     */
    private List<recommendSubject> data=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The entries of sub are added to the adapter's list rather than sub itself being kept, so
     * later changes to the caller's list do not show until update is called. sub must not be null.
     */
    public Home_tuijian_adapter(Context context, List<recommendSubject> sub,
                                LayoutInflater inflater) {
        this.context=context;
        data.addAll(sub);
        this.inflater=inflater;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder saved as the tag. Otherwise the holder from the earlier inflation is read back,
        // which relies on every row having come through this first branch.
        if(null==convertView){
            convertView=inflater.inflate(R.layout.listview_lorrolin, parent, false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{

            viewHolder=(ViewHolder) convertView.getTag();

        }

        // A null entry skips all binding, so a recycled row keeps whatever it last showed.
        recommendSubject subject=data.get(position);

        if(null!=subject){

            int feature=subject.getFeature();
            float rate=subject.getRate();
            String title=subject.getTitle();
            float money=subject.getMoney();
            int term=subject.getTerm();
            float needMoney=subject.getNeedMoney();
            float percent=subject.getPercent();
            // Term unit -1 shows 年, 0 shows 个月 and 1 shows 天. Any other value leaves the text as
            // the layout or the recycled row had it.
            switch (subject.getTermUnit()) {
                case -1:
                    viewHolder.termUnit.setText("年");
                    break;
                case 0:
                    viewHolder.termUnit.setText("个月");
                    break;
                case 1:
                    viewHolder.termUnit.setText("天");
                    break;
                default:
                    break;
            }
            // A percent from 0 up to but not including 100 gets list_fragment_home, and 100 or
            // more gets list_fragment_home_huise. For example, 99.5 takes the first drawable and
            // 100 the second. A negative percent matches neither branch, so the background stays
            // as it was.
            boolean flag=(percent<100)&(percent>=0);
            if(flag){
                viewHolder.bid.setBackgroundResource(R.drawable.list_fragment_home);

            }else if(percent>=100){

                viewHolder.bid.setBackgroundResource(R.drawable.list_fragment_home_huise);

            }

            // Feature 0, 1 and 2 select pro_type02x, pro_type03x and pro_type01x respectively.
            // Other values keep the previous image.
            switch (feature) {
                case 0:
                    viewHolder.feature.setImageResource(R.mipmap.pro_type02x);
                    break;

                case 1:
                    viewHolder.feature.setImageResource(R.mipmap.pro_type03x);
                    break;
                case 2:
                    viewHolder.feature.setImageResource(R.mipmap.pro_type01x);
                    break;

                default:
                    break;
            }
            viewHolder.rate.setText(String.valueOf(rate));
            viewHolder.title.setText(title);
            //判断万元
            if(money>=10000){
                viewHolder.moneydanwei.setText("万元");
            }else {
                viewHolder.moneydanwei.setText("元");
            }
            // The unit above is picked from the raw value: 10000 gives 万元 and 9999 gives 元. The
            // digits shown here are formatted separately by NumberHelp.getNumber.
            viewHolder.money.setText(NumberHelp.getNumber(money));
            viewHolder.term.setText(String.valueOf(term));
            if(needMoney>=10000){
                viewHolder.needdanwei.setText("万元");
            }else{
                viewHolder.needdanwei.setText("元");
            }
            viewHolder.needMoney.setText(NumberHelp.getNumber(needMoney));
            viewHolder.progress.setDegree(percent);
        }
        return convertView;
    }

    /**
     * Empties the list, adds every entry of total, and tells the ListView to redraw. Passing an
     * empty list leaves no rows.
     */
    public void update(List<recommendSubject> total) {

        if(!data.isEmpty()){
            data.clear();
        }
        data.addAll(total);
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views, filled by ButterKnife.inject from the view passed to the
     * constructor. Every bound ID must exist in listview_lorrolin.
     */
    static class ViewHolder {
        @InjectView(R.id.feature)
        ImageView feature;
        @InjectView(R.id.progress)
        HuanXingBar progress;
        @InjectView(R.id.rate)
        TextView rate;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.money)
        TextView money;
        @InjectView(R.id.term)
        TextView term;
        @InjectView(R.id.needMoney)
        TextView needMoney;
        @InjectView(R.id.moneydanwei)
        TextView moneydanwei;
        @InjectView(R.id.needdanwei)
        TextView needdanwei;
        @InjectView(R.id.bid)
        TextView bid;
        @InjectView(R.id.datedanwei)
        TextView termUnit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
