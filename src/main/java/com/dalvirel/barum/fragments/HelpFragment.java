/*
 * Lists help contacts as a header row with four fixed-number call buttons above a ListView filled
 * by HelpAdapter. The header buttons share one listener, which picks the number by comparing the
 * clicked view with each button field. A list row dials the phone of the HelpAdapter.Item at that
 * row. Both paths pass the built intent to startActivity.
 */
package com.dalvirel.barum.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dalvirel.api.helpers.IntentUtils;
import com.dalvirel.barum.R;
import com.dalvirel.barum.adapters.HelpAdapter;

public class HelpFragment extends Fragment {

	private Button help112Button, help158Button, help155Button, help150Button;
	private HelpAdapter mAdapter;
	private ListView mList;

	private View.OnClickListener onButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent;
			// Views are compared by identity, so a view with no branch of its own reaches the
			// throw below.
			if (v == help112Button) {
				intent = IntentUtils.call("112");
			} else if (v == help158Button) {
				intent = IntentUtils.call("158");
			} else if (v == help155Button) {
				intent = IntentUtils.call("155");
			} else if (v == help150Button) {
				intent = IntentUtils.call("150");
			} else {
				throw new RuntimeException("Invalid help button");
			}
			startActivity(intent);
		}
	};

	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position includes the header view, so shift it back to the adapter's index
			Object item = mAdapter.getItem(position - 1);
			// Rows whose adapter item is not a HelpAdapter.Item are ignored and dial nothing.
			if (item instanceof HelpAdapter.Item) {
				Intent intent = IntentUtils.call(((HelpAdapter.Item) item).getPhone());
				startActivity(intent);
			}
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		mAdapter = new HelpAdapter(getActivity());
		View headerView = inflater.inflate(R.layout.fragment_help_header, null, false);
		headerView.setClickable(true);
		help112Button = (Button) headerView.findViewById(R.id.help112);
		help112Button.setOnClickListener(onButtonClick);
		help158Button = (Button) headerView.findViewById(R.id.help158);
		help158Button.setOnClickListener(onButtonClick);
		help155Button = (Button) headerView.findViewById(R.id.help155);
		help155Button.setOnClickListener(onButtonClick);
		help150Button = (Button) headerView.findViewById(R.id.help150);
		help150Button.setOnClickListener(onButtonClick);
		mList = (ListView) view.findViewById(R.id.list);
		// The header is added before setAdapter and takes list position 0, so every adapter row is
		// shifted by one; this is why onItemClick subtracts one.
		mList.addHeaderView(headerView);
		mList.setOnItemClickListener(onItemClick);
		mList.setAdapter(mAdapter);
		return view;
	}


}
