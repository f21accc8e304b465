/*
 * Singleton FitabilityUser standing for the absence of a user.
 */
package pro.jalverio.profitness.data.remote.entities

object NoUser : FitabilityUser() {
}
