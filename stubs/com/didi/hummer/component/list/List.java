// Stand-in for the Hummer SDK's built-in List component: a RecyclerView whose cells the page makes through its create/update callbacks.
package com.didi.hummer.component.list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class List extends HMBase<RecyclerView> {
    private JSCallback onRegister;
    private JSCallback onCreate;
    private JSCallback onUpdate;
    private JSCallback onRefresh;
    private JSCallback onLoadMore;
    private int count;

    public List(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected RecyclerView createViewInstance(Context context) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                Object t = onRegister == null ? null : onRegister.call(position);
                return t instanceof Number ? ((Number) t).intValue() : 0;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout cell = new FrameLayout(parent.getContext());
                Object made = onCreate == null ? null : onCreate.call(viewType);
                if (made instanceof HMBase) {
                    cell.addView(((HMBase<?>) made).getView());
                }
                cell.setTag(made);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (onUpdate != null) {
                    onUpdate.call(position, holder.itemView.getTag());
                }
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && onLoadMore != null) {
                    onLoadMore.call();
                }
            }
        });
        return rv;
    }

    public void setRefreshView(HMBase<?> view) {
    }

    public void setLoadMoreView(HMBase<?> view) {
    }

    public void setOnRefresh(JSCallback callback) {
        onRefresh = callback;
    }

    public void setOnLoadMore(JSCallback callback) {
        onLoadMore = callback;
    }

    public void setOnRegister(JSCallback callback) {
        onRegister = callback;
    }

    public void setOnCreate(JSCallback callback) {
        onCreate = callback;
    }

    public void setOnUpdate(JSCallback callback) {
        onUpdate = callback;
    }

    public void setShowScrollBar(boolean show) {
        getView().setVerticalScrollBarEnabled(show);
    }

    public void setBounces(boolean bounces) {
        getView().setOverScrollMode(bounces ? android.view.View.OVER_SCROLL_ALWAYS : android.view.View.OVER_SCROLL_NEVER);
    }

    /** Shows count cells. */
    public void refresh(int count) {
        this.count = Math.max(0, count);
        getView().getAdapter().notifyDataSetChanged();
    }

    public void stopPullRefresh() {
    }

    public void stopLoadMore(boolean enable) {
    }

    public void pullRefresh() {
        if (onRefresh != null) {
            onRefresh.call();
        }
    }

    public void scrollTo(int x, int y) {
        getView().scrollTo(x, y);
    }

    public void scrollBy(int dx, int dy) {
        getView().scrollBy(dx, dy);
    }

    public void scrollToPosition(int position) {
        getView().scrollToPosition(position);
    }
}
