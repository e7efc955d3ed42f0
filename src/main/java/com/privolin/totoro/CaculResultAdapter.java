/*
 * Feeds a ListView with one row per CaculResultItem, putting its color and percent strings into
 * the two text views of the cacul_result_item layout.
 */
package com.privolin.totoro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privolin.totoro.model.CaculResultItem;

import java.util.ArrayList;

/**
 * The result screen's rows; CaculateResultActivity fills and replaces datas.
 */
public class CaculResultAdapter extends BaseAdapter {

	/**
	 * Replaced or filled from outside, and the adapter never calls notifyDataSetChanged itself, so
	 * whoever changes this list must do so before the ListView shows the new rows.
	 */
	public ArrayList<CaculResultItem> datas = new ArrayList<CaculResultItem>();

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CaculResultItem getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item when datas changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the ListView offers one; inflating with attachToRoot false
		// leaves adding the view to the ListView.
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.cacul_result_item, parent, false);
		CaculResultItem item = getItem(position);
		((TextView) view.findViewById(R.id.cacul_color)).setText(item.color);
		((TextView) view.findViewById(R.id.cacul_percent)).setText(item.percent);
		return view;
	}
}
