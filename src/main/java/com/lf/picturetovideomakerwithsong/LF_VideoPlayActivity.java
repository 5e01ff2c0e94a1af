/*
 * Plays one saved video whose path arrives in the "videourl" extra, with a seek bar, a play/pause
 * toggle, share, share to one app, delete, and banner and interstitial ads. onCreate picks the
 * screen orientation from the path, binds the views, scales them to the screen, then gives the
 * path to the VideoView, whose prepared, error and completion callbacks reset the seek bar and
 * time labels. While the video plays, seekrunnable polls the position on the shared handler every
 * 100 ms. Back, delete and a returned share all leave by starting another activity instead of
 * finishing this one.
 */
package com.lf.picturetovideomakerwithsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lf.utils.LF_Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class LF_VideoPlayActivity extends Activity implements SeekBar.OnSeekBarChangeListener{

	Context mContext;
	ImageView ivBtnNext,ivBtnPreview,ivBtnBack,imgDeleteVideo;
	ImageButton ivBtnShareOnInstagram;
	VideoView videoview;
	SeekBar seekVideo;
	DisplayImageOptions imgoptions;
	ImageLoader imgLoader;
	TextView tvSeekLeft,tvSeekRight,toolbarTitle;
	RelativeLayout layoutToolbar,seekRelativeLayout,rlScreenView,VideoViewRelative;
	/**
	 * Shared by seekrunnable and runnable, so removeCallbacks on this handler cancels whichever of
	 * them is pending.
	 */
	Handler handler = new Handler();
	Typeface typeface;
	ProgressDialog pd=null;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so it is held only while
	 * the activity is in the foreground.
	 */
	PowerManager.WakeLock wl;
	/**
	 * Length of the video in milliseconds, set when the player is prepared; it is also the seek
	 * bar maximum.
	 */
	int duration = 0,width,height;
	String videoPath;
	String fromActivity = "";
	/**
	 * Request code for the single-app share; onActivityResult matches it to return to the main
	 * screen.
	 */
	private static final int RESULT_FROM_SHARE = 99;
	/**
	 * Set true when the player prepares and false when it reports an error.
	 */
	boolean isVgood = true;
	InterstitialAd mInterstitialAd;

	OnClickListener onclickShare = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("", "==== share ====");
			// The ad only shows if it has finished loading; otherwise sharing goes ahead with no
			// ad.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} 
			File localFile = new File(videoPath);

			// From API 23 the file is exposed through a content Uri from the FileProvider with
			// this authority, and below that as a plain file Uri.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				Uri videoUri = FileProvider.getUriForFile(LF_VideoPlayActivity.this, "com.lf.picturetovideomakerwithsong.provider", localFile);
				sharingIntent.setType("video/*");
				sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, videoUri);
				startActivity(Intent.createChooser(sharingIntent, "Share video using"));

			}else{

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				Uri videoUri = Uri.fromFile(localFile);
				sharingIntent.setType("video/*");
				sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, videoUri);
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));

			}


		}

	};
	OnClickListener onclickDelete = new OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Playback is paused first, so the video does not run behind the confirmation dialog.
			if(videoview!=null && videoview.isPlaying()){
				videoview.pause();
				ivBtnPreview.setImageResource(R.drawable.lf_video_play);
			}

			AlertDialog.Builder YesNoBuilder = new AlertDialog.Builder(LF_VideoPlayActivity.this);
			YesNoBuilder.setMessage("Are you sure to delete this video?");

			YesNoBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					File file = new File(videoPath);
					if (file.exists()) {
						try {
							// If the file cannot be deleted, a toast is shown and the method
							// returns, so there is no progress dialog and no navigation.
							if (!file.delete()) {
								Toast.makeText(mContext, "Video could not be deleted", Toast.LENGTH_SHORT).show();
								return;
							}

							// Remove the media store entry as well
							Uri uri  = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							// The MediaStore row is matched by its DATA column against the same
							// path as the file.
							ContentResolver mContentResolver1 = getContentResolver();
							mContentResolver1.delete(uri,MediaStore.Video.Media.DATA + "=?",
									new String[] { videoPath });
						} catch(Exception e){

						}
					}

					// This is reached even when the file did not exist or the deletion threw, so
					// the user still leaves the screen.
					pd = new ProgressDialog(mContext);
					pd.setMessage("Deleting Video...");
					pd.setCancelable(false);
					pd.show();
					// The file and its MediaStore row are already gone at this point. The dialog
					// only covers a fixed 2000 ms delay before runnable navigates away.
					handler.postDelayed(runnable, 2000);

					dialog.dismiss();
				}
			});
			YesNoBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = YesNoBuilder.create();
			alert.show();


		}

	};
	OnClickListener onclickBack = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();

		}
	};
	/**
	 * Toggles playback; it is bound to both the video container and the play button, so tapping
	 * either one pauses or resumes.
	 */
	OnClickListener onclickPreview = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(videoview!=null){

				if(videoview.isPlaying()){
					videoview.pause();
					ivBtnPreview.setVisibility(View.VISIBLE);
					ivBtnPreview.setImageResource(R.drawable.lf_video_play);
					// Stops the position polling while paused; starting again re-posts it after
					// 100 ms.
					handler.removeCallbacks(seekrunnable);
				}else{
					videoview.start();
					// The play button is hidden while the video runs and comes back on pause or
					// completion.
					ivBtnPreview.setVisibility(View.GONE);
					handler.postDelayed(seekrunnable, 100);

				}

			}
		}
	};

	OnClickListener onclickShareOnInstagram = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("", "==Share Video");
			if(videoview!=null && videoview.isPlaying()){
				videoview.pause();
			}
			PackageManager pm = getPackageManager();
			// A null launch intent means the target package is not installed, which gives the
			// toast branch.
			Intent instagramIntent = pm.getLaunchIntentForPackage("com.instagram.android");
			if (instagramIntent != null) {

				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setPackage("com.instagram.android");

				try{
					share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+videoPath));
				}catch(Exception ee){
					ee.printStackTrace();
				}
				share.setType("video/*");
				// Started for a result so that onActivityResult can return to the main screen when
				// the share app closes.
				startActivityForResult(share,RESULT_FROM_SHARE);

			} else {
				Toast.makeText(getApplicationContext(), "Please download Instagram App", Toast.LENGTH_SHORT).show();
			}

		}
	};

	Runnable seekrunnable = new Runnable() {

		public void run() {
			// Each run re-posts itself only while the video is playing, so polling stops by itself
			// once playback ends or pauses.
			if(videoview!=null && videoview.isPlaying()){
				// Milliseconds, in the same units as the seek bar max.
				int currentPosition = videoview.getCurrentPosition();
				// Calls setProgress from code, so onProgressChanged gets fromUser false and does
				// not seek back into the player.
				seekVideo.setProgress(currentPosition);
				try {
					tvSeekLeft.setText(""+formatTimeUnit(currentPosition));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				handler.postDelayed(seekrunnable,100);
			}
		}
	};


	/**
	 * Runs 2000 ms after a confirmed delete: it dismisses the progress dialog and opens
	 * LF_MainActivity when LF_Utils.go is 0, otherwise LF_MyVideoCreation.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(pd!=null && pd.isShowing())
				pd.dismiss();
			handler.removeCallbacks(runnable);
			if (LF_Utils.go==0) {							
				Intent intent = new Intent(LF_VideoPlayActivity.this, LF_MainActivity.class);
				// CLEAR_TOP closes the activities above the target if it is already in the task,
				// so this screen is not left on the back stack in that case.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{
				Intent intent = new Intent(LF_VideoPlayActivity.this, LF_MyVideoCreation.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		}
	};


	@Override
	protected void onPause() {
		super.onPause();
		if (wl != null && wl.isHeld()) {
			wl.release();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// wl is always set in onCreate, which runs before the first onResume.
		wl.acquire();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("", "==Video View ==");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		videoPath = getIntent().getStringExtra("videourl");
		fromActivity = getIntent().getStringExtra("fromactivity");
		// Orientation follows the output folder, otherwise the character before the file extension
		if(videoPath.indexOf("/Square/")==-1 && videoPath.indexOf("/Portrait/")==-1 ){
			if(videoPath.indexOf("/Landscape/")!=-1){
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				Log.e("", " ==2= ");

			}else{
				Log.e("", " ==3= ");
				int len = videoPath.length();

				if (videoPath.charAt(len - 5) == 'l'){
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}else{
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}else{
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Log.e("", " ==1= ");
		}
		// The orientation is requested before the layout is inflated.
		setContentView(R.layout.lf_activity_view);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest2);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mContext = LF_VideoPlayActivity.this;
		// FindByID must run first, because SetLayout and initVideoView use the views it looks up.
		FindByID();
		SetLayout();
		setvideoview();
		initVideoView();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is only created here and is acquired in onResume.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");


	}
	/**
	 * Sets up the ImageLoader singleton: background threads below normal priority, one cached size
	 * per image in memory, MD5-named disk cache files, and LIFO order, so the newest requests load
	 * first.
	 */
	public void initImageLoader(Context context) {

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);   
	}
	private void FindByID() {
		layoutToolbar = (RelativeLayout) findViewById(R.id.layoutToolbar);

		ivBtnBack = (ImageView) findViewById(R.id.ivBtnBack);
		ivBtnBack.setOnClickListener(onclickBack);
		ivBtnNext = (ImageView) findViewById(R.id.ivBtnNext);
		ivBtnNext.setOnClickListener(onclickShare);

		imgDeleteVideo = (ImageView) findViewById(R.id.imgDeleteVideo);
		imgDeleteVideo.setOnClickListener(onclickDelete);
		ivBtnShareOnInstagram = (ImageButton) findViewById(R.id.ivBtnShareOnInstagram);
		ivBtnShareOnInstagram.setOnClickListener(onclickShareOnInstagram);

		VideoViewRelative = (RelativeLayout) findViewById(R.id.VideoViewRelative);
		videoview = (VideoView) findViewById(R.id.vvScreen);
		ivBtnPreview = (ImageView) findViewById(R.id.ivBtnPreview);
		VideoViewRelative.setOnClickListener(onclickPreview);
		ivBtnPreview.setOnClickListener(onclickPreview);
		seekVideo = (SeekBar) findViewById(R.id.seekVideo);
		// The activity is its own seek listener, and only onProgressChanged acts.
		seekVideo.setOnSeekBarChangeListener(this);
		tvSeekLeft = (TextView) findViewById(R.id.tvSeekLeft);
		tvSeekRight = (TextView) findViewById(R.id.tvSeekRight);
		seekRelativeLayout = (RelativeLayout) findViewById(R.id.r222);

		typeface = Typeface.createFromAsset(getAssets(), "ebrima.ttf");

		toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		toolbarTitle.setTypeface(typeface);

		tvSeekLeft.setTypeface(typeface);
		tvSeekRight.setTypeface(typeface);


	}

	/**
	 * Has an empty body; onCreate still calls it between SetLayout and initVideoView.
	 */
	private void setvideoview() {
	}
	private void initVideoView() {
		videoview.setVideoPath(videoPath);
		videoview.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Seeking to 100 ms shows an early frame as a still preview before the user
				// presses play.
				videoview.seekTo(100);
				ivBtnPreview.setImageResource(R.drawable.lf_video_play);
				seekVideo.setProgress(0);
				tvSeekLeft.setText("00:00");

				duration = mp.getDuration();
				// Setting the maximum to the duration in milliseconds lets the seek bar progress
				// and player positions use the same unit.
				seekVideo.setMax(duration);
				try {
					tvSeekRight.setText(""+formatTimeUnit(duration));
				} catch (Exception e) {
				}
				isVgood = true;
			}
		});
		videoview.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				isVgood =false;
				Toast.makeText(mContext, "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
				try {
					handler.removeCallbacks(seekrunnable);
				} catch (Exception e) {
				}
				// Returning true marks the error as handled, so the VideoView skips its own error
				// handling and the completion callback is not called.
				return true;
			}
		});
		videoview.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds to the same 100 ms preview frame used after preparing, so a finished
				// video can be replayed from the start.
				videoview.seekTo(100);
				ivBtnPreview.setVisibility(View.VISIBLE);
				ivBtnPreview.setImageResource(R.drawable.lf_video_play);
				seekVideo.setProgress(0);
				tvSeekLeft.setText("00:00");
				handler.removeCallbacks(seekrunnable);
			}
		});
	}

	@SuppressLint("NewApi")
	public static String formatTimeUnit(long millis) throws ParseException {

		return String.format("%02d:%02d", 
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis) - 
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code is accepted, so returning from the share app always opens the main
		// screen.
		if(requestCode==RESULT_FROM_SHARE){

			Intent intent = new Intent(LF_VideoPlayActivity.this, LF_MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} 
		if(videoview!=null && videoview.isPlaying()){
			videoview.pause();
			// suspend releases the player, but only when the video was playing at the time.
			videoview.suspend();
		}
		try {
			handler.removeCallbacks(seekrunnable);
		} catch (Exception e) {
		}
		if (LF_Utils.go==0) {							
			Intent intent = new Intent(LF_VideoPlayActivity.this, LF_MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else{
			Intent intent = new Intent(LF_VideoPlayActivity.this, LF_MyVideoCreation.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

	}

	@Override
	protected void onDestroy() {

		// Clears the keep-screen-on flag that onCreate added.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Only drags by the user seek the player; updates from seekrunnable pass false here.
		if (fromUser) {
			videoview.seekTo(progress);
			try {
				tvSeekLeft.setText(""+formatTimeUnit(progress));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	void SetLayout() {
		// Sizes are scaled from a 1080x1920 reference by multiplying before dividing. On a
		// 720x1280 screen the toolbar is 720 wide and 150*1280/1920 = 100 tall.
		LinearLayout.LayoutParams lp_toolbar = new LinearLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080, 150 * getResources().getDisplayMetrics().heightPixels / 1920);
		layoutToolbar.setLayoutParams(lp_toolbar);

		// On 720x1280 each 70-unit button is 70*720/1080 = 46 wide and 70*1280/1920 = 46 tall
		// after integer truncation.
		RelativeLayout.LayoutParams lp_backbtn = new RelativeLayout.LayoutParams(70 * getResources().getDisplayMetrics().widthPixels / 1080, 70 * getResources().getDisplayMetrics().heightPixels / 1920);
		lp_backbtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_backbtn.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivBtnBack.setLayoutParams(lp_backbtn);
		lp_backbtn.leftMargin=20;

		RelativeLayout.LayoutParams lp_previewbtn = new RelativeLayout.LayoutParams(150 * getResources().getDisplayMetrics().widthPixels / 1080, 150 * getResources().getDisplayMetrics().heightPixels / 1920);
		lp_previewbtn.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivBtnPreview.setLayoutParams(lp_previewbtn);

		RelativeLayout.LayoutParams lp_nextbtn = new RelativeLayout.LayoutParams(70 * getResources().getDisplayMetrics().widthPixels / 1080, 70 * getResources().getDisplayMetrics().heightPixels / 1920);
		lp_nextbtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_nextbtn.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivBtnNext.setLayoutParams(lp_nextbtn);		
		// Screens wider than 720 pixels get a 150 pixel right margin and others get 110, including
		// a width of exactly 720. The margin keeps this button clear of the delete button, which
		// is also aligned to the right.
		if(getResources().getDisplayMetrics().widthPixels>720){
			lp_nextbtn.rightMargin=150;
		}else{
			lp_nextbtn.rightMargin=110;

		}

		RelativeLayout.LayoutParams lp_deletebtn = new RelativeLayout.LayoutParams(70 * getResources().getDisplayMetrics().widthPixels / 1080, 70 * getResources().getDisplayMetrics().heightPixels / 1920);
		lp_deletebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_deletebtn.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgDeleteVideo.setLayoutParams(lp_deletebtn);		
		// The delete button gets a 20 pixel right margin in both branches.
		if(getResources().getDisplayMetrics().widthPixels>720){
			lp_deletebtn.rightMargin=20;
		}else{
			lp_deletebtn.rightMargin=20;

		}

		// The seek row takes 1050/1080 of the screen width and is centred, which leaves a small
		// gap at each side.
		LinearLayout.LayoutParams lp_seek = new LinearLayout.LayoutParams(1050 * getResources().getDisplayMetrics().widthPixels / 1080, 130 * getResources().getDisplayMetrics().heightPixels/1920);
		lp_seek.gravity = Gravity.CENTER;
		seekRelativeLayout.setLayoutParams(lp_seek);

	}
}
