/*
 * Sealed parent of User and the NoUser placeholder, so checks can be exhaustive.
 */
package pro.jalverio.profitness.data.remote.entities

sealed class FitabilityUser {
}
