@file:JvmName("AnalyticsManagerKt")

package pro.jalverio.profitness.wrappers

import com.crashlytics.android.answers.AnswersEvent

// Booleans are sent as 1/0; null and other values are skipped
fun <T : AnswersEvent<*>> customAttributeMap(event: T, attributes: Map<String, Any?>) = event.apply {
    // String and Number values map to the two putCustomAttribute overloads; nothing else is sent.
    attributes.forEach {
        val v = it.value
        // Null matches no branch, so missing level, time or inventory attributes are left out
        // instead of failing.
        when {
            v is String -> putCustomAttribute(it.key, v)
            v is Number -> putCustomAttribute(it.key, v)
            v is Boolean -> putCustomAttribute(it.key, if (v) 1 else 0)
        }
    }
}
