/*
 * Robolectric tests that start MainActivity and check the launch page, packaged resources and
 * manifest permission, and the VideoPlayer plugin. Video tests drive the plugin either through the
 * WebView's plugin manager or by calling execute directly, then reach the shown VideoView through
 * the latest dialog. Robolectric shadows fire the player's error and completion listeners and
 * report its playback state.
 */
package net.seltavia.lingtouzhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PermissionInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.moust.cordova.videoplayer.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own activity, already
     * created, started and resumed by setup().
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private static VideoView latestVideoView() {
        // The plugin's dialog hosts its VideoView as the first child of the android.R.id.content
        // container, because it was passed to setContentView.
        return (VideoView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchLoadsTheLaunchPageIntoTheWebView() {
        WebView webView = (WebView) activity.getWebView().getView();
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void packagedResourcesMatchRAndTheManifest() throws Exception {
        assertEquals(R.xml.config, activity.getResources().getIdentifier("config", "xml", activity.getPackageName()));
        assertEquals(R.string.app_name, activity.getResources().getIdentifier("app_name", "string", activity.getPackageName()));
        // The manifest must declare this permission with signature protection.
        PermissionInfo permission = activity.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
    }

    @Test
    public void playShowsTheVideoAndPauseStopsIt() {
        activity.getWebView().getPluginManager().exec("VideoPlayer", "play", "VideoPlayer1",
                "[\"file:///android_asset/www/clip.mp4\"]");

        // play hands the plugin to the activity through setVideoPlayer, so the activity's pause
        // can reach the same instance.
        assertSame(activity.getWebView().getPluginManager().getPlugin("VideoPlayer"), activity.getVideoPlayer());
        Dialog dialog = ShadowDialog.getLatestDialog();
        VideoView videoView = latestVideoView();
        assertEquals("file:///android_asset/www/clip.mp4", shadowOf(videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        // Pausing the activity must stop playback and dismiss the dialog through stopVideo.
        controller.pause();
        assertEquals(ShadowVideoView.STOP, shadowOf(videoView).getCurrentVideoState());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pauseWithNoVideoGoesThrough() {
        // With nothing played the activity holds no player, and pause must still complete.
        controller.pause();
        assertNull(activity.getVideoPlayer());
    }

    @Test
    public void playIsAnsweredWhenTheVideoFailsOrEnds() throws Exception {
        VideoPlayer player = (VideoPlayer) activity.getWebView().getPluginManager().getPlugin("VideoPlayer");
        List<Integer> statuses = new ArrayList<>();
        // Records each status instead of sending it to the page; getStatus gives the enum's
        // ordinal.
        CallbackContext callback = new CallbackContext("VideoPlayer2", activity.getWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                statuses.add(result.getStatus());
            }
        };
        JSONArray args = new JSONArray("[\"file:///android_asset/www/clip.mp4\"]");

        player.execute("play", args, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // what 1 and extra -1004 are passed straight through; the error path closes the dialog and
        // answers ERROR.
        shadowOf(latestVideoView()).getOnErrorListener().onError(null, 1, -1004);
        assertFalse(dialog.isShowing());
        // The earlier close cleared the view, so this play's stopVideo sends nothing extra.
        player.execute("play", args, callback);
        shadowOf(latestVideoView()).getOnCompletionListener().onCompletion(null);
        // Each execute first answers NO_RESULT with the callback kept open, then the error or
        // completion gives its final answer.
        assertEquals(List.of(PluginResult.Status.NO_RESULT.ordinal(), PluginResult.Status.ERROR.ordinal(),
                PluginResult.Status.NO_RESULT.ordinal(), PluginResult.Status.OK.ordinal()), statuses);

        assertFalse(player.execute("close", args, callback));
        // With empty arguments, getString(0) throws before any player is built.
        assertThrows(JSONException.class, () -> player.execute("play", new JSONArray(), callback));
    }
}
