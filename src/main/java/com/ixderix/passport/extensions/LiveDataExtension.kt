package com.ixderix.passport.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Updates this mediator with [combiner] whenever a source changes and
 * its own value and both source values are non-null.
 */
fun <T, K, S> MediatorLiveData<T>.combine(
    second: LiveData<K>,
    third: LiveData<S>,
    combiner: (T, K, S) -> T
): MediatorLiveData<T> = apply {
    // Both sources share one observer. Nothing is emitted until this mediator already holds a
    // value, because combiner receives its own current value.
    val observer: (Any?) -> Unit = {
        val first = value
        val secondValue = second.value
        val thirdValue = third.value

        if (first != null && secondValue != null && thirdValue != null) {
            value = combiner(first, secondValue, thirdValue)
        }
    }
    addSource(second, observer)
    addSource(third, observer)
}
