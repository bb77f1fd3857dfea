/*
 * Records microphone audio into timestamped AMR files under one directory and forwards recorder
 * events to a RecordingCallback. start builds a fresh MediaRecorder, releasing any previous one,
 * then configures and prepares it and requests audio focus. Once focus is granted, it plays a
 * short tone and starts recording. stop halts the recorder, optionally plays the tone again,
 * resets it, gives up focus and releases it. The recorder, file name, output file, AudioManager
 * and recording flag are shared across these steps, and getVolumeLevel turns the live peak
 * amplitude into a level from 2 to 7.
 */
package com.didi.sdk.keyreport.media.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecordManager {

    public static final int RECORD_CODE = 13;

	/**
	 * Null before the first start and after stop; stopAndReset and stop tolerate null because each
	 * recorder call sits in a catch-all try block.
	 */
	private MediaRecorder recorder;
	
	private RecordingCallback callback;
	
	public static interface RecordingCallback {
		void onStart(MediaRecorder recorder);
		void onStop(MediaRecorder recorder);
		void onInfo(MediaRecorder recorder, int what, int extra);
		void onError(MediaRecorder recorder, int what, int extra);
		void onException(Exception e);
	}
	private String saveDir;
	private String fileName;
	private AudioManager audioManager;
	private File outputFile;
	/**
	 * Set only after recorder.start() succeeds in beginRecording and cleared only by stop, so a
	 * permanent focus loss leaves it true.
	 */
	private boolean recording;
	/**
	 * The pattern's hh is a 12-hour field, so names made twelve hours apart share hour digits; the
	 * formatter is only used inside the synchronized prepareRecorder.
	 */
	private final SimpleDateFormat dateFormat;

	public AudioRecordManager(String dir, RecordingCallback callback) {
		saveDir = dir;
		dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		this.callback = callback;
		checkSaveDir();
	}

	/**
	 * Integer-divides the peak amplitude by 600 and returns 0 for anything at or below 1,
	 * otherwise 20 * log10 of it truncated to a whole number. Example: a peak of 6000 gives 10,
	 * and 20 * log10(10) = 20.
	 */
	private double getAmplitudeDb() {
		if (recorder == null) {
			return 0;
		}
		int amp = recorder.getMaxAmplitude() / 600;
		if (amp > 1) {
			return (int)(20 * Math.log10(amp));
		}
		else {
			return 0;
		}
	}
	
	/**
	 * A throwing recorder.stop() is swallowed so that reset still runs. The tone, reset and focus
	 * release share one try block, so an exception in an earlier step skips the later ones.
	 * Returns the path from saveDir and the last generated fileName, or null if prepareRecorder
	 * never ran.
	 */
	private synchronized String stopAndReset(final Activity activity, boolean playSound) {
		try {
			recorder.stop();
		} catch (Exception e) {
		}
		try {
			if (playSound) {
				playStartTone(activity);
			}
			recorder.reset();
			audioManager.abandonAudioFocus(focusListener);
		} catch (Exception e2) {
		}
		if (fileName == null) {
			return null;
		}
		File file = new File(saveDir, fileName);
		return file.getAbsolutePath();
	}

	/**
	 * Example: a current volume of 5 and a maximum of 7 give about 0.71 on both channels.
	 */
	private void playWithVolume(MediaPlayer mMediaPlayer, int currentVolume, int maxVolume) {
		float volume = ((float) currentVolume) / ((float) maxVolume);
		mMediaPlayer.setVolume(volume, volume);
		mMediaPlayer.start();
	}

	private void playStartTone(final Context context) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_RING);
		int current = am.getStreamVolume(AudioManager.STREAM_RING);
		final MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.report_dd_speech_asr);
		playWithVolume(mMediaPlayer, current, max);
		// The Handler posts to the calling thread's Looper; after 2000 ms the player is stopped
		// and released, so the tone is cut at two seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mMediaPlayer != null){
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
			}
		}, 2000);
	}
	
	private void checkSaveDir() {
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	/**
	 * Gain and transient loss are ignored; on permanent loss the recorder keeps running and
	 * recording stays true, because only the callback and the focus release happen there.
	 */
	private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				// focus lost for good: report the stop and give the focus back
				if (callback != null) {
					callback.onStop(recorder);
				}
				audioManager.abandonAudioFocus(this);
				break;
			}
		}
	};

	/**
	 * Each failure reaches the callback through onException. If prepare fails, it returns before
	 * focus is requested. If focus is denied, this is only logged: the recorder stays prepared but
	 * unstarted and no callback fires.
	 */
	private synchronized void prepareRecorder(final Activity activity) {
		try {
			checkSaveDir();
			// A new name is generated on every start, so each recording goes to a new file.
			fileName = dateFormat.format(new Date()) + ".amr";
			// MediaRecorder requires the source, then the output format, then the encoder and
			// output file, with prepare last.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setAudioEncodingBitRate(64 * 1024);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setMaxDuration(Constant.reportRequestCode);
			outputFile = new File(saveDir, fileName);
			recorder.setOutputFile(outputFile.getAbsolutePath());
			
			// Errors raised while recording arrive here through onError rather than onException.
			recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				
				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					if (callback != null) {
						callback.onError(mr, what, extra);
					}
				}
			});
			
			try {
				recorder.prepare();
			} catch (Exception e) {
				if (callback != null) {
					callback.onException(e);
				}
				return ;
			}
			try {
				audioManager = (AudioManager) activity
						.getSystemService(Context.AUDIO_SERVICE);
				int result1 = audioManager.requestAudioFocus(focusListener,
						AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
				// The tone is started but not awaited before recording begins.
				if (result1 == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					playStartTone(activity);
					beginRecording();	
				} else {
					LogUtils.log("ReportJoey", "requestAudioFocus failed.");
				}
			} catch (Exception e) {
				if (callback != null) {
					callback.onException(e);
				}
				
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onException(e);
			}
		}
	}
	
	/**
	 * A recorder still held is first released through stop without a tone, discarding its path, so
	 * repeated starts never leave two recorders. Info events such as reaching the maximum duration
	 * only go to onInfo, and the manager doesn't stop on them.
	 */
	private void createRecorder(final Activity activity) {
		if (recorder != null) {
			stop(activity, false);
		}
		recorder = new MediaRecorder();
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (callback != null) {
					callback.onInfo(mr, what, extra);
				}
			}
		});
		prepareRecorder(activity);
	}
	
	
	/**
	 * Runs only after focus is granted. If start() throws, the exception goes to prepareRecorder's
	 * catch, leaving recording false and onStart unsent.
	 */
	private void beginRecording() {
		recorder.start();
		recording = true;
		if (callback != null) {
			callback.onStart(recorder);
		}
	}

	public boolean deleteFile() {
		if (outputFile != null) {
			return outputFile.delete();
		}
		return false;
	}

	/**
	 * Buckets the decibel figure in steps of 5: below 10 gives 2 and 30 to under 35 gives 7, while
	 * 35 and above falls to the last branch and gives 3. Example: 22 dB gives 5. Without a
	 * recorder the figure is 0, so the result is 2.
	 */
	public int getVolumeLevel() {
		double db = getAmplitudeDb();
		if (db < 10) {
			return 2;
		} else if (db >= 10 && db < 15) {
			return 3;
		} else if (db >= 15 && db < 20) {
			return 4;
		} else if (db >= 20 && db < 25) {
			return 5;
		} else if (db >= 25 && db < 30) {
			return 6;
		} else if (db >= 30 && db < 35) {
			return 7;
		} else {
			return 3;
		}

	}

	/**
	 * Reads the length in milliseconds from a throwaway MediaPlayer released right after. Returns
	 * 0 when no file exists or the player can't be created.
	 */
	public synchronized int getDuration(Context context) {
		int result = 0;
		if (outputFile != null && outputFile.exists()) {
			MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(outputFile));
			if (player == null) {
				return result;
			}
			result = player.getDuration();
			player.release();
		}
		return result;
	}
	
	public File getOutputFile() {
		return outputFile;
	}

	public boolean hasRecording() {
		return outputFile != null && outputFile.exists() && outputFile.length() > 0;
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * Only changes the file that deleteFile, getDuration, hasRecording and getOutputFile see; the
	 * recorder keeps the path set in prepareRecorder, and the next start overwrites this field.
	 */
	public boolean setOutputFile(File file) {
		outputFile = file;
		return true;
	}

	public synchronized void start(Activity activity) {
		createRecorder(activity);
	}
	
	/**
	 * With no recorder present, it still returns the last path; the release failure is printed,
	 * and the recorder ends null with recording false.
	 */
	public synchronized String stop(Activity activity, boolean playSound) {
		String file = stopAndReset(activity, playSound);
		try {
			recorder.setOnInfoListener(null);
			recorder.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recorder = null;
		recording = false;
		return file;
	}

}
