package pro.jalverio.profitness.common.mvp

/**
 * Lifecycle contract in which takeView and dropView swap the view and then call the matching hook.
 */
interface IPresenter<in V: IView> {

    fun takeView(view: V)
    fun dropView()

    fun onViewAttached()
    fun onViewDetached()
}
