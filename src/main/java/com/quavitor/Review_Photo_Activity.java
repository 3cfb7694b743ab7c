/*
 * Shows the photos of one audit item as a grid of thumbnails. onCreate reads subjectId and
 * auditItemId from the intent, and initView builds a Volley queue and ImageLoader and wires up the
 * grid. httpReqs then posts both ids and, on code 0, fills singlephotourl with the non-empty URLs
 * from the response. Myadapter reads that list directly, and tapping a cell hands the whole list
 * and the cell's position to Review_Big_Photo_Activity.
 */
package com.quavitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.json_object.Photo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.brarerix.MyImageCache;
import com.utils.TokenAndParames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Review_Photo_Activity extends FragmentActivity {

	private String subjectId;
	private String auditItemId;
	
	private ImageView imageView_return;
	
	private GridView photo;
	
	private Myadapter adapter;

	private List<String> singlephotourl=new ArrayList<String>();
	private RequestQueue requestQueue;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review__photo_);
		
		subjectId=getIntent().getStringExtra("subjectId");
		auditItemId=getIntent().getStringExtra("auditItemId");
		
		initView();
		
		httpReqs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// requestQueue is set in initView, so stopping it here relies on onCreate having run
		// initView.
		requestQueue.stop();
	}

	private void initView() {
		requestQueue=Volley.newRequestQueue(this);
		mImageLoader=new ImageLoader(requestQueue, MyImageCache.getInstance());
		
		imageView_return=(ImageView) findViewById(R.id.imageView_return);
		
		photo=(GridView) findViewById(R.id.photo);
		
		imageView_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		//设置适配器
		 adapter=new Myadapter();
		 
		photo.setAdapter(adapter);
		
		photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				
				bundle.putInt("position", position);
				// The cast holds because singlephotourl is created as an ArrayList, and the
				// big-photo screen gets the URLs in the same order the grid shows.
				bundle.putStringArrayList("photourl", (ArrayList<String>) singlephotourl);
				intent.putExtras(bundle);
				intent.setClass(Review_Photo_Activity.this,Review_Big_Photo_Activity.class );
				
				startActivity(intent);
			}
		});
		
	}
	
	
	private void httpReqs(){
		HttpUtils http=new HttpUtils();
		String photoUrl=getResources().getString(R.string.CheckSubjectDetail);
		Map<String, String> map=new HashMap<String, String>();
		map.put("auditItemId", auditItemId);
		map.put("subjectId", subjectId);
		
		RequestParams params=TokenAndParames.getParames(map);
		
		http.send(HttpRequest.HttpMethod.POST, photoUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("======", info.result);
				try {
					JSONObject obj=new JSONObject(info.result);
				     int code=obj.getInt("code");
				     if(code==0){
				    	 Gson gson=new Gson();
				    		// The body is parsed a second time, now by Gson into Photo, whose
				    		// getData list supplies the URLs.
				    		Photo photo=gson.fromJson(info.result, Photo.class);
				    		
				    		List<String> data=photo.getData();
				    		
				    		for(int i=0;i<data.size();i++){
				    			// Empty entries are skipped. With data of a, empty, b the grid has
				    			// two cells, and positions 0 and 1 map to a and b here and in the
				    			// big-photo screen.
				    			if(!data.get(i).equals("")){
				    			singlephotourl.add(data.get(i));
				    			}
				    		}
				    		
				    		adapter.notifyDataSetChanged();
				    		
				     }else{
				    	 // A nonzero code shows the server's msg and leaves the grid empty.
				    	 Toast.makeText(getApplication(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
				     } 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exc, String arg1) {
				// A failed request is only logged, and the grid stays empty.
				Log.i("======", ""+exc.getExceptionCode());
			}
		});
	}
	
	
	
	class Myadapter extends BaseAdapter{


		@Override
		public int getCount() {
			return singlephotourl.size();
		}

		@Override
		public Object getItem(int position) {
			return singlephotourl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			// A new ImageView is sized 330 by 330 pixels with FIT_XY only when no recycled view is
			// passed in.
			if(convertView==null){
				iv=new ImageView(getApplication());
				//此处像素需要一个手机像素来定
				iv.setLayoutParams(new AbsListView.LayoutParams(330, 330));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				iv=(ImageView) convertView;
			}
			
		
			
			 ImageLoader.ImageListener mImageListener;
			 // The same mipmap is shown while loading and on error.
			 mImageListener=  ImageLoader.getImageListener(iv, R.mipmap.jiazhaizhong,R.mipmap.jiazhaizhong);
			// Volley decodes the image to at most 150 by 150 pixels, which FIT_XY then stretches
			// to fill the 330-pixel cell.
			mImageLoader.get(singlephotourl.get(position), mImageListener, 150, 150);
			
			 return iv;
		
		}
		
	}
	
	
	
	
	
}
