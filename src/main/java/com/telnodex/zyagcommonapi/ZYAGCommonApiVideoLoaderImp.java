/*
 * Loads one video ad through the request and adapter types, builds a full-screen player overlay
 * from layout resources looked up by name, and drives a MediaPlayer inside it. loadVideo sends the
 * request, and on success it informs the delegate and inflates the overlay hidden, wiring up the
 * surface callbacks and buttons. playVideo reveals the overlay and calls Play, which re-prepares
 * the player from the saved position and fills in the ad texts and images once it is prepared. The
 * player, views and playback flags are static, so Pause, Resume and every listener share one
 * state, and a second instance's setup overwrites it. The surface must be created, which is what
 * creates the player, before playback can start.
 */
package com.telnodex.zyagcommonapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

class ZYAGCommonApiVideoLoaderImp extends ZYAGCommonApiLoaderImp implements ZYAGCommonApiVideoLoader {

    /**
     * Receives the load result and the click, close and skip events.
     */
    private ZYAGCommonApiVideoLoader.Delegate _delegate;
    /**
     * Root of the inflated overlay. It is null before initSurfaceView and after any teardown, so
     * playVideo uses it to decide whether there is anything to show.
     */
    private ViewGroup _presentedViewGroup;
    private SurfaceHolder surfaceHolder;
    private static mySurfaceView surfaceView;
    private static AQuery mAQuery;
    private static ProgressBar mProgressBar;
    /**
     * Created only in surfaceCreated. It is stopped, released and set to null by unload, by the
     * close button and by the dialog's close choice.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Becomes true in onPrepared and false on completion, error or close. Pause leaves it true,
     * which is what lets Resume restart playback.
     */
    private static boolean isPlaying;
    /**
     * Set by the error listener so that the completion callback which follows shows the skip
     * button instead of the completion layer; that callback then clears it.
     */
    private static boolean isOnError;
    private static boolean isSurfaceCreated;
    /**
     * Playback position in milliseconds. It is saved on pause or surface loss and reset to 0 on
     * completion, error or close.
     */
    private static int curPosition;
    private static String _videoUrl;
    private String _desc;
    private static String _title;
    private static String _iconUrl;
    private static String _endtitle;
    private static String _endimgUrl;
    private static String _endbutton;
    private static ImageView videoRewardadIcon;
    private static ImageView videoMute;
    private static ImageView videoUnMute;
    private static ImageView videoCompletionImg;
    private static ImageView videoCompletionIcon;
    private static ImageView videoClose;
    private static TextView videoTitle;
    private static TextView videoDownload;
    private static TextView videoCompletionDownload;
    private static TextView videoSkip;
    private static TextView videoCompletionTitle;
    private static ViewGroup videoBarView;
    private static ViewGroup videoCompletion;

    /**
     * The symbol is passed to the superclass, and loadVideo later uses it as the zone symbol of
     * the request.
     */
    ZYAGCommonApiVideoLoaderImp(String symbol) {
        super(symbol);
    }

