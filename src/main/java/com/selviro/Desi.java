/*
 * Lists a channel's uploads. onCreate shows a loading dialog and runs TheTask, whose worker thread
 * calls getData to fetch the feed JSON, download each thumbnail and fill parallel lists.
 * onPostExecute then dismisses the dialog and hands those lists to YoutubeAdapter. Tapping a row
 * opens DesiVideos with that row's video id in the fname extra. Three buttons open Lifestyle, Hot
 * and Movies, and Back returns to MainActivity.
 */
package com.selviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Desi extends Activity {
	/**
	 * Parallel lists filled by getData in feed order, one slot per item: msg holds the mobile
	 * player link, title and vies both hold the item title, and ids holds the video id. thumb
	 * holds the matching bitmap.
	 */
	ArrayList<String> msg=new ArrayList<String>();
	ArrayList<String> title=new ArrayList<String>();
	ArrayList<String>vies=new ArrayList<String>();
	ArrayList<String> ids=new ArrayList<String>();
	Button b,b2;
	String SomeYTIdHere;
	String bluf;
	Button lb,mb,hb;
	TextView sample;
	TextView tv,txtv,t1,t2,t3,t5;
	String idd;
	/**
	 * Loading dialog, shown in onCreate and again by TheTask.onPreExecute, and dismissed in
	 * onPostExecute once the list is ready.
	 */
	Dialog pd;
	Button bk;
	private AnimationDrawable progressAnimation;
	ImageView iv;
	int progressstatus=0;
	ListView lv;
	ArrayList<Bitmap>thumb=new ArrayList<Bitmap>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desisecond);
		lv=(ListView)findViewById(R.id.lv);
		pd = new Dialog(this);
		pd.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pd.setTitle(R.string.loading);
		pd.setContentView(R.layout.dialog);
		ImageView progressSpinner = (ImageView) pd
				.findViewById(R.id.progressSpinner);

		progressSpinner.setBackgroundResource(R.anim.progress_animation);

		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		progressAnimation = (AnimationDrawable) progressSpinner.getBackground();
		bk=(Button)findViewById(R.id.img);
		// The spinner's AnimationDrawable is started from onShow, once the dialog window is
		// actually displayed.
		pd.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				progressAnimation.start();
			}
		});
		pd.show();
		b2=(Button)findViewById(R.id.button2);
	    lb=(Button)findViewById(R.id.bl);
	    TheTask pp=new TheTask();
		pp.execute();
		lb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent im=new Intent(Desi.this,Lifestyle.class);
				startActivity(im);
			}
		});
	    t2=(TextView)findViewById(R.id.textView3);
		hb=(Button)findViewById(R.id.bh);
		hb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent im=new Intent(Desi.this,Hot.class);
				startActivity(im);
			}
		});
	    // mb is found by R.id.hb and hb by R.id.bh; hb opens Hot and mb opens Movies.
	    mb=(Button)findViewById(R.id.hb);
		mb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent im=new Intent(Desi.this,Movies.class);
				
				startActivity(im);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	public void getData() {    
	    
	    HttpClient httpclient = new DefaultHttpClient();
	    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

	    // The host can be replaced through the gdata system property. The query asks for up to 50
	    // uploads of one user as version 2 jsonc, whose items sit under data.items.
	    HttpGet request = new HttpGet(System.getProperty("gdata", "https://gdata.youtube.com") + "/feeds/api/users/silkmoviestv/uploads?v=2&alt=jsonc&max-results=50");
	    try {           
	    //Execute the method
	    HttpResponse response = httpclient.execute(request);
	    HttpEntity resEntity = response.getEntity();
	    String _response=EntityUtils.toString(resEntity);
	    JSONObject json=new JSONObject(_response);
	    JSONArray jsonArray=json.getJSONObject("data").getJSONArray("items");

	    // The other lists are filled before msg. If an item throws before the player step, the
	    // outer catch ends the loop with those lists one entry longer than msg. Since getCount
	    // uses msg, every row index still exists in all of them.
	    for(int i=0;i<jsonArray.length();i++)
	        {
	        JSONObject jsonObject=jsonArray.getJSONObject(i);
	        String title1=jsonObject.getString("title");
	        this.title.add(title1);
	    
	        this.idd=jsonObject.getString("id");
	        this.ids.add(this.idd);
	        // vies gets the title too, so a row's des and title views show the same text.
	        this.vies.add(title1);
	        
	        String thumbUrl = jsonObject.getJSONObject("thumbnail").getString("sqDefault");           
	        // Each thumbnail is fetched synchronously inside the loop, so load time grows with the
	        // item count, up to 50 downloads.
	        Bitmap bmp = downloadThumbnail(thumbUrl);
	        this.thumb.add(bmp);
	        try
	        {
	          // msg holds "player.mobile", or null for an item without it. getCount uses msg for
	          // the row count.
	          String url1=jsonObject.getJSONObject("player").getString("mobile");
	          this.msg.add(url1);
	        	         }    
	        catch (JSONException e) 
	        { this.msg.add(null); }
	        } 
	    }
	    
	    catch (Exception e) {       
	    // Any failure, network or JSON, is only logged. Items parsed before it are kept, and the
	    // connection manager is still shut down below.
	    e.printStackTrace();
	    }
	    //Shut down the connection manager to ensure
	    //immediate deallocation of all system resources
	    httpclient.getConnectionManager().shutdown();
	}
	/**
	 * Downloads and decodes one thumbnail. A failed download gives null, which leaves the row
	 * without a thumbnail. DesiVideos.getData uses it too.
	 */
	static Bitmap downloadThumbnail(String thumbUrl) {
		try {
			InputStream thumbStream = new URL(thumbUrl).openConnection().getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(thumbStream);
			thumbStream.close();
			return bmp;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Receives the lists TheTask passes in, which are the activity's own lists. getView therefore
	 * reads title, vies, ids and thumb directly and sees the same data.
	 */
	public class YoutubeAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater mInflater;
		ArrayList<String> mVideo = new ArrayList<String>();
		ArrayList<String> mTitle = new ArrayList<String>();
		ArrayList<String> mviews = new ArrayList<String>();
		ArrayList<String> mvideo = new ArrayList<String>();
		ArrayList<String> mi = new ArrayList<String>();
		ArrayList<Bitmap> mThumb = new ArrayList<Bitmap>();
		Intent intent;
		YoutubeAdapter(Context context, ArrayList<String> videos,
				ArrayList title, ArrayList thumb,ArrayList description,ArrayList ids) {
			mContext = context;
			mVideo = videos;
			mTitle = title;
			mviews=description;
			mThumb = thumb;
			mi=ids;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return mVideo.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row from R.layout.video.
			View row=getLayoutInflater().inflate(R.layout.video, parent,false);
			final TextView tv=(TextView)row.findViewById(R.id.title);
			final TextView txtv=(TextView)row.findViewById(R.id.detail);
			TextView dd=(TextView)row.findViewById(R.id.des);
			ImageView iv=(ImageView)row.findViewById(R.id.img);
			dd.setText(vies.get(position));
			tv.setText(title.get(position));
			// The detail view shows the video id, and the click handler reads it back from this
			// view as the fname extra that DesiVideos plays.
			txtv.setText(ids.get(position));
			
			iv.setImageBitmap(thumb.get(position));
		    row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent bi = new Intent(Desi.this,DesiVideos.class);
						
					bi.putExtra("fname", txtv.getText().toString());
					startActivityForResult(bi, 0);

					}
			});
		    return row;
		}
	}
	public class ViewHolder {
		TextView txtv;
		ImageView iv;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens MainActivity and finishes this screen. Returning true for Back stops the
		// default handling, while other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)

		{
			Intent mani=new Intent(Desi.this,MainActivity.class);
			startActivity(mani);
			finish();


		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}
	  /**
	   * getData runs on the worker thread and fills the lists before the adapter exists.
	   * onPostExecute then runs on the UI thread, so the adapter only reads finished lists.
	   */
	  public final class TheTask extends AsyncTask<Void, Void, Void>
	    {
		  @Override
	 	    protected void onPostExecute(Void result) {
			  
			  super.onPostExecute(result);
			  pd.dismiss();
		      YoutubeAdapter you = new YoutubeAdapter(Desi.this,msg,title,thumb,vies,ids);
		      lv.setAdapter(you);
	 	    }
		  
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	         pd.show();
	        }
	        
	        @Override
		    protected Void doInBackground(Void... params)
	        {
	        	getData();
	        	return null;
	        }
	        
	    }
	
}
