/*
 * Presenter base that ties Rx subscriptions to the view's attachment.
 */
package pro.jalverio.profitness.common.mvp

import io.reactivex.disposables.CompositeDisposable

abstract class RxPresenter<V : IView>(view: V) : BasePresenter<V>(view) {

    protected val subscriptions = CompositeDisposable()

    override fun onViewDetached() {
        // clear, unlike dispose, lets the container accept new subscriptions after a later
        // takeView.
        subscriptions.clear()
        super.onViewDetached()
    }

}
