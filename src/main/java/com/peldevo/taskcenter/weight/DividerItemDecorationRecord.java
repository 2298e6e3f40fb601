/*
 * Draws gray dividers for a vertical RecyclerView. getItemOffsets reserves dividerHeight pixels
 * below each row, and also above the first row or below the last when asked. onDraw paints
 * rectangles into exactly those reserved gaps, narrowed by an optional 16dp inset at both ends.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;

/**
 * 竖向列表的灰色分割线, 画在行与行之间
 * dividerHeight: 线高 (px); showTop: 第一行上方也画; showBottom: 最后一行下方也画; inset: 两端缩进 16dp
 */
public class DividerItemDecorationRecord extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerHeight;
    private final boolean showTop;
    private final boolean showBottom;
    private final int inset;

    public DividerItemDecorationRecord(Context context, int dividerHeight, boolean showTop, boolean showBottom, boolean inset) {
        paint.setColor(ContextCompat.getColor(context, R.color.gray_99));
        this.dividerHeight = dividerHeight;
        this.showTop = showTop;
        this.showBottom = showBottom;
        // Converts 16dp to pixels; at density 2.0 the inset is 32 px on each side, and without
        // inset the lines run from padding to padding.
        this.inset = inset ? Math.round(16 * context.getResources().getDisplayMetrics().density) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the row at adapter position 0 gets a top gap, and only when showTop is set.
        outRect.top = position == 0 && showTop ? dividerHeight : 0;
        // Every row but the last gets a bottom gap. With 5 items, positions 0 to 3 always get one,
        // and position 4 only when showBottom is set.
        outRect.bottom = position < state.getItemCount() - 1 || showBottom ? dividerHeight : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Reuses getItemOffsets so the painted strips match the gaps the layout reserved; one
            // Rect serves all children because each call overwrites top and bottom.
            getItemOffsets(offsets, child, parent, state);
            // The top strip runs from offsets.top above the child to its top edge and is empty
            // when that offset is 0; the next line does the same below the child.
            c.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + offsets.bottom, paint);
        }
    }
}
