/*
 * Runs the sound grid screen: onCreate binds SoundPlayerService and, once connected, registers
 * mClientMessenger so the service can send status reports back. A tapped cell sends that item's
 * audio ID to the service; each report passes through IncomingHandler into
 * SoundAdapter.setPlayStatus, which highlights the reported item. A connectivity receiver keeps
 * isNetAvailable current, initializing AppUnionSDK whenever a network is available and gating the
 * more-apps button on it. onDestroy undoes the registration, receiver and binding and resets all
 * statuses.
 */
package com.privolin.totoro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.privolin.totoro.model.SoundItemData;
import com.privolin.totoro.player.SoundPlayerService;
import com.privolin.utils.BdLog;

/**
 * Shows the sound grid and talks to SoundPlayerService through Messengers. It sends
 * MSG_REGISTER_CLIENT, MSG_PLAY_SOUND and MSG_UNREGISTER_CLIENT. The service replies with
 * MSG_CB_STATUS_REPORT.
 */
public class TranslationFragment extends Fragment {

	private SoundAdapter mSoundAdapter = new SoundAdapter();
	private GridView mSoundGridView;
	private View mMoreAppBtn;
	private boolean isNetAvailable;

	private NetworkChangeReceiver receiver = new NetworkChangeReceiver();
	/**
	 * Null until onServiceConnected and again after onServiceDisconnected; every send checks it
	 * first.
	 */
	private Messenger mServiceMessenger = null;
	/**
	 * The no-argument Handler uses the Looper of the thread that creates the fragment, so status
	 * reports are handled on that thread.
	 */
	private final Messenger mClientMessenger = new Messenger(new IncomingHandler());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver stays registered from onCreate to onDestroy. isNetAvailable stays false
		// until the first broadcast arrives.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(receiver, filter);
		BdLog.d("onCreate");

		// BIND_AUTO_CREATE starts the service when needed; the connection callback comes later, so
		// taps before it are dropped.
		getActivity().bindService(new Intent(getActivity(), SoundPlayerService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.translation_fragment, container, false);

		mSoundGridView = rootView.findViewById(R.id.translation_gridview);
		mSoundGridView.setAdapter(mSoundAdapter);
		mSoundGridView.setOnItemClickListener(mSoundItemClickListener);
		mSoundGridView.setVerticalScrollBarEnabled(false);
		mMoreAppBtn = rootView.findViewById(R.id.translation_more_app);
		mMoreAppBtn.setOnClickListener(moreAppListener);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BdLog.d("onDestroy");
		getActivity().unregisterReceiver(receiver);
		// The client is unregistered before unbindService so the service stops addressing
		// mClientMessenger; if the service never connected, the message is simply not sent.
		Message msg = Message.obtain(null, SoundPlayerService.MSG_UNREGISTER_CLIENT);
		msg.replyTo = mClientMessenger;
		if (mServiceMessenger != null) {
			try {
				mServiceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		getActivity().unbindService(mConnection);
		// Needed because the adapter's items are shared through SoundAdapter's static list, so a
		// PLAYING status would otherwise carry over into the next fragment.
		mSoundAdapter.resetStatus();
	}

	@Override
	public void onDetach() {
		BdLog.d("onDetach");
		super.onDetach();
	}

	private AdapterView.OnItemClickListener mSoundItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SoundItemData data = mSoundAdapter.getItem(position);
			// arg1 carries the audio resource to play.
			Message msg = Message.obtain(null, SoundPlayerService.MSG_PLAY_SOUND);
			msg.arg1 = data.getAudioId();
			if (mServiceMessenger == null) {
				return;
			}
			try {
				mServiceMessenger.send(msg);
			} catch (RemoteException e) {
				BdLog.e(e.getMessage());
			}
		}
	};

	private void initAdSDK() {
		// Runs on each broadcast reporting an available network, so it can be called many times.
		AppUnionSDK.getInstance(getActivity()).initSdk();
	}

	private View.OnClickListener moreAppListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isNetAvailable) {
				AppUnionSDK.getInstance(getActivity()).showAppList();
			} else {
				Toast.makeText(getActivity(), "网络连接失败，请检查网络后重试", Toast.LENGTH_LONG).show();
			}
		}
	};

	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, which counts as
			// unavailable here.
			if (networkInfo != null && networkInfo.isAvailable()) {
				// 网络正常
				initAdSDK();
				isNetAvailable = true;
			} else {
				isNetAvailable = false;
			}
		}
	}

	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// playback status changed for the audio in arg1
			case SoundPlayerService.MSG_CB_STATUS_REPORT:
				// An ERROR report shows a toast and is still passed on, so the item drops back to
				// the normal background.
				if (msg.obj == SoundPlayerService.Status.ERROR) {
					Toast.makeText(getActivity(), R.string.play_error, Toast.LENGTH_SHORT).show();
				}
				// arg1 is the audio ID and obj the Status; every other item is set to IDLE by
				// setPlayStatus.
				mSoundAdapter.setPlayStatus(msg.arg1, (SoundPlayerService.Status) msg.obj);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			BdLog.d("onServiceConnected");
			mServiceMessenger = new Messenger(service);
			try {
				Message msg = Message.obtain(null, SoundPlayerService.MSG_REGISTER_CLIENT);
				// replyTo is the channel the service uses to send status reports back.
				msg.replyTo = mClientMessenger;
				// If this send fails the exception is ignored and no reports will arrive, though
				// taps are still sent.
				mServiceMessenger.send(msg);
			} catch (RemoteException e) {
				// nothing
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			BdLog.d("onServiceDisconnected");
			// Later taps are dropped until the service connects again.
			mServiceMessenger = null;
		}
	};
}
