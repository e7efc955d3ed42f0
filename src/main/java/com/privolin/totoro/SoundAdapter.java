/*
 * Backs the sound grid with a fixed list of sixteen entries, each pairing a label string resource
 * with a raw audio resource and a playback status. getView draws each label with a checked
 * background while its status is PLAYING and the normal background otherwise. setPlayStatus and
 * resetStatus change statuses and then call notifyDataSetChanged, so the grid redraws every cell
 * from the new values.
 */
package com.privolin.totoro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privolin.totoro.model.SoundItemData;
import com.privolin.totoro.player.SoundPlayerService;

import java.util.ArrayList;

public class SoundAdapter extends BaseAdapter {
	
	/**
	 * Filled once in the static block; list order is the grid order, with the ache entry at
	 * position 0.
	 */
	private final static ArrayList<SoundItemData> DEFAULT_SOUNDS_DATA = new ArrayList<SoundItemData>();
	
	static {
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.ache, R.raw.ache));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.wake_up, R.raw.bb_wake_up));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.want_to_sleep, R.raw.bb_want_to_sleep));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.beg_for_mercy, R.raw.beg_for_mercy));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.comfortable, R.raw.comfortable));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.estrus, R.raw.dd_estrus));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.dislike, R.raw.dislike));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.lonely, R.raw.lonely));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.look_for_friend, R.raw.looking_for_friend));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.mm_estrus, R.raw.mm_estrus));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.nightmare, R.raw.nightmare_or_warning));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.quarrel, R.raw.quarrel));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.seek_attention, R.raw.seek_attention));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.serve_meal, R.raw.serve_a_meal));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.wanta_shower, R.raw.want_to_take_a_shower));
		DEFAULT_SOUNDS_DATA.add(new SoundItemData(R.string.wanta, R.raw.want_to));
		
	}
	
	private ArrayList<SoundItemData> datas = new ArrayList<SoundItemData>();
	
	public SoundAdapter() {
		// ArrayList.clone copies the list but not its SoundItemData objects, so a status set
		// through this adapter is also seen in DEFAULT_SOUNDS_DATA and by any other SoundAdapter.
		datas = (ArrayList<SoundItemData>) DEFAULT_SOUNDS_DATA.clone();
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public SoundItemData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as IDs; datas is only assigned here in the constructor and nothing
		// shown adds or removes entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_translation_item, null);
		TextView tv = view.findViewById(R.id.sound_item_text);
		SoundItemData itemData = getItem(position);
		tv.setText(itemData.getTextId());
		tv.setBackgroundResource(itemData.getStatus() == SoundPlayerService.Status.PLAYING 
				? R.drawable.translator_item_checked : R.drawable.translator_item_up);
		
		return view;
	}
	
	public void setPlayStatus(int audioId, SoundPlayerService.Status status) {
		int size = datas.size();
		SoundItemData item;
		for (int i = 0; i < size; ++i) {
			item = datas.get(i);
			// Every entry whose audio ID differs is forced to IDLE, so only entries with the
			// reported ID can keep a non-IDLE status; for example, PLAYING for R.raw.lonely leaves
			// only that cell checked.
			if (item.getAudioId() != audioId) {
				item.setStatus(SoundPlayerService.Status.IDLE);
			} else {
				item.setStatus(status);
			}
		}
		notifyDataSetChanged();
	}
	
	public void resetStatus() {
		for (int i = 0; i < datas.size(); ++i) {
			// Clears every status, including those shared with DEFAULT_SOUNDS_DATA, before the
			// grid is refreshed.
			datas.get(i).setStatus(SoundPlayerService.Status.IDLE);
		}
		notifyDataSetChanged();
	}

}
