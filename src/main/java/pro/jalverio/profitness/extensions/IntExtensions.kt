/*
 * Converts seconds to milliseconds as a Long, so 5 gives 5000.
 */
package pro.jalverio.profitness.extensions

import java.util.concurrent.TimeUnit

fun Int.secondsInMillis() = TimeUnit.SECONDS.toMillis(this.toLong())
