/*
 * Base screen for a paged list. A subclass supplies the RecyclerView and adapter, and may add a
 * pull-to-refresh layout, a placeholder view, a divider and load-more. initContent wires these
 * views, and onInitData starts observing the inline loading LiveData, which switches the
 * placeholder and the refresh spinner. Refresh, reload and load-more all lead to loadData. Results
 * come back through setDataAuto, which replaces or appends rows and advances page only while full
 * pages keep arriving.
 */
package cn.zennelia.base.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import cn.zennelia.base.widget.InlineLoadingView
import cn.zennelia.base.widget.WidgetLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.language.R

/**
 * 列表页的基类
 */
abstract class BaseListActivity<VB : ViewBinding, T> : BaseActivity<VB>(),
    OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    InlineLoadingView.OnReloadListener {

    /**
     * Scoped to this activity through ViewModelProvider, so it survives configuration changes. It
     * is protected so subclasses can post loading states to the same instance that observeLoading
     * watches.
     */
    protected val mInlineLoadingViewModel: InLineLoadingViewModel by lazy {
        ViewModelProvider(this)[InLineLoadingViewModel::class.java]
    }
    /**
     * Built by createAdapter the first time adapter is read, which initContent does, and the same
     * instance is returned after that.
     */
    private val mAdapter: BaseQuickAdapter<T, BaseViewHolder> by lazy {
        createAdapter()
    }
    /**
     * Built once by createRecyclerView on first access, which initContent triggers; later reads
     * return the same view.
     */
    private val mRecyclerView: RecyclerView by lazy {
        createRecyclerView()
    }
    @JvmField
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected var inlineLoadingView: InlineLoadingView? = null
    /**
     * The next page to request. It starts at FIRST_PAGE and resetPage puts it back there; in this
     * class only setDataAuto moves it forward.
     */
    protected var page = FIRST_PAGE

    companion object {
        const val FIRST_PAGE = 1
    }

    /**
     * The load-more footer and listener are set only when isLoadMoreEnabled returns true;
     * otherwise this method never touches the adapter's load-more module.
     */
    override fun initContent(bundle: Bundle?) {
        swipeRefreshLayout = getSwipeRefreshLayout()
        swipeRefreshLayout?.setOnRefreshListener(this)
        inlineLoadingView = getLoadingView()
        inlineLoadingView?.setReloadListener(this)

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(this)
        getItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = adapter
        if (isLoadMoreEnabled()) {
            adapter.loadMoreModule.loadMoreView = WidgetLoadMoreView()
            adapter.loadMoreModule.setOnLoadMoreListener(this)
        }
    }

    override fun onInitData() {
        super.onInitData()
        // A MutableLiveData hands its latest value to a new observer, so a state posted before
        // this call is still applied.
        observeLoading()
    }

    protected fun observeLoading() {
        // Placeholder changes apply only while page one shows no rows; once rows are on screen,
        // errors and empty results only stop the refresh spinner.
        mInlineLoadingViewModel.loadingLiveData?.observe(this) {
            when (it.type) {
                InLineLoadingViewModel.RESULT_SUCCESS -> {
                    if (page == FIRST_PAGE && adapter.data.isEmpty()) {
                        //清空缓存数据
                        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
                            return@observe
                        }
                        clearData()
                        inlineLoadingView?.showLoading()
                    }
                }
                InLineLoadingViewModel.RESULT_ERROR -> {
                    if (page == FIRST_PAGE && adapter.data.isEmpty()) {
                        inlineLoadingView?.showMessage(it.content)
                    }
                    setRefreshing(false)
                }
                InLineLoadingViewModel.LOADING -> {
                    // This branch hides the placeholder and stops the spinner, and it is the state
                    // that the view model's hideLoading produces.
                    inlineLoadingView?.hide()
                    setRefreshing(false)
                }
                InLineLoadingViewModel.RESULT_EMPTY -> {
                    if (page == FIRST_PAGE && adapter.data.isEmpty()) {
                        inlineLoadingView?.showMessageWithImage(it.content)
                    }
                    setRefreshing(false)
                }
                else -> Unit
            }
        }
    }

    /**
     * 加载数据之前，清除显示的缓存数据
     */
    protected fun clearData() {
        adapter.setNewData(null)
    }

    /**
     * 模板方法，创建RecyclerView
     */
    abstract fun createRecyclerView(): RecyclerView

    protected val recyclerView: RecyclerView
        get() = mRecyclerView

    /**
     * 模板方法，创建自定义Adapter
     */
    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>
    protected val adapter: BaseQuickAdapter<T, BaseViewHolder>
        get() = mAdapter

    /**
     * 模板方法，获取下拉刷新控件
     */
    open fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    /**
     * 模板方法，获取缺省页控件
     */
    open fun getLoadingView(): InlineLoadingView? {
        return null
    }

    /**
     * 模板方法，获取可分割线RecyclerView.ItemDecoration
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 模板方法，是否打开LoadMore，默认关闭
     */
    open fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * 模板方法，加载数据
     */
    open fun loadData() {}

    /**
     * Replaces rows on page one and appends on later pages. On page one, fewer than 10 items ends
     * paging (7 items: no further load). With 10 or more items and load-more enabled, page
     * advances to 2. On a later page, fewer than 10 items, or fewer than perPageCount, ends paging;
     * otherwise page advances again.
     */
    protected fun setDataAuto(list: List<T>?, perPageCount: Int? = 0) {
        if (page == FIRST_PAGE) {
            if (list == null || list.isEmpty()) {
                // An empty first page clears the rows, ends paging with the flag true, and shows
                // the no-data text in the placeholder.
                adapter.setNewInstance(null)
                if (isLoadMoreEnabled()) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
                inlineLoadingView?.showMessage(getString(R.string.no_data))
            } else {
                // perPageCount plays no part on page one; only the fixed floor of 10 decides.
                if (list.size < 10) {
                    adapter.setNewInstance(list as MutableList<T>)
                    if (isLoadMoreEnabled()) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                } else {
                    adapter.setNewInstance(list as MutableList<T>)
                    if (isLoadMoreEnabled()) {
                        adapter.loadMoreModule.loadMoreComplete()
                        page++
                    } else if (adapter is LoadMoreModule) {
                        adapter.loadMoreModule.loadMoreEnd(false)
                    }
                }
                inlineLoadingView?.hide()
            }
        } else {
            // No rows are appended and page stays the same, so the list keeps what earlier pages
            // loaded.
            if (list == null || list.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd(false)
            } else {
                // A null perPageCount counts as 0, which leaves only the floor of 10. Example:
                // with perPageCount 20, a page of 15 items ends paging even though 15 reaches the
                // floor.
                if (list.size < 10 || list.size < (perPageCount ?: 0)) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                    page++
                }
                // Rows are appended whether or not paging ended, so a short last page is still
                // shown.
                adapter.addData(list)
            }
        }
    }

    protected fun resetPage() {
        page = FIRST_PAGE
    }

    protected fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    /**
     * Tapping reload on the placeholder behaves exactly like pull-to-refresh.
     */
    override fun onReload() {
        this.onRefresh()
    }

    /**
     * A load-more that arrives while a refresh is running is dropped, so no second loadData starts
     * while page has just been reset to FIRST_PAGE.
     */
    override fun onLoadMore() {
        val refreshLayout = swipeRefreshLayout
        if (refreshLayout == null) {
            loadData()
        } else if (!refreshLayout.isRefreshing) {
            loadData()
        }
    }

    /**
     * The order matters: page must be back at FIRST_PAGE before loadData runs, so that setDataAuto
     * replaces the rows instead of appending them.
     */
    override fun onRefresh() {
        resetPage()
        loadData()
    }
}
