package com.moust.cordova.videoplayer;

import android.app.Dialog;
import android.net.Uri;
import android.widget.VideoView;

import net.seltavia.lingtouzhe.MainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plays a video full screen for the page: cordova.exec(success, error, "VideoPlayer", "play", [url]).
 * The call stays open while the video plays and is answered when it ends, is stopped or fails.
 */
public class VideoPlayer extends CordovaPlugin {

    private Dialog dialog;
    private VideoView videoView;
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (!"play".equals(action)) {
            return false;
        }
        final Uri uri = Uri.parse(args.getString(0));
        // Views and dialogs may only be touched on the UI thread, so play runs there and execute
        // returns at once.
        cordova.getActivity().runOnUiThread(() -> play(uri, callbackContext));
        // NO_RESULT with keepCallback keeps the call open; without it the later OK or ERROR from
        // close would be dropped.
        PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
        return true;
    }

    private void play(Uri uri, CallbackContext callbackContext) {
        // Answers any earlier call with OK and dismisses its dialog before the fields are
        // replaced.
        stopVideo();
        this.callbackContext = callbackContext;
        videoView = new VideoView(cordova.getActivity());
        videoView.setOnCompletionListener(player -> stopVideo());
        videoView.setOnErrorListener((player, what, extra) -> {
            close(new PluginResult(PluginResult.Status.ERROR, "MediaPlayer error " + what + ", " + extra));
            // Returning true marks the error handled, so the completion listener does not answer a
            // second time.
            return true;
        });
        videoView.setVideoURI(uri);
        dialog = new Dialog(cordova.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(videoView);
        dialog.show();
        videoView.start();
        ((MainActivity) cordova.getActivity()).setVideoPlayer(this);
    }

    /** Stops the playback and closes the player; MainActivity calls it when the app pauses. */
    public void stopVideo() {
        close(new PluginResult(PluginResult.Status.OK));
    }

    private void close(PluginResult result) {
        // A second close (for example, a pause after the video ended) sends nothing, because the
        // first cleared videoView.
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        dialog.dismiss();
        videoView = null;
        dialog = null;
        callbackContext.sendPluginResult(result);
    }
}
