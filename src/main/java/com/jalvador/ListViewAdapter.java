/*
 * Adapter for a swipeable list of News items. It inflates each row and fills in its title,
 * content, date and unread marker. Tapping a row's main area sends a mark-as-read POST, closes the
 * swipe item and drops the row from the list. The request URL is read once from a string resource
 * in the constructor. The HttpUtils instance and userId come from the caller.
 */
package com.jalvador;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.json.bean.News;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseSwipeAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor and by updata, so the list the caller passed in is the one that
	 * remove changes.
	 */
	private List<News> newsList = new ArrayList<News>();
	private HttpUtils httpUtils;
	private String readMessage;
	private String userId;
	protected static final String TAG = "ListViewAdapter";

	public ListViewAdapter(Context mContext, List<News> newsList,
			HttpUtils httpUtils, String userId) {
		context = mContext;
		this.newsList = newsList;
		inflater = LayoutInflater.from(mContext);
		this.httpUtils = httpUtils;
		// Read once here, then used by every readNews call.
		readMessage = mContext.getResources().getString(R.string.ReadMessage);
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the News object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The same swipe_item id that fillValues looks up to get the ZSwipeItem.
		return R.id.swipe_item;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return inflater.inflate(R.layout.list_news, parent, false);
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final ZSwipeItem swipeItem = (ZSwipeItem) convertView
				.findViewById(R.id.swipe_item);
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
		final TextView content = (TextView) convertView
				.findViewById(R.id.content);
		TextView title = (TextView) convertView
				.findViewById(R.id.title);
		final TextView date = (TextView) convertView.findViewById(R.id.date);
		ImageView unread = (ImageView) convertView.findViewById(R.id.unread);
		News news = newsList.get(position);
		content.setText(news.getContent());
		title.setText(news.getTitle());
		date.setText(news.getDate());
		if (news.getDidRead() == 0) {// 0，代表未读；1，代表读过
			unread.setVisibility(View.VISIBLE);
		} else {
			unread.setVisibility(View.GONE);
		}
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message id is read before the row is removed. The request is asynchronous,
				// and its result does not affect the local removal.
				readNews(newsList.get(position).getMessageId()+"");
				swipeItem.close();
				Toast.makeText(context, "删除:" + position,
						Toast.LENGTH_SHORT).show();

				// The row is dropped at once, whether or not the request later succeeds.
				// notifyDataSetChanged then rebinds the visible rows.
				newsList.remove(position);
				notifyDataSetChanged();
			}
		});
	}

	public void updata(List<News> news) {
		// Keeps the given list reference as it is, so later removals change the caller's list.
		newsList = news;
		notifyDataSetChanged();
	}

	// 把消息标记为已读
	private void readNews(String messageId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("messageId", messageId);
		RequestParams params = TokenAndParames.getParames(map);
		// On success the reply is only logged. On failure a toast is shown, but the row stays
		// removed.
		httpUtils.send(HttpRequest.HttpMethod.POST, readMessage, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("=======", responseInfo.result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(context, "标记已读失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

}
