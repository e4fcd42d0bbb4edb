/*
 * Lazy-loading fragment base for a paged list. initViews wires the subclass's RecyclerView,
 * adapter, optional refresh layout, placeholder and load-more. The loadData hook from the lazy
 * base starts observing the inline loading LiveData, which switches the placeholder and spinner.
 * Refresh, reload and load-more all call loadListData. In this class page is only ever reset to
 * FIRST_PAGE, never advanced.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 懒加载列表页的基类
 */
abstract class BaseListLazyFragment<VB : ViewBinding, T> : BaseLazyFragment<VB>(),
    OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    InlineLoadingView.OnReloadListener {

    /**
     * Private and scoped to this fragment through ViewModelProvider(this). Subclasses reach it
     * through getInlineLoadingViewModel.
     */
    private val mInlineLoadingViewModel: InLineLoadingViewModel by lazy {
        ViewModelProvider(this)[InLineLoadingViewModel::class.java]
    }
    private val mAdapter: BaseQuickAdapter<T, BaseViewHolder> by lazy {
        createAdapter()
    }
    private val mRecyclerView: RecyclerView by lazy {
        createRecyclerView()
    }
    @JvmField
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected var inlineLoadingView: InlineLoadingView? = null
    protected var page = FIRST_PAGE

    companion object {
        const val FIRST_PAGE = 1
    }

    /**
     * The layout manager is built from hostContext, and reading recyclerView here is what first
     * runs createRecyclerView.
     */
    override fun initViews(bundle: Bundle?) {
        swipeRefreshLayout = getSwipeRefreshLayout()
        swipeRefreshLayout?.setOnRefreshListener(this)
        inlineLoadingView = getLoadingView()
        inlineLoadingView?.setReloadListener(this)

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(hostContext)
        getItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = adapter
        if (isLoadMoreEnabled()) {
            adapter.loadMoreModule.loadMoreView = WidgetLoadMoreView()
            adapter.loadMoreModule.setOnLoadMoreListener(this)
        }
    }

    /**
     * The base loadData runs first, and observation begins only once the lazy base calls this
     * method, so the placeholder reacts from the first load on.
     */
    override fun loadData() {
        super.loadData()
        observeLoading()
    }

    private fun observeLoading() {
        getInlineLoadingViewModel().loadingLiveData?.observe(this) {
            when (it.type) {
                InLineLoadingViewModel.RESULT_SUCCESS -> {
                    // Placeholder updates apply only while page one has no rows; otherwise each
                    // state only stops the spinner.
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
                    // The LOADING state, which hideLoading builds, hides the placeholder and stops
                    // the spinner.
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

    private val recyclerView: RecyclerView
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
     * Gives subclasses the same instance that observeLoading watches, so the states they post
     * reach the placeholder.
     */
    protected fun getInlineLoadingViewModel(): InLineLoadingViewModel {
        return mInlineLoadingViewModel
    }

    /**
     * 模板方法，是否打开LoadMore，默认关闭
     */
    open fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * 模板方法，加载列表数据
     */
    open fun loadListData() {}

    protected fun resetPage() {
        page = FIRST_PAGE
    }

    private fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    /**
     * Tapping reload on the placeholder runs the same path as pull-to-refresh.
     */
    override fun onReload() {
        this.onRefresh()
    }

    /**
     * A load-more that arrives during a refresh is dropped, so no second loadListData starts while
     * page is back at FIRST_PAGE.
     */
    override fun onLoadMore() {
        val refreshLayout = swipeRefreshLayout
        if (refreshLayout == null) {
            loadListData()
        } else if (!refreshLayout.isRefreshing) {
            loadListData()
        }
    }

    /**
     * page is reset before loadListData so that the load asks for the first page.
     */
    override fun onRefresh() {
        resetPage()
        loadListData()
    }
}
