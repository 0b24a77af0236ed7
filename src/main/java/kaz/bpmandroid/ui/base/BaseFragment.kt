/*
 * Base fragment that builds its view binding and view model in `onCreate`, before any view exists.
 * `onCreateView` then returns that same binding root each time. `onViewCreated` calls the
 * `setUpViews` and then the `observeData` hooks. Subscriptions passed to `store` or
 * `addToContainer` are cleared with each view. The progress subscription lives until `onDestroy`.
 */
package kaz.bpmandroid.ui.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.LayoutCommonToolbarBinding
import kaz.bpmandroid.util.rx.DisposableStore
import kaz.bpmandroid.util.rx.store

abstract class BaseFragment<VBinding : ViewBinding, ViewModel : BaseViewModel> : Fragment(),
    DisposableStore {
    /**
     * Called once from `onCreate`, before `onCreateView`, so no parent container is available to
     * it.
     */
    protected abstract fun getViewBinding(): VBinding

    var moContext: Context? = null

    /**
     * Read only in `onCreate`, so a subclass must set its value before then; changing it later has
     * no effect.
     */
    open var useSharedViewModel = false

    /**
     * Reading this before `onCreate` throws, because it is lateinit.
     */
    lateinit var binding: VBinding
        protected set

    lateinit var viewModel: ViewModel
        protected set

    abstract fun refreshData()

    protected abstract fun getViewModelClass(): Class<ViewModel>

    protected val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /**
     * Lets callers check first, since reading an unset lateinit throws.
     */
    protected fun isViewModelInitialized(): Boolean = this::viewModel.isInitialized

    var TAG1 = "BaseFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.e(TAG1, "onCreateView")
        // A view recreated after `onDestroyView` reuses this same `View` instance.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are configured before any observer starts delivering data.
        setUpViews()
        observeData()
        Log.e(TAG1, " onViewCreated")
    }

    private fun init() {
        Log.e(TAG1, "init")
        binding = getViewBinding()
        viewModel = if (useSharedViewModel) {
            Log.e(TAG1, "if")

            // Activity scope: fragments of the same activity that ask for the same class share one
            // instance.
            ViewModelProvider(requireActivity())[getViewModelClass()]
        } else {
            Log.e(TAG1, " else")

            ViewModelProvider(this)[getViewModelClass()]
        }
        // The spinner calls do nothing when the host is not a BaseActivity. Made once here, the
        // subscription lasts until onDestroy, not only as long as one view.
        viewModel.progress.subscribe {
            if (it) {
                baseActivity?.showProgress()
            } else {
                baseActivity?.hideProgress()
            }
        }.store(progressContainer)
    }

    open fun setUpViews() {
    }

    open fun observeData() {
    }

    open fun observeView() {
    }

    /**
     * A `var`, because `dispose` replaces it with a fresh container.
     */
    private var disposableContainer: CompositeDisposable = CompositeDisposable()

    private val progressContainer = CompositeDisposable()

    /**
     * Adds to the same per-view container as `store`, and returns the result of
     * `CompositeDisposable.add`.
     */
    fun Disposable.addToContainer(): Boolean {
        return disposableContainer.add(this)
    }


    override fun onDestroyView() {
        disposableContainer.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // `dispose` rather than `clear`, since the fragment is finished and nothing more is added
        // here.
        progressContainer.dispose()
        super.onDestroy()
    }

    fun setTitle(
        foContext: Context,
        foTopBar: LayoutCommonToolbarBinding,
        fsTitle: String,
        fbIsReminder: Boolean,
    ) {
        foTopBar.tvTitle.text = fsTitle
        // Reminder mode shows the reminder icon on a white bar; otherwise the bar is transparent.
        // `tvAddData` is hidden in both cases.
        if (fbIsReminder) {
            foTopBar.ivReminder.visibility = View.VISIBLE
            foTopBar.tvAddData.visibility = View.GONE
            foTopBar.rlMain.setBackgroundColor(foContext.getColor(R.color.appWhite))
        } else {
            foTopBar.ivReminder.visibility = View.GONE
            foTopBar.tvAddData.visibility = View.GONE
            foTopBar.rlMain.setBackgroundColor(foContext.getColor(R.color.transparent))
        }
    }

    override fun store(disposable: Disposable) {
        disposableContainer.add(disposable)
    }

    override fun dispose() {
        // Replacing the container lets later `store` calls still work; otherwise a disposed
        // container would refuse them.
        disposableContainer.dispose()
        disposableContainer = CompositeDisposable()
    }
}