    @Override
    public void unload() {
        // The superclass teardown runs first. The overlay is then detached from its parent and the
        // shared player is released, the same steps the close button performs.
        super.unload();
        if (_presentedViewGroup != null) {
            _presentedViewGroup.removeAllViews();
            if (_presentedViewGroup.getParent() != null) {
                ((ViewGroup) _presentedViewGroup.getParent()).removeView(_presentedViewGroup);
            }
            _presentedViewGroup = null;
        }
        if(mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void loadVideo(final Activity activity, Delegate delegate) {
        // Each loader sends at most one request; later calls return without contacting the
        // delegate.
        if (_hasLoaded) {
            return;
        }
        _delegate = delegate;
        _hasLoaded = true;
        _activity = activity;

        ZYAGCommonApiRequest request = new ZYAGCommonApiRequest();
        // Builds request parameters for the Video zone type, tagged with this loader's symbol.
        ZYAGCommonApiRequestParam param = _adapter.createRequestParamWithZoneType(ZYAGCommonApiAdZoneType.Video, _symbol);
        request.request(this, param, new ZYAGCommonApiRequest.Callback() {
            @Override
            public void callback(String error, ZYAGCommonApiResponseParam param) {
                if (error != null) {
                    _isReady = false;
                    if (_delegate != null) {
                        _delegate.onLoadVideoFail(ZYAGCommonApiVideoLoaderImp.this, error);
                    }
                    Log.e("ZYAGCommonApiVideo", "error : " + error);
                    return;
                }

                // Action, resource and reporter all come from the same response. The click
                // handlers use the action and reporter, and initSurfaceView casts the resource.
                _action = _adapter.createActionWithResponseParam(param);
                _resource = _adapter.createResourceWithResponseParam(param);
                _reporter = _adapter.createReporterWithResponseParam(param);

                // The adapter returns no resource when it cannot handle the response, so the load
                // is reported as failed and no view is built.
                if (_resource == null) {
                    if (_delegate != null) {
                        _delegate.onLoadVideoFail(ZYAGCommonApiVideoLoaderImp.this, "不支持此素材类型");
                    }
                    return;
                }

                // Ready is only set after the resource exists, so the failure paths above leave it
                // false.
                _isReady = true;

                // The overlay is only built when a delegate is set; without one,
                // _presentedViewGroup stays null and playVideo does nothing.
                if (_delegate != null) {
                    _delegate.onLoadVideoSuccess(ZYAGCommonApiVideoLoaderImp.this);
                    initSurfaceView(_activity);
                }

            }
        });
    }

    private void initSurfaceView(final Activity activity) {

        // The resource is treated as a video resource, and its fields are copied into the static
        // fields that Play and the prepared listener read.
        ZYAGCommonApiResourceVideo resource = (ZYAGCommonApiResourceVideo) _resource;
        _videoUrl = resource.getVideoUrl();
        _desc = resource.getDesc();
        _title = resource.getTitle();
        _iconUrl = resource.getIconUrl();
        _endtitle = resource.getEndtitle();
        _endimgUrl = resource.getEndimgUrl();
        _endbutton = resource.getEndbutton();

        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        Resources resources = activity.getResources();
        // The layout is resolved by name in the host application's package, so the host must ship
        // a layout and ids with these exact names.
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(resources.getIdentifier("activity_video_common", "layout", activity.getPackageName()), null);
        // The overlay stays invisible until playVideo shows it, even though the surface can
        // already be created.
        viewGroup.setVisibility(View.INVISIBLE);
        _presentedViewGroup = viewGroup;
        // Added over the activity's content at full size, so later findViewById calls on the
        // activity can find the overlay's views.
        activity.addContentView(viewGroup, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Used in the prepared listener to load the icon and end images from their URLs.
        mAQuery = new AQuery(activity);//实例化aquery

        //获取控件
        surfaceView = activity.findViewById(resources.getIdentifier("surfaceView", "id", activity.getPackageName()));
        // Every view is looked up by resource name in the activity's window, which now contains
        // the overlay that was just added.
        mProgressBar = activity.findViewById(resources.getIdentifier("video_loading_progress", "id", activity.getPackageName()));
        videoTitle = activity.findViewById(resources.getIdentifier("api_reward_ad_appname", "id", activity.getPackageName()));
        videoRewardadIcon = activity.findViewById(resources.getIdentifier("api_reward_ad_icon", "id", activity.getPackageName()));
        videoBarView = activity.findViewById(resources.getIdentifier("api_video_reward_bar", "id", activity.getPackageName()));
        videoMute = activity.findViewById(resources.getIdentifier("api_video_ad_mute", "id", activity.getPackageName()));
        videoUnMute = activity.findViewById(resources.getIdentifier("api_video_ad_unmute", "id", activity.getPackageName()));
        videoCompletion = activity.findViewById(resources.getIdentifier("api_video_reward_completion", "id", activity.getPackageName()));
        videoClose = activity.findViewById(resources.getIdentifier("api_video_ad_close", "id", activity.getPackageName()));
        videoSkip = activity.findViewById(resources.getIdentifier("api_video_skip_ad_btn", "id", activity.getPackageName()));
        videoDownload = activity.findViewById(resources.getIdentifier("api_reward_ad_download", "id", activity.getPackageName()));
        videoCompletionDownload = activity.findViewById(resources.getIdentifier("api_reward_completion_download", "id", activity.getPackageName()));
        videoCompletionImg = activity.findViewById(resources.getIdentifier("api_reward_completion_img", "id", activity.getPackageName()));
        videoCompletionIcon = activity.findViewById(resources.getIdentifier("api_reward_completion_icon", "id", activity.getPackageName()));
        videoCompletionTitle = activity.findViewById(resources.getIdentifier("api_completion_comment_vertical", "id", activity.getPackageName()));

        //自定义surfaceView
        surfaceHolder = surfaceView.getHolder();
        // Push buffers lets the MediaPlayer draw straight onto this surface.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Resume and the continue-watching button check this flag, so they only restart
                // playback while a surface exists.
                isSurfaceCreated = true;
                // A recreated surface gets a new player, so the old one is released first.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer=new MediaPlayer();
                // The new player is created idle, and Play resets it and loads the data source
                // before any playback happens.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                Log.i("SurfaceHolder", "change width: "+ width + " eight: " +height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the surface goes away while playing, the position is saved and the player
                // stopped. isPlaying stays true, so a later Resume restarts from curPosition.
                isSurfaceCreated = false;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    curPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }
        });

        //广告关闭
        videoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing notifies the delegate first and then tears down exactly as unload does,
                // leaving the player null until a surface is created again.
                _delegate.onClose(ZYAGCommonApiVideoLoaderImp.this);
                if (_presentedViewGroup != null) {
                    _presentedViewGroup.removeAllViews();
                    if (_presentedViewGroup.getParent() != null) {
                        ((ViewGroup) _presentedViewGroup.getParent()).removeView(_presentedViewGroup);
                    }
                    _presentedViewGroup = null;
                }
                if(mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });

