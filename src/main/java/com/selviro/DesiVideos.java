/*
 * Plays one video and lists a channel's uploads below it. onCreate reads the video id from the
 * fname extra and starts YouTubePlayerView initialization; the success callback loads that id. It
 * then shows a loading dialog and runs TheTask, whose worker thread fills the parallel lists
 * through getData; onPostExecute dismisses the dialog and attaches YoutubeAdapter. Tapping a row
 * starts a new DesiVideos with that row's id, adding another instance to the back stack, and three
 * buttons open Movies, Hot and Lifestyle.
 */
package com.selviro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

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

public class DesiVideos extends YouTubeBaseActivity  implements YouTubePlayer.OnInitializedListener {
	public static final String API_KEY = "YOUR_API_KEY";
	/**
	 * Parallel lists in feed order, as in Desi: msg holds the mobile link or null, title and vies
	 * hold the title, and ids holds the video id. thumb is declared further down.
	 */
	ArrayList<String> msg=new ArrayList<String>();
	ArrayList<String> title=new ArrayList<String>();
	ArrayList<String>vies=new ArrayList<String>();
	ArrayList<String> ids=new ArrayList<String>();
	Button b,b2;
	String SomeYTIdHere;
	Button t1,t2,t3;
	TextView sample;
	TextView tv,txtv,t5;
	String idd;
	Dialog pd;
	public String videoid;
	private AnimationDrawable progressAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmov);
		// Read before initialize, so it is set by the time onInitializationSuccess loads it.
		videoid=getIntent().getStringExtra("fname");
		// Exceptions thrown while finding or initializing the player are only logged, so the list
		// part still builds. Failures reported later arrive through onInitializationFailure.
		try
		{
			YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_player);
			youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		lv=(ListView)findViewById(R.id.lv);
		t1=(Button)findViewById(R.id.tm);
		// Loading dialog, shown here and in onPreExecute, and dismissed when TheTask finishes.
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

		// Starts the spinner animation from onShow, once the dialog is on screen.
		pd.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				progressAnimation.start();
			}
		});
		pd.show();
	    TheTask pp=new TheTask();
		pp.execute();
		t1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent im=new Intent(DesiVideos.this,Movies.class);
				startActivity(im);
			}
		});
	    t2=(Button)findViewById(R.id.th);
		t2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent im=new Intent(DesiVideos.this,Hot.class);
				startActivity(im);
			}
		});
	    t3=(Button)findViewById(R.id.tl);
		t3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent im=new Intent(DesiVideos.this,Lifestyle.class);
				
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

	    // Same request as Desi.getData: up to 50 uploads of one user, from a host that the gdata
	    // system property can replace.
	    HttpGet request = new HttpGet(System.getProperty("gdata", "https://gdata.youtube.com") + "/feeds/api/users/silkmoviestv/uploads?v=2&alt=jsonc&max-results=50");
	    try {           
	    //Execute the method
	    HttpResponse response = httpclient.execute(request);
	    HttpEntity resEntity = response.getEntity();
	    String _response=EntityUtils.toString(resEntity);
	    JSONObject json=new JSONObject(_response);
	    JSONArray jsonArray=json.getJSONObject("data").getJSONArray("items");
	    // msg is filled last. If an item throws partway, the outer catch stops the loop with
	    // title, vies and possibly thumb and ids one entry ahead of msg. getCount uses msg, so
	    // each row index exists in every list.
	    for(int i=0;i<jsonArray.length();i++)
	        {
	        JSONObject jsonObject=jsonArray.getJSONObject(i);
	        String title1=jsonObject.getString("title");
	        this.title.add(title1);
	    
	        this.vies.add(title1);
	        
	        String thumbUrl = jsonObject.getJSONObject("thumbnail").getString("sqDefault");           
	        Bitmap bmp = Desi.downloadThumbnail(thumbUrl);
	        this.thumb.add(bmp);
	        // idd is overwritten on each pass and ends as the last item's id.
	        this.idd=jsonObject.getString("id");
	        this.ids.add(this.idd);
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
	    // Failures are only logged. Items added before them stay, and the connection is still shut
	    // down.
	    e.printStackTrace();
	    }
	    //Shut down the connection manager to ensure
	    //immediate deallocation of all system resources
	    httpclient.getConnectionManager().shutdown();
	    
	}
	  /**
	   * The lists are written only in doInBackground, before onPostExecute builds the adapter on
	   * the UI thread.
	   */
	  public final class TheTask extends AsyncTask<Void, Void, Void>
	    {
		  @Override
	 	    protected void onPostExecute(Void result) {
			  super.onPostExecute(result);
			  pd.dismiss();
			  
		    
		      YoutubeAdapter you = new YoutubeAdapter(DesiVideos.this,msg,title,thumb,vies,ids);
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
	  ArrayList<Bitmap>thumb=new ArrayList<Bitmap>();
	  ImageView iv;
	  int progressstatus=0;
	  ListView lv;
	  
	  /**
	   * Registered with the player in onInitializationSuccess.
	   */
	  private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

          @Override
          public void onBuffering(boolean arg0) {
          }

          @Override
          public void onPaused() {
          }

          @Override
          public void onPlaying() {
          }

          @Override
          public void onSeekTo(int arg0) {
          }

          @Override
          public void onStopped() {
          }
      };

      /**
       * Registered with the player alongside playbackEventListener.
       */
      private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

          @Override
          public void onAdStarted() {
          }

          @Override
          public void onError(YouTubePlayer.ErrorReason arg0) {
          }

          @Override
          public void onLoaded(String arg0) {
          }

          @Override
          public void onLoading() {
          }

          @Override
          public void onVideoEnded() {
          }

          @Override
          public void onVideoStarted() {
          }
      };

	  @Override
      public void onInitializationFailure(YouTubePlayer.Provider provider,
              YouTubeInitializationResult result) {
          // Only a long toast is shown; the list below still loads.
          Toast.makeText(this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
      }

      @Override
      public void onInitializationSuccess(YouTubePlayer.Provider provider,
              YouTubePlayer player, boolean wasRestored) {
          player.setPlayerStateChangeListener(playerStateChangeListener);
          player.setPlaybackEventListener(playbackEventListener);
          
          // When the player has restored its own state, loading again would restart the video, so
          // the id is loaded only on a fresh start.
          if (!wasRestored) {
              player.loadVideo(videoid);
          }
      }
  /**
   * Same adapter as Desi's, built from this activity's own lists, so getView reads vies, title,
   * ids and thumb directly while getCount follows msg.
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
			// The detail view carries the video id that the click handler passes on as fname.
			txtv.setText(ids.get(position));
			
			iv.setImageBitmap(thumb.get(position));
		    row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Starts another DesiVideos with the tapped id. This one stays underneath, and
					// Back returns to it.
					Intent bi = new Intent(DesiVideos.this,DesiVideos.class);
						
					bi.putExtra("fname", txtv.getText().toString());
					startActivityForResult(bi, 0);

					}
			});
		    return row;
		}
	}
	
}
