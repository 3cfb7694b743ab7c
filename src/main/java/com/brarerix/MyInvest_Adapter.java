/*
 * Shows investment records as list rows. getView inflates a row or reuses a recycled one, keeps
 * the row's views in a holder stored as the row's tag, and fills them from the record at that
 * position. Numeric codes for type, repayment method and term unit pick an icon or a unit label.
 * Amounts of 10000 or more are scaled through NumberHelp and get a ten-thousand unit. Tapping a
 * row's bill text opens MyInvestBill with that record's subject id.
 */
package com.brarerix;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.json.bean.MyInvest;
import com.soltato.MyInvestBill;
import com.raldenor.tianxibank.R;
import com.utils.NumberHelp;

import java.util.ArrayList;
import java.util.List;

public class MyInvest_Adapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<MyInvest> dataList = new ArrayList<MyInvest>();

    public MyInvest_Adapter(List<MyInvest> list, Context context) {
        // The field's initial empty list is replaced by the caller's list, which the adapter then
        // reads directly. A null list makes getCount throw.
        this.dataList = list;
        this.context = context;
        // The inflater is fetched once here, and every row that getView creates reuses it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Context context;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is nothing to recycle. Its holder goes into the
        // tag so that later calls get the bound views back from getTag without another lookup.
        // Passing false lets the parent supply layout params without attaching the row, because
        // the list attaches it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_my_invest, parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyInvest myInvest = dataList.get(position);
        viewHolder.title.setText(myInvest.getTitle());

        // Only codes 1 to 6 set an icon. Any other code leaves the image the recycled row already
        // showed.
        switch(myInvest.getType()){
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
            default:
                break;
        }
        int method = myInvest.getMethod();
        //还款方式
        if (method==1) {
            viewHolder.method.setImageResource(R.mipmap.refund_02);
        } else if (method==2) {
            viewHolder.method.setImageResource(R.mipmap.refund_01);
        } else if (method==3) {
            viewHolder.method.setImageResource(R.mipmap.refund_03);
        }
        viewHolder.rate.setText(myInvest.getRate() + "");
        float wishEarn = myInvest.getWishEarn();
        // NumberHelp divides by 10000 at the same threshold, so the suffix matches the scaling.
        // For example, 25000 gives "2.50万元" and 9999.5 gives "9999.50元".
        viewHolder.earn.setText(NumberHelp.getNumber(wishEarn)+ (wishEarn >= 10000 ? "万元" : "元"));
        float money = myInvest.getMoney();
        // The unit goes into its own view beside the number. It uses the same threshold as the
        // formatting on the next line, so the two stay consistent.
        viewHolder.moneydanwei.setText(money >= 10000 ? "万元" : "元");
        viewHolder.money.setText(NumberHelp.getNumber(money));
        viewHolder.term.setText(myInvest.getTerm()+"");
        float amount = myInvest.getAmount();
        viewHolder.amount.setText(NumberHelp.getNumber(amount) + (amount >= 10000 ? "万元" : "元"));
        viewHolder.date.setText(myInvest.getReturnDate());
        // The id is captured as a final string for the listener. The listener is replaced on every
        // bind, so a recycled row opens the bill of the record it now shows.
        final String subjectId = myInvest.getSubjectId()+"";
        viewHolder.zhangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.putExtra("subjectId",subjectId);
                intent.setClass(context, MyInvestBill.class);
                context.startActivity(intent);
            }
        });
        // 期限单位：-1 年，0 个月，1 天
        switch (myInvest.getTermUnit()){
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

        return convertView;
    }

    /**
     * Holds one row's views so that getView can refill them without searching the layout again.
     * The constructor fills the fields through ButterKnife.
     */
    class ViewHolder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.type)
        ImageView type;
        @InjectView(R.id.method)
        ImageView method;
        @InjectView(R.id.rate)
        TextView rate;
        @InjectView(R.id.money)
        TextView money;
        @InjectView(R.id.term)
        TextView term;
        @InjectView(R.id.earn)
        TextView earn;
        @InjectView(R.id.amount)
        TextView amount;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.contractURL)
        TextView contractURL;
        @InjectView(R.id.zhangdan)
        TextView zhangdan;
        @InjectView(R.id.moneydanwei)
        TextView moneydanwei;
        @InjectView(R.id.termUnit)
        TextView termUnit;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
