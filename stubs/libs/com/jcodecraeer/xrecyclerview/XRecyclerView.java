// Stand-in for XRecyclerView (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks its LoadingListener for a refresh (refresh(), or a pull down at the top of the list)
 * and for more items (when a scroll stops at the end of a list longer than the screen). It draws no refresh header
 * or footer.
 */
public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean isLoadingData;
    private float downY;

    public XRecyclerView(@NonNull Context context) {
        super(context);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The style of the refresh header's spinner; this stand-in draws no header, so there is nothing to style. */
    public void setRefreshProgressStyle(int style) {
    }

    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            refreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public void notifyItemChanged(int position) {
        if (getAdapter() != null) getAdapter().notifyItemChanged(position);
    }

    /** Lets go of the listener when the host is destroyed. */
    public void destroy() {
        mLoadingListener = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && loadingMoreEnabled && !isLoadingData
                && !refreshing && !canScrollVertically(1)
                && getLayoutManager().getItemCount() > getLayoutManager().getChildCount()) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    /** A pull down by more than 80 dp while the list is at its top refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !canScrollVertically(-1)
                && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
