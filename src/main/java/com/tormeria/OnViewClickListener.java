package com.tormeria;

import android.view.View;

/**
 * 列表中某一项的点击: the view tapped and its position.
 */
public interface OnViewClickListener {
    void onClick(View view, int position);
}
