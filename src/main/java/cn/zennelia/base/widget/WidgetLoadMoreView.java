/*
 * Supplies the load-more footer for a quick adapter. getRootView inflates widget_load_more_view,
 * and each state getter returns a child of that layout by id, which the base class then shows or
 * hides for the current load state. Each getter wraps findView in requireNonNull, so a layout that
 * lacks one of these ids fails with NullPointerException.
 */
package cn.zennelia.base.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zennelia.base.R;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

/**
 * 加载更多View
 * 布局：{@link R.layout#widget_load_more_view}
 */
public class WidgetLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_load_more_view, parent, false);
    }

    //加载完成状态化
    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        // The complete and end states both return load_more_load_end_view, so the same view shows
        // for either state.
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_end_view));
    }

    //加载结束状态化
    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_end_view));
    }

    //加载失败
    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_fail_view));
    }

    //加载中
    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_loading_view));
    }
}
