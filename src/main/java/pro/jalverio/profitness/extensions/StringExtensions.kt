/*
 * True only when the whole string matches Android's email address pattern.
 */
package pro.jalverio.profitness.extensions

import android.util.Patterns

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
