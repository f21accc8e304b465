/*
 * Holds the presenter's current view and calls the attach or detach hook right after each change.
 */
package pro.jalverio.profitness.common.mvp

abstract class BasePresenter<V : IView>(view: V) : IPresenter<V> {

    protected var view: V? = view

    override fun takeView(view: V) {
        this.view = view
        onViewAttached()
    }

    override fun dropView() {
        // Set to null first, so onViewDetached already sees no view.
        this.view = null
        onViewDetached()
    }

    override fun onViewAttached() {
        // Override in subclasses
    }

    override fun onViewDetached() {
        // Override in subclasses
    }

}
