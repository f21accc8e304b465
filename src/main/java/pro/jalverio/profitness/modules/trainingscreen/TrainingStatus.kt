package pro.jalverio.profitness.modules.trainingscreen

/**
 * Status info about current training
 * [PREPARATION]
 * [EXERCISE]
 * [RECREATION]
 */
enum class TrainingStatus {
    // status contains info about what happened right now
    PREPARATION, EXERCISE, RECREATION
}
