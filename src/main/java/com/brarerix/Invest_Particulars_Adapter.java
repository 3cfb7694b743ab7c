/*
 * Shows one section of a loan subject's detail in a ListView, chosen by viewType: 1 is the base
 * information with a countdown, 2 the person information, 3 the review items, and 4 the order
 * history. The constructor and updata both run initdata, which pulls each section's data out of
 * SubjectDetail_data into fields and appends the review and order lists. getCount, getItem and
 * getView then branch on viewType over those fields. setData switches the section over the same
 * data, while updata swaps in new data. Rows are inflated fresh on every getView call, and one
 * shared Timers object drives the day, hour, minute and second views of section 1.
 */
package com.brarerix;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavitor.Review_Photo_Activity;
import com.json.bean.SubjectDetail_data;
import com.json.bean.baseinfo;
import com.json.bean.checkSubject;
import com.json.bean.loanpeopleinfo;
import com.json.bean.orderHistory;
import com.raldenor.tianxibank.R;
import com.utils.DateHelper;
import com.utils.NumberHelp;
import com.utils.Timers;

import java.util.ArrayList;
import java.util.List;

public class Invest_Particulars_Adapter extends BaseAdapter {
	
	/**
	 * Selects the section. Values 1 and 2 give at most one row, 3 and 4 give one row per list
	 * entry, and any other value gives no rows.
	 */
	private int viewType;
	private LayoutInflater inflater;
	private SubjectDetail_data detail;
	private baseinfo baseInfo;
	private loanpeopleinfo people;
	/**
	 * initdata appends to checks and orders rather than replacing them, so updata must clear both
	 * lists first or the rows would double.
	 */
	private List<checkSubject> checks=new ArrayList<>();
	private List<orderHistory> orders=new ArrayList<>();
	/**
	 * Created once and kept across updata calls. Each time the section 1 row is drawn, getView
	 * points the timer at the current views and reloads its time.
	 */
	private Timers timers;
	private Context context;
	
	/**
	 * detail must not be null, since initdata reads from it immediately.
	 */
	public Invest_Particulars_Adapter(Context context,int viewType,LayoutInflater inflater,
			SubjectDetail_data detail){
		
		this.viewType=viewType;
		this.inflater=inflater;
		this.detail=detail;
		this.context=context;
		initdata();
		
	}
	/**初始化数据*/
	private void initdata(){
		
		// baseInfo and people may be null. getCount then reports zero rows for sections 1 and 2,
		// which keeps getView from reading them.
		baseInfo=detail.getInfo();
		// updata keeps the running countdown rather than leaving it running beside a new one.
		if(timers==null){
			timers=new Timers();
		}
		people=detail.getLoan();
		if(detail.getCheckSubject()!=null){
			checks.addAll(detail.getCheckSubject());
		}
		if(detail.getOrderHistory()!=null){
			orders.addAll(detail.getOrderHistory());
		}
		
	}

