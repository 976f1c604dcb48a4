/*
 * Hosts the Cordova web view, loads the launch URL and asks the update agent to check for updates
 * on creation. It passes resume and pause events to the push and analytics agents. A video player
 * given through setVideoPlayer is stopped whenever the activity pauses.
 */
package net.seltavia.lingtouzhe;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.moust.cordova.videoplayer.VideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;

public class MainActivity extends CordovaActivity
{
	private VideoPlayer videoPlayer = null;
	
	public CordovaWebView getWebView() {
		
		return appView;
	}
	public void setVideoPlayer(VideoPlayer videoPlayer){
		this.videoPlayer = videoPlayer;
	}
	
	public VideoPlayer getVideoPlayer(){
		
		return videoPlayer;
		
	}
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // launchUrl is set from config.xml
        loadUrl(launchUrl);
        
        UmengUpdateAgent.update(this);
       
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		 MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The field stays null until setVideoPlayer is called, so a pause before any player is
		// registered skips the stop.
		if(videoPlayer != null){
			videoPlayer.stopVideo();
		}
		JPushInterface.onPause(this);
		 MobclickAgent.onPause(this);
	}
}
