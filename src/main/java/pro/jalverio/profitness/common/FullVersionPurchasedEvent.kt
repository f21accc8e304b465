/*
 * Has no fields; only its type carries meaning.
 */
package pro.jalverio.profitness.common

class FullVersionPurchasedEvent