	@Override
	public int getCount() {
		
		// For example, viewType 3 with five review items gives 5 rows, while viewType 1 gives 1
		// row only when baseInfo is present.
		int count=0;
		
		if(viewType==1){
			count=(baseInfo==null?0:1);
		}else if(viewType==2){
			count=(people==null?0:1); 
		}else if(viewType==3){
			if(null!=checks){
				count=checks.size();
				
			}
		}else if(viewType==4){
			if(null!=orders)
				count=orders.size();
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		Object o=null;
		
		switch (viewType) {
		
		case 1:
			if(baseInfo!=null){
				o=baseInfo;
			}
			break;

		case 2:
			if(people!=null){
				o=people;
			}
			break;
		case 3:
			if(checks!=null){
				o=checks.get(position);
			}
			break;
		case 4:
			if(checks!=null){
				o=orders.get(position);
			}
			break;

		default:
			break;
		}
		
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is never reused: a new row is inflated on every call, no holder is stored as
		// a tag, and the ButterKnife lookups run each time.
		switch (viewType) {
		case 1:
			
			convertView=inflater.inflate(R.layout.investment_base_info, parent,false);
			ViewHoldeOne holdeOne=new ViewHoldeOne(convertView);
			holdeOne.miniAmount.setText(baseInfo.getMiniAmount()+"");
			holdeOne.award.setText(baseInfo.getAward());
			// Method 1, 2 and 3 each select a repayment wording. Any other value leaves the
			// layout's own text.
			int method=baseInfo.getMethod();
			switch (method) {
				case 1:
					holdeOne.method.setText("按月还款、等额本息");
					break;
				case 2:
					holdeOne.method.setText("按月付息、到期还本");
					break;
				case 3:
					holdeOne.method.setText("一次性还款");
					break;
				default:
					break;
			}
			holdeOne.returnDate.setText(baseInfo.getReturnDate());
			// The timer gets this row's views and the remaining time on every redraw. It is
			// started only when time remains and it is not already running, so a redraw never
			// starts a second countdown.
			timers.setTimersView(holdeOne.day, holdeOne.hour, holdeOne.minute, holdeOne.second);
			timers.setTimes(baseInfo.getRemainingTime());
			if(baseInfo.getRemainingTime()>0){
				
				if(!timers.isRun()){
					timers.start();
				}
			}
			
			break;
		case 2:
			
			convertView=inflater.inflate(R.layout.invest_loan_person_info, parent,false);
			ViewHolderTwo holderTwo=new ViewHolderTwo(convertView);
			holderTwo.name.setText(people.getName());
			holderTwo.address.setText(people.getAddress());
			holderTwo.marry.setText(people.getMarry());
			holderTwo.car.setText(people.getCar());
			holderTwo.sex.setText(people.getSex());
			holderTwo.idCard.setText(people.getIdCard());
			holderTwo.house.setText(people.getHouse());
			//解决后台传过来的数据携带网络代码问题
			if(baseInfo!=null){
				// Html.fromHtml turns markup in the detail string into styled text. The text comes
				// from baseInfo rather than people and is skipped when baseInfo is null.
				holderTwo.detail.setText(Html.fromHtml(baseInfo.getDetail()));
			}
			break;
			
		case 3:
			
			// Position 0 uses invest_review_course and later positions use
			// listview_invest_review_course. Both layouts must contain the ViewHolderThree IDs.
			if(position==0){
				convertView=inflater.inflate(R.layout.invest_review_course, parent,false);
			}else{
				convertView=inflater.inflate(R.layout.listview_invest_review_course, parent,false);
			}
			
			ViewHolderThree holderThree=new ViewHolderThree(convertView);
			final checkSubject item=checks.get(position);
			holderThree.subject.setText(item.getTitle());
			// Only a status exactly equal to 已通过 gets the passed image. Every other status text
			// gets nopassing.
			if(item.getStatus().equals("已通过")){
				holderThree.passornot_img.setImageResource(R.mipmap.passed);
			}else{
				holderThree.passornot_img.setImageResource(R.mipmap.nopassing);
			}
			holderThree.passornot.setText(item.getStatus());
			
			// item is final, so the click handler keeps this row's entry. A click opens
			// Review_Photo_Activity with the review item ID and the subject ID passed as string
			// extras.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent=new Intent();
					intent.putExtra("auditItemId", item.getCheckSubjectId()+"");
					intent.putExtra("subjectId", baseInfo.getSubjectId()+"");
					intent.setClass(context, Review_Photo_Activity.class);
					context.startActivity(intent);
					
				}
			});
			break;
			
		case 4:
			
			// Position 0 uses invest_marked_record and later positions use
			// listview_invest_marked_course. Both layouts must contain the Viewfour IDs.
			if(position==0){
				
				convertView=inflater.inflate(R.layout.invest_marked_record, parent,false);
			}else{
				
				convertView=inflater.inflate(R.layout.listview_invest_marked_course, parent,false);
			}
			
