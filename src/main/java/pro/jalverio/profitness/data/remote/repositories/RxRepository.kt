package pro.jalverio.profitness.data.remote.repositories

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class RxRepository {

    /**
     * Subscribes on the IO scheduler and delivers the result on the main thread.
     */
    protected fun <T> applySchedulers(): SingleTransformer<T, T> {
        // subscribeOn picks where the upstream call runs, while observeOn moves only the
        // downstream callbacks to the main thread.
        return SingleTransformer { single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }


}
