/*
 * Records push-to-talk voice clips and plays audio files for the screen described by an
 * AudioRecordEntity. initializeRecord must run first: it stores the entity and builds the volume
 * dialog, and nearly every other method reads that entity. audioRecordAndSend drives recording
 * from the toggle button's touch events through the RECODE_STATE field. A background loop samples
 * amplitude and elapsed time, and imgHandle carries the results back to update the dialog or force
 * a stop at MaxTime. The audioPlay overloads toggle playback on a shared static playState flag,
 * and the getMediaPlayer helpers return prepared players.
 */
package android.slcore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.slcore.abstractinterface.Action;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.entitys.AudioRecordEntity;
import android.slcore.enums.MediaFormatEnum;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public class AudioRecorderUtils {

	/**
	 * Values for RECODE_STATE: RECORD_NO is idle, RECORD_ING is recording, and RECODE_ED is
	 * stopped with a clip kept. No code here assigns them.
	 */
	private int RECORD_NO = 0;
	private int RECORD_ING = 1;
	private int RECODE_ED = 2;
	/**
	 * VOICE_VALUE, recodeTime and playState are static, so every instance of this class reads and
	 * writes the same values.
	 */
	private static double VOICE_VALUE = 0;
	private static double recodeTime = 0.0;
	private int RECODE_STATE = 0;
	/**
	 * startRecord replaces this recorder with a fresh one on each press, and stopRecord sets it to
	 * null.
	 */
	private MediaRecorder recorder = new MediaRecorder();
	private static boolean playState = false;
	private AudioRecordEntity currentity = null;
	private AudioBox curraudiobox = null;
	/**
	 * mediaPlayer is whichever player is currently in use. ownedplayer is only a player this class
	 * created in audioPlay(String), and it is the one releaseOwnedPlayer frees.
	 */
	private MediaPlayer mediaPlayer = null;
	private MediaPlayer ownedplayer = null;
	
	/**
	 * isenableendrecord lets ACTION_MOVE start the sampling thread at most once per press.
	 * starttime is the press time in epoch milliseconds.
	 */
	private Boolean isenableendrecord=false;
	private long starttime=0;
	
	/**
	 * A Handler built with no Looper binds to the constructing thread, so this object must be
	 * created on the main thread. recordThread posts here so dialog and recorder work runs on that
	 * thread: what 0 forces a stop at MaxTime, and what 1 refreshes the volume image.
	 */
	private Handler imgHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_ED;
					if (curraudiobox != null && curraudiobox.isShowing()) {
						curraudiobox.dismiss();
					}
					try {
						stopRecord();
						VOICE_VALUE = 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// After a forced stop, a clip under one second is discarded. Otherwise the
					// state stays RECODE_ED, and the later ACTION_UP passes the clip to the send
					// action.
					if(recodeTime<1.0){
						if(currentity.CurrActivity!=null)
						{
							MsgTip.msgTipByShort(currentity.CurrActivity, "录音失败,请重新录制!");
							delOldFile();
						}
						RECODE_STATE = RECORD_NO;
					}
				}
				break;
			case 1:
				if (curraudiobox != null) {
					curraudiobox.setDialogImage(VOICE_VALUE);
				}
				break;
			}
		}
	};
	
	private void startRecord() {
		try {
			// Does nothing without an SD card or before initializeRecord; RECODE_STATE then stays
			// at RECORD_ING, as set by the touch handler.
			if(ObjectJudge.isHasSdcard() && currentity!=null)
			{
				try {
					// Sleeps 260 ms on the calling thread, which is the UI thread when this is
					// reached from ACTION_DOWN.
					Thread.sleep(260);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				recorder = new MediaRecorder();
				File dpath=FileUtils.getInstance().createFileDirctory(currentity.AudioDir);
				currentity.CurrRecordFile = new File(dpath, currentity.AudioFileName);
				if(!currentity.CurrRecordFile.exists()){
					currentity.CurrRecordFile.createNewFile();
				}
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				// The container is always 3GPP. Only the encoder follows MediaFormat, and any
				// value not listed gets DEFAULT.
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				if(currentity.MediaFormat==MediaFormatEnum.AAC)
				{
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				}
				else if(currentity.MediaFormat==MediaFormatEnum.AAC_ELD)
				{
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);
				}
				else if(currentity.MediaFormat==MediaFormatEnum.AMR_NB)
				{
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				}
				else if(currentity.MediaFormat==MediaFormatEnum.AMR_WB)
				{
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
				}
				else if(currentity.MediaFormat==MediaFormatEnum.HE_AAC)
				{
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
				}
				else{
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				}
				// MediaRecorder needs source, format, encoder and output file set before prepare,
				// and prepare before start, or it throws IllegalStateException.
				recorder.setOutputFile(currentity.CurrRecordFile.getAbsolutePath());
				recorder.prepare();
				recorder.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns to idle, so the following ACTION_UP neither stops nor sends.
			RECODE_STATE = RECORD_NO;
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			if (curraudiobox != null && curraudiobox.isShowing()) {
				curraudiobox.dismiss();
			}
		}
	}

	private void stopRecord() {
		// stop throws a RuntimeException when no valid audio was captured, and a
		// NullPointerException if recorder is already null; every caller wraps this in try/catch.
		recorder.stop();
		recorder.release();
		recorder = null;
	}
	
	private void recordTip() {
		try {
			VibrationUtils.VibrationTip(currentity.CurrActivity, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取录音总时间
	 * @return 录音秒数
	 */
	public int getRecordTime()
	{
		// Truncates to whole seconds, so 2.9 seconds reports 2.
		return (int)recodeTime;
	}
	
	/**
	 * 音频自定义录制，初始化
	 */
	public void initializeRecord(AudioRecordEntity entity) {
		// Must run before the other public methods, which read currentity. AudioBox is built here
		// from entity.CurrActivity and WinTheme.
		currentity = entity;
		curraudiobox = new AudioBox(entity.CurrActivity);
	}

	/**
	 * 为录音按钮绑定按下录音、松开发送的触摸事件
	 * @param prepareact
	 * @param act
	 */
	public void audioRecordAndSend(final Action prepareact,final ActionEntrust<MediaRecorder> act) {
		// Without a ToggleButton, no listener is bound and recording cannot start.
		if(currentity.ToggleButton==null)return;
		currentity.ToggleButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each press resets the timer and rearms the one-shot start of recordThread.
					recodeTime = 0.0;
					starttime=System.currentTimeMillis();
					isenableendrecord=true;
					 
					// The previous clip at the configured path is deleted only when not already
					// recording.
					if (RECODE_STATE != RECORD_ING) {
						if(currentity.RecordingVoicePromptResId!=0)
						{
							recordTip();
						}
						delOldFile();
					} 
					if(prepareact!=null)prepareact.execute();
					if (curraudiobox != null) {
						curraudiobox.show();
					}
					// The state is set before startRecord, which resets it to RECORD_NO if
					// anything fails.
					RECODE_STATE = RECORD_ING;
					try {
						startRecord();
					} catch (Exception e) {
						e.printStackTrace();
					}
					v.setBackgroundResource(currentity.ButtonDownColor);
					break;
				case MotionEvent.ACTION_UP:
					// A release while recording stops and measures the clip. A release after a
					// MaxTime stop (RECODE_ED) only sends.
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (curraudiobox != null && curraudiobox.isShowing()) {
							curraudiobox.dismiss();
						}
						try {
							stopRecord();
							VOICE_VALUE = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// recodeTime is measured from touch down, so a press with no move still
						// counts its full length.
						recodeTime = (System.currentTimeMillis()-starttime)/1000.0;
						// The bound is inclusive: with MinTime 2, a 2.0-second press is rejected
						// and a 2.001-second press is sent.
						if (recodeTime <= currentity.MinTime) {
							if(currentity.CurrActivity!=null)
							{
								MsgTip.msgTipByShort(currentity.CurrActivity, String.format("录音时间过短,应大于2秒!"));
								delOldFile();
							}
							RECODE_STATE = RECORD_NO;
						} else {
							if(act!=null)act.execute(recorder);
						}
					} else if (RECODE_STATE == RECODE_ED) {
						if(act!=null)act.execute(recorder);
					}
					v.setBackgroundResource(currentity.ButtonUpColor);
					break;
				case MotionEvent.ACTION_CANCEL:
					// Cancel discards the clip and deletes the file instead of sending it.
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECORD_NO;
						if (curraudiobox != null && curraudiobox.isShowing()) {
							curraudiobox.dismiss();
						}
						try {
							stopRecord();
						} catch (Exception e) {
							e.printStackTrace();
						}
						VOICE_VALUE = 0;
						delOldFile();
					}
					v.setBackgroundResource(currentity.ButtonUpColor);
					break;
				case MotionEvent.ACTION_MOVE: {
					if(isenableendrecord)
					{
						// Whole seconds come from integer division: with MinTime 2, 1999 ms gives
						// 1 and waits, while 2000 ms gives 2 and starts the loop. This runs only
						// on ACTION_MOVE, so a press held without moving never starts
						// recordThread, and neither the volume image nor the MaxTime stop happens.
						long time=(System.currentTimeMillis()-starttime)/1000;
						if(time>=currentity.MinTime)
						{	
							isenableendrecord=false;
							// The loop runs off the UI thread and reaches the UI only through
							// imgHandle.
							new AsyncTask<Void, Void, Void>() {
								protected Void doInBackground(Void... arg0) {
									if(currentity!=null)
									recordThread();
									return null;
								}
							}.execute();
						}
					}
					
					break;
				}
				}
				// Returning false leaves the event to the view's own touch handling as well.
				return false;
			}
		});
	}
	
	private void recordThread() {
		// Time counts from touch down, not from the thread's start.
		recodeTime = (System.currentTimeMillis()-starttime)/1000.0;
		// Ends once the UI thread moves RECODE_STATE away from RECORD_ING.
		while (RECODE_STATE == RECORD_ING) {
			// A MaxTime of 0 means no limit. At the limit the loop posts what 0 on every pass,
			// without sleeping, until the handler changes the state.
			if (recodeTime >= currentity.MaxTime && currentity.MaxTime!=0) {  //录音达到最大规定秒数停止
				imgHandle.sendEmptyMessage(0);
			} else {
				try {
					Thread.sleep(100);
					// Each 100 ms tick recomputes the elapsed seconds since touch down.
					recodeTime = (System.currentTimeMillis()-starttime)/1000.0;
					if(RECODE_STATE == RECORD_ING)
					{
						// Copied to a local because the UI thread can set recorder to null between
						// the check and the call. If getMaxAmplitude throws after the recorder
						// stops, the value falls back to 0.
						MediaRecorder rec = recorder;
						if (rec != null) {
							try {
								VOICE_VALUE = rec.getMaxAmplitude();
							} catch (RuntimeException e) {
								VOICE_VALUE = 0;
							}
						}
						else{
							VOICE_VALUE =0;
						}
						imgHandle.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
			}
		}
	}
	
	/**
	 * 删除文件
	 */
	private void delOldFile() {
		// Before initializeRecord there is no path to delete.
		if(currentity==null)return;
		File  tmpfile=new File(FileUtils.getInstance().getRootDirPath()+currentity.AudioDir,currentity.AudioFileName);;
		if(tmpfile.exists()){
			tmpfile.delete();
		}
	}
	
	private void releaseOwnedPlayer() {
		if (ownedplayer != null) {
			// mediaPlayer is cleared only when it is the owned player, so a caller's player set by
			// audioPlay(MediaPlayer) is left in place.
			if (mediaPlayer == ownedplayer) {
				mediaPlayer = null;
			}
			ownedplayer.release();
			ownedplayer = null;
		}
	}
	
	public void audioPlay(String filename) {
		if(currentity==null)return;
		// Works as a toggle on the shared playState: one call starts playback and the next stops
		// it, whatever file is passed.
		if (playState == false) {
			try {
				Activity baseact=currentity!=null?currentity.CurrActivity:currentity.CurrActivity;
				AudioManager AudioManager = (AudioManager) baseact
						.getSystemService(Context.AUDIO_SERVICE);
				/************************* 扬声器设置 **************************/
				if (AudioManager != null) {
					// Playback sets normal ringer mode, turns the speakerphone on and raises the
					// music stream to its maximum volume; nothing here restores these settings.
					AudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					AudioManager.setSpeakerphoneOn(true);
					AudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
							0);
				}

				// Any earlier owned player is freed before a new one replaces it.
				releaseOwnedPlayer();
				mediaPlayer = new MediaPlayer();
				ownedplayer = mediaPlayer;
				File audiofile=new File(FileUtils.getInstance().getRootDirPath()+currentity.AudioDir,filename);
				String audiopath=audiofile.getAbsolutePath();
				mediaPlayer.setDataSource(audiopath);
				mediaPlayer.prepare();
				mediaPlayer.start();
				playState = true;
				// On completion the flag clears, and the finished player is released only if it is
				// still the owned one, so a newer player is left alone.
				mediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								if (playState) {
									playState = false;
								}
								if (mp == ownedplayer) {
									releaseOwnedPlayer();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the half-built player is released and playState stays false.
				releaseOwnedPlayer();
			}

		} else {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			releaseOwnedPlayer();
			playState = false;
		}
	}
	
	public void audioPlay(MediaPlayer mp) {
		if(currentity==null)return;
		if (playState == false) {
			try {
				Activity baseact=currentity!=null?currentity.CurrActivity:currentity.CurrActivity;
				AudioManager AudioManager = (AudioManager) baseact
						.getSystemService(Context.AUDIO_SERVICE);
				/************************* 扬声器设置 **************************/
				if (AudioManager != null) {
					AudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					AudioManager.setSpeakerphoneOn(true);
					AudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
							0);
				}

				// The caller's player is played but not owned: neither releaseOwnedPlayer nor the
				// stop branch frees it.
				mediaPlayer=mp;
				if (mp != null) {
					mediaPlayer.start();
					playState = true;
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									if (playState) {
										playState = false;
									}
								}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			playState = false;
		}
	}
	
	/**
	 * Returns a prepared player that the caller must release, or null if the file cannot be opened
	 * or prepared.
	 */
	public MediaPlayer getMediaPlayer(File filepath){
		try { 
			MediaPlayer mediaPl = new MediaPlayer(); 
			mediaPl.setDataSource(filepath.getAbsolutePath()); 
			mediaPl.prepare(); 
			return mediaPl;
		 } catch (Exception e) { 
		 	return null;
		 }
	} 
	
	public MediaPlayer getMediaPlayerByFilePath(String filepath){
		return getMediaPlayer(new File(filepath));
	}
	
	public MediaPlayer getMediaPlayerByFileName(String fname){
		// Needs initializeRecord first, since AudioDir comes from currentity.
		return getMediaPlayer(new File(FileUtils.getInstance().getRootDirPath()+currentity.AudioDir,fname));
	}
	
	/**
	 * 音频 提示框
	 */
	private class AudioBox extends Dialog {
		private ImageView VOLUME_IMG = null;
		/**
		 * Field initializers run after super(...) and before the rest of the constructor. ivid is
		 * therefore set before ABLayout gives it to the image view that findViewById then looks
		 * up.
		 */
		private int ivid=GlobalUtils.getHashCodeByUUID();

		public AudioBox(Context context) {

			// currentity is read here, so AudioBox can only be built after initializeRecord sets
			// it.
			super(context, currentity.WinTheme);

			/************************* 去掉标题和状态栏 ***********************/
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			ABLayout abl = new ABLayout(currentity.CurrActivity);
			setContentView(abl);

			VOLUME_IMG = (ImageView) findViewById(ivid);
		}

		public void setDialogImage(double volumevalue) {
		
			// Maps getMaxAmplitude values to VolumeImages, which needs at least 14 entries; 1000
			// falls between 800 and 1600 and shows index 3. A value exactly on a boundary, such as
			// 200.0 or 400.0, matches no branch and keeps the current image.
			if (volumevalue < 200.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[0]);
			} else if (volumevalue > 200.0 && volumevalue < 400) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[1]);
			} else if (volumevalue > 400.0 && volumevalue < 800) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[2]);
			} else if (volumevalue > 800.0 && volumevalue < 1600) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[3]);
			} else if (volumevalue > 1600.0 && volumevalue < 3200) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[4]);
			} else if (volumevalue > 3200.0 && volumevalue < 5000) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[5]);
			} else if (volumevalue > 5000.0 && volumevalue < 7000) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[6]);
			} else if (volumevalue > 7000.0 && volumevalue < 10000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[7]);
			} else if (volumevalue > 10000.0 && volumevalue < 14000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[8]);
			} else if (volumevalue > 14000.0 && volumevalue < 17000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[9]);
			} else if (volumevalue > 17000.0 && volumevalue < 20000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[10]);
			} else if (volumevalue > 20000.0 && volumevalue < 24000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[11]);
			} else if (volumevalue > 24000.0 && volumevalue < 28000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[12]);
			} else if (volumevalue > 28000.0) {
				VOLUME_IMG.setImageResource(currentity.VolumeImages[13]);
			}

		}
		/**
		 * 布局
		 */
		private class ABLayout extends LinearLayout {
			public ABLayout(Context context) {
				super(context);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;

				// A custom background gets 20 px padding and alpha 80 of 255. Otherwise the
				// background is black with alpha 0, which is fully transparent.
				if(currentity.HintPanelBg!=0)
				{
					setBackgroundResource(currentity.HintPanelBg);
					setPadding(20, 20, 20, 20);
					Drawable mdb = getBackground(); // 设置透明度
					if (mdb != null)
					mdb.setAlpha(80);
				}else{
					setBackgroundColor(Color.rgb(0,0,0));
					Drawable mdb = getBackground(); // 设置透明度
					if (mdb != null)
					mdb.setAlpha(0);
				}
				
				setGravity(Gravity.CENTER);
				setLayoutParams(params);

				LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				ImageView imgview = new ImageView(currentity.CurrActivity);
				imgview.setId(ivid);
				// Starts at the quietest image, so the dialog shows it before the first amplitude
				// update.
				imgview.setImageResource(currentity.VolumeImages[0]);
				imgview.setLayoutParams(imgparams);

				addView(imgview);

			}
		}
	}
}
