/*
 * A button that carries a DealerModel set by its owner, for click handlers that read it back.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalvirel.barum.models.DealerModel;

public class NavigateButton extends Button {
	private DealerModel mDealer;

    public NavigateButton(Context ctx, AttributeSet attrs) {
   	 	super(ctx, attrs);
	}

	public void setDealer(DealerModel dealer) {
		mDealer = dealer;
	}

	public DealerModel getDealer() {
		return mDealer;
	}
}
