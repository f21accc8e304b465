package pro.jalverio.profitness.modules.trainingscreen

import android.os.Handler
import android.os.Looper

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * [TrainingTimer]
 * @param totalDuration is the total value of time spent on training in milliseconds
 */
class TrainingTimer(val totalDuration: Long) {

    var timerDelegate : TrainingTimerDelegate? = null

    private val FRAME_MILLIS = 20L
    private var timer: Timer? = null
    private var currentProgress: Long = 0
    private var secondsBuffer: Long = 0

    fun start() {
        timer = Timer()
        // Deltas come from wall-clock time, not the period, so late or bunched timer runs still
        // add up to real elapsed time.
        var lastTickTime = Date().time
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val currentTickTime = Date().time
                val delta = currentTickTime - lastTickTime
                lastTickTime = currentTickTime


                currentProgress += delta
                if (currentProgress >= totalDuration) {
                    // Stop resets progress to zero; pause keeps it, so start after pause resumes
                    // where it left off.
                    stop()
                    timerDelegate?.run {
                        // Timer runs on its own background thread, so every delegate callback is
                        // posted to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            onFinished()
                        }
                    }
                } else {

                    timerDelegate?.run {
                        Handler(Looper.getMainLooper()).post {
                            if (timer != null) onTick(delta)
                        }
                    }

                    secondsBuffer += delta
                    // Fires about half a frame early so a tick landing just under a whole second
                    // still counts; for example 990 ms passes the 990 threshold.
                    if (secondsBuffer >= 1000 - (FRAME_MILLIS/2)) {
                        // Subtracting instead of zeroing carries overshoot into the next second,
                        // so drift does not build up.
                        secondsBuffer -= 1000

                        timerDelegate?.run {
                            Handler(Looper.getMainLooper()).post {
                                if (timer != null) onSecondsTick()
                            }
                        }
                    }
                }
            }
        }, 0, FRAME_MILLIS)

        timerDelegate?.run {
            // Unlike the tick callbacks, onStart and onPause run on the caller's thread, not
            // posted.
            onStart()
        }
    }

    fun pause() {
        timer?.cancel()
        timer = null

        timerDelegate?.run {
            onPause()
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
        currentProgress = 0
    }

    fun resetSecondsBuffer() {
        secondsBuffer = 0
    }

    /**
     * [TrainingTimerDelegate] Used to get tick event during training
     * [onStart] will called when {start()} has been called
     * [onTick] will called at each tick with the millis delta as parameter
     * [onPause] will called when {pause()} has been called
     * [onFinished] will called when the training timer is done
     */
    interface TrainingTimerDelegate {
        fun onStart(){}
        fun onTick(tickMillis: Long)
        fun onSecondsTick(){}
        fun onPause(){}
        fun onFinished(){}
    }
}
