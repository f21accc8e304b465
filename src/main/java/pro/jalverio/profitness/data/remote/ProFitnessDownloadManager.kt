package pro.jalverio.profitness.data.remote

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import pro.jalverio.profitness.common.ProFitnessFileManager
import retrofit2.HttpException

/**
 * Fetches exercise videos from the server's video/<number> path, one after another, and saves
 * each under its name through the file manager.
 */
class ProFitnessDownloadManager(private val fileManager: ProFitnessFileManager,
                                private val httpClient: OkHttpClient) {

    /**
     * Runs on the IO scheduler and emits each video's name once it is saved; completes after the
     * last and fails on the first video that cannot be fetched or saved. Callers pick the thread
     * they observe on.
     */
    fun downloadVideos(videos: List<String>): Observable<String> {
        return Observable.fromIterable(videos)
                .concatMap { video -> Observable.fromCallable { downloadVideo(video) } }
                .subscribeOn(Schedulers.io())
    }

    private fun downloadVideo(video: String): String {
        // Read at each download, so it follows the same setting as the Retrofit base URL.
        val serverUrl = System.getProperty("profitness.server", "https://backend.example/api/index.php/v1/")
        val request = Request.Builder().url(serverUrl + "video/" + video).build()
        httpClient.newCall(request).execute().use { response ->
            val body = response.body()!!
            if (!response.isSuccessful) {
                // Kept as an HTTP error with its body, so the server's message can be shown.
                val errorBody = ResponseBody.create(body.contentType(), body.bytes())
                throw HttpException(retrofit2.Response.error<Any>(errorBody, response))
            }
            if (!fileManager.saveVideoFromResponse(video, body)) throw IOException("Video $video was not saved")
        }
        return video
    }
}
