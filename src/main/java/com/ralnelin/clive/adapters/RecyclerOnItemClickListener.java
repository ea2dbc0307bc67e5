/*
 * Lets a row view holder report a click, with its view and adapter position, to its adapter.
 */
package com.ralnelin.clive.adapters;

import android.view.View;

interface RecyclerOnItemClickListener {
    void onItemClicked(View view, int position);
}
