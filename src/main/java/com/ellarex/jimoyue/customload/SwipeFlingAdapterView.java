package com.ellarex.jimoyue.customload;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.ellarex.jimoyue.ui.homepage.CardAdapter;

/**
 * Stack of cards from a CardAdapter. Item 0 lies on top and follows the finger through a
 * SwipeCardTouchListener; a card flung off the stack is removed from the adapter.
 */
public class SwipeFlingAdapterView extends AdapterView<CardAdapter> {
    private static final int MAX_VISIBLE = 3;
    private static final float ROTATION_DEGREES = 15f;

    private CardAdapter adapter;
    private FlingListener flingListener;
    private OnItemClickListener onItemClickListener;
    private View topCard;
    private SwipeCardTouchListener topCardListener;
    private boolean inLayout;
    private int reportedCount = -1;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public interface FlingListener {
        /**
         * The top card left the stack to the left.
         */
        void onCardDislike(Object item);

        /**
         * The top card left the stack to the right.
         */
        void onCardSayHello(Object item);

        /**
         * The number of cards left in the adapter changed.
         */
        void onCardCountChanged(int count);

        /**
         * Drag position of the top card from -1 (left) to 1 (right).
         */
        void updateSwipeAlpha(float progress);

        /**
         * The same position in percent, -100 to 100.
         */
        void onSwipeProgress(int progress);
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, Object item);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Null while no card is on top, e.g. between a card's exit and the next layout.
     */
    public SwipeCardTouchListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public CardAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(CardAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    /**
     * The item of the top card, null when the stack is empty.
     */
    @Override
    public Object getSelectedItem() {
        return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(0);
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        inLayout = true;
        int count = adapter.getCount();
        // A card under the finger stays where it is; only the cards below it are rebuilt.
        boolean keepTop = topCardListener != null && topCardListener.isPointerDown();
        removeViewsInLayout(0, getChildCount() - (keepTop ? 1 : 0));
        for (int i = keepTop ? 1 : 0; i < Math.min(count, MAX_VISIBLE); i++) {
            addCard(adapter.getView(i, null, this));
        }
        if (!keepTop) {
            setTopCard(count);
        }
        inLayout = false;
        if (count != reportedCount) {
            reportedCount = count;
            flingListener.onCardCountChanged(count);
        }
    }

    /**
     * Each card goes below the ones already added and fills this view inside its padding.
     */
    private void addCard(View card) {
        addViewInLayout(card, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        card.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + card.getMeasuredWidth(),
                getPaddingTop() + card.getMeasuredHeight());
    }

    private void setTopCard(int count) {
        if (count == 0) {
            topCard = null;
            topCardListener = null;
            return;
        }
        topCard = getChildAt(getChildCount() - 1);
        topCardListener = new SwipeCardTouchListener(topCard, adapter.getItem(0), ROTATION_DEGREES,
                new SwipeCardTouchListener.SwipeCallback() {
                    @Override
                    public void onSwipeLeft(Object data) {
                        flingListener.onCardDislike(data);
                    }

                    @Override
                    public void onSwipeRight(Object data) {
                        flingListener.onCardSayHello(data);
                    }

                    @Override
                    public void onTap(Object data) {
                        onItemClickListener.onItemClicked(0, data);
                    }

                    @Override
                    public void onSwipeFinished() {
                        topCard = null;
                        topCardListener = null;
                        adapter.removeFirst();
                    }

                    @Override
                    public void onProgressChanged(float fraction) {
                        flingListener.updateSwipeAlpha(fraction);
                        flingListener.onSwipeProgress((int) (fraction * 100));
                    }
                });
        topCard.setOnTouchListener(topCardListener);
    }
}
