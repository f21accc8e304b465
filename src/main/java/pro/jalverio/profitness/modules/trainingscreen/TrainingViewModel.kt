/*
 * Mutable training progress state, Serializable so Java serialization can write it whole.
 */
package pro.jalverio.profitness.modules.trainingscreen

import java.io.Serializable

/**
 * The runtime list in exercisesQueue must also be serializable for that to succeed.
 */
data class TrainingViewModel(
    var totalTimeMillis : Long,
    var exerciseNumber : Int,
    var exercisesQueue : MutableList<Int>,
    var currentStageTotalMillis : Long,
    var currentStageRemainingMillis : Long,
    var currentStage : TrainingStatus,
    var inProgress : Boolean
) : Serializable
