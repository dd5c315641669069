/*
 * safeClick wraps a click handler so that each call goes to one shared MultipleClickProcessor,
 * created lazily on first use, with a 300 ms window.
 */
package com.ixderix.passport.ui.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private val multipleClickProcessorLazy = lazy {
    MultipleClickProcessorImpl()
}

private fun getProcessor(instance: MultipleClickProcessor.Companion): MultipleClickProcessor =
    multipleClickProcessorLazy.value


@Composable
fun safeClick(onClick: () -> Unit): () -> Unit {
    val processor = remember { getProcessor(MultipleClickProcessor) }
    // Keyed on onClick, so the wrapper is rebuilt only when a new handler arrives.
    return remember(onClick) { { processClick(processor, onClick) } }
}

private fun processClick(processor: MultipleClickProcessor, onClick: () -> Unit) {
    processor.processClick(300L) {
        onClick()
    }
}
