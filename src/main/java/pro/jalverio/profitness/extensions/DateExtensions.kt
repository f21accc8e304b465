/*
 * Formats a Date with a pattern, such as "dd.MM.yyyy", in the default locale.
 */
package pro.jalverio.profitness.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toString(format: String) = SimpleDateFormat(format, Locale.getDefault()).format(this)
