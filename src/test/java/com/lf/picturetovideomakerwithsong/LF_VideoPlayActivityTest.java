/*
 * Checks LF_VideoPlayActivity from start to finish: orientation chosen from the video path,
 * playback controls with the seek bar and time labels, and the wake lock held only while resumed.
 * It also covers the share chooser through the app's content provider, the Instagram share,
 * deletion behind a confirmation dialog, and where back goes according to LF_Utils.go. Every
 * player is built with the path in the videourl extra. The @Before method puts a fresh clip.mp4
 * for each test, so a deletion in one test cannot affect another.
 */
package com.lf.picturetovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.lf.utils.LF_Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LF_VideoPlayActivityTest {

	File video;

	@Before
	public void putVideo() throws Exception {
		video = TestMedia.put("Movies/LFVideoMaker/clip.mp4", 100, 1000000L);
		TestMedia.register();
	}

	/**
	 * Only builds the controller; each caller chooses create() or setup() to drive the lifecycle.
	 */
	private static ActivityController<LF_VideoPlayActivity> player(String path) {
		return Robolectric.buildActivity(LF_VideoPlayActivity.class, new Intent().putExtra("videourl", path));
	}

	private static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void orientationFollowsThePath() {
		// Folder names win over suffixes: a Landscape folder gives landscape and a Square folder
		// gives portrait even with _l. Otherwise _l means landscape and _p means portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player("/v/Landscape/a.mp4").create().get().getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player("/v/Square/a_l.mp4").create().get().getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player("/v/clip_l.mp4").create().get().getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player("/v/clip_p.mp4").create().get().getRequestedOrientation());
	}

	@Test
	public void playsPausesSeeksAndResetsWhileHoldingTheWakeLock() throws Exception {
		// The shadow player needs media info for the path before prepare, here a duration of
		// 125000 ms. decoder is a separate player used only as the argument to the captured
		// listeners.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
		MediaPlayer decoder = new MediaPlayer();
		decoder.setDataSource(video.getPath());
		decoder.prepare();
		ActivityController<LF_VideoPlayActivity> controller = player(video.getPath()).setup();
		LF_VideoPlayActivity screen = controller.get();
		// The wake lock is already held once setup has resumed the activity.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Firing the prepared listener by hand sets the seek bar maximum to the duration; 125000
		// ms is 2 min 5 s, shown as 02:05.
		shadowOf(screen.videoview).getOnPreparedListener().onPrepared(decoder);
		assertEquals(125000, screen.seekVideo.getMax());
		assertEquals("02:05", screen.tvSeekRight.getText().toString());
		assertEquals("00:00", screen.tvSeekLeft.getText().toString());

		screen.ivBtnPreview.performClick();
		assertTrue(screen.videoview.isPlaying());
		assertEquals(View.GONE, screen.ivBtnPreview.getVisibility());
		screen.videoview.seekTo(30000);
		// Idling 150 ms of looper time lets a posted progress update copy the 30000 ms position
		// into the bar and the left label, 00:30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(30000, screen.seekVideo.getProgress());
		assertEquals("00:30", screen.tvSeekLeft.getText().toString());
		// A tap on the video area pauses playback and shows the play button again.
		screen.VideoViewRelative.performClick();
		assertFalse(screen.videoview.isPlaying());
		assertEquals(View.VISIBLE, screen.ivBtnPreview.getVisibility());

		// A user-made progress change to 65000 seeks the video there; 65 s shows as 01:05.
		shadowOf(screen.seekVideo).getOnSeekBarChangeListener().onProgressChanged(screen.seekVideo, 65000, true);
		assertEquals(65000, screen.videoview.getCurrentPosition());
		assertEquals("01:05", screen.tvSeekLeft.getText().toString());

		screen.ivBtnPreview.performClick();
		// Completion resets the bar and the left label to zero and brings the play button back.
		shadowOf(screen.videoview).getOnCompletionListener().onCompletion(decoder);
		assertEquals(0, screen.seekVideo.getProgress());
		assertEquals("00:00", screen.tvSeekLeft.getText().toString());
		assertEquals(View.VISIBLE, screen.ivBtnPreview.getVisibility());

		// Pausing the activity releases the wake lock.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void sharesTheVideoThroughTheFileProvider() {
		LF_VideoPlayActivity screen = player(video.getPath()).setup().get();
		screen.ivBtnNext.performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", send.getType());
		// The stream is a content URI under the app's provider authority, not the raw file path.
		assertEquals(Uri.parse("content://com.lf.picturetovideomakerwithsong.provider/external/Movies/LFVideoMaker/clip.mp4"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void sharesOnInstagramOnlyWhenItIsInstalledThenGoesHome() {
		LF_VideoPlayActivity screen = player(video.getPath()).setup().get();
		// With no launcher activity for the Instagram package, only a toast appears and nothing is
		// started.
		screen.ivBtnShareOnInstagram.performClick();
		assertEquals("Please download Instagram App", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering a launcher activity makes the package count as installed.
		shadowOf(screen.getPackageManager()).addActivityIfNotPresent(instagram);
		shadowOf(screen.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
		screen.ivBtnShareOnInstagram.performClick();
		ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, share.intent.getAction());
		assertEquals("com.instagram.android", share.intent.getPackage());
		assertEquals(Uri.parse("file://" + video.getPath()), share.intent.getParcelableExtra(Intent.EXTRA_STREAM));

		// A RESULT_OK from the share sends the player to LF_MainActivity.
		shadowOf(screen).receiveResult(share.intent, Activity.RESULT_OK, null);
		assertEquals(LF_MainActivity.class.getName(), nextScreen(screen));
	}

	private static AlertDialog askDelete(LF_VideoPlayActivity screen) {
		screen.imgDeleteVideo.performClick();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Counts the MediaStore video rows whose DATA column equals the file's path.
	 */
	private static int rows(Activity activity, File file) {
		try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Video.Media.DATA + "=?", new String[] { file.getPath() }, null)) {
			return cursor.getCount();
		}
	}

	@Test
	public void deleteAsksThenRemovesTheVideoAndGoesBackByGo() throws Exception {
		// With go at 1, the player returns to the creations list after a deletion.
		LF_Utils.go = 1;
		LF_VideoPlayActivity screen = player(video.getPath()).setup().get();
		askDelete(screen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After cancel, 3 s of idling show that nothing was deleted and no delayed move to another
		// screen was posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(video.exists());
		assertEquals(1, rows(screen, video));
		assertNull(shadowOf(screen).getNextStartedActivity());

		askDelete(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming removes both the file and its MediaStore row at once. The move to the next
		// screen comes only after about 2 s of looper time.
		assertFalse(video.exists());
		assertEquals(0, rows(screen, video));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent creations = shadowOf(screen).getNextStartedActivity();
		assertEquals(LF_MyVideoCreation.class.getName(), creations.getComponent().getClassName());
		// The creations list built from that intent is expected to be empty, so the deleted clip
		// is gone from its query.
		LF_MyVideoCreation list = Robolectric.buildActivity(LF_MyVideoCreation.class, creations).setup().get();
		TestMedia.idleUntil(() -> list.adapter != null);
		assertEquals(0, list.adapter.getCount());

		// With go at 0, the screen after a deletion is LF_MainActivity instead.
		LF_Utils.go = 0;
		File other = TestMedia.put("Movies/LFVideoMaker/other.mp4", 100, 1000000L);
		screen = player(other.getPath()).setup().get();
		askDelete(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(other.exists());
		assertEquals(LF_MainActivity.class.getName(), nextScreen(screen));
	}

	@Test
	public void backGoesByGo() {
		LF_Utils.go = 0;
		LF_VideoPlayActivity screen = player(video.getPath()).setup().get();
		// Both system back and ivBtnBack follow go as it stands at press time: 0 opens
		// LF_MainActivity and 1 opens LF_MyVideoCreation.
		screen.onBackPressed();
		assertEquals(LF_MainActivity.class.getName(), nextScreen(screen));
		LF_Utils.go = 1;
		screen.ivBtnBack.performClick();
		assertEquals(LF_MyVideoCreation.class.getName(), nextScreen(screen));
	}
}
