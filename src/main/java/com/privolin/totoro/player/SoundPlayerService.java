/*
 * Plays raw sound resources for bound clients, which talk to it only through Messenger messages.
 * onCreate builds the MediaPlayer and a handler thread whose IncomingHandler receives commands,
 * and onBind hands out that handler's Messenger. A client first sends MSG_REGISTER_CLIENT with
 * replyTo set, then MSG_PLAY_SOUND with a raw resource id in arg1, or a pause or resume message.
 * After each command and each player completion or error, every registered client is sent
 * MSG_CB_STATUS_REPORT with the sound id in arg1 and a Status in obj. The client list, player and
 * status are shared across threads and guarded by the service's own monitor.
 */
package com.privolin.totoro.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.privolin.utils.BdLog;

import java.util.ArrayList;

public class SoundPlayerService extends Service {

	/**
	 * Command codes a client puts in Message.what; MSG_CB_STATUS_REPORT is the code the service
	 * sends back to clients.
	 */
	public static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_PLAY_SOUND = 3;
	public static final int MSG_PAUSE_SOUND = 4;
	public static final int MSG_RESUME_SOUND = 5;
	public static final int MSG_CB_STATUS_REPORT = 6;

	private Messenger mServerMessenger;
	private HandlerThread mHandlerThread;
	/**
	 * Reply Messengers of registered clients; duplicates are kept, so a client registered twice
	 * receives each report twice.
	 */
	private ArrayList<Messenger> mClientMessengers = new ArrayList<Messenger>();
	private MediaPlayer mPlayer;
	/**
	 * Resource id of the last play request, set even when that request fails, so an ERROR report
	 * names the sound that failed.
	 */
	private int mCurrentSoundId;
	private Status mCurrentStatus;
	
	/**
	 * IDLE until the first play, PLAYING after start, PAUSED only from PLAYING, COMPLETED from the
	 * completion listener, ERROR on any caught exception or player error.
	 */
	public enum Status {
		IDLE,
		PLAYING,
		PAUSED,
		COMPLETED,
		ERROR,
	};

	@SuppressLint("HandlerLeak")
	private class IncomingHandler extends Handler {
		
		public IncomingHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REGISTER_CLIENT: {
				BdLog.d("reg client");
				synchronized (SoundPlayerService.this) {
					mClientMessengers.add(msg.replyTo);
				}
				break;
			}
			case MSG_UNREGISTER_CLIENT:
				BdLog.d("unreg client");
				synchronized (SoundPlayerService.this) {
					// Removes only the first matching entry; Messenger equality compares the
					// underlying binder, so a new Messenger wrapping the same client still
					// matches.
					mClientMessengers.remove(msg.replyTo);
				}
				break;
			case MSG_PLAY_SOUND:
				playSound(msg.arg1);
				break;
			case MSG_PAUSE_SOUND:
				pauseSound();
				break;
			case MSG_RESUME_SOUND:
				resumeSound();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	private synchronized void playSound(int id) {
		try {
			mCurrentSoundId = id;
			AssetFileDescriptor afd = getResources().openRawResourceFd(mCurrentSoundId);
			// setDataSource works only from the idle state, and reset reaches it from any state,
			// which also stops a sound that is still playing.
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has returned.
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
			mCurrentStatus = Status.PLAYING;
			onStatusReport();
		} catch (Exception e) {
			mCurrentStatus = Status.ERROR;
			onStatusReport();
		} 
	}
	
	private synchronized void pauseSound() {
		try {
			// A pause in any other state changes nothing but still sends a report, so the client
			// learns the current status.
			if (mCurrentStatus == Status.PLAYING) {
				mPlayer.pause();
				mCurrentStatus = Status.PAUSED;
			}
			onStatusReport();
		} catch (Exception e) {
			mCurrentStatus = Status.ERROR;
			onStatusReport();
		} 
	}

	private synchronized void resumeSound() {
		try {
			// Only a paused sound resumes; after COMPLETED or ERROR, a new MSG_PLAY_SOUND is
			// needed.
			if (mCurrentStatus == Status.PAUSED) {
				mPlayer.start();
				mCurrentStatus = Status.PLAYING;
			}
			onStatusReport();
		} catch (Exception e) {
			mCurrentStatus = Status.ERROR;
			onStatusReport();
		} 
	}

	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			synchronized (SoundPlayerService.this) {
				mCurrentStatus = Status.ERROR;
				onStatusReport();
			}
			// Returning true marks the error as handled, so the completion listener is not also
			// called and ERROR stays the reported status.
			return true;
		}
	};
	
	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			synchronized (SoundPlayerService.this) {
				mCurrentStatus = Status.COMPLETED;
				onStatusReport();
			}
		}
	};
	
	private void onStatusReport() {
		Message msg = Message.obtain(null, MSG_CB_STATUS_REPORT);
		msg.arg1 = mCurrentSoundId;
		msg.obj = mCurrentStatus;
		// Callers hold the service's lock: the player's listeners run on the main looper, commands
		// on the handler thread. A failed send is logged and the remaining clients are still
		// notified. Each client gets its own copy, since a Message can be queued only once.
		for (int i = 0; i < mClientMessengers.size(); i++) {
			try {
				mClientMessengers.get(i).send(Message.obtain(msg));
			} catch (RemoteException e) {
				BdLog.e(e.getMessage());
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	    if (mPlayer != null) {
			mPlayer.reset();
	    	mPlayer.release();
	    	mPlayer = null;
	    }
	    mPlayer = new MediaPlayer();
		mPlayer.setOnErrorListener(mOnErrorListener);
		mPlayer.setOnCompletionListener(mOnCompletionListener);
		mCurrentStatus = Status.IDLE;

	    // Commands, including the blocking prepare, run on this thread rather than the main
	    // thread; onBind relies on mServerMessenger being set here.
	    mHandlerThread = new HandlerThread("incomingThread");
	    mHandlerThread.start();
	    mServerMessenger = new Messenger(new IncomingHandler(mHandlerThread.getLooper()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BdLog.d("onDestroy");
		// Quitting drops any commands still queued; releasing frees the native player.
		mHandlerThread.quit();
	    if (mPlayer != null) {
	    	mPlayer.release();
	    	mPlayer = null;
	    }
	}

	@Override
	public IBinder onBind(Intent intent) {
		BdLog.d("onBind");
		return mServerMessenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		BdLog.d("onUnbind");
		// Returning false means onRebind is not called when clients bind again.
		return false;
	}

}
