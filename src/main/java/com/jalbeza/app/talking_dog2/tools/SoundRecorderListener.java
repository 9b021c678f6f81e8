/*
 * Callbacks through which SoundRecorder reports recording and playback events to its owner.
 */
package com.jalbeza.app.talking_dog2.tools;

public interface SoundRecorderListener
{
	public void newSoundLoaded();
	public void playCancel();
	public void playComplete();
	public void recordComplete();
	public void recordStarted();
	public void tooShort();
}
