// Stand-in for com.melnykov:floatingactionbutton (the served one only takes the old support
// RecyclerView): a button that hides while the list scrolls down and shows again when it scrolls up.
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy != 0) {
                    setVisibility(dy > 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }
}
