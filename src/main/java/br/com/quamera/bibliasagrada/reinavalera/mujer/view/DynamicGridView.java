package br.com.quamera.bibliasagrada.reinavalera.mujer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A grid whose tiles can be dragged to new places: in edit mode, moving a finger over another tile
 * moves the dragged tile there in the adapter, and lifting it drops the tile.
 */
public class DynamicGridView extends GridView {
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private OnDropListener dropListener;
    private OnDragListener dragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.dropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public void refreshGrid() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        invalidateViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((Reorderable) getAdapter()).reorderItems(dragPosition, position);
                    int oldPosition = dragPosition;
                    dragPosition = position;
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(oldPosition, position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dropListener != null) {
                    dropListener.onActionDrop();
                } else {
                    stopEditMode();
                }
                break;
        }
        return true;
    }

    /** An adapter whose items can be moved. */
    public interface Reorderable {
        void reorderItems(int from, int to);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }
}
