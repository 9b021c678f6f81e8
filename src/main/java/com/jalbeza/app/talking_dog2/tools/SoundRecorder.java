package com.jalbeza.app.talking_dog2.tools;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.tellato.android.common.soundfx.MediaUtil;
import com.tellato.android.common.soundfx.RecorderUtil;
import com.tellato.android.common.soundfx.RecorderUtilImpl;
import com.jalbeza.app.talking_dog2.Const;

import java.io.File;

/**
 * Passes RecorderUtil callbacks on to a SoundRecorderListener. It tracks the last recorder state
 * so that transitions MediaUtil does not allow are ignored.
 */
public class SoundRecorder implements Const, Runnable, RecorderUtil.CallbackRecorder
{
	//reference to recorder util
	RecorderUtil recorderUtil = null;
	/**
	 * Starts as paused, so the first accepted state must be one that MediaUtil allows after
	 * paused.
	 */
	MediaUtil.RECORDING_STATE lastRecordingState = MediaUtil.RECORDING_STATE.STATE_PAUSED;
	SoundRecorderListener soundRecorderListener;
	
	public SoundRecorder(SoundRecorderListener soundRecorderListener)
	{
		//set the sound recorder listener
		this.soundRecorderListener = soundRecorderListener;
		
		//initialize reference to the recorder util
		recorderUtil = new RecorderUtilImpl();
	}
	
	private boolean canChangeRecordingState(MediaUtil.RECORDING_STATE newRecordingState)
	{
		Log.i("talking_dog2", "canChangeRecordingState? lastState: "+lastRecordingState+", state: "+newRecordingState);
		
		//check if the last state support a state change to the new requested state
		if (MediaUtil.contains(lastRecordingState, newRecordingState))
		{
			Log.i("talking_dog2", "YES");
			
			//return true
			return true;
		}
		else
		{
			Log.i("talking_dog2", "NO");
			
			//return false
			return false;
		}
	}
	
	public void cancel()
	{
		Log.i("talking_dog2", "SoundRecorder: cancel()");
		
		if (recorderUtil != null)
		{
			recorderUtil.cancel();
		}
		
		// A null recorder marks the recorder as finished. pause, resume, playCancel, recordComplete
		// and the delayed playback all skip their work after this.
		recorderUtil = null;
	}
	
	/*
	Change the recorder's states
	@param newRecordingState the new state
	*/
	@Override
	public void changeRecorderState(MediaUtil.RECORDING_STATE newRecordingState)
	{
		Log.i("talking_dog2", "SoundRecorder changeRecorderState");
		
		//check if the new state can be changed to
		if (canChangeRecordingState(newRecordingState))
		{
			Log.i("talking_dog2", "contains, continue to switch");
			
			//switch on the new state to change it to
			switch(newRecordingState)
			{
				case STATE_INIT:
				{
					//recording stopped before it was long enough
					if (lastRecordingState.equals(MediaUtil.RECORDING_STATE.STATE_RECORDING))
						tooShort();
					
					break;
				}
				case STATE_WRITING:
				{
					recordStarted();
					break;
				}
				case STATE_PLAYING:
				{
					recordComplete();
					break;
				}
				case STATE_RESET:
				{
					tooShort();
					break;
				}
				default:
					break;
			}
			
			//set the new recording state as the last recording state
			lastRecordingState = newRecordingState;
		}
		else
		{
			Log.i("talking_dog2", "not contains, return");
		}
	}
	
	@Override public void newSoundLoaded()
	{
		Log.i("talking_dog2", "SoundRecorder: newSoundLoaded()");
		
		//announce to listener that a new sound loaded
		soundRecorderListener.newSoundLoaded();
		
		// new Handler() binds to the calling thread's Looper, so this callback must arrive on a
		// thread that has one.
		Handler handler = new Handler();	
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Read once into a local, so the null check and the call use the same reference
				// even if cancel() clears the field in between.
				RecorderUtil recorder = recorderUtil;
				if (recorder != null)
				{
					recorder.playRecord(1.5f, 2.0f, 2.0f);
				}
			}
		}, 200);
	}
	
	public void pause()
	{
		Log.i("talking_dog2", "SoundRecorder: pause()");
		
		if (recorderUtil != null)
		{
			//pause the recorder
			recorderUtil.pause();
		}
	}
	
	@Override public void playCancel()
	{
		Log.i("talking_dog2", "SoundRecorder: playCancel()");
		
		//cancel the playing of the sound
		if (recorderUtil != null)
		{
			recorderUtil.playCancel();
		}
		
		//announce playing was cancelled
		soundRecorderListener.playCancel();
	}
	
	@Override public void playComplete()
	{
		Log.i("talking_dog2", "SoundRecorder: playComplete()");
		
		//trigger a playing complete event to the listener
		soundRecorderListener.playComplete();
	}
	
	@Override public void recordComplete()
	{
		Log.i("talking_dog2", "SoundRecorder: recordComplete()");
		
		//trigger a finished recording event to the listener
		soundRecorderListener.recordComplete();
		
		if (recorderUtil != null)
		{
			recorderUtil.loadNewSound();
		}
	}
	
	@Override public void recordStarted()
	{
		soundRecorderListener.recordStarted();
	}
	
	public void resume()
	{
		Log.i("talking_dog2", "SoundRecorder: resume()");
		
		if (recorderUtil != null)
		{
			recorderUtil.resume();
		}
	}

	@Override
	public void run()
	{
		Log.i("talking_dog2", "SoundRecorder: run()");
		
		String path = Environment.getExternalStorageDirectory().getPath(); 
		// Recordings go in a "Fluffy" folder on external storage, which is created the first time
		// it is missing.
		File dir = new File(path, "Fluffy");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The same file path is passed on every run.
		recorderUtil.initRecorder(this, 500L, 15000L, dir.getAbsolutePath()+"/fluffyRecord.wav");
		Log.i("talking_dog2", "SoundRecorder: after recorderUtil.startRecording()");
	}
	
	@Override public void tooShort()
	{
		Log.i("talking_dog2", "SoundRecorder: tooShort()");
		
		soundRecorderListener.tooShort();
	}
}