        //跳过广告
        videoSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping does not close the ad directly; the dialog asks whether to keep
                // watching or close.
                showAlertDialog();
            }
        });

        //关闭声音
        videoMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ZYAGCommonApiVideo", "关闭声音");
                // Only the volume changes, and the two icons swap so exactly one of mute or unmute
                // is visible.
                mediaPlayer.setVolume(0f, 0f);
                videoUnMute.setVisibility(View.VISIBLE);
                videoMute.setVisibility(View.INVISIBLE);
            }
        });

        //打开声音
        videoUnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores full volume; the player starts muted in onPrepared, so this is how
                // sound is first turned on.
                mediaPlayer.setVolume(1f, 1f);
                Log.i("ZYAGCommonApiVideo", "开启声音");
                videoMute.setVisibility(View.VISIBLE);
                videoUnMute.setVisibility(View.INVISIBLE);
            }
        });

        //广告下载
        videoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null) {
                    _delegate.onClick(ZYAGCommonApiVideoLoaderImp.this);
                }
                // The point is the button's position within its parent, not the touch location,
                // and the action and reporter both receive that same point.
                Point point = new Point();
                point.x = (int) v.getX();
                point.y = (int) v.getY();
                if (_action != null) {
                    _action.onClick(point, ZYAGCommonApiVideoLoaderImp.this);
                }
                if (_reporter != null) {
                    _reporter.onClick(point,ZYAGCommonApiVideoLoaderImp.this);
                }
                Log.i("ZYAGCommonApiVideo", "开始下载");
            }
        });
        // The completion-layer download button reports a click exactly like the download button in
        // the playing bar.
        videoCompletionDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null) {
                    _delegate.onClick(ZYAGCommonApiVideoLoaderImp.this);
                }
                Point point = new Point();
                point.x = (int) v.getX();
                point.y = (int) v.getY();
                if (_action != null) {
                    _action.onClick(point, ZYAGCommonApiVideoLoaderImp.this);
                }
                if (_reporter != null) {
                    _reporter.onClick(point,ZYAGCommonApiVideoLoaderImp.this);
                }
                Log.i("ZYAGCommonApiVideo", "开始下载");
            }
        });
        //整个布局响应事件
        videoCompletion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null) {
                    _delegate.onClick(ZYAGCommonApiVideoLoaderImp.this);
                }
                // The whole completion layer is clickable and reports the same click as both
                // download buttons.
                Point point = new Point();
                point.x = (int) v.getX();
                point.y = (int) v.getY();
                if (_action != null) {
                    _action.onClick(point, ZYAGCommonApiVideoLoaderImp.this);
                }
                if (_reporter != null) {
                    _reporter.onClick(point,ZYAGCommonApiVideoLoaderImp.this);
                }
                Log.i("ZYAGCommonApiVideo", "开始下载");
            }
        });
    }

    @Override
    public void playVideo(Activity activity) {
        if (_presentedViewGroup != null) {
            // Playback starts from curPosition, which is 0 on first play and holds the saved
            // position after a pause or surface loss.
            _presentedViewGroup.setVisibility(View.VISIBLE);
            //播放视频
            Play(curPosition, Uri.parse(_videoUrl));
            //显示进度条
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the URL from scratch on every call and seeks in onPrepared. For example, after Pause
     * at 12000 ms, Resume calls Play(12000, uri), which resets the player, prepares it again and
     * seeks to 12000 before starting.
     */
    private static void Play(final int currentPosition, final Uri uri) {
        try {
            // Reset returns the player to its idle state, so a player used before can be given the
            // data source again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(_activity, uri);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setLooping(false);
            // Preparation is asynchronous; the UI setup and start happen in onPrepared, and the
            // listeners are attached within this same call.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //显示广告控制层
                    videoBarView.setVisibility(View.VISIBLE);
                    // Playback starts muted (volume 0 below), so the unmute icon is the one shown.
                    videoUnMute.setVisibility(View.VISIBLE);
                    isPlaying = true;//开始播放标志
                    //开始播放视频
                    mediaPlayer.seekTo(currentPosition);
                    // Start follows the seek, so playback resumes from the saved position instead
                    // of the beginning.
                    mediaPlayer.start();
                    mediaPlayer.setVolume(0f,0f);
                    // Every ad field is optional; a null one leaves the layout's default text or
                    // image in place.
                    if(_title != null){
                        videoTitle.setText(Html.fromHtml(_title));
                    }
                    if(_iconUrl != null){
                        ImageOptions options = new ImageOptions();
                        mAQuery.id(videoRewardadIcon).image(_iconUrl,options);
                        mAQuery.id(videoCompletionIcon).image(_iconUrl,options);
                    }
                    if(_endimgUrl != null){
                        ImageOptions options = new ImageOptions();
                        mAQuery.id(videoCompletionImg).image(_endimgUrl,options);
                    }
                    if(_endtitle != null){
                        videoCompletionTitle.setText(Html.fromHtml(_endtitle));
                    }
                    if(_endbutton != null){
                        videoCompletionDownload.setText(Html.fromHtml(_endbutton));
                        videoDownload.setText(Html.fromHtml(_endbutton));
                    }
                    //隐藏进度条
                    mProgressBar.setVisibility(View.GONE);
                    //跳过广告倒计时
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The skip button appears 5000 ms after preparation, posted on the
                            // Handler of the thread running the prepared callback.
                            videoSkip.setVisibility(View.VISIBLE);
                        }
                    }, 5000);//5秒
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    Log.i("ContentValues", "onSeekComplete: ");
                }
            });
            //缓冲监听
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Log.i("ContentValues", "onBufferingUpdate: " + percent);
                }
            });
            //播放结束监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Normal completion clears the position, hides the playing controls and shows
                    // the completion layer with the close button.
                    if(!isOnError){
                        isPlaying = false;
                        curPosition = 0;
                        //隐藏广告层
                        videoBarView.setVisibility(View.GONE);
                        videoMute.setVisibility(View.GONE);
                        videoUnMute.setVisibility(View.GONE);
                        //广告完成层
                        videoClose.setVisibility(View.VISIBLE);
                        videoSkip.setVisibility(View.INVISIBLE);
                        videoCompletion.setVisibility(View.VISIBLE);
                    }else{
                        // This branch runs after an error, because the error listener returns
                        // false and MediaPlayer then calls the completion listener.
                        isOnError = false;
                        //显示跳过广告
                        videoSkip.setVisibility(View.VISIBLE);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer report completion next, and the flag
                    // steers that callback to the skip-button branch.
                    isOnError = true;
                    isPlaying = false;
                    curPosition = 0;
                    return false;
                }
            });
        } catch (Exception e) {
            // Any setup failure clears the playback state, shows the skip button so the user can
            // leave, and shows a short toast.
            e.printStackTrace();
            isPlaying = false;
            curPosition = 0;
            //显示跳过广告
            videoSkip.setVisibility(View.VISIBLE);
            Toast.makeText(_activity, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the position before pausing and only acts while the player is actually playing.
     * isPlaying stays true so Resume will restart.
     */
    public static void Pause(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    /**
     * Restarts after a 5 ms post, and only while a surface exists and playback had begun. Play
     * re-prepares the player instead of calling start.
     */
    public static void Resume(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(isSurfaceCreated && isPlaying){
                    mProgressBar.setVisibility(View.VISIBLE);
                    Play(curPosition,Uri.parse(_videoUrl));
                }
            }
        }, 5);

    }

    /**
     * Pauses and saves the position first, so the video is not running behind the dialog.
     */
    private void showAlertDialog() {
        //视频暂停
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
        //弹出提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
        builder.setMessage("观看完整视频才能获得奖励");
        //继续观看
        builder.setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continuing uses the same re-prepare path as Resume, restarting from the position
                // saved above.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(isSurfaceCreated && isPlaying){
                            mProgressBar.setVisibility(View.VISIBLE);
                            Play(curPosition,Uri.parse(_videoUrl));
                        }
                    }
                }, 5);
            }
        });
        //关闭广告
        builder.setNegativeButton("关闭广告", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing from the dialog reports a skip instead of a close, clears the playback
                // state and tears down the overlay and player.
                _delegate.onSkip(ZYAGCommonApiVideoLoaderImp.this);
                isPlaying = false;
                curPosition = 0;
                if (_presentedViewGroup != null) {
                    _presentedViewGroup.removeAllViews();
                    if (_presentedViewGroup.getParent() != null) {
                        ((ViewGroup) _presentedViewGroup.getParent()).removeView(_presentedViewGroup);
                    }
                    _presentedViewGroup = null;
                }
                if(mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        // The dialog is built on the activity given to loadVideo.
        builder.show();
    }
}