			Viewfour viewfour=new Viewfour(convertView);
			orderHistory order=orders.get(position);
			// Status 0 and 1 hide shouji and show first_invest or again_invest respectively.
			// Status 2 and 3 show the same two images without hiding shouji. Other values change
			// neither view.
			switch (order.getStatus()) {
			case 0:
				viewfour.status.setImageResource(R.mipmap.first_invest);
				viewfour.shouji.setVisibility(View.GONE);
				break;

			case 1:
				viewfour.shouji.setVisibility(View.GONE);
				viewfour.status.setImageResource(R.mipmap.again_invest);
				break;
				
			case 2:
				viewfour.status.setImageResource(R.mipmap.first_invest);
				break;
			case 3:
				viewfour.status.setImageResource(R.mipmap.again_invest);
				break;
			default:
				break;
			}
			viewfour.name.setText(order.getName());
			// The unit follows the raw amount: 10000 or more gets 万元 appended, and anything less
			// gets 元.
			if(order.getAmount()>=10000){
				viewfour.amount.setText(NumberHelp.getNumber(order.getAmount())+"万元");
			}else{
				viewfour.amount.setText(NumberHelp.getNumber(order.getAmount())+"元");
			}
			Log.i("-=-=-=", order.getDate());
			viewfour.date.setText(DateHelper.caijian(order.getDate()));
			break;

		default:
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Changes the section without reloading data. notifyDataSetInvalidated makes the ListView
	 * rebuild every row, since the row layouts differ between sections.
	 */
	public void setData(int viewType){
		
		this.viewType=viewType;
		notifyDataSetInvalidated();
	}

	/**
	 * A null newdetail is ignored and the old data stays. Otherwise both lists are cleared before
	 * initdata appends the new ones, and the existing timer is kept.
	 */
	public void updata(SubjectDetail_data newdetail) {

		if(newdetail!=null){
			detail=newdetail;
			if(!checks.isEmpty()){
				checks.clear();
			}
			if(!orders.isEmpty()){
				orders.clear();
			}
			initdata();
			notifyDataSetInvalidated();
		}

	}

	static class ViewHolderThree {
		@InjectView(R.id.subject)
		TextView subject;
		@InjectView(R.id.passornot)
		TextView passornot;
		@InjectView(R.id.passornot_img)
		ImageView passornot_img;
		
		ViewHolderThree(View view) {
			ButterKnife.inject(this, view);
		}
	}
	static class Viewfour {
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.shouji)
		ImageView shouji;
		@InjectView(R.id.icon_invest_times)
		ImageView status;
		@InjectView(R.id.amount)
		TextView amount;
		@InjectView(R.id.date)
		TextView date;

		Viewfour(View view) {
			ButterKnife.inject(this, view);
		}
	}
	static class ViewHolderTwo {
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.address)
		TextView address;
		@InjectView(R.id.marry)
		TextView marry;
		@InjectView(R.id.car)
		TextView car;
		@InjectView(R.id.sex)
		TextView sex;
		@InjectView(R.id.idCard)
		TextView idCard;
		@InjectView(R.id.house)
		TextView house;
		@InjectView(R.id.detail)
		TextView detail;

		ViewHolderTwo(View view) {
			ButterKnife.inject(this, view);
		}
	}
	/**
	 * Unlike the other three holders, this one is an inner class, so each instance keeps a
	 * reference to the adapter.
	 */
	class ViewHoldeOne {
		@InjectView(R.id.day)
		TextView day;
		@InjectView(R.id.hour)
		TextView hour;
		@InjectView(R.id.minute)
		TextView minute;
		@InjectView(R.id.second)
		TextView second;
		@InjectView(R.id.miniAmount)
		TextView miniAmount;
		@InjectView(R.id.zuididanwei)
		TextView zuididanwei;
		@InjectView(R.id.award)
		TextView award;
		@InjectView(R.id.method)
		TextView method;
		@InjectView(R.id.returnDate)
		TextView returnDate;
		
		ViewHoldeOne(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
